/*
 * Lists the goods for a pick number passed in the launching intent, fetched with
 * APIService.getCityGoodsList and shown in a RecyclerView. onResponse stores the coupons, set
 * list, goods and price comment, then derives the category and brand lists for the filter screen
 * and the sort options from the first set entry. Rendering always goes through initList, which
 * shows mArrGoodsFilter when a filter result exists and mArrGoods otherwise, and nType picks one
 * of four adapters and the grid span. Sorting reorders the shown list in place, and the filter
 * screen returns a GoodsFilterItem under request code 150. Wish toggles remember the row index in
 * nValue and flip is_wish when onCustomResponse reports success.
 */
package com.seldafen.surf.goods;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnPopupWindowClickListener;
import com.seldafen.surf.Main.activity.TotalSearch;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.adapter.item.CouponListItem;
import com.seldafen.surf.app.common.SortCategoryName;
import com.seldafen.surf.app.common.SortGoodsPrice2;
import com.seldafen.surf.app.common.SortGoodsSort;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.coupon.RecommendCouponView;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.adapter.PopupWindowAdapter2;
import com.seldafen.surf.fragment.adapter.item.SetListItem;
import com.seldafen.surf.goods.adapter.GoodsGrid2Adapter;
import com.seldafen.surf.goods.adapter.GoodsGrid3Adapter;
import com.seldafen.surf.goods.adapter.GoodsGridAdapter;
import com.seldafen.surf.goods.adapter.GoodsListAdapter;
import com.seldafen.surf.goods.adapter.item.GoodsFilterItem;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.goods.adapter.item.GoodsResponse;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 제품 리스트
 */
public class GoodsList extends BaseActivity implements View.OnClickListener, OnPopupWindowClickListener, retrofit2.Callback<GoodsResponse>, CDialog.CDialogListener {

    /**
     * Progress indicator shown while a request runs, and the banner for the first coupon of the
     * response.
     */
    private View mView_Progressbar, mView_Coupon;
    private GoodsListAdapter mAdapter;
    private GoodsGridAdapter mGridAdapter;
    private GoodsGrid2Adapter mGrid2Adapter;
    private GoodsGrid3Adapter mGrid3Adapter;
    private RecyclerView mRecyclerView;
    private RequestManager mRequestManager;
    private GridLayoutManager mGridLayoutManager;
    private TextView mTv_Empty, mTv_CurrStatusName, mTv_ListCnt, mTv_Benefit, mTv_Name, mTv_Shop, mTv_Date, mTv_Category;
    private ImageView mIv_Thumbnail;
    private ImageButton mIb_SortType;

    private ArrayList<CommItem> mArrSortList;
    /**
     * mArrGoods holds the full server list; mArrGoodsFilter stays null until the filter screen
     * returns a result, and then holds the subset built from mArrGoods.
     */
    private ArrayList<GoodsItem> mArrGoods, mArrGoodsFilter;
    private ArrayList<SetListItem> mArrSetList;
    private ArrayList<CommItem> mArrGoodsCategory;
    private ArrayList<CommItem> mArrGoodsBrand;
    private ArrayList<CouponListItem> mArrCoupon;
    /**
     * Filter settings last returned by GoodsFilter; sent back to that screen so it opens with the
     * current choices.
     */
    private GoodsFilterItem mGoodsFilterItem;

    /**
     * Pick number from the intent extra "PICK_NO"; sent with the request and passed to every
     * adapter.
     */
    private String strPick_no = "";
    private String strPriceComment = "";
    private String strSortName = "";

    /**
     * nType is the view mode 0 to 3 chosen in the view-type popup, and it selects the adapter in
     * initList; nPos is the index of the selected sort option in mArrSortList.
     */
    private int nType = 0, nPos = 0;
    /**
     * Row position read from the tag of the tapped wish button, kept until the wish response
     * arrives.
     */
    private int nValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the status bar is made translucent and tinted with the app colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
        setContentView(R.layout.activity_goods_list);
        initToolbar4(0);
        // Views are bound before the request starts because onResponse and loadData write straight
        // into them.
        initCouponView();
        initTab();
        initView();

