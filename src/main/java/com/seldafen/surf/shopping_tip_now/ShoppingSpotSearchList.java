/*
 * Lets the user pick one shopping spot and hands it back to the calling screen as a "SELECT_SHOP"
 * result extra. onCreate reads the tour number from the intent and calls loadData, which sends one
 * Retrofit shop search. When strShopName is empty, the response fills two collapsible lists,
 * nearby shops and tour shops, each showing up to three rows until expanded. When strShopName is
 * not empty, the results are grouped by category into sections for the RecyclerView, and a tag row
 * scrolls to each section. The search button, the keyboard search action and clearing the text
 * each set strShopName and call loadData again; picking a row, a section item or going back
 * finishes with a result.
 */
package com.seldafen.surf.shopping_tip_now;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CustomPictureItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.ClearSearchEditText;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shopping_tip_now.adapter.ShoppingSpotSearchListAdapter;
import com.seldafen.surf.shopping_tip_now.adapter.item.SectionShopListItem;
import com.seldafen.surf.shopping_tip_now.adapter.item.ShopSearchResponse;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.KeyboardHelper;

import java.util.ArrayList;

import me.gujun.android.taggroup.TagGroup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingSpotSearchList extends BaseActivity implements View.OnClickListener, OnFragmentClickListener, TextView.OnEditorActionListener, TextWatcher {

    private LinearLayout mLl_NearShop, mLl_TourShop, mLl_SearchShop, mLl_NearShopAdd, mLl_TourShopAdd;
    private LinearLayout mLl_NearShopArrow, mLl_TourShopArrow;
    private TextView mTv_NearShopArrow, mTv_TourShopArrow, mTv_Empty, mTv_SearchShop, mTv_NearShopEmpty, mTv_TourShopEmpty;
    private View mView_Progressbar;
    private RecyclerView mRecyclerView;
    private ClearSearchEditText mClearSearchEditText;
    private NestedScrollView mNestedScrollView;
    private ImageView mIv_NearShopArrow, mIv_TourShopArrow;
    private TagGroup mTagGroup;

    /**
     * strShopName is the current query, and loadData uses it to choose between browse mode (empty)
     * and search mode. strTourNo comes from the TOUR_NO extra and is sent with every request.
     */
    private String strShopName = "", strTourNo = "";
    /**
     * Index of the section whose name matched the last tapped tag; it is kept between taps.
     */
    private int nPos;
    /**
     * Both lists are replaced on each response, and the expand/collapse handlers in onClick redraw
     * from them.
     */
    private ArrayList<CommShopListItem> mArrTourShopList = new ArrayList<>(), mArrShopList = new ArrayList<>();
    /**
     * Built only by setSearchShopList in search mode; setCategory and onFragmentClick index into
     * it, so they rely on a search result having been shown first.
     */
    private ArrayList<SectionShopListItem> mArrSectionShop;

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
        setContentView(R.layout.activity_shopping_spot_search_list);
        initToolbar4(0);
        setToolbarTitle(R.string.s7027);
        initView();
        // initView runs first because the response callbacks touch the views, and strTourNo must
        // be set before loadData so the request carries it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            strTourNo = bundle.getString("TOUR_NO", "");
        }
        loadData();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_shopping_spot_search_list);
        mView_Progressbar = findViewById(R.id.view_shopping_spot_search_list_progressbar);
        mNestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView_near_shop_tour_shop);
        mLl_NearShop = (LinearLayout) findViewById(R.id.ll_shopping_spot_search_list_near_shop);
        mLl_NearShopAdd = (LinearLayout) findViewById(R.id.ll_shopping_spot_search_list_near_shop_add);
        mLl_NearShopArrow = (LinearLayout) findViewById(R.id.ll_shopping_spot_search_list_near_shop_arrow);
        mLl_TourShop = (LinearLayout) findViewById(R.id.ll_shopping_spot_search_list_tour_shop);
        mLl_TourShopAdd = (LinearLayout) findViewById(R.id.ll_shopping_spot_search_list_tour_shop_add);
        mLl_TourShopArrow = (LinearLayout) findViewById(R.id.ll_shopping_spot_search_list_tour_shop_arrow);
        mLl_SearchShop = (LinearLayout) findViewById(R.id.ll_shopping_spot_search_list_search_shop);
        mTv_Empty = (TextView) findViewById(R.id.tv_shopping_spot_search_list_empty);
        mTv_NearShopEmpty = (TextView) findViewById(R.id.tv_shopping_spot_search_list_near_shop_empty);
        mTv_NearShopArrow = (TextView) findViewById(R.id.tv_shopping_spot_search_list_near_shop_arrow);
        mTv_TourShopEmpty = (TextView) findViewById(R.id.tv_shopping_spot_search_list_tour_shop_empty);
        mTv_TourShopArrow = (TextView) findViewById(R.id.tv_shopping_spot_search_list_tour_shop_arrow);
        mTv_SearchShop = (TextView) findViewById(R.id.tv_shopping_spot_search_list_search_shop);
        mClearSearchEditText = (ClearSearchEditText) findViewById(R.id.ClearSearchEditText_shopping_spot_search_list);
        mIv_NearShopArrow = (ImageView) findViewById(R.id.iv_shopping_spot_search_list_near_shop_arrow);
        mIv_TourShopArrow = (ImageView) findViewById(R.id.iv_shopping_spot_search_list_tour_shop_arrow);
        mTagGroup = (TagGroup) findViewById(R.id.tag_group);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ((TextView) findViewById(R.id.tv_shopping_spot_search_list_near_shop)).setText(getString(R.string.s7051) + "(500m" + getString(R.string.s963) + ")");

        // Setting IME_ACTION_SEARCH is what makes onEditorAction receive the search action checked
        // there.
        mClearSearchEditText.edit_text.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mClearSearchEditText.edit_text.setHint(R.string.s7055);
        mClearSearchEditText.edit_text.setOnEditorActionListener(ShoppingSpotSearchList.this);
        // The watcher is what reloads browse mode when the field is emptied (see onTextChanged).
        mClearSearchEditText.edit_text.addTextChangedListener(this);
        mLl_NearShop.setOnClickListener(this);
        mLl_TourShop.setOnClickListener(this);
        mClearSearchEditText.ib_search.setOnClickListener(this);
        mClearSearchEditText.btn_clear.setOnClickListener(this);
    }

    /**
     * Shows the progress view, then either queues the request or, when offline, hides it again and
     * shows a toast without sending anything. The response handler picks the layout from
     * strShopName at the time the reply arrives.
     */
    private void loadData() {
        mView_Progressbar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isConnected(this)) {
            // Sent arguments are the city number, an empty string, the query, the upper-cased
            // language code, the tour number, the logged-in user's number, latitude, longitude and
            // another empty string.
            Call<ShopSearchResponse> request = apiService.getShopSearch(config.getCityNo(this), "",
                    strShopName, new AppController().getLangCode(this).toUpperCase(),
                    strTourNo, config.getLoginInfo(this).getNo(), config.getLat(this),
                    config.getLng(this), "");
            request.enqueue(new Callback<ShopSearchResponse>() {
                @Override
                public void onResponse(Call<ShopSearchResponse> call, Response<ShopSearchResponse> response) {
                    mView_Progressbar.setVisibility(View.GONE);
                    // Both lists are reset before the success check, so an unsuccessful reply or a
                    // null body leaves them empty, and in those cases no section is redrawn.
                    mArrTourShopList = new ArrayList<>();
                    mArrShopList = new ArrayList<>();
                    if (response.isSuccessful()) {
                        ShopSearchResponse shopSearchResponse = response.body();
                        if (shopSearchResponse != null) {
                            mArrTourShopList = shopSearchResponse.getTravel_list();
                            mArrShopList = shopSearchResponse.getList();

                            if (TextUtils.isEmpty(strShopName)) {
                                mNestedScrollView.setVisibility(View.VISIBLE);
                                // The expand arrow is hidden when a list is empty or has exactly
                                // three items, since the collapsed view already shows all three.
                                if (mArrShopList.size() == 0 || mArrShopList.size() == 3) {
                                    mLl_NearShopArrow.setVisibility(View.INVISIBLE);
                                }
                                if (mArrTourShopList.size() == 0 || mArrTourShopList.size() == 3) {
                                    mLl_TourShopArrow.setVisibility(View.INVISIBLE);
                                }
                                // Collapsed view caps rows at three: 7 shops draw 3 rows, 2 shops
                                // draw 2.
                                initList(mArrShopList, mLl_NearShop, mLl_NearShopAdd, mTv_NearShopEmpty, mArrShopList.size() > 3 ? 3 : mArrShopList.size());
                                initList(mArrTourShopList, mLl_TourShop, mLl_TourShopAdd, mTv_TourShopEmpty, mArrTourShopList.size() > 3 ? 3 : mArrTourShopList.size());
                            } else {
                                mTv_SearchShop.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                mNestedScrollView.setVisibility(View.GONE);
                                // Search mode shows only the nearby-list results, grouped into
                                // sections; the tour list is not drawn.
                                setSearchShopList(mArrShopList);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ShopSearchResponse> call, Throwable t) {
                    mView_Progressbar.setVisibility(View.GONE);
                    t.printStackTrace();
                    Toast.makeText(ShoppingSpotSearchList.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a new section keyed by the shop's category number and name with this shop as its first
     * member and appends it; mArrSectionShop must already exist.
     */
    private void setSectionShop(CommShopListItem shopData) {
        ArrayList<CommShopListItem> mArrShop = new ArrayList<>();
        mArrShop.add(shopData);
        SectionShopListItem section = new SectionShopListItem(
                shopData.getCategory_md_no(),
                shopData.getCategory_md_name(),
                mArrShop);
        mArrSectionShop.add(section);
    }

    /**
     * Groups shops by category number in first-seen order, e.g. shops in categories A, B, A become
     * [A: shop1, shop3], [B: shop2]. Shops whose category name is empty are skipped. If the first
     * shop was skipped, the next named shop still opens a section through the empty-list branch.
     */
    private void setSearchShopList(ArrayList<CommShopListItem> mArrShopList) {
        if (mArrShopList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);
            mArrSectionShop = new ArrayList<>();
            for (int i = 0; i < mArrShopList.size(); i++) {
                CommShopListItem shopData = mArrShopList.get(i);
                if (!TextUtils.isEmpty(shopData.getCategory_md_name())) {
                    // i = 0 代表第一個shopData, 也就是第一個section, 所以需要先新增section進去mArrSectionShop
                    if (i == 0) {
                        setSectionShop(shopData);
                    } else {
                        // Linear scan over existing sections comparing category numbers; the first
                        // match receives the shop.
                        if (mArrSectionShop.size() != 0) {
                            boolean isHasSection = false;
                            int nSectionPosition = 0;
                            //檢查 mArrSectionShop 的 INDEX, 與shopData的 no 是否相同
                            for (int j = 0; j < mArrSectionShop.size(); j++) {
                                if (mArrSectionShop.get(j).getCategory_md_no().equals(shopData.getCategory_md_no())) {
                                    nSectionPosition = j;
                                    isHasSection = true;
                                    break;
                                }
                            }
                            if (isHasSection) {
                                mArrSectionShop.get(nSectionPosition).getArrShop().add(shopData);
                            } else {
                                setSectionShop(shopData);
                            }
                        } else {
                            setSectionShop(shopData);
                        }
                    }
                }
            }
            // If every shop lacked a category name, the section list is empty and initSearchList
            // shows the empty text.
            initSearchList(mArrSectionShop);
        } else {
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws one list container from scratch with count rows; count must not exceed
     * mArrShop.size(), or get(i) throws.
     */
    private void initList(final ArrayList<CommShopListItem> mArrShop, LinearLayout mLl_Shop, LinearLayout mLl_ShopAdd, TextView mTv_ShopEmpty, int count) {
        //附近商店 或 導覽商店
        if (mArrShop.size() > 0) {
            mLl_ShopAdd.setVisibility(View.VISIBLE);
            mTv_ShopEmpty.setVisibility(View.GONE);
            // Clearing first means toggling expand/collapse replaces the rows instead of appending
            // duplicates.
            mLl_ShopAdd.removeAllViews();
            for (int i = 0; i < count; i++) {
                final View view = View.inflate(this, R.layout.row_shop_search_list, null);
                mLl_ShopAdd.addView(view);
                TextView mTv_Name = (TextView) view.findViewById(R.id.tv_shop_search_list_name);
                TextView mTv_Distance = (TextView) view.findViewById(R.id.tv_shop_search_list_distance);

                final CommShopListItem shopData = mArrShop.get(i);
                if (shopData != null) {
                    // The row stores its index so the shared click code can look the shop up
                    // again; a null entry leaves an inflated row with no text and no listener.
                    view.setTag(i);
                    mTv_Name.setText(shopData.getPoi_name());
                    mTv_Distance.setText(shopData.getDistance());
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int select = (int) v.getTag();
                            Intent intent = new Intent();
                            // The cast needs CommShopListItem to be Parcelable; the caller
                            // receives the chosen shop with RESULT_OK and this screen closes.
                            intent.putExtra("SELECT_SHOP", (Parcelable) mArrShop.get(select));
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                }
            }
        } else {
            mTv_ShopEmpty.setVisibility(View.VISIBLE);
            mLl_ShopAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the category tags before setting a new adapter, which is built from the same section
     * list that onFragmentClick(i, j) indexes.
     */
    private void initSearchList(ArrayList<SectionShopListItem> mArrSectionShop) {
        if (mArrSectionShop.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);
            initCategoryList(mArrSectionShop);
            ShoppingSpotSearchListAdapter adapter = new ShoppingSpotSearchListAdapter(this, R.layout.row_shopping_spot_search_section, mArrSectionShop);
            mRecyclerView.setAdapter(adapter);
        } else {
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps j and i to a section index as j + i*2, e.g. j = 1, i = 2 gives 5; pos must be below the
     * section count. Tapping the text scrolls the RecyclerView to that position.
     */
    private void setCategory(int j, int i, TextView mTextView) {
        final int pos = j + i*2;
        mTextView.setText(Html.fromHtml(mArrSectionShop.get(pos).getCategory_md_name()));
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.getLayoutManager().scrollToPosition(pos);
            }
        });
    }

    /**
     * One tag per section, in section order, labelled with the category name.
     */
    private void initCategoryList(final ArrayList<SectionShopListItem> arr) {
        // 將分類畫面做imfomation
        if(arr.size() > 0) {
            String[] tags = new String[arr.size()];
            for(int i = 0; i < arr.size(); i++) {
                String name = arr.get(i).getCategory_md_name();
                tags[i] = name;
            }
            mTagGroup.setTags(tags);
            mTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(String tag) {
                    // Matches the tapped tag by name and takes the first section that has it, so
                    // two categories with the same name always lead to the earlier one.
                    for (int j = 0; j < arr.size(); j++) {
                        String title = arr.get(j).getCategory_md_name();
                        if (title.equals(tag)) {
                            nPos  = j;
                            break;
                        }
                    }
                    // The scroll target is the section index plus one, e.g. the third tag (j = 2)
                    // scrolls to position 3.
                    mRecyclerView.getLayoutManager().scrollToPosition((nPos+1));
                }
            });
        }
    }

    /**
     * Back also returns RESULT_OK, but the extra is an empty String instead of a shop, so the
     * caller sees the same key with no selection.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("SELECT_SHOP", "");
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // An empty query does nothing here, unlike the keyboard search action, which reloads
            // browse mode.
            case R.id.ib_search:
                KeyboardHelper.hideKeyboard(ShoppingSpotSearchList.this, v);
                strShopName = mClearSearchEditText.getCustomText();
                if (strShopName.length() > 0) {
                    mLl_SearchShop.setVisibility(View.VISIBLE);
                    mNestedScrollView.setVisibility(View.GONE);
                    loadData();
                }
                break;
            // Restores browse layout and clears the field; this branch does not call loadData
            // itself.
            case R.id.btn_clear:
                mLl_SearchShop.setVisibility(View.GONE);
                mNestedScrollView.setVisibility(View.VISIBLE);
                mClearSearchEditText.textClear();
                break;
            case R.id.ll_shopping_spot_search_list_near_shop:
                // The selected state of the header records whether the list is expanded; collapsed
                // draws at most three rows, expanded draws all of them.
                if (mLl_NearShop.isSelected()) {
                    mLl_NearShop.setSelected(false);
                    mIv_NearShopArrow.setBackgroundResource(R.drawable.drop_arrow);
                    mTv_NearShopArrow.setText(R.string.s6765);
                    initList(mArrShopList, mLl_NearShop, mLl_NearShopAdd, mTv_NearShopEmpty,  mArrShopList.size() > 3 ? 3 : mArrShopList.size());
                } else {
                    mLl_NearShop.setSelected(true);
                    mIv_NearShopArrow.setBackgroundResource(R.drawable.up_arrow);
                    mTv_NearShopArrow.setText(R.string.s998);
                    initList(mArrShopList, mLl_NearShop, mLl_NearShopAdd, mTv_NearShopEmpty,  mArrShopList.size());
                }
                break;
            case R.id.ll_shopping_spot_search_list_tour_shop:
                if (mLl_TourShop.isSelected()) {
                    mLl_TourShop.setSelected(false);
                    mIv_TourShopArrow.setBackgroundResource(R.drawable.drop_arrow);
                    mTv_TourShopArrow.setText(R.string.s6765);
                    initList(mArrTourShopList, mLl_TourShop, mLl_TourShopAdd, mTv_TourShopEmpty, mArrTourShopList.size() > 3 ? 3 : mArrTourShopList.size());
                } else {
                    mLl_TourShop.setSelected(true);
                    mIv_TourShopArrow.setBackgroundResource(R.drawable.up_arrow);
                    mTv_TourShopArrow.setText(R.string.s998);
                    initList(mArrTourShopList, mLl_TourShop, mLl_TourShopAdd, mTv_TourShopEmpty, mArrTourShopList.size());
                }
                break;
            // Same empty result as onBackPressed, then finishes.
            case R.id.btn_back:
                Intent intent = new Intent();
                intent.putExtra("SELECT_SHOP", "");
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * i is the section index and j the shop's index inside that section; both refer to
     * mArrSectionShop as last built.
     */
    @Override
    public void onFragmentClick(int i, int j) {
        Intent intent = new Intent();
        intent.putExtra("SELECT_SHOP", (Parcelable) mArrSectionShop.get(i).getArrShop().get(j));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The remaining listener overloads have no effect on this screen.
     */
    @Override
    public void onFragmentClick(int mIndex) {}

    @Override
    public void onFragmentClick(int mIndex, int mPosition, Object extension) {}

    @Override
    public void onFragmentClick(String type, String passType) {}

    @Override
    public void onFragmentClick(int mIndex, Object extension) {}

    @Override
    public void onFragmentClick(int mIndex, String... extension) {}

    @Override
    public void onFragmentClick(String type, ArrayList<CustomPictureItem> pictures) {}

    /**
     * Both branches reload: an empty query switches back to browse mode, a non-empty one to search
     * mode. Returning false leaves the editor's default handling of the action in place.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardHelper.hideKeyboard(ShoppingSpotSearchList.this, v);
            strShopName = mClearSearchEditText.getCustomText();
            if (TextUtils.isEmpty(strShopName)) {
                mLl_SearchShop.setVisibility(View.GONE);
                mNestedScrollView.setVisibility(View.VISIBLE);
                loadData();
            } else {
                mLl_SearchShop.setVisibility(View.VISIBLE);
                mNestedScrollView.setVisibility(View.GONE);
                loadData();
            }
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing only shows the clear button and starts no search; emptying the field resets the
        // query, restores browse mode and reloads.
        if (s.length() > 0) {
            mClearSearchEditText.btn_clear.setVisibility(View.VISIBLE);
        } else {
            mClearSearchEditText.btn_clear.setVisibility(View.INVISIBLE);
            strShopName = "";
            mLl_SearchShop.setVisibility(View.GONE);
            mNestedScrollView.setVisibility(View.VISIBLE);
            loadData();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
