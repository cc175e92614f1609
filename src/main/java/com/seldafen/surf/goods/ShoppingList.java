/*
 * Displays one tour's shopping list in three tabs: all goods, goods not yet bought (server filter
 * "0") and goods bought (filter "1"). The screen keeps the list on the server in step with local
 * edits. loadData requests a tab's goods, and this class's Retrofit onResponse fills only the list
 * that matches nType before building a new adapter. Row clicks come in through onClickHandler,
 * which stores the row position in nValue. Later helpers, dialog callbacks and onActivityResult
 * all use nType and nValue to find the item they change in place. Each change is then posted
 * through saveBoughtBuy, where nStatus chooses the price fields sent.
 */
package com.seldafen.surf.goods;

import android.animation.Animator;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.adapter.item.MetaItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.fragment.adapter.item.TourListItem;
import com.seldafen.surf.goods.adapter.ShoppingListAdapter;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.goods.adapter.item.ShoppingListResponse;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.BuyShop;
import com.seldafen.surf.shop.GoodsListByShop;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shopping_tip_now.ShoppingSpotDirectInput;
import com.seldafen.surf.shopping_tip_now.ShoppingSpotSearchList;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.CalendarHelper;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.MoneyHelper;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity is its own click listener for the tabs and the plus menu, its own CDialog listener
 * and the Retrofit callback for list loads. Row-level clicks arrive separately through the public
 * onClickHandler.
 */
public class ShoppingList extends BaseActivity implements View.OnClickListener, CDialog.CDialogListener, retrofit2.Callback<ShoppingListResponse> {

    /**
     * Read from the "TOUR_INFO" extra. It supplies the tour, user and city numbers used in
     * requests and is forwarded to the registration and favourites screens.
     */
    private TourListItem mTourListItem;
    /**
     * One list per tab, indexed by nType 0, 1 and 2. Every list response replaces all three with
     * new empty lists and fills only the current tab's list, so the other two stay empty until
     * their tab is loaded again.
     */
    private ArrayList<GoodsItem> mArrGoods, mArrBuyNGoods, mArrBuyYGoods;
    /**
     * Meta entries from the last list response. Only element 0 is read, for the currency symbol
     * and the server total.
     */
    private ArrayList<MetaItem> mArrMeta;
    /**
     * Five shop-choice options shown in the radio dialog. Each option's id equals its index, and
     * onDialogClick uses the returned number both as the index here and as the switch case. The
     * first option starts selected.
     */
    private ArrayList<CommItem> mArrPopup;
    private RecyclerView mRecyclerView;
    private TextView mTv_TotalPrice, mTv_Empty;

    private View mView_Progressbar, mView_DimBg;

    /**
     * Parallel arrays of the three tab parts. Index i matches nType i in changeTab and onClick.
     */
    private View[] mView_Tab = new View[3];
    private LinearLayout[] mLl_Tab = new LinearLayout[3];
    private TextView[] mTv_Tab = new TextView[3];

    /**
     * Resource ids listed in tab order. initTab loops over nLlId.length, so all three arrays must
     * keep the same length as the view arrays.
     */
    private int[] nViewId = {R.id.view_custom_tab8_1, R.id.view_custom_tab8_2, R.id.view_custom_tab8_3};
    private int[] nLlId = {R.id.ll_custom_tab8_1, R.id.ll_custom_tab8_2, R.id.ll_custom_tab8_3};
    private int[] nTvId = {R.id.tv_custom_tab8_1, R.id.tv_custom_tab8_2, R.id.tv_custom_tab8_3};

    private ShoppingListAdapter mAdapter;

    private CalendarHelper mCalendarHelper;
    private ImageButton mIb_Plus;

    /**
     * Read by the plus button, by back handling and by the close animation's end listener. The
     * listener uses it so the shortcuts are not hidden if the menu is reopened mid-animation.
     */
    private boolean isFabOpen = false;
    private LinearLayout mLl_DirectGoodsReg, mLl_MyFavorGoods;

    /**
     * Scratch values written by onActivityResult and read by the set helpers and saveBoughtBuy.
     * They are never reset, so each save sends whatever the most recent pick or price screen left
     * in them.
     */
    private String strGoodsPrice = "", strTaxPrice = "", strPoiNo = "", strPoiName = "", strCurrency = "";
    /**
     * nValue is the row last clicked in the current tab's list, and nGoodsCnt is the quantity sent
     * on save. nStatus is 10 or 11 and picks the price fields in saveBoughtBuy. nType is the
     * selected tab.
     */
    private int nValue = 0, nGoodsCnt = 1, nStatus = 10, nType = 0;
    /**
     * Glide manager bound to this activity's lifecycle and handed to every new adapter.
     */
    private RequestManager mRequestManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 21 on, the status bar is made translucent and given the screen's colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_shopping_list);

