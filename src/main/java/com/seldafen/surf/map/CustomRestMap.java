/*
 * Shows the shops passed in under SHOP_LIST as markers on a Google map. Tapping a marker fills a
 * bottom panel with that shop's details. onCreate loads the extras and wires the views before
 * calling getMapAsync, so the list is ready when onMapReady places the markers. Each marker's
 * position string maps back to its shop through mHashInfo. The shop a marker tap stores in mItem
 * is the one the panel, detail, location and wish actions all work on. The wish button's selected
 * state changes only after the server answers in onCustomResponse2.
 */
package com.seldafen.surf.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.fragment.CustomMapFragment;
import com.seldafen.surf.gourmet.RecommendGourmetInfo;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 음식점 지도: 넘겨받은 음식점(SHOP_LIST)을 마커로 표시, 마커를 누르면 하단에 음식점 정보 (찜, 길찾기, 상세)
 */
public class CustomRestMap extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, View.OnClickListener {
    private ArrayList<CommShopListItem> mArrRest = new ArrayList<>();
    /**
     * The key is the text form of a marker's LatLng. Two shops with identical coordinates share
     * one key, so the later shop replaces the earlier one.
     */
    private HashMap<String, CommShopListItem> mHashInfo = new HashMap<>();  // 마커 위치 -> 음식점
    /**
     * Set by onMarkerClick, and read by every panel action and by the wish response.
     */
    private CommShopListItem mItem;                                         // 선택한 음식점

    private View mView_Rest;
    private TextView mTv_Name, mTv_NameLocal, mTv_Category, mTv_Distance;
    private View mBtn_Wish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_rest_map);
        initToolbar4(0);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            setToolbarTitle(bundle.getString("NAME", ""));
            // If the extra is missing, mArrRest keeps its empty list, and onMapReady then shows
            // the "no location" toast.
            if (bundle.getParcelableArrayList("SHOP_LIST") != null)
                mArrRest = bundle.getParcelableArrayList("SHOP_LIST");
        }

        mView_Rest = findViewById(R.id.ll_rest_map_info);
        mTv_Name = findViewById(R.id.tv_rest_map_name);
        mTv_NameLocal = findViewById(R.id.tv_rest_map_name_local);
        mTv_Category = findViewById(R.id.tv_rest_map_category);
        mTv_Distance = findViewById(R.id.tv_rest_map_distance);
        mBtn_Wish = findViewById(R.id.btn_rest_map_wish);

        mView_Rest.setOnClickListener(this);
        mBtn_Wish.setOnClickListener(this);
        findViewById(R.id.btn_rest_map_location).setOnClickListener(this);

        CustomMapFragment mapFragment = (CustomMapFragment) getSupportFragmentManager().findFragmentById(R.id.custom_map);
        // onMapReady runs later, once the map is ready, so mArrRest and the panel views must
        // already be set by this point.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.setOnMarkerClickListener(this);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        Marker marker = null;

        for (CommShopListItem item : mArrRest) {
            // 위도 경도 값 있는 음식점만 표시
            if (TextUtils.isEmpty(item.getLat()) || TextUtils.isEmpty(item.getLng()) || item.getLat().equals("0.0") || item.getLng().equals("0.0"))
                continue;

            // Double.parseDouble throws on non-numeric text. The check above only removes empty
            // values and the exact text "0.0".
            LatLng latLng = new LatLng(Double.parseDouble(item.getLat()), Double.parseDouble(item.getLng()));
            marker = googleMap.addMarker(new MarkerOptions().position(latLng).title(item.getPoi_name()));
            // Uses the same position-to-string form that onMarkerClick uses for lookup, so the two
            // must stay identical.
            mHashInfo.put("" + marker.getPosition(), item);
            builder.include(latLng);
        }

        // The count of distinct positions, not of shops, decides the camera. With none it shows a
        // toast. With one it zooms to level 16 on the last marker added and opens its panel. With
        // more it fits all markers in a 600 by 600 pixel area with no padding.
        if (mHashInfo.isEmpty()) {
            Toast.makeText(this, getString(R.string.s5486), Toast.LENGTH_SHORT).show();
        } else if (mHashInfo.size() == 1) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 16));
            // Calling the click handler directly shows the info window and the bottom panel for a
            // lone shop without a tap.
            onMarkerClick(marker);
        } else {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 600, 600, 0));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();

        // Looks up the shop by the marker's position string. The non-null use below relies on
        // every marker having been added to mHashInfo in onMapReady.
        mItem = mHashInfo.get("" + marker.getPosition());
        mView_Rest.setVisibility(View.VISIBLE);
        mTv_Name.setText(Html.fromHtml(mItem.getPoi_name()));
        // Prefers local_poi_name. When that is empty, it falls back to poi_name_local.
        mTv_NameLocal.setText(!TextUtils.isEmpty(mItem.getLocal_poi_name()) ? mItem.getLocal_poi_name() : mItem.getPoi_name_local());
        mTv_Category.setText(mItem.getCategory_name());
        mTv_Distance.setText(mItem.getDistance_txt());
        mBtn_Wish.setSelected("1".equals(mItem.getIs_tour_shop()));
        // Returning true tells the map the click is handled, so the map's default marker behaviour
        // does not run.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_rest_map_info: // 음식점 상세
                Intent intent = new Intent(this, RecommendGourmetInfo.class);
                // Detail screen extras: the shop number, FLAG "1" and TYPE 401.
                intent.putExtra("NO", mItem.getPoi_no());
                intent.putExtra("FLAG", "1");
                intent.putExtra("TYPE", 401);
                startActivity(intent);
                break;

            case R.id.btn_rest_map_wish: // 찜하기
                setWishRest(mItem);
                break;

            case R.id.btn_rest_map_location: // 구글지도로 위치 보기
                goGoogleMap(mItem.getLat(), mItem.getLng());
                break;
        }
    }

    /**
     * 찜 설정/해제시 처리
     */
    @Override
    public void onCustomResponse2(Call<CodeItem> call, Response<CodeItem> response, String isDelete) {
        // Only a successful response whose body code is "200" changes state. When isDelete is "1"
        // the wish flag becomes "0", otherwise it becomes "1", and the button follows the new
        // flag.
        if (response.isSuccessful() && response.body() != null && response.body().getCode().equals("200")) {
            mItem.setIs_tour_shop(isDelete.equals("1") ? "0" : "1");
            mBtn_Wish.setSelected(mItem.getIs_tour_shop().equals("1"));
        }
    }
}
