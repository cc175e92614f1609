/*
 * Shows one tour's details and summary counts, and lets the tour's owner edit or delete it.
 * onCreate reads the tour from the "TOUR_INFO" extra. It reveals the edit button when the
 * logged-in user's number matches the tour's user number, and requests the tour summary only when
 * a login exists. The activity is its own Retrofit callback: onResponse stores the goods, mall and
 * coupon lists, then makeInfo fills the screen from them and from the tour item. The edit popup
 * opens either the edit screen or a confirmation dialog, and onDialogClick runs the delete request
 * from that dialog.
 */
package com.seldafen.surf.tour;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.coupon.TourCouponList;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.fragment.adapter.item.TourListItem;
import com.seldafen.surf.goods.ShoppingList;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.reservation_shopping.RsvShoppingIntro;
import com.seldafen.surf.shop.ShoppingShop;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.tour.adapter.item.TourCouponListItem;
import com.seldafen.surf.tour.adapter.item.TourGoodsListItem;
import com.seldafen.surf.tour.adapter.item.TourInfoResponse;
import com.seldafen.surf.tour.adapter.item.TourMallListItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.MoneyHelper;
import com.seldafen.surf.util.helper.TypeHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the click, dialog and response interfaces so that one instance handles view clicks,
 * the delete confirmation and the tour-info reply. This is why loadData can enqueue with the
 * activity itself as the callback.
 */
public class TourInfo extends BaseActivity implements View.OnClickListener, CDialog.CDialogListener, Callback<TourInfoResponse> {

