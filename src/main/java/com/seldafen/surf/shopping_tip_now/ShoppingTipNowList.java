/*
 * Shows a paged, searchable list of shopping tips fetched from the server, and lets the user sort,
 * filter, edit and delete entries. onCreate reads the caller's extras into the query fields and
 * calls loadData. The Retrofit callback for that call, this activity's onResponse, appends each
 * page to mArrShoppingTipNow and hands the list to initList, which builds or refreshes the
 * adapter. Reaching the bottom of the list raises nPageNo and calls loadData again. A sort choice
 * or a filter result resets the page to 1, clears the master list and reloads. Text search filters
 * only the rows already loaded, and a delete removes the tapped row locally once the server
 * answers with code 200.
 */
package com.seldafen.surf.shopping_tip_now;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnPopupWindowClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.CustomGridManager;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.adapter.item.RegionItem;
import com.seldafen.surf.shopping_tip_now.adapter.ShoppingTipNowListAdapter;
import com.seldafen.surf.shopping_tip_now.adapter.item.ShoppingTipNowFilterItem;
import com.seldafen.surf.shopping_tip_now.adapter.item.ShoppingTipNowItem;
import com.seldafen.surf.shopping_tip_now.adapter.item.ShoppingTipNowListResponse;
import com.seldafen.surf.shopping_tip_now.adapter.item.TipCategoryItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own listener for clicks, search text, the delete dialog, the sort popup and the list
 * request, so all of these handlers share the fields below. nPageNo, nTotalPage and isLoading
 * together decide whether scrolling may request another page.
 */
public class ShoppingTipNowList extends BaseActivity implements View.OnClickListener, TextWatcher, CDialog.CDialogListener, OnPopupWindowClickListener, Callback<ShoppingTipNowListResponse> {

    //Widget
    private TextView mTv_Title;
    private TextView mTv_CurrStatusName;                                                    //하단 컬러바 통합검색/현지팁/지역명
    private TextView mTv_ListCnt;                                                           //하단 컬러바 리스트 카운트

    private RecyclerView mRecyclerView;
    private TextView mTv_Empty;

    private EditText mEt_ShopSearch;

    private View mView_CurrentStatus;
    private View mView_Progressbar;

    private CustomGridManager mCustomGridManager;

    //Object
    private ShoppingTipNowFilterItem    mFilterItem;
    /**
     * Master list of every tip loaded so far across pages. onResponse appends to it, and it is
     * cleared when the sort or filter changes.
     */
    private ArrayList<ShoppingTipNowItem>   mArrShoppingTipNow;
    /**
     * Region, category and tip-category choices from the latest response, passed on to the filter
     * screen. They are replaced with empty lists on each response and when offline, before any
     * response data is assigned.
     */
    private ArrayList<RegionItem>           mArrArea;
    private ArrayList<RegionItem>           mArrCategory;
    private ArrayList<TipCategoryItem>      mArrTipCategoryItem;

    private ShoppingTipNowListAdapter mAdapter;
    /**
     * List the adapter currently shows, either the master list or a search result. Row positions
     * such as nValue index into this list, not into the master list.
     */
    private ArrayList<ShoppingTipNowItem> mArrShown;

    private RequestManager mRequestManager;

    //String
    private String strGubun = "";
    private String strPoiNo = "";

    /**
     * Request parameters sent by loadData; a filter that is not in use is sent as an empty string.
     * strOrderBy starts at reg_date, which matches sort option 0.
     */
    private String strSortName = "";
    private String strDeNo = "";
    private String strDistance = "";
    private String strCategory_md_no = "";
    private String strOrderBy = "reg_date";
    private String strTipCategoryNo = "";

    //Integer
    private int nPageNo = 1;
    /**
     * Page count that onResponse computes from the server total at 20 rows per page; it stays 0
     * until the first response.
     */
    private int nTotalPage = 0;

    private int nStartRow = 0;                                                          //최근 리스트 위치

    /**
     * Index of the current sort option, used to mark that option as selected each time the sort
     * popup is rebuilt.
     */
    private int nPos = 0;
    /**
     * Position of the row whose more menu was opened, read from that view's tag. The edit and
     * delete actions both use it.
     */
    private int nValue = 0;
    /**
     * Type from the TYPE extra. With 0, back closes the screen; any other value goes through
     * goRefreshActivity2 and is also passed on to the registration screen and the adapter.
     */
    private int nType = 0;

