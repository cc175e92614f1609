/*
 * Shows a list of shops, passed in through the fragment arguments, as price-labelled markers on a
 * Google map, plus a detail panel for whichever marker is tapped. onCreate reads the pick number
 * and shop list. onCreateView binds the panel views, inflates one reusable marker layout and
 * requests the map asynchronously. onMapReady configures the map and calls makeMarker, which
 * renders each shop's label into a bitmap icon and records the shop in a map keyed by the marker's
 * position string. A marker tap stores that key and the list index, fills the panel, and later
 * button clicks and tour-shop responses act on that stored shop.
 */
package com.seldafen.surf.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.seldafen.surf.R;
import com.seldafen.surf.shop.GoodsListByShop;
import com.seldafen.surf.shop.ShopInfo;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.helper.ToastHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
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
 * 매장 지도
 */
public class ShopMapFragment extends BaseFragment implements GoogleMap.OnCameraChangeListener, GoogleMap.OnMarkerClickListener, View.OnClickListener, OnMapReadyCallback {
    /**
     * Set in onAttach only when the host is an AppCompatActivity; it is the context for inflating
     * the marker layout, rendering bitmaps and starting activities.
     */
    private AppCompatActivity   mAct;               // 현재 화면
    /**
     * Filled from the "SHOP_LIST" argument; each marker's snippet holds an index into this list.
     */
    private ArrayList<CommShopListItem> mArrShop;   // 매장 리스트
    /**
     * Keyed by the String form of a placed marker's LatLng; two shops at identical coordinates
     * share one key, so the later put replaces the earlier shop.
     */
    private HashMap<String, CommShopListItem> mHashInfo;  // 매장 정보
    private TextView            mTv_ZoomLevel;      // 현재 줌 레벨

    // 매장 정보
    private ImageView
            mIv_UnionPay,
            mIv_WeChatPay,
            mIv_AliPay,
            mIv_Card,
            mIv_Tax,
            mIv_TourFavor;      // 투어 찜 표시

    private TextView
            mTv_Name,
            mTv_NameLocal,
            mTv_Price,
            mTv_TaxPrice,
            mTv_Category,
            mTv_RegionName,
            mTv_Distance,
            mTv_Date,
            mTv_marker;

    /**
     * The marker root view is inflated once and reused: its label text is rewritten and then drawn
     * into a fresh bitmap for every marker.
     */
    private View    mMarker_root_view,              // 마커 뷰
                    mView_Shop;                     // 매장 정보 표시 전체 뷰
    /**
     * Holds only the options placed in the latest makeMarker run, used to compute the camera
     * bounds.
     */
    private List<MarkerOptions> markers;

    private GoogleMap mGoogleMap;

    /**
     * Read from the "PICK_NO" argument; the values 405, 402 and 333 make a panel click open the
     * goods list instead of the shop info screen.
     */
    private String  strPickNo           = "";
    /**
     * Position key of the last tapped marker, used to look up its shop in mHashInfo.
     */
    private String  strKey              = "";       // 해시맵 키
    /**
     * Index into mArrShop of the last tapped marker; it stays 0 until a marker is tapped.
     */
    private int     nPos                = 0;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        mHashInfo   = new HashMap<>();
        markers     = new ArrayList<>();

        // Without arguments, strPickNo stays empty and mArrShop stays null.
        Bundle arguments = getArguments();

        if (arguments != null){
            strPickNo = arguments.getString("PICK_NO", "");
            mArrShop  = arguments.getParcelableArrayList("SHOP_LIST");
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_map, container, false);

        // The map arrives later through onMapReady, so the views bound below are ready before
        // makeMarker runs.
        CustomMapFragment mapFragment = (CustomMapFragment) getChildFragmentManager().findFragmentById(R.id.custom_map);
        mapFragment.getMapAsync(this);

        mTv_ZoomLevel = view.findViewById(R.id.tv_zoom_level);
        view.findViewById(R.id.btn_back).setOnClickListener(this);

