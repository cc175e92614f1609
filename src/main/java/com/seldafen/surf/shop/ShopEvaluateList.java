/*
 * Shows a paged list of place evaluations loaded from a Retrofit service, with sorting, filter
 * results, a keyword search over the loaded items, and edit or delete actions on each item.
 * onCreate reads the screen context from the intent extras and calls loadData, which enqueues a
 * request with the activity as its callback. onResponse works out the page count, appends the page
 * to mArrPoiEvalList and hands it to initList, which binds the adapter. The scroll listener then
 * requests later pages. Sorting and filtering reset nPageNo to 1 and clear the accumulated list
 * before reloading, so the appended results start fresh. Edit and delete act on mArrPoiEvalShown
 * at index nValue.
 */
package com.seldafen.surf.shop;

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

import androidx.annotation.NonNull;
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
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.adapter.ShopEvaluateListAdapter;
import com.seldafen.surf.shop.adapter.item.EvalListItem;
import com.seldafen.surf.shop.adapter.item.PoiEvalListResponse;
import com.seldafen.surf.shop.adapter.item.RegionItem;
import com.seldafen.surf.shopping_tip_now.adapter.item.ShoppingTipNowFilterItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own listener for clicks, text changes, sort popup choices, dialog
 * confirmation and the list response, so all of these callbacks share the fields below.
 */
public class ShopEvaluateList extends BaseActivity implements View.OnClickListener, TextWatcher, OnPopupWindowClickListener, CDialog.CDialogListener, Callback<PoiEvalListResponse>
{
    /**
     * Glide request manager tied to this activity and passed to every adapter created in initList.
     */
    private RequestManager mRequestManager;

    //RecyclerView
    private RecyclerView mRecyclerView;

    /**
     * Recreated whenever page 1 or a different list object is bound; otherwise it is only notified
     * in place.
     */
    private ShopEvaluateListAdapter mAdapter;

    /**
     * Installed once on the first non-empty bind, and read by the scroll listener to detect the
     * end of the list.
     */
    private CustomGridManager mCustomGridManager;
    private View mView_Progressbar;
    private TextView mTv_Empty;

    // 필터
    private ShoppingTipNowFilterItem mFilterItem;

    private TextView mTv_CurrStatusName;
    private TextView mTv_ListCnt;
    private View mView_CurrentStatus;

    private EditText mEt_ShopSearch;
    private ImageButton mIb_ShopSearch;

    /**
     * Written on every scroll event by onScrolled.
     */
    private int visibleItemCount, totalItemCount, firstVisibleItem;

    /**
     * Taken from the "TYPE" extra; 0 makes back navigation just finish, and any other value goes
     * through goRefreshActivity with 300.
     */
    private int nType;

    /**
     * Both values are sent with every list request and forwarded to the registration screen.
     */
    private String strGubun = "";
    private String strPoiNo = ""; //하나 눌렀을 때 번호

    /**
     * Label shown in the status bar; initView sets it to the first sort option, matching the
     * default "reg_date" order.
     */
    private String strSortName = "";

    /**
     * Filter values sent to the service; an empty string means the filter is not applied.
     */
    private String strDeNo = "";
    private String strDeName = "";
    private String strDistance = "";
    private String strCategory_md_no = "";
    /**
     * Either "reg_date" or "like_cnt", set from the sort popup position.
     */
    private String strOrderBy = "reg_date";

    private ImageButton mIb_Reg;

    /**
     * One-based page number; each page holds 20 items.
     */
    private int nPageNo = 1;
    /**
     * Ceiling of nTotalCnt / 20, recomputed on each response.
     */
    private int nTotalPage = 0;
    private int nTotalCnt = 0;
    /**
     * Index scrolled to after a rebind; it grows by 20 for each page requested, so page 3 gives
     * 40.
     */
    private int nStartRow = 0;
    /**
     * Index of the selected sort option, used to mark it checked when the popup reopens.
     */
    private int nPos = 0;

    /**
     * Index into mArrPoiEvalShown of the item whose more button was tapped; both edit and delete
     * read it.
     */
    private int nValue = 0;
    /**
     * isLoading starts true, so scrolling cannot request a page before the first bind clears it.
     */
    private boolean isLoading = true, isFirst = true;

