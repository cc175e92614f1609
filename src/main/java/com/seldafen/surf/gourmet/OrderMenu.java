/*
 * Shows the items of one restaurant order, either the current one or a past one, and lets the user
 * change quantities, delete one or all items, pick an earlier order and complete the order, all
 * through asynchronous Retrofit calls. onCreate reads the intent extras into fields, then loadData
 * fetches the order with the activity itself as callback. onResponse stores the restaurant info
 * and item list, runs calcPrice and builds the adapter. Quantity buttons and confirm dialogs come
 * back through onClickHandler, onFragmentClick and onDialogClick, which share nPos, nValue,
 * mStrOrderNo and mStrStatus. Because calcPrice reads mRestRsvInfoItem, price updates depend on an
 * earlier successful load, and a completed order or full cancel replaces this screen with the
 * restaurant menu list.
 */
package com.seldafen.surf.gourmet;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.adapter.item.CustomPictureItem;
import com.seldafen.surf.app.common.SortLastOrder;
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
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.MoneyHelper;
import com.seldafen.surf.util.helper.ToastHelper;
import com.seldafen.surf.util.helper.TypeHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderMenu extends BaseActivity implements View.OnClickListener
        , Callback<MenuPanResponse>, OnFragmentClickListener, CDialog.CDialogListener
{
    /**
     * Request parameters taken from the intent; mStrStatus starts at "1", and picking a past order
     * from the history dialog sets it to "2" and hides the order row, while only status "1" lets
     * onResponse prepend mMenuPanItem.
     */
    private String mStrOrderNo = "", mStrNo = "", mStrReserveYn = "", mStrReserveMethod = "", mStrStatus = "1", mStrOrderDate = "";
    /**
     * nPos is the row of the last quantity button press, nValue the int passed with the last
     * fragment click and later used as the row to delete, nType is forwarded to the menu list, and
     * nGubun chooses back navigation, where 407 returns to the restaurant menu list.
     */
    private int nPos = 0, nValue = 0, nType = 0, nGubun = 0;
    private OrderMenuListAdapter mAdapter;
    private RestRsvInfoItem mRestRsvInfoItem;
    private CommShopListItem mShopListItem;
    private MenuPanItem mMenuPanItem;
    /**
     * isJerk turns true once mMenuPanItem has been prepended and is then handed to the adapter;
     * isShowPopup makes onCreate open the order-history dialog at once.
     */
    private boolean isJerk = false, isShowPopup = false;
    /**
     * The same list object is given to the adapter, so removals and amount changes made here
     * appear after notifyDataSetChanged.
     */
    private ArrayList<MenuPanItem> mArrOrderMenu;
    /**
     * History entries as returned by the server, sorted before the dialog rows are built from
     * them.
     */
    private ArrayList<MenuOrderListItem> mArrLastOrderDateList;
    /**
     * Pairs of order number and formatted date offered in the history list dialog.
     */
    private ArrayList<CommItem> mArrOrderList;
    private RecyclerView mRecyclerView;
    private LinearLayout mLl_TaxPrice, mLl_ShowOrderMenu;
    private TextView  mTv_Date, mTv_TotalPrice, mTv_OrderPrice, mTv_TaxPriceTitle, mTv_TaxPrice, mTv_Empty;
    private View mView_Progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Colors the status bar only on API levels that support setStatusBarColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_order_menu);
        initToolbar4(404);
        setToolbarTitle(R.string.s7564);

        // initView has to run before the extras are read, since that code writes to mTv_Date and
        // mLl_ShowOrderMenu; it also fills mTv_Date with the current time, which a passed
        // ORDER_DATE then overwrites.
        initView();
        //인텐트
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mStrOrderNo = bundle.getString("ORDER_NO", "");
            mStrReserveYn = bundle.getString("RESERVATION_YN", "");
            mStrReserveMethod = bundle.getString("RESERVATION_METHOD", "");
            // When extras exist but carry no STATUS, the status becomes "" instead of the default
            // "1", so the menu item is not prepended on load.
            mStrStatus = bundle.getString("STATUS", "");
            mStrNo = bundle.getString("POI_NO", "");
            mStrOrderDate = bundle.getString("ORDER_DATE", "");
            nType = bundle.getInt("TYPE");
            nGubun = bundle.getInt("GUBUN");
            isShowPopup = bundle.getBoolean("IS_SHOW_POPUP");

            mShopListItem = bundle.getParcelable("SHOP_INFO");
            mMenuPanItem = bundle.getParcelable("MENUPAN_INFO");

            // A parcelled shop overrides POI_NO as the place number used by loadData, full
            // deletion and the order history request.
            if (mShopListItem != null)
                mStrNo = mShopListItem.getPoi_no(); //poi_no

            if (mStrStatus.equals("2"))
                mLl_ShowOrderMenu.setVisibility(View.GONE);

            //과거
            if (!TextUtils.isEmpty(mStrOrderDate))
                mTv_Date.setText(mStrOrderDate);
        }

        //데이터로드
        loadData();
        //주문내역용
        if (isShowPopup)
            loadMenuOrderList();
    }

    /**
     * 뷰 컴포넌트 초기화
     */
    void initView()
    {
        mView_Progressbar = findViewById(R.id.progress);

        mRecyclerView = findViewById(R.id.RecyclerView_order_menu);
        mLl_TaxPrice = findViewById(R.id.ll_order_menu_tax_price);
        mLl_ShowOrderMenu = findViewById(R.id.ll_order_menu_order);

        mTv_Date = findViewById(R.id.tv_order_menu_date);
        mTv_TotalPrice = findViewById(R.id.tv_order_menu_total_price);
        mTv_OrderPrice = findViewById(R.id.tv_order_menu_order_price);
        mTv_TaxPriceTitle = findViewById(R.id.tv_order_menu_tax_price_title);
        mTv_TaxPrice = findViewById(R.id.tv_order_menu_tax_price);
        mTv_Empty = findViewById(R.id.tv_order_menu_empty);

        // All four click targets route to onClick in this activity.
        findViewById(R.id.ll_order_menu_date).setOnClickListener(this);
        findViewById(R.id.ll_order_menu_cancel_all).setOnClickListener(this);
        findViewById(R.id.ll_order_menu_complete_order).setOnClickListener(this);
        mLl_ShowOrderMenu.setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        setDate();
    }

    /**
     * 날짜 세팅
     */
    private void setDate()
    {
        // Takes the current device time; English shows day/month/year with 24-hour time, other
        // languages build a pattern by inserting localized unit strings after year, month and day.
        long cTime = System.currentTimeMillis();
        Date date = new Date(cTime);
        String strDate;

        if (new AppController().getLangCode(this).equals("en"))
        {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);
            strDate = simpleDateFormat.format(date);
        }
        else
        {
            String strFormat = "yyyy" + getString(R.string.s302) + " MM" + getString(R.string.s1811)
                    + " dd" + getString(R.string.s1743)
                    + " HH:mm";

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(strFormat, Locale.getDefault());
            strDate = simpleDateFormat.format(date);
        }
        mTv_Date.setText(strDate);
    }

    /**
     * 데이터 로드
     */
    void loadData()
    {
        if (NetworkUtils.isConnected(this))
        {
            // Sends order number, logged-in user number, the literal "poi" with the place number,
            // uppercase language code, city language and number, and the status; the result
            // arrives in this activity's onResponse or onFailure.
            Call<MenuPanResponse> mMenuPanResponseCall = apiService.getSurfUserMenuOrder(
                    mStrOrderNo, config.getLoginInfo(this).getNo(), "poi", mStrNo,
                    new AppController().getLangCode(this).toUpperCase(), config.getCityLang(this), config.getCityNo(this),
                    mStrStatus);
            mMenuPanResponseCall.enqueue(this);
            Log.d("comm", mMenuPanResponseCall.request() + "");
        }
        else
        {
            // The progress view is hidden only here when offline, or in onResponse and onFailure
            // once the request ends.
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 메뉴 삭제처리
     */
    public void loadMenuDelete(final int index)
    {
        // Precondition: index must be valid in mArrOrderMenu when called, because menupan_no is
        // read at once while the local removal happens later by the same index.
        if (NetworkUtils.isConnected(this))
        {
            HashMap<String, String> params = new HashMap<>();
            params.put("user_no", config.getLoginInfo(this).getNo());
            params.put("order_no", mStrOrderNo);
            params.put("menupan_no", mArrOrderMenu.get(index).getNo());

            Call<CodeItem> codeItemCall = apiService.setSurfUserMenuDelete(params);
            codeItemCall.enqueue(new Callback<CodeItem>() {
                @Override
                public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                    if (response.isSuccessful())
                    {
                        CodeItem item = response.body();
                        if (item != null)
                        {
                            // Only code "200" counts as success; other codes, an unsuccessful HTTP
                            // status or a null body leave the list unchanged without any message.
                            if (item.getCode().equals("200"))
                            {
                                ToastHelper.showToast(OrderMenu.this, getString(R.string.s7392));
                                if (!TypeHelper.isNullOrEmpty(mArrOrderMenu))
                                {
                                    // The row is removed locally only after the server confirms,
                                    // then prices are recomputed and, if nothing is left, the
                                    // empty placeholder replaces the list.
                                    mArrOrderMenu.remove(index);
                                    mAdapter.notifyDataSetChanged();

                                    //계산 다시
                                    calcPrice();

                                    if (TypeHelper.isNullOrEmpty(mArrOrderMenu))
                                    {
                                        mTv_Empty.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CodeItem> call, Throwable t) {
                    t.printStackTrace();
                    ToastHelper.showToast(OrderMenu.this, getString(R.string.s5143));
                }
            });
        }
        else
        {
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 메뉴 전체삭제처리
     */
    public void loadMenuAllDelete()
    {
        if (NetworkUtils.isConnected(this))
        {
            HashMap<String, String> params = new HashMap<>();
            // Unlike single deletion, this sends the place number and flag "all" with no order
            // number, so the request is scoped by place and user.
            params.put("poi_no", mStrNo);
            params.put("user_no", config.getLoginInfo(this).getNo());
            params.put("flag", "all");

            Call<CodeItem> codeItemCall = apiService.setSurfUserMenuDelete(params);
            codeItemCall.enqueue(new Callback<CodeItem>() {
                @Override
                public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                    if (response.isSuccessful())
                    {
                        CodeItem item = response.body();
                        if (item != null)
                        {
                            if (item.getCode().equals("200"))
                            {
                                ToastHelper.showToast(OrderMenu.this, "전체 취소하기 되었습니다.");
                                //메뉴 화면으로 이동
                                goMenuList();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CodeItem> call, Throwable t) {
                    t.printStackTrace();
                    ToastHelper.showToast(OrderMenu.this, getString(R.string.s5143));
                }
            });
        }
        else
        {
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * +,- 버튼 눌러 아이템 개수 업데이트
     */
    void loadAmountUpdate(final int index)
    {
        if (NetworkUtils.isConnected(this))
        {
            // Sends the amount onClickHandler has already written into the row; in this class
            // index and nPos are the same value because onClickHandler passes nPos.
            HashMap<String, String> params = new HashMap<>();
            params.put("user_no", config.getLoginInfo(this).getNo());
            params.put("order_no", mStrOrderNo);
            params.put("menupan_no", mArrOrderMenu.get(index).getNo());
            params.put("amount", mArrOrderMenu.get(nPos).getAmount());

            // The update does not wait for the server: the local amount and prices are not rolled
            // back if this call fails.
            Call<CodeItem> codeItemCall = apiService.setSurfUserMenuAmount(params);
            codeItemCall.enqueue(new Callback<CodeItem>() {
                @Override
                public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                    if (response.isSuccessful())
                    {
                        CodeItem item = response.body();
                        if (item != null)
                        {
                            if (item.getCode().equals("200"))
                            {
                                ToastHelper.showToast(OrderMenu.this, getString(R.string.s7377));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CodeItem> call, Throwable t) {
                    t.printStackTrace();
                    ToastHelper.showToast(OrderMenu.this, getString(R.string.s5143));
                }
            });
        }
        else
        {
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 주문 내역 로드
     */
    void loadMenuOrderList()
    {
        if (NetworkUtils.isConnected(this))
        {
            // History is requested by place and user only, independent of the current order
            // number.
            Call<MenuOrderListResponse> menuOrderListResponseCall = apiService.getSurfMenuOrderList(mStrNo, config.getLoginInfo(this).getNo());
            menuOrderListResponseCall.enqueue(new Callback<MenuOrderListResponse>() {
                @Override
                public void onResponse(Call<MenuOrderListResponse> call, Response<MenuOrderListResponse> response) {
                    // Reset first so that a failed or empty response leaves an empty list rather
                    // than stale entries.
                    mArrLastOrderDateList = new ArrayList<>();

                    if (response.isSuccessful())
                    {
                        MenuOrderListResponse orderListResponse = response.body();
                        if (orderListResponse != null)
                        {
                            mArrLastOrderDateList = orderListResponse.getList();
                            // Sorted with SortLastOrder so the dialog rows follow that
                            // comparator's order.
                            Collections.sort(mArrLastOrderDateList, new SortLastOrder(OrderMenu.this));
                            mArrOrderList = new ArrayList<>();
                            for (int i = 0; i < mArrLastOrderDateList.size(); i++)
                            {
                                MenuOrderListItem item = mArrLastOrderDateList.get(i);

                                String strName = null;
                                //yyyyMMddHHmmss 형식일 때만 처리
                                if (item.getOrder_date().length() == 14)
                                {
                                    try
                                    {
                                        // Only order dates of exactly 14 characters, read as
                                        // yyyyMMddHHmmss, reach this point; entries of any other
                                        // length are left out of the dialog.
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
                                        Date date = dateFormat.parse(item.getOrder_date());

                                        // Output pattern built from localized unit strings, ending
                                        // at the hour, so minutes and seconds are dropped from the
                                        // label.
                                        strName = "yyyy" + getString(R.string.s302) + " MM" + getString(R.string.s1811) + " dd" + getString(R.string.s1743)
                                                + " HH" + getString(R.string.s4342);
                                        strName = new SimpleDateFormat(strName, Locale.KOREA).format(date);
                                    }
                                    catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // The entry is added even when parsing fails, in which case
                                    // its label is null.
                                    mArrOrderList.add(new CommItem(item.getOrder_no(), strName));
                                }
                            }
                            //리스트 팝업처리
                            if (!TypeHelper.isNullOrEmpty(mArrOrderList))
                                CDialog.newInstance(CDialog.Flag.FLAG_LIST2, getString(R.string.s7345), mArrOrderList).show(getSupportFragmentManager(), "LIST");
                        }
                    }
                }

                @Override
                public void onFailure(Call<MenuOrderListResponse> call, Throwable t) {
                    t.printStackTrace();
                    ToastHelper.showToast(OrderMenu.this, getString(R.string.s5143));
                }
            });
        }
        else
        {
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 주문완료 처리
     */
    private void loadMenuUpdate()
    {
        if (NetworkUtils.isConnected(this))
        {
            // Completes the order currently shown, identified by mStrOrderNo.
            HashMap<String, String> params = new HashMap<>();
            params.put("user_no", config.getLoginInfo(this).getNo());
            params.put("order_no", mStrOrderNo);
            Call<CodeItem> codeItemCall = apiService.setSurfUserMenuUpdate(params);
            codeItemCall.enqueue(new Callback<CodeItem>() {
                @Override
                public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                    // Progress is hidden before the result is checked, so it disappears on any
                    // response.
                    mView_Progressbar.setVisibility(View.GONE);
                    if (response.isSuccessful())
                    {
                        CodeItem item = response.body();
                        if (item != null)
                        {
                            if (item.getCode().equals("200"))
                            {
                                ToastHelper.showToast(OrderMenu.this, getString(R.string.s7434));
                                //메뉴 화면으로 이동
                                goMenuList();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CodeItem> call, Throwable t) {
                    t.printStackTrace();
                    mView_Progressbar.setVisibility(View.GONE);
                    ToastHelper.showToast(OrderMenu.this, getString(R.string.s5143));
                }
            });
        }
        else {
            ToastHelper.showToast(this, getString(R.string.s5143));
        }
    }

    /**
     * 메뉴 판 리스트 이동처리
     */
    private void goMenuList()
    {
        // Passes TYPE along with the reservation extras; FLAG_ACTIVITY_CLEAR_TOP reuses an
        // existing menu list instance and finish removes this screen from the back stack.
        Intent intent = new Intent(this, NewRestMenuList.class);
        intent.putExtra("RESERVATION_YN", mStrReserveYn);
        intent.putExtra("RESERVATION_METHOD", mStrReserveMethod);
        intent.putExtra("TYPE", nType);
        intent.putExtra("SHOP_INFO", mShopListItem);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 가격 재계산
     */
    private void calcPrice()
    {
        // Example: two rows at 1000 x 2 and 500 x 0 give 2000; with jerk_price "0", serviceprice
        // "10" and surtax "8", the total becomes 2200, the tax shown is 176 and the total shown is
        // 2376.
        double total_price = 0;
        if (!TypeHelper.isNullOrEmpty(mArrOrderMenu))
        {
            for (int i = 0; i < mArrOrderMenu.size(); i++)
            {
                MenuPanItem item = mArrOrderMenu.get(i);
                // Only the first price entry of each row is used; the price is parsed as a double
                // and the amount as an integer, so a non-numeric value throws
                // NumberFormatException.
                total_price += Double.parseDouble(item.getPrice().get(0).getPrice()) * (double) Integer.valueOf(item.getAmount());
            }
        }

        // The order price is the item sum alone, floored, before any fixed charge, service charge
        // or tax.
        String strOrderPrice = MoneyHelper.getKor(String.valueOf(Math.floor(total_price)));
        strOrderPrice = "JPY " + strOrderPrice;
        mTv_OrderPrice.setText(strOrderPrice);

        // jerk_price is added as a fixed amount unless it is "0", "1" or empty.
        if (!mRestRsvInfoItem.getJerk_price().equals("0") && !mRestRsvInfoItem.getJerk_price().equals("1")
                && !mRestRsvInfoItem.getJerk_price().equals(""))
            total_price += Double.parseDouble(mRestRsvInfoItem.getJerk_price());

        //봉사료 있으면
        if (!mRestRsvInfoItem.getServiceprice().equals("0") && !mRestRsvInfoItem.getServiceprice().equals(""))
        //총 금액
            total_price *= 1 + Double.parseDouble(mRestRsvInfoItem.getServiceprice()) / 100;

        // Tax is taken on the total after the fixed charge and service percentage, so it compounds
        // on the service charge.
        if (!mRestRsvInfoItem.getSurtax().equals("0") && !mRestRsvInfoItem.getSurtax().equals(""))
        {
            mLl_TaxPrice.setVisibility(View.VISIBLE);
            //소비세인 경우에만
            String strTaxPrice = getString(R.string.s5131) + " " + mRestRsvInfoItem.getSurtax() + "%";
            mTv_TaxPriceTitle.setText(strTaxPrice);
            // The tax line is floored on its own, apart from the total, so the shown tax and total
            // each drop their own fractions.
            strTaxPrice = String.valueOf(Double.parseDouble(mRestRsvInfoItem.getSurtax()) / 100 * total_price);
            strTaxPrice = MoneyHelper.getKor(String.valueOf(Math.floor(Double.parseDouble(strTaxPrice))));
            strTaxPrice = "JPY " + strTaxPrice;
            mTv_TaxPrice.setText(strTaxPrice);
            //총 금액
            total_price *= 1 + Double.parseDouble(mRestRsvInfoItem.getSurtax()) / 100;
        }
        else mLl_TaxPrice.setVisibility(View.GONE);

        // The final total is floored once at the end, after every adjustment.
        String strTotalPrice = MoneyHelper.getKor(String.valueOf(Math.floor(total_price)));
        strTotalPrice = "JPY " + strTotalPrice;
        mTv_TotalPrice.setText(strTotalPrice);
    }

    /**
     * 리스트 초기화
     */
    private void initList(ArrayList<MenuPanItem> arrayList)
    {
        // A non-empty list gets a new adapter on each load, built with the current status and
        // isJerk; an empty list shows the placeholder and leaves any earlier adapter in place.
        if (arrayList.size() > 0)
        {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);

            mAdapter = new OrderMenuListAdapter(this, arrayList, mStrStatus, isJerk);
            mRecyclerView.setAdapter(mAdapter);
        }
        else
        {
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 식당 메뉴 리스트로 이동
     */
    private void goRestMenuList()
    {
        // Same navigation as goMenuList except TYPE is not passed.
        Intent intent = new Intent(this, NewRestMenuList.class);
        intent.putExtra("RESERVATION_YN", mStrReserveYn);
        intent.putExtra("RESERVATION_METHOD", mStrReserveMethod);
        intent.putExtra("SHOP_INFO", mShopListItem);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //수량 변경 클릭 처리
    public void onClickHandler(View view)
    {
        // The tag on each quantity button holds its row index, which later calls also read through
        // nPos.
        nPos = (int) view.getTag();

        switch (view.getId())
        {
            case R.id.ll_rest_menu_list_minus:
                // Minus lowers the amount by one with a floor of 1: "3" becomes "2", while "1"
                // stays "1" yet an update is still sent.
                int count = Integer.valueOf(mArrOrderMenu.get(nPos).getAmount());
                if (count > 1)
                    count--;

                if (count <= 1)
                    count = 1;

                mArrOrderMenu.get(nPos).setAmount(String.valueOf(count));
                mAdapter.notifyDataSetChanged();
                // The row is updated locally first, then the server is told and the prices are
                // recomputed from the local list.
                loadAmountUpdate(nPos);
                calcPrice();
                break;

            case R.id.ll_rest_menu_list_plus:
                int num = Integer.valueOf(mArrOrderMenu.get(nPos).getAmount());
                // Plus caps at 100: "99" becomes "100" with no message, while "100" shows the
                // limit message with "#" replaced by 100 and stays 100.
                if (100 == num)
                    ToastHelper.showToast(this, getString(R.string.s7173).replace("#", String.valueOf(100)));

                if (num >= 100)
                    num = 100;
                else
                    num++;

                mArrOrderMenu.get(nPos).setAmount(String.valueOf(num));
                mAdapter.notifyDataSetChanged();
                loadAmountUpdate(nPos);
                calcPrice();
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // The date row opens the history dialog, whatever isShowPopup was.
            case R.id.ll_order_menu_date: //과거 날짜 주문내역 처리
                loadMenuOrderList();
                break;

            case R.id.ll_order_menu_cancel_all: //전체 취소하기
                // The tag "CANCEL" tells full cancellation apart from single-item deletion in
                // onDialogClick, since both use FLAG_TEXT2.
                CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s3937)
                        , getString(R.string.s7559)).show(getSupportFragmentManager(), "CANCEL");
                break;

            case R.id.ll_order_menu_complete_order: //주문 완료처리 시
                String LOCALE_STRING = getString(R.string.s7568);
                // FLAG_TEXT10 marks this as the order-completion confirm handled in onDialogClick.
                CDialog.newInstance(CDialog.Flag.FLAG_TEXT10, getString(R.string.s7561)
                                , LOCALE_STRING).show(getSupportFragmentManager(), "CONFIRM");
                break;
        }
    }

    @Override
    protected void onBackClick()
    {
        super.onBackClick();
        // The same 407 check as onBackPressed, so the toolbar back and the system back go to the
        // same place.
        if (nGubun == 407) //식당메뉴에서 들어온 경우
            goRestMenuList();
        else finish();
    }

    @Override
    public void onBackPressed()
    {
        // Entry point 407 goes back to the restaurant menu list; any other entry uses normal back
        // handling.
        if (nGubun == 407) //식당메뉴에서 들어온 경우
            goRestMenuList();
        else super.onBackPressed();
    }

    @Override
    public void onResponse(Call<MenuPanResponse> call, Response<MenuPanResponse> response)
    {
        // Starts with an empty list so mArrOrderMenu is never null even when the response is
        // unsuccessful.
        mArrOrderMenu = new ArrayList<>();
        mView_Progressbar.setVisibility(View.GONE);

        if (response.isSuccessful())
        {
            MenuPanResponse rsp = response.body();
            if (rsp != null)
            {
                // Restaurant charges needed by calcPrice come from this info object, which is
                // replaced on every successful load.
                mRestRsvInfoItem = rsp.getReq().getInfo();
                mArrOrderMenu = rsp.getReq().getMenu();
                //처음일때만 추가 ( 젓가락 )
                if (mStrStatus.equals("1") && !TypeHelper.isNullOrEmpty(mArrOrderMenu) && mMenuPanItem != null)
                {
                    // Inserting at position 0 moves every server row down by one, so row indices
                    // used for delete and quantity include this item.
                    mArrOrderMenu.add(0, mMenuPanItem);
                    isJerk = true;
                }

                //계산
                calcPrice();
                //리스트 초기화
                initList(mArrOrderMenu);
            }
        }
    }

    @Override
    public void onFailure(Call<MenuPanResponse> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        ToastHelper.showToast(this, getString(R.string.s5143));
    }

    /**
     * The int is kept in nValue before the dialog opens; only ll_rest_menu_list_order opens the
     * "GOODS_CART" dialog, which onDialogClick treats as a single-item delete of row nValue.
     */
    @Override
    public void onFragmentClick(int id, int value) {
        this.nValue = value;

        if (id == R.id.ll_rest_menu_list_order)
            CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s1275)
                    , getString(R.string.s7376)).show(getSupportFragmentManager(), "GOODS_CART");
    }

    @Override
    public void onDialogClick(DialogFragment dialog)
    {
        // Results are told apart by the dialog flag, and for FLAG_TEXT2 also by the fragment tag.
        CDialogReturnItem item = ((CDialog) dialog).getReturn();
        switch (item.getFlag())
        {
            //리스트 선택
            case FLAG_LIST2:
                // Choosing a history entry switches to that order in status "2", shows its date
                // label, hides the order row and reloads.
                mStrOrderNo = item.getNo();
                mStrStatus = "2";
                mTv_Date.setText(item.getName());
                mLl_ShowOrderMenu.setVisibility(View.GONE);
                loadData();
                break;

            //텍스트
            case FLAG_TEXT2:
                //삭제
                if (dialog.getTag().equals("CANCEL"))
                {
                    // A returned value other than "1" does nothing, for both the full and the
                    // single delete.
                    if (item.getNo().equals("1")) //예
                        loadMenuAllDelete();
                }
                else if (item.getNo().equals("1")) //예
                    loadMenuDelete(nValue);
                break;

            //주문완료
            case FLAG_TEXT10:
                // Completion runs only when the confirm dialog returns "1".
                if (item.getNo().equals("1"))
                    loadMenuUpdate();
                break;
        }
    }

    /**
     * The remaining listener overloads are required by the interface and do nothing here.
     */
    @Override
    public void onFragmentClick(int id, String... value) {}
    @Override
    public void onFragmentClick(int id) {}
    @Override
    public void onFragmentClick(String tag, ArrayList<CustomPictureItem> value) {}
    @Override
    public void onFragmentClick(String tag, String value) {}
    @Override
    public void onFragmentClick(int id, Object obj) {}
    @Override
    public void onFragmentClick(int id, int parameter, Object object) {}
}
