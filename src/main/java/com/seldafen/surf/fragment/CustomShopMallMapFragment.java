/*
 * Shows a list of shops passed in as fragment arguments as markers on a Google map, with a bottom
 * panel describing the selected shop. The map loads asynchronously: onCreateView requests it, and
 * onMapReady centres the camera, draws the markers and only then registers the marker-click and
 * camera-idle listeners. Every marker's position string is the key into mHashInfo, and strKey
 * holds the key of the currently selected shop. The panel buttons, marker clicks and the favourite
 * response all read or change the item stored under strKey. nType, read from the arguments,
 * decides the marker colours and which activity opens for a shop.
 */
package com.seldafen.surf.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.seldafen.surf.Main.activity.OnFragmentReplaceListener;
import com.seldafen.surf.R;
import com.seldafen.surf.gourmet.GpsUpdateListener;
import com.seldafen.surf.mall.MallRestHome;
import com.seldafen.surf.mall.RecommendMallInfo2;
import com.seldafen.surf.shop.GoodsListByShop;
import com.seldafen.surf.shop.RecommendShopInfo;
import com.seldafen.surf.shop.ShopInfo;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.helper.MyFusedLocationHelper;
import com.seldafen.surf.util.helper.ToastHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own listener for map readiness, marker taps, camera idle events and view clicks.
 */
public class CustomShopMallMapFragment extends BaseFragment implements GoogleMap.OnMarkerClickListener, View.OnClickListener, OnMapReadyCallback, GoogleMap.OnCameraIdleListener {

    /**
     * Shops from the SHOP_LIST argument, in the given order; index 0 is treated as the focus shop.
     */
    private ArrayList<CommShopListItem> mArrShop;
    /**
     * Every valid marker position added so far, used to fit the camera; it is never cleared, so
     * repeated draws keep adding to it.
     */
    private List<LatLng> mArrBonds;
    /**
     * Maps the string form of a marker position, such as "lat/lng: (37.5,127.0)", to its shop; two
     * shops at identical coordinates share one key, and the later one wins.
     */
    private HashMap<String, CommShopListItem> mHashInfo;
    /**
     * Holds only the markers drawn by makeMarker, so that a marker click can reset their colours;
     * makeOneMarker does not add to it.
     */
    private List<Marker> mArrMarkers = new ArrayList<>();

    private AppCompatActivity mAct;

    private GoogleMap mGoogleMap; // 맵

    private TextView mTv_ZoomLevel;
    private TextView mTv_Name, mTv_NameLocal, mTv_Price, mTv_TaxPrice, mTv_Category, mTv_RegionName, mTv_Distance, mTv_Date;
    private ImageView mIv_TourFavor, mIv_Tax, mIv_Card, mIv_AliPay, mIv_WeChatPay, mIv_UnionPay;

    private LatLng last_Location;
    private View mView_Shop;
    private OnFragmentReplaceListener onFragmentReplaceListener;

    /**
     * Screen type from the TYPE argument, default 100; 110 gives the blue focus-marker style, and
     * 120 and 402 change which activity opens.
     */
    private int nType;
    private String strPickNo = ""; //마이픽
    /**
     * The mHashInfo key of the selected marker; it stays empty until a marker is drawn or clicked.
     */
    private String strKey = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHashInfo = new HashMap<>();
        mArrBonds = new ArrayList<>();

        // Without arguments every field keeps its declared default.
        Bundle bundle = getArguments();
        if (bundle != null) {
            nType = bundle.getInt("TYPE", 100);
            strPickNo = bundle.getString("PICK_NO", "");
            mArrShop = bundle.getParcelableArrayList("SHOP_LIST");
            // Turns a missing SHOP_LIST into an empty list, so onMapReady can call size() on it.
            if (mArrShop == null) {
                mArrShop = new ArrayList<CommShopListItem>();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_shop_map, container, false);

        // 구글 맵
        CustomMapFragment mapFragment = (CustomMapFragment) getChildFragmentManager().findFragmentById(R.id.custom_map);
        // onMapReady runs later through this callback, so the map is not usable when onCreateView
        // returns.
        mapFragment.getMapAsync(this);

        mTv_ZoomLevel = view.findViewById(R.id.tv_zoom_level);

        view.findViewById(R.id.btn_area_history_back).setOnClickListener(this);

        // The panel views must be bound here, before onMapReady can call makeBottomShopInfo on
        // them.
        initShop(view);

        return view;
    }

