/*
 * Shows the menu items and priced totals of one of the user's restaurant orders, and lets the user
 * switch to another past order of the same place. The order number, status, place number and date
 * arrive as intent extras, and loadData requests the order, with this activity acting as the
 * Retrofit callback. onResponse stores the price settings and menu items, then calcPrice fills the
 * price rows and initList fills the list. Tapping the date row fetches past orders into a list
 * dialog. A pick in that dialog reaches onDialogClick, which switches to that order and reloads
 * it.
 */
package com.seldafen.surf.gourmet;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.adapter.item.CustomPictureItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.gourmet.adapter.OrderMenuListAdapter;
import com.seldafen.surf.gourmet.adapter.item.MenuOrderListItem;
import com.seldafen.surf.gourmet.adapter.item.MenuOrderListResponse;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.gourmet.adapter.item.MenuPanResponse;
import com.seldafen.surf.gourmet.adapter.item.RestRsvInfoItem;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.MoneyHelper;
import com.seldafen.surf.util.helper.ToastHelper;
import com.seldafen.surf.util.helper.TypeHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own Retrofit callback for the order request and as the CDialog listener, so both
 * the order load and the order picker end up in methods of this class.
 */
public class LastOrderMenu extends BaseActivity implements View.OnClickListener, Callback<MenuPanResponse>, CDialog.CDialogListener, OnFragmentClickListener {

    private View mView_Progressbar;
    private TextView mTv_Date, mTv_TotalPrice, mTv_OrderPrice, mTv_TaxPriceTitle, mTv_TaxPrice,
            mTv_Empty;
    private LinearLayout mLl_TaxPrice, mLl_ShowOrderMenu;
    private RecyclerView mRecyclerView;

    /**
     * Menu lines of the loaded order; calcPrice reads price and amount from each of them.
     */
    private ArrayList<MenuPanItem> mArrOrderMenu;
    /**
     * Raw past-order entries from the last order-list request; rebuilt on every response.
     */
    private ArrayList<MenuOrderListItem> mArrLastOrderDateList;
    /**
     * Dialog rows built from mArrLastOrderDateList: the order number paired with a formatted date
     * label.
     */
    private ArrayList<CommItem> mArrOrderList;
    /**
     * Price settings of the loaded order (extra charge, service percent, tax percent); onResponse
     * sets it before calcPrice reads it.
     */
    private RestRsvInfoItem mRestRsvInfoItem;
    private CommShopListItem mShopListItem;

    /**
     * mStrStatus is sent with every order request and handed to the list adapter. It starts as
     * "1", but onCreate replaces it with the STATUS extra (empty if missing) whenever extras
     * exist, and a pick in the dialog sets it to "2".
     */
    private String mStrOrderNo = "", mStrNo = "", mStrStatus = "1";
    private int nGubun = 0;
    private boolean isJerk = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Status bar color
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
        setContentView(R.layout.activity_last_order_menu);
        initToolbar4(404);
        setToolbarTitle(R.string.s7563);
        initView();

        // initView has already run, so these extras can override the current-time label that
        // setDate wrote.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mStrOrderNo = extras.getString("ORDER_NO", "");
            mStrStatus = extras.getString("STATUS", "");
            mStrNo = extras.getString("POI_NO", "");
            String strDate = extras.getString("ORDER_DATE", "");
            nGubun = extras.getInt("GUBUN");
            mShopListItem = extras.getParcelable("SHOP_INFO");

