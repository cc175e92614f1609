/*
 * Lets the user search brands by keyword and pick up to five of them, then returns the picks to
 * the caller as an activity result. onCreate reads the starting keyword and the already-chosen
 * list from the intent extras, and fires the first search only when extras exist. The search
 * button, the keyboard search action and the Retrofit callback all lead into loadData and then
 * initList. mArrBrandList holds the current search results and mArrSearchBrandList the chosen
 * brands; item taps move brands between them by owner_no and keep the "n/5" counter in step.
 * Leaving by the back control or the back key returns an empty string under BRAND_LIST, while the
 * register button returns the chosen list.
 */
package com.seldafen.surf.mall;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.RecyclerViewOnItemClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.ClearSearchEditText;
import com.seldafen.surf.mall.adapter.SearchBrandListAdapter;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.KeyboardHelper;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click, editor-action and Retrofit callback, so every listener set in initView
 * and every search reply lands in this instance.
 */
public class SearchBrandList extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, Callback<ArrayList<CommShopListItem>> {

    private TextView mTv_Title, mTv_CurrStatus, mTv_ListCnt;
    private RecyclerView mRecyclerView;
    private RequestManager mRequestManager;
    private LinearLayout mLl_Empty;
    /**
     * mArrBrandList is the latest search result shown in the grid; mArrSearchBrandList holds the
     * chosen brands, which the tap handler caps at five.
     */
    private ArrayList<CommShopListItem> mArrBrandList, mArrSearchBrandList, mArrSendBrandList;
    private View mView_Progressbar;

    private ClearSearchEditText mClearSearchEditText;
    private Button mBtn_BrandReg;
    private SearchBrandListAdapter mAdapter;

    /**
     * Keyword passed in by the caller; it only seeds the search box, and searches read the box
     * text instead.
     */
    private String strKeyword = "";

    /**
     * Position of the last tapped row, recorded by the tap handler.
     */
    private int nPos = 0;

