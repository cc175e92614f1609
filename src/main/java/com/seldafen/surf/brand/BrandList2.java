/*
 * Shows the shopping brand list for the current city with a wish toggle on each row. It uses the
 * shared apiService with plain Retrofit callbacks: onCreate enqueues getBrandList, onResponse
 * binds the list or shows the empty text, and onFailure hides the progress view and shows a toast.
 * A wish tap stores the row position in nValue, which onCustomResponse reuses when the result
 * arrives.
 */
package com.seldafen.surf.brand;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.brand.adapter.BrandListAdapter2;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 쇼핑 브랜드 목록 (CityHomeFragment) : getBrandList, 항목 -> BrandShopList (BrandListAdapter2), 찜하기
 */
public class BrandList2 extends BaseActivity implements Callback<ArrayList<CommShopListItem>> {
    private ArrayList<CommShopListItem> mArrBrand = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private TextView mTv_Empty;
    private View mView_Progressbar;
    /**
     * Row position of the last tapped wish button.
     */
    private int nValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_list2);
        initToolbar4(0);
        setToolbarTitle(R.string.brand_list_title);

        mRecyclerView = findViewById(R.id.recyclerView_brand_list);
        mTv_Empty = findViewById(R.id.tv_brand_list_empty);
        mView_Progressbar = findViewById(R.id.view_progressbar);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // When offline, only a toast is shown and the list stays without an adapter.
        if (NetworkUtils.isConnected(this)) {
            mView_Progressbar.setVisibility(View.VISIBLE);
            // enqueue runs the call off the main thread, and Retrofit on Android delivers
            // onResponse and onFailure on the main thread, so views are updated there directly.
            apiService.getBrandList(config.getCityNo(this), new AppController().getLangCode(this).toUpperCase(),
                    config.getCityLang(this), config.getLoginInfo(this).getNo()).enqueue(this);
        } else {
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /** 행의 찜 버튼 (ll_brand_list_tour_favor, tag = 위치) */
    public void onClickHandler(View v) {
        if (v.getId() == R.id.ll_brand_list_tour_favor) {
            // Saved for onCustomResponse, which notifies this row when the wish call returns.
            nValue = (int) v.getTag();
            setWishBrand(mArrBrand.get(nValue));
        }
    }

    @Override
    public void onResponse(Call<ArrayList<CommShopListItem>> call, Response<ArrayList<CommShopListItem>> response) {
        mView_Progressbar.setVisibility(View.GONE);
        // An error status or an empty body keeps the previous list, which starts empty, so the
        // empty text shows and an adapter is still set.
        if (response.isSuccessful() && response.body() != null) {
            mArrBrand = response.body();
        }
        mTv_Empty.setVisibility(mArrBrand.isEmpty() ? View.VISIBLE : View.GONE);
        mRecyclerView.setAdapter(new BrandListAdapter2(this, mArrBrand, Glide.with(this)));
    }

    @Override
    public void onFailure(Call<ArrayList<CommShopListItem>> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        Toast.makeText(this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }

    /** setWishBrand 결과 (type "1" = 찜 해제) */
    @Override
    public void onCustomResponse(Call<CodeItem> call, Response<CodeItem> response, String type) {
        CodeItem item = response.body();
        if (item != null && item.getCode().equals("200")) {
            setIsWishBrand(mArrBrand, type, nValue);
            mRecyclerView.getAdapter().notifyItemChanged(nValue);
        }
    }
}
