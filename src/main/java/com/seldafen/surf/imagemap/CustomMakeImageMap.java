/*
 * Loads a mall floor map for the NO and FLOOR_NO extras and draws it at the image's own pixel size
 * inside vertical and horizontal scroll views. onResponse passes a reply with an image to makeMap;
 * any other reply shows the no-floor-map toast. makeMap lays facility icons and shop labels over
 * the image by margins, highlights the label matching SUB_NO and scrolls to it after layout.
 * Tapping a label opens restaurant or shop details. The pending call is kept so onDestroy can
 * cancel it.
 */
package com.seldafen.surf.imagemap;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.gourmet.RecommendGourmetInfo;
import com.seldafen.surf.imagemap.item.EquipListItem;
import com.seldafen.surf.imagemap.item.MallFloorMapViewResponse;
import com.seldafen.surf.imagemap.item.PointItem;
import com.seldafen.surf.mall.adapter.item.FloorImgItem;
import com.seldafen.surf.shop.RecommendShopInfo;
import com.seldafen.surf.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 층 지도: 층 이미지 위에 매장 위치(포인트)와 편의시설 표시, 넘겨받은 매장(SUB_NO)은 강조. 포인트를 누르면 매장 상세
 * (NO: 쇼핑몰, FLOOR_NO, FLOOR_NAME, SUB_NO/SUB_NAME: 매장)
 */
public class CustomMakeImageMap extends BaseActivity implements Callback<MallFloorMapViewResponse>, View.OnClickListener {
    private ScrollView mSv_Map;
    private HorizontalScrollView mHsv_Map;
    private FrameLayout mFl_Map;
    private ImageView mIv_Floor;

    private String strNo = "";
    private String strFloorNo = "";
    private String strSubNo = "";

