/*
 * Declares the HTTP endpoints that a Retrofit client calls. Each method only describes a request:
 * Retrofit builds an implementation of the interface, and each returned Call must then be executed
 * or enqueued, and can run only once. GET methods turn their arguments into query pairs. POST
 * methods send a map filled by the caller as a form-encoded body, and every one of them returns a
 * Call of CodeItem. No method keeps state or depends on another, so calls can be made in any
 * order.
 */
package com.seldafen.surf.network

import com.seldafen.surf.adapter.item.CommItem
import com.seldafen.surf.brand.adapter.item.GetBrandShopListResponse
import com.seldafen.surf.gourmet.adapter.item.BusinessHourInfoReponse
import com.seldafen.surf.gourmet.adapter.item.CodeResponse2
import com.seldafen.surf.gourmet.adapter.item.MenuOrderListResponse
import com.seldafen.surf.gourmet.adapter.item.MenuPanResponse
import com.seldafen.surf.gourmet.adapter.item.MustEatListResponse
import com.seldafen.surf.gourmet.adapter.item.OrderCautionResponse
import com.seldafen.surf.gourmet.adapter.item.PoiMenupanImgResponse
import com.seldafen.surf.gourmet.adapter.item.RecommendGourmetListResponse
import com.seldafen.surf.gourmet.adapter.item.RecommendGourmetPhotoListResponse
import com.seldafen.surf.gourmet.adapter.item.RecommendRestServiceResponse
import com.seldafen.surf.gourmet.adapter.item.RestReservationListResponse
import com.seldafen.surf.gourmet.adapter.item.RestRsvTermsResponse
import com.seldafen.surf.gourmet.adapter.item.SurfRestRsvInfoResponse
import com.seldafen.surf.gourmet.adapter.item.UserMyOrderResponse
import com.seldafen.surf.shop.adapter.item.CommShopListItem
import com.seldafen.surf.shop.adapter.item.RecommendShopInfoResponse
import com.seldafen.surf.tour.adapter.item.CodeItem

import java.util.ArrayList
import java.util.HashMap

