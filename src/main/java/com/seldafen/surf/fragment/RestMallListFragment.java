/*
 * Shows a list of shops fetched from the server for the configured city and location, and lets the
 * user sort, filter, favourite them and open them on a map. loadData sends the request with this
 * fragment as the Retrofit callback. onResponse stores the region and shop lists, builds a
 * deduplicated category list, applies the default sort and renders through initList. The filter
 * screen's result, under request code 20, either clears or rebuilds mArrMallFilter. Sorting,
 * favouriting and the map button act on mArrMallFilter when it holds items and otherwise on
 * mArrMallFilter's source, mArrRecommendMall.
 */
package com.seldafen.surf.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.app.common.SortDistance;
import com.seldafen.surf.app.common.SortShop;
import com.seldafen.surf.app.common.SortShopName;
import com.seldafen.surf.app.common.SortShopRank;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.fragment.adapter.RestMallListAdapter;
import com.seldafen.surf.fragment.adapter.item.RecommendShopListResponse;
import com.seldafen.surf.mall.MallFinder;
import com.seldafen.surf.map.CustomShopMap;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.ShopFilter;
import com.seldafen.surf.shop.ShopFilterResult;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.RegionItem;
import com.seldafen.surf.shop.adapter.item.ShopFilterItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.ToastHelper;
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
 * Acts as the click listener for its own map button and as the callback of the shop list request;
 * favourite results arrive through onCustomResponse2 and onCustomFailure2.
 */
public class RestMallListFragment extends BaseFragment implements View.OnClickListener, Callback<RecommendShopListResponse> {

    private View                            mView_Progressbar;

    /**
     * Set only when the host is an AppCompatActivity; onCreate, loadData and the intents below all
     * use it, so another host type would leave them with null.
     */
    private AppCompatActivity               mAct;
    private RequestManager                  mRequestManager;

    private RecyclerView                    mRecyclerView;

    // 현재 카테고리 정보 및 리스트 정보
    private TextView                        mTv_CurrStatusName;
    private TextView                        mTv_ListCnt;
    private TextView                        mTv_Empty;

    /**
     * Label of the active sort order, shown beside the list count by initList.
     */
    private String                          strSortName     = "";

    /**
     * Index of the selected sort order; it starts at 2 so the tick falls on the entry whose
     * comparator, SortShop, onResponse applies first.
     */
    private int                             nPos            = 2;

    /**
     * Filter returned by the filter screen; null until one is returned, and sent back so that
     * screen opens with the previous choices.
     */
    private ShopFilterItem                  mShopFilterItem;
    private ArrayList<CommItem>             mArrCategory;
    private ArrayList<RegionItem>           mArrRegion;

    /**
     * Full list from the server, null until a successful response with a body arrives.
     */
    private ArrayList<CommShopListItem>     mArrRecommendMall;
    /**
     * Filtered subset, null when no filter is active or after a reset; whenever it is empty, the
     * actions below fall back to the full list.
     */
    private ArrayList<CommShopListItem>     mArrMallFilter;

    private RestMallListAdapter             mAdapter;