    /**
     * Holds every page loaded so far, in arrival order.
     */
    private ArrayList<EvalListItem> mArrPoiEvalList;
    /**
     * Rebuilt by each search from the loaded items only.
     */
    private ArrayList<EvalListItem> mArrPoiEvalSearch;
    private ArrayList<EvalListItem> mArrPoiEvalAreaFilter;
    /**
     * The list currently bound to the adapter: either mArrPoiEvalList or the latest search result.
     */
    private ArrayList<EvalListItem> mArrPoiEvalShown;

    private ArrayList<RegionItem> mArrArea;
    private ArrayList<RegionItem> mArrCategory;

    private ArrayList<CommItem> mArrFilter;

    /**
     * Set after a successful deletion.
     */
    private boolean isUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
        setContentView(R.layout.activity_shop_evaluate_list);

        // initView must run before loadData, because loadData toggles the progress bar found
        // there.
        initToolbar();
        initSearch();
        initTab();
        initView();

        Bundle bundle = getIntent().getExtras();

        // Without extras, nType stays 0 and the gubun and number stay empty.
        if (bundle != null)
        {
            nType = bundle.getInt("TYPE");
            strGubun = bundle.getString("GUBUN", "");
            strPoiNo = bundle.getString("NO", "");
        }
        loadData(true);
    }

    private void initToolbar()
    {
        ((LinearLayout) findViewById(R.id.toolbar_sub_back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.toolbar_sub_title)).setText(R.string.s7409);
    }

    private void initSearch()
    {
        mEt_ShopSearch = (EditText) findViewById(R.id.et_custom_search);
        mIb_ShopSearch = (ImageButton) findViewById(R.id.ib_custom_search);

        mEt_ShopSearch.setHint(getString(R.string.s5768));
        mEt_ShopSearch.addTextChangedListener(this);

        mIb_ShopSearch.setOnClickListener(this);
    }

    private void initTab()
    {
        mView_CurrentStatus = findViewById(R.id.view_current_status);
        mTv_CurrStatusName = (TextView) findViewById(R.id.tv_custom_current_status_name);
        mTv_ListCnt = (TextView) findViewById(R.id.tv_custom_current_status_list_cnt);

        mView_CurrentStatus.setVisibility(View.VISIBLE);
    }

    private void initView()
    {
        mRequestManager = Glide.with(this);

        mArrPoiEvalList = new ArrayList<>();

        mRecyclerView = findViewById(R.id.recyclerview_shop_evaluate_list);
        mView_Progressbar = findViewById(R.id.progressbar);
        mTv_Empty = findViewById(R.id.tv_shop_evaluate_empty);
        mIb_Reg = findViewById(R.id.ib_shop_evaluate_list_reg);

        // Placeholder single-column manager, used until the first non-empty bind installs
        // CustomGridManager.
        mRecyclerView.setLayoutManager(new GridLayoutManager(ShopEvaluateList.this, 1));

        strSortName = getString(R.string.s4628);

        mIb_Reg.setOnClickListener(this);
    }

    private void loadData(boolean visible)
    {
        // Paging calls pass false, so only first loads, sorts and filters show the spinner.
        if(visible) mView_Progressbar.setVisibility(View.VISIBLE);
        else        mView_Progressbar.setVisibility(View.GONE);

        if (NetworkUtils.isConnected(ShopEvaluateList.this))
        {
            APIService service = retrofit.create(APIService.class);

            // The current page, filter and sort fields go straight into the request, so callers
            // set them before calling loadData.
            Call<PoiEvalListResponse> call = service.getSurfPoiEvalList
                    (
                        config.getCityNo(ShopEvaluateList.this),
                        new AppController().getLangCode(this).toUpperCase(),
                        config.getLat(ShopEvaluateList.this),
                        config.getLng(ShopEvaluateList.this),
                        "1",
                        config.getLoginInfo(ShopEvaluateList.this).getNo(),
                        nPageNo,
                        strGubun,
                        strPoiNo,
                        strDistance,
                        strDeNo,
                        strCategory_md_no,
                        strOrderBy
                    );
            // Asynchronous: the result arrives in onResponse or onFailure below.
            call.enqueue(this);
        }
        else
        {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(ShopEvaluateList.this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes the item at nValue in the shown list after the user confirms in the dialog.
     */
    private void loadDelete()
    {
        if (NetworkUtils.isConnected(ShopEvaluateList.this))
        {
            APIService service = retrofit.create(APIService.class);
            // Captured as final so the removal below targets this object even if positions shift
            // before the response arrives.
            final EvalListItem evalItem = mArrPoiEvalShown.get(nValue);

            Call<CodeItem> call = service.setSurfPoiEvalDelete
                    (
                        config.getLoginInfo(ShopEvaluateList.this).getNo(),
                        evalItem.getEval_no()
                    );
            call.enqueue(new Callback<CodeItem>()
            {
                @Override
                public void onResponse(Call<CodeItem> call, Response<CodeItem> response)
                {
                    mView_Progressbar.setVisibility(View.GONE);
                    CodeItem codeItem = response.body();

                    // Only code "200" counts as success; any other reply leaves the list
                    // unchanged.
                    if (codeItem != null && codeItem.getCode().equals("200"))
                    {
                        // The item is removed from both lists; when they are the same object, the
                        // second removal finds nothing.
                        mArrPoiEvalList.remove(evalItem);
                        mArrPoiEvalShown.remove(evalItem);
                        mAdapter.notifyDataSetChanged();

                        isUpdate = true;

                        if(mArrPoiEvalShown.size() == 0)
                        {
                            mTv_Empty.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<CodeItem> call, Throwable t)
                {
                    // On failure the error is only logged and the list stays as it is.
                    t.printStackTrace();
                }
            });
        }

    }
    /**
     * Case-sensitive substring match over loaded pages only, with no server call. "Cafe" matches
     * "Blue Cafe" but not "blue cafe", and an empty keyword copies every loaded item.
     */
    private void setSearch(String strKeyword)
    {
        mArrPoiEvalSearch = new ArrayList<>();

        for (int i = 0; i < mArrPoiEvalList.size(); i++)
        {
            if (mArrPoiEvalList.get(i).getPoi_name().contains(strKeyword))
            {
                mArrPoiEvalSearch.add(mArrPoiEvalList.get(i));
            }
        }

        // The fresh list object makes initList treat it as new and recreate the adapter.
        initList(mArrPoiEvalSearch);
    }

    private void initList(ArrayList<EvalListItem> arrItem)
    {
        // Compares references, not contents. After the first page, later responses pass the same
        // mArrPoiEvalList and only notify, but after a search the full list counts as new again.
        boolean isNewList = arrItem != mArrPoiEvalShown;
        mArrPoiEvalShown = arrItem;
        // The count is the size of the bound list, not the server total.
        mTv_ListCnt.setText(String.valueOf(arrItem.size()));

        if (arrItem.size() > 0)
        {
            setShopEvaluateCurrentStatus(mTv_CurrStatusName, strSortName);

            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);

            if (nPageNo == 1 || isNewList)
            {
                mAdapter = new ShopEvaluateListAdapter(ShopEvaluateList.this, arrItem, true, mRequestManager);
                mRecyclerView.setAdapter(mAdapter);

                // Hides the footer when the first page is also the last one.
                if (nPageNo == nTotalPage)
                {
                    mAdapter.hideFooter();
                }

                // Only the first adapter is handed to the CustomGridManager constructor; later
                // adapters reuse that manager.
                if(isFirst)
                {
                    mCustomGridManager = new CustomGridManager(ShopEvaluateList.this, 1, mAdapter);
                    mRecyclerView.setLayoutManager(mCustomGridManager);
                    isFirst = false;
                }
                setOnRecyclerViewScroll();
            }
            else
            {
                mAdapter.notifyDataSetChanged();
            }
        }
        else
        {
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }

        // Clearing the flag lets the scroll listener request the next page.
        isLoading = false;
    }

    private void setOnRecyclerViewScroll()
    {
        // After a rebind, jumps back to the start of the latest page rather than the top.
        mRecyclerView.scrollToPosition(nStartRow);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = mCustomGridManager.getChildCount();
                totalItemCount = mCustomGridManager.getItemCount();
                firstVisibleItem = mCustomGridManager.findFirstVisibleItemPosition();
                // The end is reached when the first visible position plus the visible count equals
                // the item count; for example 15 + 5 = 20.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount)
                {
                    // Requests only while pages remain and no request is in flight.
                    if (nPageNo < nTotalPage && !isLoading)
                    {
                        ShopEvaluateList.this.nStartRow = nStartRow + 20;
                        ShopEvaluateList.this.nPageNo += 1;
                        ShopEvaluateList.this.isLoading = true;

                        // The footer is hidden as soon as the last page is requested.
                        if(nPageNo == nTotalPage)
                        {
                            mAdapter.hideFooter();
                        }
                        loadData(false);
                    } //if End
                } //if End
            }
        });
    }

    /**
     * Dispatches on the view id for the sort, filter and per-item more buttons.
     */
    public void onClickHandler(View view)
    {
        switch (view.getId())
        {
            case R.id.ll_custom_sort:
            {
                ArrayList<CommItem> arrSort = new ArrayList<>();

                // The codes are "0" and "2", but onPopupWindowClick maps the choice by position, 0
                // or 1, not by code.
                arrSort.add(new CommItem("0", getString(R.string.s4628), nPos == 0 ? true : false));
                arrSort.add(new CommItem("2", getString(R.string.s4629), nPos == 1 ? true : false));

                setPopupWindow(this, view, (ArrayList) arrSort);
            }
            break;

            case R.id.ll_custom_filter:
            {
                // The filter button only shows a message here.
                Toast.makeText(ShopEvaluateList.this, getString(R.string.s725), Toast.LENGTH_SHORT).show();
            }
            break;

            case R.id.ll_shop_evaluate_list_more:
            {
                // The view tag is read as an int index into mArrPoiEvalShown.
                nValue = (int)view.getTag();

                PopupMenu popup = new PopupMenu(view.getContext(), view);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.popup_menu_more, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
                {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem)
                    {
                        switch (menuItem.getItemId())
                        {
                            case R.id.popup_menu_more_edit:
                            {
                                Intent intent = new Intent(ShopEvaluateList.this, ShopEvaluateReg.class);
                                // Edit passes the item as a Parcelable plus its file URL, with the
                                // same context extras as a new registration.
                                intent.putExtra("POI_EVAL", (Parcelable) mArrPoiEvalShown.get(nValue));
                                intent.putExtra("FILE_URL", mArrPoiEvalShown.get(nValue).getFile_url());
                                intent.putExtra("TYPE", nType);
                                intent.putExtra("SUB_TYPE", 200);
                                intent.putExtra("GUBUN", strGubun);
                                intent.putExtra("NO", strPoiNo);
                                startActivity(intent);
                            }
                            break;
                            case R.id.popup_menu_more_delete:
                            {
                                // Nothing is deleted here; the confirmation returns through
                                // onDialogClick, which calls loadDelete.
                                CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s178), getString(R.string.s4838))
                                        .show(getSupportFragmentManager(), "DELETE");
                            }
                            break;
                        }
                        return true;
                    }
                });
                popup.show();
            }
            break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // Same rule as the toolbar back button: finish when nType is 0, otherwise
        // goRefreshActivity with 300.
        if(nType == 0)
            super.onBackPressed();

        else
        {
            goRefreshActivity(strPoiNo, strGubun, nType, 300);
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ib_shop_evaluate_list_reg:
            {
                // A new registration carries no POI_EVAL extra, unlike the edit path.
                Intent intent = new Intent(this, ShopEvaluateReg.class);
                intent.putExtra("TYPE", nType);
                intent.putExtra("SUB_TYPE", 200);
                intent.putExtra("GUBUN", strGubun);
                intent.putExtra("NO", strPoiNo);
                startActivity(intent);
            }
            break;

            case R.id.toolbar_sub_back:
            {
                if(nType == 0)
                    finish();

                else
                {
                    goRefreshActivity(strPoiNo, strGubun, nType, 300);
                }

            }
            break;

            case R.id.ib_custom_search:
            {
                // Search runs only from this button; the TextWatcher methods are empty, so typing
                // alone does nothing.
                setSearch(mEt_ShopSearch.getText().toString());
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            // Request code 20 carries the filter screen's result.
            case 20: // 필터 결과
                if (data != null)
                {
                    mFilterItem = data.getParcelableExtra("SHOPPING_TIP_NOW_FILTER");
                    if (mFilterItem != null)
                    {
                        // A distance of 0 means no distance filter.
                        if (mFilterItem.getdDistance() == 0)
                        {
                            strDistance = "";
                        }
                        else
                            strDistance = String.valueOf(mFilterItem.getdDistance());

                        // Region "1" is treated as no region filter.
                        if (mFilterItem.getStrRegionNo().equals("1"))
                            strDeNo = "";
                        else
                            strDeNo = mFilterItem.getStrRegionNo();

                        // Drops the first character only when a comma is present: ",5" gives "5",
                        // ",5,7" gives "5,7", and ",1" gives empty. Without a comma the category
                        // filter is cleared.
                        if (mFilterItem.getStrCategoryNo().contains(","))
                        {
                            if (mFilterItem.getStrCategoryNo().substring(1).equals("1"))
                                strCategory_md_no = "";
                            else
                                strCategory_md_no = (mFilterItem.getStrCategoryNo().substring(1));
                        }
                        else
                            strCategory_md_no = "";

                        // Page reset and clearing are both needed because onResponse appends to
                        // mArrPoiEvalList.
                        nPageNo = 1;

                        if (mArrPoiEvalList.size() > 0)
                            mArrPoiEvalList.clear();

                        loadData(true);
                    }
                }
                break;
        }

    }

    @Override
    public void afterTextChanged(Editable s){}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after){}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count){}

    @Override
    public void onPopupWindowClick(CommItem commItem, int pos, int idx) {}

    @Override
    public void onPopupWindowClick(MenuPanItem menuPanItem, int pos, int idx){}

    @Override
    public void onPopupWindowClick(CommItem commItem, int nPos)
    {
        // Other positions keep the previous order key but still reload.
        switch (nPos)
        {
            case 0:
                strOrderBy = "reg_date";
                break;

            case 1:
                strOrderBy = "like_cnt";
                break;
        }

        this.nPos = nPos;
        strSortName = commItem.getName();
        // A new order starts from page 1 with an empty accumulated list.
        nPageNo = 1;

        if(mArrPoiEvalList.size() > 0)
            mArrPoiEvalList.clear();

        loadData(true);
    }

    @Override
    public void onDialogClick(DialogFragment dialog)
    {
        // Only the FLAG_TEXT2 confirmation triggers the delete request.
        if (((CDialog) dialog).getReturn().getFlag() == CDialog.Flag.FLAG_TEXT2)
            loadDelete();
    }

    @Override
    public void onResponse(Call<PoiEvalListResponse> call, Response<PoiEvalListResponse> response)
    {

        // The spinner is hidden for every reply; an unsuccessful reply or a null body changes
        // nothing else.
        mView_Progressbar.setVisibility(View.GONE);

        mArrArea = new ArrayList<>();
        mArrCategory = new ArrayList<>();

        if(response.isSuccessful())
        {
            PoiEvalListResponse poiEvalListResponse = response.body();
            if(poiEvalListResponse != null)
            {
                // Ceiling division by the page size: a total of 45 gives 2 with remainder 5, so 3
                // pages; a total of 40 gives exactly 2.
                nTotalCnt = Integer.valueOf(poiEvalListResponse.getMeta().getTotal());//전체의 갯수
                int nQuetient = nTotalCnt%20;
                nTotalPage = nTotalCnt / 20;

                if(nQuetient != 0)
                    nTotalPage++;
                mArrCategory = poiEvalListResponse.getCategory_list();

                // The page is appended, so reloads must clear the list first, as the sort and
                // filter paths do.
                mArrPoiEvalList.addAll(poiEvalListResponse.getEval_list());

                // Always binds the full list, replacing any search result on screen.
                initList(mArrPoiEvalList);
            }
        }
    }

    @Override
    public void onFailure(Call<PoiEvalListResponse> call, Throwable t)
    {
        mView_Progressbar.setVisibility(View.GONE);
        // Clearing the flag lets a later scroll retry the request.
        isLoading = false;
        t.printStackTrace();
        Toast.makeText(ShopEvaluateList.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }



}
