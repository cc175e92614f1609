/*
 * Shows the reservation-shopping goods for the point number passed in the launching Intent,
 * fetched through Retrofit together with the current search-box text. Each response replaces the
 * full goods list, builds sorted category and brand lists from it, drops any earlier filter and
 * renders the list through initList. Filtering happens in the separate GoodsFilter screen, whose
 * result comes back through onActivityResult and is kept as a filtered subset of the full list.
 * The sort tab re-sorts whichever list is on screen, and the layout button picks one of four
 * adapters. A non-null filtered list means a filter is active, and the redraw paths show it in
 * place of the full list.
 */
package com.seldafen.surf.reservation_shopping;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.annotation.NonNull;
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
import com.seldafen.surf.dialog.adapter.PopupWindowAdapter2;
import com.seldafen.surf.goods.GoodsFilter;
import com.seldafen.surf.goods.GoodsFilterResult;
import com.seldafen.surf.goods.adapter.item.GoodsFilterItem;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.reservation_shopping.adapter.GoodsGrid2PreviewAdapter;
import com.seldafen.surf.reservation_shopping.adapter.GoodsGridPreviewAdapter;
import com.seldafen.surf.reservation_shopping.adapter.GoodsListPreviewAdapter;
import com.seldafen.surf.reservation_shopping.adapter.RsvGoodsGrid3Adapter;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvGoodsListResponse;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.KeyboardHelper;
import com.seldafen.surf.util.helper.ToastHelper;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click, Retrofit callback, popup, editor-action and text listener, so events from
 * the search box, tabs and buttons all arrive in the methods below and onClick tells them apart by
 * view id.
 */
public class GoodsListPreview extends BaseActivity implements View.OnClickListener, Callback<RsvGoodsListResponse>, OnPopupWindowClickListener, TextView.OnEditorActionListener, TextWatcher {
    private RecyclerView mRecyclerView;
    private RequestManager mRequestManager;
    /**
     * Full list from the last successful response; each response starts by replacing it with an
     * empty list, so it is null only before the first response arrives.
     */
    private ArrayList<GoodsItem> mArrGoods;
    /**
     * Categories built by getCategory2 and sorted by name; handed to the filter screen so it can
     * offer them as choices.
     */
    private ArrayList<CommItem> mArrGoodsCategory;
    /**
     * Brands with no duplicate brand numbers, built by setBrandList from the full list and also
     * handed to the filter screen.
     */
    private ArrayList<CommItem> mArrGoodsBrand;
    /**
     * Filtered subset returned by the filter screen; null means no filter is active, and the
     * redraw paths test for null rather than emptiness, so an empty filter result shows the empty
     * view instead of the full list.
     */
    private ArrayList<GoodsItem> mArrGoodsFilter;
    /**
     * Replaced on every initList call; the scroll listener reads it to decide whether the
     * move-to-top button is shown.
     */
    private GridLayoutManager mGridLayoutManager;
    private View mView_Progressbar;
    private TextView mTv_CurrStatusName, mTv_ListCnt, mTv_Empty;
    private GoodsFilterItem mGoodsFilterItem;
    private ClearSearchEditText mClearSearchEditText;

    private ImageButton mIb_SortType;
    /**
     * Point number from the Intent's "NO" extra; it stays empty when that extra is missing, but
     * loadData is only reached when extras exist.
     */
    private String strPoiNo = "";
    /**
     * Label of the current sort option, which initList passes to setGoodsCurrentStatus for the
     * status line.
     */
    private String strSortName = "";

    /**
     * Layout mode chosen from the layout popup: 0 list, 1 single-column grid, 2 two columns, 3
     * three columns, as applied in initList.
     */
    private int nType = 0;
    /**
     * Index of the last sort option picked, used to mark the checked entry when the sort popup
     * opens again.
     */
    private int nPos = 0;

    private LinearLayout mLl_MoveTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21, so the translucent status bar and its color
        // are set only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_goods_list_preview);

        // Registers this activity in the shared activity list on config, creating the list first
        // when it does not exist yet.
        if (config.getActivities() == null) {
            config.setActivities();
            config.getActivities().add(this);
        } else {
            config.getActivities().add(this);
        }

        initToolbar4(0);
        setToolbarTitle(R.string.s4126);

        initSearch();

        initTab();

        initView();

        // Data is requested only when the screen is launched with extras; without them no request
        // is made and the list stays empty.
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            strPoiNo = extras.getString("NO", "");

