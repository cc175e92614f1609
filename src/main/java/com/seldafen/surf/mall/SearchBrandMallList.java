/*
 * Shows the malls that carry one brand, whose number comes from the BRAND_NO extra, with a sort
 * popup, a local filter screen, a map view and a wish toggle on each row. loadData requests page
 * nPageNo sorted by strOrderBy. onResponse stores the regions and the full mall list, builds the
 * category choices and renders them through initList. The filter screen's result produces
 * mArrSearchBrandMallFilter from the full list without a new request; while that subset is
 * non-empty, wish taps and wish replies index into it instead of the full list. Choosing a new
 * sort reloads from the server, and the reply clears any filtered subset.
 */
package com.seldafen.surf.mall;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnPopupWindowClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.fragment.adapter.item.RecommendShopListResponse;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.mall.adapter.SearchBrandMallListAdapter;
import com.seldafen.surf.map.CustomShopMap;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.ShopFilter;
import com.seldafen.surf.shop.ShopFilterResult;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.RegionItem;
import com.seldafen.surf.shop.adapter.item.ShopFilterItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as click handler, as Retrofit callback for the mall request and as popup listener; of the
 * popup callbacks, only the two-argument one does anything.
 */
public class SearchBrandMallList extends BaseActivity implements View.OnClickListener, Callback<RecommendShopListResponse>, OnPopupWindowClickListener {

    private TextView mTv_Empty, mTv_CurrStatusName, mTv_ListCnt;
    private RecyclerView mRecyclerView;
    private ArrayList<RegionItem> mArrRegion;
    private ArrayList<CommItem> mArrCategory;
    /**
     * The full server list and, when a filter is active, its filtered subset; a null subset means
     * the full list is on screen.
     */
    private ArrayList<CommShopListItem> mArrSearchBrandMallList, mArrSearchBrandMallFilter;
    private RequestManager mRequestManager;
    private View mView_CurrentStatus, mView_Progressbar;
    /**
     * The last filter chosen on the filter screen; it is null until one comes back, and it is sent
     * back to that screen so it reopens with the same settings.
     */
    private ShopFilterItem mShopFilterItem;

    private Button mBtn_BottomMap;

    private SearchBrandMallListAdapter mAdapter;

