/*
 * Shows a drugstore screen: one request fetches coupons, regions, brands and shops, the first
 * coupon fills a header card, and the shops are listed nearest first. After that the shop list is
 * only re-sorted, filtered, mapped or updated in memory. mArrShopList keeps the full server list
 * and mArrShopFilter the current filter result. Every sort, map, wish and redraw path uses the
 * filtered list when it is non-empty and otherwise the full list. onAttach must set mAct before
 * onCreate hands it to Glide, and onCreateView binds every view before loadData starts the request
 * whose callbacks use them.
 */
package com.seldafen.surf.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.adapter.item.CouponListItem;
import com.seldafen.surf.app.common.SortDistance;
import com.seldafen.surf.app.common.SortShopRank;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.CustomGridManager;
import com.seldafen.surf.brand.adapter.item.BrandListItem;
import com.seldafen.surf.coupon.RecommendCouponView;
import com.seldafen.surf.fragment.adapter.DrugstoreListAdapter;
import com.seldafen.surf.fragment.adapter.item.DrugstoreListResponse;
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
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives view clicks directly and acts as the Retrofit callback for the drugstore list request;
 * wish results come back through onCustomResponse2 and onCustomFailure2.
 */
public class DrugstoreListFragment extends BaseFragment implements View.OnClickListener, Callback<DrugstoreListResponse> {
    private AppCompatActivity mAct;
    private RecyclerView mRecyclerView;
    private ImageView mIv_Thumbnail;
    private TextView mTv_Date, mTv_Benefit, mTv_Empty, mTv_Name, mTv_Shop, mTv_Category, mTv_CurrStatusName, mTv_ListCnt;
    private View mView_Coupon, mView_Progressbar;
    private ArrayList<CouponListItem> mArrCouponList;
    /**
     * mArrShopFilter is null when no filter is active, so a null or empty value makes every caller
     * fall back to mArrShopList.
     */
    private ArrayList<CommShopListItem> mArrShopList, mArrShopFilter;
    private ArrayList<RegionItem> mArrRegion;
    private ArrayList<BrandListItem> mArrBrandList;
    private DrugstoreListAdapter mAdapter;
    private RequestManager mRequestManager;
    private ShopFilterItem mShopFilterItem;
    private String strCodeNo = "", strSortName = "";
    /**
     * nPos is the chosen sort index (0 distance, 1 recommended) and ticks the popup entry; nValue
     * is the row index of the last wish tap, read again when the wish reply arrives.
     */
    private int nPos = 0, nValue = 0;
    /**
     * Makes the grid layout manager get installed only on the first non-empty list; later redraws
     * swap only the adapter.
     */
    private boolean isFirst = true;

    public DrugstoreListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mAct stays null when the host is not an AppCompatActivity, and nearly every later call
        // depends on it.
        if(context instanceof AppCompatActivity) mAct = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing "NO" argument leaves strCodeNo as an empty string, which is still sent with
        // the request.
        Bundle args = getArguments();
        if( args != null ) {
            /* code no */
            strCodeNo = args.getString("NO", "");

            /* 매장 리스트 */
            if( mArrShopList == null ) { mArrShopList = new ArrayList<CommShopListItem>(); }
        }

        // One RequestManager tied to the activity serves both the coupon thumbnail and every
        // adapter row.
        mRequestManager = Glide.with(mAct);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* Inflate the layout for this fragment */
        View view = inflater.inflate( R.layout.fragment_drugstore_list, container, false );
        mRecyclerView = view.findViewById(R.id.recycleView_drugstore_list);
        mView_Progressbar = view.findViewById( R.id.progressBar_drugstore_list );

        /* 리스트 없을 시 */
        mTv_Empty          = view.findViewById(R.id.tv_chempist_coupon_empty);

        mTv_CurrStatusName = view.findViewById(R.id.tv_custom_current_status_name);       /* 현재 픽업지역 / 정렬기준 */
        mTv_ListCnt        = view.findViewById(R.id.tv_custom_current_status_list_cnt);   /* 리스트 갯수 */

        View view_current_status = view.findViewById(R.id.view_current_status);
        view_current_status.setVisibility(View.VISIBLE);
        View btn_map = view.findViewById(R.id.btn_custom_bottom_map);
        btn_map.setOnClickListener(this);

        initTopView(view);
        // The default label matches the distance sort that onResponse applies to fresh data.
        strSortName = getString(R.string.s6688); /* 거리순 */

        // A plain vertical manager holds the list until initList installs CustomGridManager.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mAct, LinearLayout.VERTICAL, false));
        // Called last so the progress bar, header and list views exist before any callback touches
        // them.
        loadData();

