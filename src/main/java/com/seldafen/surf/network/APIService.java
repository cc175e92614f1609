/*
 * Declares the app's HTTP endpoints as a Retrofit interface; Retrofit builds the working
 * implementation at runtime, so nothing here runs on its own. Most methods return a Call that the
 * caller must execute or enqueue. A few return RxJava Observables, and these only work if an
 * RxJava call adapter is registered on the Retrofit builder. Paths beginning with "/" resolve from
 * the host root, while bare names such as "city_main.php" resolve against the base URL's own path,
 * and the few full URLs bypass the base URL entirely. Reads mostly pass @Query strings, which
 * Retrofit drops when null. Writes send form fields through a HashMap, or multipart parts through
 * a PartMap plus a list of file parts.
 */
package com.seldafen.surf.network;

import com.seldafen.surf.adapter.item.BrandResponse;
import com.seldafen.surf.adapter.item.CityHomeResponse;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.adapter.item.CountryListResponse;
import com.seldafen.surf.adapter.item.ItemResponse;
import com.seldafen.surf.adapter.item.LoginResponse;
import com.seldafen.surf.adapter.item.MustBuyItem;
import com.seldafen.surf.adapter.item.MyPageItem;
import com.seldafen.surf.adapter.item.RsvStatusServiceResponse;
import com.seldafen.surf.adapter.item.SearchGoodsResponse;
import com.seldafen.surf.adapter.item.ShopSearchListResponse;
import com.seldafen.surf.adapter.item.VersionItem;
import com.seldafen.surf.adapter.item.WeChatAccessTokenItem;
import com.seldafen.surf.adapter.item.WeChatUserInfoItem;
import com.seldafen.surf.adapter.item.WeiboUsersShowItem;
import com.seldafen.surf.brand.adapter.item.BrandListResponse;
import com.seldafen.surf.brand.adapter.item.GetBrandShopListResponse;
import com.seldafen.surf.coupon.adapter.item.CouponListResponse;
import com.seldafen.surf.coupon.adapter.item.CouponShopListResponse;
import com.seldafen.surf.coupon.adapter.item.CouponViewItem;
import com.seldafen.surf.dialog.adapter.item.CityItem;
import com.seldafen.surf.fragment.TestResponse;
import com.seldafen.surf.fragment.adapter.item.DrugstoreListResponse;
import com.seldafen.surf.fragment.adapter.item.RecommendShopListResponse;
import com.seldafen.surf.fragment.adapter.item.ShopListByGoodsResponse;
import com.seldafen.surf.fragment.adapter.item.ThemeShopListResponse;
import com.seldafen.surf.fragment.adapter.item.TourListItem;
import com.seldafen.surf.goods.adapter.item.BarcodeBridgeResponse;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.goods.adapter.item.GoodsResponse;
import com.seldafen.surf.goods.adapter.item.ShoppingListResponse;
import com.seldafen.surf.goods.adapter.item.TourListResponse;
import com.seldafen.surf.gourmet.adapter.item.MenuOrderListResponse;
import com.seldafen.surf.gourmet.adapter.item.MenuPanResponse;
import com.seldafen.surf.gourmet.adapter.item.MenuPanResponse2;
import com.seldafen.surf.gourmet.adapter.item.MustEatListResponse;
import com.seldafen.surf.gourmet.adapter.item.PoiRepresentativeMenuResponse;
import com.seldafen.surf.gourmet.adapter.item.RecommendGourmetListResponse;
import com.seldafen.surf.imagemap.item.MallFloorMapViewResponse;
import com.seldafen.surf.mall.adapter.item.MallFloorListResponse;
import com.seldafen.surf.mall.adapter.item.MallRestHomeResponse;
import com.seldafen.surf.mall.adapter.item.RecommendMallInfoResponse;
import com.seldafen.surf.region.item.RegionListItem;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvGoodsListResponse;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvPickupDateResponse;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvShoppingBridgeResponse;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvShoppingInfoResponse;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvShoppingResponse;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvShoppingVoucherResponse;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.GoodsByRelationResponse;
import com.seldafen.surf.shop.adapter.item.GoodsByShopResponse;
import com.seldafen.surf.shop.adapter.item.PoiEvalListResponse;
import com.seldafen.surf.shop.adapter.item.RecommendShopInfoResponse;
import com.seldafen.surf.shop.adapter.item.TourGoodsShopListResponse;
import com.seldafen.surf.shopping_tip_now.adapter.item.CommentResponse;
import com.seldafen.surf.shopping_tip_now.adapter.item.SearchShoppingTipResponse;
import com.seldafen.surf.shopping_tip_now.adapter.item.ShopSearchResponse;
import com.seldafen.surf.shopping_tip_now.adapter.item.ShoppingTipNowInfoResponse;
import com.seldafen.surf.shopping_tip_now.adapter.item.ShoppingTipNowListResponse;
import com.seldafen.surf.theme.adapter.item.ThemeResponse;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.tour.adapter.item.CodeResponse;
import com.seldafen.surf.tour.adapter.item.CurrencyResponse;
import com.seldafen.surf.tour.adapter.item.ShoppingTourResponse;
import com.seldafen.surf.tour.adapter.item.TourInfoResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit.create turns this interface into a proxy, and each method call yields a fresh Call that
 * can be executed only once. Retrofit tells endpoints apart by method, not by path. So
 * get_search_result.php backs six methods that differ only in parameters and in the type the JSON
 * is decoded into, and the caller must pick the method whose type matches the flag it sends.
 * get_shopping_reservation_bridge.php likewise decodes into two different types.
 * setSurfUserTourGoodsSave and setPriceReport are each overloaded with the same path: one
 * form-encoded or part-map version and one multipart version with a file list.
 */
public interface APIService {

    /**
     *
     * Project 데이터 조회 Rest API
     *
     */
    @GET("/data/app/surf/{project_id}")
    Call<JsonObject> apiList(@Path("project_id") String project_id);

    /**
     *
     * 상품 리스트, 매장 리스트 조회 Rest API
     *
     */
    @GET("/data/app/smartmall/specialpick_list.php?")
    Call<ItemResponse> itemList(@Query("lang") String lang,
                                @Query("resolution") String resolution,
                                @Query("url_no") String url_no,
                                @Query("region_no") String region_no);;

    /**
     *
     * Must Buy 상품 리스트 조회 Rest API
     *
     */
    @GET("/data/app/smartmall/specialpick_item_list.php?")
    Call<GoodsResponse> mustBuyGoods(@Query("lang") String lang, @Query("resolution") String resolution,
                                     @Query("url_no") String url_no, @Query("lat") String lat,
                                     @Query("lng") String lng, @Query("pick_no") String pick_no,
                                     @Query("member_no") String member_no);;