    private int visibleItemCount;                                                           //그리드뷰 하나의 세로 Item 길이
    private int totalItemCount;                                                             //그리드뷰 전체 Item 길이
    private int firstVisibleItem;

    //Boolean
    private boolean isLoading = true;
    private boolean isFirst = true;                                                         //최초 그리드 뷰 매니저 생성을 위한 판단

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //상태바 색상 설정
        if (Build.VERSION.SDK_INT >= 21) {
            // The translucent-status flag and system-bar background drawing are set so that
            // setStatusBarColor takes effect; these window calls need API 21.
            Window window = getWindow();

            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.color_ff7200));

        }

        // The layout must be set before the init methods below, because each of them looks up
        // views with findViewById.
        setContentView(R.layout.activity_shopping_tip_now_list);

        // Toolbar
        initToolbar();

        // Search
        initSearch();

        // 상태 정리(현지팁, 최근 선택한 지역)
        initTab();

        // View
        initView();

        // Intent Data
        Bundle extras = getIntent().getExtras();                                      //FROM
        // Extras are read after initToolbar so that the default title it sets can be replaced for
        // the one tip category checked below. All three strings default to empty, so the request
        // never receives null for them.
        if (extras != null) {
            nType = extras.getInt("TYPE");

            strGubun = extras.getString("GUBUN", "");
            strPoiNo = extras.getString("NO", "");
            strTipCategoryNo = extras.getString("TIP_CATEGORY_NO", "");

            if (strTipCategoryNo.equals("56306")) {
                mTv_Title.setText(R.string.s6956);
            }
        }

        // Load
        loadData(true);
    }

    private void initToolbar() {
        LinearLayout ll_Back = findViewById(R.id.ll_toolbar_default_back);

        mTv_Title   = findViewById(R.id.tv_custom_main_toolbar_title);

        mTv_Title.setText(R.string.s6907);

        ll_Back.setOnClickListener(this);
    }

    private void initSearch() {
        mEt_ShopSearch  = findViewById(R.id.et_custom_search);

        ImageButton ib_Search = findViewById(R.id.ib_search_img_btn);

        mEt_ShopSearch.setHint(getString(R.string.s5768));

        // Registering this activity as the TextWatcher makes every edit rerun the local search.
        mEt_ShopSearch.addTextChangedListener(this);

        ib_Search.setOnClickListener(this);
    }

    private void initTab() {
        mView_CurrentStatus     = findViewById(R.id.view_current_status);

        mTv_CurrStatusName  = findViewById(R.id.tv_custom_current_status_name);
        mTv_ListCnt         = findViewById(R.id.tv_custom_current_status_list_cnt);
    }

    private void initView() {
        mRequestManager     = Glide.with(this);

        mArrShoppingTipNow  = new ArrayList<>();

        mRecyclerView   = findViewById(R.id.recyclerview_shopping_tip_now_list);

        mView_Progressbar   = findViewById(R.id.view_common_progress_wheel);

        mTv_Empty   = findViewById(R.id.tv_shopping_tip_now_empty);

        View ib_ShopReg = findViewById(R.id.ib_shopping_tip_now_list_reg);

        // A plain linear manager is used until the first non-empty result. initList then swaps in
        // the CustomGridManager, which the scroll listener reads.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false)); //리스트 뷰 타입

        ib_ShopReg.setOnClickListener(this);

        // The default sort label matches option 0 in the sort popup, and initList shows it in the
        // status bar.
        strSortName = getString(R.string.s4628);

        mView_CurrentStatus.setVisibility(View.VISIBLE);
    }

    /**
     * 쿼리
     */
    private void loadData(boolean isView) {
        // isView is true for fresh loads (start, sort, filter) and false for page-by-page loads,
        // so appending a page does not cover the list with the progress wheel.
        if(isView) {
            mView_Progressbar.setVisibility(View.VISIBLE);
        }
        else {
            mView_Progressbar.setVisibility(View.GONE);
        }

        if(NetworkUtils.isConnected(this)) {
            // The request carries the current page and every filter and sort field. Its result is
            // delivered to this activity's onResponse or onFailure.
            APIService service = retrofit.create(APIService.class);

            AppController controller = new AppController();

            //목록 가져오기
            service.getSurfShoppingTipNowList(config.getCityNo(this), controller.getLangCode(this).toUpperCase(), config.getLat(this), config.getLng(this), "1", config.getLoginInfo(this).getNo(), nPageNo, strGubun, strPoiNo, strDistance, strDeNo, strCategory_md_no, strOrderBy, strTipCategoryNo).enqueue(this);
        }
        else {
            mView_Progressbar.setVisibility(View.GONE);

            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();

            // Offline, the choice lists are still replaced with new empty lists so they are not
            // null.
            mArrArea = new ArrayList<>();                     //지역 리스트
            mArrCategory = new ArrayList<>();                 //카테고리 리스트
            mArrTipCategoryItem = new ArrayList<>();          //팁 카테고리 리스트
        }
    }

    /**
     * 삭제 처리
     */
    private void loadDelete() {
        if(NetworkUtils.isConnected(this)) {
            APIService service = retrofit.create(APIService.class);

            // The tip object is captured before the async call, so the removal below acts on that
            // object even if nValue changes while the request is pending.
            final ShoppingTipNowItem tip = mArrShown.get(nValue);
            service.setSurfShoppingTipNowDelete(config.getLoginInfo(this).getNo(), tip.getTip_no()).enqueue(new Callback<CodeItem>() {

                @Override
                public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                    mView_Progressbar.setVisibility(View.GONE);

                    final CodeItem item = response.body();

                    if(item != null) {
                        if(item.getCode().equals("200")) {
                            // The tip is removed by object from both lists, because the shown list
                            // may be a search result whose positions differ from those in the
                            // master list.
                            mArrShown.remove(tip);
                            mArrShoppingTipNow.remove(tip);

                            mAdapter.notifyDataSetChanged();

                            if(mArrShown.size() == 0) {
                                mTv_Empty.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CodeItem> call, Throwable t) {
                    t.printStackTrace();

                    Toast.makeText(ShoppingTipNowList.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
                }

            });
        }
        else {
            mView_Progressbar.setVisibility(View.GONE);

            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 리스트 검색
     */
    private void setSearch(String strSearch) {
        // Filters only the tips already loaded, by case-sensitive substring match on the poi name.
        // For example, with loaded names Coffee and Tea, searching "ea" keeps only Tea. Nothing
        // happens when no tips are loaded.
        if(!mArrShoppingTipNow.isEmpty()) {
            ArrayList<ShoppingTipNowItem> arrItems = new ArrayList<>();

            for(int i = 0; i < mArrShoppingTipNow.size(); i++) {
                if (mArrShoppingTipNow.get(i).getPoi_name().contains(strSearch)) {
                    arrItems.add(mArrShoppingTipNow.get(i));
                }
            }

            initList(arrItems);
        }
    }

    /**
     * 리스트 후 처리
     * @param arrItems : 팁 리스트
     */
    private void initList(ArrayList<ShoppingTipNowItem> arrItems) {
        // The count is the size of the list passed in, so during a search it shows the number of
        // matches rather than the server total.
        mTv_ListCnt.setText(String.valueOf(arrItems.size()));

        if (arrItems.size() > 0) {
            setShoppingTipNowCurrentStatus(mFilterItem, mTv_CurrStatusName, strSortName);

            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);

            // A new adapter is built on page 1, or whenever the list to show is a different
            // object: a search result, or the master list after a search. Appending a page to the
            // list already shown only needs notifyDataSetChanged.
            if (nPageNo == 1 || arrItems != mArrShown) {
                mAdapter = new ShoppingTipNowListAdapter(this,
                        R.layout.row_shopping_tip_now_list,
                        arrItems,
                        true,
                        strPoiNo,
                        strGubun,
                        nType,
                        190,        //sub_type
                        mRequestManager);

                mRecyclerView.setAdapter(mAdapter);
                mArrShown = arrItems;

                // When all results fit on one page, the footer is hidden at once; for example, 15
                // tips give nTotalPage 1.
                if(nPageNo == nTotalPage) {
                    mAdapter.hideFooter();
                }

                // The grid manager is created once and kept, because the scroll listener reads
                // item counts and positions from it.
                if(isFirst) {
                    mCustomGridManager = new CustomGridManager(this, 1, mAdapter);          //숫자가 열의 갯수이다!
                    mRecyclerView.setLayoutManager(mCustomGridManager);

                    isFirst = false;
                }

                // Called each time an adapter is built, so each rebuild also scrolls to nStartRow.
                setOnRecyclerViewScroll();
            }
            else {
                mAdapter.notifyDataSetChanged();
            }
        }
        else {
            mTv_Empty.setVisibility(View.VISIBLE);

            // An active tip-category filter gets its own empty message.
            if(strTipCategoryNo.length() > 0) {
                mTv_Empty.setText("필터링한 여행자 득템이 없습니다");
            }
            else {
                mTv_Empty.setText(R.string.s7087);
            }

            mRecyclerView.setVisibility(View.GONE);
        }

        // Clearing isLoading here lets the scroll listener request the next page; it was set to
        // true when the page request started.
        isLoading = false;
    }

    /**
     * RecyclerView Scroll
     */
    private void setOnRecyclerViewScroll() {
        mRecyclerView.scrollToPosition(nStartRow);                                          //되돌아 오면 스크롤 해야하는 위치가 있다면

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //현재 화면에 보이는 아이템의 수를 가져온다.
                visibleItemCount = mCustomGridManager.getChildCount();

                //아이템의 전체 수를 가져온다.
                totalItemCount   = mCustomGridManager.getItemCount();

                //현재 화면의 가장 첫 번째 시작 아이템 위치를 가져온다.
                firstVisibleItem = mCustomGridManager.findFirstVisibleItemPosition();

                //마지막 페이지 처리
                if(isLoading) {
                    if(nPageNo == nTotalPage) {
                        isLoading = true;
                    }
                }

                //현재 화면에 보이는 아이템의 수와 현재 화면의 가장 첫 번째 시작 아이템 위치를 더한 값이 전체 아이템의 수와 동일할 경우, 즉 리스트의 제일 하단에 도달했을 경우 아래의 내용을 수행한다.
                if(firstVisibleItem + visibleItemCount == totalItemCount) {

                    //리스트의 제일 하단에 도달할 때 마다 페이지를 증가시켜서 다른 내용들을 불러오도록 한다.
                    if((nPageNo < nTotalPage) && !isLoading) {
                        // nStartRow moves forward one page of 20 rows, the position used by
                        // scrollToPosition the next time an adapter is built. For example,
                        // requesting page 3 makes it 40.
                        nStartRow = nStartRow + 20;

                        nPageNo = nPageNo + 1;

                        // Set before the request so that further scroll events at the bottom do
                        // not fire a second request for the same page.
                        isLoading = true;

                        // The footer is hidden as soon as the last page is requested; for example,
                        // with 3 pages this happens when nPageNo goes from 2 to 3.
                        if(nPageNo == nTotalPage) {
                            mAdapter.hideFooter();
                        }

                        // Passing false keeps the progress wheel hidden while the next page loads.
                        loadData(false);
                    }
                }
            }
        });
    }

    /**
     * Handles the status-bar sort and filter buttons and the more button on each row.
     */
    public void onClickHandler(View v) {
        switch (v.getId()) {
            case R.id.btn_current_status_facility:
                // The three sort options carry ids 0 to 2, matching the positions handled in
                // onPopupWindowClick, and nPos marks the current one as selected.
                ArrayList<CommItem> arr = new ArrayList<>();

                arr.add(new CommItem("0", getString(R.string.s4628), nPos == 0));
                arr.add(new CommItem("1", getString(R.string.s6688), nPos == 1));
                arr.add(new CommItem("2", getString(R.string.s4629), nPos == 2));

                setPopupWindow(ShoppingTipNowList.this, v, arr);
                break;

            case R.id.btn_current_status_filter:
                // The filter screen opens only after tips have loaded, so it receives the choice
                // lists from a response. Its result comes back to onActivityResult with request
                // code 20.
                if (mArrShoppingTipNow.size() > 0) {
                    Intent filter = new Intent(this, ShoppingTipNowFilter.class);

                    filter.putExtra("SHOPPING_TIP_NOW_FILTER", mFilterItem);
                    filter.putExtra("REGION_LIST", mArrArea);
                    filter.putExtra("TIP_CATEGORY_LIST", mArrTipCategoryItem);
                    filter.putExtra("CATEGORY_MD_LIST", mArrCategory);

                    startActivityForResult(filter, 20);
                }
                break;

            case R.id.ll_shopping_tip_now_list_more:
                // The row position comes from the view tag. It indexes mArrShown and is read later
                // by the edit and delete actions.
                nValue = (int) v.getTag();

                PopupMenu popupMenu = new PopupMenu(v.getContext(), v); //PopupMenu 객체 선언

                popupMenu.getMenuInflater().inflate(R.menu.popup_menu_more, popupMenu.getMenu()); //PopupMenu 옵션 XML 파일

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.popup_menu_more_edit:
                                Intent edit = new Intent(ShoppingTipNowList.this, ShoppingTipNowReg.class);

                                // The tip and its file URL are attached only when the master list
                                // has items; the tip itself is taken from the shown list at
                                // nValue.
                                if(mArrShoppingTipNow != null) {
                                    if(mArrShoppingTipNow.size() > 0) {
                                        edit.putExtra("SHOPPING_TIP_NOW", (Parcelable) mArrShown.get(nValue));

                                        edit.putExtra("FILE_URL", mArrShown.get(nValue).getFile_url());
                                    }
                                }

                                edit.putExtra("TYPE", nType);
                                edit.putExtra("SUB_TYPE", 190);
                                edit.putExtra("NO", strPoiNo);
                                edit.putExtra("GUBUN", strGubun);

                                startActivity(edit);
                                break;

                            case R.id.popup_menu_more_delete: //삭제
                                // Deletion runs only after the dialog is confirmed, when
                                // onDialogClick calls loadDelete.
                                CDialog dialog = CDialog.newInstance(CDialog.Flag.FLAG_TEXT2,
                                        getString(R.string.s178),
                                        getString(R.string.s4838));

                                dialog.show(getSupportFragmentManager(), "DELETE");
                                break;
                        }

                        return true;
                    }
                });

                popupMenu.show();
                break;
        }
    }

    /**
     * Back 버튼
     */
    @Override
    public void onBackPressed() {
        // Same branch as the toolbar back button. Type 0 just finishes; any other type calls
        // goRefreshActivity2 with the current place number, gubun, tip category and type.
        if(nType == 0) {
            finish();
        }
        else {
            goRefreshActivity2(strPoiNo, strGubun, strTipCategoryNo, nType, 330);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_search_img_btn:                            //검색
                setSearch(mEt_ShopSearch.getText().toString());
                break;

            case R.id.ib_shopping_tip_now_list_reg:                   //등록
                // The registration screen gets the same context this list was opened with,
                // including the tip category.
                Intent intent = new Intent(this, ShoppingTipNowReg.class);

                intent.putExtra("TYPE", nType);
                intent.putExtra("SUB_TYPE", 190);
                intent.putExtra("GUBUN", strGubun);
                intent.putExtra("NO", strPoiNo);
                intent.putExtra("TIP_CATEGORY_NO", strTipCategoryNo);

                startActivity(intent);
                break;

            case R.id.ll_toolbar_default_back:                      //도구모음 Back
                if(nType == 0) {
                    finish();
                }
                else {
                    goRefreshActivity2(strPoiNo, strGubun, strTipCategoryNo, nType, 330);
                }
                break;
        }
    }

    /**
     * Activity 결과값 받기
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //쇼핑팁 필터
        if (requestCode == 20) {
            // Each filter field becomes a request parameter; a value of "1", or a distance of 0,
            // becomes an empty string.
            mFilterItem = data.getParcelableExtra("SHOPPING_TIP_NOW_FILTER");

            if(mFilterItem != null) {
                if(mFilterItem.getdDistance() == 0) {
                    strDistance = "";
                }
                else {
                    strDistance = String.valueOf(mFilterItem.getdDistance());
                }

                if(mFilterItem.getStrRegionNo().equals("1")) {
                    strDeNo = "";
                }
                else {
                    strDeNo = mFilterItem.getStrRegionNo();
                }

                // The category string is used only when it contains a comma, and its first
                // character is dropped. For example, ",3,7" becomes "3,7", while a remaining "1"
                // maps to empty.
                if(mFilterItem.getStrCategoryNo().contains(",")) {
                    if(mFilterItem.getStrCategoryNo().substring(1).equals("1")) {
                        strCategory_md_no = "";
                    }
                    else {
                        strCategory_md_no = mFilterItem.getStrCategoryNo().substring(1);
                    }
                }
                else {
                    strCategory_md_no = "";
                }

                if(mFilterItem.getStrTipCategoryNo().equals("1")) {
                    strTipCategoryNo = "";
                }
                else {
                    strTipCategoryNo = mFilterItem.getStrTipCategoryNo();
                }

                // The page is reset to 1 and the master list cleared before reloading, so the
                // filtered results replace the old ones instead of extending them.
                nPageNo = 1;

                if(mArrShoppingTipNow.size() > 0) {
                    mArrShoppingTipNow.clear();
                }

                loadData(true);
            }
        }
    }

    /**
     * Editbox TextChange
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke re-filters the loaded tips. Clearing the box shows the full master list
        // again, which builds a fresh adapter because that list is a different object from the
        // search result.
        if(s.length() > 0) {
            setSearch(s.toString());
        }
        else {
            initList(mArrShoppingTipNow);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}

    /**
     * 삭제 Dialog
     */
    @Override
    public void onDialogClick(DialogFragment dialog) {
        // Only a FLAG_TEXT2 return triggers deletion of the tip at nValue.
        if (((CDialog) dialog).getReturn().getFlag() == CDialog.Flag.FLAG_TEXT2) {
            loadDelete();
        }
    }

    /**
     * 정렬 순서 변경
     */
    @Override
    public void onPopupWindowClick(CommItem item, int position) {
        // Positions follow the order in which onClickHandler added the sort items. Any other
        // position keeps the previous order but still reloads.
        switch (position) {
            case 0: //최신순
                strOrderBy = "reg_date";
                break;

            case 1: //거리순
                strOrderBy = "distance";
                break;

            case 2: //유용순
                strOrderBy = "like_cnt";
                break;

            default:
                break;
        }

        // The chosen label is stored for the status bar. Going back to page 1 with an empty master
        // list makes the next response replace the list.
        nPos = position;
        strSortName = item.getName();
        nPageNo = 1;

        if(mArrShoppingTipNow.size() > 0) {
            mArrShoppingTipNow.clear();
        }

        loadData(true);
    }

    /**
     * Retrofit
     */
    @Override
    public void onResponse(Call<ShoppingTipNowListResponse> call, Response<ShoppingTipNowListResponse> response) {
        mView_Progressbar.setVisibility(View.GONE);

        // The choice lists are reset before parsing, so an unsuccessful response or a null body
        // leaves them empty.
        mArrArea = new ArrayList<>();
        mArrCategory = new ArrayList<>();
        mArrTipCategoryItem = new ArrayList<>();

        if (response.isSuccessful()) {
            final ShoppingTipNowListResponse result = response.body();

            if(result != null) {
                // Pages hold 20 rows each, rounded up. A total of 45 gives 2 with remainder 5, so
                // 3 pages; a total of 40 gives exactly 2; a total of 0 gives 0.
                int total = Integer.valueOf(result.getMeta().getTotal());
                int remainder = total % 20;
                int quotient = total / 20;

                if(remainder != 0) {
                    nTotalPage = quotient + 1;
                }
                else {
                    nTotalPage = quotient;
                }

                mArrArea = result.getRegion_list();
                mArrCategory = result.getCategory_list();
                mArrTipCategoryItem = result.getTip_category();

                // The page is appended to the master list, so paging builds it up across
                // responses; sort and filter changes clear it first.
                mArrShoppingTipNow.addAll(result.getTip_list());

                initList(mArrShoppingTipNow);
            }
        }
    }

    @Override
    public void onFailure(Call<ShoppingTipNowListResponse> call, Throwable t) {
        t.printStackTrace();

        mView_Progressbar.setVisibility(View.GONE);
        // isLoading is cleared so that later scroll events are no longer blocked by this request.
        isLoading = false;

        Toast.makeText(ShoppingTipNowList.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPopupWindowClick(CommItem item, int type, int position) {

    }

    @Override
    public void onPopupWindowClick(MenuPanItem item, int type, int position) {

    }

}
