/*
 * Shows a paged list of reviews and ratings fetched with Retrofit, with local name search,
 * sorting, filtering, editing and deleting. onCreate reads the TYPE, GUBUN and NO extras and calls
 * loadData, which enqueues a request with this activity as the callback. onResponse works out the
 * page count, appends the page to mArrPoiEvalList and hands it to initList, which binds the
 * adapter and attaches the scroll listener that requests later pages. Sorting and filter results
 * reset nPageNo to 1 and clear the accumulated list before reloading. Deletion goes from the item
 * popup menu to a CDialog, then onDialogClick and loadDelete.
 */
package com.seldafen.surf.gourmet;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnPopupWindowClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.CustomGridManager;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialog.CDialogListener;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.ShopEvaluateReg;
import com.seldafen.surf.shop.adapter.ShopEvaluateListAdapter;
import com.seldafen.surf.shop.adapter.item.EvalListItem;
import com.seldafen.surf.shop.adapter.item.PoiEvalListResponse;
import com.seldafen.surf.shop.adapter.item.RegionItem;
import com.seldafen.surf.shopping_tip_now.adapter.item.ShoppingTipNowFilterItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.ToastHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestReviewRatingsList extends BaseActivity implements View.OnClickListener, TextWatcher, OnPopupWindowClickListener, CDialogListener, Callback<PoiEvalListResponse> {

    private TextView mTv_CurrStatusName;
    private View mView_CurrentStatus;
    private TextView mTv_ListCnt;

    // RecyclerView
    private RecyclerView mRecyclerView;
    private RequestManager mRequestManager;
    private ShopEvaluateListAdapter mAdapter;
    private CustomGridManager mCustomGridManager;

    private View mView_Progressbar;
    private TextView mTv_Empty;
    private ImageButton mIb_Reg;

    // Search
    private ImageButton mIb_ShopSearch;
    private EditText mEt_ShopSearch;

    /**
     * Accumulates every page loaded so far for the current sort and filter. It is cleared whenever
     * nPageNo is reset to 1.
     */
    private ArrayList<EvalListItem> mArrPoiEvalList;
    private ArrayList<EvalListItem> mArrPoiEvalAreaFilter;
    private ArrayList<EvalListItem> mArrPoiEvalSearch;
    /**
     * The list currently bound to mAdapter, either mArrPoiEvalList or the latest search result.
     * Item positions from the adapter index into this list.
     */
    private ArrayList<EvalListItem> mArrPoiEvalShown;
    private ArrayList<CommItem> mArrFilter;

    private ArrayList<RegionItem> mArrArea;
    private ArrayList<RegionItem> mArrCategory;

    private ShoppingTipNowFilterItem mFilterItem;

    // QueryString
    private String strGubun = "";
    private String strPoiNo = "";
    private String strSortName = "";

    private String strDeNo = "";
    private String strDeName = "";
    private String strDistance = "";
    private String strCategory_md_no = "";
    /**
     * Sort key for the request. onPopupWindowClick switches it between "reg_date" and "like_cnt".
     */
    private String strOrderBy = "reg_date";

    private int visibleItemCount, totalItemCount, firstVisibleItem;

    /**
     * 1-based page requested next. nTotalPage is derived from the total count in each response, at
     * 20 rows per page.
     */
    private int nPageNo = 1;
    private int nTotalPage = 0;
    private int nTotalCnt = 0;
    /**
     * Row to scroll to when a fresh adapter is bound. It grows by 20 for each page requested while
     * scrolling.
     */
    private int nStartRow = 0;

    /**
     * Index of the selected sort option, used to mark the checked entry in the sort popup.
     */
    private int nPos = 0;
    /**
     * Adapter position of the item whose more menu was opened last. Edit and delete read the item
     * at this index.
     */
    private int nValue = 0;
    private int nType;

    /**
     * Starts true so scrolling cannot request a page before the first list is bound. initList and
     * onFailure clear it.
     */
    private boolean isLoading = true;
    /**
     * Ensures CustomGridManager is created and installed only the first time a non-empty list is
     * bound.
     */
    private boolean isFirst = true;
    private boolean isUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Translucent status bar with the app colour, applied on Lollipop and later only, since
        // setStatusBarColor needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_rest_review_ratings_list);

        initToolbar();
        initSearch();
        initTab();
        initView();

        // Extras are read after the views exist but before the first load, because loadData sends
        // strGubun and strPoiNo.
        Bundle bundle = getIntent().getExtras();

        if (bundle!=null) {
            nType = bundle.getInt("TYPE");
            strGubun = bundle.getString("GUBUN", "");
            strPoiNo = bundle.getString("NO", "");
        }
        loadData(true);
    }

    private void initToolbar() {
        LinearLayout llToolBar_Back = (LinearLayout) findViewById(R.id.ll_custom_toolbar_back_back);
        TextView tvToolBar_Title = (TextView)  findViewById(R.id.tv_custom_toolbar_back_title);
        tvToolBar_Title.setText(R.string.s7409);
        llToolBar_Back.setOnClickListener(this);
    }

    private void initSearch() {
        mEt_ShopSearch = (EditText) findViewById(R.id.et_custom_search);
        mIb_ShopSearch = (ImageButton) findViewById(R.id.ib_custom_search_search);

        mEt_ShopSearch.setHint(getString(R.string.s5768));

        mEt_ShopSearch.addTextChangedListener(this);
        mIb_ShopSearch.setOnClickListener(this);
    }

    private void initTab() {
        mView_CurrentStatus = findViewById(R.id.view_current_status);
        mTv_CurrStatusName = (TextView) findViewById(R.id.tv_custom_current_status_name);

        mTv_ListCnt = (TextView) findViewById(R.id.tv_custom_current_status_list_cnt);

        // Status
        mView_CurrentStatus.setVisibility(View.VISIBLE);
    }

    private void initView() {
        mRequestManager = Glide.with(this);
        mArrPoiEvalList = new ArrayList<>();

        mRecyclerView = (RecyclerView) findViewById(R.id.RecyclerView_review_ratings_list);
        mView_Progressbar = findViewById(R.id.view_progressbar);
        mTv_Empty = (TextView) findViewById(R.id.tv_review_ratings_empty);
        mIb_Reg = (ImageButton) findViewById(R.id.ib_review_ratings_list_reg);

        // Placeholder single-column manager until initList installs CustomGridManager for the
        // first non-empty result.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        strSortName = getString(R.string.s4628);
        mIb_Reg.setOnClickListener(this);
    }

    /**
     * isProgress is true for first loads and reloads, and false for paging from the scroll
     * listener. In that case the overlay is hidden and the adapter footer shows progress instead.
     * The response arrives asynchronously in onResponse or onFailure on this activity.
     */
    private void loadData(final boolean isProgress) {
        if (isProgress) {
            mView_Progressbar.setVisibility(View.VISIBLE);
        } else {
            mView_Progressbar.setVisibility(View.GONE);
        }

        if (NetworkUtils.isConnected(this)) {
            final String city_no = config.getCityNo(this);
            final String lang = new AppController().getLangCode(this).toUpperCase();
            final String lat = config.getLat(this);
            final String lon = config.getLng(this);
            // Fixed "1" is sent separately from strGubun, which comes from the launching intent.
            final String gubun = "1";
            final String userNo = config.getLoginInfo(this).getNo();

            retrofit.create(APIService.class)
                    .getSurfPoiEvalList(city_no, lang, lat, lon, gubun, userNo, nPageNo, strGubun,
                            strPoiNo, strDistance, strDeNo, strCategory_md_no, strOrderBy)
                    .enqueue(this);
        } else {
            // Offline: no request is made, so only the overlay is hidden and a toast is shown.
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shop Evaluate
     * Delete
     */
    private void loadDelete() {
        if (NetworkUtils.isConnected(this)) {
            // The item is captured now, so the callback removes this exact object even if nValue
            // changes before the response arrives.
            final EvalListItem evalItem = mArrPoiEvalShown.get(nValue);
            retrofit.create(APIService.class)
                    .setSurfPoiEvalDelete(
                            config.getLoginInfo(RestReviewRatingsList.this).getNo(),
                            evalItem.getEval_no())
                    .enqueue(new Callback<CodeItem>() {
                        @Override
                        public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                            mView_Progressbar.setVisibility(View.GONE);

                            CodeItem result = response.body();
                            if (result != null) {
                                // Only code "200" counts as deleted. Any other code, or a null
                                // body, leaves both lists untouched.
                                if (result.getCode().equals("200")) {
                                    // Removed from both lists by object identity, so the full list
                                    // and a search result stay consistent.
                                    mArrPoiEvalList.remove(evalItem);
                                    mArrPoiEvalShown.remove(evalItem);
                                    mAdapter.notifyDataSetChanged();
                                    isUpdate = true;

                                    // When the last visible item is deleted, the empty message
                                    // replaces the list.
                                    if (mArrPoiEvalShown.size() == 0) {
                                        mTv_Empty.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<CodeItem> call, Throwable t) {
                            t.printStackTrace();
                            ToastHelper.showToast(RestReviewRatingsList.this, getString(R.string.s5143));
                        }
                    });
        }
    }

    /**
     * Shop Evaluate
     * Search
     * @param strValue : Search KeyWord
     */
    private void setSearch(String strValue) {
        // Matching is a case-sensitive substring test on the name and covers only pages already
        // loaded. An empty keyword matches every item, which restores the full loaded list.
        mArrPoiEvalSearch = new ArrayList<>();

        for (int i=0; i<mArrPoiEvalList.size(); i++) {
            if (mArrPoiEvalList.get(i).getPoi_name().contains(strValue)) {
                mArrPoiEvalSearch.add(mArrPoiEvalList.get(i));
            }
        }
        initList(mArrPoiEvalSearch);
    }

    private void initList(ArrayList<EvalListItem> arrPoiEvalList) {
        // Reference comparison. True when switching between the full list and a search result, so
        // the adapter must be rebuilt rather than just notified.
        boolean isNewList = arrPoiEvalList != mArrPoiEvalShown;
        mArrPoiEvalShown = arrPoiEvalList;
        mTv_ListCnt.setText(String.valueOf(arrPoiEvalList.size()));

        if (arrPoiEvalList.size() > 0) {
            setShopEvaluateCurrentStatus(mTv_CurrStatusName, strSortName);

            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);

            // A new adapter is built for page 1 or a different list. Later pages of the same list
            // only notify, because the adapter already holds mArrPoiEvalList and onResponse
            // appended to it.
            if (nPageNo == 1 || isNewList) {
                mAdapter = new ShopEvaluateListAdapter(this, arrPoiEvalList, true, mRequestManager);
                mRecyclerView.setAdapter(mAdapter);

                // With one page, for example 15 results, nPageNo 1 equals nTotalPage 1, so the
                // loading footer is hidden immediately.
                if (nPageNo == nTotalPage) {
                    mAdapter.hideFooter();
                }

                if (isFirst) {
                    mCustomGridManager = new CustomGridManager(RestReviewRatingsList.this, 1, mAdapter);
                    mRecyclerView.setLayoutManager(mCustomGridManager);

                    isFirst = false;
                }
                setOnRecyclerViewScroll();
            } else {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty result hides the list. The count text still shows 0 because it was set
            // above.
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
        // Cleared on every bind, empty or not, so the scroll listener may request the next page.
        isLoading = false;
    }

    /**
     * Shop Evaluate
     * OnRecyclerViewScroll
     */
    private void setOnRecyclerViewScroll() {


        // Restores the scroll position after a rebind. For example, after two scrolled page loads
        // nStartRow is 40.
        mRecyclerView.scrollToPosition(nStartRow);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = mCustomGridManager.getChildCount();
                totalItemCount = mCustomGridManager.getItemCount();
                firstVisibleItem = mCustomGridManager.findFirstVisibleItemPosition();

                // Fires only when the last item is visible and more pages remain. For example,
                // first visible 12 plus 8 visible equals 20 items loaded, and page 1 is less than
                // 3.
                if (firstVisibleItem+visibleItemCount == totalItemCount && nPageNo < nTotalPage) {
                    if (!isLoading) {
                        // The page counter is advanced and isLoading set before the request, so
                        // further scroll events during loading are ignored.
                        nStartRow += 20;
                        nPageNo++;
                        isLoading = true;

                        // Hides the footer as soon as the final page is requested, since no later
                        // page will follow it.
                        if (nPageNo == nTotalPage) {
                            mAdapter.hideFooter();
                        }

                        loadData(false);
                    }
                }
            }
        });
    }

    /**
     * Handles clicks for the sort control, the detailed search control and each item's more
     * button.
     */
    public void onClickHandler(View v) {
        switch (v.getId()) {
            case R.id.ll_current_status_under_control_sorting:
                ArrayList<CommItem> arrCommItems = new ArrayList<>();
                // Popup entries carry codes "0" and "2", but onPopupWindowClick maps by list
                // position 0 and 1, not by code.
                arrCommItems.add(new CommItem("0", getString(R.string.s4628), nPos == 0));
                arrCommItems.add(new CommItem("2", getString(R.string.s4629), nPos == 1));
                setPopupWindow(this, v, arrCommItems);
                break;
            case R.id.ll_current_status_under_control_detailed_search:
                Toast.makeText(this, getString(R.string.s725), Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_shop_evaluate_list_more:
                // The more button's tag holds the item's adapter position, stored for the menu
                // actions and for loadDelete.
                nValue = (int) v.getTag();

                PopupMenu popup = new PopupMenu(v.getContext(), v);
                final MenuInflater menuInflater = popup.getMenuInflater();
                menuInflater.inflate(R.menu.popup_menu_more, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.popup_menu_more_edit:
                                Intent intent = new Intent(RestReviewRatingsList.this, ShopEvaluateReg.class);
                                // Edit passes the item, its file URL and the launch extras on to
                                // ShopEvaluateReg with SUB_TYPE 200.
                                intent.putExtra("POI_EVAL", (Parcelable) mArrPoiEvalShown.get(nValue));
                                intent.putExtra("FILE_URL", mArrPoiEvalShown.get(nValue).getFile_url());
                                intent.putExtra("TYPE", nType);
                                intent.putExtra("SUB_TYPE", 200);
                                intent.putExtra("GUBUN", strGubun);
                                intent.putExtra("NO", strPoiNo);
                                startActivity(intent);
                                break;
                            case R.id.popup_menu_more_delete:
                                // Deletion is deferred until the dialog is confirmed, which calls
                                // onDialogClick. nValue still identifies the item at that point.
                                CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s178), getString(R.string.s4838))
                                        .show(getSupportFragmentManager(), "DELETE");
                                break;
                        }
                        return true;
                    }
                });

                popup.show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // TYPE 0 uses normal back navigation. Any other TYPE goes through goRefreshActivity with
        // the POI number, gubun and code 409.
        if (nType == 0) {
            super.onBackPressed();
        } else {
            goRefreshActivity(strPoiNo, strGubun, nType, 409);
        }
    }

    /**
     * Shop Evaluate
     * EditText addTextChangedListener()
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }

    @Override
    public void afterTextChanged(Editable s) {
        
    }

    /**
     * Toolbar back, search and register buttons
     * onClickListener()
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_custom_toolbar_back_back:
                if (nType == 0) {
                    finish();
                } else {
                    goRefreshActivity(strPoiNo, strGubun, nType, 409);
                }
                break;
            case R.id.ib_custom_search_search:
                // Filters the loaded list by the typed text without making a new request.
                setSearch(mEt_ShopSearch.getText().toString());
                break;
            case R.id.ib_review_ratings_list_reg:
                // Register opens RestReviewRatingsReg with SUB_TYPE 408 and the same TYPE, GUBUN
                // and NO extras.
                Intent intent = new Intent(RestReviewRatingsList.this, RestReviewRatingsReg.class);
                intent.putExtra("TYPE", nType);
                intent.putExtra("SUB_TYPE", 408);
                intent.putExtra("GUBUN", strGubun);
                intent.putExtra("NO", strPoiNo);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Request code 20 returns a filter item. A null filter item leaves the current list
            // and query as they are.
            case 20:
                mFilterItem = data.getParcelableExtra("SHOPPING_TIP_NOW_FILTER");

                if (mFilterItem != null) {
                    // Distance 0 means no distance limit and is sent as an empty string.
                    if(mFilterItem.getdDistance() == 0) {
                        strDistance = "";
                    } else {
                        strDistance = String.valueOf(mFilterItem.getdDistance());
                    }

                    // Region number "1" is treated as "all regions" and sent empty.
                    if (mFilterItem.getStrRegionNo().equals("1")) {
                        strDeNo = "";
                    } else {
                        strDeNo = mFilterItem.getStrRegionNo();
                    }

                    // The category value is used only when it contains a comma. Its first
                    // character is dropped: ",5" gives "5", while ",1" gives "" like the no-comma
                    // case.
                    if (mFilterItem.getStrCategoryNo().contains(",")) {
                        if (mFilterItem.getStrCategoryNo().substring(1).equals("1")) {
                            strCategory_md_no = "";
                        } else {
                            strCategory_md_no = mFilterItem.getStrCategoryNo().substring(1);
                        }
                    } else {
                        strCategory_md_no = "";
                    }

                    // A filter change restarts paging, so the cleared list receives only the new
                    // page 1.
                    nPageNo = 1;
                    if (mArrPoiEvalList.size() > 0) {
                        mArrPoiEvalList.clear();
                    }

                    loadData(true);
                }
                break;
        }
    }

    /**
     * PopupWindow
     * Sorting
     * @param item : CommItem
     * @param nPos : Position
     */
    @Override
    public void onPopupWindowClick(CommItem item, int nPos) {

        // Positions other than 0 or 1 keep the previous sort key but still reset and reload.
        switch (nPos) {
            case 0:
                strOrderBy = "reg_date";
                break;
            case 1:
                strOrderBy = "like_cnt";
                break;
        }
        // Assigns the field; the parameter shadows it.
        this.nPos = nPos;
        strSortName = item.getName();

        nPageNo = 1;
        if (mArrPoiEvalList.size() > 0) {
            mArrPoiEvalList.clear();
        }
        loadData(true);
    }

    @Override
    public void onPopupWindowClick(MenuPanItem item, int nPos, int nSubPos) {

    }

    @Override
    public void onPopupWindowClick(CommItem item, int nPos, int nSubPos) {

    }

    /**
     * Shop Evaluate
     * Delete
     * CDialogListener()
     * @param baseDialog
     */
    @Override
    public void onDialogClick(DialogFragment baseDialog) {
        CDialog cDialog = (CDialog) baseDialog;
        // Only a dialog returning FLAG_TEXT2 starts the delete, which was the flag it was created
        // with.
        if (cDialog.getReturn().getFlag() == CDialog.Flag.FLAG_TEXT2) {
            loadDelete();
        }
    }

    /**
     * Retrofit2
     * Shop Evaluate
     * Callback
     */
    @Override
    public void onResponse(Call<PoiEvalListResponse> call, Response<PoiEvalListResponse> response) {
        // Area and category lists are replaced on every response. A failed HTTP status or a null
        // body leaves the review list unchanged.
        mView_Progressbar.setVisibility(View.GONE);
        mArrArea = new ArrayList<>();
        mArrCategory = new ArrayList<>();

        if (response.isSuccessful()) {
            PoiEvalListResponse result = response.body();
            if (result!=null) {

                // Integer.valueOf throws NumberFormatException if the total is not a decimal
                // integer string.
                nTotalCnt = Integer.valueOf(result.getMeta().getTotal());

                // Ceiling division by 20 rows per page. A total of 45 gives remainder 5 and
                // quotient 2, so 3 pages. A total of 40 gives exactly 2, and a total of 0 gives 0.
                int nPageCnt = nTotalCnt%20;
                nTotalPage = nTotalCnt/20;

                if (nPageCnt != 0) {
                    nTotalPage++;
                }

                mArrCategory = result.getCategory_list();
                // Appends rather than replaces, so paging builds up the list. Reloads rely on the
                // earlier clear.
                mArrPoiEvalList.addAll(result.getEval_list());

                // Always binds the full list, so a response that arrives during a search replaces
                // the search result with all loaded items.
                initList(mArrPoiEvalList);
            }
        }
    }
    @Override
    public void onFailure(Call<PoiEvalListResponse> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        // Clearing isLoading lets the next scroll event retry the same page, since nPageNo was
        // already advanced.
        isLoading = false;
        t.printStackTrace();
        Toast.makeText(this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }
}
