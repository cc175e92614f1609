/*
 * Shows the user's tours as a paged list with two tabs, "plan" (mode 0) and "pre" (mode 1), loaded
 * from a Retrofit service 20 rows at a time. onCreate builds the views and requests page 1 of the
 * plan list. Each response arrives in onResponse, which appends the rows to the list for the
 * current mode and hands that list to initList for display. Scrolling to the bottom advances
 * nPageNo and nStartRow and requests the next page, and a failed request rolls both back. The sort
 * popup and the filter screen's result both work on the list for the current mode.
 */
package com.seldafen.surf.tour;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
 * The activity is its own Retrofit callback, so every request enqueued by loadData reports back to
 * onResponse or onFailure here.
 */
public class MyFavorTour extends BaseActivity implements View.OnClickListener, OnFragmentClickListener, OnPopupWindowClickListener, Callback<ShoppingTourResponse> {

    private View mView_Progressbar;
    private Button mBtn_PlanTour;
    private Button mBtn_PreTour;
    private RecyclerView mRecyclerView;
    private MyFavorTourAdapter mAdapter;
    /**
     * Pages accumulate in these per-mode lists; a page-1 response replaces both with new empty
     * lists before adding rows.
     */
    private ArrayList<TourListItem> mArrPlanTour;
    private ArrayList<TourListItem> mArrPreTour;
    /**
     * Rebuilt on each filter result; holds only the items that pass setTripFilter.
     */
    private ArrayList<TourListItem> mArrTourFilter;
    private TextView mTv_Empty;
    private TourFilterItem mTourFilterItem;

    /**
     * 0 selects the plan list and request type "0"; 1 selects the pre list and type "1".
     */
    private int mode = 0;

    private String strCountryNo;
    private String strSex;
    private String strAge;
    private String strShoppingType;

    /**
     * nPageNo is the 1-based page last requested, and nTotalPage is derived from the response
     * total. nStartRow is the row offset restored on scroll, moved by 20 per page.
     */
    private int nPageNo          = 1;
    private int nTotalPage       = 0;
    private int nTotalCnt        = 0;
    private int nStartRow        = 0;
    /**
     * Index of the sort option last picked, used to mark the checked entry when the sort popup
     * reopens.
     */
    private int nPos             = 0;

    private CustomGridManager mCustomGridManager;
    private boolean isShowFooter = false;
    /**
     * Starts true and is cleared by initList or onLoadFailed; while it is true, the scroll
     * listener will not request another page.
     */
    private boolean isLoading    = true;
    /**
     * Ensures the layout manager is replaced by CustomGridManager only once, on the first
     * non-empty page-1 list.
     */
    private boolean isFirst      = true;