    /**
     * Brand number from the BRAND_NO argument, sent with the list request; it stays empty when no
     * arguments are given.
     */
    private String                          strBrandNo      = "";
    /**
     * Row position of the last favourite tap, kept so setIsWishShop changes the same row when the
     * server answers.
     */
    private int                             nValue          = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof AppCompatActivity) {
            mAct                = (AppCompatActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arg = getArguments();
        if (arg != null) {
            strBrandNo      = arg.getString("BRAND_NO", "");
        }

        // Needs mAct from onAttach, which runs before onCreate.
        mRequestManager     = Glide.with(mAct);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view               = inflater.inflate(R.layout.fragment_recommend_rest_mall_list, container, false);

        mRecyclerView           = (RecyclerView) view.findViewById(R.id.recycleView_recommend_mall_list);
        mView_Progressbar       = view.findViewById(R.id.progressbar);
        mTv_CurrStatusName      = (TextView) view.findViewById(R.id.tv_custom_current_status_name);
        mTv_ListCnt             = (TextView) view.findViewById(R.id.tv_custom_current_status_list_cnt);
        mTv_Empty               = (TextView) view.findViewById(R.id.tv_empty);

        view.findViewById(R.id.view_current_status).setVisibility(View.VISIBLE);
        view.findViewById(R.id.btn_custom_bottom_map).setOnClickListener(this);

        // Matches nPos 2, so the status label agrees with the default sort before any popup
        // choice.
        strSortName             = getString(R.string.s7005);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mAct, RecyclerView.VERTICAL, false));

        loadData();

        return view;
    }

    // 리스트 불러오기
    private void loadData() {
        mView_Progressbar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isConnected(mAct)) {
            APIService service  = retrofit.create(APIService.class);
            // The call runs asynchronously and answers in onResponse or onFailure, both of which
            // hide the progress bar shown above.
            Call<RecommendShopListResponse> call       = service.getRestMallList(
                    config.getCityNo(mAct),
                    new AppController().getLangCode(mAct).toUpperCase(),
                    config.getCityLang(mAct),
                    config.getLat(mAct),
                    config.getLng(mAct),
                    config.getLoginInfo(mAct).getNo(),
                    1,
                    strBrandNo
            );
            call.enqueue(this);
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            ToastHelper.showToast(mAct, getString(R.string.s5143));
        }
    }

    // 업종 리스트에 적용할 수 있도록 세팅
    private void setCategory() {
        // Builds mArrCategory with each category_md_no once, in first-seen order; for shops in
        // categories A, B, A it holds A then B. Shops with an empty category name are skipped, and
        // an empty or null shop list leaves mArrCategory unchanged.
        if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
            mArrCategory       = new ArrayList<>();
            for (int i = 0; i < mArrRecommendMall.size(); i++) {
                CommShopListItem item           = mArrRecommendMall.get(i);

                if (!item.getCategory_name().equals("")) {
                    // 첫 항목은 차후 비교를 위해 무조건 카테고리 리스트에 추가해주고 시작
                    if (i != 0) {
                        // 두개 이상부터는 기존 카테고리의 no와 비교하여 포함되어있는지 확인
                        boolean blnPass         = true;
                        for (int j = 0; j < mArrCategory.size(); j++) {
                            if (mArrCategory.get(j).getNo().equals(item.getCategory_md_no())) {
                                blnPass         = false;
                                break;
                            }
                        }

                        // 업종 카테고리 리스트에 아직 포함되어있지 않는 업종이다
                        if (blnPass) {
                            mArrCategory.add(new CommItem(item.getCategory_md_no(), item.getCategory_name()));
                        }
                    } else {
                        mArrCategory.add(new CommItem(item.getCategory_md_no(), item.getCategory_name()));
                    }
                }
            }
        }
    }

    // 리스트 세팅값
    private void initList(ArrayList<CommShopListItem> arrList) {
        // The count and status label update even for an empty list, so a filter that matches
        // nothing shows 0 and the empty text.
        mTv_ListCnt.setText(String.valueOf(arrList.size()));
        setPoiCurrentStatus(mShopFilterItem, mTv_CurrStatusName, strSortName);

        if (arrList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);

            // A new adapter is built on every call; mAdapter stays null until a non-empty list has
            // been shown.
            mAdapter        = new RestMallListAdapter(mAct, R.layout.row_recommend_mall_list, arrList, false, mRequestManager);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    // 필터링이 적용된 리스트가 있으면 해당 리스트를, 없으면 전체 리스트를 대상으로 정렬 수행
    private void setSortShopList(Comparator<CommShopListItem> comparator) {
        // Sorts in place, so the list later passed to initList, the map and favourite handling is
        // already in the new order.
        if (!TypeHelper.isNullOrEmpty(mArrMallFilter)) {
            Collections.sort(mArrMallFilter, comparator);
        } else {
            if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
                Collections.sort(mArrRecommendMall, comparator);
            }
        }
    }

    /**
     * Stores the chosen index and sorts with the matching comparator: 0 distance, 1 rank, 2
     * SortShop, 3 name. Any other index leaves the order unchanged but still uses the item's name
     * as the label.
     */
    public void onPopupWindowClick(CommItem item, int nPos) {
        this.nPos           = nPos;
        switch (nPos) {
            case 0:
                setSortShopList(new SortDistance());
                break;
            case 1:
                setSortShopList(new SortShopRank());
                break;
            case 2:
                setSortShopList(new SortShop());
                break;
            case 3:
                setSortShopList(new SortShopName());
                break;
            default:
                break;
        }
        strSortName         = item.getName();

        // 필터 적용된 리스트 우선 적용
        if (!TypeHelper.isNullOrEmpty(mArrMallFilter)) {
            initList(mArrMallFilter);
        } else {
            if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
                initList(mArrRecommendMall);
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    public void onClickHandler(View v) {
        switch (v.getId()) {
            case R.id.ll_bottom_sheet_2_sort:
                // The entries follow the same order as the cases in onPopupWindowClick, and each
                // is flagged as selected when it matches nPos.
                ArrayList<CommItem> arrSort        = new ArrayList<>();
                arrSort.add(new CommItem("", getString(R.string.s6688), nPos == 0));
                arrSort.add(new CommItem("", getString(R.string.s6976), nPos == 1));
                arrSort.add(new CommItem("", getString(R.string.s7005), nPos == 2));
                arrSort.add(new CommItem("", getString(R.string.s1874), nPos == 3));
                setPopupWindow(mAct, v, arrSort);
                break;

            case R.id.ll_bottom_sheet_2_filter:
                Intent intent       = new Intent(mAct, ShopFilter.class);

                // Region and category lists come from the last response and setCategory;
                // mShopFilterItem and mArrCategory may still be null here.
                intent.putExtra("REGION_LIST",      mArrRegion);
                intent.putExtra("CATEGORY_LIST",    mArrCategory);
                intent.putExtra("SHOP_FILTER",      mShopFilterItem);
                intent.putExtra("SHOP_FILTER_SET",  "56242:56243:56235:56246");
                // Request code 20 is the one onActivityResult handles.
                startActivityForResult(intent, 20);
                mAct.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                break;

            case R.id.ll_recommend_mall_list_tour_favor:
                // The row's tag must hold its Integer position in the list currently shown.
                nValue          = (int) v.getTag();
                if (!TypeHelper.isNullOrEmpty(mArrMallFilter)) {
                    setWishMall(mArrMallFilter.get(nValue));
                } else {
                    if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
                        setWishMall(mArrRecommendMall.get(nValue));
                    }
                }
                break;

            default:  break;
        }
    }

    /**
     * Passes whichever list is in effect, so a filtered view shows only the filtered shops on the
     * map.
     */
    private void goCustomMallMap(ArrayList<CommShopListItem> arrItem) {
        Intent intent       = new Intent(mAct, CustomShopMap.class);
        intent.putExtra("NAME",         getString(R.string.s7313));
        intent.putExtra("TYPE",         402);
        intent.putExtra("SHOP_LIST",    arrItem);
        startActivity(intent);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_custom_mall_finder:
                startActivity(new Intent(mAct, MallFinder.class));
                break;

            case R.id.btn_custom_bottom_map:
                // With no shops loaded, the button does nothing.
                if (!TypeHelper.isNullOrEmpty(mArrMallFilter)) {
                    goCustomMallMap(mArrMallFilter);
                } else {
                    if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
                        goCustomMallMap(mArrRecommendMall);
                    }
                }
                break;

            default: break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 20:
                // No data means the filter screen closed without a result, so the current list is
                // kept.
                if (data == null) {
                    break;
                }
                mShopFilterItem     =  data.getParcelableExtra("SHOP_FILTER");

                if (mShopFilterItem != null) {
                    // 필터값이 초기화가 되었다면,
                    boolean blnReset        = mShopFilterItem.getStrRegionNo().equals("1") &&
                            mShopFilterItem.getdDistance()                  == 0 &&
                            !mShopFilterItem.getStrUseTaxFree().equals("1") &&
                            !mShopFilterItem.getStrUseCard().equals("1") &&
                            !mShopFilterItem.getStrUseUnionPay().equals("1") &&
                            !mShopFilterItem.getStrUseAliPay().equals("1") &&
                            !mShopFilterItem.getStrUseWeChatPay().equals("1") &&
                            mShopFilterItem.getStrCouponAllShop().equals("1") &&
                            mShopFilterItem.getStrCategoryNo().length()       == 0;


                    if (blnReset) {
                        // Clearing the filter makes later sort, map and favourite actions use the
                        // full list again.
                        mArrMallFilter         = null;
                        initList(mArrRecommendMall);
                    } else {
                        mArrMallFilter         = new ArrayList<>();
                        // The list returned by setShopFilterResult2 replaces the one passed in.
                        mArrMallFilter         = ShopFilterResult.setShopFilterResult2(mArrMallFilter, mArrRecommendMall, mShopFilterItem);
                        initList(mArrMallFilter);
                    }
                }

                break;

            default:
                break;
        }
    }

    // ------------------------------------------------------------------------
    //  가맹점 리스트 인터페이스 콜백 함수
    // ------------------------------------------------------------------------
    @Override
    public void onResponse(Call<RecommendShopListResponse> call, Response<RecommendShopListResponse> response) {
        mView_Progressbar.setVisibility(View.GONE);

        // Reset first, so the filter screen receives a non-null, possibly empty, region list even
        // when the response fails or has no body. In that case mArrRecommendMall keeps its old
        // value and the list is not redrawn.
        mArrRegion          = new ArrayList<>();

        if(response.isSuccessful()){
            RecommendShopListResponse resItem 	= response.body();
            if (resItem != null) {
                mArrRegion	            = resItem.getRegion_list();              // 지역 리스트
                mArrRecommendMall       = resItem.getShop_list();                // 가맹점 리스트

                // Categories are built before sorting, and the SortShop order matches the starting
                // nPos and label.
                setCategory();
                setSortShopList(new SortShop());
                initList(mArrRecommendMall);
            }
        }
    }

    @Override
    public void onFailure(Call<RecommendShopListResponse> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);

        t.printStackTrace();
        // Only hides the progress bar and reports the failure; the lists keep their previous
        // contents.
        Toast.makeText(mAct, mAct.getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setIsWishShop(ArrayList<CommShopListItem> arrItem, String strFlag) {
        // Flips the favourite flag of row nValue: a flag of "1" sets is_tour_shop to "0", and any
        // other flag sets it to "1". arrItem must be the same list the row index was taken from.
        if (strFlag.equals("1")) {
            arrItem.get(nValue).setIs_tour_shop("0");
        } else {
            arrItem.get(nValue).setIs_tour_shop("1");
        }
    }

    // ------------------------------------------------------------------------
    //  즐겨찾기 인터페이스 콜백 함수
    // ------------------------------------------------------------------------
    @Override
    public void onCustomResponse2(Call<CodeItem> call, Response<CodeItem> response, String strFlag) {
        super.onCustomResponse(call, response);

        mView_Progressbar.setVisibility(View.GONE);

        if(response.isSuccessful()){
            CodeItem resItem 	= response.body();
            if (resItem != null) {
                // Only a body code of "200" changes the flag; other codes or an unsuccessful
                // response leave the list untouched.
                if (resItem.getCode().equals("200")) {
                    if (!TypeHelper.isNullOrEmpty(mArrMallFilter)) {
                        setIsWishShop(mArrMallFilter, strFlag);
                    } else {
                        if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
                            setIsWishShop(mArrRecommendMall, strFlag);
                        }
                    }
                    // Redraws through the adapter last built by initList.
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onCustomFailure2(Call<CodeItem> call, Throwable t) {
        super.onCustomFailure(call, t);

        // Hides the progress bar without changing any favourite flag.
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
    }
}