    /**
     * Binds the bottom shop panel, forces its info row visible, hides the share button and routes
     * the panel's buttons and the panel itself to onClick.
     */
    private void initShop(View view) {
        mView_Shop = view.findViewById(R.id.view_shop);
        mTv_Name = view.findViewById(R.id.tv_shop_list_name);
        mTv_NameLocal = view.findViewById(R.id.tv_shop_list_name_local);
        mTv_Price = view.findViewById(R.id.tv_shop_list_price);
        mTv_TaxPrice = view.findViewById(R.id.tv_shop_list_taxPrice);
        mTv_Category = view.findViewById(R.id.tv_shop_list_category);
        mTv_RegionName = view.findViewById(R.id.tv_shop_list_region);
        mTv_Distance = view.findViewById(R.id.tv_shop_list_distance);
        mTv_Date = view.findViewById(R.id.tv_shop_list_date);

        mIv_Tax = view.findViewById(R.id.iv_shop_list_tax);
        mIv_Card = view.findViewById(R.id.iv_shop_list_card);
        mIv_AliPay = view.findViewById(R.id.iv_shop_list_alipay);
        mIv_WeChatPay = view.findViewById(R.id.iv_shop_list_wechatpay);
        mIv_UnionPay = view.findViewById(R.id.iv_shop_list_unionpay);

        mIv_TourFavor = view.findViewById(R.id.iv_shop_tour_whishlist);

        view.findViewById(R.id.ll_shop_list_info).setVisibility(View.VISIBLE);
        view.findViewById(R.id.btn_shop_list_whishlist).setOnClickListener(this);  //찜하기
        view.findViewById(R.id.btn_shop_list_share).setVisibility(View.GONE);   //공유하기
        view.findViewById(R.id.btn_shop_list_reservation).setOnClickListener(this);  //예약신청
        view.findViewById(R.id.btn_curr_location_search).setOnClickListener(this); //구글지도로 상점 위치 보기
        mView_Shop.setOnClickListener(this); //해당 상점 정보 보기
    }