    /**
     *
     * Must Buy 카테고리 조회 Rest API
     *
     */
    @GET("/data/app/surf/surf_must_buy_cate.php?")
    Call<ArrayList<MustBuyItem>> mustBuyCategory(@Query("city_no") String city_no,
                                                 @Query("lang") String lang);

    /**
     * 코드 조회
     */
    @GET("/data/app/surf/code/get_codes.php?")
    Call<CodeResponse> getCode(
            @Query("parent_no") String parent_no,
            @Query("lang") String lang);

    /**
     * 로그아웃
     */
    @GET("mobile_logout.php")
    Call<CodeItem> logout();

    /**
     * 로그인
     */
    @FormUrlEncoded
    @POST("mobile_login.php")
    Call<LoginResponse> login(
            @FieldMap HashMap<String, String> param);

    /**
     * 인증번호 발송
     */
    @FormUrlEncoded
    @POST("get_sms_certi.php?")
    Call<CodeItem> getSmsCertification(@FieldMap HashMap<String, String> smsForm);

    /**
     * 인증번호 확인
     */
    @FormUrlEncoded
    @POST("get_sms_certi_no.php?")
    Call<CodeItem> getSmsCertificationNo(@FieldMap HashMap<String, String> smsForm);

    /**
     * 회원가입
     */
    @FormUrlEncoded
    @POST("/data/app/surf/surf_user_save.php")
    Call<CodeItem> signUp(
            @FieldMap HashMap<String, String> param);

    /**
     * 회원수정
     */
    @FormUrlEncoded
    @POST("/data/app/surf/surf_user_update.php")
    Call<CodeItem> surfUserUpdate(
            @FieldMap HashMap<String, String> param);

    /**
     * 회원탈퇴
     */
    @FormUrlEncoded
    @POST("/data/app/surf/surf_user_delete.php?")
    Call<CodeItem> setSurfUserDelete(
            @FieldMap HashMap<String, String> param);

    /**
     * 회원사진변경
     */
    @Multipart
    @POST("/data/app/surf/surf_profile_photo.php")
    Call<CodeItem> surfProfilePhoto(
            @PartMap Map<String, RequestBody> params,
            @Part List<MultipartBody.Part> file);

    /**
     * 비밀번호 변경
     */
    @FormUrlEncoded
    @POST("/data/app/surf/pswd_update.php?")
    Call<CodeItem> changePw(
            @FieldMap HashMap<String, String> param);

    /**
     * 비밀번호 찾기
     */
    @GET("/data/app/surf/forget_passwd.php?")
    Call<CodeItem> forgetPw(
            @Query("flag") String flag,
            @Query("user_id") String user_id,
            @Query("birthday") String birthday,
            @Query("id") String id,
            @Query("send") String send,
            @Query("email") String email);

    /**
     * PUSH 토큰 등록
     */
    @GET("/data/app/surf/push/push_device_registration.php?")
    Call<CodeItem> pushDeviceReg(
            @Query("device_token") String device_token,
            @Query("device_flag") String device_flag,
            @Query("uuid") String uuid,
            @Query("lang") String lang,
            @Query("user_flag") String user_flag,
            @Query("user_no") String user_no);

    /**
     * 업체리스트 조회
     */
    @GET("/data/app/smartmall/brand/brand_list.php?")
    Call<BrandResponse> brandGoods(
            @Query("lang") String lang,
            @Query("parent_type") String parent_type,
            @Query("parent_no") String parent_no,
            @Query("key_lang") String key_lang,
            @Query("key") String key,
            @Query("category") String category,
            @Query("sort_type") String sort_type,
            @Query("per_page") String per_page,
            @Query("page") String page,
            @Query("member_no") String member_no
    );
    @GET("/data/app/smartmall/brand/brand_list.php?")
    Call<BrandResponse> brandGoods2(
            @QueryMap Map<String, String> param
    );

    /**
     * 이메일로 Project 조회
     */
    @GET("mobile_login.php")
    Call<JsonObject> Project(
            @Query("email") String email);

    /**
     * CITY 메인 조회
     */
    @GET("city_main.php?")
    Call<CityHomeResponse> cityHome(
            @Query("lang") String lang,
            @Query("region") String region,
            @Query("pick_no") String pick_no,
            @Query("mypos_x") String mypos_x,
            @Query("mypos_y") String mypos_y,
            @Query("user_no") String user_no,
            @Query("os") String os
    );

    /**
     * GOURMET 메인 조회
     */
    @GET("gourmet_main.php?")
    Call<CityHomeResponse> gourmetHome(
            @Query("lang") String lang,
            @Query("region") String region,
            @Query("pick_no") String pick_no,
            @Query("mypos_x") String mypos_x,
            @Query("mypos_y") String mypos_y,
            @Query("user_no") String user_no,
            @Query("os") String os
    );

    /**
     * GOURMET 메인 조회 (rx -observable)
     */
    @GET("gourmet_main.php?")
    Observable<Response<CityHomeResponse>> gourmetHome2(
            @Query("lang") String lang,
            @Query("region") String region,
            @Query("pick_no") String pick_no,
            @Query("mypos_x") String mypos_x,
            @Query("mypos_y") String mypos_y,
            @Query("user_no") String user_no,
            @Query("os") String os
    );

    /**
     * 도시 정보 조회
     */
    @GET("get_city_list.php")
    Call<ArrayList<CityItem>> city();

    /**
     * 버전 정보 조회
     */
    @GET("get_version.php")
    Call<VersionItem> getVersion();

    /**
     * 통화 조회
     */
    @GET("/data/app/surf/code/get_currency.php?")
    Call<CurrencyResponse> surfCurrency(
            @Query("lang") String lang);

    /**
     * 베스트 상품 리스트 조회
     */
    @GET("get_best_item_list.php?")
    Call<GoodsByShopResponse> getBestItemList(
            @Query("poi_no") String poi_no,
            @Query("lang") String lang,
            @Query("user_no") String user_no,
            @Query("region") String region,
            @Query("city_lang") String city_lang,
            @Query("page") int page,
            @Query("xpos") String xpos,
            @Query("ypos") String ypos);

    /**
     * 제일 추천 상품 - 추천상품 리스트 조회
     */
    @GET("get_city_best.php?")
    Call<GoodsResponse> getCityGoodsList(
            @Query("lang") String lang,
            @Query("pick_no") String pick_no,
            @Query("user_no") String user_no,
            @Query("region") String region,
            @Query("city_lang") String city_lang);