            loadData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initSearch() {
        mClearSearchEditText = findViewById(R.id.ClearSearchEditText_goods_list_preview);
        // The search key on the keyboard ends up in onEditorAction, and the text watcher drives
        // the clear button and the reload when the text empties.
        mClearSearchEditText.edit_text.setHint(R.string.s7158);
        mClearSearchEditText.edit_text.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mClearSearchEditText.edit_text.setOnEditorActionListener(this);
        mClearSearchEditText.edit_text.addTextChangedListener(this);
        mClearSearchEditText.ib_search.setOnClickListener(this);
        mClearSearchEditText.btn_clear.setOnClickListener(this);
    }

    private void initTab() {
        (findViewById(R.id.ll_custom_tab_1)).setOnClickListener(this);
        (findViewById(R.id.ll_custom_tab_2)).setOnClickListener(this);

        TextView tvTab1 = findViewById(R.id.tv_custom_tab_1);
        TextView tvTab2 = findViewById(R.id.tv_custom_tab_2);
        mIb_SortType = findViewById(R.id.ib_custom_tab_sort_type);

        tvTab1.setText(R.string.s259);
        tvTab2.setText(R.string.s2546);

        mIb_SortType.setOnClickListener(this);
    }

    private void initView() {
        // One Glide RequestManager tied to this activity is shared by every adapter that initList
        // creates.
        mRequestManager = Glide.with(this);
        mView_Progressbar = findViewById(R.id.view_progressbar);

        mRecyclerView = findViewById(R.id.recycleView_goods_list_preview);
        mLl_MoveTop = findViewById(R.id.ll_goods_list_preview_move_top);
        mTv_CurrStatusName = findViewById(R.id.tv_custom_current_status_name);
        mTv_ListCnt = findViewById(R.id.tv_custom_current_status_list_cnt);
        mTv_Empty = findViewById(R.id.tv_goods_list_preview_empty);

        // The default label is the same string as the first sort popup entry, which matches nPos
        // starting at 0.
        strSortName = getString(R.string.s4629);

        // This linear manager is temporary; initList installs a grid manager as soon as there are
        // goods to show.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mLl_MoveTop.setOnClickListener(this);
    }

    private void loadData() {
        if (NetworkUtils.isConnected(this)) {
            APIService apiService = retrofit.create(APIService.class);
            // Sends an empty first argument, the point number, city, logged-in user number,
            // upper-cased language code, city language and current search text; the result arrives
            // in onResponse or onFailure on this activity.
            apiService.getShoppingReservationGoodsList("", strPoiNo, config.getCityNo(this), config.getLoginInfo(this).getNo(),
                    new AppController().getLangCode(this).toUpperCase(), config.getCityLang(this), mClearSearchEditText.getCustomText()).enqueue(this);
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    private void setPopupWindow2(View anchorView, ArrayList<CommItem> arrContents) {
        final PopupWindow popupWindow = new PopupWindow(this);
        ListView listView = new ListView(this);
        listView.setAdapter(new PopupWindowAdapter2(this, arrContents));
        // The tapped position sets nType and the button icon directly; the list is then redrawn,
        // preferring the filtered list whenever it is non-null and otherwise using the full list
        // if it has items.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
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

                if (mArrGoodsFilter != null) {
                    initList(mArrGoodsFilter);
                } else if (!TypeHelper.isNullOrEmpty(mArrGoods)) {
                    initList(mArrGoods);
                }
                popupWindow.dismiss();
            }
        });

        // Matching the anchor's width lines the dropdown up under the button, and focusable plus
        // outside-touchable lets a tap elsewhere close it.
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(anchorView.getWidth());
        popupWindow.setContentView(listView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.showAsDropDown(anchorView);
    }

    private void setGridLayoutManager(int spanCount) {
        // A fresh manager is made each time; span count 1 gives a single column, so list mode and
        // single-grid mode differ only by adapter.
        mGridLayoutManager = new GridLayoutManager(this, spanCount);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
    }

