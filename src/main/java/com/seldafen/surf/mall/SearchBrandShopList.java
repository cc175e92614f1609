/*
 * Shows every shop that matches a POI list passed in the launching intent, fetched page by page
 * from the search API and listed in a single-column RecyclerView. onCreate reads the intent and
 * calls loadData; the Retrofit callback appends each page to mArrShopList and hands it to
 * initList. On the first page, initList builds the adapter and registers a scroll listener. That
 * listener asks for the next page when the last row becomes visible. The page counters and the
 * isLoading flag are shared by these methods: they are advanced before a request and rolled back
 * by restorePage when the request cannot complete.
 */
package com.seldafen.surf.mall;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.CustomGridManager;
import com.seldafen.surf.fragment.adapter.RecommendShopListAdapter;
import com.seldafen.surf.fragment.adapter.item.RecommendShopListResponse;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own Retrofit callback, so every page request made by loadData comes back to
 * onResponse or onFailure here.
 */
public class SearchBrandShopList extends BaseActivity implements Callback<RecommendShopListResponse> {
    private RequestManager mRequestManager;

    private RecommendShopListAdapter mAdapter;
    private CustomGridManager mCustomGridManager;

    private RecyclerView mRecyclerView;
    private View mView_Progressbar;
    private TextView mTv_Empty, mTv_CurrStatusName, mTv_ListCnt;

    /**
     * Holds the rows of all pages loaded so far. Later pages append to this same list and then
     * call notifyDataSetChanged, rather than building a new adapter.
     */
    private ArrayList<CommShopListItem> mArrShopList;

    private int visibleItemCount, totalItemCount, firstVisibleItem;
    private String strPoiName = "", strPoiList = "";
    /**
     * nPageNo is 1-based and is sent with each request. nStartRow grows by 20 per page, matching
     * the page size used in onResponse. nTotalPage stays 0 until the first response arrives.
     */
    private int nPageNo = 1, nTotalPage = 0, nTotalCnt = 0, nStartRow = 0;
    /**
     * isLoading starts true so the scroll listener cannot request a page before the first response
     * has been handled. isFirst makes the layout-manager swap in initList happen only once.
     */
    private boolean isLoading = true, isFirst = true, isShowFooter = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ----------------------------------------------------------------------------------------
        // # 스테이터스바 색상 변경
        // ----------------------------------------------------------------------------------------
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
        setContentView(R.layout.activity_search_brand_shop_list);
        initToolbar4(0);
        initView();