    /**
     * CITY 메인 상품 리스트 조회
     */
    @GET("get_city_goods.php?")
    Call<CityHomeResponse> getCityGoods(
            @Query("lang") String lang,
            @Query("region") String region,
            @Query("pick_no") String pick_no,
            @Query("user_no") String user_no);
    /**
     * 브랜드 매장리스트 조회
     */
    @GET("get_brand_shop_list.php?")
    Call<GetBrandShopListResponse> getBrandShopList(
            @Query("region") String region,
            @Query("lang") String lang,
            @Query("user_no") String user_no,
            @Query("city_lang") String city_lang,
            @Query("poi_group_no") String poi_group_no,
            @Query("page") int page,
            @Query("xpos") String xpos,
            @Query("ypos") String ypos
    );

    /**
     * 브랜드 매장리스트 조회2
     */
    @GET("get_brand_shop_list2.php?")
    Call<GetBrandShopListResponse> getBrandShopList2(
            @Query("region") String region,
            @Query("lang") String lang,
            @Query("user_no") String user_no,
            @Query("city_lang") String city_lang,
            @Query("poi_group_no") String poi_group_no,
            @Query("page") int page,
            @Query("xpos") String xpos,
            @Query("ypos") String ypos
    );

    /**
     * 제일 추천 매장 브랜드 리스트 조회
     */
    @GET("get_brand_list.php?")
    Call<ArrayList<CommShopListItem>> getBrandList(
            @Query("region") String region,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("user_no") String user_no
    );

    /**
     * 오직 맛집 브랜드 리스트 조회
     */
    @GET("get_brand_food_list.php?")
    Observable<ArrayList<CommShopListItem>> getBrandFoodList(
            @Query("region") String region,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("user_no") String user_no
    );

    /**
     * 건강/미용 리스트 조회
     */
    @GET("get_drugstore_list.php?")
    Call<DrugstoreListResponse> getDrugstoreList(
            @Query("region") String region,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("user_no") String user_no,
            @Query("mypos_x") String mypos_x,
            @Query("mypos_y") String mypos_y,
            @Query("code_no") String code_no
    );

    /**
     * 브랜드 검색 조회
     */
    @GET("get_search_brand_list.php?")
    Call<ArrayList<CommShopListItem>> getSearchBrandList(
            @Query("region") String region,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("name") String name,
            @Query("lat") String lat,
            @Query("lng") String lng
    );

    /**
     * 관련 매장 리스트 조회
     */
    @GET("get_shop_by_tour.php?")
    Call<ArrayList<CommShopListItem>> getShopByTour(
            @Query("no_tour") String no_tour,
            @Query("user_no") String user_no,
            @Query("lang") String lang,
            @Query("region") String region,
            @Query("city_lang") String city_lang,
            @Query("mypos_x") String mypos_x,
            @Query("mypos_y") String mypos_y
    );

    /**
     * 투어별 매장 리스트 조회
     */
    @GET("get_poilist_by_tour.php?")
    Call<ArrayList<CommShopListItem>> getPoiListByTour(
            @Query("no_tour") String no_tour,
            @Query("user_no") String user_no,
            @Query("region") String region,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("xpos") String xpos,
            @Query("ypos") String ypos
    );

    /**
     * 보관소 장보기 카트 조회
     */
    @GET("get_shoppinglist_by_tour.php?")
    Call<ShoppingListResponse> getShoppingListByTour(
            @Query("no_tour") String no_tour,
            @Query("region") String region,
            @Query("user_no") String user_no,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("flag") String flag
    );

    /**
     * 추천 매장 리스트 조회
     */
    @GET("get_recommend_shop_list.php?")
    Call<RecommendShopListResponse> getRecommendShopList(
            @Query("region") String region,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("mypos_x") String mypos_x,
            @Query("mypos_y") String mypos_y,
            @Query("user_no") String user_no,
            @Query("page") int page,
            @Query("distance") String distance,
            @Query("de_no") String de_no,
            @Query("use_tax") String use_tax,
            @Query("use_card") String use_card,
            @Query("use_alipay") String use_alipay,
            @Query("use_wechatpay") String use_wechatpay,
            @Query("use_unionpay") String use_unionpay,
            @Query("category_md_no") String category_md_no,
            @Query("orderby") String orderby,
            @Query("coupon_yn") String coupon_yn,
            @Query("poi_list") String poi_list,
            @Query("flag") String flag
    );

    /**
     * 제일 추천 맛집 - 추천 맛집 리스트 조회
     */
    @GET("get_recommend_gourmet_list.php")
    Call<RecommendGourmetListResponse> getRecommendGourmetList(
            @Query("region") String region,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("mypos_x") String mypos_x,
            @Query("mypos_y") String mypos_y,
            @Query("user_no") String user_no,
            @Query("page") int page,
            @Query("distance") String distance,
            @Query("de_no") String de_no,
            @Query("category_md_no") String category_md_no,
            @Query("orderby") String orderby,
            @Query("coupon_yn") String coupon_yn,
            @Query("poi_list") String poi_list,
            @Query("flag") String flag
    );

    /**
     * 머스트잇 리스트 조회
     */
    @GET("get_surf_musteat_list.php?")
    Call<MustEatListResponse> getMustEatList(
            @Query("region") String region,
            @Query("lang") String lang
    );

    /**
     * 바코드 브릿지 조회
     */
    @GET("get_barcode_bridge.php?")
    Call<BarcodeBridgeResponse> getBarcodeBridge(
            @Query("barcode") String barcode,
            @Query("city_lang") String city_lang
    );

    /**
     * 매장별 상품 리스트 조회
     */
    @GET("get_goods_by_shop.php?")
    Call<GoodsByShopResponse> getGoodsByShop(
            @Query("poi_no") String poi_no,
            @Query("lang") String lang,
            @Query("user_no") String user_no,
            @Query("region") String region,
            @Query("city_lang") String city_lang,
            @Query("page") int page,
            @Query("xpos") String xpos,
            @Query("ypos") String ypos,
            @Query("no_tour") String no_tour
    );

    /**
     * 상품별 매장 리스트 조회
     */
    @GET("get_shoplist_by_goods.php?")
    Call<ShopListByGoodsResponse> getShopListByGoodsList(
            @Query("goods_no") String goods_no,
            @Query("lang") String lang,
            @Query("user_no") String user_no,
            @Query("region") String region,
            @Query("city_lang") String city_lang,
            @Query("page") int page,
            @Query("xpos") String xpos,
            @Query("ypos") String ypos,
            @Query("pick_no") String pick_no
    );

    /**
     * 투어 상품 판매 매장 리스트 조회
     */

    @GET("get_tour_goods_shoplist.php")
    Call<TourGoodsShopListResponse> getTourGoodsShopList(
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("tour_no") String tour_no,
            @Query("goods_no") String goods_no,
            @Query("region") String region,
            @Query("orderby") String orderby,
            @Query("lat") String lat,
            @Query("lng") String lng
    );

