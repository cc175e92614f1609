/*
 * Shows the detail screen for one coupon shop. On creation it reads a coupon number from the
 * launching intent, requests that coupon's details over the network, fills the collapsing header's
 * title and image from the first returned item, and passes that item to a fragment that shows the
 * body. The loaded item is kept in mCouponViewItem, which the link button reads later to open a
 * PDF or web address; until a response arrives the button does nothing. The header title is
 * visible only while the app bar is fully collapsed.
 */
package com.seldafen.surf.coupon;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnFragmentReplaceListener;
import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.coupon.adapter.item.CouponViewItem;
import com.seldafen.surf.fragment.CouponShopViewFragment;
import com.seldafen.surf.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponShopView extends BaseActivity implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener, OnFragmentReplaceListener {
    private TextView mTv_Title;
    private ImageView mIv_Thumbnail;
    private View mView_Progressbar;
    private String strCouponNo = "";
    /**
     * First item of the last successful response. It stays null until then, which is why the link
     * button checks it.
     */
    private CouponViewItem mCouponViewItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, and the color is drawn only when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
        setContentView(R.layout.activity_coupon_shop_view);
        initView();

        // With no extras no request is made, and the screen keeps the layout as it was inflated.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // If the "NO" key is missing, an empty coupon number is still sent to the server.
            strCouponNo = extras.getString("NO", "");
            loadData();
        }
    }

    private void initView() {
        mView_Progressbar = findViewById(R.id.include_progress);
        mTv_Title = findViewById(R.id.tv_coupon_view_title);
        mIv_Thumbnail = findViewById(R.id.iv_coupon_view_thumbnail);
        AppBarLayout appBarLayoutBuy = findViewById(R.id.appbarlayot);
        appBarLayoutBuy.addOnOffsetChangedListener(this);

        findViewById(R.id.ll_coupon_view_back).setOnClickListener(this);
        findViewById(R.id.btn_coupon_view_go_link).setOnClickListener(this);
    }

    private void loadData() {
        if (NetworkUtils.isConnected((this))) {
            // The language code is upper-cased before it is sent, so "en" becomes "EN".
            String code_lang = new AppController().getLangCode(this);
            apiService.getPublicCouponShopView(strCouponNo, code_lang.toUpperCase(),
                    config.getCityLang(this), config.getCityNo(this), config.getLoginInfo(this).getNo()).enqueue(new Callback<ArrayList<CouponViewItem>>() {
                @Override
                public void onResponse(Call<ArrayList<CouponViewItem>> call, Response<ArrayList<CouponViewItem>> response) {
                    // The callback can arrive after the activity is gone. Returning here keeps it
                    // from touching dead views, and Glide.with rejects a destroyed activity.
                    if (isDestroyed()) return;
                    mView_Progressbar.setVisibility(View.GONE);
                    // Only the first element is used. A null or empty body just hides the progress
                    // view and leaves the title, image and fragment unset.
                    if (response.body() != null && !response.body().isEmpty()) {
                        mCouponViewItem = response.body().get(0);
                        mTv_Title.setText(mCouponViewItem.getLogo_title());
                        Glide.with(CouponShopView.this)
                                .load(mCouponViewItem.getTop_file_url())
                                .into(mIv_Thumbnail);
                        // This runs after mCouponViewItem is assigned, so the fragment's arguments
                        // carry the loaded item.
                        changeFragment();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<CouponViewItem>> call, Throwable t) {
                    mView_Progressbar.setVisibility(View.GONE);
                    t.printStackTrace();
                    Toast.makeText(CouponShopView.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // When offline, the progress view is hidden and a message is shown without any
            // request.
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(CouponShopView.this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    private void changeFragment() {
        Bundle bundle = new Bundle();
        // The item is Parcelable, so it can travel in the fragment's argument bundle.
        bundle.putParcelable("COUPON_LIST", mCouponViewItem);
        CouponShopViewFragment couponShopViewFragment = new CouponShopViewFragment();
        couponShopViewFragment.setArguments(bundle);
        switchFragment(couponShopViewFragment);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.ll_coupon_view_back:
                finish();
                break;
            case R.id.btn_coupon_view_go_link:
                // The link opens only when an item has loaded, its view_manager_yn is "0" and
                // clink is non-empty.
                if (mCouponViewItem != null && mCouponViewItem.getView_manager_yn().equals("0") && !TextUtils.isEmpty(mCouponViewItem.getClink())) {
                    // Any address containing ".pdf" anywhere, for example ".../menu.pdf?x=1", gets
                    // the PDF MIME type so a PDF viewer is chosen. If no such app exists, the
                    // exception is caught and the tap has no visible effect.
                    if (mCouponViewItem.getClink().contains(".pdf")) {
                        Uri pdf = Uri.parse(mCouponViewItem.getClink());
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setDataAndType(pdf, "application/pdf");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Other addresses use a plain view intent, so the handler is chosen by the
                        // URI's scheme.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse(mCouponViewItem.getClink()));
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when the bar is expanded and falls to minus the total scroll range
        // when it is collapsed. With a range of 300, an offset of -300 gives 300-300=0 and shows
        // the title, while -299 hides it.
        if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0)
            mTv_Title.setVisibility(View.VISIBLE);
        else
            mTv_Title.setVisibility(View.GONE);
    }

    @Override
    public void onFragmentReplace(Object fragment) {

    }

    @Override
    public void onFragmentReplace(String fragmentName) {

    }

    @Override
    public void onFragmentReplace(String fragmentName, String year) {

    }

    @Override
    public void onFragmentReplace(String strTitle, ArrayList<?> list) {

    }
}