    /**
     * strOrderBy starts at brand_cnt, which matches sort position 0 and the default sort label set
     * in initView.
     */
    private String strBrandNo = "", strSortName = "", strPoiNo = "", strOrderBy = "brand_cnt";
    /**
     * nPos is the chosen sort position; nValue is the row index of the last wish tap and is used
     * again when that tap's reply arrives.
     */
    private int nPageNo = 1, nTotalPage = 0, nPos = 0, nValue = 0, nType = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_search_brand_mall_list);

        initToolbar4(0);
        // The same title text is passed to the map screen as NAME.
        setToolbarTitle("Mall Finder");
        initView();
        initTab();

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            strBrandNo = bundle.getString("BRAND_NO", "");
        }

        // The load runs even without extras, in which case the brand number is sent empty.
        loadData();
    }

    private void initView() {

        mRequestManager = Glide.with(this);

        mRecyclerView = findViewById(R.id.recycleView_search_brand_mall_list);
        mView_Progressbar = findViewById(R.id.view_custom_progress);
        mTv_Empty = findViewById(R.id.tv_custom_empty);
        mBtn_BottomMap = findViewById(R.id.btn_custom_bottom_map);

        // The default sort label; it matches popup position 0 and the initial brand_cnt order.
        strSortName = getString(R.string.s7197);

        GridLayoutManager manager = new GridLayoutManager(this, 1);
        mRecyclerView.setLayoutManager(manager);

        mBtn_BottomMap.setOnClickListener(this);
    }

    private void initTab() {

        mView_CurrentStatus = findViewById(R.id.view_current_status);
        mTv_CurrStatusName = findViewById(R.id.tv_custom_current_status_name);
        mTv_ListCnt = findViewById(R.id.tv_custom_current_status_list_cnt);

        mView_CurrentStatus.setVisibility(View.VISIBLE);
    }

    private void loadData() {

        mView_Progressbar.setVisibility(View.VISIBLE);

        if(NetworkUtils.isConnected(this)) {

            APIService service = retrofit.create(APIService.class);

            service.getSearchBrandMallList(
                    config.getCityNo(this),
                    new AppController().getLangCode(this).toUpperCase(),
                    config.getCityLang(this),
                    config.getLat(this),
                    config.getLng(this),
                    config.getLoginInfo(this).getNo(),
                    nPageNo,
                    strBrandNo,
                    strOrderBy
            ).enqueue(this);

        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    private void initList(ArrayList<CommShopListItem> mArrItems) {

        if(mArrItems.size() > 0) {
            // The count shows the size of whichever list is passed in, so after filtering it
            // reflects the filtered rows.
            mTv_ListCnt.setText(String.valueOf(String.valueOf(mArrItems.size())));

            // The status text is rebuilt from the current filter and sort name on every render.
            setPoiCurrentStatus(mShopFilterItem, mTv_CurrStatusName, strSortName);

            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);

            mAdapter = new SearchBrandMallListAdapter(this, R.layout.row_search_brand_mall_list, mArrItems, false, mRequestManager);
            mRecyclerView.setAdapter(mAdapter);

        } else {
            mRecyclerView.setVisibility(View.GONE);
            mTv_Empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the shop map with the given malls; the only caller passes the full list, so a filter
     * does not carry over to the map.
     */
    private void goCustomMallMap(ArrayList<CommShopListItem> mArrItems) {
        Intent intent = new Intent(this, CustomShopMap.class);
        intent.putExtra("NAME", "Mall Finder");
        intent.putExtra("TYPE", 120);
        intent.putExtra("SHOP_LIST", mArrItems);
        startActivity(intent);
    }

    public void onClickHandler(View view) {

        switch (view.getId()) {

            case R.id.ll_custom_current_status_sort: {

                ArrayList<CommItem> mArrSortItem = new ArrayList<>();
                // Marks the current sort as checked: position 0 is the default sort label and
                // position 1 the other one, in the same order onPopupWindowClick maps them.
                mArrSortItem.add(new CommItem("", getString(R.string.s7197), nPos == 0));
                mArrSortItem.add(new CommItem("", getString(R.string.s6688), nPos == 1));

                setPopupWindow(this, view, mArrSortItem);
                break;
            }

            case R.id.ll_custom_current_status_filter: {

                // Request code 20 routes the result to onActivityResult; the region and category
                // lists come from the last response.
                Intent intent = new Intent(this, ShopFilter.class);
                intent.putExtra("REGION_LIST", mArrRegion);
                intent.putExtra("CATEGORY_LIST", mArrCategory);
                intent.putExtra("SHOP_FILTER", mShopFilterItem);
                intent.putExtra("TYPE", 370);
                startActivityForResult(intent, 20);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                break;
            }

            case R.id.ll_search_brand_mall_list_tour_favor: {

                // The row's tag holds its index, which is kept in nValue so that onCustomResponse2
                // updates the same row.
                nValue = (int) view.getTag();

                // Uses the filtered list while one is shown and the full list otherwise, matching
                // the list the adapter was built from.
                if(!TypeHelper.isNullOrEmpty(mArrSearchBrandMallFilter)) {

                    setWishMall(mArrSearchBrandMallFilter.get(nValue));

                } else {

                    if (!TypeHelper.isNullOrEmpty(mArrSearchBrandMallList)) {
                        setWishMall(mArrSearchBrandMallList.get(nValue));
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_custom_bottom_map: {

                // The map opens only once malls have been loaded.
                if(!TypeHelper.isNullOrEmpty(mArrSearchBrandMallList))
                    goCustomMallMap(mArrSearchBrandMallList);

                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);

        // Any result from request 20 that carries data is handled, whatever its result code.
        if(requestCode == 20 && data != null) {

            mShopFilterItem = data.getParcelableExtra("SHOP_FILTER");

            if(mShopFilterItem != null) {

                // Filters only when some field differs from its default: a region other than 1, a
                // nonzero distance, a tax-free or payment flag set to 1, a coupon setting other
                // than 1, or a non-empty category. Otherwise the subset is dropped and the full
                // list is shown again.
                if(!(mShopFilterItem.getStrRegionNo().equals("1")) || mShopFilterItem.getdDistance() != 0.0 || (mShopFilterItem.getStrUseTaxFree().equals("1")) || (mShopFilterItem.getStrUseCard().equals("1")) || (mShopFilterItem.getStrUseUnionPay().equals("1")) || (mShopFilterItem.getStrUseAliPay().equals("1")) || (mShopFilterItem.getStrUseWeChatPay().equals("1")) || !(mShopFilterItem.getStrCouponAllShop().equals("1")) || (mShopFilterItem.getStrCategoryNo().length()) != 0) {

                    mArrSearchBrandMallFilter = new ArrayList<>();

                    // Filtering runs locally on the last loaded list; no request is sent.
                    mArrSearchBrandMallFilter = ShopFilterResult.setShopFilterResult2(mArrSearchBrandMallFilter, mArrSearchBrandMallList, mShopFilterItem);

                    initList(mArrSearchBrandMallFilter);

                }  else {

                    mArrSearchBrandMallFilter = null;
                    initList(mArrSearchBrandMallList);
                }
            }
        }
    }

    /**
     * Builds the category choices for the filter screen: one entry per distinct category_md_no, in
     * first-seen order, skipping shops whose category name is empty. For example, shops in
     * categories A, B, A, C give A, B, C.
     */
    private void setCategory() {

        if(!TypeHelper.isNullOrEmpty(mArrSearchBrandMallList)) {

            mArrCategory = new ArrayList<>();

            for(int i = 0; i < mArrSearchBrandMallList.size(); i++) {

                CommShopListItem item = mArrSearchBrandMallList.get(i);

                if(!item.getCategory_name().equals("")) {

                    // The first shop's category is added without a duplicate scan because the list
                    // is still empty at that point.
                    if(i == 0) {

                        mArrCategory.add(new CommItem(item.getCategory_md_no(), item.getCategory_name()));

                    } else {

                        boolean flag = true;

                        for(int j = 0; j < mArrCategory.size(); j++) {

                            CommItem mCommItem = mArrCategory.get(j);

                            if(mCommItem.getNo().equals(item.getCategory_md_no())) {
                                flag = false;
                                break;
                            }
                        }

                        if(flag) {
                            mArrCategory.add(new CommItem(item.getCategory_md_no(), item.getCategory_name()));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPopupWindowClick(CommItem mCommItem, int nPos) {

        this.nPos= nPos;

        // Maps popup position 0 to brand_cnt and 1 to distance; any other position keeps the
        // previous order but still changes the label and reloads.
        switch (nPos) {
            case 0: {
                strOrderBy = "brand_cnt";
                break;
            }

            case 1: {
                strOrderBy = "distance";
                break;
            }
        }

        strSortName = mCommItem.getName();

        // Reloads from the server; onResponse then clears any active filtered subset.
        loadData();
    }

    @Override
    public void onPopupWindowClick(CommItem mCommItem, int nPos, int nActionType) { }

    @Override
    public void onPopupWindowClick(MenuPanItem menuPanItem, int nActionType, int nPos) { }

    @Override
    public void onResponse(@NonNull Call<RecommendShopListResponse> call, @NonNull Response<RecommendShopListResponse> response) {

        mView_Progressbar.setVisibility(View.GONE);

        // The lists are reset before the success check, so after an unsuccessful reply the wish
        // taps and the map button find empty lists.
        mArrRegion = new ArrayList<>();
        mArrSearchBrandMallList = new ArrayList<>();
        // The filtered subset is dropped because its rows came from the previous list.
        mArrSearchBrandMallFilter = null;

        if(response.isSuccessful()) {

            RecommendShopListResponse mShopListResponse = response.body();

            if(mShopListResponse != null) {

                mArrRegion = mShopListResponse.getRegion_list();
                mArrSearchBrandMallList = mShopListResponse.getShop_list();

                // Categories are derived before rendering so the filter screen reflects this
                // response.
                setCategory();
                initList(mArrSearchBrandMallList);
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<RecommendShopListResponse> call, @NonNull Throwable t) {

        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        Toast.makeText(this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }

    /**
     * Reply to a wish toggle sent through setWishMall; it updates the flag on row nValue of the
     * list currently shown and then redraws.
     */
    @Override
    public void onCustomResponse2(Call<CodeItem> call, @NonNull Response<CodeItem> response, String isWish) {
        super.onCustomResponse(call, response);

        if (response.isSuccessful()) {

            if(!TypeHelper.isNullOrEmpty(mArrSearchBrandMallFilter)) {
                setIsWishShop(mArrSearchBrandMallFilter, isWish, nValue);

            } else {

                if(!TypeHelper.isNullOrEmpty(mArrSearchBrandMallList)) {
                    setIsWishShop(mArrSearchBrandMallList, isWish, nValue);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCustomFailure2(Call<CodeItem> call, @NonNull Throwable t) {
        super.onCustomFailure(call, t);

        // A failed wish toggle only logs the error; the row's flag is left unchanged.
        t.printStackTrace();
    }
}