    /**
     * 관련 상품 리스트 조회
     */
    @GET("get_goods_by_relation.php?")
    Call<GoodsByRelationResponse> getRelationGoodsList(
            @Query("goods_no") String goods_no,
            @Query("lang") String lang,
            @Query("user_no") String user_no,
            @Query("region") String region,
            @Query("city_lang") String city_lang,
            @Query("page") int page
    );

    /**
     * 연관 추천 매장(맛집) 조회
     */
    @GET("get_recommend_gourmet_info2.php?")
    Call<RecommendShopInfoResponse> getRecommendGourmetInfo(
            @Query("poi_no") String poi_no,
            @Query("mypos_x") String mypos_x,
            @Query("mypos_y") String mypos_y,
            @Query("region") String region,
            @Query("city_lang") String city_lang,
            @Query("lang") String lang,
            @Query("user_no") String user_no,
            @Query("root_name") String root_name,
            @Query("root_local_name") String root_local_name
    );

    /**
     * 메뉴판 리스트 조회
     */
    @GET("get_poi_menupan_list.php?")
    Call<MenuPanResponse> getMenuPanList(
            @Query("owner_name") String owner_name,
            @Query("owner_no") String owner_no,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("sm_no") String sm_no,
            @Query("user_no") String user_no
    );

    /**
     * 대표 메뉴 리스트 조회
     */
    @GET("get_poi_best_menu_list.php")
    Call<MenuPanResponse> getPoiBestMenuList(
            @Query("owner_name") String owner_name,
            @Query("owner_no") String owner_no,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("sm_no") String sm_no,
            @Query("user_no") String user_no
    );

    /**
     * 주문 메뉴 리스트 조회
     */
    @GET("get_surf_user_menu_order.php")
    Call<MenuPanResponse> getSurfUserMenuOrder(
            @Query("order_no") String order_no,
            @Query("user_no") String user_no,
            @Query("owner_name") String owner_name,
            @Query("owner_no") String owner_no,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("sm_no") String sm_no,
            @Query("status") String status
    );

    /**
     * 추천 맛집 상세 서비스 조회
     */
    @GET("get_recommend_rest_detail_service.php")
    Call<ArrayList<CommItem>> getRecommendRestDetailService(
            @Query("poi_no") String poi_no,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang
    );

    /**
     * 사용자 주문 리스트 조회
     */
    @GET("get_surf_user_morder_list.php")
    Call<MenuOrderListResponse> getSurfMenuOrderList(
            @Query("poi_no") String poi_no,
            @Query("user_no") String user_no
    );

    /**
     * 매장 정보 조회
     */
    @GET("get_shop_info.php?")
    Call<RecommendShopInfoResponse> getShopInfo(
            @Query("poi_no") String poi_no,
            @Query("mypos_x") String mypos_x,
            @Query("mypos_y") String mypos_y,
            @Query("region") String region,
            @Query("city_lang") String city_lang,
            @Query("lang") String lang,
            @Query("user_no") String user_no,
            @Query("root_name") String root_name,
            @Query("root_local_name") String root_local_name
    );

    /**
     * 매장 정보 상세(Top) 조회 mall
     */
    @GET("get_recommend_mall_info.php?")
    Call<RecommendMallInfoResponse> getRecommendMallInfo(
            @Query("poi_no") String poi_no,
            @Query("mypos_x") String mypos_x,
            @Query("mypos_y") String mypos_y,
            @Query("nara_no") String nara_no,
            @Query("region") String region,
            @Query("city_lang") String city_lang,
            @Query("lang") String lang,
            @Query("user_no") String user_no
    );

    /**
     * 매장 정보 상세(floor) 조회 mall
     */
    @GET("get_mall_floor_list.php?")
    Call<MallFloorListResponse> getMallFloorList(
            @Query("region") String region,
            @Query("lang") String lang,
            @Query("poi_no") String poi_no,
            @Query("city_lang") String city_lang,
            @Query("sub_view") String sub_view,
            @Query("flag") String flag
    );

    /**
     * 매장 정보 상세(mall floor map view) 조회 mall
     */
    @GET("get_mall_floor_map_view.php?")
    Call<MallFloorMapViewResponse> getMallFloorMapView(
            @Query("lang") String lang,
            @Query("resolution") String resolution,
            @Query("poi_no") String poi_no,
            @Query("floor_no") String floor_no,
            @Query("region") String region,
            @Query("city_lang") String city_lang,
            @Query("sub_no") String sub_no
    );

    /**
     * 매장 정보 상세(mall&restRant) 조회 mallMap
     */
    @GET("get_mall_rest_home.php?")
    Call<MallRestHomeResponse> getMallRestHome(
            @Query("poi_no") String poi_no,
            @Query("lang") String lang,
            @Query("user_no") String user_no,
            @Query("region") String region,
            @Query("city_lang") String city_lang,
            @Query("mypos_x") String mypos_x,
            @Query("mypos_y") String mypos_y,
            @Query("no_tour") String no_tour,
            @Query("sub_view") String sub_view,
            @Query("flag") String flag
    );

    /**
     * 상품 정보 조회
     */
    @GET("get_goods_info.php?")
    Call<GoodsResponse> getGoodsInfo(
            @Query("goods_no") String goods_no,
            @Query("region") String region,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("user_no") String user_no
    );

    /**
     * 내가 등록한 상품리스트 조회
     */
    @GET("get_user_goods_list.php?")
    Call<ArrayList<GoodsItem>> getUserGoodsList(
            @Query("user_no") String user_no,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("region") String region,
            @Query("no_tour") String no_tour,
            @Query("xpos") String xpos,
            @Query("ypos") String ypos
    );

    /**
     * 내가 등록한 상품 삭제
     */
    @FormUrlEncoded
    @POST("set_surf_user_tour_goods_delete.php")
    Call<CodeItem> setSurfUserTourGoodsDelete(
            @FieldMap HashMap<String, String> param
    );

    /**
     * 품목 수정
     */
    @FormUrlEncoded
    @POST("set_surf_user_tour_goods_save.php")
    Call<CodeItem> setSurfUserTourGoodsSave(
            @FieldMap HashMap<String, String> param
    );

    /**
     * 품목 등록
     */
    @Multipart
    @POST("set_surf_user_tour_goods_save.php")
    Call<CodeItem> setSurfUserTourGoodsSave(
            @PartMap Map<String, RequestBody> params,
            @Part List<MultipartBody.Part> files);

    /**
     * 내가 등록한 상품 파일 삭제
     */
    @GET("set_surf_user_tour_goods_file_del.php")
    Call<CodeItem> setSurfUserTourFileDel(
            @Query("file_no") String file_no
    );