    private TextView mTv_TourName, mTv_TourDate, mTv_TourCityName, mTv_TourPlan, mTv_GoodsCnt, mTv_GoodsQty, mTv_GoodsPrice, mTv_MallCnt, mTv_ShopCnt, mTv_CouponCnt;
    /**
     * Tour received through the "TOUR_INFO" extra. It supplies the tour number for both requests
     * and is forwarded unchanged to the screens opened from onClick.
     */
    private TourListItem mTourListItem;
    /**
     * These three lists are replaced by the response's lists in onResponse, and makeInfo reads
     * only the first element of each.
     */
    private ArrayList<TourGoodsListItem> mArrGoodsList;
    private ArrayList<TourMallListItem> mArrMallList;
    private ArrayList<TourCouponListItem> mArrCouponList;
    private ImageButton mIb_Edit;
    private View mView_Progressbar;
    private LinearLayout mLl_RsvShopping;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, so the translucent status bar and the colour
        // are applied only on those versions.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
        setContentView(R.layout.activity_tour_info);
        initTab();
        initView();
        // With no extras, or no "TOUR_INFO" parcelable, nothing is loaded and the progress view is
        // left as it is.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getParcelable("TOUR_INFO") != null) {
                mTourListItem = bundle.getParcelable("TOUR_INFO");
                // The edit button is made visible only when a login exists, the tour has a tour
                // number, and the login number equals the tour's user number.
                if (config.getLoginInfo(TourInfo.this) != null) {
                    if (mTourListItem != null) {
                        if (mTourListItem.getNo_tour() != null) {
                            if (config.getLoginInfo(TourInfo.this).getNo().equals(mTourListItem.getNo_user())) {
                                mIb_Edit.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                // A request needs the login number, so without a login the progress view is hidden
                // instead of loading.
                if (config.getLoginInfo(TourInfo.this) != null) {
                    loadData();
                } else {
                    mView_Progressbar.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        mView_Progressbar = findViewById(R.id.view_progress);
        mLl_RsvShopping = findViewById(R.id.ll_tour_info_tour_reservation_shopping);
        mTv_TourName = findViewById(R.id.tv_tour_info_tour_name);
        mTv_TourDate = findViewById(R.id.tv_tour_info_date);
        mTv_TourCityName = findViewById(R.id.tv_tour_info_city_name);
        mTv_TourPlan = findViewById(R.id.tv_tour_info_plan);
        mTv_GoodsCnt = findViewById(R.id.tv_tour_info_goods_cnt);
        mTv_GoodsQty = findViewById(R.id.tv_tour_info_goods_qty);
        mTv_GoodsPrice = findViewById(R.id.tv_tour_info_goods_price);
        mTv_MallCnt = findViewById(R.id.tv_tour_info_mall_cnt);
        mTv_ShopCnt = findViewById(R.id.tv_tour_info_shop_cnt);
        mTv_CouponCnt = findViewById(R.id.tv_tour_info_coupon_cnt);
        mIb_Edit = findViewById(R.id.ib_tour_info_edit);

        findViewById(R.id.btn_tour_info_shopping_list).setOnClickListener(this);
        findViewById(R.id.btn_tour_info_tour_shop).setOnClickListener(this);
        findViewById(R.id.btn_tour_info_tour_coupon).setOnClickListener(this);
        findViewById(R.id.btn_tour_info_tour_reservation_shopping).setOnClickListener(this);
        findViewById(R.id.ib_tour_info_back).setOnClickListener(this);
        mIb_Edit.setOnClickListener(this);
    }

    private void initTab() {
        LinearLayout layoutTourInfo = findViewById(R.id.layout_tour_info_tab);
        LinearLayout layoutTourPlan = findViewById(R.id.layout_tour_schedule_tab);
        layoutTourInfo.setOnClickListener(this);
        layoutTourPlan.setOnClickListener(this);
    }

    /**
     * Relies on mTourListItem and the login info being present, which onCreate checks before
     * calling. The language code is upper-cased, so "ko" is sent as "KO". When offline, the method
     * hides the progress view and shows a toast instead of sending the request.
     */
    private void loadData() {
        if (NetworkUtils.isConnected(TourInfo.this)) {
            APIService mAPIService = retrofit.create(APIService.class);
            AppController appController = new AppController();
            Call<TourInfoResponse> call = mAPIService.getMyTourInfo(mTourListItem.getNo_tour(), config.getLoginInfo(TourInfo.this).getNo(), appController.getLangCode(TourInfo.this).toUpperCase());
            call.enqueue(TourInfo.this);
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(TourInfo.this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a FLAG_TEXT2 dialog tagged "TOUR_DELETE". The delete request is sent only after
     * onDialogClick sees that flag come back.
     */
    public void setTourDelete() {
        CDialog cDialog = CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s6565), getString(R.string.s6781));
        cDialog.show(getSupportFragmentManager(), "TOUR_DELETE");
    }

    /**
     * Sends the user number first and the tour number second. This order differs from
     * getMyTourInfo, which takes the tour number first.
     */
    public void loadTourDelete() {
        if (NetworkUtils.isConnected(TourInfo.this)) {
            APIService mAPIService = retrofit.create(APIService.class);
            Call<CodeItem> call = mAPIService.setDeleteTour(config.getLoginInfo(TourInfo.this).getNo(), mTourListItem.getNo_tour());
            call.enqueue(new Callback<CodeItem>() {
                @Override
                public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                    mView_Progressbar.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        CodeItem mItem = response.body();
                        if (mItem != null) {
                            // Only a body code of exactly "200" leaves the screen. A code such as
                            // "500", an unsuccessful HTTP status or a null body keeps the user
                            // here with the progress view hidden.
                            if (mItem.getCode().equals("200")) {
                                // FLAG_ACTIVITY_CLEAR_TASK is added so the tour list replaces the
                                // back stack, and finish() then closes this deleted tour's screen.
                                Intent intent = new Intent(TourInfo.this, MyTour.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CodeItem> call, Throwable t) {

                }
            });
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(TourInfo.this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each text view is set only when its data is present. Absent values leave whatever text the
     * layout already holds.
     */
    private void makeInfo() {
        if (mTourListItem != null) {
            mTv_TourName.setText(mTourListItem.getNm_tour());
            if (!TextUtils.isEmpty(mTourListItem.getCity_name())) {
                String city_name = mTourListItem.getCity_name(); // 국가명
                if (!TextUtils.isEmpty(mTourListItem.getNm_tour_type())) {
                    // For example, city "Paris" with tour type "Family" is shown as
                    // "Paris(Family)". With no tour type, only the city is shown.
                    city_name = city_name + "(" + mTourListItem.getNm_tour_type() + ")";
                }
                mTv_TourCityName.setText(city_name); // 국가 + 여행타입
            }
            // The start and end values are joined as received, with no date formatting.
            String sd_sd_end = mTourListItem.getSd_start() + " ~ " + mTourListItem.getSd_end(); // 여행 시간
            mTv_TourDate.setText(sd_sd_end); // 여행 시간
            if (!TextUtils.isEmpty(mTourListItem.getSymbol()) && !TextUtils.isEmpty(mTourListItem.getMn_plan())) {
                // The currency symbol is placed before the plan amount, which is formatted by
                // MoneyHelper.getKor. Both the symbol and the amount must be non-empty for the
                // plan to be shown.
                String plan = mTourListItem.getSymbol() + MoneyHelper.getKor(mTourListItem.getMn_plan());
                mTv_TourPlan.setText(plan); // 기본 계획 금액
            }

            // The reservation-shopping row is made visible only when the city number is exactly
            // "52471". For any other city the row keeps its layout visibility.
            if (mTourListItem.getCity_no().equals("52471")) {
                mLl_RsvShopping.setVisibility(View.VISIBLE);
            }
        }

        // Only the first goods entry is used. An empty count or quantity string is shown as "0".
        if (!TypeHelper.isNullOrEmpty(mArrGoodsList)) {
            TourGoodsListItem mItem = mArrGoodsList.get(0);

            String cnt = mItem.getCnt();
            mTv_GoodsCnt.setText(cnt.length() > 0 ? cnt : "0");

            String qty = mItem.getQty();
            mTv_GoodsQty.setText(qty.length() > 0 ? qty : "0");

            // The symbol is always prefixed, so symbol "$" with an empty price is shown as "$0".
            String price = mItem.getSymbol() + (!TextUtils.isEmpty(mItem.getPrice()) ? mItem.getPrice() : "0");
            mTv_GoodsPrice.setText(price);
        }

        if (!TypeHelper.isNullOrEmpty(mArrMallList)) {
            // Mall and shop counts both come from the first mall entry, and each falls back to "0"
            // when empty.
            mTv_MallCnt.setText(TextUtils.isEmpty(mArrMallList.get(0).getMall_cnt()) ? "0" : mArrMallList.get(0).getMall_cnt());
            mTv_ShopCnt.setText(!TextUtils.isEmpty(mArrMallList.get(0).getShop_cnt()) ? mArrMallList.get(0).getShop_cnt() : "0");
        }

        if (!TypeHelper.isNullOrEmpty(mArrCouponList)) {
            // String.valueOf turns the first coupon entry's count into display text.
            mTv_CouponCnt.setText(String.valueOf(mArrCouponList.get(0).getCoupon_cnt()));
        }
    }


    @Override
    public void onClick(View v) {
        // Each navigation button forwards mTourListItem under the same "TOUR_INFO" key that this
        // activity reads, so the screens it opens receive the same tour.
        switch (v.getId()) {
            case R.id.layout_tour_schedule_tab: // 여행준비
                Toast.makeText(TourInfo.this, getString(R.string.s725), Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_tour_info_shopping_list: // 쇼핑리스트
                Intent intent_shopping_list = new Intent(TourInfo.this, ShoppingList.class);
                intent_shopping_list.putExtra("TOUR_INFO", mTourListItem);
                startActivity(intent_shopping_list);
                break;
            case R.id.btn_tour_info_tour_shop: // 여행매장
                Intent intent_shopping_shop = new Intent(TourInfo.this, ShoppingShop.class);
                intent_shopping_shop.putExtra("TOUR_INFO", mTourListItem);
                startActivity(intent_shopping_shop);
                break;
            case R.id.btn_tour_info_tour_coupon: // 여행쿠폰
                Intent intent_coupon = new Intent(TourInfo.this, TourCouponList.class);
                intent_coupon.putExtra("TOUR_INFO", mTourListItem);
                startActivity(intent_coupon);
                break;
            case R.id.ib_tour_info_back:
                finish();
                break;
            case R.id.ib_tour_info_edit:
                // The popup is anchored on the edit button. onMenuItemClick returns true for every
                // item, so the popup consumes the click.
                PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
                popupMenu.getMenuInflater().inflate(R.menu.popup_menu2, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.popup_menu_tour_edit:
                                Intent intent = new Intent(TourInfo.this, TourReg.class);
                                intent.putExtra("TOUR_INFO", mTourListItem);
                                startActivity(intent);
                                break;
                            case R.id.popup_menu_tour_delete:
                                setTourDelete();
                                break;
                        }

                        return true;
                    }
                });
                popupMenu.show();
                break;
            case R.id.btn_tour_info_tour_reservation_shopping: // 예약 쇼핑
                // Unlike the other buttons, this one starts the reservation-shopping intro without
                // passing the tour.
                startActivity(new Intent(TourInfo.this, RsvShoppingIntro.class));
                break;
        }
    }

    @Override
    public void onDialogClick(DialogFragment dialog) {
        // The dialog is cast to CDialog. Only a FLAG_TEXT2 return flag, the flag the delete dialog
        // was created with, triggers the delete request.
        if (((CDialog) dialog).getReturn().getFlag() == CDialog.Flag.FLAG_TEXT2) {
            loadTourDelete();
        }
    }

    @Override
    public void onResponse(Call<TourInfoResponse> call, Response<TourInfoResponse> response) {
        // The lists are reset to empty before the response is read, so an unsuccessful or empty
        // reply leaves empty lists instead of earlier data. makeInfo runs only when the body is
        // non-null, so in those cases the tour header fields stay unfilled as well.
        mView_Progressbar.setVisibility(View.GONE);
        mArrGoodsList = new ArrayList<>();
        mArrMallList = new ArrayList<>();
        mArrCouponList = new ArrayList<>();
        if (response.isSuccessful()) {
            TourInfoResponse mTourInfoResponse = response.body();
            if (mTourInfoResponse != null) {
                mArrGoodsList = mTourInfoResponse.getGoods_list();
                mArrMallList = mTourInfoResponse.getMall_list();
                mArrCouponList = mTourInfoResponse.getCoupon_list();

                makeInfo();
            }
        }
    }

    @Override
    public void onFailure(Call<TourInfoResponse> call, Throwable t) {
        // On a network or parsing failure the method hides the progress view, logs the stack trace
        // and shows an error toast. The lists keep their previous values, which are null if no
        // response has arrived yet.
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        Toast.makeText(TourInfo.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }

}