        initShop(view);
        // Needs mAct; the fragment lifecycle calls onAttach before onCreateView.
        setCustomMarkerView();
        return view;
    }

    /**
     * 매장 정보 표시 뷰 설정
     */
    private void initShop(View view){
        // These views are shared by every shop; onMarkerClick makes mView_Shop visible and
        // makeShopInfo rewrites their contents.
        mView_Shop          = view.findViewById(R.id.view_shop);
        mTv_Name            = view.findViewById(R.id.tv_shop_list_name);
        mTv_NameLocal       = view.findViewById(R.id.tv_shop_list_name_local);
        mTv_Price           = view.findViewById(R.id.tv_shop_list_price);
        mTv_TaxPrice        = view.findViewById(R.id.tv_shop_list_price_taxes);
        mTv_Category        = view.findViewById(R.id.tv_shop_list_floor);
        mTv_RegionName      = view.findViewById(R.id.tv_shop_list_category);
        mTv_Distance        = view.findViewById(R.id.tv_shop_list_distance);
        mTv_Date            = view.findViewById(R.id.tv_shop_list_date);
        mIv_Tax             = view.findViewById(R.id.iv_tax_refund);
        mIv_Card            = view.findViewById(R.id.iv_beri_card);
        mIv_AliPay          = view.findViewById(R.id.iv_beri_alipay);
        mIv_WeChatPay       = view.findViewById(R.id.iv_beri_wechatpay);
        mIv_UnionPay        = view.findViewById(R.id.iv_beri_unionpay);
        mIv_TourFavor       = view.findViewById(R.id.iv_tour_favor);

        view.findViewById(R.id.ll_shop_list_info).setVisibility(View.VISIBLE);
        view.findViewById(R.id.btn_shop_map_tour_favor).setOnClickListener(this);
        // The wish button is hidden on this screen while the tour favor button stays active.
        view.findViewById(R.id.btn_shop_map_wish).setVisibility(View.GONE);
        view.findViewById(R.id.btn_coupon).setOnClickListener(this);
        view.findViewById(R.id.btn_curr_location_search).setOnClickListener(this);

        mView_Shop.setOnClickListener(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof AppCompatActivity)
            mAct = (AppCompatActivity) context;
    }

    /*******************************************************************************************************************************************
     * 구글맵 화면 표시
     ******************************************************************************************************************************************/

    private void setCustomMarkerView() {
        mMarker_root_view = View.inflate(mAct, R.layout.custom_marker_layout, null);
        mTv_marker = mMarker_root_view.findViewById(R.id.tv_marker);
    }

    /**
     * 마커 표시
     */
    private void makeMarker(ArrayList<CommShopListItem> arrMainSub) {
        // Clearing both collections keeps bounds and keys from a previous run out of this one;
        // markers already on the map are not removed here.
        markers.clear();
        mHashInfo.clear();

        for (int i = 0; i < arrMainSub.size(); i++){
            CommShopListItem item = arrMainSub.get(i);
            MarkerOptions markerOptions = new MarkerOptions();

            // Skips shops whose latitude or longitude is "0.0" or empty, and shops whose price
            // text is exactly "0"; a null price text still passes. For example lat "37.5", lng
            // "127.0" with price "0" is skipped.
            if (!item.getLat().equals("0.0") && !item.getLat().equals("") && !item.getLng().equals("0.0") && !item.getLng().equals("")
                    && (item.getGoods_price_txt() == null || !item.getGoods_price_txt().equals("0"))){

                // The label is the currency followed by the price text, so "$" and "12" give
                // "$12"; with no currency the label is blank.
                if (item.getCurrency() != null && !TextUtils.isEmpty(item.getCurrency())){
                    String strPrice = item.getCurrency() + item.getGoods_price_txt();

                    mTv_marker.setText(strPrice);
                } else {
                    mTv_marker.setText("");
                }

                // Latitude and longitude must parse as doubles at this point.
                markerOptions.position(new LatLng(Double.parseDouble(item.getLat()), Double.parseDouble(item.getLng())));
                markerOptions.title(item.getCurrency() + item.getGoods_price_txt());
                // The snippet carries the index i into the list passed in, which onMarkerClick
                // turns back into nPos.
                markerOptions.snippet(String.valueOf(i));
                // Rendering right after setText lets each icon capture its own label even though
                // the view is shared.
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(mAct, mMarker_root_view)));
                markers.add(markerOptions);
                // Needs mGoogleMap, so this only works once onMapReady has run; the key is the
                // added marker's LatLng as a String.
                mHashInfo.put("" + (mGoogleMap.addMarker(markerOptions)).getPosition(), item);
            }
        }

        if(markers.size()>0){
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            for(int i = 0 ; i < markers.size(); i++) {
                LatLng locationLatLng = (markers.get(i)).getPosition();
                builder.include(new LatLng(locationLatLng.latitude, locationLatLng.longitude));
            }

            LatLngBounds bounds = builder.build();
            // Fits every placed marker into a 600 by 600 pixel area with no padding; a single
            // marker gives a one-point bounds.
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 600, 600, 0));
        }
    }

    /**
     * The screen's pixel sizes are passed straight in as measure specs; their mode bits are zero,
     * so they act as UNSPECIFIED and the view takes its wrapped content size, which then sizes the
     * ARGB_8888 bitmap. The context must be an Activity because of the cast.
     */
    private Bitmap createDrawableFromView(Context context, View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        System.gc();
        return bitmap;
    }

    /**
     * 매장 정보 설정
     */
    private void makeShopInfo(CommShopListItem item){
        // Price, tax price and date are always hidden in this panel; the local name and group name
        // appear only when non-empty.
        mTv_Name.setText(item.getPoi_name());
        if (!TextUtils.isEmpty(item.getLocal_poi_name())){
            mTv_NameLocal.setVisibility(View.VISIBLE);
            mTv_NameLocal.setText(item.getLocal_poi_name());
        } else
            mTv_NameLocal.setVisibility(View.GONE);

        mTv_Price.setVisibility(View.GONE);
        mTv_TaxPrice.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(item.getPoi_group_name())){
            mTv_Category.setVisibility(View.VISIBLE);
            mTv_Category.setText(item.getPoi_group_name());
        } else
            mTv_Category.setVisibility(View.GONE);

        // The category name is parsed as HTML so any markup in it renders as styled text.
        mTv_RegionName.setText(Html.fromHtml(item.getCategory_name()));
        mTv_Distance.setText(item.getDistance_txt());
        mTv_Date.setVisibility(View.GONE);

        // A flag value of "1" selects the icon and any other value deselects it.
        mIv_TourFavor.setSelected(item.getIs_tour_shop().equals("1"));
        mIv_Tax.setSelected(item.getUse_tax().equals("1"));
        mIv_Card.setSelected(item.getUse_card().equals("1"));
        mIv_AliPay.setSelected(item.getUse_alipay().equals("1"));
        mIv_WeChatPay.setSelected(item.getUse_wechatpay().equals("1"));
        mIv_UnionPay.setSelected(item.getUse_unionpay().endsWith("1"));
    }

    @Override
    public void onClick(View view) {
        // The panel, favor and location actions all depend on nPos and strKey, which are set by
        // the last marker tap.
        switch(view.getId()){
            case R.id.btn_back:
                System.gc();
                mAct.finish();
                break;

            case R.id.btn_shop_map_tour_favor:
                setWishShop(mArrShop.get(nPos));
                break;

            case R.id.view_shop:
                // Both branches pass the shop's poi number under "NO" and differ only in the
                // screen opened.
                if (strPickNo.equals("405") || strPickNo.equals("402") || strPickNo.equals("333")){
                    Intent intent = new Intent(mAct, GoodsListByShop.class);
                    intent.putExtra("NO", mHashInfo.get(strKey).getPoi_no());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mAct, ShopInfo.class);
                    intent.putExtra("NO", mHashInfo.get(strKey).getPoi_no());
                    startActivity(intent);
                }
                break;

            case R.id.btn_coupon:
                ToastHelper.showToast(mAct, getString(R.string.s725));
                break;

            case R.id.btn_curr_location_search:
                // Passes the tapped shop's coordinate strings on to goGoogleMap.
                goGoogleMap(mArrShop.get(nPos).getLat(), mArrShop.get(nPos).getLng());
                break;
        }
    }

    @Override
    public void onLowMemory(){
        super.onLowMemory();
        System.gc();
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        // The zoom is rounded to the nearest level and shown as a float, so 14.6 displays as
        // "15.0".
        float fValue = Math.round(position.zoom);
        mTv_ZoomLevel.setText(String.valueOf(fValue));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The key is rebuilt exactly as in makeMarker, so the lookup finds the shop stored for
        // this marker.
        nPos   = Integer.valueOf(marker.getSnippet());
        strKey = "" + marker.getPosition();

        mView_Shop.setVisibility(View.VISIBLE);
        makeShopInfo(mHashInfo.get(strKey));
        // Returning true consumes the tap, so the map's default info window and camera move do not
        // happen.
        return true;
    }

    /**
     * 투어샵 설정/해제시 처리
     */
    @Override
    public void onCustomResponse2(Call<CodeItem> call, final Response<CodeItem> response, final String tourShopFlag) {
        super.onCustomResponse(call, response);

        if (response.isSuccessful()){
            // Success needs both an HTTP success and a body code of "200".
            if (response.body() != null && response.body().getCode().equals("200")){
                // tourShopFlag is the state before the request: "1" becomes "0", anything else
                // becomes "1"; the stored item is the same object held in mArrShop, so the list
                // sees the change too.
                if (tourShopFlag.equals("1"))
                    mHashInfo.get(strKey).setIs_tour_shop("0");
                else
                    mHashInfo.get(strKey).setIs_tour_shop("1");

                mIv_TourFavor.setSelected(mHashInfo.get(strKey).getIs_tour_shop().equals("1"));
            }
        }
    }

    @Override
    public void onCustomFailure2(Call<CodeItem> call,
                                 Throwable t) {
        super.onCustomFailure(call, t);
        // A failed request only prints its stack trace; the icon keeps its previous state.
        t.printStackTrace();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // Showing the my-location layer needs location permission to be granted before this point.
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        mGoogleMap.getUiSettings().setMapToolbarEnabled(true);
        mGoogleMap.setMyLocationEnabled(true);

        if (mArrShop.size() > 0) {
            for (int i=0; i<mArrShop.size(); i++) {

                if(!TextUtils.isEmpty(mArrShop.get(i).getLat()) && !TextUtils.isEmpty(mArrShop.get(i).getLng())) {
                    mArrShop.get(i).getLat();
                    mArrShop.get(i).getLng();
                    break;
                }
            }
            // Markers are built only for a non-empty list; the listeners below are registered
            // after the markers are placed.
            makeMarker(mArrShop);
        }

        mGoogleMap.setOnMarkerClickListener(this);
        mGoogleMap.setOnCameraChangeListener(this);
    }

}