    /**
     * 사용자 주문정보 삭제
     */
    @FormUrlEncoded
    @POST("set_surf_user_menu_delete.php")
    Call<CodeItem> setSurfUserMenuDelete(
            @FieldMap HashMap<String, String> param
    );

    /**
     * 사용자 주문정보 수량 변경
     */
    @FormUrlEncoded
    @POST("set_surf_user_menu_amount.php")
    Call<CodeItem> setSurfUserMenuAmount(
            @FieldMap HashMap<String, String> param
    );

    /**
     * 사용자 메뉴 수정
     */
    @FormUrlEncoded
    @POST("set_surf_user_menu_update.php")
    Call<CodeItem> setSurfUserMenuUpdate(
            @FieldMap HashMap<String, String> param
    );

    /**
     * 사용자 메뉴 주문
     */
    @FormUrlEncoded
    @POST("set_surf_user_menu_order.php")
    Call<CodeItem> setSurfUserMenuOrder(
            @FieldMap HashMap<String, String> param
    );

    /**
     * 음식 리스트 조회
     */
    @GET("get_surf_musteat_menu_list.php?")
    Call<MenuPanResponse2> getSurfMustEatMenuList(
            @Query("pick_no") String pick_no,
            @Query("user_no") String user_no,
            @Query("owner_name") String owner_name,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("sm_no") String sm_no,
            @Query("mypos_x") String mypos_x,
            @Query("mypos_y") String mypos_y
    );

    /**
     * MyPage 조회
     */
    @GET("get_mypage.php")
    Call<MyPageItem> getMyPage(
            @Query("user_no") String user_no,
            @Query("lang") String lang
    );

    /**
     * 나라 정보 조회
     */
    @GET("/data/app/smartmall/mypage/get_surf_countries.php?")
    Call<CountryListResponse> countryList(
            @Query("lang") String lang
    );

    /**
     * 투어리스트 조회
     */
    @GET("get_mytour.php?")
    Call<ArrayList<TourListItem>> getMyTour(@Query("user_no") String user_no,
                                            @Query("lang") String lang,
                                            @Query("region") String region,
                                            @Query("all") String all,
                                            @Query("plan") String plan);

    /**
     * My TOUR 삭제
     */
    @GET("set_delete_tour.php?")
    Call<CodeItem> setDeleteTour(
            @Query("user_no") String user_no,
            @Query("tour_no") String tour_no
    );

    /**
     * MY TOUR 조회
     */
    @GET("get_mytour_info.php?")
    Call<TourInfoResponse> getMyTourInfo(
            @Query("no_tour") String no_tour,
            @Query("user_no") String user_no,
            @Query("lang") String lang
    );

    /**
     * 쇼핑 예약 브릿지 조회
     */
    @GET("get_shopping_reservation_bridge.php?")
    Call<RsvShoppingBridgeResponse> getShoppingReservationBridge(
            @Query("user_no") String user_no,
            @Query("lang") String lang,
            @Query("region") String region,
            @Query("city_lang") String city_lang,
            @Query("poi_no") String poi_no
    );

    /**
     * 쇼핑 예약 바우처 조회
     */
    @GET("get_shopping_reservation_voucher.php?")
    Call<RsvShoppingVoucherResponse> getShoppingReservationVoucher(
            @Query("rsv_no") String rsv_no,
            @Query("poi_no") String poi_no,
            @Query("region") String region,
            @Query("user_no") String user_no,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("status") String status
    );

    /**
     * MY Shopping 수량변경
     */
    @GET("set_reservation_shopping_amount_update.php?")
    Call<CodeItem> setShoppingReservationAmountUpdate(
            @Query("rsv_no") String rsv_no,
            @Query("goods_no") String goods_no,
            @Query("amount") String amount,
            @Query("user_no") String user_no
    );

    /**
     * MY 쇼핑 리스트
     */
    @GET("get_shopping_reservation_list.php?")
    Call<RsvShoppingResponse> getShoppingReservationList(
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("user_no") String user_no,
            @Query("flag") String flag,
            @Query("poi_no") String poi_no
    );

    /**
     * 예약 쇼핑 예약번호 생성
     */
    @FormUrlEncoded
    @POST("set_reservation_shopping_make_rno.php?")
    Call<CodeItem> setReservationShoppingMakeRno(
            @FieldMap HashMap<String, String> param
    );

    /**
     * 예약 쇼핑 장바구니 조회
     */
    @GET("get_shopping_reservation_goods_cart.php?")
    Call<RsvGoodsListResponse> getShoppingReservationGoodsCart(
            @Query("rsv_no") String rsv_no,
            @Query("poi_no") String poi_no,
            @Query("region") String region,
            @Query("user_no") String user_no,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang
    );

    /**
     * 예약 쇼핑 정보 조회
     */
    @GET("get_shopping_reservation_info.php?")
    Call<RsvShoppingInfoResponse> getShoppingReservationInfo(
            @Query("rsv_no") String rsv_no,
            @Query("poi_no") String poi_no,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("region") String region,
            @Query("user_no") String user_no
    );

    /**
     * 매장별 예약 상품 리스트 조회
     */
    @GET("get_shopping_reservation_goods_list.php?")
    Call<RsvGoodsListResponse> getShoppingReservationGoodsList(
            @Query("rsv_no") String rsv_no,
            @Query("poi_no") String poi_no,
            @Query("region") String region,
            @Query("user_no") String user_no,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("search_kwd") String search_kwd
    );

    /**
     * 예약 쇼핑 예약번호 갱신
     */
    @FormUrlEncoded
    @POST("set_reservation_shopping_update_rno.php")
    Call<CodeItem> setReservationShoppingUpdateRno(
            @FieldMap HashMap<String, String> param
    );

    /**
     * 예약 상태 조회
     */
    @GET("get_reservation_status_service.php?")
    Call<RsvStatusServiceResponse> getReservationStatusService(
            @Query("lang") String lang,
            @Query("user_no") String user_no
    );

    /**
     * 예약 쇼핑 픽업 날짜 리스트 조회
     */
    @GET("get_shopping_rserve_pickupdate_list.php?")
    Call<RsvPickupDateResponse> getShoppingReservationPickupDate(
            @Query("region") String region,
            @Query("lang") String lang,
            @Query("user_no") String user_no,
            @Query("poi_no") String poi_no,
            @Query("no_tour") String no_tour
    );

    /**
     * 투어 리스트 조회
     */
    @GET("get_shopping_reservation_bridge.php?")
    Call<TourListResponse> getTourList(
            @Query("user_no") String user_no,
            @Query("lang") String lang,
            @Query("region") String region,
            @Query("city_lang") String city_lang,
            @Query("poi_no") String poi_no
    );

