/*
 * Shows the details of one goods item. onCreate tints the status bar, inflates the layout and
 * binds the views, then reads the goods number from the intent extras and queues a Retrofit
 * request with this activity as its callback. onResponse hides the progress view and keeps the
 * first item of the returned info list. makeInfo then fills the thumbnail through Glide, the
 * toolbar title, the price, the brand and the HTML description. onFailure only hides the progress
 * view and prints the stack trace.
 */
package com.seldafen.surf.goods;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.goods.adapter.item.GoodsResponse;
import com.seldafen.surf.network.APIService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoodsInfo extends BaseActivity implements Callback<GoodsResponse>{
    /**
     * Comes from the "NO" extra, defaulting to "" when that key is absent, and is sent as the
     * first request argument.
     */
    private String strGoodsNo;

    private TextView mTv_Brand;
    private TextView mTv_Price;
    private TextView mTv_Desc;
    private ImageView mIv_Thumbnail;

    /**
     * Stays null until a successful response with a non-empty list, so makeInfo checks it first.
     */
    private GoodsItem mGoodsItem;
    private View mView_Progressbar;
    private RequestManager mRequestManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_goods_info);

        initToolbar4(0);
        // This must run before loadData, because the callbacks use mView_Progressbar and
        // mRequestManager, which initView assigns.
        initView();

        Bundle extras = getIntent().getExtras();
        // Without extras no request is sent, and nothing hides the progress view.
        if(extras != null){
            strGoodsNo = extras.getString("NO","");
            loadData();
        }
    }

    private void initView() {
        mRequestManager = Glide.with(this);

        mView_Progressbar = findViewById(R.id.rl_progressbar);

        mTv_Price = (TextView)findViewById(R.id.tv_goods_info_price);
        mTv_Brand = (TextView)findViewById(R.id.tv_goods_info_brand);
        mTv_Desc = (TextView)findViewById(R.id.tv_goods_info_desc);
        mIv_Thumbnail = (ImageView)findViewById(R.id.iv_goods_info_thumbnail);

    }

    private void loadData() {
        APIService apiService = retrofit.create(APIService.class);

        Call<GoodsResponse> call = apiService.getGoodsInfo(strGoodsNo, config.getCityNo(this), new AppController().getLangCode(this).toUpperCase(), config.getCityLang(this),  config.getLoginInfo(this).getNo());
        call.enqueue(this);
    }

    private void makeInfo() {

        if(mGoodsItem != null){
            // A null or empty URL skips the load, leaving the layout's image in place.
            if(!TextUtils.isEmpty(mGoodsItem.getThumb_url()))
                mRequestManager.load(mGoodsItem.getThumb_url()).into(mIv_Thumbnail);

            setToolbarTitle(mGoodsItem.getGoods_name());

            mTv_Price.setText(mGoodsItem.getGoods_price_txt());
            mTv_Brand.setText(mGoodsItem.getBrand_name());
            mTv_Desc.setText(Html.fromHtml(mGoodsItem.getDesc()));

        }
    }

    @Override
    public void onResponse(Call<GoodsResponse> call, Response<GoodsResponse> response) {
        mView_Progressbar.setVisibility(View.GONE);
        // A non-2xx response only hides the progress view and leaves the text views unfilled.
        if (response.isSuccessful()){
            GoodsResponse body = response.body();

            if(body != null){
                // Only index 0 is shown; a list of three items still displays just the first.
                if(body.getInfo_list().size() > 0){
                    mGoodsItem = body.getInfo_list().get(0);
                    makeInfo();
                }
            }
        }

    }

    @Override
    public void onFailure(Call<GoodsResponse> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
    }
}
