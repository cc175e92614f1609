/*
 * Shows the detail page of one recommended coupon. Its number arrives in the NO extra, and a TYPE
 * extra decides where back navigation goes. onCreate wires the views and requests the detail only
 * when extras exist; the first item of the reply fills the header images and favorite state and is
 * passed to a fragment that renders the body. The buttons open the usable-shop list, toggle the
 * favorite through an inherited request whose reply arrives in onCustomResponse, show cautions in
 * the fragment, or save a PNG screenshot of the window. These paths share mCouponViewItem, which
 * stays null until the detail reply arrives.
 */
package com.seldafen.surf.coupon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.coupon.adapter.item.CouponViewItem;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.fragment.RecommendCouponViewFragment;
import com.seldafen.surf.shop.CouponUseShopList;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.appbar.AppBarLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendCouponView extends BaseActivity implements View.OnClickListener,
        AppBarLayout.OnOffsetChangedListener, CDialog.CDialogListener {

    // -------------------------------------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------------------------------------
    /**
     * 프래그먼트
     */
    private RecommendCouponViewFragment mRecommendCouponViewFragment;
    /**
     * 현재 프래그먼트
     */
    private Fragment mCurrFragment;

    /**
     * Hidden by every network callback. It stays visible when there are no extras, because then no
     * request is made.
     */
    private View mView_Progressbar;

    /**
     * 상단바
     */
    private TextView mTv_Title;
    /**
     * 좋아요 버튼
     */
    private ImageButton mIb_TourFavor;

    /**
     * 스킨 (head image)
     */
    private ImageView mIv_Skin;

    /**
     * 로고
     */
    private ImageView mIv_BrandLogo;

    /**
     * Glide
     */
    private RequestManager mRequestManager;

    /**
     * 쿠폰 번호
     */
    private String strCouponNo = "";

    /**
     * 쿠폰 디테일 정보
     */
    private CouponViewItem mCouponViewItem;

    /**
     * 타입
     */
    private int nType = 0;
    // -------------------------------------------------------------------------------------------


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar color call needs API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));   //status bar  색상 변경
        }
        setContentView(R.layout.activity_recommend_coupon_view);
        initView();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing TYPE reads as 0 and a missing NO as "", so a bare intent still reaches
            // loadData. An intent with no extras at all never loads anything.
            nType = extras.getInt("TYPE");
            strCouponNo = extras.getString("NO", "");

            // 메인 쿠폰및 엠블럭 디테일 정보
            loadData();
        }
    }

    /**
     * View 초기화
     */
    private void initView() {
        mRequestManager = Glide.with(this);
        mView_Progressbar = findViewById(R.id.view_progressbar);
        mTv_Title = (TextView) findViewById(R.id.tv_recommend_coupon_view_title);
        mIb_TourFavor = (ImageButton) findViewById(R.id.ib_recommend_coupon_view_tour_favor);
        mIv_Skin = (ImageView) findViewById(R.id.iv_recommend_coupon_view_skin);
        mIv_BrandLogo = (ImageView) findViewById(R.id.iv_recommend_coupon_view_logo);

        // The app bar offset drives onOffsetChanged, which shows the toolbar title only when the
        // bar is fully collapsed.
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbarlayot);
        appBarLayout.addOnOffsetChangedListener(this);

        findViewById(R.id.ll_recommend_coupon_view_use_shop).setOnClickListener(this);
        findViewById(R.id.ll_recommend_coupon_view_cation).setOnClickListener(this);
        findViewById(R.id.ib_recommend_coupon_view_back).setOnClickListener(this);
        findViewById(R.id.ib_recommend_coupon_view_download).setOnClickListener(this);
        findViewById(R.id.ib_recommend_coupon_view_share).setOnClickListener(this);
        mIb_TourFavor.setOnClickListener(this);
    }

    /**
     * 메인 쿠폰및 엠블럭 디테일 정보
     */
    private void loadData() {
        // Without a connection no request is sent: the spinner is hidden and a toast is shown
        // instead.
        if (NetworkUtils.isConnected(this)) {
            String lang_code = new AppController().getLangCode(this).toUpperCase(); /* 언어 코드 */
            // The request carries the coupon number, the upper-cased language code, the saved city
            // language, the city number and the logged-in user number.
            Call<ArrayList<CouponViewItem>> recommendCouponView = apiService.getRecommendCouponView(strCouponNo, lang_code, config.getCityLang(this),
                    config.getCityNo(this), config.getLoginInfo(this).getNo());

            recommendCouponView.enqueue(new Callback<ArrayList<CouponViewItem>>() {
                @Override
                public void onResponse(Call<ArrayList<CouponViewItem>> call, Response<ArrayList<CouponViewItem>> response) {
                    mView_Progressbar.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        // Only the first element of the returned array is used. An empty or null
                        // body leaves the screen unfilled and the fragment is never created.
                        if (response.body() != null && !response.body().isEmpty()) {
                            mCouponViewItem = response.body().get(0);

                            // Each image loads only when its URL is non-empty; otherwise the
                            // layout's default image stays.
                            if (!TextUtils.isEmpty(mCouponViewItem.getTop_file_url())) {
                                mRequestManager.load(mCouponViewItem.getTop_file_url()).into(mIv_Skin);
                            }

                            if (!TextUtils.isEmpty(mCouponViewItem.getLogo_url())) {
                                mRequestManager.load(mCouponViewItem.getLogo_url()).into(mIv_BrandLogo);
                            }
                            // Any value other than "1" is normalised to "0", so the favorite
                            // button is selected only for exactly "1". For example, "1" selects
                            // it, while "0" or "2" leaves it unselected.
                            String strIsReg = mCouponViewItem.getIs_wish_coupon();
                            if (strIsReg.equals("1")) {
                                strIsReg = mCouponViewItem.getIs_wish_coupon();
                            } else {
                                strIsReg = "0";
                            }
                            mIb_TourFavor.setSelected(strIsReg.equals("1"));
                            // The fragment is built only after mCouponViewItem is set, because
                            // that item travels inside the fragment's arguments.
                            changeFragment();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<CouponViewItem>> call, Throwable t) {
                    mView_Progressbar.setVisibility(View.GONE);
                    t.printStackTrace();
                    Toast.makeText(RecommendCouponView.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(RecommendCouponView.this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 프래그먼트 셋팅
     */
    private void changeFragment() {
        // The fragment receives the coupon number and the whole detail item in its arguments
        // bundle; switchFragment is inherited from the base activity.
        Bundle bundle = new Bundle();
        bundle.putString("NO", strCouponNo);
        bundle.putParcelable("COUPON_LIST", mCouponViewItem);

        mRecommendCouponViewFragment = new RecommendCouponViewFragment();
        mRecommendCouponViewFragment.setArguments(bundle);
        switchFragment(mRecommendCouponViewFragment);
        mCurrFragment = mRecommendCouponViewFragment;
    }

    /**
     * 앱바 스크롤시 상단 타이틀바 타이틀 셋팅
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Runs on every scroll step. The difference is zero only when the bar has scrolled its
        // full range: an offset of -600 with a range of 600 shows the title, while -599 hides it.
        if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
            mTv_Title.setVisibility(View.VISIBLE);
            mTv_Title.setText(R.string.s6950);
        } else {
            mTv_Title.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // TYPE 240 restarts the custom coupon list with FLAG_ACTIVITY_CLEAR_TOP before this screen
        // finishes, so an instance already in the task is brought forward instead of duplicated.
        if (nType == 240) {
            // 나의 관심쿠폰에서 들어올 때.. 뒤로가기시 나의 관심쿠폰 화면으로 이동시켜준다.
            Intent intent = new Intent(this, CustomCouponList.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 뒤로가기 버튼
            case R.id.ib_recommend_coupon_view_back:
                if (nType == 240) {
                    // 나의 관심쿠폰에서 들어올 때.. 뒤로가기시 나의 관심쿠폰 화면으로 이동시켜준다.
                    Intent intent = new Intent(this, CustomCouponList.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    this.finish();
                } else {
                    this.finish();
                }
                break;
            // 관심쿠폰 버튼
            case R.id.ib_recommend_coupon_view_tour_favor:
                // The toggle is sent by an inherited helper with the current item and number. The
                // reply returns in onCustomResponse, which flips the local flag.
                setWishCoupon(mCouponViewItem, strCouponNo);
                break;
            //화면 다운로드 버튼
            case R.id.ib_recommend_coupon_view_download:
                // Any exception while saving the screenshot is only logged; the user sees nothing
                // beyond the missing toast.
                try {
                    screenshot(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //주의사항 버튼
            case R.id.ll_recommend_coupon_view_cation:
                // The caution tap is forwarded only when the current fragment is the coupon
                // fragment, which is true only after the detail has loaded.
                if (mCurrFragment == mRecommendCouponViewFragment && mRecommendCouponViewFragment != null) {
                    mRecommendCouponViewFragment.setCaution();
                }
                break;
            //이 쿠폰 사용가능한 오픈마켓 리스트 페이지로 이동
            case R.id.ll_recommend_coupon_view_use_shop:
                Intent intent = new Intent(this, CouponUseShopList.class);
                intent.putExtra("NO", strCouponNo);     //쿠폰번호
                // The shop list always receives a BENEFIT extra, which is empty while the title is
                // still unknown.
                if (mCouponViewItem != null && !TextUtils.isEmpty(mCouponViewItem.getCoupon_title())) {
                    intent.putExtra("BENEFIT", mCouponViewItem.getCoupon_title());  //쿠폰명
                } else {
                    intent.putExtra("BENEFIT", "");
                }
                startActivity(intent);
                break;
        }
    }

    public void screenshot(Activity act) {
        // Captures the whole decor view through its drawing cache. The cache is switched off again
        // on both the success path and the IO-error path.
        View view = act.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        Bitmap b = view.getDrawingCache();


        // The file name joins the logo title and a fixed suffix: a logo title of "Cafe" gives
        // "Cafe_RecommendCouponView_screenshot.png".
        String strImageName = mCouponViewItem.getLogo_title() + "_" + "RecommendCouponView" + "_screenshot.png";

        try {
            File file = new File(Environment.getExternalStorageDirectory(), strImageName);
            // createNewFile returns false when the file already exists, so an earlier screenshot
            // with the same name is kept and nothing is written. The success toast still shows.
            if (file.createNewFile()) {
                OutputStream outStream = new FileOutputStream(file);
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                b.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                outStream.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
            view.setDrawingCacheEnabled(false);
            return;
        }

        view.setDrawingCacheEnabled(false);
        Toast.makeText(this, "화면을 캡쳐했습니다", Toast.LENGTH_SHORT).show();
    }

    /**
     * Empty because this screen handles no dialog answers.
     */
    @Override
    public void onDialogClick(DialogFragment dialog) {

    }

    @Override
    public void onCustomResponse(Call<CodeItem> call, Response<CodeItem> response, String type) {
        // The spinner is hidden on every reply. Local state changes only for a successful body
        // whose code is "200".
        super.onCustomResponse(call, response);
        mView_Progressbar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            CodeItem codeItem = response.body();
            if (codeItem != null) {
                if (codeItem.getCode().equals("200")) {
                    // Type "1" sets the flag to "0" and any other type sets it to "1"; the
                    // button's selected state is then redrawn from the flag.
                    if (type.equals("1")) {
                        mCouponViewItem.setIs_wish_coupon("0");
                    } else {
                        mCouponViewItem.setIs_wish_coupon("1");
                    }
                    mIb_TourFavor.setSelected(mCouponViewItem.getIs_wish_coupon().equals("1"));
                }
            }
        }
    }

    @Override
    public void onCustomFailure(Call<CodeItem> call, Throwable t) {
        // A failed favorite request only hides the spinner and logs the error, so the button keeps
        // its previous state.
        super.onCustomFailure(call, t);
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
    }
}