        // Without extras, both POI strings stay empty and the request is still sent with an empty
        // list.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            strPoiName = bundle.getString("POI_NAME", "");
            strPoiList = bundle.getString("POI_LIST", "");
            setToolbarTitle(strPoiName);
        }
        // Passing true shows the progress view for the initial load only; later page loads pass
        // false.
        loadData(true);
    }

    private void initView() {
        mRequestManager = Glide.with(this);

        mArrShopList = new ArrayList<>();

        mRecyclerView = findViewById(R.id.recycleView_search_brand_shop_list);
        mView_Progressbar = findViewById(R.id.view_progress);
        mTv_Empty = findViewById(R.id.tv_empty);

        mTv_CurrStatusName = findViewById(R.id.tv_custom_current_status_name);
        mTv_ListCnt = findViewById(R.id.tv_custom_current_status_list_cnt);

        // A plain one-column manager lets the RecyclerView lay out before any data arrives;
        // initList replaces it with CustomGridManager, which the scroll listener reads.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        // 현재 상태 표시 초기값 설정
        mTv_CurrStatusName.setText("Total Shop");
    }

    private void loadData(boolean isTTrue) {
        if (isTTrue) {
            mView_Progressbar.setVisibility(View.VISIBLE);
        } else {
            mView_Progressbar.setVisibility(View.GONE);
        }

        // Offline, no request is made. The page counter is rolled back so the same page can be
        // asked for again on a later scroll.
        if (NetworkUtils.isConnected(this)) {
            APIService mService = retrofit.create(APIService.class);
            // nPageNo is read here, so onScrolled must advance it before calling loadData.
            Call<RecommendShopListResponse> call = mService.getSearchBrandShopList(config.getCityNo(this),
                    new AppController().getLangCode(this).toUpperCase(),
                    config.getCityLang(this),
                    config.getLat(this),
                    config.getLng(this),
                    config.getLoginInfo(this).getNo(),
                    nPageNo,
                    strPoiList);
            call.enqueue(this);
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            restorePage();
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    private void initList(ArrayList<CommShopListItem> arrList, boolean bTrue) {
        if (arrList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);

            if (bTrue) {
                mAdapter = new RecommendShopListAdapter(this, R.layout.row_recommend_shop_list, arrList, isShowFooter, mRequestManager);
                mRecyclerView.setAdapter(mAdapter);

                mCustomGridManager = new CustomGridManager(this, 1, mAdapter);
                mRecyclerView.setLayoutManager(mCustomGridManager);

                setOnRecyclerViewScroll();
            } else {
                // Page 1 builds the adapter over the shared list; if the whole result fits on one
                // page, the footer is hidden at once.
                if (nPageNo == 1) {
                    mAdapter = new RecommendShopListAdapter(this, R.layout.row_recommend_shop_list, arrList, isShowFooter, mRequestManager);
                    mRecyclerView.setAdapter(mAdapter);

                    if (nPageNo == nTotalPage) {
                        mAdapter.hideFooter();
                    }

                    // The scroll listener reads mCustomGridManager, so it must be set before
                    // setOnRecyclerViewScroll registers the listener.
                    if (isFirst) {
                        mCustomGridManager = new CustomGridManager(this, 1, mAdapter);
                        mRecyclerView.setLayoutManager(mCustomGridManager);
                        isFirst = false;
                    }

                    setOnRecyclerViewScroll();
                } else {
                    // For pages after the first, the new rows are already in the shared list, so
                    // only a refresh is needed.
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // The empty view shows only when no shop has arrived at all.
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
        // Clearing the flag re-enables the scroll listener for the next page.
        isLoading = false;
    }

    private void setOnRecyclerViewScroll() {
        // On page 1, nStartRow is 0, so this keeps the list at its top.
        mRecyclerView.scrollToPosition(nStartRow);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // newState =
                // SCROLL_STATE_SETTLING
                // SCROLL_STATE_IDLE
                // SCROLL_STATE_DRAGGING
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = mCustomGridManager.getChildCount();
                totalItemCount = mCustomGridManager.getItemCount();
                firstVisibleItem = mCustomGridManager.findFirstVisibleItemPosition();

                if (isLoading) {
                    if (nPageNo == nTotalPage) {
                        isLoading = true;
                    }
                }

                // Example: with 20 rows loaded, first visible row 12 and 8 rows on screen, 12 + 8
                // == 20, so page 2 is requested if nTotalPage is at least 2.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount && nPageNo < nTotalPage) {
                    if (!isLoading) {
                        nStartRow += 20;
                        nPageNo++;

                        isLoading = true;
                        // The footer is hidden before the last page is requested, since nothing
                        // will follow it.
                        if (nPageNo == nTotalPage) {
                            mAdapter.hideFooter();
                        }
                        loadData(false);
                    }
                }
            }
        });
    }

    @Override
    public void onResponse(Call<RecommendShopListResponse> call, Response<RecommendShopListResponse> response) {
        mView_Progressbar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            RecommendShopListResponse result = response.body();
            if (result != null) {
                // The total arrives as a string; Integer.valueOf throws NumberFormatException if
                // it is not numeric.
                nTotalCnt = Integer.valueOf(result.getMeta().getTotal());

                // Pages are the total divided by 20, rounded up. For 45 shops: 45 / 20 = 2 and 45
                // % 20 = 5, so there are 3 pages. For 40 shops there are 2 pages. Any total under
                // 20, including 0, gives 1 page and no footer.
                if (nTotalCnt < 20) {
                    nTotalPage = 1;
                    isShowFooter = false;
                } else {
                    int nMod = nTotalCnt % 20;
                    int nDev = nTotalCnt / 20;
                    if (nMod != 0) {
                        nDev++;
                    }

                    nTotalPage = nDev;
                    isShowFooter = true;
                }
                mArrShopList.addAll(result.getShop_list());
                mTv_ListCnt.setText(String.valueOf(mArrShopList.size()));
                initList(mArrShopList, false);
            }
        } else {
            // An HTTP error undoes the page advance without a toast, leaving the scroll listener
            // free to retry.
            restorePage();
        }
    }

    @Override
    public void onFailure(Call<RecommendShopListResponse> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        Toast.makeText(this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
        restorePage();
    }

    /**
     * Reverses the increments made in onScrolled so the failed page is requested again. Page 1 is
     * never decremented, so nPageNo stays at 1 or more.
     */
    private void restorePage() {
        if (nPageNo > 1) {
            nPageNo--;
            nStartRow -= 20;
        }
        isLoading = false;
    }
}