        Bundle intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            // Missing extras fall back to empty strings; with no extras at all nothing is
            // requested and the screen stays empty.
            strPick_no = intentExtras.getString("PICK_NO", "");
            setToolbarTitle(intentExtras.getString("TITLE", ""));
            mView_Progressbar.setVisibility(View.VISIBLE);
            loadData();
        }
    }

    private void initCouponView() {
        View view_bottom_gap = findViewById(R.id.view_bottom_gap);
        mView_Coupon = findViewById(R.id.view_coupon);
        mTv_Benefit = findViewById(R.id.tv_coupon_list_benefit);
        mTv_Name = findViewById(R.id.tv_coupon_list_shop);
        mTv_Shop = findViewById(R.id.tv_coupon_list_shop_cnt);
        mTv_Date = findViewById(R.id.tv_coupon_list_date);
        mTv_Category = findViewById(R.id.tv_coupon_list_category);
        mIv_Thumbnail = findViewById(R.id.iv_coupon_list_item_thumbnail);
        findViewById(R.id.iv_coupon_list_tour_favor).setVisibility(View.GONE);

        view_bottom_gap.setVisibility(View.VISIBLE);
        mView_Coupon.setOnClickListener(this);
    }

    private void initView() {
        mRequestManager = Glide.with(this);
        mRecyclerView = findViewById(R.id.recycleView_goods_list);
        mView_Progressbar = findViewById(R.id.pb_loading_list);
        View view_current_status = findViewById(R.id.view_current_status);
        LinearLayout ll_goods_list_price_comment = findViewById(R.id.ll_goods_list_price_comment);
        mTv_Empty = findViewById(R.id.tv_goods_list_empty);
        mTv_CurrStatusName = findViewById(R.id.tv_custom_current_status_name);
        mTv_ListCnt = findViewById(R.id.tv_custom_current_status_list_cnt);

        mGridLayoutManager = new GridLayoutManager(this, 1);
        mRecyclerView.setLayoutManager(mGridLayoutManager);

        setOutline(findViewById(R.id.AppBarLayout_goods_list));
        view_current_status.setVisibility(View.VISIBLE);
        ll_goods_list_price_comment.setVisibility(View.VISIBLE);
        ll_goods_list_price_comment.setOnClickListener(this);
    }

    private void initTab() {
        LinearLayout ll_tab_1 = findViewById(R.id.ll_custom_tab_1);
        LinearLayout ll_tab_2 = findViewById(R.id.ll_custom_tab_2);
        TextView tv_tab_1 = findViewById(R.id.tv_custom_tab_1);
        TextView tv_tab_2 = findViewById(R.id.tv_custom_tab_2);
        mIb_SortType = findViewById(R.id.ib_custom_tab_sort_type);

        tv_tab_1.setText(R.string.s259);
        tv_tab_2.setText(R.string.s2546);
        ll_tab_1.setOnClickListener(this);
        ll_tab_2.setOnClickListener(this);
        mIb_SortType.setOnClickListener(this);
    }

    /**
     * Sends the upper-cased language code, the pick number, the login number and the city number
     * and language; this activity receives the result through onResponse or onFailure.
     */
    private void loadData() {
        if (NetworkUtils.isConnected(this)) {
            APIService apiService = retrofit.create(APIService.class);
            Call<GoodsResponse> call = apiService.getCityGoodsList(new AppController().getLangCode(this).toUpperCase(), strPick_no, config.getLoginInfo(this).getNo(), config.getCityNo(this), config.getCityLang(this));
            call.enqueue(this);
        } else {
            // Offline: the indicator is hidden and a toast shown; no retry is scheduled.
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills brandArray with one entry per distinct brand number among goods that have a non-empty
     * brand name, then sorts it with SortCategoryName. For example, goods with brands 5, 2, 5 and
     * one with no name give two entries, 5 and 2, before sorting.
     */
    private void setBrandList(ArrayList<CommItem> brandArray) {
        if (!TypeHelper.isNullOrEmpty(mArrGoods)) {
            for (int i = 0; i < mArrGoods.size(); i++) {
                GoodsItem goodsItem = mArrGoods.get(i);
                if (!TextUtils.isEmpty(goodsItem.getBrand_name())) {
                    // The first good is added without a duplicate check because the caller passes
                    // a freshly created, empty list.
                    if (i == 0) {
                        CommItem commItem = new CommItem(goodsItem.getBrand_no(), goodsItem.getBrand_name());
                        brandArray.add(commItem);
                    } else {
                        if (brandArray.size() > 0) {
                            boolean isCheck = true;
                            // Linear scan by brand number; the entry is added only when no
                            // existing entry has the same number.
                            for (int k = 0; k < brandArray.size(); k++) {
                                CommItem commItem_ = brandArray.get(k);
                                if (commItem_.getNo().equals(goodsItem.getBrand_no())) {
                                    isCheck = false;
                                    break;
                                }
                            }
                            if (isCheck) {
                                CommItem commItem = new CommItem(goodsItem.getBrand_no(), goodsItem.getBrand_name());
                                brandArray.add(commItem);
                            }
                        } else {
                            CommItem commItem = new CommItem(goodsItem.getBrand_no(), goodsItem.getBrand_name());
                            brandArray.add(commItem);
                        }
                    }
                }
            }

            if (!TypeHelper.isNullOrEmpty(brandArray)) {
                Collections.sort(brandArray, new SortCategoryName());
            }
        }
    }

    /**
     * A new manager is set on each call, so the span takes effect at once; initList calls this
     * with 1, 2 or 3.
     */
    private void setGridLayoutManager(int span) {
        mGridLayoutManager = new GridLayoutManager(this, span);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
    }

    /**
     * Only the first coupon of the response is shown; with no coupons the banner is hidden.
     */
    public void makeInfo() {
        if (mArrCoupon.size() > 0) {
            mView_Coupon.setVisibility(View.VISIBLE);
            CouponListItem item = mArrCoupon.get(0);
            mTv_Benefit.setText(item.getBenefit());
            if (item.getPoi_name().length() > 0) {
                mTv_Name.setVisibility(View.VISIBLE);
                mTv_Name.setText(item.getPoi_name());
            } else {
                mTv_Name.setVisibility(View.GONE);
            }
            // An empty shop count is shown as "0" instead of a blank.
            if (item.getShop_cnt().length() > 0) {
                mTv_Shop.setText(item.getShop_cnt());
            } else {
                mTv_Shop.setText("0");
            }
            // Label text, then " /", then the expiration date string as received.
            mTv_Date.setText(getString(R.string.s6915) + " /" + item.getExpiration_date());
            mTv_Category.setBackgroundColor(Color.parseColor(item.getClass_color()));
            mTv_Category.setText(item.getCategory_name());

            // The logo is loaded only when a URL is present; otherwise the image view keeps
            // whatever it held.
            if (!TextUtils.isEmpty(item.getLogo_url())) {
                mRequestManager.load(item.getLogo_url()).into(mIv_Thumbnail);
            }
        } else {
            mView_Coupon.setVisibility(View.GONE);
        }
    }

    /**
     * The count label is updated even when the list is empty, so it reads 0 while the empty
     * message is shown.
     */
    private void initList(ArrayList<GoodsItem> itemArray) {
        mTv_ListCnt.setText(String.valueOf(itemArray.size()));
        if (itemArray.size() > 0) {
            // The status line shows the current filter together with the name of the active sort.
            setGoodsCurrentStatus(mGoodsFilterItem, mTv_CurrStatusName, strSortName);
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);
            // A new adapter is built on each call. Modes 0 and 1 both use one column but differ in
            // row layout; modes 2 and 3 use two and three columns. Only the field for the current
            // mode is reassigned, and onCustomResponse notifies the one matching nType.
            switch (nType) {
                case 0:
                    setGridLayoutManager(1);
                    mAdapter = new GoodsListAdapter(this, R.layout.row_goods_list, itemArray, strPick_no, mRequestManager);
                    mRecyclerView.setAdapter(mAdapter);
                    break;
                case 1:
                    setGridLayoutManager(1);
                    mGridAdapter = new GoodsGridAdapter(this, R.layout.row_goods_grid, itemArray, strPick_no, mRequestManager);
                    mRecyclerView.setAdapter(mGridAdapter);
                    break;
                case 2:
                    setGridLayoutManager(2);
                    mGrid2Adapter = new GoodsGrid2Adapter(this, R.layout.row_goods_grid2, itemArray, strPick_no, mRequestManager);
                    mRecyclerView.setAdapter(mGrid2Adapter);
                    break;
                case 3:
                    setGridLayoutManager(3);
                    mGrid3Adapter = new GoodsGrid3Adapter(this, R.layout.row_goods_grid3, itemArray, strPick_no, mRequestManager);
                    mRecyclerView.setAdapter(mGrid3Adapter);
                    break;
            }

        } else {
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Turns one sort code into an option with a label; only "56233", "56234" and "56248" get a
     * label. Unknown codes are still added with an empty name, so option indexes match the
     * positions of the codes in the sort set.
     */
    private void setSortList(String str) {
        CommItem commItem;
        switch (str) {
            case "56233":
                commItem = new CommItem(str, getString(R.string.s4629));
                break;
            case "56234":
                commItem = new CommItem(str, getString(R.string.s6689));
                break;
            case "56248":
                commItem = new CommItem(str, getString(R.string.s7005));
                break;
            default:
                commItem = new CommItem(str, "");
                break;
        }

        mArrSortList.add(commItem);
    }

    /**
     * Drop-down for choosing the view mode; the list position is used directly as the new nType,
     * matching the order built in onClick.
     */
    private void setPopupWindow2(final View v, ArrayList<CommItem> itemArray) {
        final PopupWindow popupWindow = new PopupWindow(this);
        ListView listView = new ListView(this);

        PopupWindowAdapter2 adapter = new PopupWindowAdapter2(this, itemArray);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                switch (position) {
                    case 0:
                        // 리스트형
                        nType = 0;
                        mIb_SortType.setBackgroundResource(R.drawable.icon_list_line_on);
                        break;
                    case 1:
                        // 그리드형(단일형)
                        nType = 1;
                        mIb_SortType.setBackgroundResource(R.drawable.icon_list_1_on);
                        break;
                    case 2:
                        // 그리드형(2개보기)
                        nType = 2;
                        mIb_SortType.setBackgroundResource(R.drawable.icon_list_4_on);
                        break;
                    case 3:
                        // 그리드형(3개보기)
                        nType = 3;
                        mIb_SortType.setBackgroundResource(R.drawable.icon_list_9_on);
                        break;
                }

                // A non-null filtered list is shown even when empty, so an unmatched filter shows
                // the empty message; the full list is shown only when no filter was ever applied.
                if (mArrGoodsFilter != null) {
                    initList(mArrGoodsFilter);
                } else {
                    if (!TypeHelper.isNullOrEmpty(mArrGoods)) {
                        initList(mArrGoods);
                    }
                }

                popupWindow.dismiss();
            }
        });

        // The popup is as wide as the anchor button, and being focusable and outside-touchable it
        // closes on a tap outside it.
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(v.getWidth());
        popupWindow.setContentView(listView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(v);
    }

    /**
     * Wish button handler for rows in list and grid layouts; the button tag carries the row
     * position.
     */
    public void onClickHandler(View v) {
        switch (v.getId()) {
            case R.id.ll_goods_grid_tour_favor:
            case R.id.ll_goods_list_tour_favor:
                nValue = (int) v.getTag();
                // The row is looked up in the filtered list when it has items, otherwise in the
                // full list; setWishGoods receives the item and its minimum price.
                if (!TypeHelper.isNullOrEmpty(mArrGoodsFilter)) {
                    setWishGoods(mArrGoodsFilter.get(nValue), "", mArrGoodsFilter.get(nValue).getMin_price());
                } else {
                    if (!TypeHelper.isNullOrEmpty(mArrGoods)) {
                        setWishGoods(mArrGoods.get(nValue), "", mArrGoods.get(nValue).getMin_price());
                    }
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_custom_tab_1:

                // Clears every option's selected flag, then marks the one at nPos so the sort
                // popup highlights the current choice. The chosen option returns through
                // onPopupWindowClick(CommItem, int), which stores its index in nPos.
                if (!TypeHelper.isNullOrEmpty(mArrSortList)) {
                    for (int i = 0; i < mArrSortList.size(); i++) {
                        CommItem commItem = mArrSortList.get(i);
                        commItem.setSelect(false);
                    }

                    mArrSortList.get(nPos).setSelect(true);
                    setPopupWindow(this, v, mArrSortList);
                }
                break;
            case R.id.ll_custom_tab_2:
                // 필터
                if (TypeHelper.isNullOrEmpty(mArrSetList)) {
                    break;
                }
                Intent intent = new Intent(this, GoodsFilter.class);
                intent.putExtra("FILTER_SET", mArrSetList.get(0).getFilter_set());
                intent.putExtra("GOODS_FILTER", mGoodsFilterItem);
                intent.putExtra("CATEGORY_LIST", mArrGoodsCategory);
                intent.putExtra("BRAND_LIST", mArrGoodsBrand);
                // Request code 150 is matched in onActivityResult.
                startActivityForResult(intent, 150);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                break;
            case R.id.ib_custom_tab_sort_type:
                // 뷰 타입

                ArrayList<CommItem> listArray = new ArrayList<>();

                // Ids "0" to "3" line up with the positions handled in setPopupWindow2; only the
                // current mode gets its highlighted icon.
                listArray.add(new CommItem("0", "리스트형", nType == 0 ? R.drawable.icon_list_line_on : R.drawable.icon_list_line_off, false));
                listArray.add(new CommItem("1", "그리드형", nType == 1 ? R.drawable.icon_list_1_on : R.drawable.icon_list_1_off, false));
                listArray.add(new CommItem("2", "그리드형2", nType == 2 ? R.drawable.icon_list_4_on : R.drawable.icon_list_4_off, false));
                listArray.add(new CommItem("3", "그리드형3", nType == 3 ? R.drawable.icon_list_9_on : R.drawable.icon_list_9_off, false));

                setPopupWindow2(v, listArray);
                break;
            case R.id.tv_toolbar_right:

                Intent intent2 = new Intent(this, TotalSearch.class);
                intent2.putExtra("TYPE", 0);
                startActivity(intent2);
                break;
            case R.id.view_coupon:
                Intent intent3 = new Intent(this, RecommendCouponView.class);
                // Opens the coupon shown in the banner, which is always the first entry.
                intent3.putExtra("NO", mArrCoupon.get(0).getCoupon_no());
                startActivity(intent3);
                break;
            case R.id.ll_goods_list_price_comment:
                // Shows the price comment from the last response in a text dialog.
                CDialog cDialog = CDialog.newInstance(CDialog.Flag.FLAG_TEXT, getString(R.string.s6998), strPriceComment);
                cDialog.show(getSupportFragmentManager(), "PRICE_COMMENT");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 150:
                // 필터 설정
                if (resultCode != RESULT_OK || data == null) {
                    break;
                }
                mGoodsFilterItem = data.getParcelableExtra("GOODS_FILTER");
                if (mGoodsFilterItem != null) {

                    // The filtered list is rebuilt from the full mArrGoods on each return, so a
                    // new filter replaces the old result instead of narrowing it further.
                    mArrGoodsFilter = new ArrayList<>();
                    mArrGoodsFilter = GoodsFilterResult.setGoodsFilterResult(mArrGoods, mArrGoodsFilter, mGoodsFilterItem);
                    initList(mArrGoodsFilter);
                }
                break;
        }
    }

    @Override
    public void onDialogClick(DialogFragment dialog) {

    }

    @Override
    public void onPopupWindowClick(CommItem item, int nPos, int no) {

    }

    @Override
    public void onPopupWindowClick(MenuPanItem item, int nPos, int id) {

    }

    /**
     * Applies the chosen sort to the list currently shown, in place: the filtered list when it has
     * items, otherwise the full list. "56233" uses SortGoodsSort and "56234" uses SortGoodsPrice2;
     * "56248" only shows a message and leaves the order as it is.
     */
    @Override
    public void onPopupWindowClick(final CommItem item, int nPos) {

        this.nPos = nPos;

        switch (item.getNo()) {
            case "56233":
                if (!TypeHelper.isNullOrEmpty(mArrGoodsFilter)) {
                    Collections.sort(mArrGoodsFilter, new SortGoodsSort());
                } else {
                    if (!TypeHelper.isNullOrEmpty(mArrGoods)) {
                        Collections.sort(mArrGoods, new SortGoodsSort());
                    }
                }
                break;
            case "56234":
                if (!TypeHelper.isNullOrEmpty(mArrGoodsFilter)) {
                    Collections.sort(mArrGoodsFilter, new SortGoodsPrice2());
                } else {
                    if (!TypeHelper.isNullOrEmpty(mArrGoods)) {
                        Collections.sort(mArrGoods, new SortGoodsPrice2());
                    }
                }
                break;
            case "56248":
                Toast.makeText(this, getString(R.string.s725), Toast.LENGTH_SHORT).show();
                break;
        }
        // The sort name is stored for every choice, including one that did not reorder, and
        // appears in the status line through initList.
        strSortName = item.getName();

        if (mArrGoodsFilter != null) {
            initList(mArrGoodsFilter);
        } else {
            if (!TypeHelper.isNullOrEmpty(mArrGoods)) {
                initList(mArrGoods);
            }
        }
    }

    // region Network interface method
    @Override
    public void onResponse(Call<GoodsResponse> call, Response<GoodsResponse> response) {
        // Lists are reset to empty before the success check, so an error response leaves empty
        // lists instead of data from an earlier call.
        mView_Progressbar.setVisibility(View.GONE);
        mArrCoupon = new ArrayList<>();
        mArrGoods = new ArrayList<>();
        mArrSetList = new ArrayList<>();
        if (response.isSuccessful()) {
            GoodsResponse goodsResponse = response.body();
            if (goodsResponse != null) {
                mArrCoupon = goodsResponse.getCoupon_list();
                mArrSetList = goodsResponse.getSet_list();
                mArrGoods = goodsResponse.getList();
                strPriceComment = goodsResponse.getPrice_comment();
                mArrGoodsCategory = new ArrayList<>();
                // Category and brand lists are derived from the goods of this response and passed
                // to the filter screen.
                mArrGoodsCategory = getCategory2(mArrGoods);
                mArrGoodsBrand = new ArrayList<>();
                setBrandList(mArrGoodsBrand);

                // Sort options come from the first set entry's sort_set string. For example,
                // "56233:56234" splits into two options with the labels for those codes; a string
                // without ":" becomes a single option. The first option's name becomes the initial
                // sort name.
                if (!TypeHelper.isNullOrEmpty(mArrSetList)) {
                    mArrSortList = new ArrayList<>();
                    if (mArrSetList.size() > 0) {
                        if (mArrSetList.get(0).getSort_set().contains(":")) {
                            String[] sortSets = mArrSetList.get(0).getSort_set().split(":");
                            for (String s : sortSets) {
                                setSortList(s);
                            }
                        } else {
                            setSortList(mArrSetList.get(0).getSort_set());
                        }
                        strSortName = mArrSortList.get(0).getName();
                    }
                }

                makeInfo();
                // A filtered list from an earlier filter is shown when it has items; otherwise the
                // full list is shown. An empty full list leaves the views unchanged.
                if (!TypeHelper.isNullOrEmpty(mArrGoodsFilter)) {
                    initList(mArrGoodsFilter);
                } else {
                    if (!TypeHelper.isNullOrEmpty(mArrGoods)) {
                        initList(mArrGoods);
                    }
                }
            }
        }
    }

    /**
     * Network or parse failure: the indicator is hidden and the error is only logged.
     */
    @Override
    public void onFailure(Call<GoodsResponse> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
    }

    /**
     * Flips the wish flag of the row at nValue: act "1" sets is_wish to "0", and any other act
     * sets it to "1".
     */
    public void setIsWishGoods(ArrayList<GoodsItem> itemArray, String act) {
        if (act.equals("1")) {
            itemArray.get(nValue).setIs_wish("0");
        } else {
            itemArray.get(nValue).setIs_wish("1");
        }
    }

    /**
     * Response to a wish toggle started from onClickHandler. The row is updated only when the
     * body's code is "200", using the same list choice as the click so nValue points at the same
     * item. The adapter for the current view mode is then notified.
     */
    @Override
    public void onCustomResponse(Call<CodeItem> call, Response<CodeItem> response, String act) {
        super.onCustomResponse(call, response);
        mView_Progressbar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            CodeItem codeItem = response.body();
            if (codeItem != null) {
                if (codeItem.getCode().equals("200")) {

                    if (!TypeHelper.isNullOrEmpty(mArrGoodsFilter)) {
                        setIsWishGoods(mArrGoodsFilter, act);
                    } else {
                        if (!TypeHelper.isNullOrEmpty(mArrGoods)) {
                            setIsWishGoods(mArrGoods, act);
                        }
                    }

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
                        case 3:
                            mGrid3Adapter.notifyDataSetChanged();
                            break;
                    }
                }
            }
        }
    }

    /**
     * Hides the indicator and logs the error; the wish flag stays unchanged.
     */
    @Override
    public void onCustomFailure(Call<CodeItem> call, Throwable t) {
        super.onCustomFailure(call, t);
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
    }
    // endregion
}