    private void initList(ArrayList<GoodsItem> arrGoods) {
        // The count is written before the size check, so an empty result still shows 0.
        mTv_ListCnt.setText(String.valueOf(arrGoods.size()));

        if (arrGoods.size() > 0) {
            setGoodsCurrentStatus(mGoodsFilterItem, mTv_CurrStatusName, strSortName);
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);

            // Picks span count and adapter from nType; for example nType 2 gives a two-column grid
            // with GoodsGrid2PreviewAdapter and its row layout.
            switch (nType) {
                case 0:
                    setGridLayoutManager(1);
                    GoodsListPreviewAdapter mListAdapter = new GoodsListPreviewAdapter(this, R.layout.row_rsv_available_goods_list, arrGoods, mRequestManager);
                    mRecyclerView.setAdapter(mListAdapter);
                    break;
                case 1:
                    setGridLayoutManager(1);
                    GoodsGridPreviewAdapter mGrid1Adapter = new GoodsGridPreviewAdapter(this, R.layout.row_rsv_available_goods_grid, arrGoods, mRequestManager);
                    mRecyclerView.setAdapter(mGrid1Adapter);
                    break;
                case 2:
                    setGridLayoutManager(2);
                    GoodsGrid2PreviewAdapter mGrid2Adapter = new GoodsGrid2PreviewAdapter(this, R.layout.row_rsv_available_goods_grid2, arrGoods, mRequestManager);
                    mRecyclerView.setAdapter(mGrid2Adapter);
                    break;
                case 3:
                    setGridLayoutManager(3);
                    RsvGoodsGrid3Adapter mGrid3Adapter = new RsvGoodsGrid3Adapter(this, R.layout.row_rsv_available_goods_grid3, arrGoods, mRequestManager);
                    mRecyclerView.setAdapter(mGrid3Adapter);
                    break;
            }

            // A new scroll listener is added on each call that has items to show.
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // The move-to-top button hides while position 0 is the first visible item,
                    // that is, while the list is at its top.
                    int pos = mGridLayoutManager.findFirstVisibleItemPosition();
                    if (pos == 0) {
                        mLl_MoveTop.setVisibility(View.GONE);
                    } else {
                        mLl_MoveTop.setVisibility(View.VISIBLE);
                    }
                }
            });

        } else {
            // With no goods the empty text replaces the list, and the status line is left as it
            // was.
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Gathers the brands of mArrGoods into arrTemp, keyed by brand number, skipping items with an
     * empty brand name, then sorts them by name. For example, items with brands A, B, A give two
     * entries, A and B.
     */
    private void setBrandList(ArrayList<CommItem> arrTemp) {
        CommItem item;
        boolean isCheck = true;

        // Reads mArrGoods directly, so it must have been set from the response before this is
        // called.
        for (int i = 0; i < mArrGoods.size(); i++) {
            GoodsItem temp = mArrGoods.get(i);

            if (temp.getBrand_name().length() != 0) {
                // The first item is added without a duplicate check, since arrTemp is still empty
                // at that point.
                if (i == 0) {
                    item = new CommItem(temp.getBrand_no(), temp.getBrand_name());
                    arrTemp.add(item);
                } else {
                    if (arrTemp.size() > 0) {

                        // isCheck ends false only when a matching brand number breaks the loop;
                        // each non-matching entry sets it back to true, so a brand is added only
                        // if no entry matched.
                        for (int j = 0; j < arrTemp.size(); j++) {
                            if (arrTemp.get(j).getNo().equals(temp.getBrand_no())) {
                                isCheck = false;
                                break;
                            }

                            isCheck = true;
                        }

                        if (isCheck) {
                            item = new CommItem(temp.getBrand_no(), temp.getBrand_name());
                            arrTemp.add(item);
                        }

                    } else {
                        item = new CommItem(temp.getBrand_no(), temp.getBrand_name());
                        arrTemp.add(item);
                    }
                }
            }
        }

        if (arrTemp != null && arrTemp.size() > 0) {
            Collections.sort(arrTemp, new SortCategoryName());
        }
    }

    public void onClickHandler(View v) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_custom_toolbar5_drawer:
                // Toggles the search box between shown and hidden.
                if (mClearSearchEditText.isShown()) {
                    mClearSearchEditText.setVisibility(View.GONE);
                } else {
                    mClearSearchEditText.setVisibility(View.VISIBLE);
                }
                break;

            // Clears the search text, hides the keyboard and reloads with an empty search term.
            case R.id.btn_clear_search_text:
                mClearSearchEditText.textClear();
                KeyboardHelper.hideKeyboard(this, v);
                loadData();
                break;

            case R.id.ib_search:
                KeyboardHelper.hideKeyboard(this, v);
                loadData();
                break;

            case R.id.ll_goods_list_preview_move_top:
                // Scrolls to the first item with whatever layout manager is currently installed.
                mRecyclerView.getLayoutManager().scrollToPosition(0);
                break;

            case R.id.ll_custom_tab_1:
                // Two sort options, the one at index nPos marked as checked; this activity is
                // passed along as the popup listener.
                ArrayList<CommItem> arrContent1 = new ArrayList<>();
                arrContent1.add(new CommItem("", getString(R.string.s4629), (nPos == 0 ? true : false)));
                arrContent1.add(new CommItem("", getString(R.string.s6689), (nPos == 1 ? true : false)));

                setPopupWindow(this, v, arrContent1);
                break;

            case R.id.ll_custom_tab_2:
                // Opens the filter screen with the current filter and the category and brand
                // lists; its result comes back under request code 150.
                Intent intent = new Intent(this, GoodsFilter.class);
                intent.putExtra("FILTER_SET", "56235:56236");
                intent.putExtra("GOODS_FILTER", mGoodsFilterItem);
                intent.putExtra("CATEGORY_LIST", mArrGoodsCategory);
                intent.putExtra("BRAND_LIST", mArrGoodsBrand);
                startActivityForResult(intent, 150);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                break;

            case R.id.ib_custom_tab_sort_type:
                ArrayList<CommItem> arrContent = new ArrayList<>();
                // The three labels are fixed strings for nType 0 to 2, and each entry gets its
                // "on" icon when it is the current mode.
                arrContent.add(new CommItem("0", "리스트형", (nType == 0 ? R.drawable.icon_list_line_on : R.drawable.icon_list_line_off), false));
                arrContent.add(new CommItem("1", "그리드형", (nType == 1 ? R.drawable.icon_list_1_on : R.drawable.icon_list_1_off), false));
                arrContent.add(new CommItem("2", "그리드형2", (nType == 2 ? R.drawable.icon_list_4_on : R.drawable.icon_list_4_off), false));

                setPopupWindow2(v, arrContent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 150:
                // No data comes back when the filter screen closes without setting a result, and
                // the current list is then kept.
                if (data == null) break;
                mGoodsFilterItem = data.getParcelableExtra("GOODS_FILTER");

                if (mGoodsFilterItem != null) {
                    // The filter is applied to the full list each time, not to the earlier
                    // filtered list, and the empty list made here is replaced by what
                    // setGoodsFilterResult returns.
                    mArrGoodsFilter = new ArrayList<>();
                    mArrGoodsFilter = GoodsFilterResult.setGoodsFilterResult(mArrGoods, mArrGoodsFilter, mGoodsFilterItem);
                    initList(mArrGoodsFilter);
                }
                break;
        }
    }

    @Override
    public void onResponse(Call<RsvGoodsListResponse> call, Response<RsvGoodsListResponse> response) {
        // The progress view is hidden for every response, successful or not.
        mView_Progressbar.setVisibility(View.GONE);

        // The filter is dropped so that an old filtered list is never shown against new data; if
        // the response fails or has no body, nothing is redrawn and the previous adapter stays on
        // screen.
        mArrGoods = new ArrayList<>();
        mArrGoodsFilter = null;

        if (response.isSuccessful()) {
            RsvGoodsListResponse temp = response.body();
            if (temp != null) {
                mArrGoods = temp.getList();

                mArrGoodsCategory = new ArrayList<>();
                // The empty list made above is replaced by what getCategory2 returns, which is
                // sorted only when it has items.
                mArrGoodsCategory = getCategory2(mArrGoods);
                if (!TypeHelper.isNullOrEmpty(mArrGoodsCategory)) {
                    Collections.sort(mArrGoodsCategory, new SortCategoryName());
                }

                mArrGoodsBrand = new ArrayList<>();
                setBrandList(mArrGoodsBrand);

                initList(mArrGoods);
            }
        }
    }

    @Override
    public void onFailure(Call<RsvGoodsListResponse> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        ToastHelper.showToast(this, getString(R.string.s5143));
    }

    @Override
    public void onPopupWindowClick(CommItem item, int nPos) {
        // Saved so the sort popup marks this option as checked the next time it opens.
        this.nPos = nPos;

        switch (nPos) {
            case 0:
                // Sorts in place the list that is on screen; the filtered list wins when it has
                // items, otherwise the full list is sorted.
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

        // This label reaches the status line through initList.
        strSortName = item.getName();

        if (mArrGoodsFilter != null) {
            initList(mArrGoodsFilter);
        } else if (!TypeHelper.isNullOrEmpty(mArrGoods)) {
            initList(mArrGoods);
        }
    }

    @Override
    public void onPopupWindowClick(CommItem item, int position, int index) {

    }

    @Override
    public void onPopupWindowClick(MenuPanItem item, int pos, int index) {

    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the search action triggers a reload; returning false leaves the event unconsumed,
        // so the system still applies its default handling.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardHelper.hideKeyboard(this, textView);
            loadData();
        }

        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typed text shows the clear button; when the text becomes empty the keyboard hides and
        // the list reloads with no search term, so every emptying of the box sends a new request.
        if (s.length() > 0) {
            mClearSearchEditText.btn_clear.setVisibility(View.VISIBLE);
        } else {
            mClearSearchEditText.btn_clear.setVisibility(View.GONE);

            KeyboardHelper.hideKeyboard(this, mClearSearchEditText.edit_text);
            loadData();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
