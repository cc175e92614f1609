/*
 * Shows the logged-in user's favorited coupons in a one-column list, optionally limited to one
 * tour passed in as the TOUR_INFO extra. onCreate builds the views, reads that extra and sends an
 * asynchronous list request; onResponse sorts the reply and builds the adapter. Row buttons reach
 * onClickHandler, which stores the tapped position in nValue and then opens a confirmation dialog,
 * applies the coupon to the current tour, or launches the tour popup for a result. The flags
 * isTourFavor and isInsertInTourPopup, together with nValue, tell onDialogClick and
 * onCustomResponse what a dialog answer or server reply refers to, so they must be set before
 * those callbacks fire.
 */
package com.seldafen.surf.coupon;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.InsertInTourPopup;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CouponListItem;
import com.seldafen.surf.app.common.SortCouponHit;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.coupon.adapter.MyFavorCouponListAdapter;
import com.seldafen.surf.coupon.adapter.item.CouponListResponse;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.fragment.adapter.item.TourListItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.tour.TourInfo;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFavorCouponList extends BaseActivity implements Callback<CouponListResponse>, View.OnClickListener, CDialog.CDialogListener {
    /**
     * Both stay empty unless onCreate receives a TOUR_INFO extra. Either way, strCityNo goes out
     * with the list request and strTourNo with the removal request.
     */
    private String strTourNo = "";
    private String strCityNo = "";
    /**
     * Position of the row whose button was tapped last. onDialogClick and onCustomResponse both
     * index mArrFavorCoupon with it, so it must still match that list when the reply arrives.
     */
    private int nValue = 0;

    /**
     * True when the screen is opened for a specific tour. Back navigation then returns to the tour
     * coupon list, and "apply" attaches the coupon directly instead of opening the popup.
     */
    private boolean isTourFavor = false;
    /**
     * Tells onDialogClick which prompt answered: true after the tour popup flow (the move-to-tour
     * prompt), false for the remove-favorite prompt.
     */
    private boolean isInsertInTourPopup = false;

    private View mView_Progressbar;
    private LinearLayout mLl_Title;
    private RequestManager mRequestManager;
    private RecyclerView mRecyclerView;
    private TextView mTv_Title;
    private TextView mTv_ListCnt;
    private TextView mTv_Empty;
    private MyFavorCouponListAdapter mAdapter;
    private TourListItem mTourListItem;
    /**
     * Set only in onResponse, and it may be null when the response body holds no list.
     */
    private ArrayList<CouponListItem> mArrFavorCoupon;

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
        setContentView(R.layout.activity_my_favor_coupon_list);
        initToolbar();
        initView();

        // The views must already exist here because this block writes into mTv_Title and
        // mLl_Title. A tour name replaces the fixed toolbar title set in initToolbar.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mTourListItem = extras.getParcelable("TOUR_INFO");
            if (mTourListItem != null) {
                //투어별 좋아요 쿠폰 Title 부분 셋팅
                isTourFavor = true;
                mTv_Title.setText(mTourListItem.getNm_tour());
                strTourNo = mTourListItem.getNo_tour();
                strCityNo = mTourListItem.getCity_no();
                mLl_Title.setVisibility(View.VISIBLE);
            }
        }

        // 나의 관심쿠폰 리스트 API
        loadData();
    }

    /**
     * 상단 타이틀 부분
     */
    private void initToolbar() {
        LinearLayout mLl_Back = (LinearLayout) findViewById(R.id.ll_toolbar_back);
        mTv_Title = (TextView) findViewById(R.id.tv_toolbar_title);
        mTv_Title.setText("나의 관심쿠폰");

        mLl_Back.setOnClickListener(this);
    }

    private void initView() {
        mRequestManager = Glide.with(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleView_tour_coupon_list);
        mView_Progressbar = findViewById(R.id.view_progressbar);
        mLl_Title = (LinearLayout) findViewById(R.id.ll_tour_coupon_list_title);
        mTv_ListCnt = (TextView) findViewById(R.id.tv_tour_coupon_list_cnt);
        mTv_Empty = (TextView) findViewById(R.id.tv_tour_coupon_list_empty);
        // A grid with a span count of 1 lays the rows out like a vertical list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
    }

    /* 서프 나의 관심쿠폰 리스트 API */
    private void loadData() {
        // The language code is upper-cased before sending, e.g. "ko" becomes "KO".
        String lang_code = new AppController().getLangCode(this).toUpperCase(); /* 언어 코드 */

        // The first argument is an empty string. Because the activity itself is the callback, the
        // reply comes back to onResponse or onFailure.
        Call<CouponListResponse> myCallResult = retrofit.create(APIService.class).getSurfUserPublicCouponList("", config.getLoginInfo(this).getNo(), strCityNo, lang_code);
        myCallResult.enqueue(this);
    }

    /* 쿠폰 삭제시 싱크 맞추는 함수 */
    private void setCouponDelete(ArrayList<CouponListItem> aList_Coupon, int nPosition) {
        // Removes the row at nPosition, then refreshes the whole adapter and the count label. For
        // example, with 3 items and position 1 the list drops to 2 and the label shows "2" plus
        // the suffix string. Removing the last item swaps the list for the empty message.
        aList_Coupon.remove(nPosition);
        mAdapter.notifyDataSetChanged();
        String strListCnt = String.valueOf(aList_Coupon.size()) + getString(R.string.s6915);
        mTv_ListCnt.setText(strListCnt);

        if (aList_Coupon.size() == 0) {
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 나의 관심쿠폰 리스트 생성
     */
    private void initList(ArrayList<CouponListItem> aList_Coupon) {
        if (aList_Coupon.size() > 0) {
            // The label counts mArrFavorCoupon, which is the same list object onResponse passes
            // in; 4 items give "4" followed by the suffix string.
            String strListCnt = String.valueOf(mArrFavorCoupon.size()) + getString(R.string.s6915);
            mTv_ListCnt.setText(strListCnt);
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);

            // A new adapter is built on each call and bound to the list object itself. That is why
            // removals made later in setCouponDelete appear after notifyDataSetChanged.
            mAdapter = new MyFavorCouponListAdapter(this, R.layout.row_custom_coupon_list, aList_Coupon, isTourFavor, mRequestManager);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 투어 쿠폰 팝업으로 이동하는 함수
     */
    private void goInsertInTourPopup(CouponListItem couponListItem) {
        // Request code 120 routes the popup's result to the matching case in onActivityResult;
        // TYPE 240 is handed to the popup.
        Intent intent = new Intent(MyFavorCouponList.this, InsertInTourPopup.class);
        intent.putExtra("NO", couponListItem.getCoupon_no());
        intent.putExtra("TOUR_NO", couponListItem.getTour_no());
        intent.putExtra("TYPE", 240);
        startActivityForResult(intent, 120);
    }

    @Override
    public void onBackPressed() {
        // When the screen is scoped to a tour, the tour coupon list is restarted with the same
        // tour and FLAG_ACTIVITY_CLEAR_TOP. If that screen is already in the task, the activities
        // above it are cleared rather than a second copy being stacked; super then finishes this
        // one.
        if (isTourFavor) {
            Intent intent = new Intent(this, TourCouponList.class);
            intent.putExtra("TOUR_INFO", mTourListItem);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 리스트 내 버튼 이벤트 처리 ( 관심쿠폰 삭제 , 쿠폰 적용하기 )
     */
    public void onClickHandler(View view) {
        // The tag of each handled button must hold the row position as an Integer, otherwise the
        // cast throws.
        switch (view.getId()) {
            //관심쿠폰 삭제 버튼
            case R.id.ll_coupon_list_favor:
                // The answer arrives later in onDialogClick, which reads nValue and the false flag
                // and treats the answer as a removal.
                nValue = (int) view.getTag();
                isInsertInTourPopup = false;
                CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s178), getString(R.string.s7284))  // 쿠폰 찜하기 취소 여부 확인
                        .show(getSupportFragmentManager(), "WISH_COUPON");
                break;

            //쿠폰 적용하기
            case R.id.ll_coupon_list_tour_favor:
                nValue = (int) view.getTag();  //position 값 저장
                // When a tour is already known, the coupon is attached to it right away. Otherwise
                // the user picks a tour in the popup, and the choice comes back through
                // onActivityResult.
                if (isTourFavor) {
                    isInsertInTourPopup = false;
                    setTourCoupon(mArrFavorCoupon.get(nValue), mTourListItem.getNo_tour());
                } else {
                    isInsertInTourPopup = true;
                    goInsertInTourPopup( mArrFavorCoupon.get(nValue)); //투어쿠폰 팝업  -> 쿠폰 선택시 쿠폰쪽 onActivityResult() 함수로 넘어옴
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Same routing as onBackPressed, but the screen is closed with finish directly.
        switch (v.getId()) {
            case R.id.ll_toolbar_back: /* 상단 타이틀 부분 뒤로가기 */
                if (isTourFavor) {
                    Intent intent = new Intent(this, TourCouponList.class);
                    intent.putExtra("TOUR_INFO", mTourListItem);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    this.finish();
                } else {
                    this.finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 120:
                // A popup that returns no intent leaves everything unchanged.
                if (data == null) {
                    break;
                }
                String no_couponf = data.getStringExtra("COUPON_NO");
                // The tour chosen in the popup replaces mTourListItem, so onDialogClick can open
                // that tour.
                mTourListItem = data.getParcelableExtra("TOUR_INFO");

                // Only a non-empty coupon number counts as success. The follow-up prompt is
                // answered in onDialogClick while isInsertInTourPopup is still true.
                if (!TextUtils.isEmpty(no_couponf)) {
                    Toast.makeText(this, getString(R.string.s7283), Toast.LENGTH_SHORT).show();

                    CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s2944), getString(R.string.s6972))
                            .show(getSupportFragmentManager(), "MOVE_TOUR_INFO");
                }
                break;
        }
    }

    /* 공공쿠폰 API Call */
    @Override
    public void onResponse(Call<CouponListResponse> call, Response<CouponListResponse> response) {
        // The spinner is hidden before any parsing, so it disappears on every reply, including
        // errors and empty lists.
        mView_Progressbar.setVisibility(View.GONE);

        // On an unsuccessful or empty reply initList is never called, so the list and
        // empty-message views keep the visibility set by the layout.
        mArrFavorCoupon = new ArrayList<CouponListItem>();

        if (response.isSuccessful()) {
            CouponListResponse list = response.body();
            if (list != null) {
                mArrFavorCoupon = list.getList();

                if (mArrFavorCoupon != null && mArrFavorCoupon.size() > 0) {
                    // 정렬
                    Collections.sort(mArrFavorCoupon, new SortCouponHit());

                    initList(mArrFavorCoupon);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<CouponListResponse> call, Throwable t) {
        // A transport failure hides the spinner, logs the error and shows a short toast; the list
        // is never built.
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();

        Toast.makeText(MyFavorCouponList.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDialogClick(DialogFragment dialog) {
        // Both prompts on this screen use FLAG_TEXT2, so isInsertInTourPopup is what tells them
        // apart. A return number of "1" counts as the confirming choice in both branches.
        CDialogReturnItem result = ((CDialog) dialog).getReturn();

        if (result.getFlag() == CDialog.Flag.FLAG_TEXT2) {
            // 나의 관심쿠폰 찜삭제
            if (isInsertInTourPopup) {
                if (result.getNo().equals("1")) { //예 선택시 해당 투어 페이지로 이동한다.
                    // 투어 페이지 이동
                    Intent intent = new Intent(MyFavorCouponList.this, TourInfo.class);
                    intent.putExtra("TYPE", 100);
                    intent.putExtra("TOUR_INFO", mTourListItem);
                    startActivity(intent);
                } else {
                    // Declining the move to the tour closes this screen.
                    finish();
                }
            } else {
                if (result.getNo().equals("1")) {
                    // The removal request carries the stored tour number (empty when no tour is
                    // set), the user, the saved city, the coupon at nValue and mode "1".
                    // onCustomResponse treats type "1" as a removal.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("tour_no", strTourNo);
                    map.put("user_no", config.getLoginInfo(this).getNo());
                    map.put("region", config.getCityNo(this));
                    map.put("coupon_no", mArrFavorCoupon.get(nValue).getCoupon_no());
                    map.put("mode", "1");
                    loadWishCoupon(map, "1");
                }
            }
        }
    }

    @Override
    public void onCustomResponse(Call<CodeItem> call, Response<CodeItem> response, String type) {
        // The spinner is hidden on every reply. Type "1" removes the row at nValue; any other type
        // marks that row as registered.
        super.onCustomResponse(call, response, type);
        mView_Progressbar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            CodeItem codeItem = response.body();
            if (codeItem != null) {
                // Local state changes only when the body code is "200"; any other code or an
                // unsuccessful response changes nothing further.
                if (codeItem.getCode().equals("200")) {
                    if (type.equals("1")) {
                        if (!TypeHelper.isNullOrEmpty(mArrFavorCoupon)) {
                            setCouponDelete(mArrFavorCoupon, nValue);
                        }
                    } else {
                        if (!TypeHelper.isNullOrEmpty(mArrFavorCoupon)) {
                            // Marks the coupon at the stored position as registered, then redraws
                            // every row and confirms with a toast.
                            mArrFavorCoupon.get(nValue).setIs_reg("1");
                        }
                        mAdapter.notifyDataSetChanged();
                        Toast.makeText(this, getString(R.string.s7283), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