    private int firstVisibleItem, visibleItemCount, totalItemCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_shopping_tour);
        initToolbar4(0);
        setToolbarTitle(R.string.s6750);


        initView();

        // Matches the initial mode 0, so the plan list loads first.
        loadData("0");
    }

    private void initView() {
        mArrPlanTour = new ArrayList<>();
        mArrPreTour = new ArrayList<>();

        mRecyclerView = findViewById(R.id.recycleView_shopping_tour);
        mView_Progressbar = (View) findViewById(R.id.pgb_progress);
        mTv_Empty = findViewById(R.id.tv_empty_text);

        mBtn_PlanTour = findViewById(R.id.btn_shopping_tour_plan_tour);
        mBtn_PreTour = findViewById(R.id.btn_shopping_tour_pre_tour);
        // A plain one-column grid until the first page arrives; initList then replaces it.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        mBtn_PlanTour.setOnClickListener(this);
        mBtn_PreTour.setOnClickListener(this);
    }

    /**
     * 0 highlights the plan button and dims the pre button; any other value does the reverse.
     */
    private void changeButton(int nType) {
        if (nType == 0) {
            mBtn_PlanTour.setBackgroundResource(R.drawable.border_ff7200);
            mBtn_PlanTour.setTextColor(getResources().getColor(R.color.color_ff7200));

            mBtn_PreTour.setBackgroundResource(R.drawable.border_eeeeee);
            mBtn_PreTour.setTextColor(getResources().getColor(R.color.color_white));
        } else {
            mBtn_PreTour.setBackgroundResource(R.drawable.border_ff7200);
            mBtn_PreTour.setTextColor(getResources().getColor(R.color.color_ff7200));

            mBtn_PlanTour.setBackgroundResource(R.drawable.border_eeeeee);
            mBtn_PlanTour.setTextColor(getResources().getColor(R.color.color_white));
        }
    }

    /**
     * type is "0" or "1". The current nPageNo goes with the request, so callers set the page
     * before calling. When offline, it hides the progress view, shows a toast and rolls back the
     * page through onLoadFailed.
     */
    private void loadData(String type) {
        if (NetworkUtils.isConnected(this)) {
            APIService service = retrofit.create(APIService.class);
            service.getShoppingTourList(config.getLoginInfo(this).getNo(), new AppController().getLangCode(this).toUpperCase(), config.getCityNo(this), "1", type, config.getCityNo(this)
                    , "1", nPageNo).enqueue(this);
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
            onLoadFailed();
        }
    }

    /**
     * Undoes the advance the scroll listener made, so the next scroll retries the same page. For
     * example, page 3 with start row 40 becomes page 2 with start row 20. Page 1 is never
     * decremented.
     */
    private void onLoadFailed() {
        if (nPageNo > 1) {
            nPageNo--;
            nStartRow -= 20;
        }
        isLoading = false;
    }

    /**
     * An empty list shows the empty text instead of the list. Page 1 gets a new adapter and scroll
     * handling, while later pages only notify the existing adapter that the rows changed.
     */
    private void initList(ArrayList<TourListItem> arrList) {
        if(arrList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);

            if(nPageNo == 1){
                mAdapter = new MyFavorTourAdapter(this, arrList, true);
                mRecyclerView.setAdapter(mAdapter);

                // A result that fits on one page has no further pages, so the loading footer is
                // hidden at once.
                if(nPageNo == nTotalPage){
                    mAdapter.hideFooter();
                }

                if(isFirst) {
                    // The grid manager takes the adapter, so it is created after the first adapter
                    // exists.
                    mCustomGridManager = new CustomGridManager(this, 1, mAdapter);
                    mRecyclerView.setLayoutManager(mCustomGridManager);
                    isFirst = false;
                }

                setOnRecyclerViewScroll();
            }else{
                mAdapter.notifyDataSetChanged();
            }
        } else {
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }

        isLoading = false;
    }

    private void setOnRecyclerViewScroll() {
        // Restores the row offset reached by paging; on page 1 this is 0.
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

                // The bottom is reached when the first visible position plus the visible count
                // equals the total. For example, first 15 plus 5 visible equals 20 items.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                    if ((nPageNo < nTotalPage) && !isLoading) {
                        // Paging state advances before the request is sent; onLoadFailed reverses
                        // it if the request fails.
                        nStartRow += 20;
                        nPageNo += 1;
                        isLoading = true;

                        // The page about to load is the last one, so the footer is hidden.
                        if(nPageNo == nTotalPage){
                            mAdapter.hideFooter();
                        }

                        String plan = "0";
                        String pre = "1";

                        String strTripType = (mode == 0) ? plan : pre;

                        loadData(strTripType);
                    }
                }
            }
        });
    }

    /**
     * An empty type string means no shop-type filter, so the item is kept. Otherwise the item is
     * added once if any of its shop types matches, and the break stops duplicate adds.
     */
    private void setShoppingType(TourListItem item){
        if(strShoppingType.equals("")){
            mArrTourFilter.add(item);
            return;
        }
        for(int i = 0; i < item.getShop_type().size(); i++){
            if(strShoppingType.equals(((ShopTypeItem) item.getShop_type().get(i)).getNo_shoptype())){
                mArrTourFilter.add(item);
                break;
            }
        }
    }

    /**
     * Handles a comma-separated list of type numbers such as "3, 5", each trimmed before
     * comparing. The return after the first match adds the item only once. A value without commas
     * goes to setShoppingType.
     */
    private void setShoppingTypeMulti(TourListItem item){
        if(strShoppingType.contains(",")){
            String arr[] = strShoppingType.split(",");

            for(String str : arr){
                for(int i = 0; i < item.getShop_type().size(); i++){
                    if(str.trim().equals(((ShopTypeItem) item.getShop_type().get(i)).getNo_shoptype())){
                        mArrTourFilter.add(item);
                        return;
                    }
                }
            }
        }else{
            setShoppingType(item);
        }
    }

    /**
     * Reads the filter values from mTourFilterItem. When the country number is anything but "1",
     * it builds mArrTourFilter from items of that country. When it is "1", it redisplays the full
     * list only if sex, age and shop type are all empty.
     */
    private void setTripFilter(ArrayList<TourListItem> arrTripList) {
        strCountryNo = mTourFilterItem.getStrCountryNo();
        strSex = mTourFilterItem.getStrSex();
        strAge = mTourFilterItem.getStrSendAge();
        strShoppingType = mTourFilterItem.getStrShoppingTypeNo();

        if(!strCountryNo.equals("1")){
            mArrTourFilter = new ArrayList<>();

            for (int i=0; i < arrTripList.size(); i++) {
                TourListItem tourListItem = arrTripList.get(i);

                // Items of any other country are dropped without further checks.
                if (strCountryNo.equals(tourListItem.getCountry_no())){
                    // 국가코드에 해당하는 아이템들에 대해서
                    if (strSex.equals("")) {
                        // 남/녀 둘다인 경우에는 무조건 들어간다.
                        setShoppingTypeMulti(tourListItem);
                    }else{
                        // Only items whose sex matches go on to the shop-type check. A non-numeric
                        // age or strAge throws NumberFormatException, which ends up in the catch
                        // in onActivityResult.
                        if (strSex.equals(tourListItem.getSex()) == true) {
                            if (Integer.valueOf(tourListItem.getAge()) <= Integer.valueOf(strAge) ) {
                                setShoppingTypeMulti(tourListItem);
                            } else {
                                setShoppingTypeMulti(tourListItem);
                            }
                        }
                    }
                }
            }

            // The adapter is replaced only when something matched; initList shows the empty text
            // otherwise.
            if (mArrTourFilter.size() > 0) {
                mAdapter = new MyFavorTourAdapter(this, mArrTourFilter, true);
                mRecyclerView.setAdapter(mAdapter);
            }
            initList(mArrTourFilter);
        }else{
            if(strSex.equals("") && strAge.equals("") && strShoppingType.equals("")){
                initList(arrTripList);
            }
        }
    }

    /**
     * The sort option opens a popup of three entries, with the current nPos marked. The filter
     * option opens TourFilter with request code 50, whose result is read in onActivityResult.
     */
    public void onClickHandler(View v) {
        switch (v.getId()) {
            case R.id.btn_tour_sort: {
                ArrayList<CommItem> arrCommItems = new ArrayList<>();
                arrCommItems.add(new CommItem("0", getString(R.string.s4628), nPos == 0));
                arrCommItems.add(new CommItem("1", getString(R.string.s6643), nPos == 1));
                arrCommItems.add(new CommItem("2", getString(R.string.s4629), nPos == 2));
                setPopupWindow(this, v, arrCommItems);
                break;
            }
            case R.id.btn_tour_filter: {
                Intent intent = new Intent(this, TourFilter.class);
                startActivityForResult(intent, 50);
                break;
            }
        }
    }

    /**
     * These listener callbacks are required by OnFragmentClickListener; this screen does nothing
     * with them.
     */
    @Override
    public void onFragmentClick(int nType) {

    }

    @Override
    public void onFragmentClick(int nType, int gStatus) {

    }

    @Override
    public void onFragmentClick(int nType, String... arrData) {

    }

    @Override
    public void onFragmentClick(int nType, Object obj) {

    }

    @Override
    public void onFragmentClick(String strTag, String strUrl) {

    }

    @Override
    public void onFragmentClick(String strTag, ArrayList<CustomPictureItem> arrCustomPictureItems) {

    }

    @Override
    public void onFragmentClick(int which, int nType, Object obj) {

    }

    /**
     * Switching tabs resets paging to page 1 and row 0, updates the buttons, shows the progress
     * view and reloads. The page-1 response then replaces both lists.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_shopping_tour_plan_tour: {
                mode = 0;
                nPageNo = 1;
                nStartRow = 0;
                changeButton(mode);

                mView_Progressbar.setVisibility(View.VISIBLE);
                loadData("0");
                break;
            }
            case R.id.btn_shopping_tour_pre_tour: {
                mode = 1;
                nPageNo = 1;
                nStartRow = 0;
                changeButton(mode);

                mView_Progressbar.setVisibility(View.VISIBLE);
                loadData("1");
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 50 is the request code used when TourFilter is opened. Any exception here,
        // including one from missing result data or a bad number, is printed and ignored.
        if (requestCode == 50) {
            try {
                mTourFilterItem = data.getParcelableExtra("TOUR_FILTER");
                if (mode == 0) {
                    setTripFilter(mArrPlanTour);
                } else {
                    setTripFilter(mArrPreTour);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Remembers the choice for the popup, sorts the current mode's list in place with the chosen
     * comparator, and redisplays it through initList. When more than one page is loaded, initList
     * only notifies the adapter.
     */
    @Override
    public void onPopupWindowClick(CommItem item, int nType) {
        nPos = nType;

        switch(nType){
            case 0:
                // 등록일 순
                if(mode == 0){
                    Collections.sort(mArrPlanTour, new SortRegDate());
                }else{
                    Collections.sort(mArrPreTour, new SortRegDate());
                }

                break;
            case 1:
                // 여행 날짜
                if(mode == 0){
                    Collections.sort(mArrPlanTour, new SortDate());
                }else{
                    Collections.sort(mArrPreTour, new SortDate());
                }

                break;
            case 2:
                // 좋아요 순
                if(mode == 0){
                    Collections.sort(mArrPlanTour, new SortQtyFavor());
                }else{
                    Collections.sort(mArrPreTour, new SortQtyFavor());
                }

                break;
        }

        if(mode == 0){
            initList(mArrPlanTour);
        }else{
            initList(mArrPreTour);
        }
    }

    /**
     * Required by OnPopupWindowClickListener; this screen does nothing with these variants.
     */
    @Override
    public void onPopupWindowClick(CommItem commItem, int nType, int nMenu) {

    }

    @Override
    public void onPopupWindowClick(MenuPanItem item, int nType, int nMenu) {

    }

    @Override
    public void onResponse(Call<ShoppingTourResponse> call, Response<ShoppingTourResponse> response) {
        mView_Progressbar.setVisibility(View.GONE);
        // A page-1 response starts both lists afresh, so rows from the other mode are discarded as
        // well.
        if (nPageNo == 1) {
            mArrPlanTour = new ArrayList<>();
            mArrPreTour = new ArrayList<>();
        }

        if (response.isSuccessful()) {
            ShoppingTourResponse shoppingTourResponse = response.body();

            if (shoppingTourResponse != null) {
                // The total comes back as a string; a non-numeric value throws
                // NumberFormatException here.
                nTotalCnt = Integer.valueOf(shoppingTourResponse.getMeta().getTotal());

                if (nTotalCnt < 20) {
                    nTotalPage = 1;
                    isShowFooter = false;
                } else {
                    // Rounds up to whole pages of 20. For example, 45 gives 2 full pages plus a
                    // remainder of 5, so 3 pages, while 40 gives exactly 2. Any total below 20
                    // counts as 1 page.
                    int modValue = nTotalCnt % 20;
                    int divValue = nTotalCnt / 20;

                    nTotalPage = (modValue != 0) ? divValue + 1 : divValue;
                    isShowFooter = true;
                }

                // Rows are appended to the list for the mode that was active when the response
                // arrived.
                if(mode == 0){
                    mArrPlanTour.addAll(shoppingTourResponse.getList());
                    initList(mArrPlanTour);
                }else{
                    mArrPreTour.addAll(shoppingTourResponse.getList());
                    initList(mArrPreTour);
                }
            }
        } else {
            // A non-2xx response rolls back paging just like a network failure.
            onLoadFailed();
        }
    }

    @Override
    public void onFailure(Call<ShoppingTourResponse> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        Toast.makeText(this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
        onLoadFailed();
    }
}
