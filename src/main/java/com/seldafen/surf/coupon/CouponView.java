/*
 * Shows one coupon's details and the shops where it can be used, switching between an info
 * fragment and a shop list in the same screen. onCreate reads the TYPE and NO extras and calls
 * loadData, whose response stores mCouponViewItem and opens the info fragment via
 * changeFragment(4). The use-shop button calls changeFragment(100), which fetches the shop list
 * with this activity as the Retrofit callback; onResponse stores the region and shop lists and
 * initList draws them. The filter screen's result builds mArrShopFilter, and the sort popup and
 * wish toggles act on it whenever it is non-empty, otherwise on mArrShopList. Wish requests go
 * through BaseActivity and report back through the onCustom* callbacks.
 */
package com.seldafen.surf.coupon;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnFragmentReplaceListener;
import com.seldafen.surf.Main.activity.OnPopupWindowClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.app.common.SortDistance;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.coupon.adapter.item.CouponShopListResponse;
import com.seldafen.surf.coupon.adapter.item.CouponViewItem;
import com.seldafen.surf.fragment.CouponViewFragment;
import com.seldafen.surf.fragment.adapter.CouponUserShopListAdapter;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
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
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponView extends BaseActivity implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener,
        OnFragmentReplaceListener, OnPopupWindowClickListener, Callback<CouponShopListResponse> {

    /**
     * Glide request manager tied to this activity's lifecycle; used to load the coupon's top image
     * into the thumbnail.
     */
    private RequestManager mRequestManager;

    /**
     * mView_Tab_2 holds the sort and filter header; it is visible only in shop-list mode
     * (changeFragment case 100).
     */
    private View mView_Progressbar, mView_Tab_2;
    private NestedScrollView mNestedScrollView;
    private RecyclerView mRecyclerView;
    private Button mBtn_Info, mBtn_UseShop, mBtn_GoLink;

    private TextView mTv_Title;
    private ImageButton mIb_Bottom, mIb_TourFavor;
    private ImageView mIv_Thumbnail;

    /**
     * Null until loadData gets a response; it becomes the info fragment's argument and is updated
     * in place when the coupon wish flag changes.
     */
    private CouponViewItem mCouponViewItem;
    private CouponUserShopListAdapter mAdapter;

    // 정렬
    private TextView mTv_CurrStatusName, mTv_ListCnt;
    /**
     * Region list from the shop-list response; it is handed to the ShopFilter screen so the user
     * can pick a region.
     */
    private ArrayList<RegionItem> mArrRegion;
    private ArrayList<CommShopListItem> mArrShopList;                                                   // 전체 리스트
    /**
     * Subset of mArrShopList chosen by the current filter. Every list operation here checks this
     * list first and uses it when non-empty, so adapter positions match the list the user sees.
     */
    private ArrayList<CommShopListItem> mArrShopFilter;
    /**
     * Filter criteria returned by ShopFilter; it is sent back on the next open so the previous
     * choices are shown again.
     */
    private ShopFilterItem mShopFilterItem;

    /**
     * strSortName is set to the default sort label in initView and replaced by the label picked in
     * the sort popup.
     */
    private String strCouponNo = "", strSortName = "";
    /**
     * nType comes from the TYPE extra, and 240 changes back navigation; nPos is the chosen sort
     * index; nValue is the row index of the last tapped shop favor checkbox, which
     * onCustomResponse2 reads.
     */
    private int nType = 0, nPos = 0, nValue = 0; // 현재 선택된 소팅 포지션

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window.setStatusBarColor exists only from API 21, hence the version check before tinting
        // the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        // The layout must be set before initTab and initView, since both look up views by id.
        setContentView(R.layout.activity_coupon_view);
        initTab();

        initView();

        // Without extras no coupon number is known, so no request is made.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();

            // getInt returns 0 when TYPE is absent, which keeps the default back behaviour.
            nType = bundle.getInt("TYPE");
            strCouponNo = bundle.getString("NO", "");

            loadData();
        }
    }

    //region Contents
    private void initTab() {
        mTv_CurrStatusName = findViewById(R.id.tv_custom_current_status_name);
        mTv_ListCnt = findViewById(R.id.tv_custom_current_status_list_cnt);
        findViewById(R.id.view_current_status).setVisibility(View.VISIBLE);
    }

    private void initView() {
        mRequestManager = Glide.with(this);
        mView_Progressbar = findViewById(R.id.view_progress_circular);
        mView_Tab_2 = findViewById(R.id.view_tab_2);

        mNestedScrollView = findViewById(R.id.NestedScrollView_coupon_info);
        mRecyclerView = findViewById(R.id.recyclerview_coupon_user_shop_list);

        mTv_Title = findViewById(R.id.tv_coupon_view_title);

        mBtn_Info = findViewById(R.id.btn_coupon_view_info);
        mBtn_UseShop = findViewById(R.id.btn_coupon_view_use_shop);
        mBtn_GoLink = findViewById(R.id.btn_coupon_view_go_link);

        mIb_Bottom = findViewById(R.id.ib_coupon_view_bottom);
        mIb_TourFavor = findViewById(R.id.ib_coupon_view_tour_favor);

        mIv_Thumbnail = findViewById(R.id.iv_coupon_view_thumbnail);

        AppBarLayout appBarLayout = findViewById(R.id.appbarlayot);
        appBarLayout.addOnOffsetChangedListener(this);
        findViewById(R.id.ll_coupon_view_back).setOnClickListener(this);

        // Default sort label; it is also the only entry offered by the sort popup.
        strSortName = getString(R.string.s6688);

        // A grid with one span lays the shops out as a single vertical column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        mIb_Bottom.setOnClickListener(this);

        mBtn_Info.setOnClickListener(this);
        mBtn_UseShop.setOnClickListener(this);
        mBtn_GoLink.setOnClickListener(this);
        mIb_TourFavor.setOnClickListener(this);
    }

    // 쿠폰 정보 가저오기
    private void loadData() {
        // Both the response and failure paths hide the progress bar, as does the offline branch.
        if (NetworkUtils.isConnected(this)) {
            apiService.getPublicCouponView(strCouponNo, new AppController().getLangCode(this).toUpperCase(),
                    config.getCityLang(this), config.getCityNo(this), config.getLoginInfo(this).getNo()
            ).enqueue(new Callback<ArrayList<CouponViewItem>>() {
                @Override
                public void onResponse(Call<ArrayList<CouponViewItem>> call, Response<ArrayList<CouponViewItem>> response) {
                    mView_Progressbar.setVisibility(View.GONE);
                    if (response.isSuccessful() && response.body() != null) {
                        // Only the first element of the returned list is used as the coupon.
                        mCouponViewItem = response.body().get(0);

                        if (mCouponViewItem != null) {
                            mTv_Title.setText(mCouponViewItem.getLogo_title());

                            if (!TextUtils.isEmpty(mCouponViewItem.getTop_file_url())) {
                                mRequestManager.load(mCouponViewItem.getTop_file_url()).into(mIv_Thumbnail);
                            }
                            // The info fragment is opened only once the coupon has been received,
                            // because the coupon object is its argument.
                            changeFragment(4);
                            // Normalises the wish flag so any value other than "1" counts as "0";
                            // for example "2" becomes "0" and the favor button is unselected.
                            String strFavorYn = mCouponViewItem.getIs_wish_coupon().equals("1") ?
                                    mCouponViewItem.getIs_wish_coupon() : "0";

                            mIb_TourFavor.setSelected(strFavorYn.equals("1"));
                        }
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<CouponViewItem>> call, Throwable t) {
                    mView_Progressbar.setVisibility(View.GONE);
                    t.printStackTrace();
                    Toast.makeText(CouponView.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    // 쿠폰 : 사용가능 매장
    private void loadUseShopData() {
        // The progress bar is shown here and hidden again in onResponse, onFailure or the offline
        // branch.
        mView_Progressbar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isConnected(this)) {
            // The request uses the coupon number, language, login number, city and current
            // latitude and longitude; enqueue(this) routes the result to this class's onResponse
            // and onFailure.
            retrofit.create(APIService.class).getPublicCouponShopList(strCouponNo, new AppController().getLangCode(this).toUpperCase(),
                    config.getLoginInfo(CouponView.this).getNo(), config.getCityNo(CouponView.this),
                    config.getCityLang(CouponView.this), 0, config.getLat(CouponView.this),
                    config.getLng(CouponView.this)).enqueue(this);
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    // 쿠폰 사용가능 매장 : 정렬 & 찜 등록 리스트 갱신
    private void initList(ArrayList<CommShopListItem> arrList) {
        // The count is shown even when it is zero; only a non-empty list refreshes the status
        // label and shows the recycler.
        mTv_ListCnt.setText(String.valueOf(arrList.size()));

        if (arrList.size() > 0) {
            setPoiCurrentStatus(mShopFilterItem, mTv_CurrStatusName, strSortName);

            mRecyclerView.setVisibility(View.VISIBLE);
            // A new adapter is built on every call, so a sort, a filter change or a reload
            // replaces the displayed list completely; onCustomResponse2 refreshes this adapter
            // after a shop wish change.
            mAdapter = new CouponUserShopListAdapter(this, R.layout.row_shop_list, arrList, false);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
    }
    //endregion

    //region Fragment
    private void changeFragment(int nTab) {
        // Tab 4 is the coupon info view and tab 100 is the shop list; any other value changes
        // nothing.
        switch (nTab) {
            case 4:
                mNestedScrollView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                mView_Tab_2.setVisibility(View.GONE);
                mIb_Bottom.setVisibility(View.GONE);

                Bundle bundle4 = new Bundle();
                bundle4.putParcelable("COUPON_LIST", mCouponViewItem);
                CouponViewFragment couponViewFragment = new CouponViewFragment();
                couponViewFragment.setArguments(bundle4);

                // The fragment carries the coupon under "COUPON_LIST" and is placed through
                // BaseActivity's switchFragment.
                switchFragment(couponViewFragment);
                break;
            case 100: // [쿠폰 & 쿠폰 : 매장전체]
                mNestedScrollView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mView_Tab_2.setVisibility(View.VISIBLE);
                mIb_Bottom.setVisibility(View.VISIBLE);
                // The shop list is fetched from the network each time this tab is chosen, and the
                // response replaces mArrShopList.
                loadUseShopData();
                break;
        }
    }
    //endregion

    //region @Overide
    @Override
    public void onBackPressed() {
        // When opened with type 240, back relaunches CustomCouponList with CLEAR_TOP before the
        // normal back handling finishes this screen.
        if (nType == 240) {
            Intent intent = new Intent(this, CustomCouponList.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles clicks from the shop rows' favor checkboxes and from the sort and filter header.
     */
    public void onClickHandler(View view) {
        switch (view.getId()) {
            case R.id.cb_shop_list_favor:
                // Each favor checkbox's tag holds its row position. It is kept in nValue so the
                // wish response can update the same item later.
                nValue = (int) view.getTag();

                // The filtered list is used first because, when it is non-empty, it is the one the
                // adapter shows, so the tag position indexes it.
                if (!TypeHelper.isNullOrEmpty(mArrShopFilter)) {
                    setWishShop(mArrShopFilter.get(nValue), "");
                } else if (!TypeHelper.isNullOrEmpty(mArrShopList)) {
                    setWishShop(mArrShopList.get(nValue), "");
                }
                break;
            case R.id.tv_shop_map_list_filter:
                ArrayList<CommItem> mArrItems = new ArrayList<>();
                // The popup offers one sort entry, shown as checked while nPos is 0.
                mArrItems.add(new CommItem("", getString(R.string.s6688), nPos == 0));
                setPopupWindow(this, view, mArrItems);
                break;
            case R.id.tv_shop_map_list_range:
                Intent intentFilter = new Intent(this, ShopFilter.class);
                intentFilter.putExtra("REGION_LIST", mArrRegion);
                intentFilter.putExtra("SHOP_FILTER", mShopFilterItem);
                // Request code 20 is the one onActivityResult handles for the filter result.
                startActivityForResult(intentFilter, 20);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_coupon_view_tour_favor:
                // BaseActivity sends the coupon wish request, and its answer arrives in
                // onCustomResponse.
                setWishCoupon(mCouponViewItem, strCouponNo);
                break;
            case R.id.btn_coupon_view_info:
                mBtn_Info.setBackgroundColor(getResources().getColor(R.color.color_ff7200));
                mBtn_Info.setTextColor(Color.WHITE);

                mBtn_UseShop.setBackgroundResource(R.drawable.bottom_btn_border);
                mBtn_UseShop.setTextColor(getResources().getColor(R.color.color_ff7200));

                // In info mode the map button is hidden and the external link button is shown; the
                // use-shop branch below does the opposite.
                mIb_Bottom.setVisibility(View.GONE);
                mBtn_GoLink.setVisibility(View.VISIBLE);

                changeFragment(4);
                break;
            case R.id.btn_coupon_view_use_shop:
                mBtn_UseShop.setBackgroundColor(getResources().getColor(R.color.color_ff7200));
                mBtn_UseShop.setTextColor(Color.WHITE);

                mBtn_Info.setBackgroundResource(R.drawable.bottom_btn_border);
                mBtn_Info.setTextColor(getResources().getColor(R.color.color_ff7200));

                mIb_Bottom.setVisibility(View.VISIBLE);
                mIb_Bottom.setSelected(false);

                mBtn_GoLink.setVisibility(View.GONE);

                changeFragment(100);
                break;
            case R.id.ll_coupon_view_back:
                if (nType == 240) {
                    Intent intent = new Intent(this, CustomCouponList.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.ib_coupon_view_bottom:
                // Opens the shop map with the filtered shops when a filter is active, otherwise
                // with all loaded shops, titled with the coupon's logo title.
                mIb_Bottom.setSelected(true);
                mIb_Bottom.setBackgroundResource(R.drawable.btn_shopmap_type03);
                if (!TypeHelper.isNullOrEmpty(mArrShopFilter)) {
                    goCustomShopMap(mArrShopFilter, mCouponViewItem.getLogo_title());
                } else if (!TypeHelper.isNullOrEmpty(mArrShopList)) {
                    goCustomShopMap(mArrShopList, mCouponViewItem.getLogo_title());
                }
                break;
            case R.id.btn_coupon_view_go_link:
                if (mCouponViewItem == null)
                    break;
                // A view_manager_yn of "0" opens the coupon's link externally, "1" opens
                // CouponShopView with the coupon number, and any other value does nothing.
                if (mCouponViewItem.getView_manager_yn().equals("0")) {
                    if (mCouponViewItem.getClink().length() > 0) {
                        // Links containing ".pdf" are opened with the PDF MIME type so a document
                        // viewer is chosen; if no app can handle it, the exception is caught and
                        // nothing opens.
                        if (mCouponViewItem.getClink().contains(".pdf")) {
                            Uri uri = Uri.parse(mCouponViewItem.getClink());
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(uri, "application/pdf");
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Other links open as a browsable VIEW intent on the parsed URI.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setData(Uri.parse(mCouponViewItem.getClink()));
                            startActivity(intent);
                        }
                    }
                }
                if (mCouponViewItem.getView_manager_yn().equals("1")) {
                    Intent intent = new Intent(this, CouponShopView.class);
                    intent.putExtra("NO", strCouponNo);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 20:
                // resultCode is not checked, so any returned intent that carries a SHOP_FILTER is
                // applied.
                if (data != null && data.getParcelableExtra("SHOP_FILTER") != null) {
                    mShopFilterItem = data.getParcelableExtra("SHOP_FILTER");

                    boolean blnTaxFree = mShopFilterItem.getStrUseTaxFree().equals("1"),
                            blnCard = mShopFilterItem.getStrUseCard().equals("1"),
                            blnUnionPay = mShopFilterItem.getStrUseUnionPay().equals("1"),
                            blnAliPay = mShopFilterItem.getStrUseAliPay().equals("1"),
                            blnWeChatPay = mShopFilterItem.getStrUseWeChatPay().equals("1");

                    // Region "0", distance 0 and no payment option ticked mean "no filter": the
                    // filtered list is emptied so every later lookup falls back to the full list,
                    // and the full list is redrawn.
                    if (mShopFilterItem.getStrRegionNo().equals("0") && mShopFilterItem.getdDistance() == 0D &&
                            !blnTaxFree && !blnCard && !blnUnionPay && !blnAliPay && !blnWeChatPay) {
                        if (mArrShopFilter != null)
                            mArrShopFilter.clear();

                        initList(mArrShopList);
                    } else {
                        mArrShopFilter = new ArrayList<>();
                        // ShopFilterResult picks from the full shop list the shops matching the
                        // criteria and puts them into the new list, which then becomes the active
                        // list.
                        mArrShopFilter = ShopFilterResult.setShopFilterResult(mArrShopFilter, mArrShopList, mShopFilterItem);
                        initList(mArrShopFilter);
                    }
                }
                break;
        }
    }
    //endregion
    private void setSortShopList(Comparator<CommShopListItem> comparator) {
        // Sorts the active list in place, using the filtered list when it is non-empty and
        // otherwise the full list.
        if (!TypeHelper.isNullOrEmpty(mArrShopFilter)) {
            if (mArrShopFilter.size() > 0)
                Collections.sort(mArrShopFilter, comparator);
        } else {
            if (mArrShopList.size() > 0)
                Collections.sort(mArrShopList, comparator);
        }
    }

    /**
     * Required by OnFragmentReplaceListener; this screen takes no action on fragment replace
     * events.
     */
    @Override
    public void onFragmentReplace(String fragmentTag, String strBody) {

    }

    @Override
    public void onFragmentReplace(String keyTag, ArrayList<?> obj) {

    }

    @Override
    public void onFragmentReplace(Object object) {

    }

    @Override
    public void onFragmentReplace(String fragmentTag) {

    }

    @Override
    public void onPopupWindowClick(CommItem item, int position) {
        // Position 0 sorts by distance with SortDistance; other positions keep the current order
        // but still update the label and redraw.
        nPos = position;
        switch (nPos) {
            case 0:
                setSortShopList(new SortDistance());
                break;
        }
        strSortName = item.getName();
        // Redraws whichever list is active so the new order and the sort label appear.
        if (!TypeHelper.isNullOrEmpty(mArrShopFilter)) {
            initList(mArrShopFilter);
        } else if (!TypeHelper.isNullOrEmpty(mArrShopList)) {
            initList(mArrShopList);
        }
    }

    /**
     * Required by OnPopupWindowClickListener; these overloads are not used by this screen.
     */
    @Override
    public void onPopupWindowClick(CommItem item, int position, int nPos) {

    }

    @Override
    public void onPopupWindowClick(MenuPanItem item, int position, int nPos) {

    }

    @Override
    public void onResponse(Call<CouponShopListResponse> call, Response<CouponShopListResponse> response) {
        mView_Progressbar.setVisibility(View.GONE);

        // The region list is reset before the response is checked, so an unsuccessful call leaves
        // an empty region list rather than the previous one.
        mArrRegion = new ArrayList<>();
        if (response.isSuccessful()) {
            CouponShopListResponse result = response.body();
            if (result != null) {
                mArrRegion = result.getRegion_list();
                mArrShopList = result.getList();

                // The full list is drawn on load; an existing filter subset is not applied here.
                initList(mArrShopList);
            }
        }
    }

    @Override
    public void onFailure(Call<CouponShopListResponse> call, Throwable t) {
        // Only the progress bar is hidden on failure; the shop lists keep their previous contents.
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
    }

    @Override
    public void onCustomResponse(Call<CodeItem> call, Response<CodeItem> response, String type) {
        // The base handler runs first, then the progress bar is hidden.
        super.onCustomResponse(call, response);
        mView_Progressbar.setVisibility(View.GONE);

        if (response.isSuccessful()) {
            CodeItem result = response.body();
            // Only a body whose code is "200" changes the coupon wish state.
            if (result != null && result.getCode().equals("200")) {
                // type "1" sets the coupon's wish flag to "0" and any other type sets it to "1";
                // the favor button's selected state then follows the flag.
                if (type.equals("1")) {
                    mCouponViewItem.setIs_wish_coupon("0");
                } else {
                    mCouponViewItem.setIs_wish_coupon("1");
                }

                mIb_TourFavor.setSelected(mCouponViewItem.getIs_wish_coupon().equals("1"));
            }
        }
    }

    @Override
    public void onCustomFailure(Call<CodeItem> call, Throwable t) {
        super.onCustomFailure(call, t);
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
    }

    /**
     * Answer to a shop wish request started from the favor checkbox in onClickHandler.
     */
    @Override
    public void onCustomResponse2(Call<CodeItem> call, Response<CodeItem> response, String type) {
        super.onCustomResponse(call, response);
        mView_Progressbar.setVisibility(View.GONE);

        if (response.isSuccessful()) {
            CodeItem result = response.body();
            if (result != null && result.getCode().equals("200")) {
                // setIsWishShop updates the item at nValue in the active list, the same list and
                // index chosen when the checkbox was tapped, then the adapter redraws.
                if (!TypeHelper.isNullOrEmpty(mArrShopFilter)) {
                    setIsWishShop(mArrShopFilter, type, nValue);
                } else if (!TypeHelper.isNullOrEmpty(mArrShopList)) {
                    setIsWishShop(mArrShopList, type, nValue);
                }

                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCustomFailure2(Call<CodeItem> call, Throwable t) {
        // Hides the progress bar after a failed shop wish request; the shop lists are left
        // unchanged.
        super.onCustomFailure(call, t);
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The title appears only when the app bar is fully collapsed, that is when the offset's
        // magnitude equals the total scroll range; with a range of 300, an offset of -300 shows it
        // and -299 hides it.
        if (Math.abs(i) - appBarLayout.getTotalScrollRange() == 0) {
            mTv_Title.setVisibility(View.VISIBLE);
        } else {
            mTv_Title.setVisibility(View.GONE);
        }
    }
}