    /**
     * 쇼핑 투어 리스트 조회
     */
    @GET("get_shopping_tourlist.php?")
    Call<ShoppingTourResponse> getShoppingTourList(
            @Query("user_no") String user_no,
            @Query("lang") String lang,
            @Query("region") String region,
            @Query("is_all") String is_all,
            @Query("plan") String plan,
            @Query("city_no") String city_no,
            @Query("is_favo") String is_favo,
            @Query("page") int page
    );

    /**
     * 예약 쇼핑 투어 추가 > 투어 브랜드 지정
     */
    @FormUrlEncoded
    @POST("set_tour_brand.php?")
    Call<CodeItem> setTourBrand(@FieldMap HashMap<String, String> param);

    /**
     * 예약 쇼핑 투어 추가 > 투어 매장 지정
     */
    @FormUrlEncoded
    @POST("set_tour_shop.php?")
    Call<CodeItem> setTourShop(@FieldMap HashMap<String, String> param);

    /**
     * 예약 쇼핑 투어 추가 > 투어 매장 지정 > 매장 리스트
     */
    @GET("get_user_shop_list.php?")
    Call<ArrayList<CommShopListItem>> getUserShopList(
            @Query("user_no") String user_no,
            @Query("lang") String lang,
            @Query("region") String region,
            @Query("no_tour") String no_tour,
            @Query("city_lang") String city_lang,
            @Query("xpos") String xpos,
            @Query("ypos") String ypos
    );

    /**
     * 예약 쇼핑 투어 추가 > 투어 상품 지정
     */
    @FormUrlEncoded
    @POST("set_tour_item.php?")
    Call<CodeItem> setTourGoods(@FieldMap HashMap<String, String> param);

    /**
     * 쿠폰 리스트 조회
     */
    @GET("get_public_couponlist.php?")
    Call<CouponListResponse> getPublicCouponList(
            @Query("lang") String lang,
            @Query("region") String region,
            @Query("user_no") String user_no
    );

    /**
     * 쿠폰 상세 조회
     */
    @GET("get_public_couponview.php?")
    Call<ArrayList<CouponViewItem>> getPublicCouponView(
            @Query("coupon_no") String coupon_no,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("region") String region,
            @Query("user_no") String user_no
    );

    /**
     * 쿠폰 상세 매장 조회
     */
    @GET("get_public_couponview_shop.php?")
    Call<ArrayList<CouponViewItem>> getPublicCouponShopView(
            @Query("coupon_no") String coupon_no,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("region") String region,
            @Query("user_no") String user_no
    );

    /**
     * 쿠폰 적용 매장 리스트
     */
    @GET("get_public_coupon_shoplist.php?")
    Call<CouponShopListResponse> getPublicCouponShopList(
            @Query("coupon_no") String coupon_no,
            @Query("lang") String lang,
            @Query("user_no") String user_no,
            @Query("region") String region,
            @Query("city_lang") String city_lang,
            @Query("page") int page,
            @Query("xpos") String xpos,
            @Query("ypos") String ypos
    );

    /**
     * 사용자 쿠폰 조회
     */
    @GET("get_surf_user_public_couponlist.php?")
    Call<CouponListResponse> getSurfUserPublicCouponList(
            @Query("tour_no") String tour_no,
            @Query("user_no") String user_no,
            @Query("region") String region,
            @Query("lang") String lang
    );

    /**
     * 사용자 쿠폰 저장/삭제
     */
    @FormUrlEncoded
    @POST("set_surf_user_public_coupon_save_delete.php?")
    Call<CodeItem> setSurfUserPublicCoupon(
            @FieldMap HashMap<String, String> param
    );

    /**
     * 추천 쿠폰 상세 조회
     */
    @GET("get_recommend_couponview.php?")
    Call<ArrayList<CouponViewItem>> getRecommendCouponView(
            @Query("coupon_no") String coupon_no,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("region") String region,
            @Query("user_no") String user_no
    );

    /**
     * 추천 몰 리스트 조회
     */
    @GET("get_recommend_mall_list.php?")
    Call<RecommendShopListResponse> getRecommendMallList(
            @Query("region") String region,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("mypos_x") String mypos_x,
            @Query("mypos_y") String mypos_y,
            @Query("user_no") String user_no,
            @Query("page") int page,
            @Query("BRAND_NO") String BRAND_NO
    );

    /**
     * 쇼핑 맛집 - 추천 매장 리스트
     */
    @GET("get_recommend_rtmall_list.php")
    Call<RecommendShopListResponse> getRestMallList(
            @Query("region") String region,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("mypos_x") String mypos_x,
            @Query("mypos_y") String mypos_y,
            @Query("user_no") String user_no,
            @Query("page") int page,
            @Query("brand_no") String brand_no
    );

    /**
     * 쇼핑 맛집 - 브랜드 매장 리스트
     */
    @GET("get_brand_search_shop_list.php?")
    Call<RecommendShopListResponse> getSearchBrandShopList(
            @Query("region") String region,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("mypos_x") String mypos_x,
            @Query("mypos_y") String mypos_y,
            @Query("user_no") String user_no,
            @Query("page") int page,
            @Query("poi_list") String poi_list
    );

    /**
     * 브랜드 몰 검색 리스트
     */
    @GET("get_search_brand_mall_list.php?")
    Call<RecommendShopListResponse> getSearchBrandMallList(
            @Query("region") String region,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("mypos_x") String mypos_x,
            @Query("mypos_y") String mypos_y,
            @Query("user_no") String user_no,
            @Query("page") int page,
            @Query("brand_no") String brand_no,
            @Query("orderby") String orderby
    );

    /**
     * 현재 투어 리스트 조회
     */
    @GET("get_now_tourlist.php?")
    Call<ArrayList<TourListItem>> getNowTourList(@Query("goods_no") String goods_no,
                                                 @Query("poi_no") String poi_no,
                                                 @Query("coupon_no") String coupon_no,
                                                 @Query("user_no") String user_no,
                                                 @Query("tour_no") String tour_no);

    /**
     * 검색 결과 조회 - 매장
     */
    @GET("get_search_result.php?")
    Call<ShopSearchResponse> getSearchResultShop(
            @Query("region") String region,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("user_no") String user_no,
            @Query("search_kwd") String search_kwd,
            @Query("lat") String lat,
            @Query("lng") String lng,
            @Query("flag") String flag
    );

    /**
     * 검색 결과 조회 - 맛집
     */
    @GET("get_search_result.php?")
    Call<ShopSearchResponse> getSearchResultGourmet(
            @Query("region") String region,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("user_no") String user_no,
            @Query("search_kwd") String search_kwd,
            @Query("lat") String lat,
            @Query("lng") String lng,
            @Query("flag") String flag,
            @Query("poi_no") String poi_no
    );