import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IApiService {

    // 메인
        // 맛집정보(1)
        @GET("get_recommend_gourmet_list.php")
        fun getRecommendGourmetList(
            @Query("region") region:String, // 지역
            @Query("lang") lang:String, // 언어
            @Query("city_lang") city_lang:String, // 도시 언어
            @Query("mypos_x") mypos_x:String, // 위도
            @Query("mypos_y") mypos_y:String, // 경도
            @Query("user_no") user_no:String, // 회원번호
            @Query("page") page:Int, // 페이지번호
            @Query("distance") distance:String, // 맞춤형
            @Query("de_no") de_no:String,
            @Query("category_md_no") category_md_no:String, // 상세카테고리
            @Query("orderby") order_by:String,
            @Query("coupon_yn") coupon_yn:String,
            @Query("poi_list") poi_list:String,
            @Query("use_card") card:String,
            @Query("use_alipay") alipay:String,
            @Query("use_wechatpay") wechatpay:String,
            @Query("use_unionpay") unionpay:String,
            @Query("wifi") wifi:String,
            @Query("smoke") no_smoke:String,
            @Query("lunch") lunch_menu:String,
            @Query("private") private_room:String,
            @Query("kid") kid:String,
            @Query("charge") charge:String,
            @Query("takeout") takeout:String,
            @Query("flag") flag:String
        ): Call<RecommendGourmetListResponse>

        // 브라드 정보
        @GET("get_brand_shop_list.php?")
        fun getBrandShopList(
            @Query("region") region:String, // 지역
            @Query("lang") lang:String, // 언어
            @Query("user_no") user_no:String, // 회원번호
            @Query("city_lang") city_lang:String,
            @Query("poi_group_no")   poi_group_no:String, // 브랜드 번호
            @Query("page") page:Int, // 페이지번호
            @Query("xpos") lat:String,  // 위도
            @Query("ypos") lng:String  // 경도
        ): Call<GetBrandShopListResponse>

        // 브랜드 정보 맛집
        @GET("get_brand_food_list.php?")
        fun getBrandFoodList(
            @Query("region") region:String, // 지역
            @Query("lang") lang:String, // 언어
            @Query("city_lang") city_lang:String, // 도시 언어
            @Query("user_no") user_no:String // 회원번호
        ): Call<ArrayList<CommShopListItem>>

        // 브랜드 정보
        @GET("get_brand_list.php?")
        fun getBrandList(
            @Query("region") region:String, // 지역
            @Query("lang") lang:String, // 언어
            @Query("city_lang") city_lang:String, // 도시 언어
            @Query("user_no") user_no:String // 회원번호
        ): Call<ArrayList<CommShopListItem>>

        // 꼭 먹어야 하는 식당 리스트(3)
        @GET("get_surf_musteat_list.php?")
        fun getMustEatList(
            @Query("region") region:String, // 지역
            @Query("lang") lang:String // 언어

        ): Call<MustEatListResponse>

        // 유저 맛집 리스트(6)
        @GET("get_user_rest_list.php")
        fun getUserRestList(
            @Query("region") region:String, // 지역
            @Query("lang") lang:String, // 언어
            @Query("city_lang") city_lang:String, // 도시 언어
            @Query("xpos") mypos_x:String, // 현재위치 위도
            @Query("ypos") mypos_y:String, // 현재위치 경도
            @Query("user_no") user_no:String // 회원번호
        ): Call<ArrayList<CommShopListItem>>

        // 번역
        @GET("get_telephone_api3.php?")
        fun getTelephoneApi2(
            @Query("lang") lang:String // 언어
        ): Call<ArrayList<CommItem>>
        // 코드 가져오기(7)
        @GET("/data/app/surf/code/get_codes.php?")
        fun getCode(
            @Query("parent_no") parent_no:String, // 부모 번호
            @Query("lang") lang:String // 언어
            ): Call<CodeResponse2>

    // 맛집 정보(2 ~ 3)
        // 추천음식점 정보 리스트(2)
        @GET("get_recommend_gourmet_info3.php?")
        fun getRecommendGourmetInfo(
            @Query("poi_no") poi_no:String, //Poi 번호
            @Query("mypos_x") mypos_x:String, // 현재위치 위도
            @Query("mypos_y") mypos_y:String, // 현재위치 경도
            @Query("region") region:String, // 지역
            @Query("city_lang") city_lang:String, // 도시 언어
            @Query("lang") lang:String, // 언어
            @Query("user_no") user_no:String, // 회원번호
            @Query("root_name") root_name:String, // 루트 이름(메인, 지역 등)
            @Query("root_local_name") root_local_name:String, //루트 지역
            @Query("nara_no") nara_no:String // 나라번호
            ): Call<RecommendShopInfoResponse>

        // 음식점 실시간 예약 가능 시간 조회 (6)
        @GET("get_surf_rest_reservation_info.php")
        fun getSurfReservationInfo(
            @Query("poi_no") poi_no:String, //Poi 번호
            @Query("user_no") user_no:String, // 회원번호
            @Query("nara_no") nara_no:String, // 나라번호
            @Query("lang") lang:String // 언어
        ): Call<SurfRestRsvInfoResponse>

    // 맛집 서브 정보(4)
        // 식당예약 정보 리스트(6)
        @GET("get_surf_rest_reservation_list.php")
        fun getSurfRestReservationList(
            @Query("lang") lang:String,
            @Query("city_lang") city_lang:String,
            @Query("user_no") user_no:String
        ): Call<RestReservationListResponse>

        // 추천메뉴 정보(1)
        @GET("get_surf_user_morder_list.php")
        fun getSurfMenuOrderList(
            @Query("poi_no") poi_no: String,
            @Query("user_no") user_no: String
        ): Call<MenuOrderListResponse>


    // 기타 정보(1~3)
    // 추천맛집사진리스트(12)
    @GET("get_recommend_gourmet_photo_list.php")
    fun getRecommendGourmetPhotoList(
        @Query("poi_no") poi_no: String,
        @Query("page") page: Int,
        @Query("list_scale") list_scale: Int
    ): Call<RecommendGourmetPhotoListResponse>

    // 식당이용자 정보(2)
    @GET("get_surf_rest_order_caution.php?")
        fun getSurfRestOrderCaution(
            @Query("poi_no") poi_no: String,
            @Query("lang") lang: String,
            @Query("city_lang") city_lang: String
        ): Call<OrderCautionResponse>

    @GET("get_surf_user_menu_order.php")
        // 메뉴 정보(4)
        fun getSurfUserMenuOrder(
            @Query("order_no") order_no : String,
            @Query("user_no") user_no : String,
            @Query("owner_name") owner_name : String,
            @Query("owner_no") owner_no : String,
            @Query("lang") lang : String,
            @Query("city_lang") city_lang : String,
            @Query("sm_no") region : String,
            @Query("status") status : String
        ): Call<MenuPanResponse>

        // 현재 계정의 메뉴 정보(3)
        @GET("get_poi_menupan_list_group2.php?")
        fun getMenuPanListGroup2(
            @Query("owner_name") owner_name : String,
            @Query("owner_no") owner_no : String,
            @Query("lang") lang : String,
            @Query("city_lang") city_lang : String,
            @Query("sm_no") region : String,
            @Query("user_no") user_no: String

            ): Call<MenuPanResponse>

        // 메뉴 그룹 정보가 없는 메뉴 정보(3)
        @GET("get_poi_menupan_list_group.php?")
        fun getMenuPanListGroup(
            @Query("owner_name") owner_name : String,
            @Query("owner_no") owner_no : String,
            @Query("lang") lang : String,
            @Query("city_lang") city_lang : String,
            @Query("sm_no") region : String,
            @Query("user_no") user_no: String
        ): Call<MenuPanResponse>

        // 메뉴 정보(2)
        @GET("get_poi_menupan_list_gubun.php?")
        fun getMenuPanList(
            @Query("owner_name") owner_name : String,
            @Query("owner_no") owner_no : String,
            @Query("lang") lang : String,
            @Query("city_lang") city_lang : String,
            @Query("sm_no") region : String,
            @Query("user_no") user_no: String,
            @Query("menu_gubun") menu_gubun: String
        ): Call<MenuPanResponse>

        // 메뉴 이미지(6)
        @GET("get_poi_menupan_img.php?")
        fun getPoiMenuPanImg(
            @Query("owner_name") owner_name : String,
            @Query("owner_no") owner_no : String,
            @Query("menu_no") menu_no : String
        ): Call<PoiMenupanImgResponse>

        // 영업 시간(5)
        @GET("wave_info_businesshour3.php")
        fun getBusinessHourInfo(
            @Query("region") region:String,
            @Query("lang") lang:String,
            @Query("city_lang") city_lang:String,
            @Query("user_no") user_no:String,
            @Query("poi_no") poi_no:String
        ): Call<BusinessHourInfoReponse>

        // 예약 실시간 이용 서비스 요청 가능 예외규정 리스트(3)
        @GET("get_surf_rest_reservation_terms.php")
        fun getSurfRestReservationTerms(
            @Query("poi_no") poi_no:String,
            @Query("lang") lang:String
        ): Call<RestRsvTermsResponse>

        // 예약서비스(3)
        @GET("get_recommend_rest_detail_service.php")
        fun getRecommendRestDetailService(
            @Query("poi_no") poi_no:String,
            @Query("lang") lang:String,
            @Query("city_lang") city_lang:String
        ): Call<RecommendRestServiceResponse>

        // 유저아이디별 예약 정보 리스트(6)
        @GET("get_user_myorder.php?")
        fun getUserMyOrder(
            @Query("user_no") user_no:String,
            @Query("lang") lang:String,
            @Query("city_lang") city_lang:String
        ): Call<UserMyOrderResponse>

    // 메뉴 정보(메뉴팬)
    @FormUrlEncoded
    @POST("set_surf_user_menu_order.php")
    fun setSurfUserMenuOrder(
        @FieldMap params: HashMap<String, String>
    ): Call<CodeItem>

    // 쿠폰 사용
    @FormUrlEncoded
    @POST("set_surf_user_public_coupon_save_delete.php?")
    fun setSurfUserPublicCoupon(
        @FieldMap params: HashMap<String, String>
    ): Call<CodeItem>

    // 유저 커스텀 메뉴판 저장(7)
    @FormUrlEncoded
    @POST("set_surf_user_menu_update.php")
    fun setSurfUserMenuUpdate(
        @FieldMap params: HashMap<String, String>
    ): Call<CodeItem>

    // 유저 커스텀 메뉴판 삭제(7)
    @FormUrlEncoded
    @POST("set_surf_user_menu_delete.php")
    fun setSurfUserMenuDelete(
        @FieldMap params: HashMap<String, String>
    ): Call<CodeItem>

    // 식당 예약 업데이트(8)
    @FormUrlEncoded
    @POST("set_reservation_info_update.php")
    fun seRestReservationInfoUpdate(
        @FieldMap params: HashMap<String, String>
    ): Call<CodeItem>

    // 식당 예약 취소(9)
    @FormUrlEncoded
    @POST("set_surf_rest_reservation_cancel.php")
    fun setSurfRestReservationCancel(
        @FieldMap params: HashMap<String, String>
    ): Call<CodeItem>

    // 예약 식당이 제안한 주문 리스트(10)
    @FormUrlEncoded
    @POST("set_rest_reservation_suggest_deny.php")
    fun seRestReservationSuggestDeny(
        @FieldMap params: HashMap<String, String>
    ): Call<CodeItem>

    // 식당 예약 진행 확인(11)
    @FormUrlEncoded
    @POST("set_rest_reservation_proc.php")
    fun setRestReservationPro(
        @FieldMap params: HashMap<String, String>
    ): Call<CodeItem>

    // 브랜드 항목 클릭(7)
    @FormUrlEncoded
    @POST("set_tour_brand.php?")
    fun setTourBrand(
        @FieldMap params: HashMap<String, String>
    ): Call<CodeItem>

    // 상점 항목 클릭(7)
    @FormUrlEncoded
    @POST("set_tour_shop.php?")
    fun setTourShop(
        @FieldMap params: HashMap<String, String>
    ): Call<CodeItem>

    // 상품 항목 클릭(7)
    @FormUrlEncoded
    @POST("set_tour_item.php?")
    fun setTourGoods(
        @FieldMap params: HashMap<String, String>
    ): Call<CodeItem>
}