        return view;
    }

    private void initTopView(View v) {
        View view_bottom_gap = v.findViewById(R.id.view_bottom_gap);  /* scroll top 이용 */
        mView_Coupon = v.findViewById(R.id.view_coupon);              /* 쿠폰 */
        mTv_Benefit  = v.findViewById(R.id.tv_coupon_list_benefit);   /* benefit */
        mTv_Name     = v.findViewById(R.id.tv_coupon_list_name);      /* poi name */
        mTv_Shop     = v.findViewById(R.id.tv_coupon_list_shop);      /* 제휴 매장 */
        mTv_Date     = v.findViewById(R.id.tv_coupon_list_date);      /* 사용 가능 날짜 */
        mTv_Category = v.findViewById(R.id.tv_coupon_list_category);  /* 분류 */
        mIv_Thumbnail = v.findViewById(R.id.iv_coupon_list_thumbnail);/* 썸네일 이미지 */

        ImageView imageView = v.findViewById( R.id.iv_coupon_list_tour_favor );

        view_bottom_gap.setVisibility(View.VISIBLE);
        imageView.setVisibility( View.GONE );

        mView_Coupon.setOnClickListener(this);
        imageView.setOnClickListener( this );
    }

    /* 드럭스토어 리스트 data 받기 */
    private void loadData() {
        mView_Progressbar.setVisibility(View.VISIBLE);

        // Offline, no request is made: the progress bar is hidden, a toast is shown and the
        // current lists stay as they are.
        if (NetworkUtils.isConnected(mAct)) {
            String strCountry      = config.getCityNo(mAct);
            // The language code is upper-cased before sending, for example "ko" becomes "KO".
            String strLanguage     = new AppController().getLangCode(mAct).toUpperCase();  /* ko, en, zh... */
            String strCurrency     = config.getCityLang(mAct);
            String strUserNo       = config.getLoginInfo(mAct).getNo();
            String strUserLat      = config.getLat(mAct);
            String strUserLng      = config.getLng(mAct);

            Call<DrugstoreListResponse> call = apiService.getDrugstoreList(strCountry, strLanguage, strCurrency, strUserNo, strUserLat, strUserLng, strCodeNo);
            // Asynchronous; the result lands in onResponse or onFailure on this fragment.
            call.enqueue(this);
        }
        else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(mAct, getString(R.string.s5143), Toast.LENGTH_SHORT).show();  /* 네트워크 연결여부를 확인하여 주십시요. */
        }
    }

    /* 쿠폰 data 받기 */
    public void makeInfo(CouponListItem item) {
        // A null item leaves the header card unchanged.
        if( item != null ) {
            mTv_Benefit.setText(item.getBenefit());

            // getPoi_name must not be null, since length() is called on it directly.
            if( item.getPoi_name().length() > 0 ) {
                mTv_Name.setVisibility(View.VISIBLE);
                mTv_Name.setText(item.getPoi_name());
            }
            else mTv_Name.setVisibility(View.GONE);

            // A null or empty shop count is shown as "0".
            if( TextUtils.isEmpty(item.getShop_cnt()) ) mTv_Shop.setText("0"); /* 제휴 매장 */
            else mTv_Shop.setText(item.getShop_cnt());

            // The label and expiry are joined with " /", so a label "Valid" and expiry
            // "2024.12.31" show "Valid /2024.12.31".
            String strDate = getString(R.string.s6915) + " /" + item.getExpiration_date();   /* 유효기간 */
            mTv_Date.setText(strDate);

            // The class colour must be a string Color.parseColor accepts, such as "#RRGGBB", or it
            // throws IllegalArgumentException.
            mTv_Category.setBackgroundColor(Color.parseColor(item.getClass_color()));  /* 카테고리 배경색상 */
            mTv_Category.setText(item.getCategory_name());                             /* 카테고리 */

            // Without a logo URL, the thumbnail keeps whatever image it held.
            if( TextUtils.isEmpty(item.getLogo_url()) == false ) {
                mRequestManager.load(item.getLogo_url()).into(mIv_Thumbnail);    /* glide 이용하여 이미지 전달 */
            }
        }
    }

    /* 화면 init */
    private void initList(ArrayList<CommShopListItem> arrShopList) {
        // The count is set before the size check, so an empty list still shows "0" beside the
        // empty message.
        mTv_ListCnt.setText(String.valueOf(arrShopList.size()));

        if( arrShopList.size() > 0 ) {
            setPoiCurrentStatus(mShopFilterItem, mTv_CurrStatusName, strSortName);  /* 현재 픽업지역 / 정렬기준 setting */

            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);

            // A new adapter is built on every call, so each sort or filter redraws the whole list
            // from the given array.
            mAdapter = new DrugstoreListAdapter(mAct, R.layout.row_drugstore_list, arrShopList, false, mRequestManager);
            mRecyclerView.setAdapter(mAdapter);

            /* 아답터지정(mAdapter) layout manager 지정(GridLayoutManager), SpanSizeLookup 지정(item 마다 spansize 지정) */
            if( isFirst ) {
                // Span count 1 keeps one shop per row, with item span sizes decided through the
                // adapter.
                CustomGridManager gridLayoutManager = new CustomGridManager( mAct, 1, mAdapter );
                mRecyclerView.setLayoutManager(gridLayoutManager);
                isFirst = false;
            }

            mAdapter.hideFooter();
        }
        else {
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    private void setSortShopList(Comparator<CommShopListItem> comparator) {
        // Sorts in place whichever list is on screen, so the following initList shows the new
        // order.
        if( !TypeHelper.isNullOrEmpty(mArrShopFilter) ) Collections.sort(mArrShopFilter, comparator);
        else if( !TypeHelper.isNullOrEmpty(mArrShopList) ) Collections.sort(mArrShopList, comparator);
    }

    public void onPopupWindowClick(CommItem item, int pos) {
        nPos = pos;

        // An index other than 0 or 1 leaves the order unchanged but still updates the label.
        if( pos == 0 ) setSortShopList(new SortDistance());   /* 거리순 */
        else if( pos == 1 ) setSortShopList(new SortShopRank());   /* 추천순 */

        // The label is stored before the redraw because initList passes it to setPoiCurrentStatus.
        strSortName = item.getName();  /* 거리순 / 추천순 */

        if( !TypeHelper.isNullOrEmpty(mArrShopFilter) ) initList(mArrShopFilter);
        else if( !TypeHelper.isNullOrEmpty(mArrShopList) ) initList(mArrShopList);
    }

    public void onClickHandler(View v) {
        switch( v.getId() ) {
            case R.id.ll_drugstore_shop_list_tour_favor:  /* wish 선택 */
                // The view's tag must hold an Integer row index into the list on screen, or the
                // cast fails; it is kept in nValue for the reply.
                nValue = (int)v.getTag();
                if( !TypeHelper.isNullOrEmpty(mArrShopFilter) ) setWishShop(mArrShopFilter.get(nValue));
                else if( !TypeHelper.isNullOrEmpty(mArrShopList) ) setWishShop(mArrShopList.get(nValue));
                break;
            case R.id.tv_custom_current_status_sort_btn:      /* 정렬 */
                ArrayList<CommItem> arrItem = new ArrayList<CommItem>();
                // The entry matching nPos is marked as selected, so the popup shows the active
                // sort.
                arrItem.add(new CommItem("", getString(R.string.s6688), nPos == 0 ? true : false));  /* 거리순 */
                arrItem.add(new CommItem("", getString(R.string.s4629), nPos == 1 ? true : false));  /* 추천순 */
                setPopupWindow(mAct, v, arrItem);
                break;
            case R.id.tv_custom_current_status_filter_btn:    /* filter */
                // The filter screen opens only once shop data has loaded, and it gets the region
                // and brand lists plus the current filter so it can restore the last selection.
                if( !TypeHelper.isNullOrEmpty(mArrShopList) ) {
                    Intent intent1 = new Intent(mAct, ShopFilter.class);
                    intent1.putExtra("REGION_LIST", mArrRegion);
                    intent1.putExtra("BRAND_LIST", mArrBrandList);
                    intent1.putExtra("SHOP_FILTER", mShopFilterItem);
                    intent1.putExtra("SHOP_FILTER_SET", "56242:56243:56245:56244:56246");     /* 픽업지점/할인/제휴매장/결제/지역/브랜드 */
                    // Request code 20 is what onActivityResult checks to read the chosen filter.
                    startActivityForResult(intent1, 20);
                    mAct.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                }
            default:
                break;
        }
    }

    @Override
    public void onClick( View v ) {
        switch( v.getId() ) {
            case R.id.btn_custom_bottom_map:                 /* map */
                // The map receives the same list the user sees, filtered or full.
                if( !TypeHelper.isNullOrEmpty(mArrShopFilter) ) goCustomShopMap(mArrShopFilter, "333", getString(R.string.s6810));
                else if( !TypeHelper.isNullOrEmpty(mArrShopList) ) goCustomShopMap(mArrShopList, "333", getString(R.string.s6810));
                break;
            case R.id.view_coupon:    /* 가능한 쿠폰 */
                // With no coupons, a tap on the header does nothing; otherwise it opens the first
                // coupon, the one makeInfo rendered.
                if( mArrCouponList == null || mArrCouponList.isEmpty() ) break;
                Intent intent1 = new Intent(mAct, RecommendCouponView.class);
                intent1.putExtra("NO", mArrCouponList.get(0).getCoupon_no());
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked, so any return with request code 20 and non-null data applies
        // a filter.
        if( requestCode == 20 && data != null ) {
            mShopFilterItem = data.getParcelableExtra("SHOP_FILTER");  /* filter item */

            if (mShopFilterItem != null) {
                // When every field matches these values, the filter counts as cleared: the
                // filtered list is dropped and the full list is shown again. Each getter compared
                // here must not return null.
                if (mShopFilterItem.getStrRegionNo().equals("0") &&
                        mShopFilterItem.getdDistance() == 0 &&
                        mShopFilterItem.getStrUseTaxFree().equals("1") == false && mShopFilterItem.getStrUseCard().equals("1") == false && mShopFilterItem.getStrUseUnionPay().equals("1") == false &&
                        mShopFilterItem.getStrUseAliPay().equals("1") == false && mShopFilterItem.getStrUseWeChatPay().equals("1") == false &&
                        mShopFilterItem.getStrCouponAllShop().equals("1") &&
                        mShopFilterItem.getStrBrandNo().length() == 0
                ) {
                    mArrShopFilter = null;
                    initList(mArrShopList);
                }
                else {
                    mArrShopFilter = new ArrayList<CommShopListItem>();
                    // The filtered list is whatever setShopFilterResult2 returns; the fresh list
                    // passed in is just its target. An empty result shows the empty message.
                    mArrShopFilter = ShopFilterResult.setShopFilterResult2(mArrShopFilter, mArrShopList, mShopFilterItem);

                    initList(mArrShopFilter);
                }
            }
        }
    }

    @Override
    public void onResponse(Call<DrugstoreListResponse> call, Response<DrugstoreListResponse> response) {
        // The progress bar is hidden before the checks, so it disappears on error bodies too.
        mView_Progressbar.setVisibility(View.GONE);

        // Every list is reset first, so an unsuccessful or empty response leaves empty lists
        // rather than data from an earlier request.
        mArrCouponList = new ArrayList<CouponListItem>();
        mArrRegion     = new ArrayList<RegionItem>();
        mArrBrandList  = new ArrayList<BrandListItem>();
        mArrShopList   = new ArrayList<CommShopListItem>();

        if(response.isSuccessful()) {
            DrugstoreListResponse param = response.body();

            if( param != null ) {
                // The response getters may return null; coupons are null-checked just below and
                // shops through isNullOrEmpty.
                mArrCouponList = param.getCoupon_list();   /* 쿠폰 */
                mArrRegion     = param.getRegion_list();   /* 지역 */
                mArrBrandList  = param.getBrand_list();    /* 브랜드 */
                mArrShopList   = param.getShop_list();     /* 매장 */

                /* 쿠폰 */
                if( mArrCouponList != null ) {
                    if (mArrCouponList.size() > 0) makeInfo(mArrCouponList.get(0));
                    else mView_Coupon.setVisibility(View.GONE);
                }
                else {
                    mView_Coupon.setVisibility(View.GONE);
                }

                /* list init */
                if( !TypeHelper.isNullOrEmpty(mArrShopList) ) {
                    // Fresh data is always sorted by distance, matching the default label set in
                    // onCreateView.
                    Collections.sort(mArrShopList, new SortDistance());   /* 거리순 */
                    initList(mArrShopList);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<DrugstoreListResponse> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();

        // The message comes from mAct because the failure can arrive after the request was sent
        // from a view that is no longer shown.
        Toast.makeText(mAct, mAct.getString(R.string.s2218), Toast.LENGTH_SHORT).show();  /* 해당 기능을 처리하는 중에 네트워크 연결 실패하였습니다. */
    }

    @Override
    public void onCustomResponse2(Call<CodeItem> call, Response<CodeItem> response, String strNo) {
        // The base handler runs first, before the progress bar is hidden and the row is updated.
        super.onCustomResponse(call, response);
        mView_Progressbar.setVisibility(View.GONE);

        if( response.isSuccessful() ) {
            CodeItem dataRes = response.body();

            if( dataRes != null ) {
                String strCode = dataRes.getCode();
                // Only a body code of exactly "200" updates the row; getCode must not be null
                // here.
                if( strCode.equals("200") ) {
                    // nValue still holds the row index from the tap that started this wish
                    // request.
                    if( !TypeHelper.isNullOrEmpty(mArrShopFilter) ) setIsWishShop(mArrShopFilter, strNo, nValue);
                    else if( !TypeHelper.isNullOrEmpty(mArrShopList) ) setIsWishShop(mArrShopList, strNo, nValue);

                    // A full refresh redraws the wish icon; mAdapter exists because a wish tap is
                    // only possible on a drawn list.
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onCustomFailure2(Call<CodeItem> call, Throwable t) {
        super.onCustomFailure(call, t);
        // A failed wish request leaves the row's wish state unchanged.
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
    }
}
