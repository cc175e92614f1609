/*
 * Shows the account's summary counts as three grouped menus. onResume calls loadData, which
 * requests getMyPage for the logged-in user. onResponse then turns the returned counts into trip,
 * shopping and gourmet groups for MyPageGroupAdapter. The list is requested and rebuilt on every
 * resume, so counts changed on other screens appear when the user comes back.
 */
package com.seldafen.surf.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.MyPageGroupAdapter;
import com.seldafen.surf.adapter.item.MyPageGroupItem;
import com.seldafen.surf.adapter.item.MyPageItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.util.NetworkUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 마이페이지 : getMyPage 의 건수로 메뉴 그룹(여행, 쇼핑, 맛집)을 만든다. 메뉴 번호는 MyPageAdapter 의 화면 이동 번호
 */
public class MyPage extends BaseActivity implements Callback<MyPageItem> {
    private RecyclerView mRecyclerView;
    private View mView_Progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_page);
        initToolbar4(0);
        setToolbarTitle(R.string.my_page_title);

        mView_Progressbar = findViewById(R.id.view_progressbar);
        mRecyclerView = findViewById(R.id.RecyclerView_my_page);
        // The layout manager is set once here, while the adapter is replaced on each reply.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 하위 화면에서 찜/예약이 바뀌었을 수 있어 돌아올 때마다 다시 읽는다
        loadData();
    }

    private void loadData() {
        // When offline, the list keeps whatever it showed before and only a toast appears.
        if (NetworkUtils.isConnected(this)) {
            mView_Progressbar.setVisibility(View.VISIBLE);
            apiService.getMyPage(config.getLoginInfo(this).getNo(), new AppController().getLangCode(this)).enqueue(this);
        } else {
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each entry pairs a fixed number, a title and a count from the reply. Numbers 0 and 1 are the
     * trip group, 2 to 5 shopping and 6 to 8 gourmet, giving nine entries in three groups; e.g.
     * favourite goods is 3 with goods_cnt.
     */
    private void initList(MyPageItem cnt) {
        ArrayList<MyPageItem> arrTour = new ArrayList<>();
        arrTour.add(new MyPageItem(0, getString(R.string.my_page_plan_trip), cnt.getTravel_cnt()));
        arrTour.add(new MyPageItem(1, getString(R.string.my_page_past_trip), cnt.getOld_travel_cnt()));

        ArrayList<MyPageItem> arrShopping = new ArrayList<>();
        arrShopping.add(new MyPageItem(2, getString(R.string.s6673), cnt.getShop_cnt()));
        arrShopping.add(new MyPageItem(3, getString(R.string.my_page_favor_goods), cnt.getGoods_cnt()));
        arrShopping.add(new MyPageItem(4, getString(R.string.my_page_coupon), cnt.getCoupon_cnt()));
        arrShopping.add(new MyPageItem(5, getString(R.string.my_page_rsv_shopping), cnt.getReserve_cnt()));

        ArrayList<MyPageItem> arrGourmet = new ArrayList<>();
        arrGourmet.add(new MyPageItem(6, getString(R.string.my_page_favor_rest), cnt.getRest_cnt()));
        arrGourmet.add(new MyPageItem(7, getString(R.string.my_page_order), cnt.getOrder_cnt()));
        arrGourmet.add(new MyPageItem(8, getString(R.string.my_page_rest_rsv), cnt.getRsv_cnt()));

        ArrayList<MyPageGroupItem> arrGroup = new ArrayList<>();
        arrGroup.add(new MyPageGroupItem(getString(R.string.my_page_group_trip), arrTour));
        arrGroup.add(new MyPageGroupItem(getString(R.string.my_page_group_shopping), arrShopping));
        arrGroup.add(new MyPageGroupItem(getString(R.string.my_page_group_gourmet), arrGourmet));

        // A new adapter replaces the old one, so the whole list is rebuilt on each successful
        // reply.
        mRecyclerView.setAdapter(new MyPageGroupAdapter(this, arrGroup));
    }

    @Override
    public void onResponse(Call<MyPageItem> call, Response<MyPageItem> response) {
        mView_Progressbar.setVisibility(View.GONE);
        // Error statuses and null bodies only hide the progress bar and leave the previous list on
        // screen.
        if (response.isSuccessful() && response.body() != null) {
            initList(response.body());
        }
    }

    @Override
    public void onFailure(Call<MyPageItem> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        Toast.makeText(this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }
}
