/*
 * Shows the goods that can be added to a shopping reservation and lets the user search, sort,
 * filter, switch layouts and add or remove each item in the cart. onCreate builds the views, takes
 * the reservation, place and tour numbers from the intent extras and calls loadData. The Retrofit
 * result comes back to onResponse in this class, which fills the goods, pickup-time, category and
 * brand lists, draws the tour header and passes the list to initList. mArrGoods holds the full
 * server result and mArrGoodsFilter the result of the last filter; settingList, sorting and cart
 * toggles use the filtered list when it is non-empty. nType picks which of three adapters initList
 * builds, and row positions from view tags index into whichever list is currently shown.
 */
package com.seldafen.surf.reservation_shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnPopupWindowClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.app.common.SortCategoryName;
import com.seldafen.surf.app.common.SortGoodsSort;
import com.seldafen.surf.app.common.SortRsvGoodsPrice;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.ClearSearchEditText;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.dialog.adapter.PopupWindowAdapter2;
import com.seldafen.surf.goods.GoodsFilter;
import com.seldafen.surf.goods.GoodsFilterResult;
import com.seldafen.surf.goods.adapter.item.GoodsFilterItem;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.reservation_shopping.adapter.RsvGoodsGrid2Adapter;
import com.seldafen.surf.reservation_shopping.adapter.RsvGoodsGridAdapter;
import com.seldafen.surf.reservation_shopping.adapter.RsvGoodsListAdapter;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvGoodsListResponse;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvPickupDateListItem;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvShoppingListItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.CSharedPreferencesHelper;
import com.seldafen.surf.util.helper.KeyboardHelper;
import com.seldafen.surf.util.helper.ToastHelper;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;