    /**
     * 검색 결과 조회 - 브랜드
     */
    @GET("get_search_result.php?")
    Call<BrandListResponse> getSearchResultBrand(
            @Query("region") String region,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("user_no") String user_no,
            @Query("search_kwd") String search_kwd,
            @Query("flag") String flag
    );

    /**
     * 검색 결과 조회 - 쇼핑 팁
     */
    @GET("get_search_result.php?")
    Call<SearchShoppingTipResponse> getSearchResultTip(
            @Query("region") String region,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("user_no") String user_no,
            @Query("search_kwd") String search_kwd,
            @Query("flag") String flag
    );

    /**
     * 검색 결과 조회 - 쿠폰
     */
    @GET("get_search_result.php?")
    Call<CouponListResponse> getSearchResultCoupon(
            @Query("region") String region,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("user_no") String user_no,
            @Query("search_kwd") String search_kwd,
            @Query("flag") String flag
    );

    /**
     * 검색 결과 조회 - 상품
     */
    @GET("get_search_result.php?")
    Call<SearchGoodsResponse> getSearchResultGoods(
            @Query("region") String region,
            @Query("lang") String lang,
            @Query("city_lang") String city_lang,
            @Query("user_no") String user_no,
            @Query("search_kwd") String search_kwd,
            @Query("flag") String flag
    );

    /**
     * 테마 리스트
     */
    @GET("get_theme_list.php?")
    Call<ThemeResponse> getThemeList(
            @Query("region") String region,
            @Query("lang") String lang,
            @Query("user_no") String user_no,
            @Query("city_lang") String city_lang
    );

    /**
     * 테마별 매장 리스트
     */
    @GET("get_theme_shop_list.php?")
    Call<ThemeShopListResponse> getThemeShopList(
            @Query("theme_no") String theme_no,
            @Query("lang") String lang,
            @Query("user_no") String user_no,
            @Query("region") String region,
            @Query("city_lang") String city_lang,
            @Query("page") int page,
            @Query("xpos") String xpos,
            @Query("ypos") String ypos
    );

    /**
     * 지역 리스트 조회
     */
    @GET("get_region_list.php?")
    Call<ArrayList<RegionListItem>> getRegionList(
            @Query("region") String region,
            @Query("lang") String lang
    );

    /**
     * 전화 정보 조회
     */
    @GET("get_telephone_api.php?")
    Call<ArrayList<CommItem>> getTelephoneApi(
            @Query("lang") String lang
    );

    /**
     * 전화 정보 조회2
     */
    @GET("get_telephone_api2.php?")
    Call<ArrayList<CommItem>> getTelephoneApi2(
            @Query("lang") String lang
    );

    /**
     * 쇼핑 정보 여행 팁] 팁나우 리스트
     */
    @GET("get_surf_shopping_tipnow_list.php?")
    Call<ShoppingTipNowListResponse> getSurfShoppingTipNowList(
            @Query("region") String region,
            @Query("lang") String lang,
            @Query("mypos_x") String mypos_x,
            @Query("mypos_y") String mypos_y,
            @Query("flag") String flag,
            @Query("user_no") String user_no,
            @Query("page") int page,
            @Query("gubun") String gubun,
            @Query("poi_no") String poi_no,
            @Query("distance") String distance,
            @Query("de_no") String de_no,
            @Query("category_md_no") String category_md_no,
            @Query("orderby") String orderby,
            @Query("category_no") String category_no
    );

    /**
     * 쇼핑 정보 여행 팁] 팁나우 상세
     */
    @GET("get_surf_shopping_tipnow_info.php?")
    Call<ShoppingTipNowInfoResponse> getSurfShoppingTipNowInfo(
            @Query("region") String region,
            @Query("lang") String lang,
            @Query("mypos_x") String mypos_x,
            @Query("mypos_y") String mypos_y,
            @Query("poi_no") String poi_no,
            @Query("tip_no") String tip_no,
            @Query("user_no") String user_no
    );

    /**
     * 쇼핑 정보 여행 팁] 팁나우 코멘트 조회
     */
    @GET("get_surf_shopping_tipnow_comment.php?")
    Call<CommentResponse> getSurfShoppingTipNowComment(
            @Query("user_no") String user_no,
            @Query("tip_no") String tip_no
    );

    /**
     * 쇼핑 정보 여행 팁] 팁나우 좋아요 카운팅
     */
    @GET("set_shopping_tipnow_like.php?")
    Call<CodeItem> setShoppingTipNowLike(
            @Query("user_no") String user_no,
            @Query("tip_no") String tip_no,
            @Query("flag") String flag
    );

    /**
     * 쇼핑 정보 여행 팁] 팁나우 코멘트 삭제
     */
    @GET("set_surf_shopping_tipnow_comment_delete.php")
    Call<CodeItem> setSurfShoppingTipNowCommentDelete(
            @Query("user_no") String user_no,
            @Query("no") String no
    );

    /**
     * 쇼핑 정보 여행 팁] 설정한 팁 신고
     */
    @FormUrlEncoded
    @POST("set_surf_shopping_tipnow_notify_save.php")
    Call<CodeItem> setSurfShoppingTipNowNotifySave(
            @FieldMap HashMap<String, String> param
    );

    /**
     * 쇼핑 정보 여행 팁] 설정한 팁 삭제
     */
    @GET("set_surf_shopping_tipnow_delete.php?")
    Call<CodeItem> setSurfShoppingTipNowDelete(
            @Query("user_no") String user_no,
            @Query("tip_no") String tip_no
    );

    /**
     * 쇼핑 정보 여행 팁] 팁 파일 삭제
     */
    @GET("set_surf_shopping_tipnow_file_del.php?")
    Call<CodeItem> setShoppingTipNowFileDel(
            @Query("file_no") String flag
    );

    /**
     * 쇼핑 정보 여행 팁] 팁나우 코멘트 등록
     */
    @FormUrlEncoded
    @POST("set_surf_shopping_tipnow_comment_save.php")
    Call<CodeItem> setSurfShoppingTipNowCommentSave(
            @FieldMap HashMap<String, String> param
    );

    /**
     * 쇼핑 정보 여행 팁] 팁나우 수정 / 신규 작성
     */
    @Multipart
    @POST("set_surf_shopping_tipnow_save.php")
    Call<CodeItem> setSurfShoppingTipNowSave(
            @PartMap Map<String, RequestBody> params,
            @Part List<MultipartBody.Part> files);