    /**
     * Kept only so onDestroy can cancel a request still in flight.
     */
    private Call<MallFloorMapViewResponse> mCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_make_image_map);
        initToolbar4(0);

        mSv_Map = findViewById(R.id.sv_custom_make_image_map);
        mHsv_Map = findViewById(R.id.hsv_custom_make_image_map);
        mFl_Map = findViewById(R.id.fl_custom_make_image_map);
        mIv_Floor = findViewById(R.id.iv_custom_make_image_map);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            strNo = extras.getString("NO", "");
            strFloorNo = extras.getString("FLOOR_NO", "");
            strSubNo = extras.getString("SUB_NO", "");
            setToolbarTitle(extras.getString("FLOOR_NAME", ""));

            TextView tvSubName = findViewById(R.id.tv_custom_make_image_map_sub_name);
            // The sub name is shown as HTML only when present; otherwise the label keeps its
            // layout visibility.
            if (!TextUtils.isEmpty(extras.getString("SUB_NAME"))) {
                tvSubName.setVisibility(View.VISIBLE);
                tvSubName.setText(Html.fromHtml(extras.getString("SUB_NAME")));
            }
        }

        loadData();
    }

    private void loadData() {
        if (NetworkUtils.isConnected(this)) {
            // Sends the screen width in pixels as a string, and the SUB_NO of the shop to
            // highlight.
            Call<MallFloorMapViewResponse> call = apiService.getMallFloorMapView(new AppController().getLangCode(this).toUpperCase(),
                    String.valueOf(getResources().getDisplayMetrics().widthPixels),
                    strNo,
                    strFloorNo,
                    config.getCityNo(this),
                    config.getCityLang(this),
                    strSubNo);
            mCall = call;
            call.enqueue(this);
        } else {
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling makes Retrofit call onFailure with a cancelled call, which onFailure ignores.
        if (mCall != null)
            mCall.cancel();
        super.onDestroy();
    }

    @Override
    public void onResponse(Call<MallFloorMapViewResponse> call, Response<MallFloorMapViewResponse> response) {
        MallFloorMapViewResponse result = response.body();

        // The reply must be a success with meta and an image; an empty or error body lands in the
        // else branch.
        if (response.isSuccessful() && result != null && result.getMeta() != null && result.getMeta().getImage() != null) {
            makeMap(result);
        } else {
            Toast.makeText(this, getString(R.string.maps_no_floor_map), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<MallFloorMapViewResponse> call, Throwable t) {
        // Cancelled from onDestroy: no toast for a screen that is gone.
        if (call.isCanceled())
            return;
        t.printStackTrace();
        Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
    }

    /**
     * 층 이미지(응답의 해상도, 픽셀) 위에 편의시설과 매장 포인트(lng: x, lat: y) 배치
     */
    private void makeMap(MallFloorMapViewResponse result) {
        FloorImgItem image = result.getMeta().getImage();
        // The image view takes the reply's width and height in pixels, unscaled, so point and
        // facility coordinates line up with image pixels; the scroll views pan across it.
        mIv_Floor.setLayoutParams(new FrameLayout.LayoutParams(image.getWidth(), image.getHeight()));
        Glide.with(this).load(image.getUrl()).into(mIv_Floor);

        for (EquipListItem equip : result.getEquip_list()) {
            ImageView ivEquip = new ImageView(this);
            ivEquip.setContentDescription(equip.getEquip_name());
            // Each facility icon is placed at its x and y with its own size; its name serves only
            // as the content description.
            mFl_Map.addView(ivEquip, getParams(equip.getEquip_x(), equip.getEquip_y(), equip.getEquip_width(), equip.getEquip_height()));
            Glide.with(this).load(equip.getEquip_url()).into(ivEquip);
        }

        View vSub = null;
        for (PointItem point : result.getPoi_list()) {
            // Points without both coordinates are skipped, which also keeps parseDouble from
            // getting an empty string.
            if (TextUtils.isEmpty(point.getLat()) || TextUtils.isEmpty(point.getLng()))
                continue;

            // SUB_NO may match either poi_no or no; an empty SUB_NO never matches, so nothing is
            // highlighted.
            boolean isSub = !TextUtils.isEmpty(strSubNo) && (strSubNo.equals(point.getPoi_no()) || strSubNo.equals(point.getNo()));

            TextView tvPoint = new TextView(this);
            tvPoint.setText(point.getName());
            tvPoint.setTextSize(11);
            tvPoint.setPadding(6, 3, 6, 3);
            tvPoint.setTextColor(getResources().getColor(R.color.color_white));
            tvPoint.setBackgroundColor(getResources().getColor(isSub ? R.color.color_ff7200 : R.color.color_333333));
            tvPoint.setSelected(isSub);
            tvPoint.setTag(point);
            tvPoint.setOnClickListener(this);
            // lng is used as x and lat as y, parsed as a double then truncated, so "120.7" gives a
            // margin of 120.
            mFl_Map.addView(tvPoint, getParams((int) Double.parseDouble(point.getLng()), (int) Double.parseDouble(point.getLat()),
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // If several points match, the last one drawn is the one scrolled to.
            if (isSub)
                vSub = tvPoint;
        }

        // 넘겨받은 매장이 보이도록
        if (vSub != null) {
            final View v = vSub;
            // Drawn last in the FrameLayout, so it sits above labels that overlap it.
            v.bringToFront();
            // Posted so it runs after layout, when getTop, getLeft and the scroll views' sizes are
            // known. With a top of 900 and a height of 600 it scrolls to 600, centring the label;
            // ScrollView clamps values out of range.
            mSv_Map.post(new Runnable() {
                @Override
                public void run() {
                    mSv_Map.scrollTo(0, v.getTop() - mSv_Map.getHeight() / 2);
                    mHsv_Map.scrollTo(v.getLeft() - mHsv_Map.getWidth() / 2, 0);
                }
            });
        }
    }

    /**
     * The margins place the child inside the FrameLayout, measured from its top-left corner.
     */
    private FrameLayout.LayoutParams getParams(int x, int y, int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        return params;
    }

    /**
     * 포인트 클릭: 층 매장 목록과 같이 음식점(4836)은 음식점 상세, 그 외는 매장 상세
     */
    @Override
    public void onClick(View v) {
        // Only the point labels get this listener, and each carries its PointItem as its tag.
        PointItem point = (PointItem) v.getTag();

        // Category "4836" opens RecommendGourmetInfo, and any other category opens
        // RecommendShopInfo. Either way NO is poi_no, even for a point matched by no.
        Intent intent = new Intent(this, "4836".equals(point.getCategory_lg_no()) ? RecommendGourmetInfo.class : RecommendShopInfo.class);
        intent.putExtra("NO", point.getPoi_no());
        startActivity(intent);
    }
}