public class RsvAvailableGoodsList extends BaseActivity implements View.OnClickListener, retrofit2.Callback<RsvGoodsListResponse>, CDialog.CDialogListener,
        OnPopupWindowClickListener, TextView.OnEditorActionListener, TextWatcher {

    /**
     * Created once in initView and handed to every adapter, so image loads are bound to this
     * activity's lifecycle.
     */
    private RequestManager mRequestManager;

    /**
     * Loading overlay; every network callback and every offline branch hides it.
     */
    private View mView_Progressbar;

    private ClearSearchEditText mClearSearchEditText;
    private ImageButton mIb_SortType;

    private AppBarLayout mAppBarLayout;
    /**
     * mLl_Step holds the four step buttons; it is sized 4 and filled by index in initView.
     */
    private LinearLayout mLl_SelectTour, mLl_TourInfo, mLl_MoveTop, mLl_Step[] = new LinearLayout[4];
    /**
     * mTv_Step and mTv_Step2 run parallel to mLl_Step and are recoloured by changeStep.
     */
    private TextView mTv_RsvNo, mTv_TourName, mTv_TourDate, mTv_PickupDate, mTv_CurrStatusName, mTv_ListCnt, mTv_Empty, mTv_Step[] = new TextView[4], mTv_Step2[] = new TextView[4];
    private RecyclerView mRecyclerView;

    /**
     * Set from the "TOUR_INFO" extra or from request 210; when present, its reservation, place and
     * tour numbers drive the requests.
     */
    private RsvPickupDateListItem mTourListItem;
    /**
     * Set from the "RSV_INFO" extra. onCreate reads it after mTourListItem, so its numbers win
     * when both extras are present.
     */
    private RsvShoppingListItem mRsvShoppingListItem;

    /**
     * mArrGoods is replaced on every response; mArrGoodsFilter is derived from it by
     * GoodsFilterResult and stays null until a filter is applied.
     */
    private ArrayList<GoodsItem> mArrGoods, mArrGoodsFilter;
    /**
     * Pickup times map a visit-time code to a display name in makeInfo; the category and brand
     * lists are passed to the filter screen.
     */
    private ArrayList<CommItem> mArrPickupTime, mArrGoodsCategory, mArrGoodsBrand;

    /**
     * initList creates only the adapter that matches nType, so the other two can still be null.
     */
    private RsvGoodsListAdapter mAdapter;
    private RsvGoodsGridAdapter mGridAdapter;
    private RsvGoodsGrid2Adapter mGrid2Adapter;
    /**
     * Rebuilt by setGridLayoutManager on each initList; the scroll listener reads it to decide
     * whether to show the move-top button.
     */
    private GridLayoutManager mGridLayoutManager;

    /**
     * Filter returned by GoodsFilter for request 150; while it is non-null, each reload reapplies
     * it to the fresh goods.
     */
    private GoodsFilterItem mGoodsFilterItem;

    /**
     * Identifiers sent with loadData and the cart calls, plus the sort label shown in the status
     * line; all are empty until the intent supplies them.
     */
    private String strPoiNo = "", strRsvNo = "", strTourNo = "", strSortName = "";

    /**
     * nType is the layout mode (0 list, 1 single-column grid, 2 two-column grid). nPos is shared:
     * it holds the last tapped row for cart toggles and also the last chosen sort index.
     */
    private int nType = 0, nPos = 0;

    /**
     * Views are set up before the extras are read, because loadData reads the search box text and
     * the response writes into views found by initTop and initView. Without extras nothing is
     * loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 21 and later the status bar is made translucent and coloured orange;
        // setStatusBarColor needs API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_reservation_available_goods_list);

        initToolbar();
        initSearch();
        initTop();
        initTab();

        initView();

        final Bundle bundle = getIntent().getExtras();

        // The "NO" extra lasts only if neither parcelable is present, since both blocks below
        // overwrite strPoiNo.
        if (bundle != null) {
            strPoiNo = bundle.getString("NO", "");

            mTourListItem = bundle.getParcelable("TOUR_INFO");
            mRsvShoppingListItem = bundle.getParcelable("RSV_INFO");

            if (mTourListItem != null) {
                strRsvNo = mTourListItem.getRsv_no();
                strPoiNo = mTourListItem.getPoi_no();
                strTourNo = mTourListItem.getNo_tour();
            }

            if (mRsvShoppingListItem != null) {
                strRsvNo = mRsvShoppingListItem.getRsv_no();
                strPoiNo = mRsvShoppingListItem.getPoi_no();
                strTourNo = mRsvShoppingListItem.getTour_no();
            }

            loadData();
        }
    }

    /**
     * Adds nothing to the superclass behaviour.
     */
    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Sets the title and shows the search button; both back and search taps go through onClick.
     */
    private void initToolbar() {
        LinearLayout llBackLl = findViewById(R.id.ll_custom_toolbar_back);
        LinearLayout llSearchLl = findViewById(R.id.ll_custom_toolbar_search);

        TextView tvTitleTv = findViewById(R.id.tv_custom_toolbar_title);

        tvTitleTv.setText(R.string.s7141);

        llSearchLl.setVisibility(View.VISIBLE);

        llBackLl.setOnClickListener(this);
        llSearchLl.setOnClickListener(this);
    }

    /**
     * IME search presses go to onEditorAction, every edit goes to onTextChanged, and the search
     * and clear buttons go to onClick.
     */
    private void initSearch() {
        mClearSearchEditText = findViewById(R.id.ClearSearchEditText_reservation_available_goods_list);

        mClearSearchEditText.edit_text.setHint(R.string.s7158);
        mClearSearchEditText.edit_text.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mClearSearchEditText.edit_text.setOnEditorActionListener(this);
        mClearSearchEditText.edit_text.addTextChangedListener(this);
        mClearSearchEditText.ib_search.setOnClickListener(this);
        mClearSearchEditText.btn_clear.setOnClickListener(this);
    }

    /**
     * Looks up the tour header views that makeInfo fills once the goods have loaded.
     */
    private void initTop() {
        mLl_SelectTour = findViewById(R.id.ll_reservation_available_goods_list_select_tour);
        mLl_TourInfo = findViewById(R.id.ll_reservation_available_goods_list_tour_info);

        mTv_RsvNo = findViewById(R.id.tv_reservation_available_goods_list_rsv_no);
        mTv_TourName = findViewById(R.id.tv_reservation_available_goods_list_tour_name);
        mTv_TourDate = findViewById(R.id.tv_reservation_available_goods_list_tour_date);
        mTv_PickupDate = findViewById(R.id.tv_reservation_available_goods_list_pickup_date);

        mLl_SelectTour.setOnClickListener(this);
    }

    /**
     * Tab 1 opens the sort popup, tab 2 opens the filter screen and the sort-type button opens the
     * layout popup, all through onClick.
     */
    private void initTab() {
        LinearLayout llTab1Ll = findViewById(R.id.ll_custom_tab_1);
        LinearLayout llTab2Ll = findViewById(R.id.ll_custom_tab_2);

        TextView tvTab1Tv = findViewById(R.id.tv_custom_tab_1);
        TextView tvTab2Tv = findViewById(R.id.tv_custom_tab_2);

        mIb_SortType = findViewById(R.id.ib_custom_tab_sort_type);

        tvTab1Tv.setText(R.string.s259);
        tvTab2Tv.setText(R.string.s2546);

        llTab1Ll.setOnClickListener(this);
        llTab2Ll.setOnClickListener(this);

        mIb_SortType.setOnClickListener(this);
    }

    /**
     * Prepares the list area, the step bar and the one-time cart notice, and sets the default sort
     * label.
     */
    private void initView() {
        mRequestManager = Glide.with(this);

        mView_Progressbar = findViewById(R.id.progress_loading);

        mRecyclerView = findViewById(R.id.recycleView_reservation_available_goods_list);
        mAppBarLayout = findViewById(R.id.AppBarLayout_reservation_available_goods_list);

        mLl_MoveTop = findViewById(R.id.ll_reservation_available_goods_list_move_top);

        mTv_CurrStatusName = findViewById(R.id.tv_custom_current_status_name);
        mTv_ListCnt = findViewById(R.id.tv_custom_current_status_list_cnt);
        mTv_Empty = findViewById(R.id.tv_reservation_available_goods_list_empty);

        // Each step layout stores its index as a tag, and onClick reads that tag to choose the
        // action for the step.
        for (int i = 0; i < idTv_Step.length; i++) {
            mLl_Step[i] = findViewById(idLl_Step[i]);
            mTv_Step[i] = findViewById(idTv_Step[i]);
            mTv_Step2[i] = findViewById(idTv2_Step[i]);

            mLl_Step[i].setTag(i);
            mLl_Step[i].setOnClickListener(this);
        }

        changeStep();

        // The notice appears on each launch until onDialogClick stores RSV_CART_NOTICE as true.
        if (CSharedPreferencesHelper.getValue(RsvAvailableGoodsList.this, "SURF", "RSV_CART_NOTICE", false) == false) {
            CDialog cDialog = CDialog.newInstance(CDialog.Flag.FLAG_TEXT8, getString(R.string.s6783), getString(R.string.s7227));
            cDialog.show(getSupportFragmentManager(), "NOTICE");
        }

        // Default sort label; it is the same string as the first entry of the sort popup.
        strSortName = getString(R.string.s4629);

        // Starting manager only; initList replaces it with a GridLayoutManager when a list is
        // shown.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mLl_MoveTop.setOnClickListener(this);
    }

    /**
     * Greys out every step, then marks index 1, the second step, as current with an orange
     * background and white text.
     */
    private void changeStep() {
        for (int i = 0; i < idTv_Step.length; i++) {
            mTv_Step[i].setBackgroundResource(R.drawable.btn_bbbbbb);
            mTv_Step[i].setTextColor(getResources().getColor(R.color.color_999999));
            mTv_Step2[i].setTextColor(getResources().getColor(R.color.color_999999));
        }

        mTv_Step[1].setBackgroundResource(R.drawable.btn_ff7200_3);
        mTv_Step[1].setTextColor(getResources().getColor(R.color.color_white));
        mTv_Step2[1].setTextColor(getResources().getColor(R.color.color_999999));
    }

    /**
     * Requests the goods for the reservation, place, city and member, with the upper-cased
     * language code, the city language and the current search text. The result arrives in this
     * class's onResponse or onFailure. When offline, it hides the progress view and shows a toast
     * instead.
     */
    private void loadData() {
        if (NetworkUtils.isConnected(this)) {
            retrofit.create(APIService.class).getShoppingReservationGoodsList(strRsvNo, strPoiNo, config.getCityNo(this), config.getLoginInfo(this).getNo(),
                    new AppController().getLangCode(this).toUpperCase(), config.getCityLang(this), mClearSearchEditText.getCustomText()).enqueue(this);
        } else {
            mView_Progressbar.setVisibility(View.GONE);

            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Updates the local cart flag to match the server: "del" sets is_wish to "0", and any other
     * value, such as "", sets it to "1".
     */
    private void setIsWish(ArrayList<GoodsItem> arr_list, String sawu, int pos) {
        if (sawu.equals("del")) {
            arr_list.get(pos).setIs_wish("0");
        } else {
            arr_list.get(pos).setIs_wish("1");
        }
    }

    /**
     * Adds or removes one goods item in the cart on the server. It reads the number, currency and
     * price at pos from the filtered list while a filter item is set, otherwise from the full
     * list. After a "200" reply it flips the local flag and refreshes the adapter.
     */
    private void loadSaveDelCart(int pos, String sawu) {
        String nm_goods = "";
        String cd_currency = "";
        String fee_net = "";

        if (mGoodsFilterItem != null) {	//상품 필터링시
            nm_goods = mArrGoodsFilter.get(pos).getGoods_no();
            cd_currency = mArrGoodsFilter.get(pos).getGoods_currency();
            fee_net = mArrGoodsFilter.get(pos).getGoods_price();
        } else {
            nm_goods = mArrGoods.get(pos).getGoods_no();
            cd_currency = mArrGoods.get(pos).getGoods_currency();
            fee_net = mArrGoods.get(pos).getGoods_price();
        }

        if (NetworkUtils.isConnected(this)) {
            // Commas are stripped from the price and the quantity is fixed at "1"; for example
            // "12,500" is sent as "12500".
            retrofit.create(APIService.class).setReservationShoppingGoodsProc(strRsvNo, config.getLoginInfo(this).getNo(), strTourNo, strPoiNo, nm_goods, cd_currency,
                    fee_net.replace(",", ""), "1", sawu).enqueue(new retrofit2.Callback<CodeItem>() {
                @Override
                public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                    mView_Progressbar.setVisibility(View.GONE);

                    if (response.isSuccessful()) {
                        CodeItem codeItem = response.body();

                        if (codeItem != null) {
                            // Only a body with code "200" changes the local flag; any other code
                            // leaves the row as it was without a message.
                            if (codeItem.getCode().equals("200")) {
                                if (mArrGoodsFilter != null) {	//상품 필터링을 했을때
                                    if (mArrGoodsFilter.size() > 0) {	//상품 필터링시
                                        setIsWish(mArrGoodsFilter, sawu, pos);
                                    } else {
                                        setIsWish(mArrGoods, sawu, pos);
                                    }
                                } else {	//상품 필터링을 안했을때
                                    setIsWish(mArrGoods, sawu, pos);
                                }

                                // Refreshes only the adapter that initList built for the current
                                // layout; nType 3 matches no case.
                                switch (nType) {
                                    case 0:
                                        mAdapter.notifyDataSetChanged();
                                        break;
                                    case 1:
                                        mGridAdapter.notifyDataSetChanged();
                                        break;
                                    case 2:
                                        mGrid2Adapter.notifyDataSetChanged();
                                        break;
                                }
                            }
                        }
                    }
                }

                // Network or parsing failure: hide the progress view, log the error and show the
                // connection toast.
                @Override
                public void onFailure(Call<CodeItem> call, Throwable t) {
                    mView_Progressbar.setVisibility(View.GONE);

                    t.printStackTrace();
                    ToastHelper.showToast(RsvAvailableGoodsList.this, getString(R.string.s5143));
                }
            });
        } else {
            mView_Progressbar.setVisibility(View.GONE);

            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Redraws with the filtered list when it is non-empty, otherwise with the full list. If both
     * are empty, initList is not called and the screen stays as it is.
     */
    private void settingList() {
        if (!TypeHelper.isNullOrEmpty(mArrGoodsFilter)) {
            initList(mArrGoodsFilter);
        } else if (!TypeHelper.isNullOrEmpty(mArrGoods)) {
            initList(mArrGoods);
        }
    }

    /**
     * Shows the layout chooser as a drop-down under the tapped view, at the same width. Choosing
     * row pos sets nType to pos, swaps the button icon and rebuilds the list with a new adapter.
     * onClick offers rows 0 to 2.
     */
    private void setPopupWindow2(View view, ArrayList<CommItem> arrList) {
        PopupWindow popupWindow = new PopupWindow(this);

        ListView listView = new ListView(this);

        listView.setAdapter(new PopupWindowAdapter2(this, arrList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                switch (pos) {
                    case 0:
                        nType = 0;

                        mIb_SortType.setBackgroundResource(R.drawable.icon_list_line_on);

                        break;
                    case 1:
                        nType = 1;

                        mIb_SortType.setBackgroundResource(R.drawable.icon_list_1_on);

                        break;
                    case 2:
                        nType = 2;

                        mIb_SortType.setBackgroundResource(R.drawable.icon_list_4_on);

                        break;
                    case 3:
                        nType = 3;

                        mIb_SortType.setBackgroundResource(R.drawable.icon_list_9_on);

                        break;
                }

                settingList();

                popupWindow.dismiss();
            }
        });

        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        popupWindow.setWidth(view.getWidth());

        popupWindow.setContentView(listView);

        // Outside-touchable together with focusable lets a tap outside the popup dismiss it.
        popupWindow.setOutsideTouchable(true);

        popupWindow.setFocusable(true);

        popupWindow.showAsDropDown(view);
    }

    /**
     * A new manager is created on each call; a span count of 1 shows rows as a vertical list.
     */
    private void setGridLayoutManager(int count) {
        mGridLayoutManager = new GridLayoutManager(this, count);

        mRecyclerView.setLayoutManager(mGridLayoutManager);
    }

    /**
     * Fills the tour header from whichever item is set and hides the select-tour row. If both
     * items are set, the shopping item's block runs last and its values stay on screen.
     */
    private void makeInfo() {
        if (mTourListItem != null) {
            mLl_SelectTour.setVisibility(View.GONE);
            mLl_TourInfo.setVisibility(View.VISIBLE);

            mTv_RsvNo.setText(mTourListItem.getRsv_no());
            mTv_TourName.setText(mTourListItem.getNm_subj());

            String strTourDate = mTourListItem.getSd_start() + " ~ " + mTourListItem.getSd_end();
            mTv_TourDate.setText(strTourDate);

            String strPickupDate = mTourListItem.getVisitDate() + " / " + mTourListItem.getVisitTime();
            mTv_PickupDate.setText(strPickupDate);
        }

        if (mRsvShoppingListItem != null) {
            mLl_SelectTour.setVisibility(View.GONE);
            mLl_TourInfo.setVisibility(View.VISIBLE);

            mTv_RsvNo.setText(mRsvShoppingListItem.getRsv_no());
            mTv_TourName.setText(mRsvShoppingListItem.getNm_subj());

            String strTourDate = mRsvShoppingListItem.getSd_start() + " ~ " + mRsvShoppingListItem.getSd_end();
            mTv_TourDate.setText(strTourDate);

            String strPickupTime = "";

            // Looks up the visit-time code in the pickup times loaded by onResponse. With no match
            // the name stays empty, so the label reads like "date / ".
            for (int i = 0; i < mArrPickupTime.size(); i++) {
                if (mRsvShoppingListItem.getVisit_time().equals(mArrPickupTime.get(i).getCode())) {
                    strPickupTime = mArrPickupTime.get(i).getName();
                    break;
                }
            }

            String strPickupDate = mRsvShoppingListItem.getVisit_date() + " / " + strPickupTime;
            mTv_PickupDate.setText(strPickupDate);
        }
    }

    /**
     * Shows the item count, then either builds the adapter for nType with a matching span (1, 1 or
     * 2) or shows the empty text when the list has no items.
     */
    private void initList(ArrayList<GoodsItem> arr_list) {
        mTv_ListCnt.setText(String.valueOf(arr_list.size())); //전체 상품 List SIZE

        if (arr_list.size() > 0) {
            // The status line combines the current filter with the chosen sort label.
            setGoodsCurrentStatus(mGoodsFilterItem, mTv_CurrStatusName, strSortName);
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);

            switch (nType) {
                case 0:
                    setGridLayoutManager(1);

                    mAdapter = new RsvGoodsListAdapter(RsvAvailableGoodsList.this, R.layout.row_rsv_available_goods_list, arr_list, mRequestManager);
                    mRecyclerView.setAdapter(mAdapter);
                    break;
                case 1:
                    setGridLayoutManager(1);

                    mGridAdapter = new RsvGoodsGridAdapter(RsvAvailableGoodsList.this, R.layout.row_rsv_available_goods_grid, arr_list, mRequestManager);
                    mRecyclerView.setAdapter(mGridAdapter);
                    break;
                case 2:
                    setGridLayoutManager(2);

                    mGrid2Adapter = new RsvGoodsGrid2Adapter(RsvAvailableGoodsList.this, R.layout.row_rsv_available_goods_grid2, arr_list, mRequestManager);
                    mRecyclerView.setAdapter(mGrid2Adapter);
                    break;
            }

            // The listener reads mGridLayoutManager at scroll time, so it follows the manager set
            // just above.
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // The move-top button is hidden while the first row is visible and shown once
                    // it has scrolled away.
                    if (mGridLayoutManager.findFirstVisibleItemPosition() == 0) {
                        mLl_MoveTop.setVisibility(View.GONE);
                    } else {
                        mLl_MoveTop.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills arr_list with distinct brands, keyed by brand number, from goods whose brand name is
     * non-empty, then sorts them by name. For brand numbers "10", "20", "10" the result is "10"
     * then "20": the third item matches at j = 0 and is skipped.
     */
    private void setBrandList(ArrayList<CommItem> arr_list) {
        if (!TypeHelper.isNullOrEmpty(mArrGoods)) {
            for (int i = 0; i < mArrGoods.size(); i++) {
                GoodsItem goodsItem = mArrGoods.get(i);

                if (goodsItem != null) {
                    if (goodsItem.getBrand_name().length() != 0) {
                        if (i == 0) {
                            CommItem commItem = new CommItem(goodsItem.getBrand_no(), goodsItem.getBrand_name());

                            arr_list.add(commItem);
                        } else {
                            boolean just_add = false;

                            if (arr_list.size() > 0) { //하나라도 들어갔을때
                                for (int j = 0; j < arr_list.size(); j++) {
                                    if (arr_list.get(j).getNo().equals(goodsItem.getBrand_no())) {
                                        just_add = false;
                                        break; //같은 brand가 있으면 더 검색할 의미가 없다.
                                    }

                                    just_add = true;
                                }

                                if (just_add) {
                                    CommItem commItem = new CommItem(goodsItem.getBrand_no(), goodsItem.getBrand_name());

                                    arr_list.add(commItem);
                                }
                            } else {
                                CommItem commItem = new CommItem(goodsItem.getBrand_no(), goodsItem.getBrand_name());

                                arr_list.add(commItem);
                            }
                        } //BRAND NAME이 공백이 아닐때
                    } //if문 끝...
                } //not null...
            }

            if (!TypeHelper.isNullOrEmpty(arr_list)) {
                Collections.sort(arr_list, new SortCategoryName());
            }
        }
    }

    /**
     * The action depends on the flag at nPos: "1" sends "del" to remove the item, anything else
     * sends "" to add it. loadSaveDelCart then reads the item again from the list chosen by
     * mGoodsFilterItem.
     */
    private void setSaveDelCart(ArrayList<GoodsItem> arr_list) {
        String sawu = "";

        if (arr_list.get(nPos).getIs_wish().equals("1")) { //담긴 상품을 장바구니에서 뺀다
            sawu = "del";
        } else { //상품을 장바구니에 넣는다
            sawu = "";
        }

        loadSaveDelCart(nPos, sawu);
    }

    /**
     * Finishes every activity that config tracks and then this one, the same as the toolbar back
     * button.
     */
    @Override
    public void onBackPressed() {
        if (config.getActivities() != null) {
            for (int i = 0; i < config.getActivities().size(); i++) {
                Activity activity = config.getActivities().get(i);

                activity.finish();
            }
        }

        finish();
    }

    /**
     * Opens the cart only when at least one item in the full list has is_wish "1". It passes
     * ACT_TYPE 340 and the tour item, or the shopping item if there is no tour item, then
     * finishes. Otherwise it shows a toast.
     */
    private void setGoRsvCart() {
        boolean cart_ck = false;

        for (int i = 0; mArrGoods != null && i < mArrGoods.size(); i++) {
            GoodsItem goodsItem = mArrGoods.get(i);

            if (goodsItem.getIs_wish().equals("1")) {
                cart_ck = true;

                break;
            }
        }

        if (cart_ck) {
            Intent intent = new Intent(RsvAvailableGoodsList.this, RsvShoppingGoodsCart.class);
            intent.putExtra("ACT_TYPE", 340);

            if (mTourListItem != null) {
                intent.putExtra("TOUR_INFO", mTourListItem);
            } else {
                if (mRsvShoppingListItem != null) {
                    intent.putExtra("RSV_INFO", mRsvShoppingListItem);
                }
            }

            startActivity(intent);

            finish();
        } else {
            Toast.makeText(this, getString(R.string.s7163), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles a tap on a list or grid row whose tag holds its position, then toggles that row in
     * the cart using the filtered list first and the full list second.
     */
    public void onClickHandler(View view) {
        int id = view.getId();

        if (id == R.id.ll_rsv_available_goods_grid_main || id == R.id.ll_rsv_available_goods_list_main) {
            nPos = ((Integer) view.getTag());

            if (!TypeHelper.isNullOrEmpty(mArrGoodsFilter)) {
                setSaveDelCart(mArrGoodsFilter);
            } else if (!TypeHelper.isNullOrEmpty(mArrGoods)) {
                setSaveDelCart(mArrGoods);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            // Sort popup with two entries; the checked entry follows nPos. The choice comes back
            // through onPopupWindowClick(CommItem, int).
            case R.id.ll_custom_tab_1: {
                ArrayList<CommItem> arrList = new ArrayList<>();

                arrList.add(new CommItem("", getString(R.string.s4629), nPos == 0 ? true : false));
                arrList.add(new CommItem("", getString(R.string.s6689), nPos == 1 ? true : false));

                setPopupWindow(this, view, arrList);
                break;
            }

            case R.id.ll_custom_tab_2: {
                // Opens the filter screen with the current filter, categories and brands; the
                // result comes back in onActivityResult under request 150.
                Intent intent = new Intent(RsvAvailableGoodsList.this, GoodsFilter.class);

                intent.putExtra("FILTER_SET", "56235:56236");
                intent.putExtra("GOODS_FILTER", mGoodsFilterItem);
                intent.putExtra("CATEGORY_LIST", mArrGoodsCategory);
                intent.putExtra("BRAND_LIST", mArrGoodsBrand);

                startActivityForResult(intent, 150);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                break;
            }

            // Layout chooser with three entries; an icon shows as on when it matches nType.
            case R.id.ib_custom_tab_sort_type: {
                ArrayList<CommItem> arrList = new ArrayList<>();

                arrList.add(new CommItem("0", "리스트형", nType == 0 ? R.drawable.icon_list_line_on : R.drawable.icon_list_line_off, false));
                arrList.add(new CommItem("1", "그리드형", nType == 1 ? R.drawable.icon_list_1_on : R.drawable.icon_list_1_off, false));
                arrList.add(new CommItem("2", "그리드형2", nType == 2 ? R.drawable.icon_list_4_on : R.drawable.icon_list_4_off, false));

                setPopupWindow2(view, arrList);
                break;
            }

            case R.id.ll_custom_toolbar_back:
                if (config.getActivities() != null) {
                    for (int i = 0; i < config.getActivities().size(); i++) {
                        Activity activity = config.getActivities().get(i);

                        activity.finish();
                    }
                }

                finish();
                break;

            // Shows or hides the search box without changing the loaded list.
            case R.id.ll_custom_toolbar_search:
                if (mClearSearchEditText.isShown()) {
                    mClearSearchEditText.setVisibility(View.GONE);
                } else {
                    mClearSearchEditText.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.ll_rsv_step_1:
            case R.id.ll_rsv_step_2:
            case R.id.ll_rsv_step_3:
            // The step tag decides the action: 0 and 1 do nothing, 2 opens the cart when something
            // is in it, and 3 opens the application form and finishes this screen.
            case R.id.ll_rsv_step_4: {
                int tag = ((Integer) view.getTag());

                switch (tag) {
                    case 0:
                    case 1:
                        break;
                    case 2:
                        setGoRsvCart();
                        break;
                    case 3: {
                        Intent intent = new Intent(RsvAvailableGoodsList.this, RsvShoppingApplyInfo.class);

                        if (mTourListItem != null) {
                            intent.putExtra("RSV_NO", mTourListItem.getRsv_no());
                            intent.putExtra("NO", mTourListItem.getPoi_no());
                            intent.putExtra("TOUR_NO", mTourListItem.getNo_tour());
                            intent.putExtra("ACT_TYPE", 340);
                        } else {
                            if (mRsvShoppingListItem != null) {
                                intent.putExtra("RSV_NO", mRsvShoppingListItem.getRsv_no());
                                intent.putExtra("NO", mRsvShoppingListItem.getPoi_no());
                                intent.putExtra("TOUR_NO", mRsvShoppingListItem.getNo_tour());
                                intent.putExtra("ACT_TYPE", 340);
                            }
                        }

                        // CLEAR_TOP removes activities above an existing application form before
                        // it is shown.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        break;
                    }
                }
                break;
            }

            // Clears the search text, hides the keyboard and reloads without a search term.
            case R.id.ib_custom_search_clear:
                mClearSearchEditText.textClear();

                KeyboardHelper.hideKeyboard(RsvAvailableGoodsList.this, view);

                loadData();
                break;

            case R.id.ll_custom_search_search:
                KeyboardHelper.hideKeyboard(RsvAvailableGoodsList.this, view);

                loadData();
                break;

            // Expands the app bar and jumps to the first row, which also hides the move-top button
            // on the next scroll.
            case R.id.ll_reservation_available_goods_list_move_top:
                mAppBarLayout.setExpanded(true);
                mRecyclerView.getLayoutManager().scrollToPosition(0);
                break;
        }
    }

    /**
     * Request 150 applies a new filter to the current goods; request 210 takes a newly chosen tour
     * and refreshes the header.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case 150: {
                // A result with no data keeps the current list and filter.
                if (intent == null) {
                    break;
                }

                mGoodsFilterItem = intent.getParcelableExtra("GOODS_FILTER");

                if (mGoodsFilterItem != null) {
                    mArrGoodsFilter = new ArrayList<>();
                    // The list returned by GoodsFilterResult replaces the empty list created
                    // above.
                    mArrGoodsFilter = GoodsFilterResult.setGoodsFilterResult(mArrGoods, mArrGoodsFilter, mGoodsFilterItem);

                    initList(mArrGoodsFilter);
                }
                break;
            }

            case 210: {
                // When TOUR_INFO is present, its numbers replace the RSV_NO extra read here.
                strRsvNo = intent.getStringExtra("RSV_NO");
                mTourListItem = intent.getParcelableExtra("TOUR_INFO");

                if (mTourListItem != null) {
                    strRsvNo = mTourListItem.getRsv_no();
                    strPoiNo = mTourListItem.getPoi_no();
                    strTourNo = mTourListItem.getNo_tour();

                    // Only the header is redrawn; the goods are not requested again for the new
                    // tour.
                    makeInfo();
                }
                break;
            }
        }
    }

    /**
     * The progress view is hidden and the lists are reset before the body is checked. When the
     * reply is unsuccessful or the body is null, the lists stay empty and the screen is not
     * redrawn.
     */
    @Override
    public void onResponse(Call<RsvGoodsListResponse> call, Response<RsvGoodsListResponse> response) {
        mView_Progressbar.setVisibility(View.GONE);

        mArrPickupTime = new ArrayList<>();
        mArrGoods = new ArrayList<>();

        if (response.isSuccessful()) {
            RsvGoodsListResponse rsvGoodsListResponse = response.body();

            if (rsvGoodsListResponse != null) {
                mArrGoods = rsvGoodsListResponse.getList();

                // Pickup times come from the first set_list entry; makeInfo needs them, so they
                // are loaded first.
                mArrPickupTime = rsvGoodsListResponse.getSet_list().get(0).getArray_pickup_time();

                mArrGoodsCategory = new ArrayList<>();
                // Categories are built from the goods and sorted by name for the filter screen.
                mArrGoodsCategory = getCategory2(mArrGoods);

                if (!TypeHelper.isNullOrEmpty(mArrGoodsCategory)) {
                    Collections.sort(mArrGoodsCategory, new SortCategoryName());
                }

                mArrGoodsBrand = new ArrayList<>();
                setBrandList(mArrGoodsBrand);

                makeInfo();

                // Reapplies the active filter to the fresh goods so a reload or search keeps the
                // user's filter.
                if (mGoodsFilterItem != null) {
                    mArrGoodsFilter = GoodsFilterResult.setGoodsFilterResult(mArrGoods, new ArrayList<>(), mGoodsFilterItem);

                    initList(mArrGoodsFilter);
                } else {
                    initList(mArrGoods);
                }
            }
        }
    }

    /**
     * Hides the progress view, logs the error and shows the connection toast; the current list is
     * kept.
     */
    @Override
    public void onFailure(Call<RsvGoodsListResponse> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);

        t.printStackTrace();
        ToastHelper.showToast(RsvAvailableGoodsList.this, getString(R.string.s5143));
    }

    /**
     * Only the cart notice answered with return number "1" stores the flag that stops it from
     * appearing again.
     */
    @Override
    public void onDialogClick(DialogFragment dialog) {
        CDialogReturnItem response = ((CDialog) dialog).getReturn();

        if (response.getFlag() == CDialog.Flag.FLAG_TEXT8) {
            if (response.getNo().equals("1")) {
                CSharedPreferencesHelper.setValue(RsvAvailableGoodsList.this, "SURF", "RSV_CART_NOTICE", true);
            }
        }
    }

    /**
     * Sorts in place, with entry 0 using SortGoodsSort and entry 1 using price, on the filtered
     * list when it is non-empty and otherwise on the full list. It stores the entry name as the
     * status label and redraws.
     */
    @Override
    public void onPopupWindowClick(CommItem item, int pos) {
        nPos = pos;

        switch (pos) {
            case 0:
                if (!TypeHelper.isNullOrEmpty(mArrGoodsFilter)) {
                    Collections.sort(mArrGoodsFilter, new SortGoodsSort());
                } else if (!TypeHelper.isNullOrEmpty(mArrGoods)) {
                    Collections.sort(mArrGoods, new SortGoodsSort());
                }
                break;
            case 1:
                if (!TypeHelper.isNullOrEmpty(mArrGoodsFilter)) {
                    Collections.sort(mArrGoodsFilter, new SortRsvGoodsPrice());
                } else if (!TypeHelper.isNullOrEmpty(mArrGoods)) {
                    Collections.sort(mArrGoods, new SortRsvGoodsPrice());
                }
                break;
        }

        strSortName = item.getName();

        settingList();
    }

    /**
     * Runs the search on the IME search action. Returning false lets the default editor handling
     * continue.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardHelper.hideKeyboard(RsvAvailableGoodsList.this, v);

            loadData();
        }

        return false;
    }

    /**
     * Required by TextWatcher; it has no effect.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * The clear button is shown while there is text. When the last character is deleted, the
     * keyboard hides and the list reloads with an empty search term.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            mClearSearchEditText.btn_clear.setVisibility(View.VISIBLE);
        } else {
            mClearSearchEditText.btn_clear.setVisibility(View.GONE);

            KeyboardHelper.hideKeyboard(RsvAvailableGoodsList.this, mClearSearchEditText.edit_text);

            loadData();
        }
    }

    /**
     * Required by TextWatcher; it has no effect.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Sub-position popup callbacks have no effect on this screen.
     */
    @Override
    public void onPopupWindowClick(CommItem item, int pos, int subPos) {
    }

    @Override
    public void onPopupWindowClick(MenuPanItem item, int pos, int subPos) {
    }
}