            // A SHOP_INFO parcel wins over POI_NO: its poi_no replaces the value read just above.
            if (mShopListItem != null) {
                mStrNo = mShopListItem.getPoi_no();
            }
            // Status "2" hides the order section, the same state onDialogClick sets after a past
            // order is picked.
            if (mStrStatus.equals("2")) {
                mLl_ShowOrderMenu.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(strDate)) {
                mTv_Date.setText(strDate);
            }
        }
        // The request runs even without extras, using the field defaults.
        loadData();
    }

    void initView() {
        mView_Progressbar = findViewById(R.id.container_progressBar);
        mRecyclerView = findViewById(R.id.RecyclerView_order_menu);
        mLl_TaxPrice = findViewById(R.id.ll_order_menu_tax_price);
        mLl_ShowOrderMenu = findViewById(R.id.ll_order_menu_order);
        mTv_Date = findViewById(R.id.tv_order_menu_date);
        mTv_TotalPrice = findViewById(R.id.tv_order_menu_total_price);
        mTv_OrderPrice = findViewById(R.id.tv_order_menu_order_price);
        mTv_TaxPriceTitle = findViewById(R.id.tv_order_menu_tax_price_title);
        mTv_TaxPrice = findViewById(R.id.tv_order_menu_tax_price);
        mTv_Empty = findViewById(R.id.tv_order_menu_empty);

        mView_Progressbar.setVisibility(View.GONE);
        // The date row opens the past-order picker instead of a date chooser.
        findViewById(R.id.ll_order_menu_date).setOnClickListener(this);

        // Recycler View
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // 현재날짜 할당
        setDate();
    }

    @SuppressLint("SimpleDateFormat")
    private void setDate() {
        long mNow = System.currentTimeMillis();
        Date mDate = new Date(mNow);

        SimpleDateFormat mFormat;
        String dateStr;
        // With language "en", 5 March 2024 at 14:07 reads "05/03/2024 14:07".
        if (new AppController().getLangCode(this).equals("en")) {
            mFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);
            dateStr = mFormat.format(mDate);
        } else {
            // Other languages build the pattern from the localized unit strings in resources,
            // placed after year, month and day, and use the device locale.
            String strDate = "yyyy" + getString(R.string.s302) + " MM" + getString(R.string.s1811) + " dd" + getString(R.string.s1743) + " HH:mm";
            mFormat = new SimpleDateFormat(strDate, Locale.getDefault());
            dateStr = mFormat.format(mDate);
        }
        mTv_Date.setText(dateStr);
    }

    void loadData() {
        if (NetworkUtils.isConnected(this)) {
            // The request carries the order number, the logged-in user number, the fixed type
            // "poi", the place number, the upper-cased language code, the city settings and the
            // status.
            Call<MenuPanResponse> call = apiService.getSurfUserMenuOrder(mStrOrderNo, config.getLoginInfo(this).getNo(), "poi", mStrNo, new AppController().getLangCode(this).toUpperCase(), config.getCityLang(this), config.getCityNo(this), mStrStatus);
            call.enqueue(this);
        } else {
            // Offline, the request is skipped and only a toast is shown.
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    void loadMenuOrderList() {
        if (NetworkUtils.isConnected(this)) {
            Call<MenuOrderListResponse> call = apiService.getSurfMenuOrderList(mStrNo, config.getLoginInfo(this).getNo());
            call.enqueue(new Callback<MenuOrderListResponse>() {
                @Override
                public void onResponse(Call<MenuOrderListResponse> call, Response<MenuOrderListResponse> response) {
                    // Reset first so an error response leaves an empty list rather than the
                    // previous one.
                    mArrLastOrderDateList = new ArrayList<>();

                    if (response.isSuccessful()) {
                        final MenuOrderListResponse response1 = response.body();
                        if (response1 != null) {
                            mArrLastOrderDateList = response1.getList();

                            mArrOrderList = new ArrayList<>();

                            for (int i = 0; i < mArrLastOrderDateList.size(); i++) {
                                MenuOrderListItem item = mArrLastOrderDateList.get(i);
                                // Only dates exactly 14 characters long (yyyyMMddHHmmss, e.g.
                                // "20240305140700") become rows; other entries are dropped.
                                if (item.getOrder_date().length() == 14) {
                                    String afterStr = null;
                                    try {
                                        SimpleDateFormat beforeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
                                        Date date = beforeFormat.parse(item.getOrder_date());

                                        String strDate = "yyyy" + getString(R.string.s302) + " MM" + getString(R.string.s1811) + " dd" + getString(R.string.s1743) + " HH" + getString(R.string.s4342);
                                        // The output keeps the hour and drops minutes and seconds,
                                        // appending the localized unit string after it.
                                        SimpleDateFormat afterFormat = new SimpleDateFormat(strDate, Locale.KOREA);

                                        afterStr = afterFormat.format(date);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // If parsing throws, the row is still added, with a null
                                    // label.
                                    mArrOrderList.add(new CommItem(item.getOrder_no(), afterStr));
                                }
                            }

                            // The dialog opens only when at least one row survived; otherwise the
                            // tap appears to do nothing.
                            if (!TypeHelper.isNullOrEmpty(mArrOrderList)) {
                                CDialog.newInstance(CDialog.Flag.FLAG_LIST2, getString(R.string.s7345), mArrOrderList).show(getSupportFragmentManager(), "LIST");
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MenuOrderListResponse> call, Throwable t) {
                    t.printStackTrace();
                    ToastHelper.showToast(LastOrderMenu.this, getString(R.string.s5143));
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the order-price, tax and total rows from mArrOrderMenu and mRestRsvInfoItem. It must
     * run after mRestRsvInfoItem is set. Example: items 1000×2 and 500×1 give 2500. An extra
     * charge of 300 makes 2800. Service 10 makes 3080. Tax 8 shows floor(246.4)=246 and makes the
     * total floor(3326.4)=3326.
     */
    private void calcPrice() {
        // 총계 계산
        double totalPrice = 0;
        if (!TypeHelper.isNullOrEmpty(mArrOrderMenu)) {
            for (int i = 0; i < mArrOrderMenu.size(); i++) {
                MenuPanItem item = mArrOrderMenu.get(i);
                // Only the first price entry of each item counts. The price must parse as a double
                // and the amount as an integer, or this throws.
                double itemPrice = Double.parseDouble(item.getPrice().get(0).getPrice());
                double itemCnt = Integer.valueOf(item.getAmount());
                totalPrice += (itemPrice * itemCnt);
            }
        }

        // The order-price row shows only the menu sum, floored, before any charge, service or tax.
        String strOrderPrice = "JPY " + MoneyHelper.getKor(String.valueOf(Math.floor(totalPrice)));
        mTv_OrderPrice.setText(strOrderPrice);

        // The extra charge is added only when it is not "0", "1" or empty.
        if (!mRestRsvInfoItem.getJerk_price().equals("0") && !mRestRsvInfoItem.getJerk_price().equals("1") && !mRestRsvInfoItem.getJerk_price().equals("")) {
            totalPrice += Double.parseDouble(mRestRsvInfoItem.getJerk_price());
        }

        // 봉사료 계산
        if (!mRestRsvInfoItem.getServiceprice().equals("0") && !mRestRsvInfoItem.getServiceprice().equals("")) {
            // Service is a percent applied to the sum including the extra charge, so 10 multiplies
            // by 1.1.
            totalPrice *= (1 + Double.parseDouble(mRestRsvInfoItem.getServiceprice()) / 100);
        }

        // VAT 계산
        if (!mRestRsvInfoItem.getSurtax().equals("0") && !mRestRsvInfoItem.getSurtax().equals("")) {
            mLl_TaxPrice.setVisibility(View.VISIBLE);
            String value = getString(R.string.s5131) + " " + mRestRsvInfoItem.getSurtax() + "%";
            mTv_TaxPriceTitle.setText(value);

            // Tax is taken from the service-inclusive total and floored on its own. Because of
            // that the shown tax and the final total can differ from a simple sum by under one
            // unit.
            double vatPrice = Double.parseDouble(mRestRsvInfoItem.getSurtax()) / 100 * totalPrice;
            vatPrice = Math.floor(vatPrice);
            String str = "JPY " + MoneyHelper.getKor(String.valueOf(vatPrice));
            mTv_TaxPrice.setText(str);

            // Applied after the tax row is computed so the row shows only the tax share.
            totalPrice *= (1 + Double.parseDouble(mRestRsvInfoItem.getSurtax()) / 100);
        } else {
            mLl_TaxPrice.setVisibility(View.GONE);
        }

        // Fractions are dropped only at the end, after all percentages.
        totalPrice = Math.floor(totalPrice);
        String strTotal = "JPY " + MoneyHelper.getKor(String.valueOf(totalPrice));
        mTv_TotalPrice.setText(strTotal);
    }

    /**
     * Shows the adapter or the empty text; an empty array hides the list entirely.
     */
    private void initList(ArrayList<MenuPanItem> arr) {
        if (arr.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);
            // The adapter receives the current status and isJerk, so the rows can render according
            // to them.
            OrderMenuListAdapter adapter = new OrderMenuListAdapter(this, arr, mStrStatus, isJerk);
            mRecyclerView.setAdapter(adapter);
        } else {
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the restaurant menu list for the same shop and closes this screen.
     */
    private void goRestMenuList() {
        Intent mIntent = new Intent(this, NewRestMenuList.class); // 음식점 상세 페이지 이동
        mIntent.putExtra("SHOP_INFO", mShopListItem);
        // CLEAR_TOP reuses an existing NewRestMenuList in the task, removing the activities above
        // it.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order_menu_date:
                loadMenuOrderList();
                break;
        }
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        // With GUBUN extra 407, back goes to the menu list instead of simply closing.
        if (nGubun == 407) {
            goRestMenuList();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors onBackClick so the system back key and the toolbar back act alike.
        if (nGubun == 407) {
            goRestMenuList();
        } else {
            super.onBackPressed();
        }
    }

    @Override // Retrofit
    public void onResponse(@NonNull Call<MenuPanResponse> call, @NonNull Response<MenuPanResponse> response) {
        // Reset before the success check so a failed or empty response leaves no stale items
        // behind.
        mArrOrderMenu = new ArrayList<>();
        mView_Progressbar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            MenuPanResponse res = response.body();
            if (res != null) {
                mRestRsvInfoItem = res.getReq().getInfo();
                mArrOrderMenu = res.getReq().getMenu();

                // calcPrice runs before initList and needs mRestRsvInfoItem from the line above.
                calcPrice();
                initList(mArrOrderMenu);
            }
        }
    }

    @Override // Retrofit
    public void onFailure(@NonNull Call<MenuPanResponse> call, @NonNull Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        ToastHelper.showToast(this, getString(R.string.s5143));
    }

    /*
    ------------------------------------------------------------------------------------------------------------
    * [ C Dialog Listener ]
    ------------------------------------------------------------------------------------------------------------
    */
    @Override
    public void onDialogClick(DialogFragment dialog) {
        // Only FLAG_LIST2 picks are handled, which are the past-order rows shown by
        // loadMenuOrderList.
        CDialogReturnItem item = ((CDialog) dialog).getReturn();
        if (item.getFlag() == CDialog.Flag.FLAG_LIST2) {
            mStrOrderNo = item.getNo();
            // The picked order is then requested as status "2", and its label replaces the date.
            mStrStatus = "2";
            mTv_Date.setText(item.getName());
            mLl_ShowOrderMenu.setVisibility(View.GONE);
            loadData();
        }
    }

    /**
     * Required by OnFragmentClickListener; none of these overloads does anything here.
     */
    @Override
    public void onFragmentClick(String itemTypeName, ArrayList<CustomPictureItem> customPictureItems) {

    }

    @Override
    public void onFragmentClick(int tag, int action, Object selectedObject) {

    }

    @Override
    public void onFragmentClick(String action, String no) {

    }

    @Override
    public void onFragmentClick(int action, int no) {

    }

    @Override
    public void onFragmentClick(int action, Object object) {

    }

    @Override
    public void onFragmentClick(int tag, String... params) {

    }

    @Override
    public void onFragmentClick(int tag) {

    }
}
