/*
 * Shows recommended shops for a region, loaded from the recommend-shop API in pages of 20, and
 * adds the next page when the user scrolls to the bottom. Arguments set the region number, name
 * and type. loadData sends the current sort, filter and page fields, and onResponse appends the
 * results, works out the page count and passes the list to both the host listener and initList. A
 * sort choice from the popup or a result from the filter screen resets paging through
 * initLoadData. The search box opens a separate search screen, and the map button passes the
 * loaded list to the shop map.
 */
package com.seldafen.surf.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.OnFragmentReplaceListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.ClearSearchEditText;
import com.seldafen.surf.app.widget.CustomGridManager;
import com.seldafen.surf.fragment.adapter.RegionRecommendShopListAdapter;
import com.seldafen.surf.fragment.adapter.item.RecommendShopListResponse;
import com.seldafen.surf.shop.ShopFilter;
import com.seldafen.surf.shop.ShopSearchList;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.RegionItem;
import com.seldafen.surf.shop.adapter.item.ShopFilterItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.KeyboardHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener, editor-action listener and Retrofit callback, so each page
 * request made by loadData returns to onResponse or onFailure on this instance.
 */
public class RegionRecommendShopListFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener, Callback<RecommendShopListResponse> {

    /**
     * Set in onAttach and used as the context for Glide, network checks, toasts and intents.
     */
    private AppCompatActivity mAct;
    private RequestManager mRequestManager;
    private ClearSearchEditText mClearSearchEditText;
    private RecyclerView mRecyclerView;
    private CustomGridManager mCustomGridManager;
    private RegionRecommendShopListAdapter mAdapter;
    private TextView mTv_Empty, mTv_CurrStatusName, mTv_ListCnt;
    private OnFragmentReplaceListener onFragmentReplaceListener;
    /**
     * Holds the shops from every page loaded so far. The adapter is built over this same list, so
     * later pages appear after a plain notifyDataSetChanged.
     */
    private ArrayList<CommShopListItem> mArrRecommendShopList;
    /**
     * Replaced on every response and passed to ShopFilter. mArrRegion is passed only when nType is
     * 100.
     */
    private ArrayList<RegionItem> mArrCategory, mArrRegion;
    /**
     * Stays null until the filter screen returns a result.
     */
    private ShopFilterItem mShopFilterItem;
    private View mView_Progressbar;
    /**
     * Request parameters sent by loadData. strOrderBy starts as "distance", which matches sort
     * position 0 in the popup.
     */
    private String strDeNo = "", strDeName = "", strDistance = "", strUseTax="", strUseCard="", strUseAliPay="", strUseWeChatPay="", strUseUnionPay="",  strCategory_md_no = "", strOrderBy = "distance", strSortName = "", strCouponYn = ""
            ;

    /**
     * nPageNo is 1-based. nStartRow tracks 20 × (nPageNo − 1) through the scroll listener and
     * restorePageOnError. nPos is the chosen sort index, and nValue is the row whose wish toggle
     * was pressed.
     */
    private int nPageNo = 1, nTotalPage = 0, nStartRow = 0, nPos = 0, nValue = 0, nType = 380, firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * isLoading starts true and is cleared only by initList or restorePageOnError, which keeps the
     * scroll listener from asking for another page while one is pending.
     */
    private boolean isLoading = true, isFirst = true, isShowFooter = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Bundle mBundle = getArguments();
            strDeNo = mBundle.getString("DE_NO", "");
            strDeName = mBundle.getString("DE_NAME", "");
            // getInt gives 0 when the key is absent, so the 380 default holds only when no
            // arguments exist.
            nType = mBundle.getInt("TYPE");

