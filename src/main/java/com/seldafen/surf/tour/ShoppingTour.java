/*
 * Shows a paged list of shopping tours in two modes (mode 0 requests type "0", mode 1 requests
 * type "1") and lets the user sort or filter them. loadData sends a Retrofit request for page
 * nPageNo, onResponse works out the page count from the total, appends the page to that mode's
 * list and initList binds it. A scroll listener asks for the next page when the last row is on
 * screen. The paging fields mode, nPageNo, nTotalPage, nStartRow and isLoading are shared by the
 * scroll listener, loadData and the callbacks. The filter screen returns a TourFilterItem that
 * setTripFilter, setAge and setShoppingType(Multi) apply, collecting matches in mArrTourFilter.
 */
package com.seldafen.surf.tour;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.Main.activity.OnPopupWindowClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.adapter.item.CustomPictureItem;
import com.seldafen.surf.app.common.SortDate;
import com.seldafen.surf.app.common.SortQtyFavor;
import com.seldafen.surf.app.common.SortRegDate;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.CustomGridManager;
import com.seldafen.surf.fragment.adapter.item.ShopTypeItem;
import com.seldafen.surf.fragment.adapter.item.TourListItem;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.tour.adapter.MyFavorTourAdapter;
import com.seldafen.surf.tour.adapter.item.ShoppingTourResponse;
import com.seldafen.surf.tour.adapter.item.TourFilterItem;
import com.seldafen.surf.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own Retrofit callback, so every request enqueued in loadData reports back to
 * onResponse or onFailure here; the many empty onFragmentClick and onPopupWindowClick overloads
 * only satisfy the listener interfaces.
 */
public class ShoppingTour extends BaseActivity implements View.OnClickListener, OnFragmentClickListener, OnPopupWindowClickListener, Callback<ShoppingTourResponse> {
    private View mView_Progressbar;
    private TextView mTv_Empty;

    private RecyclerView mRecyclerView;
    private MyFavorTourAdapter mAdapter;
    private CustomGridManager mCustomGridManager;

    private Button mBtn_PlanTour, mBtn_PreTour;
    private ImageButton mIb_TourReg;

    /**
     * mArrPlanTour and mArrPreTour collect the pages loaded so far for mode 0 and mode 1;
     * mArrTourFilter is rebuilt by setTripFilter on each filter result.
     */
    private ArrayList<TourListItem> mArrPlanTour, mArrPreTour,mArrTourFilter;
    private TourFilterItem mTourFilterItem;

    private int mode = 0;
    /**
     * nPageNo is the 1-based page last requested; nStartRow goes up and down by 20 with it (page 3
     * gives 40) and is the row scrolled to when a list is rebound; nPos is the index of the last
     * chosen sort option.
     */
    private int nPageNo = 1, nTotalPage = 0, nTotalCnt = 0, nStartRow = 0, nPos=0;