    //Item Touch
    private RecyclerViewOnItemClickListener mItemTouchListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor needs API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_search_brand_list);

        // Views must be bound before the extras are applied below, because the keyword and the
        // counter are written into them.
        initToolbar();
        initView();

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            strKeyword = bundle.getString("KEYWORD", "");
            // Replaces the empty list made in initView with the caller's current picks, so the
            // user goes on editing the earlier selection.
            mArrSearchBrandList = bundle.getParcelableArrayList("BRAND_LIST");

            mClearSearchEditText.edit_text.setText(strKeyword);
            // Puts the cursor after the keyword so typing continues at the end.
            mClearSearchEditText.edit_text.setSelection(mClearSearchEditText.edit_text.length());
            // The counter reads selected/limit; for example, two incoming brands show 2/5.
            mTv_ListCnt.setText(new StringBuilder().append(mArrSearchBrandList.size()).append("/5"));

            // The first search runs only when extras were passed; without them the screen waits
            // for the user to search.
            loadData();
        }
    }

    private void initToolbar() {

        LinearLayout ll_Bak = findViewById(R.id.ll_custom_back);
        mTv_Title = findViewById(R.id.tv_custom_title);

        mTv_Title.setText(R.string.s5098);

        ll_Bak.setOnClickListener(this);
    }

    private void initView() {

        mRequestManager = Glide.with(this);

        // Starts with no picks; onCreate may replace this with the caller's list.
        mArrSearchBrandList = new ArrayList<>();
        mArrSendBrandList = new ArrayList<>();

        mRecyclerView = findViewById(R.id.recycleView_search_brand_list);
        mView_Progressbar = findViewById(R.id.view_custom_progress);
        mLl_Empty = findViewById(R.id.ll_search_brand_list_empty);
        mClearSearchEditText = findViewById(R.id.ClearSearchEditText_search_brand_list);
        mBtn_BrandReg = findViewById(R.id.btn_search_brand_reg);

        mTv_CurrStatus = findViewById(R.id.tv_custom_current_status_name);
        mTv_ListCnt = findViewById(R.id.tv_custom_current_status_list_cnt);

        // A one-column grid, which lays the rows out like a vertical list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        mRecyclerView.setLayoutManager(manager);

        mTv_CurrStatus.setText("선택된 브랜드");

        // Shows a search key on the soft keyboard so that onEditorAction receives
        // IME_ACTION_SEARCH.
        mClearSearchEditText.edit_text.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mClearSearchEditText.edit_text.setHint(getString(R.string.s4839));

        mClearSearchEditText.edit_text.setOnEditorActionListener(this);

        mClearSearchEditText.ib_search.setOnClickListener(this);
        mClearSearchEditText.btn_clear.setOnClickListener(this);
        mBtn_BrandReg.setOnClickListener(this);
    }

    private void loadData() {

        mView_Progressbar.setVisibility(View.VISIBLE);

        // When offline, the progress view is hidden at once and a toast is shown; no request is
        // queued.
        if(NetworkUtils.isConnected(this)) {

            APIService service = retrofit.create(APIService.class);

            // The query is the current text of the search box, not strKeyword; the reply arrives
            // in onResponse or onFailure on this activity.
            service.getSearchBrandList(
                    config.getCityNo(this),
                    new AppController().getLangCode(this).toUpperCase(),
                    config.getCityLang(this),
                    mClearSearchEditText.getCustomText(),
                    config.getLat(this),
                    config.getLng(this)
            ).enqueue(this);

        } else {

            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new adapter for each result set; an empty list hides the grid and shows the
     * empty-state layout instead.
     */
    private void initList(ArrayList<CommShopListItem> mArrItems) {

        if(mArrItems.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mLl_Empty.setVisibility(View.GONE);

            mAdapter = new SearchBrandListAdapter(this, R.layout.row_brand_list, mArrItems, mRequestManager);
            mRecyclerView.setAdapter(mAdapter);

            // Removes the listener from the previous search before adding a new one, so a single
            // tap is not handled once for every earlier search.
            if(mItemTouchListener != null)
                mRecyclerView.removeOnItemTouchListener(mItemTouchListener);

            mItemTouchListener = new RecyclerViewOnItemClickListener(this, mRecyclerView,new RecyclerViewOnItemClickListener.OnItemClickListener() {
                public void onItemClick(View view, final int position) {

                    nPos = position;

                    // Tapping a selected row unselects it: each pick with the same owner_no is
                    // removed and the counter is rewritten.
                    if(mArrBrandList.get(position).isSelect()) {

                        if(!TypeHelper.isNullOrEmpty(mArrSearchBrandList)) {

                            for(int i = 0; i < mArrSearchBrandList.size(); i++) {

                                if(mArrBrandList.get(position).getOwner_no().equals(mArrSearchBrandList.get(i).getOwner_no())) {

                                    mArrSearchBrandList.remove(i);
                                    mTv_ListCnt.setText(new StringBuilder().append(mArrSearchBrandList.size()).append("/5"));
                                }
                            }
                        }

                        mArrBrandList.get(position).setSelect(false);

                    } else {

                        // Tapping an unselected row while picks exist: it is refused if its
                        // owner_no is already picked or five are already chosen, so at 5/5 a sixth
                        // tap only shows a toast and the count stays 5/5; otherwise the row is
                        // marked and appended.
                        if(!TypeHelper.isNullOrEmpty(mArrSearchBrandList)) {

                            if(mArrSearchBrandList.size() > 0) {

                                boolean isDup = false;
                                for(CommShopListItem item : mArrSearchBrandList) {
                                    if(mArrBrandList.get(position).getOwner_no().equals(item.getOwner_no())) isDup = true;
                                }

                                if(isDup) {
                                    Toast.makeText(SearchBrandList.this, getString(R.string.s7238), Toast.LENGTH_SHORT).show();

                                } else {

                                    if(mArrSearchBrandList.size() == 5) {

                                        Toast.makeText(SearchBrandList.this, getString(R.string.s7194), Toast.LENGTH_SHORT).show();

                                    } else {

                                        mArrBrandList.get(position).setSelect(true);
                                        mArrSearchBrandList.add(mArrBrandList.get(position));
                                    }
                                }
                            }

                        } else {

                            // With no picks yet, the brand is added without the duplicate or limit
                            // checks.
                            mArrBrandList.get(position).setSelect(true);
                            mArrSearchBrandList.add(mArrBrandList.get(position));
                        }

                        mTv_ListCnt.setText(new StringBuilder().append(mArrSearchBrandList.size()).append("/5"));
                    }

                    // Redraws every row so the selection marks follow the flags just changed.
                    mAdapter.notifyDataSetChanged();
                }

                public void onItemLongClick(View view, int position) {

                }
            });
            mRecyclerView.addOnItemTouchListener(mItemTouchListener);

        } else {
            mRecyclerView.setVisibility(View.GONE);
            mLl_Empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // The back control sends an empty string rather than a list under BRAND_LIST, still
            // with RESULT_OK.
            case R.id.ll_custom_back: {

                Intent intent = new Intent();
                intent.putExtra("BRAND_LIST", "");
                setResult(RESULT_OK, intent);
                finish();
                break;
            }

            case R.id.ib_search_brand_list: {

                // Hides the keyboard first so it does not cover the results, then searches.
                KeyboardHelper.hideKeyboard(this, v);
                loadData();
                break;
            }

            case R.id.btn_clear: {

                mClearSearchEditText.textClear();
                break;
            }

            case R.id.btn_search_brand_reg: {

                Intent intent = new Intent();
                // Returns the chosen brands, which may be an empty list, under BRAND_LIST and
                // closes the screen.
                intent.putExtra("BRAND_LIST", mArrSearchBrandList);
                setResult(RESULT_OK, intent);
                finish();

                break;
            }
        }
    }

    @Override
    public void onBackPressed() {

        // The system back key returns the same empty-string result as the back control.
        Intent intent = new Intent();
        intent.putExtra("BRAND_LIST", "");
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardHelper.hideKeyboard(this, v);
            loadData();
        }

        // Returning false leaves the event to the editor's default handling after the search has
        // started.
        return false;
    }

    @Override
    public void onResponse(@NonNull Call<ArrayList<CommShopListItem>> call, @NonNull Response<ArrayList<CommShopListItem>> response) {

        mView_Progressbar.setVisibility(View.GONE);

        // Starts from an empty list so that the failed-response branch can render the empty state.
        mArrBrandList = new ArrayList<>();

        if (response.isSuccessful()) {

            // The register button appears only after a successful reply.
            mBtn_BrandReg.setVisibility(View.VISIBLE);

            mArrBrandList = response.body();

            // A successful reply without a body leaves the list on screen as it was.
            if(mArrBrandList != null) {
                initList(mArrBrandList);
            }
        } else {
            initList(mArrBrandList);
        }
    }

    @Override
    public void onFailure(@NonNull Call<ArrayList<CommShopListItem>> call, @NonNull Throwable t) {

        // The progress view is hidden on failure as well, so it does not stay spinning.
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        Toast.makeText(SearchBrandList.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }
}