    /**
     * Keeps the host as the replace listener and as the activity used for intents and permission
     * checks; either stays null if the host is not of that type.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentReplaceListener) {
            onFragmentReplaceListener = (OnFragmentReplaceListener) context;
        }
        if(context instanceof AppCompatActivity){
            mAct = (AppCompatActivity)context;
        }
    }

    /**
     * Draws markers for a list that onMapReady only passes when it holds one shop. Each marker's
     * title is the currency plus the price text, and its snippet is its list index.
     */
    private void makeOneMarker(ArrayList<CommShopListItem> arrGeo) {
        mHashInfo.clear();
        LatLng nLatLng = null;
        for (int i = 0; i < arrGeo.size(); i++) {
            CommShopListItem item = arrGeo.get(i);
            if (item != null) {
                MarkerOptions makerOption = new MarkerOptions();

                // 위도 경도 값 있는 매장만 표시
                if (!item.getLat().equals("0.0") && !item.getLat().equals("") &&
                        !item.getLng().equals("0.0") && !item.getLng().equals("")) {
                    nLatLng = new LatLng(Double.parseDouble(item.getLat()), Double.parseDouble(item.getLng()));
                    // The last drawn shop becomes the selection, so the panel buttons work without
                    // a click.
                    strKey = "" + nLatLng;
                    mArrBonds.add(nLatLng);
                    // 마커 위치
                    makerOption.position(nLatLng);

                    if (!TextUtils.isEmpty(item.getGoods_price_txt())) {
                        makerOption.title(item.getCurrency() + item.getGoods_price_txt());
                    } else {
                        makerOption.title("");
                    }
                    makerOption.snippet(String.valueOf(i));
                    makerOption.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));

                    // Marker 생성
                    Marker marker = mGoogleMap.addMarker(makerOption);
                    // Uses the marker's own position rather than nLatLng so that the key matches
                    // what onMarkerClick builds from the tapped marker.
                    mHashInfo.put("" + marker.getPosition(), item);

                    mView_Shop.setVisibility(View.VISIBLE);
                    // The panel always shows item 0, whichever marker was just added.
                    makeBottomShopInfo(arrGeo.get(0));

                    LatLng nLatLng1 = new LatLng(Double.parseDouble(arrGeo.get(0).getLat()), Double.parseDouble(arrGeo.get(0).getLng()));//lat, lng
                    // Opens the info window only on the marker whose coordinates equal item 0's,
                    // which is the single shop when the list has one entry.
                    if (makerOption.getPosition().latitude == nLatLng1.latitude && makerOption.getPosition().longitude == nLatLng1.longitude) {
                        marker.showInfoWindow();
                    } else {
                        marker.hideInfoWindow();
                    }

                }
            }
        }
        if (mArrBonds.size() > 0) {
            // Zooms to the last valid position using item 0's zoom string parsed as a float, for
            // example "15" giving zoom 15.0.
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(nLatLng, Float.valueOf(arrGeo.get(0).getZoom())));
        }
    }

    /**
     * With isMarkerClick true it only resets existing markers and returns. Otherwise it rebuilds
     * the lookup tables and draws a marker for each shop whose lat and lng are neither "" nor
     * "0.0", then fits the camera around all positions in mArrBonds.
     */
    private void makeMarker(ArrayList<CommShopListItem> arrGeo, boolean isMarkerClick) {
        // Resets the markers before onMarkerClick highlights the tapped one; the map and the
        // lookup tables stay as they are.
        if (isMarkerClick) {
            // 마커 클릭으로 다시 그릴 때는 기존 마커를 모두 빨강으로
            for (Marker m : mArrMarkers) {
                m.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                m.hideInfoWindow();
            }
            return;
        }
        // Clears the lookup tables but not the markers already on the map.
        mHashInfo.clear();
        mArrMarkers.clear();
        for (int i = 0; i < arrGeo.size(); i++) {
            CommShopListItem item = arrGeo.get(i);
            if (item != null) {
                MarkerOptions makerOption = new MarkerOptions();

                // 위도 경도 값 있는 매장만 표시
                if (!item.getLat().equals("0.0") && !item.getLat().equals("") &&
                        !item.getLng().equals("0.0") && !item.getLng().equals("")) {
                    LatLng nLatLng = new LatLng(Double.parseDouble(item.getLat()), Double.parseDouble(item.getLng()));
                    mArrBonds.add(nLatLng);
                    // 마커 위치
                    makerOption.position(nLatLng);
                    // 타이틀
                    makerOption.title(item.getPoi_name());
                    // 일반 마커는 빨강
                    if (isMarkerClick) {
                        // 마커 클릭으로 다시 그릴 때는 모두 빨강
                        makerOption.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                    } else {
                        // For type 110 only item 0 is set blue and the other markers keep the
                        // library's default icon. If item 0 has no coordinates, no marker turns
                        // blue.
                        if (nType == 110) { // 쇼핑몰 지도 사용시 Marker 스타일 파랑으로 변경
                            // 처음으로 나오는 1개 포커스 상점만 파랑
                            if (i == 0) {
                                makerOption.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
                            }
                        } else {
                            makerOption.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                        }
                    }


                    // Marker 생성
                    Marker marker = mGoogleMap.addMarker(makerOption);
                    mHashInfo.put("" + marker.getPosition(), item);
                    mArrMarkers.add(marker);

                    if (isMarkerClick) {
                        marker.hideInfoWindow();
                    } else {
                        // 쇼핑몰 지도만 첫 가맹점 정보 표시
                        if (nType == 110) {
                            // Type 110 opens the panel on item 0 and selects item 0's marker;
                            // other types leave the panel and strKey untouched until a marker is
                            // tapped.
                            mView_Shop.setVisibility(View.VISIBLE);
                            makeBottomShopInfo(arrGeo.get(0));
                            if (i == 0) {
                                strKey = "" + marker.getPosition();
                                marker.showInfoWindow();
                            } else {
                                marker.hideInfoWindow();
                            }
                        }
                    }
                }
            }
        }

        // 마커 클릭 하지 않았을때
        if (!isMarkerClick) {
            if (mArrBonds.size() > 0) {
                // 마커 전체 사이즈 보기
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (int idx = 0; idx < mArrBonds.size(); idx++) {
                    LatLng nItem = mArrBonds.get(idx);
                    builder.include(new LatLng(nItem.latitude, nItem.longitude));
                }

                LatLngBounds bounds = builder.build();
                // Fits all positions into a 600 by 600 pixel area with no padding, centred on the
                // bounds.
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 600, 600, 0));
            }
        }

    }

    /**
     * Fills the bottom panel from one shop and does nothing for null; price, tax price and date
     * are always hidden.
     */
    private void makeBottomShopInfo(CommShopListItem mItemData) {
        if (mItemData != null) {
            // Uses poi_name, falls back to shop_name, and leaves the previous text when both are
            // empty.
            if (!TextUtils.isEmpty(mItemData.getPoi_name())) {
                mTv_Name.setText(Html.fromHtml(mItemData.getPoi_name()));
            } else if (!TextUtils.isEmpty(mItemData.getShop_name())) {
                mTv_Name.setText(Html.fromHtml(mItemData.getShop_name()));
            }

            // Tries the local POI name, then the city POI name, then the local shop name; the view
            // is hidden only when all three are empty.
            if (!TextUtils.isEmpty(mItemData.getLocal_poi_name())) {
                mTv_NameLocal.setVisibility(View.VISIBLE);
                mTv_NameLocal.setText(Html.fromHtml(mItemData.getLocal_poi_name()));
            } else if (!TextUtils.isEmpty(mItemData.getCity_poi_name())) {
                mTv_NameLocal.setVisibility(View.VISIBLE);
                mTv_NameLocal.setText(Html.fromHtml(mItemData.getCity_poi_name()));
            } else if (!TextUtils.isEmpty(mItemData.getShop_name_local())) {
                mTv_NameLocal.setVisibility(View.VISIBLE);
                mTv_NameLocal.setText(Html.fromHtml(mItemData.getShop_name_local()));
            } else {
                mTv_NameLocal.setVisibility(View.GONE);
            }

            // 상품가격 - 안보이게 처리
            mTv_Price.setVisibility(View.GONE);

            // 세금금액 - 안보이게 처리
            mTv_TaxPrice.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(mItemData.getCategory_name())) {
                mTv_Category.setVisibility(View.VISIBLE);
                mTv_Category.setText(mItemData.getCategory_name());
            } else {
                mTv_Category.setVisibility(View.GONE);
            }

            // Falls back to the category name when the region is empty; with both empty the old
            // text remains, as it does for the distance below.
            if (!TextUtils.isEmpty(mItemData.getRegion_name())) {
                mTv_RegionName.setText(Html.fromHtml(mItemData.getRegion_name()));
            } else if (!TextUtils.isEmpty(mItemData.getCategory_name())) {
                mTv_RegionName.setText(Html.fromHtml(mItemData.getCategory_name()));
            }

            if (!TextUtils.isEmpty(mItemData.getDistance_txt())) {
                mTv_Distance.setText(mItemData.getDistance_txt());
            }

            // 날짜표시 - 안보이게 처리
            mTv_Date.setVisibility(View.GONE);

            // The heart is selected only for the value "1"; any other non-null value clears it.
            mIv_TourFavor.setSelected(mItemData.getIs_tour_shop().equals("1") ? true : false);

            // 세금
            if (TextUtils.isEmpty(mItemData.getUse_tax())) {
                mIv_Tax.setVisibility(View.GONE);
            } else {
                mIv_Tax.setVisibility(View.VISIBLE);
                // Each payment icon is hidden when its flag is empty, and shown as selected only
                // when the flag is "1", so "0" shows it unselected.
                mIv_Tax.setSelected(mItemData.getUse_tax().equals("1") ? true : false);
            }
            // 카드
            if (TextUtils.isEmpty(mItemData.getUse_card())) {
                mIv_Card.setVisibility(View.GONE);
            } else {
                mIv_Card.setVisibility(View.VISIBLE);
                mIv_Card.setSelected(mItemData.getUse_card().equals("1") ? true : false);
            }
            // 알리페이
            if (TextUtils.isEmpty(mItemData.getUse_alipay())) {
                mIv_AliPay.setVisibility(View.GONE);
            } else {
                mIv_AliPay.setVisibility(View.VISIBLE);
                mIv_AliPay.setSelected(mItemData.getUse_alipay().equals("1") ? true : false);
            }
            // WeChat 페이
            if (TextUtils.isEmpty(mItemData.getUse_wechatpay())) {
                mIv_WeChatPay.setVisibility(View.GONE);
            } else {
                mIv_WeChatPay.setVisibility(View.VISIBLE);
                mIv_WeChatPay.setSelected(mItemData.getUse_wechatpay().equals("1") ? true : false);
            }
            //UnionPay
            if (TextUtils.isEmpty(mItemData.getUse_unionpay())) {
                mIv_UnionPay.setVisibility(View.GONE);
            } else {
                mIv_UnionPay.setVisibility(View.VISIBLE);
                mIv_UnionPay.setSelected(mItemData.getUse_unionpay().equals("1") ? true : false);
            }
        }
    }

    /**
     * Every shop action works on the shop stored under strKey.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_area_history_back:
                // Asks the host to swap in the screen identified by "100".
                onFragmentReplaceListener.onFragmentReplace(String.valueOf(100));
                break;
            case R.id.btn_shop_list_whishlist: //찜하기
                // The favourite request only starts for a known shop; its result comes back in
                // onCustomResponse2.
                if(mHashInfo.get(strKey) != null){
                    setWishShop(mHashInfo.get(strKey));
                }
                break;

            case R.id.view_shop:  //매장정보 보기
                // A non-empty PICK_NO opens the goods list regardless of shop type.
                if (!TextUtils.isEmpty(strPickNo)) { //마이픽
                    goActivity(GoodsListByShop.class);
                } else {
                    if (!TextUtils.isEmpty(mHashInfo.get(strKey).getRecomm_yn())) {
                        // For example, recomm_yn "1" with type 100 opens RecommendShopInfo, with
                        // type 402 MallRestHome, while with type 120 it falls through to
                        // notRecommendShop and opens RecommendMallInfo2.
                        if (nType != 120 && mHashInfo.get(strKey).getRecomm_yn().equals("1")) { //1: 추천 상점
                            if (nType == 402) { //레스토랑
                                goActivity(MallRestHome.class);
                            } else {
                                goActivity(RecommendShopInfo.class);
                            }
                        } else {
                            notRecommendShop();
                        }
                    } else {
                        notRecommendShop();
                    }
                }
                break;

            case R.id.btn_shop_list_reservation: //예약신청
                // Only shows a message; no booking is started.
                ToastHelper.showToast(getActivity(), getString(R.string.s725));
                break;

            case R.id.btn_curr_location_search:  //구글지도로 상점 위치 보기
                if(mHashInfo.get(strKey) != null){
                    goGoogleMap(mHashInfo.get(strKey).getLat(), mHashInfo.get(strKey).getLng());
                }
                break;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    /**
     * Starts the given screen for the selected shop, passing its POI number as NO and its POI name
     * as NAME.
     */
    private void goActivity(Class<?> cls){
        Intent intent = new Intent(mAct, cls);
        intent.putExtra("NO", mHashInfo.get(strKey).getPoi_no());
        intent.putExtra("NAME", mHashInfo.get(strKey).getPoi_name());
        // CLEAR_TOP brings back an existing instance of that activity in the task instead of
        // stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Picks the destination for shops that are not recommended, or for any shop on type 120.
     */
    private void notRecommendShop() {
        switch (nType) {
            case 120:
                goActivity(RecommendMallInfo2.class);
                break;
            case 402:  //음식점
                goActivity(MallRestHome.class);
                break;
            default:  //일반 상점

                // In the default branch a shop with category 50230 opens the goods list, any other
                // category opens ShopInfo, and a null category opens nothing.
                if (mHashInfo.get(strKey).getCategory_md_no() != null) {
                    if (mHashInfo.get(strKey).getCategory_md_no().equals("50230")) { //카테고리 50230
                        goActivity(GoodsListByShop.class);
                    } else {
                        if (nType != 402) {
                            goActivity(ShopInfo.class);
                        } else if (nType == 402) {  //레스토랑
                            goActivity(MallRestHome.class);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 292 re-runs the location permission check; the update callback is empty.
        if (requestCode == 292) {
            MyFusedLocationHelper mapHelper = new MyFusedLocationHelper();
            mapHelper.checkLocationPermission(mAct, new GpsUpdateListener() {
                @Override
                public void onGpsUpdated() {
                    // 위치업데이트 콜백
                }
            });
        }
    }

    /**
     * Makes the tapped marker the selection: every makeMarker marker is reset to red, the tapped
     * one turns blue on type 110, and its info window and the panel are shown.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        strKey = "" + marker.getPosition();
        // 일반 마크 redraw
        makeMarker(mArrShop, true);

        if(nType == 110){
            marker.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
        }

        // 클릭 마크 표시
        marker.showInfoWindow();

        // bottom 가맹점 정보
        mView_Shop.setVisibility(View.VISIBLE);
        makeBottomShopInfo(mHashInfo.get(strKey));
        // Returning true consumes the tap, so the map does not also run its default centring and
        // info-window behaviour.
        return true;
    }

    /**
     * Handles the favourite toggle response; only a successful call with body code "200" changes
     * the state.
     */
    @Override
    public void onCustomResponse2(Call<CodeItem> call, Response<CodeItem> response, String catNo) {
        super.onCustomResponse(call, response);
        if (response.isSuccessful()) {
            CodeItem mCodeInfo = response.body();
            if (mCodeInfo!= null && mCodeInfo.getCode().equals("200")) {
                // catNo "1" marks the shop as not favourited and any other value marks it as
                // favourited; the heart is then redrawn from the stored value.
                if (catNo.equals("1")) {
                    mHashInfo.get(strKey).setIs_tour_shop("0");
                } else {
                    mHashInfo.get(strKey).setIs_tour_shop("1");
                }
                // 찜 표시
                mIv_TourFavor.setSelected(mHashInfo.get(strKey).getIs_tour_shop().equals("1") ? true : false);
            }
        }
    }

    @Override
    public void onCustomFailure2(Call<CodeItem> call, Throwable t) {
        super.onCustomFailure(call, t);
        t.printStackTrace();
    }


    /**
     * Moves the camera to zoom 16 on the given coordinates, and does nothing if either string is
     * empty.
     */
    private void setLocation(String lat, String lng) {
        if (!lat.equals("") && !lng.equals("")) {
            last_Location = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(last_Location, 16));
        }
    }

    /**
     * Runs once the child map is ready; from this point mGoogleMap can be used.
     */
    @Override
    public void onMapReady(GoogleMap mGoogleMap) {
        this.mGoogleMap = mGoogleMap;

        this.mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
        // The my-location layer is enabled only when both fine and coarse location are granted;
        // otherwise only the button setting is applied.
        if (ActivityCompat.checkSelfPermission(mAct, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(mAct, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            this.mGoogleMap.setMyLocationEnabled(true); //현재 위치 아이콘 true:보임, false:비노출
            this.mGoogleMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                @Override
                public boolean onMyLocationButtonClick() {
                    // Asks to turn on GPS when it is off. Returning false keeps the map's default
                    // move to the user's position.
                    if (!config.checkGpsService(mAct)) {
                        MyFusedLocationHelper mapHelper = new MyFusedLocationHelper();
                        mapHelper.turnGpsOn(mAct);
                    }
                    return false;
                }
            });
        }

        // 좌표가 있는 첫 상점으로 카메라 이동 후 마커 표시
        if (mArrShop.size() > 0) {
            String strLat = "";
            String strLng = "";
            // Picks the first shop with non-empty coordinates; unlike the marker filter this
            // accepts "0.0", which would centre on latitude 0.
            for (int i = 0; i < mArrShop.size(); i++) {
                if(!TextUtils.isEmpty(mArrShop.get(i).getLat()) && !TextUtils.isEmpty(mArrShop.get(i).getLng())){
                    strLat = mArrShop.get(i).getLat();
                    strLng = mArrShop.get(i).getLng();
                    break;
                }
            }
            setLocation(strLat, strLng);
            // One shop gets the price-titled single marker; two or more get the fitted
            // multi-marker view, which moves the camera again.
            if (mArrShop.size() == 1) {
                makeOneMarker(mArrShop);
            }
            else {
                makeMarker(mArrShop, false);
            }
        }

        // Registered after the markers exist, so no click can reach an empty mHashInfo.
        this.mGoogleMap.setOnMarkerClickListener(this);
        this.mGoogleMap.setOnCameraIdleListener(this);

    }


    /**
     * Shows the current zoom rounded to the nearest integer, for example 15.6 as "16" and 15.4 as
     * "15".
     */
    @Override
    public void onCameraIdle() {
        int zoom = Math.round((mGoogleMap.getCameraPosition().zoom));
        mTv_ZoomLevel.setText(String.valueOf(zoom));
    }
}