    /**
     * 쇼핑 정보 여행 팁] 팁나우 매장 리스트
     */
    @GET("get_surf_shopping_tipnow_shoplist.php?")
    Call<ShopSearchListResponse> getSurfShoppingTipNowShopList(
            @Query("region") String region,
            @Query("lat") String lat,
            @Query("lng") String lng,
            @Query("name") String name,
            @Query("lang") String lang
    );

    /**
     * 매장 평가 리스트 조회
     */
    @GET("get_surf_poi_eval_list.php?")
    Call<PoiEvalListResponse> getSurfPoiEvalList(
            @Query("region") String region,
            @Query("lang") String lang,
            @Query("mypos_x") String mypos_x,
            @Query("mypos_y") String mypos_y,
            @Query("flag") String flag,
            @Query("user_no") String user_no,
            @Query("page") int page,
            @Query("gubun") String gubun,
            @Query("poi_no") String poi_no,
            @Query("distance") String distance,
            @Query("de_no") String de_no,
            @Query("category_md_no") String category_md_no,
            @Query("orderby") String orderby
    );

    /**
     * surf Poi Eval post 등록
     */
    @Multipart
    @POST("set_surf_poi_eval_save.php")
    Call<CodeItem> setSurfPoiEvalSave(
            @PartMap Map<String, RequestBody> params,
            @Part List<MultipartBody.Part> files);

    /**
     * surf Poi Eval 파일 삭제
     */
    @GET("set_surf_poi_eval_file_del.php?")
    Call<CodeItem> setSurfPoiEvalFileDel(
            @Query("file_no") String file_no
    );

    /**
     * 가격정보 등록
     */
    @Multipart
    @POST("set_price_report.php")
    Call<CodeItem> setPriceReport(
            @PartMap Map<String,RequestBody> mapData,
            @PartMap Map<String,RequestBody> files);

    /**
     * surf Poi Eval Post 삭제
     */
    @GET("set_surf_poi_eval_delete.php")
    Call<CodeItem> setSurfPoiEvalDelete(
            @Query("user_no") String user_no,
            @Query("eval_no") String eval_no
    );

    /**
     * 예약 정보 수정
     */
    @FormUrlEncoded
    @POST("set_reservation_info_update.php")
    Call<CodeItem> seRestReservationInfoUpdate(@FieldMap HashMap<String, String> param);

    /**
     * 타임제안 거부
     */
    @FormUrlEncoded
    @POST("set_rest_reservation_suggest_deny.php")
    Call<CodeItem> seRestReservationSuggestDeny(@FieldMap HashMap<String, String> param);

    /**
     * 예약 상태 10 변경
     */
    @FormUrlEncoded
    @POST("set_surf_reservation_status_10.php")
    Call<CodeItem> setSurfReservationStatus10(@FieldMap HashMap<String, String> param);

    /**
     * 사용자 예약 삭제
     */
    @FormUrlEncoded
    @POST("set_surf_reservation_status_delete.php")
    Call<CodeItem> setSurfReservationStatusDelete(@FieldMap HashMap<String, String> param);

    /**
     * 사용자 예약 취소
     */
    @FormUrlEncoded
    @POST("set_surf_reservation_status_cancel.php")
    Call<CodeItem> setSurfReservationStatusCancel(@FieldMap HashMap<String, String> param);

    /**
     * 장소 자동완성 검색
     */
    @GET("maps/api/place/autocomplete/json?")
    Call<TestResponse> placeSearch(
            @Query("input") String input,
            @Query("types") String types,
            @Query("language") String lang,
            @Query("radius") String radius,
            @Query("key") String key
    );

    /**
     * 가격정보 등록
     */
    @Multipart
    @POST("set_price_report.php")
    Call<CodeItem> setPriceReport(
            @PartMap Map<String, RequestBody> params,
            @Part List<MultipartBody.Part> file);

    /**
     * 보관소 - 투어 등록
     */

    @FormUrlEncoded
    @POST("set_tourreg.php")
    Call<CodeItem> setTourSave(
            @FieldMap HashMap<String, String> param
    );

    /**
     * 추천 매장 정보 조회
     */
    @GET("get_recommend_shop_info.php?")
    Call<RecommendShopInfoResponse> getRecommendShopInfo(@Query("poi_no") String poi_no,
                                                         @Query("mypos_x") String mypos_x,
                                                         @Query("mypos_y") String mypos_y,
                                                         @Query("region") String region,
                                                         @Query("city_lang") String city_lang,
                                                         @Query("lang") String lang,
                                                         @Query("user_no") String user_no,
                                                         @Query("root_name") String root_name,
                                                         @Query("root_local_name") String root_local_name);


    /**
     * 매장 검색
     */
    @GET("get_shop_search.php?")
    Call<ShopSearchResponse> getShopSearch(@Query("region") String region,
                                           @Query("de_no") String de_no,
                                           @Query("name") String name,
                                           @Query("lang") String lang,
                                           @Query("no_tour") String no_tour,
                                           @Query("user_no") String user_no,
                                           @Query("lat") String lat,
                                           @Query("lng") String lng,
                                           @Query("poi_no") String poi_no);

    /**
     * 쇼핑 - 해당 매장의 대표 메뉴 조회
     */
    @GET("get_poi_representative_menu.php?")
    Call<PoiRepresentativeMenuResponse> getPoiRepresentativeMenu(@Query("code") String code, @Query("poi_no") String poi_no, @Query("lang") String lang);

    /**
     * 예약 쇼핑 상품 처리
     */
    @GET("set_reservation_shopping_goods_proc.php?")
    Call<CodeItem> setReservationShoppingGoodsProc(@Query("rsv_no") String rsv_no,
                                                   @Query("user_no") String user_no,
                                                   @Query("tour_no") String tour_no,
                                                   @Query("poi_no") String poi_no,
                                                   @Query("goods_no") String goods_no,
                                                   @Query("currency") String currency,
                                                   @Query("reserve_price") String reserve_price,
                                                   @Query("amount") String amount,
                                                   @Query("mode") String mode);

    /**
     * 위챗 액세스 토큰 조회
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token?")
    Call<WeChatAccessTokenItem> wechatAccessToken(
        @Query("appid") String appid,
        @Query("secret") String secret,
        @Query("code") String code,
        @Query("grant_type") String grantType);

    /**
     * 위챗 유저 정보 확인
     */
    @GET("https://api.weixin.qq.com/sns/userinfo?")
    Call<WeChatUserInfoItem> wechatUserInfo(
        @Query("access_token") String access_token,
        @Query("openid") String openid);

    /**
     * 웨이보 유저 정보 확인
     */
    @GET("https://api.weibo.com/2/users/show.json?")
    Call<WeiboUsersShowItem> weiboUserShow(
        @Query("access_token") String access_token,
        @Query("uid") String uid);
}
