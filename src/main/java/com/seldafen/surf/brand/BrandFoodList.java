/*
 * Shows the list of food brands for the current city and lets the user toggle a brand as wished.
 * On create it requests the list through an RxJava2 call, shows a progress view while waiting,
 * then binds the result to BrandFoodListAdapter or shows the empty text. A wish tap stores the row
 * position in nValue, and onCustomResponse later uses that same position to update the list and
 * redraw the row.
 */
package com.seldafen.surf.brand;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.brand.adapter.BrandFoodListAdapter;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.Response;

/**
 * 맛집 브랜드 목록 (GourmetHomeFragment) : getBrandFoodList, 항목 -> BrandFoodShopList (BrandFoodListAdapter), 찜하기
 */
public class BrandFoodList extends BaseActivity {
    /**
     * This field is replaced wholesale by the loaded list, and row clicks index into it, so it
     * must stay the same list the adapter was given.
     */
    private ArrayList<CommShopListItem> mArrBrand = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private TextView mTv_Empty;
    private View mView_Progressbar;
    /**
     * Position of the last tapped wish button, kept until the wish result arrives.
     */
    private int nValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_list2);
        initToolbar4(0);
        setToolbarTitle(R.string.brand_food_list_title);

        mRecyclerView = findViewById(R.id.recyclerView_brand_list);
        mTv_Empty = findViewById(R.id.tv_brand_list_empty);
        mView_Progressbar = findViewById(R.id.view_progressbar);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        loadData();
    }

    private void loadData() {
        // Without a connection only a toast is shown: the progress view stays hidden and no
        // adapter is set.
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
            return;
        }
        mView_Progressbar.setVisibility(View.VISIBLE);
        // An RxJava2 call adapter is added to a copy of the shared Retrofit so that this call can
        // return an observable. The request runs on the io scheduler, and both callbacks run on
        // the main thread, where views may be touched.
        retrofit.newBuilder().addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(APIService.class)
                .getBrandFoodList(config.getCityNo(this), new AppController().getLangCode(this).toUpperCase(),
                        config.getCityLang(this), config.getLoginInfo(this).getNo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<CommShopListItem>>() {
                    @Override
                    public void accept(ArrayList<CommShopListItem> list) {
                        mView_Progressbar.setVisibility(View.GONE);
                        // The adapter below is given this same list instance.
                        mArrBrand = list;
                        mTv_Empty.setVisibility(mArrBrand.isEmpty() ? View.VISIBLE : View.GONE);
                        mRecyclerView.setAdapter(new BrandFoodListAdapter(BrandFoodList.this, mArrBrand, Glide.with(BrandFoodList.this)));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        mView_Progressbar.setVisibility(View.GONE);
                        t.printStackTrace();
                        Toast.makeText(BrandFoodList.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** 행의 찜 버튼 (ll_brand_list_tour_favor, tag = 위치) */
    public void onClickHandler(View v) {
        if (v.getId() == R.id.ll_brand_list_tour_favor) {
            // The tag must be an Integer row position set on the button; any other tag makes this
            // cast throw.
            nValue = (int) v.getTag();
            setWishBrand(mArrBrand.get(nValue));
        }
    }

    /** setWishBrand 결과 (type "1" = 찜 해제) */
    @Override
    public void onCustomResponse(Call<CodeItem> call, Response<CodeItem> response, String type) {
        CodeItem item = response.body();
        if (item != null && item.getCode().equals("200")) {
            setIsWishBrand(mArrBrand, type, nValue);
            // Redraws only the tapped row, using the position saved in onClickHandler.
            mRecyclerView.getAdapter().notifyItemChanged(nValue);
        }
    }
}
