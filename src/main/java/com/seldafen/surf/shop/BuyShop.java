/*
 * Fetches a list of shops from the server for the tour, goods, city and sort order given in the
 * launching intent, shows them in one column, and returns the tapped shop's POI number and name to
 * the caller. onCreate reads the extras, sets the title and calls loadData, which enqueues a
 * Retrofit call with this activity as its callback. onResponse hides the progress view and passes
 * the list to initList, which either installs the adapter and tap handler or shows the empty text.
 * Leaving by either back path also returns RESULT_OK, but with empty strings, so an empty POI_NO
 * rather than the result code marks that nothing was chosen.
 */
package com.seldafen.surf.shop;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.RecyclerViewOnItemClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.adapter.BuyShopAdapter;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.TourGoodsShopListResponse;
import com.seldafen.surf.util.NetworkUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyShop extends BaseActivity implements View.OnClickListener, Callback<TourGoodsShopListResponse> {
    private RecyclerView mRecyclerView;
    private TextView mTv_Empty;
    private View mView_Progressbar;
    private TextView mTv_Title;

    /**
     * Set by onResponse and read by the tap handler by position, so it must be the same list the
     * adapter was given.
     */
    private ArrayList<CommShopListItem> mArrShopList;

    /**
     * These stay empty when the activity is started without extras.
     */
    private String strOrderBy = "";
    private String strTourNo = "";
    private String strGoodsNo = "";
    private String strCityNo = "";
    private String strName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));               // 상태바 변경. 5.0
        }

        setContentView(R.layout.activity_buy_shop);

        initToolbar();
        initView();

        Bundle extra = getIntent().getExtras();

        // Without extras loadData never runs, so no request is made and the list and empty text
        // keep their layout defaults.
        if (extra != null) {
            strTourNo = extra.getString("TOUR_NO", "");
            strGoodsNo = extra.getString("GOODS_NO", "");
            strOrderBy = extra.getString("ORDER_BY", "");
            strCityNo = extra.getString("CITY_NO", "");
            strName = extra.getString("NAME", "");

            mTv_Title.setText(strName);

            loadData();
        }
    }

    private void initToolbar() {
        LinearLayout ll_BackBtn = (LinearLayout) findViewById(R.id.tbToolbarLayoutBtn);
        mTv_Title = (TextView) findViewById(R.id.tbTitle);
        ll_BackBtn.setOnClickListener(this);
    }

    private void initView() {
        mView_Progressbar = findViewById(R.id.view_progressbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.RecyclerView_buy_shop);
        mTv_Empty = (TextView) findViewById(R.id.tv_buy_shop_empty);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
    }

    private void loadData() {
        boolean bConnect = NetworkUtils.isConnected(this);

        if (bConnect) {
            APIService request = retrofit.create(APIService.class);
            // The language code is upper-cased, so "en" is sent as "EN".
            String strLangCode = new AppController().getLangCode(this).toUpperCase();
            String strCityLang = config.getCityLang(this);

            Call<TourGoodsShopListResponse> call = request.getTourGoodsShopList(strLangCode, strCityLang, strTourNo, strGoodsNo, strCityNo, strOrderBy, config.getLat(this), config.getLng(this));
            // The call runs asynchronously, and Retrofit delivers onResponse or onFailure back on
            // the main thread, where the views can be touched.
            call.enqueue(this);
        } else {
            // When offline, only a toast is shown; neither the list nor the empty text is made
            // visible.
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    private void initList(final ArrayList<CommShopListItem> arrList) {
        if (arrList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);

            BuyShopAdapter mAdapter = new BuyShopAdapter(this, arrList, strOrderBy);
            mRecyclerView.setAdapter(mAdapter);
            // Each call adds another touch listener, but initList runs only once per response
            // here.
            mRecyclerView.addOnItemTouchListener(new RecyclerViewOnItemClickListener(this, mRecyclerView, new RecyclerViewOnItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    Intent intent = new Intent();
                    // The position indexes mArrShopList, which is the same list onResponse passed
                    // in as arrList, so it matches the adapter's rows.
                    intent.putExtra("POI_NO", mArrShopList.get(position).getPoi_no());
                    intent.putExtra("POI_NAME", mArrShopList.get(position).getPoi_name());

                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onItemLongClick(View v, int position) {
                }
            }));
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mTv_Empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tbToolbarLayoutBtn:
                // Same result as onBackPressed: empty POI fields mean no shop was picked.
                Intent intent = new Intent();
                intent.putExtra("POI_NO", "");
                intent.putExtra("POI_NAME", "");

                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("POI_NO", "");
        intent.putExtra("POI_NAME", "");

        // The result must be set before super.onBackPressed finishes the activity, or it would not
        // reach the caller.
        setResult(RESULT_OK, intent);

        super.onBackPressed();
    }

    @Override
    public void onResponse(Call<TourGoodsShopListResponse> call, Response<TourGoodsShopListResponse> response) {
        // Starting from an empty list makes an unsuccessful response show the empty text. A
        // successful response with a null body hides the progress view and nothing else.
        mArrShopList = new ArrayList<>();
        mView_Progressbar.setVisibility(View.GONE);

        if (response.isSuccessful()) {

            TourGoodsShopListResponse body = response.body();

            if (body != null) {
                mArrShopList = body.getList();

                initList(mArrShopList);
            }
        } else {
            initList(mArrShopList);
        }
    }

    @Override
    public void onFailure(Call<TourGoodsShopListResponse> call, Throwable t) {
        // On failure, only the progress view is hidden; the list and empty text are left unchanged
        // and no message is shown.
        mView_Progressbar.setVisibility(View.GONE);

        t.printStackTrace();
    }
}