            if (mArrRecommendShopList == null) {
                mArrRecommendShopList = new ArrayList<>();
            }
        }

        // Relies on onAttach having set mAct, which the fragment lifecycle runs before onCreate.
        mRequestManager = Glide.with(mAct);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof AppCompatActivity) {
            mAct = (AppCompatActivity) context;
        }
        if (context instanceof OnFragmentReplaceListener) {
            onFragmentReplaceListener = (OnFragmentReplaceListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_shop_list, container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycleView_recommend_shop_list);
        mView_Progressbar = (View) view.findViewById(R.id.view_progress_bar);
        View mView_CustomCurrent_Status = (View) view.findViewById(R.id.view_current_status);
        mTv_Empty = (TextView) view.findViewById(R.id.empty_view);
        mTv_CurrStatusName = (TextView) view.findViewById(R.id.tv_custom_current_status_name);
        mTv_ListCnt = (TextView) view.findViewById(R.id.tv_custom_current_status_list_cnt);
        mClearSearchEditText = (ClearSearchEditText) view.findViewById(R.id.ClearSearchEditText_recommend_shop_list);

        view.findViewById(R.id.btn_custom_bottom_map).setOnClickListener(this);

        // The default sort label is the same string used for popup position 0 in onClickHandler.
        strSortName = getString(R.string.s6688);
        mView_CustomCurrent_Status.setVisibility(View.VISIBLE);
        mTv_CurrStatusName.setVisibility(View.VISIBLE);

        // A temporary manager until the first non-empty page arrives, when initList replaces it
        // with CustomGridManager.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mAct, LinearLayoutManager.VERTICAL, false));
        loadData(true);

        // Makes the keyboard's search key fire onEditorAction.
        mClearSearchEditText.edit_text.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mClearSearchEditText.ib_search.setOnClickListener(this);
        mClearSearchEditText.btn_clear.setOnClickListener(this);
        mClearSearchEditText.edit_text.setOnEditorActionListener(this);

        return view;
    }

    /**
     * The parameter shadows the field and only decides whether the progress bar shows. The first
     * load and reloads pass true; pages added by scrolling pass false.
     */
    private void loadData(boolean isLoading) {
        if (isLoading) {
            mView_Progressbar.setVisibility(View.VISIBLE);
        } else {
            mView_Progressbar.setVisibility(View.GONE);
        }

        if (NetworkUtils.isConnected(mAct)) {
            // Sends city, upper-cased language code, location, login number, page and filter
            // fields. The last two arguments are fixed values sent as they are.
            apiService.getRecommendShopList(config.getCityNo(mAct),
                    new AppController().getLangCode(mAct).toUpperCase(),
                    config.getCityLang(mAct),
                    config.getLat(mAct),
                    config.getLng(mAct),
                    config.getLoginInfo(mAct).getNo(),
                    nPageNo,
                    strDistance,
                    strDeNo,
                    strUseTax,
                    strUseCard,
                    strUseAliPay,
                    strUseWeChatPay,
                    strUseUnionPay,
                    strCategory_md_no,
                    strOrderBy,
                    strCouponYn,
                    "",
                    "1"
            ).enqueue(this);
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(mAct, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the old rows and refreshes the adapter before asking for page 1 again, so stale shops
     * are not shown while the new sort or filter loads.
     */
    private void initLoadData() {
        if (mArrRecommendShopList.size() > 0) {
            mArrRecommendShopList.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        nPageNo = 1;
        loadData(true);
    }

    /**
     * On page 1, builds a new adapter and scroll listener. On later pages, the adapter already
     * shares the list, so it only needs a refresh. An empty list shows the empty view instead.
     */
    public void initList(ArrayList<CommShopListItem> shopListItem) {
        if (shopListItem.size() > 0) {

            setPoiCurrentStatus2(mShopFilterItem, mTv_CurrStatusName, strSortName);

            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);

            if (nPageNo == 1) {
                mAdapter = new RegionRecommendShopListAdapter(mAct, R.layout.row_region_recommend_shop_list, shopListItem, isShowFooter, mRequestManager);
                mRecyclerView.setAdapter(mAdapter);

                // A single-page result hides the footer at once, since no further page will load.
                if (nPageNo == nTotalPage) {
                    mAdapter.hideFooter();
                }

                // The CustomGridManager is created only once, on the first non-empty page.
                if (isFirst) {
                    mCustomGridManager = new CustomGridManager(mAct, 1, mAdapter);
                    mRecyclerView.setLayoutManager(mCustomGridManager);

                    isFirst = false;
                }

                setOnRecyclerViewScroll();
            } else {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }

        // Opens the scroll trigger for the next page.
        isLoading = false;
    }

    /**
     * Restores the scroll position, then watches for the last item to come into view. For example,
     * first visible 15, visible 5, total 20 gives 15 + 5 = 20; with page 1 of 3, this moves to
     * page 2 with nStartRow 20.
     */
    private void setOnRecyclerViewScroll() {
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

                if ((firstVisibleItem + visibleItemCount == totalItemCount) && nPageNo < nTotalPage && isLoading == false) {
                    nStartRow += 20;
                    nPageNo++;
                    isLoading = true;

                    // Asking for the last page hides the footer ahead of its arrival.
                    if (nPageNo == nTotalPage) {
                        mAdapter.hideFooter();
                    }

                    // No progress bar is shown for pages added by scrolling.
                    loadData(false);
                }
            }
        });
    }

    // POPUP WINDOW DELEGATE
    public void onPopupWindowClick(CommItem mItem, int nPosition) {
        // Remembered so that the popup built in onClickHandler marks the current choice.
        nPos = nPosition;

        // Positions outside 0 to 2 keep the previous order but still update the label and reload.
        switch (nPosition) {
            case 0:
                strOrderBy = "distance";
                break;
            case 1:
                strOrderBy = "sort";
                break;
            case 2:
                strOrderBy = "rank";
                break;
        }

        strSortName = mItem.getName();

        initLoadData();
    }


    public void onClickHandler(View v) {
        switch (v.getId()) {
            case R.id.ll_recommend_shop_list_tour_favor:
            case R.id.ll_recommend_shop_list_tour_favor2:
                // The view tag carries the row index. nValue is kept so that onCustomResponse2
                // updates the same row when the wish request returns.
                nValue = (Integer) v.getTag();
                if (mArrRecommendShopList.size() > 0) {
                    setWishShop(mArrRecommendShopList.get(nValue));
                }

                break;
            case R.id.ll_current_status_filter:
                // The three sort options, in the order onPopupWindowClick maps them, with the
                // current one flagged.
                ArrayList<CommItem> arrSort = new ArrayList<>();
                arrSort.add(new CommItem("", getString(R.string.s6688), nPos == 0));
                arrSort.add(new CommItem("", getString(R.string.s7005), nPos == 1));
                arrSort.add(new CommItem("", getString(R.string.s4629), nPos == 2));

                setPopupWindow(mAct, v, arrSort);
                break;
            case R.id.ll_current_status_option:
                // Opens the filter screen with the lists from the last response and the current
                // filter. Request code 20 is handled in onActivityResult.
                Intent mIntent = new Intent(mAct, ShopFilter.class);
                mIntent.putExtra("CATEGORY_MD_LIST", mArrCategory);
                if (nType == 100) {
                    mIntent.putExtra("REGION_LIST", mArrRegion);
                }
                mIntent.putExtra("SHOP_FILTER", mShopFilterItem);
                mIntent.putExtra("SHOP_FILTER_SET", "56242:56243:56235:56244:56246");
                startActivityForResult(mIntent, 20);
                mAct.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_custom_bottom_map:
                // The map title is a fixed string when nType is 100, otherwise the region name
                // from the arguments.
                if (nType == 100) {
                    goCustomShopMap(mArrRecommendShopList, "", getString(R.string.s6909));
                } else {
                    goCustomShopMap(mArrRecommendShopList, "", strDeName);
                }
                break;
            case R.id.btn_clear:
                mClearSearchEditText.textClear();
                break;
            case R.id.ib_search:
                KeyboardHelper.hideKeyboard(mAct, v);
                // Search carries the region number and the typed keyword to ShopSearchList.
                Intent search = new Intent(mAct, ShopSearchList.class);
                search.putExtra("DE_NO", strDeNo);
                search.putExtra("KEYWORD", mClearSearchEditText.getCustomText());
                startActivity(search);
                break;
        }
    }

    /**
     * Turns a returned filter into request fields, then reloads from page 1. A result without data
     * leaves everything unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 20:
                if (data == null) {
                    break;
                }
                mShopFilterItem = data.getParcelableExtra("SHOP_FILTER");

                if (mShopFilterItem != null) {
                    mTv_CurrStatusName.setVisibility(View.VISIBLE);

                    // A distance of 0 clears the field. Any other value, for example 3.0, is sent
                    // as its string "3.0".
                    if (mShopFilterItem.getdDistance() == 0) {
                        strDistance = "";
                    } else {
                        strDistance = String.valueOf(mShopFilterItem.getdDistance());
                    }
                    // Region "1" clears the region number; any other value replaces it.
                    if (mShopFilterItem.getStrRegionNo().equals("1")) {
                        strDeNo = "";
                    } else {
                        strDeNo = mShopFilterItem.getStrRegionNo();
                    }
                    // Drops the first character when there is a comma. For example, ",5,7" becomes
                    // "5,7" and ",5" becomes "5". A value without a comma clears the category.
                    if (mShopFilterItem.getStrCategoryNo().contains(",")) {
                        strCategory_md_no = mShopFilterItem.getStrCategoryNo().substring(1);
                    } else {
                        strCategory_md_no = "";
                    }

                    strUseTax = mShopFilterItem.getStrUseTaxFree();
                    strUseCard = mShopFilterItem.getStrUseCard();
                    strUseAliPay = mShopFilterItem.getStrUseAliPay();
                    strUseWeChatPay = mShopFilterItem.getStrUseWeChatPay();
                    strUseUnionPay = mShopFilterItem.getStrUseUnionPay();

                    String strCouponAll = mShopFilterItem.getStrCouponAllShop();
                    String strCouponReg = mShopFilterItem.getStrCouponRegShop();

                    // "All shops" takes priority and sends "0". Only a registered-shop choice
                    // sends "1". If neither flag is "1", the previous value is kept.
                    if (strCouponAll.equals("1")) {
                        strCouponYn = "0";
                    } else if (strCouponReg.equals("1")) {
                        strCouponYn = "1";
                    }

                    initLoadData();
                }

                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardHelper.hideKeyboard(mAct, v);
            Intent search = new Intent(mAct, ShopSearchList.class);
            search.putExtra("DE_NO", strDeNo);
            search.putExtra("KEYWORD", mClearSearchEditText.getCustomText());
            startActivity(search);
        }
        return false;
    }

    @Override
    public void onResponse(Call<RecommendShopListResponse> call, Response<RecommendShopListResponse> response) {
        mView_Progressbar.setVisibility(View.GONE);

        // Reset first, so that if the body is null the filter screen receives empty lists rather
        // than old ones.
        mArrRegion = new ArrayList<>();
        mArrCategory = new ArrayList<>();

        if (response.isSuccessful()) {
            RecommendShopListResponse mData = response.body();

            if (mData != null) {
                // Integer.valueOf throws NumberFormatException if the total is not a number.
                int totoal = Integer.valueOf(mData.getMeta().getTotal());

                // Page count is the total divided by 20, rounded up. For example, 45 gives 2 + 1 =
                // 3 and 40 gives 2. Any total under 20, including 0, gives one page and no footer.
                if (totoal < 20) {
                    nTotalPage = 1;
                    isShowFooter = false;
                } else {
                    if ((totoal % 20) != 0) {
                        nTotalPage = (totoal / 20) + 1;
                    } else {
                        nTotalPage = totoal / 20;
                    }

                    isShowFooter = true;
                }

                // FILTER LIST
                mArrRegion = mData.getRegion_list();
                mArrCategory = mData.getCategory_list();

                // Appends to the shared list. After initLoadData the list is empty, so page 1
                // starts fresh.
                mArrRecommendShopList.addAll(mData.getShop_list());

                mTv_ListCnt.setText(String.valueOf(mArrRecommendShopList.size()));

                // Passes the page and total as "page@@total", for example "2@@3", along with the
                // full list.
                onFragmentReplaceListener.onFragmentReplace(nPageNo + "@@" + nTotalPage, mArrRecommendShopList);
                initList(mArrRecommendShopList);
            }
        } else {
            // An unsuccessful HTTP status rolls back the page, just as a failed call does.
            restorePageOnError();
        }
    }

    /**
     * Only a scroll-triggered page (load pending and page above 1) is rolled back, so the next
     * scroll retries it. For example, a failed page 3 returns to page 2, with nStartRow moving
     * from 40 to 20.
     */
    private void restorePageOnError() {
        if (isLoading && nPageNo > 1) {
            nPageNo--;
            nStartRow -= 20;
        }
        isLoading = false;
    }

    @Override
    public void onFailure(Call<RecommendShopListResponse> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        restorePageOnError();
        t.printStackTrace();
        Toast.makeText(mAct, mAct.getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCustomResponse2(Call<CodeItem> call, Response<CodeItem> response, String strFlag) {
        super.onCustomResponse(call, response);
        mView_Progressbar.setVisibility(View.GONE);

        if (response.isSuccessful()) {
            CodeItem mItem = response.body();
            if (mItem != null) {
                if (mItem.getCode().equals("200")) {
                    if (strFlag.equals("1")) {
                        mArrRecommendShopList.get(nValue).setIs_tour_shop("0");
                    } else {
                        mArrRecommendShopList.get(nValue).setIs_tour_shop("1");
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onCustomFailure2(Call<CodeItem> call, Throwable t) {
        super.onCustomFailure(call, t);
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
    }
}