    private int visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * isLoading starts true so no next page is requested before the first response; isFirst lets
     * initList install CustomGridManager only once.
     */
    private boolean isShowFooter = false, isLoading = true, isFirst=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_tour);
        initToolbar4(0);
        setToolbarTitle(R.string.s751);

        initView();
        // Starts in mode 0, matching the initial value of mode.
        loadData("0");
    }

    private void initView() {
        mArrPlanTour = new ArrayList<>();
        mArrPreTour = new ArrayList<>();

        mRecyclerView = findViewById(R.id.recycleView_shopping_tour);
        mView_Progressbar = findViewById(R.id.progressbar);
        mTv_Empty = findViewById(2131298489);

        mBtn_PlanTour = findViewById(R.id.btn_shopping_tour_plan_tour);
        mBtn_PreTour = findViewById(R.id.btn_shopping_tour_pre_tour);
        mIb_TourReg = findViewById(R.id.ib_shopping_tour_reg);

        // Temporary one-column manager; initList swaps in CustomGridManager after the first
        // non-empty page, and the scroll listener reads its counts.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mIb_TourReg.setVisibility(View.VISIBLE);

        mBtn_PlanTour.setOnClickListener(this);
        mBtn_PreTour.setOnClickListener(this);
        mIb_TourReg.setOnClickListener(this);
    }

    /**
     * pos 0 highlights the first button; any other value highlights the second.
     */
    private void changeButton(int pos) {
        switch (pos) {
            case 0:
                mBtn_PlanTour.setBackgroundResource(R.drawable.border_ff7200);
                mBtn_PlanTour.setTextColor(getResources().getColor(R.color.color_ff7200));

                mBtn_PreTour.setBackgroundResource(R.drawable.border_eeeeee);
                mBtn_PreTour.setTextColor(getResources().getColor(R.color.color_white));
                break;
            default:
                mBtn_PreTour.setBackgroundResource(R.drawable.border_ff7200);
                mBtn_PreTour.setTextColor(getResources().getColor(R.color.color_ff7200));

                mBtn_PlanTour.setBackgroundResource(R.drawable.border_eeeeee);
                mBtn_PlanTour.setTextColor(getResources().getColor(R.color.color_white));
                break;
        }
    }

    /**
     * type is "0" or "1" according to mode, and the page sent is nPageNo. When offline, the
     * progress bar is hidden and onLoadFailed rolls back any page increment.
     */
    private void loadData(String type) {
        if (NetworkUtils.isConnected(this)) {
            APIService apiService = retrofit.create(APIService.class);

            Call<ShoppingTourResponse> call = apiService.getShoppingTourList(config.getLoginInfo(this).getNo(),
                    new AppController().getLangCode(this).toUpperCase(), config.getCityNo(this), "1", type, config.getCityNo(this), "0", nPageNo);
            // Asynchronous; the result arrives in this activity's onResponse or onFailure.
            call.enqueue(this);
        }else{
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
            onLoadFailed();
        }
    }

    /**
     * Undoes the increment made by the scroll listener so the next scroll retries the same page,
     * e.g. a failed page 3 leaves nPageNo 2 and nStartRow 20. Page 1 is never decremented, and
     * clearing isLoading lets scrolling trigger the retry.
     */
    private void onLoadFailed() {
        if (nPageNo > 1) {
            nPageNo--;
            nStartRow -= 20;
        }
        isLoading = false;
    }

    /**
     * On page 1 a new adapter is created over the list; later pages only call notifyDataSetChanged
     * because onResponse has already appended to that same list. An empty list shows the empty
     * text instead of the RecyclerView.
     */
    private void initList(ArrayList<TourListItem> arrayList) {
        if (arrayList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);
            if (nPageNo == 1) {
                mAdapter = new MyFavorTourAdapter(this, arrayList, true);
                mRecyclerView.setAdapter(mAdapter);
                // When everything fits on one page, no footer is shown.
                if (nPageNo == nTotalPage)
                    mAdapter.hideFooter();

                if (isFirst) {
                    mCustomGridManager = new CustomGridManager(this, 1, mAdapter);
                    mRecyclerView.setLayoutManager(mCustomGridManager);
                    isFirst = false;
                }
                // Runs on every page-1 bind and first scrolls to nStartRow.
                setOnRecyclerViewScroll();
            } else {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
        isLoading = false;
    }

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

                // These counts come from CustomGridManager, which initList installs before this
                // listener is added.
                visibleItemCount = mCustomGridManager.getChildCount();
                totalItemCount = mCustomGridManager.getItemCount();
                firstVisibleItem = mCustomGridManager.findFirstVisibleItemPosition();

                if (isLoading) {
                    if (nPageNo == nTotalPage)
                        isLoading = true;
                }

                // Load the next page once the last item is visible
                if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                    // The next page is requested only if one is left and no request is pending.
                    // Example: a total of 45 gives 3 pages, so reaching the end of page 1 requests
                    // page 2 with nStartRow 20.
                    if (nPageNo < nTotalPage && !isLoading) {
                        nStartRow += 20;
                        nPageNo++;
                        isLoading = true;

                        // The footer is hidden as soon as the last page is requested, not when it
                        // arrives.
                        if (nPageNo == nTotalPage)
                            mAdapter.hideFooter();

                        String type = "0";
                        if (mode == 0)
                            type = "0";
                        else
                            type = "1";

                        loadData(type);
                    }
                }
            }
        });
    }

    /******************************************** onClick Method Start *******************************************/
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_shopping_tour_plan_tour:
                // Switching mode resets to page 1 and clears that mode's list, so the response is
                // not appended to old rows.
                mode = 0;
                changeButton(mode);
                nPageNo = 1;
                mArrPlanTour.clear();
                mView_Progressbar.setVisibility(View.VISIBLE);
                loadData("0");
                break;
            case R.id.btn_shopping_tour_pre_tour:
                mode = 1;
                changeButton(mode);
                mView_Progressbar.setVisibility(View.VISIBLE);
                nPageNo = 1;
                mArrPreTour.clear();
                loadData("1");
                break;
            case R.id.ib_shopping_tour_reg:
                startActivity(new Intent(this, TourReg.class));
                break;
        }
    }

    /**
     * Handles the sort and filter rows. The three sort items are in the same order as cases 0 to 2
     * in onPopupWindowClick, and nPos marks the current choice as checked.
     */
    public void onClickHandler(View view) {
        switch (view.getId()) {
            case R.id.rl_tourceo_sort:
                ArrayList<CommItem> arrItems = new ArrayList<>();
                arrItems.add(new CommItem("0", getString(R.string.s4628), nPos==0));
                arrItems.add(new CommItem("1", getString(R.string.s6643), nPos==1));
                arrItems.add(new CommItem("2", getString(R.string.s4629), nPos==2));

                setPopupWindow(this, view, arrItems);
                break;
            case R.id.rl_tourceo_filter:
                // Request code 50 is the one onActivityResult checks for a filter result.
                startActivityForResult(new Intent(ShoppingTour.this, TourFilter.class), 50);
                break;
        }
    }
    /********************************************* onClick Method End ******************************************/

    /********************************************** Retrofit Method Start **************************************/

    /*
        쇼핑투어 데이터 처리
     */
    @Override
    public void onResponse(Call<ShoppingTourResponse> call, Response<ShoppingTourResponse> response) {
        // Hidden first so the bar goes away whatever the outcome.
        mView_Progressbar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            ShoppingTourResponse tourResponse = response.body();
            if (tourResponse != null) {
                // Page count is the total divided by 20, rounded up: 45 gives 2 + 1 = 3, 40 gives
                // 2, 7 gives 1. A total of 0 also gives 1 page, and the empty list then shows the
                // empty text.
                nTotalCnt = Integer.valueOf(tourResponse.getMeta().getTotal());
                if (nTotalCnt < 20) {
                    nTotalPage = 1;
                    isShowFooter = false;
                } else {
                    if ((nTotalCnt % 20) != 0) {
                        nTotalPage = nTotalCnt / 20 + 1;
                    } else
                        nTotalPage = nTotalCnt / 20;
                    isShowFooter = true;
                }

                // The page goes to the list of the mode that is current when the response arrives.
                if (mode == 0) {
                    mArrPlanTour.addAll(tourResponse.getList());
                    initList(mArrPlanTour);
                } else {
                    mArrPreTour.addAll(tourResponse.getList());
                    initList(mArrPreTour);
                }
            }
        } else {
            // A non-successful HTTP status rolls back paging just like a network failure, but
            // without a toast.
            onLoadFailed();
        }
    }

    @Override
    public void onFailure(Call<ShoppingTourResponse> call, Throwable t) {
        // Network or conversion failure: hide the progress bar, show a message and roll back
        // paging.
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        Toast.makeText(this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
        onLoadFailed();
    }
    /********************************************** Retrofit Method End ****************************************/

    @Override
    public void onPopupWindowClick(CommItem commItem, int pos) {
        // The list is sorted in place and rebound. On page 1 initList builds a new adapter, and on
        // later pages it only refreshes the existing one.
        nPos = pos;
        switch (pos) {
            case 0: // 기본 정렬
                if (mode == 0)
                    Collections.sort(mArrPlanTour, new SortRegDate());
                else
                    Collections.sort(mArrPreTour, new SortRegDate());
                break;
            case 1: // 일차별 정렬
                if (mode == 0)
                    Collections.sort(mArrPlanTour, new SortDate());
                else
                    Collections.sort(mArrPreTour, new SortDate());
                break;
            case 2: // 찜
                if (mode == 0)
                    Collections.sort(mArrPlanTour, new SortQtyFavor());
                else
                    Collections.sort(mArrPreTour, new SortQtyFavor());
                break;
        }

        if (mode == 0)
            initList(mArrPlanTour);
        else
            initList(mArrPreTour);
    }

    /**
     * The empty overrides from here down are required by the implemented listener interfaces.
     */
    @Override
    public void onFragmentClick(int i) {

    }

    @Override
    public void onFragmentClick(String key, String value) {

    }

    @Override
    public void onFragmentClick(int position, int nScreenType) {

    }

    @Override
    public void onFragmentClick(int position, int nScreenType, Object data) {

    }

    @Override
    public void onFragmentClick(String key, ArrayList<CustomPictureItem> arrayList) {

    }

    @Override
    public void onPopupWindowClick(MenuPanItem menuPanItem, int Position1, int Position2) {

    }

    @Override
    public void onFragmentClick(int pos, Object object) {

    }

    @Override
    public void onFragmentClick(int nPosition, String... strings) {

    }

    @Override
    public void onPopupWindowClick(CommItem commItem, int Position1, int Position2) {

    }

    /**
     * The age filter string can be "a,b" (inclusive range, e.g. "30,39" passes age 35), "20" (age
     * 20 or under), "51" (age 51 or over) or empty (no age limit). Any other value adds nothing.
     * Items that pass go to the shop-type check: the multi version when the type string has a
     * comma, the single one otherwise.
     */
    private void setAge(TourListItem item) {
        if (mTourFilterItem.getStrSendAge().contains(",")) {
            String[] strings = mTourFilterItem.getStrSendAge().split(",");

            int nStartAge = Integer.valueOf(strings[0]);
            int nEndAge = Integer.valueOf(strings[1]);
            int nAge = Integer.valueOf(item.getAge());

            if (nStartAge <= nAge && nAge <= nEndAge) {
                if (mTourFilterItem.getStrShoppingTypeNo().contains(","))
                    setShoppingTypeMulti(item);
                else
                    setShoppingType(item);
            }
        } else if (mTourFilterItem.getStrSendAge().equals("20")) {
            if (Integer.valueOf(mTourFilterItem.getStrSendAge()) >= Integer.valueOf(item.getAge())) {
                if (mTourFilterItem.getStrShoppingTypeNo().contains(","))
                    setShoppingTypeMulti(item);
                else
                    setShoppingType(item);
            }
        } else if (mTourFilterItem.getStrSendAge().equals("51")) {
            if (Integer.valueOf(mTourFilterItem.getStrSendAge()) <= Integer.valueOf(item.getAge())) {
                if (mTourFilterItem.getStrShoppingTypeNo().contains(","))
                    setShoppingTypeMulti(item);
                else
                    setShoppingType(item);
            }
        } else if (mTourFilterItem.getStrSendAge().equals("")) {
            if (mTourFilterItem.getStrShoppingTypeNo().contains(","))
                setShoppingTypeMulti(item);
            else
                setShoppingType(item);
        }
    }

    /**
     * An empty type number accepts the item. Otherwise the item is added if any of its shop types
     * has exactly that number, and break keeps it from being added twice.
     */
    private void setShoppingType(TourListItem item) {
        if (mTourFilterItem.getStrShoppingTypeNo().equals("")) {
            mArrTourFilter.add(item);
            return;
        }
        for (int i = 0; i < item.getShop_type().size(); i++) {
            if (mTourFilterItem.getStrShoppingTypeNo().equals(((ShopTypeItem) item.getShop_type().get(i)).getNo_shoptype())) {
                mArrTourFilter.add(item);
                break;
            }
        }
    }

    /**
     * The item is added if any trimmed number from the comma list matches one of its shop types;
     * return keeps it from being added more than once.
     */
    private void setShoppingTypeMulti(TourListItem item) {
        String[] strings = mTourFilterItem.getStrShoppingTypeNo().split(",");

        for (String x : strings) {
            for (int i = 0; i < item.getShop_type().size(); i++) {
                if (x.trim().equals(((ShopTypeItem) item.getShop_type().get(i)).getNo_shoptype())) {
                    mArrTourFilter.add(item);
                    return;
                }
            }
        }
    }

    /**
     * Country number "1" is handled as no country filter: the full list of the mode is rebound
     * only when the sex, age and type filters are all empty. Any other country keeps items of that
     * country, and only when the sex filter is empty, passing each on to setAge.
     */
    private void setTripFilter(ArrayList<TourListItem> arrList) {
        if (!mTourFilterItem.getStrCountryNo().equals("1")) {
            mArrTourFilter = new ArrayList<>();

            for (int i = 0; i < arrList.size(); i++) {
                TourListItem tripListItem;
                tripListItem = arrList.get(i);

                if (mTourFilterItem.getStrCountryNo().equals(tripListItem.getCountry_no()) &&
                        mTourFilterItem.getStrSex().equals("")) {   // 국가만 선택하였을 경우
                    setAge(tripListItem);
                }
            }
            // A new adapter is set only when something matched; initList then shows the empty text
            // if nothing did.
            if (mArrTourFilter.size() > 0) {
                mAdapter = new MyFavorTourAdapter(this, mArrTourFilter, true);
                mRecyclerView.setAdapter(mAdapter);
            }
            initList(mArrTourFilter);
        } else {
            if (mTourFilterItem.getStrSex().equals("") &&
                    mTourFilterItem.getStrSendAge().equals("") &&
                    mTourFilterItem.getStrShoppingTypeNo().equals("")) {
                if (mode == 0)
                    initList(mArrPlanTour);
                else
                    initList(mArrPreTour);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 50 with a non-null Intent is handled; resultCode is not checked. The
        // filter is applied to whichever mode's list is current.
        if (requestCode == 50 && data != null) {
            mTourFilterItem = data.getParcelableExtra("TOUR_FILTER");
            if (mode == 0)
                setTripFilter(mArrPlanTour);
            else if (mode == 1)
                setTripFilter(mArrPreTour);
        }
    }

}