        // Views are bound before the extras are read, because changeTab and loadData touch the tab
        // views and the progress view.
        initToolbar4(0);
        initTab();
        iniPopupList();
        initView();

        // The first load happens only when extras exist. It selects tab 0 and requests the
        // unfiltered list with "".
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mTourListItem = extras.getParcelable("TOUR_INFO");
            if (mTourListItem != null)
                setToolbarTitle(mTourListItem.getNm_tour());
            nType = 0;
            changeTab(nType);
            loadData("");
        }

    }

    /**
     * Binds each tab's three views by index and routes their clicks to onClick.
     */
    private void initTab() {
        for (int i = 0; i < nLlId.length; i++) {
            mView_Tab[i] = findViewById(nViewId[i]);
            mLl_Tab[i] = (LinearLayout) findViewById(nLlId[i]);
            mTv_Tab[i] = (TextView) findViewById(nTvId[i]);
            mLl_Tab[i].setOnClickListener(this);
        }
    }

    /**
     * Binds the list, the total and empty-text views, the dim background and the two plus-menu
     * entries, and wires the click listeners.
     */
    private void initView() {
        mCalendarHelper = new CalendarHelper(this);
        mRequestManager = Glide.with(this);

        mView_Progressbar = findViewById(R.id.view_progressbar_area);
        mView_DimBg = findViewById(R.id.view_dim_bg);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_shopping_list);
        mLl_DirectGoodsReg = (LinearLayout) findViewById(R.id.ll_shopping_list_direct_goods_reg);
        mLl_MyFavorGoods = (LinearLayout) findViewById(R.id.ll_shopping_list_my_favor_goods);
        mTv_TotalPrice = (TextView) findViewById(R.id.tv_shopping_list_total_price);
        mTv_Empty = (TextView) findViewById(R.id.tv_shopping_list_empty);
        mIb_Plus = (ImageButton) findViewById(R.id.ib_shopping_list_plus);

        // A grid with span 1 lays the rows out as a single column.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1);
        mRecyclerView.setLayoutManager(layoutManager);

        mLl_DirectGoodsReg.setOnClickListener(this);
        mLl_MyFavorGoods.setOnClickListener(this);
        mIb_Plus.setOnClickListener(this);
    }

    /**
     * The ids "0" to "4" match the positions handled in onDialogClick: three BuyShop orderings,
     * search and direct input.
     */
    private void iniPopupList() {
        mArrPopup = new ArrayList<>();
        mArrPopup.add(new CommItem("0", getString(R.string.s7277), true));
        mArrPopup.add(new CommItem("1", getString(R.string.s7278), false));
        mArrPopup.add(new CommItem("2", getString(R.string.s7279), false));
        mArrPopup.add(new CommItem("3", getString(R.string.s7027), false));
        mArrPopup.add(new CommItem("4", getString(R.string.s4079), false));
    }

    /**
     * Resets all tabs to the grey unselected style with their mView_Tab visible. It then gives the
     * chosen tab a white background and dark text and hides its mView_Tab.
     */
    private void changeTab(int nPosition) {
        for (int i = 0; i < nLlId.length; i++) {
            mView_Tab[i].setVisibility(View.VISIBLE);
            mLl_Tab[i].setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
            mTv_Tab[i].setTextColor(getResources().getColor(R.color.color_888888));
        }
        mLl_Tab[nPosition].setBackgroundColor(getResources().getColor(R.color.color_white));
        mTv_Tab[nPosition].setTextColor(getResources().getColor(R.color.color_333333));
        mView_Tab[nPosition].setVisibility(View.GONE);

    }

    /**
     * strBuyYn is the server filter: "" for tab 0, "0" for tab 1 and "1" for tab 2. The language
     * code is upper-cased before sending. The result comes back to this class's onResponse or
     * onFailure. When offline, no request is made and a toast is shown instead.
     */
    private void loadData(String strBuyYn) {
        if (NetworkUtils.isConnected(this)) {
            retrofit.create(APIService.class)
                    .getShoppingListByTour(mTourListItem.getNo_tour(), config.getCityNo(this),
                            mTourListItem.getNo_user(), new AppController().getLangCode(this).toUpperCase(),
                            config.getCityLang(this), strBuyYn)
                    .enqueue(this);
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Formats year, month and day separately and runs the month and day through CalendarHelper. It
     * then joins the three with no separator for the "buy_date" field.
     */
    private String getTodayDate() {

        long now = System.currentTimeMillis();
        Date date = new Date(now);

        String strYear = new SimpleDateFormat("yyyy", Locale.getDefault()).format(date);
        String strMonth = new SimpleDateFormat("MM", Locale.getDefault()).format(date);
        String strDay = new SimpleDateFormat("dd", Locale.getDefault()).format(date);

        strMonth = mCalendarHelper.getConvertMonth(strMonth);
        strDay = mCalendarHelper.getConvertDay(strDay);

        return strYear + strMonth + strDay;
    }

    /**
     * Posts one item's purchase state. nStatus 10 sends an empty rsv_date plus price, and 11 sends
     * price, tax-free price, currency and today's date. Any other status sends none of these.
     * Quantity, shop, user and region are always sent. When offline, no request is made and
     * nothing is shown.
     */
    private void saveBoughtBuy(final GoodsItem item) {
        mView_Progressbar.setVisibility(View.GONE);
        HashMap<String, String> params = new HashMap<>();
        params.put("shopping_no", item.getShopping_no());
        // Quantity comes from nGoodsCnt, not from the item, so callers that change quantity set
        // nGoodsCnt before calling.
        params.put("quantity", String.valueOf(nGoodsCnt));
        params.put("user_no", config.getLoginInfo(this).getNo());

        switch (nStatus) {
            case 10:
                params.put("rsv_date", "");
                params.put("price", strGoodsPrice);
                break;

            case 11:
                params.put("price", strGoodsPrice);
                params.put("tax_free_price", strTaxPrice);
                params.put("currency", strCurrency);
                params.put("buy_date", getTodayDate());
                break;
        }

        params.put("poi_no", strPoiNo);
        params.put("poi_name", strPoiName);

        params.put("region", config.getCityNo(this));

        if (NetworkUtils.isConnected(this)) {
            apiService.setSurfUserTourGoodsSave(params)
                    .enqueue(new retrofit2.Callback<CodeItem>() {
                        @Override
                        public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                            mView_Progressbar.setVisibility(View.GONE);
                            if (response.isSuccessful()) {
                                CodeItem codeItem = response.body();

                                if (codeItem != null) {

                                    if (codeItem.getCode().equals("200")) {

                                        // On code "200" the total is recomputed locally from the
                                        // current tab's list, so in-place edits show without a
                                        // reload.
                                        int nTotal = 0;
                                        switch (nType) {
                                            case 0:
                                                nTotal = getTotalPrice(mArrGoods);
                                                break;

                                            case 1:
                                                nTotal = getTotalPrice(mArrBuyNGoods);
                                                break;

                                            case 2:
                                                nTotal = getTotalPrice(mArrBuyYGoods);
                                                break;
                                        }

                                        if (!TypeHelper.isNullOrEmpty(mArrMeta)) {
                                            // The first meta entry's symbol is prefixed to the
                                            // total as formatted by MoneyHelper.getKor.
                                            String strTotal = mArrMeta.get(0).getSymbol() + String.valueOf(MoneyHelper.getKor(nTotal));
                                            mTv_TotalPrice.setText(strTotal);
                                        }
                                    }

                                }

                            }
                        }

                        @Override
                        public void onFailure(Call<CodeItem> call, Throwable t) {
                            mView_Progressbar.setVisibility(View.GONE);
                            t.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Sends mode "1" with tour, user and region. Goods and shopping numbers of row nValue are
     * added only when the current list is non-empty. On code "200" the row is removed locally, the
     * empty text replaces the list when the last row goes, and the total is recomputed.
     */
    private void loadGoodsDelete(final int nValue) {
        HashMap<String, String> params = new HashMap<>();
        params.put("no_tour", mTourListItem.getNo_tour());
        params.put("user_no", config.getLoginInfo(this).getNo());
        params.put("region", config.getCityNo(this));
        params.put("mode", "1");

        // The list reference is captured now, so the callback removes from this list object even
        // if a tab switch has since replaced the field.
        final ArrayList<GoodsItem> arrList = getCurrentGoods();
        if (!TypeHelper.isNullOrEmpty(arrList)) {
            params.put("goods_no", arrList.get(nValue).getGoods_no());
            params.put("shopping_no", arrList.get(nValue).getShopping_no());
        }

        if (NetworkUtils.isConnected(this)) {
            retrofit.create(APIService.class)
                    .setTourGoods(params)
                    .enqueue(new retrofit2.Callback<CodeItem>() {
                        @Override
                        public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                            mView_Progressbar.setVisibility(View.GONE);
                            if (response.isSuccessful()) {
                                CodeItem codeItem = response.body();

                                if (codeItem != null) {

                                    if (codeItem.getCode().equals("200")) {
                                        if (arrList != null && arrList.size() > 0)
                                            arrList.remove(nValue);
                                        mAdapter.notifyDataSetChanged();
                                        if (arrList.size() == 0) {
                                            mTv_Empty.setVisibility(View.VISIBLE);
                                            mRecyclerView.setVisibility(View.GONE);
                                        }

                                        int nTotal = 0;
                                        switch (nType) {
                                            case 0:
                                                nTotal = getTotalPrice(mArrGoods);
                                                break;

                                            case 1:
                                                nTotal = getTotalPrice(mArrBuyNGoods);
                                                break;

                                            case 2:
                                                nTotal = getTotalPrice(mArrBuyYGoods);
                                                break;
                                        }

                                        if (!TypeHelper.isNullOrEmpty(mArrMeta)) {
                                            String strTotal = mArrMeta.get(0).getSymbol() + String.valueOf(MoneyHelper.getKor(nTotal));
                                            mTv_TotalPrice.setText(strTotal);
                                        }
                                    }

                                }

                            }
                        }

                        @Override
                        public void onFailure(Call<CodeItem> call, Throwable t) {
                            mView_Progressbar.setVisibility(View.GONE);
                            t.printStackTrace();
                        }
                    });
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only delegates to the base class. List loads arrive at the Retrofit onResponse overload
     * further down.
     */
    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
    }

    /**
     * Builds a fresh adapter over the given list on every load. An empty list shows the empty text
     * and hides the recycler instead.
     */
    private void initList(ArrayList<GoodsItem> arrList) {
        if (arrList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);

            mAdapter = new ShoppingListAdapter(this, arrList, mRequestManager);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the dim background and both shortcut entries and rotates the plus icon to 45 degrees.
     * The registration entry slides up by two button heights plus the plus button's height; with a
     * 48px button and a 56px plus button it moves to -152px. The favourites entry rises by the
     * 20dp space plus the same height.
     */
    private void showFabMenu() {
        isFabOpen = true;
        mView_DimBg.setVisibility(View.VISIBLE);
        mLl_DirectGoodsReg.setVisibility(View.VISIBLE);
        mLl_MyFavorGoods.setVisibility(View.VISIBLE);
        mIb_Plus.animate().rotation(45.0f);
        int nComponentsHeight = (int) getResources().getDimension(R.dimen.button_height);
        mLl_DirectGoodsReg.animate().translationY(-(nComponentsHeight * 2) - mIb_Plus.getHeight());
        mLl_MyFavorGoods.animate().translationY(-(getResources().getDimension(R.dimen.space_20dp) + mIb_Plus.getHeight()));
    }

    /**
     * Rotates the icon back by -45 degrees relative to its current angle and slides both entries
     * home. The entries are hidden only when the animation ends and only if the menu is still
     * closed.
     */
    private void closeFabMenu() {
        isFabOpen = false;
        mView_DimBg.setVisibility(View.GONE);
        mIb_Plus.animate().rotationBy(-45.0f);
        mLl_DirectGoodsReg.animate().translationY(0);
        // The listener stays on this view's animator, so it also fires after opening animations.
        // The isFabOpen check keeps it from hiding the entries then.
        mLl_MyFavorGoods.animate().translationY(0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isFabOpen) {
                    mLl_DirectGoodsReg.setVisibility(View.GONE);
                    mLl_MyFavorGoods.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Back closes an open plus menu first and leaves the screen only when the menu is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        if (isFabOpen)
            closeFabMenu();
        else
            super.onBackPressed();
    }

    /**
     * Sums quantity times price over non-null items, stripping commas before parsing. A bought
     * item ("1") with a non-zero buy_price uses buy_price. Any other item uses min_price when both
     * quantity and min_price are non-zero. Example: bought qty "2" at "1,500" gives 3000, unbought
     * qty "3" at min "700" gives 2100, total 5100. A bought item with buy_price "0" falls to the
     * min_price branch.
     */
    private int getTotalPrice(ArrayList<GoodsItem> arrList) {
        int nTotal = 0;
        int nCount = 0;
        int nPrice = 0;
        for (int i = 0; i < arrList.size(); i++) {
            GoodsItem item = arrList.get(i);
            if (item != null) {
                if (item.getBuy_yn().equals("1") && !item.getBuy_price().equals("0")) {
                    if (!item.getBuy_qty().equals("0")) {
                        nCount = Integer.valueOf(item.getBuy_qty());
                        nPrice = Integer.valueOf(item.getBuy_price().replace(",", ""));

                        nTotal += (nCount * nPrice);
                    }
                } else if (!item.getBuy_qty().equals("0") && !TextUtils.isEmpty(item.getMin_price()) && !item.getMin_price().equals("0")) {
                    nCount = Integer.valueOf(item.getBuy_qty());
                    nPrice = Integer.valueOf(item.getMin_price().replace(",", ""));

                    nTotal += (nCount * nPrice);
                }
            }
        }
        return nTotal;
    }

    /**
     * Reads the row's quantity, lowers it by one and keeps it at least 1, so "3" becomes 2 and "1"
     * stays 1. It writes the value back and refreshes, then keeps the row in view. Finally it sets
     * strGoodsPrice to the row's comma-free min_price before saving.
     */
    private void settingMinus(ArrayList<GoodsItem> arrList) {
        nGoodsCnt = Integer.valueOf(arrList.get(nValue).getBuy_qty());
        if (nGoodsCnt > 1)
            nGoodsCnt = nGoodsCnt - 1;
        if (nGoodsCnt <= 1) nGoodsCnt = 1;
        arrList.get(nValue).setBuy_qty(String.valueOf(nGoodsCnt));
        mAdapter.notifyDataSetChanged();
        mRecyclerView.getLayoutManager().scrollToPosition(nValue);
        strGoodsPrice = arrList.get(nValue).getMin_price().replace(",", "");
        saveBoughtBuy(arrList.get(nValue));
    }

    /**
     * Raises the quantity by one with a cap of 100, so "99" becomes 100 and "100" stays 100. Any
     * value above 100 is also set to 100. The row is then refreshed and saved with its min_price
     * as strGoodsPrice.
     */
    private void settingPlus(ArrayList<GoodsItem> arrList) {
        nGoodsCnt = Integer.valueOf(arrList.get(nValue).getBuy_qty());
        if (nGoodsCnt >= 100) nGoodsCnt = 100;
        else nGoodsCnt += 1;
        arrList.get(nValue).setBuy_qty(String.valueOf(nGoodsCnt));

        mAdapter.notifyDataSetChanged();
        mRecyclerView.getLayoutManager().scrollToPosition(nValue);
        strGoodsPrice = arrList.get(nValue).getMin_price().replace(",", "");
        saveBoughtBuy(arrList.get(nValue));
    }

    /**
     * A row with no shop name opens the radio dialog, whose choice is handled in onDialogClick. A
     * row that already has a shop opens that shop's goods for this tour.
     */
    private void selectPoiName(ArrayList<GoodsItem> arrList) {
        if (TextUtils.isEmpty(arrList.get(nValue).getPoi_name())) {
            CDialog cDialog = CDialog.newInstance(CDialog.Flag.FLAG_RADIOBUTTON4, getString(R.string.s7280), mArrPopup);
            cDialog.show(getSupportFragmentManager(), "RADIO_BUTTON");
        } else {
            Intent intent = new Intent(ShoppingList.this, GoodsListByShop.class);
            intent.putExtra("NO", arrList.get(nValue).getPoi_no());
            intent.putExtra("TOUR_NO", mTourListItem.getNo_tour());
            startActivity(intent);
        }
    }

    /**
     * Only clears the bought flag locally and sets nStatus to 10 for the next save. No request is
     * sent here.
     */
    private void setBuy_N(ArrayList<GoodsItem> arrList) {
        nStatus = 10;
        arrList.get(nValue).setBuy_yn("");
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the row bought before opening the price screen. Result 250 goes to setBuyPriceReg,
     * which undoes the flag if nothing was entered.
     */
    private void setBuy_Y(ArrayList<GoodsItem> arrList) {
        nStatus = 11;
        arrList.get(nValue).setBuy_yn("1");
        mAdapter.notifyDataSetChanged();

        Intent intent = new Intent(this, BuyPriceReg.class);
        intent.putExtra("GOODS_LIST", arrList.get(nValue));
        startActivityForResult(intent, 250);
    }

    /**
     * The tag must hold the row position as an Integer, or the cast throws. nValue is set before
     * dispatch so that popup, dialog and activity-result handlers that finish later still refer to
     * this row.
     */
    public void onClickHandler(View view) {
        nValue = (int) view.getTag();
        switch (view.getId()) {
            case R.id.ll_shopping_list_buy_y:
                switch (nType) {
                    case 0:
                        setBuy_Y(mArrGoods);
                        break;

                    case 1:
                        setBuy_Y(mArrBuyNGoods);
                        break;

                    case 2:
                        setBuy_Y(mArrBuyYGoods);
                        break;
                }
                break;

            case R.id.ll_shopping_list_buy_n:
                switch (nType) {
                    case 0:
                        setBuy_N(mArrGoods);
                        break;

                    case 1:
                        setBuy_N(mArrBuyNGoods);
                        break;

                    case 2:
                        setBuy_N(mArrBuyYGoods);
                        break;
                }
                break;

            case R.id.ll_shopping_list_edit:
                // Edit opens registration with the tour and the row item. Delete calls
                // loadGoodsDelete at once, without a confirmation dialog.
                PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
                popupMenu.getMenuInflater().inflate(R.menu.popup_menu_more, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.popup_menu_more_edit:
                                Intent intent = new Intent(ShoppingList.this, DirectGoodsReg.class);
                                intent.putExtra("TOUR_INFO", mTourListItem);
                                intent.putExtra("GOODS_LIST", getCurrentGoods().get(nValue));
                                startActivity(intent);
                                break;

                            case R.id.popup_menu_more_delete:
                                loadGoodsDelete(nValue);
                                break;
                        }

                        return true;
                    }
                });
                popupMenu.show();
                break;

            case R.id.ll_shopping_list_minus:
                switch (nType) {
                    case 0:
                        settingMinus(mArrGoods);
                        break;

                    case 1:
                        settingMinus(mArrBuyNGoods);
                        break;

                    case 2:
                        settingMinus(mArrBuyYGoods);
                        break;
                }
                break;

            case R.id.ll_shopping_list_plus:
                switch (nType) {
                    case 0:
                        settingPlus(mArrGoods);
                        break;

                    case 1:
                        settingPlus(mArrBuyNGoods);
                        break;

                    case 2:
                        settingPlus(mArrBuyYGoods);
                        break;
                }
                break;

            case R.id.ll_shopping_list_poi_name:

                switch (nType) {
                    case 0:
                        selectPoiName(mArrGoods);
                        break;

                    case 1:
                        selectPoiName(mArrBuyNGoods);
                        break;

                    case 2:
                        selectPoiName(mArrBuyYGoods);
                        break;
                }
                break;

            // The answer is handled in onDialogClick, where "1" deletes row nValue.
            case R.id.ll_shopping_list_tour_favor:
                CDialog cDialog = CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s178), getString(R.string.s7042));
                cDialog.show(getSupportFragmentManager(), "TEXT2");
                break;
        }

    }

    /**
     * Each tab click sets nType, restyles the tabs, shows progress and loads with that tab's
     * filter. The plus button toggles the menu, and the shortcut entries open their screens with
     * the tour info.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_custom_tab8_1://전체
                nType = 0;
                changeTab(nType);
                mView_Progressbar.setVisibility(View.VISIBLE);
                loadData("");
                break;

            case R.id.ll_custom_tab8_2://구매예정
                nType = 1;
                changeTab(nType);
                mView_Progressbar.setVisibility(View.VISIBLE);
                loadData("0");
                break;

            case R.id.ll_custom_tab8_3://구매완료
                nType = 2;
                changeTab(nType);
                mView_Progressbar.setVisibility(View.VISIBLE);
                loadData("1");
                break;

            case R.id.ib_shopping_list_plus:
                if (!isFabOpen) showFabMenu();
                else closeFabMenu();
                break;

            case R.id.ll_shopping_list_direct_goods_reg://직접 상품 등록하기
                Intent intent = new Intent(ShoppingList.this, DirectGoodsReg.class);
                intent.putExtra("TOUR_INFO", mTourListItem);
                startActivity(intent);
                break;

            case R.id.ll_shopping_list_my_favor_goods:
                Intent intent2 = new Intent(ShoppingList.this, MyFavorGoods.class);
                intent2.putExtra("TOUR_INFO", mTourListItem);
                startActivity(intent2);
                break;

        }
    }

    /**
     * Applies a BuyShop pick (result 240) to row nValue only when both shop number and name are
     * non-empty, then saves the row.
     */
    private void setBuyShop(ArrayList<GoodsItem> arrList) {
        if (!TextUtils.isEmpty(strPoiNo) && !TextUtils.isEmpty(strPoiName)) {
            arrList.get(nValue).setPoi_no(strPoiNo);
            arrList.get(nValue).setPoi_name(strPoiName);
            mAdapter.notifyDataSetChanged();
            saveBoughtBuy(arrList.get(nValue));
        }
    }

    /**
     * Applies a search pick (result 160) under the same non-empty rule as setBuyShop.
     */
    private void setSearchShop(ArrayList<GoodsItem> arrList) {

        if (!TextUtils.isEmpty(strPoiNo) && !TextUtils.isEmpty(strPoiName)) {
            arrList.get(nValue).setPoi_no(strPoiNo);
            arrList.get(nValue).setPoi_name(strPoiName);
            mAdapter.notifyDataSetChanged();
            saveBoughtBuy(arrList.get(nValue));
        }

    }

    /**
     * Direct input supplies only a name, so the row's shop number is left unchanged. The save
     * still sends whatever strPoiNo holds.
     */
    private void setDirectInputShop(ArrayList<GoodsItem> arrList) {
        if (!TextUtils.isEmpty(strPoiName)) {
            arrList.get(nValue).setPoi_name(strPoiName);
            mAdapter.notifyDataSetChanged();
            saveBoughtBuy(arrList.get(nValue));
        }
    }

    /**
     * TextUtils.isEmpty also treats null as empty, so a screen returning no values reverts the
     * bought flag without saving. Otherwise the row's prices are set and t_price becomes price
     * times quantity; "1200" times 3 gives "3600". The save then runs with nStatus 11.
     * strGoodsPrice must parse as a plain integer here.
     */
    private void setBuyPriceReg(ArrayList<GoodsItem> arrList) {
        if (TextUtils.isEmpty(strGoodsPrice) && TextUtils.isEmpty(strTaxPrice) && TextUtils.isEmpty(strCurrency)) {
            arrList.get(nValue).setBuy_yn("");
            mAdapter.notifyDataSetChanged();
        } else {
            arrList.get(nValue).setBuy_yn("1");
            arrList.get(nValue).setBuy_price(strGoodsPrice);
            arrList.get(nValue).setBuy_tax_f_price(strTaxPrice);
            nGoodsCnt = Integer.valueOf(arrList.get(nValue).getBuy_qty());
            arrList.get(nValue).setT_price(String.valueOf(Integer.valueOf(strGoodsPrice) * nGoodsCnt));
            mAdapter.notifyDataSetChanged();
            saveBoughtBuy(arrList.get(nValue));
        }
    }

    /**
     * resultCode is not checked. Each branch stores the returned values in fields, then applies
     * them to row nValue of the current tab's list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // cancelled screens return no data
        if (data == null)
            return;

        // Request codes: 160 is search, 170 direct input, 240 BuyShop and 250 the price screen.
        switch (requestCode) {
            case 160:
                // Either extra may be present. Each one present updates and saves the row, so when
                // both are returned the row is saved twice and the tour shop is applied last.
                CommShopListItem commShopListItem = null, tourShopListItem = null;
                if (data.getParcelableExtra("SELECT_SHOP") != null)
                    commShopListItem = data.getParcelableExtra("SELECT_SHOP");
                if (data.getParcelableExtra("SELECT_TOUR_SHOP") != null)
                    tourShopListItem = data.getParcelableExtra("SELECT_TOUR_SHOP");

                if (commShopListItem != null) {
                    strPoiNo = commShopListItem.getPoi_no();
                    strPoiName = commShopListItem.getPoi_name();

                    switch (nType) {
                        case 0:
                            setSearchShop(mArrGoods);
                            break;

                        case 1:
                            setSearchShop(mArrBuyNGoods);
                            break;

                        case 2:
                            setSearchShop(mArrBuyYGoods);
                            break;
                    }
                }

                if (tourShopListItem != null) {
                    strPoiNo = tourShopListItem.getPoi_no();
                    strPoiName = tourShopListItem.getPoi_name();

                    switch (nType) {
                        case 0:
                            setSearchShop(mArrGoods);
                            break;

                        case 1:
                            setSearchShop(mArrBuyNGoods);
                            break;

                        case 2:
                            setSearchShop(mArrBuyYGoods);
                            break;
                    }
                }
                break;

            case 170:
                // A missing name yields null, which setDirectInputShop treats as empty and so does
                // nothing.
                strPoiName = data.getStringExtra("NAME");

                switch (nType) {
                    case 0:
                        setDirectInputShop(mArrGoods);
                        break;

                    case 1:
                        setDirectInputShop(mArrBuyNGoods);
                        break;

                    case 2:
                        setDirectInputShop(mArrBuyYGoods);
                        break;
                }

                break;

            // Each extra overwrites its field only when present; otherwise the value from an
            // earlier pick stays.
            case 240:
                if (data.getStringExtra("POI_NO") != null)
                    strPoiNo = data.getStringExtra("POI_NO");

                if (data.getStringExtra("POI_NAME") != null)
                    strPoiName = data.getStringExtra("POI_NAME");

                switch (nType) {
                    case 0:
                        setBuyShop(mArrGoods);
                        break;

                    case 1:
                        setBuyShop(mArrBuyNGoods);
                        break;

                    case 2:
                        setBuyShop(mArrBuyYGoods);
                        break;
                }
                break;

            case 250:
                // Any of the three may be null. setBuyPriceReg counts null as empty.
                strGoodsPrice = data.getStringExtra("PRICE");
                strTaxPrice = data.getStringExtra("TAX_FREE_PRICE");
                strCurrency = data.getStringExtra("CURRENCY");

                switch (nType) {
                    case 0:
                        setBuyPriceReg(mArrGoods);
                        break;

                    case 1:
                        setBuyPriceReg(mArrBuyNGoods);
                        break;

                    case 2:
                        setBuyPriceReg(mArrBuyYGoods);
                        break;
                }
                break;
        }
    }

    /**
     * Returns the goods number of row nValue in the current tab's list, or "" when nType is
     * outside 0 to 2.
     */
    private String getGoodsNo() {
        String GoodsNo = "";
        switch (nType) {
            case 0:
                GoodsNo = mArrGoods.get(nValue).getGoods_no();
                break;

            case 1:
                GoodsNo = mArrBuyNGoods.get(nValue).getGoods_no();
                break;

            case 2:
                GoodsNo = mArrBuyYGoods.get(nValue).getGoods_no();
                break;
        }
        return GoodsNo;
    }

    /**
     * Same mapping as the nType switches elsewhere, except that any other value falls back to the
     * full list.
     */
    private ArrayList<GoodsItem> getCurrentGoods() {
        switch (nType) {
            case 1:
                return mArrBuyNGoods;

            case 2:
                return mArrBuyYGoods;

            default:
                return mArrGoods;
        }
    }

    /**
     * TEXT2 answered with "1" deletes row nValue. For RADIOBUTTON4, -1 means no choice. Any other
     * number moves the selection mark to that option, so the dialog reopens with it marked, and
     * then opens the matching screen for a result.
     */
    @Override
    public void onDialogClick(DialogFragment dialog) {
        CDialogReturnItem returnItem = ((CDialog) dialog).getReturn();

        if (returnItem.getFlag() == CDialog.Flag.FLAG_TEXT2) {
            if (returnItem.getNo().equals("1"))
                loadGoodsDelete(nValue);
        } else if (returnItem.getFlag() == CDialog.Flag.FLAG_RADIOBUTTON4) {
            if (Integer.valueOf(returnItem.getNo()) == -1) {
                //무시
            } else {
                for (int i = 0; i < mArrPopup.size(); i++) {
                    mArrPopup.get(i).setSelect(false);
                }

                // The returned number must be a valid index 0 to 4 into mArrPopup.
                int position = Integer.parseInt(returnItem.getNo());
                mArrPopup.get(position).setSelect(true);

                switch (position) {
                    // Positions 0 to 2 open BuyShop with request 240 and differ only in ORDER_BY
                    // and the title passed in "NAME".
                    case 0://최저가 순
                        Intent intent1 = new Intent(ShoppingList.this, BuyShop.class);
                        intent1.putExtra("TOUR_NO", mTourListItem.getNo_tour());
                        intent1.putExtra("GOODS_NO", getGoodsNo());
                        intent1.putExtra("ORDER_BY", "goods_price");
                        intent1.putExtra("CITY_NO", mTourListItem.getCity_no());
                        intent1.putExtra("NAME", getString(R.string.s7277));
                        startActivityForResult(intent1, 240);
                        break;

                    case 1://거리 순
                        Intent intent2 = new Intent(ShoppingList.this, BuyShop.class);
                        intent2.putExtra("TOUR_NO", mTourListItem.getNo_tour());
                        intent2.putExtra("GOODS_NO", getGoodsNo());
                        intent2.putExtra("ORDER_BY", "distance");
                        intent2.putExtra("CITY_NO", mTourListItem.getCity_no());
                        intent2.putExtra("NAME", getString(R.string.s7278));
                        startActivityForResult(intent2, 240);
                        break;

                    case 2://특 쿠폰 순
                        Intent intent3 = new Intent(ShoppingList.this, BuyShop.class);
                        intent3.putExtra("TOUR_NO", mTourListItem.getNo_tour());
                        intent3.putExtra("GOODS_NO", getGoodsNo());
                        intent3.putExtra("ORDER_BY", "coupon");
                        intent3.putExtra("CITY_NO", mTourListItem.getCity_no());
                        intent3.putExtra("NAME", getString(R.string.s7279));
                        startActivityForResult(intent3, 240);
                        break;

                    // Shop search is opened with TYPE 10 and the tour number, and its result
                    // returns as 160.
                    case 3://검색 순
                        Intent intent4 = new Intent(ShoppingList.this, ShoppingSpotSearchList.class);
                        intent4.putExtra("TYPE", 10);
                        intent4.putExtra("TOUR_NO", mTourListItem.getNo_tour());
                        startActivityForResult(intent4, 160);
                        break;

                    case 4://직접 입력 순
                        Intent intent5 = new Intent(ShoppingList.this, ShoppingSpotDirectInput.class);
                        startActivityForResult(intent5, 170);
                        break;
                }
            }
        }
    }

    /**
     * Clears all lists before parsing, so an unsuccessful or empty response leaves empty lists
     * rather than stale ones. In that case the old adapter stays on screen. Only the current tab's
     * list is filled. The total shown here is the server's total_price, while edits recompute it
     * locally.
     */
    @Override
    public void onResponse(Call<ShoppingListResponse> call, Response<ShoppingListResponse> response) {
        mView_Progressbar.setVisibility(View.GONE);
        mArrMeta = new ArrayList<>();
        mArrGoods = new ArrayList<>();
        mArrBuyNGoods = new ArrayList<>();
        mArrBuyYGoods = new ArrayList<>();

        if (response.isSuccessful()) {
            ShoppingListResponse responses = response.body();
            if (responses != null) {
                mArrMeta = responses.getMeta();

                switch (nType) {
                    case 0:
                        mArrGoods = responses.getList();
                        break;

                    case 1:
                        mArrBuyNGoods = responses.getList();
                        break;

                    case 2:
                        mArrBuyYGoods = responses.getList();
                        break;
                }

                if (!TypeHelper.isNullOrEmpty(mArrMeta)) {
                    String strTotal = mArrMeta.get(0).getSymbol() + mArrMeta.get(0).getTotal_price();
                    mTv_TotalPrice.setText(strTotal);
                }

                switch (nType) {
                    case 0:
                        initList(mArrGoods);
                        break;

                    case 1:
                        initList(mArrBuyNGoods);
                        break;

                    case 2:
                        initList(mArrBuyYGoods);
                        break;
                }
            }
        }
    }

    /**
     * Only logs the error; the lists and views keep their previous state.
     */
    @Override
    public void onFailure(Call<ShoppingListResponse> call, Throwable t) {
        t.printStackTrace();
    }

}
