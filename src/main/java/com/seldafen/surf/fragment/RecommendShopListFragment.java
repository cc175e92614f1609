/*
 * Shows a paged list of recommended shops fetched from a web API, filtered and sorted by values
 * the user picks, and loads the next page of 20 when the list is scrolled to its bottom. The
 * filter and sort string fields are sent with every request, and each successful response is
 * appended to mArrRecommendShopList. initList then builds the adapter on page 1 or refreshes it on
 * later pages. Changing the sort or returning from the filter screen clears the list and restarts
 * at page 1 through initLoadData. onAttach must run before onCreate, because Glide and every
 * request use the attached activity as their context.
 */
package com.seldafen.surf.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.OnFragmentReplaceListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.ClearSearchEditText;
import com.seldafen.surf.app.widget.CustomGridManager;
import com.seldafen.surf.fragment.adapter.RecommendShopListAdapter;
import com.seldafen.surf.fragment.adapter.item.RecommendShopListResponse;
import com.seldafen.surf.shop.ShopFilter;
import com.seldafen.surf.shop.ShopSearchList;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.RegionItem;
import com.seldafen.surf.shop.adapter.item.ShopFilterItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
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
 * Also acts as its own click, editor-action and Retrofit callback listener, so list requests
 * report back to onResponse and onFailure.
 */
public class RecommendShopListFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener, Callback<RecommendShopListResponse> {

    private AppCompatActivity mAct;
    private View mView_Progressbar;

    private CustomGridManager mCustomGridManager;
    private ClearSearchEditText mClearSearchEditText;

    private RecyclerView mRecyclerView;
    private RecommendShopListAdapter mAdapter;

    private TextView mTv_CurrStatusName, mTv_ListCnt, mTv_Empty;
    private ShopFilterItem mShopFilterItem;

    private ArrayList<RegionItem> mArrRegion;
    private ArrayList<RegionItem> mArrCategory;
    private ArrayList<CommShopListItem> mArrRecommendShopList;

    /**
     * Request filters, where an empty string means the filter is not applied; onActivityResult
     * fills them from the filter screen's result.
     */
    private String strDeNo = "";
    private String strDeName = "";
    private String strDistance = "";
    private String strUseTax = "";
    private String strUseCard = "";
    private String strUseAliPay = "";
    private String strUseWeChatPay = "";
    private String strUseUnionPay = "";
    private String strCategory_md_no = "";
    /**
     * Either "distance" or "rank", set by onPopupWindowClick from the popup position.
     */
    private String strOrderBy = "distance";

    private String strSortName = "";
    /**
     * "0" when the all-shop coupon option was chosen, "1" for registered shops; if neither option
     * is "1" the previous value stays.
     */
    private String strCouponYn = "";

    /**
     * 1-based page being requested; the scroll listener advances it and cancelPageLoad rolls it
     * back if that page's request fails.
     */
    private int nPageNo = 1;
    /**
     * Set in onResponse from the total count at 20 rows per page.
     */
    private int nTotalPage = 0;
    /**
     * Row the list scrolls to when the adapter is rebuilt; moves by 20 in step with nPageNo.
     */
    private int nStartRow = 0;
    /**
     * Selected sort index, used to mark the checked entry when the sort popup is rebuilt.
     */
    private int nPos = 0;
    /**
     * Index of the row whose wish state is being changed, read again in onCustomResponse2 to
     * update that same row.
     */
    private int nValue = 0;
    /**
     * Replaced by the "TYPE" argument when arguments exist; the value 100 adds the region list to
     * the filter screen and changes the map title.
     */
    private int nType = 380;

    /**
     * Starts true, so the scroll listener cannot request a page until initList has handled the
     * first response.
     */
    private boolean isLoading = true;
    private boolean isFirst = true;
    /**
     * Set in onResponse and passed to the adapter only when page 1 is built.
     */
    private boolean isShowFooter = false;

    private OnFragmentReplaceListener onFragmentReplaceListener;

    private RequestManager mRequestManager;

    public RecommendShopListFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle != null){
            nType = bundle.getInt("TYPE");
            // The shop list is created only when arguments are present, and an existing list is
            // kept rather than replaced.
            if(mArrRecommendShopList == null)
                mArrRecommendShopList = new ArrayList<>();
        }

        mRequestManager = Glide.with(mAct);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof AppCompatActivity){
            mAct = (AppCompatActivity)context;
        }
        if(context instanceof OnFragmentReplaceListener){
            onFragmentReplaceListener = (OnFragmentReplaceListener)context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_shop_list, container, false);

        mRecyclerView = (RecyclerView)view.findViewById(R.id.recycleView_recommend_shop_list);
        mView_Progressbar = (View)view.findViewById(R.id.progress_bar);

        View view_current_status = (View)view.findViewById(R.id.view_current_status);
        mTv_Empty = (TextView)view.findViewById(R.id.tv_custom_warning);
        mTv_CurrStatusName = (TextView)view.findViewById(R.id.tv_custom_current_status_name);
        mTv_ListCnt = (TextView)view.findViewById(R.id.tv_custom_current_status_list_cnt);

        mClearSearchEditText = (ClearSearchEditText)view.findViewById(R.id.ClearSearchEditText_recommend_shop_list);

        View btn_custom_bottom_map = (View)view.findViewById(R.id.btn_custom_bottom_map);
        btn_custom_bottom_map.setOnClickListener(this);

        // The default sort label is the same string as the first, distance-sorted popup entry,
        // matching strOrderBy's default.
        strSortName = getString(R.string.s6688);
        view_current_status.setVisibility(View.VISIBLE);
        mTv_CurrStatusName.setVisibility(View.VISIBLE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mAct, LinearLayoutManager.VERTICAL, false));

        // Requests page 1 as soon as the views exist; the result arrives later in onResponse.
        loadData(true);

        //+ >>>>>>>>>> 검색 <<<<<<<<<<
        mClearSearchEditText.edit_text.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mClearSearchEditText.ib_search.setOnClickListener(this);
        mClearSearchEditText.btn_clear.setOnClickListener(this);
        mClearSearchEditText.edit_text.setOnEditorActionListener(this);
        //- >>>>>>>>>> 검색 <<<<<<<<<<

        return view;
    }

    /**
     * With no network it hides the progress bar, shows a toast and sends no request, so neither
     * onResponse nor onFailure runs.
     */
    private void loadData(boolean isShowProgress) {
        if(isShowProgress){
            mView_Progressbar.setVisibility(View.VISIBLE);
        }else{
            mView_Progressbar.setVisibility(View.GONE);
        }

        if(NetworkUtils.isConnected(mAct)){

            // Location, city and login values are read from config on every call, so each page
            // uses the current values.
            String strAdmCd = config.getCityNo(mAct);
            String strLang = new AppController().getLangCode(mAct).toUpperCase();
            String strCityInfoLang = config.getCityLang(mAct);
            String strClientLat = config.getLat(mAct);
            String strClientLng = config.getLng(mAct);
            String strMemNo = config.getLoginInfo(mAct).getNo();

            String strMdNo = strCategory_md_no;
            // The favourite and order flags are always sent empty from this screen.
            String strFavorYn = "";
            String strOrderYn = "";

            apiService.getRecommendShopList(strAdmCd, strLang, strCityInfoLang, strClientLat, strClientLng, strMemNo,
                    nPageNo, strDistance, strDeNo, strUseTax, strUseCard, strUseAliPay, strUseWeChatPay, strUseUnionPay, strMdNo, strOrderBy, strCouponYn, strFavorYn, strOrderYn)
                    .enqueue(this);

        }else{
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(mAct, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Drops every loaded row and goes back to page 1 so that new filter or sort values replace the
     * old results.
     */
    private void initLoadData(){
        if(mArrRecommendShopList.size() > 0){
            mArrRecommendShopList.clear();
        }
        nPageNo = 1;
        loadData(true);
    }

    /**
     * An empty list shows the empty-state text instead of the RecyclerView.
     */
    public void initList(ArrayList<CommShopListItem> arrCommShopListItem){

        if(arrCommShopListItem.size() > 0){

            setPoiCurrentStatus(mShopFilterItem, mTv_CurrStatusName, strSortName);

            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);

            // Only page 1 creates the adapter and attaches the scroll listener; later pages just
            // notify the existing adapter after onResponse has appended rows.
            if(nPageNo == 1) {
                mAdapter = new RecommendShopListAdapter(mAct, R.layout.row_recommend_shop_list, arrCommShopListItem, isShowFooter, mRequestManager);
                mRecyclerView.setAdapter(mAdapter);

                // With a single page there is nothing more to load, so the footer is hidden at
                // once.
                if(nPageNo == nTotalPage){
                    mAdapter.hideFooter();
                }

                setOnRecyclerViewScroll();
            }else{
                mAdapter.notifyDataSetChanged();
            }
        }else{
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
        // Clearing the flag re-enables the scroll listener for the next page.
        isLoading = false;
    }

    private void setOnRecyclerViewScroll(){
        mRecyclerView.scrollToPosition(nStartRow);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Load the next page once the list has been scrolled to the bottom
                if(mRecyclerView.canScrollVertically(-1) && !mRecyclerView.canScrollVertically(1) && nPageNo < nTotalPage && !isLoading){
                    nStartRow += 20;
                    nPageNo += 1;
                    isLoading = true;

                    if(nPageNo == nTotalPage){
                        mAdapter.hideFooter();
                    }

                    loadData(false);
                }
            }
        });
    }

    /**
     * Positions other than 0 and 1 keep the previous sort key but still take the new label and
     * reload.
     */
    public void onPopupWindowClick(CommItem item, int nPosition){
        nPos = nPosition;
        if(nPos == 0) {
            strOrderBy = "distance";
        }else if(nPos == 1){
            strOrderBy = "rank";
        }
        strSortName = item.getName();
        initLoadData();
    }

    /**
     * Row views carry their list index as the tag; the wish toggle is sent only when the list has
     * rows.
     */
    public void onClickHandler(View view){
        switch (view.getId()){
            case R.id.ll_recommend_shop_list_tour_favor : // 관심추가
            case R.id.ll_recommend_shop_list_tour_favor2 : // 관심추가
                nValue = (int)view.getTag();
                if(!TypeHelper.isNullOrEmpty(mArrRecommendShopList)){
                    setWishShop(mArrRecommendShopList.get(nValue));
                }
                break;
            // Builds the two-entry sort popup, checking the entry that matches nPos.
            case 2131297449 : // 정렬
                ArrayList<CommItem> arrSort = new ArrayList<>();
                arrSort.add(new CommItem("", getString(R.string.s6688), nPos == 0));
                arrSort.add(new CommItem("", getString(R.string.s4629), nPos == 1));
                setPopupWindow(mAct, view, arrSort);
                break;
            case 2131297450 : // 필터
                Intent intent = new Intent(mAct, ShopFilter.class);
                intent.putExtra("CATEGORY_MD_LIST", mArrCategory);
                if(nType == 100) intent.putExtra("REGION_LIST", mArrRegion);
                intent.putExtra("SHOP_FILTER", mShopFilterItem);
                intent.putExtra("SHOP_FILTER_SET", "56242:56243:56235:56244:56246");
                // Request code 20 is the one onActivityResult checks for the filter result.
                startActivityForResult(intent, 20);
                mAct.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                break;
        }
    }

    //+ >>>>>>>>>> 검색 <<<<<<<<<<
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_custom_bottom_map: // 지도
                // Type 100 uses a fixed title for the map; other types use the chosen region name,
                // which is empty when no region is set.
                if(nType == 100){
                    goCustomShopMap(mArrRecommendShopList, "", getString(R.string.s6909));
                }else{
                    goCustomShopMap(mArrRecommendShopList, "", strDeName);
                }

                break;
            // Opens the search screen with the current region and typed keyword, the same as the
            // keyboard search action in onEditorAction.
            case R.id.ib_search: // 검색
                KeyboardHelper.hideKeyboard(mAct, view);

                Intent intent = new Intent(mAct, ShopSearchList.class);
                intent.putExtra("DE_NO",strDeNo);
                intent.putExtra("KEYWORD", mClearSearchEditText.getCustomText());
                startActivity(intent);

                break;
            case R.id.btn_clear: // x버튼
                mClearSearchEditText.textClear();
                break;
        }
    }
    //- >>>>>>>>>> 검색 <<<<<<<<<<

    //+ >>>>>>>>>> 필터 <<<<<<<<<<
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code and the presence of data are checked; resultCode is not.
        if(requestCode == 20 && data != null){ //+ 필더 Return
            mShopFilterItem = (ShopFilterItem) data.getParcelableExtra("SHOP_FILTER");
            if(mShopFilterItem != null){
                mTv_CurrStatusName.setVisibility(View.VISIBLE);

                // A distance of 0 is sent as an empty string, so no distance limit is applied.
                if(mShopFilterItem.getdDistance() == 0){
                    strDistance = "";
                }else{
                    strDistance = String.valueOf(mShopFilterItem.getdDistance());
                }
                // Region number "1" clears the region filter and its name.
                if(mShopFilterItem.getStrRegionNo().equals("1")){
                    strDeNo = "";
                    strDeName = "";
                }else{
                    strDeNo = mShopFilterItem.getStrRegionNo();
                    strDeName = mShopFilterItem.getStrRegionName();
                }
                // When the value contains a comma, its first character is dropped, e.g. ",12"
                // becomes "12"; a result of "1" and any value without a comma both clear the
                // category.
                if(mShopFilterItem.getStrCategoryNo().contains(",")){
                    strCategory_md_no = mShopFilterItem.getStrCategoryNo().substring(1);
                    if(strCategory_md_no.equals("1")){
                        strCategory_md_no = "";
                    }
                }else{
                    strCategory_md_no = "";
                }
                strUseTax = mShopFilterItem.getStrUseTaxFree();
                strUseCard = mShopFilterItem.getStrUseCard();
                strUseAliPay = mShopFilterItem.getStrUseAliPay();
                strUseWeChatPay = mShopFilterItem.getStrUseWeChatPay();
                strUseUnionPay = mShopFilterItem.getStrUseUnionPay();

                String strCouponAllShop = mShopFilterItem.getStrCouponAllShop();
                String strCouponRegShop = mShopFilterItem.getStrCouponRegShop();

                if(strCouponAllShop.equals("1")){
                    strCouponYn = "0";
                }else if(strCouponRegShop.equals("1")){
                    strCouponYn = "1";
                }

                initLoadData();
            }
        }
    }
    //- >>>>>>>>>> 필터 <<<<<<<<<<

    @Override
    public boolean onEditorAction(TextView textView, int nActionId, KeyEvent keyEvent) {
        // Returning false lets the editor carry on with its default handling after the search
        // screen opens.
        if (nActionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardHelper.hideKeyboard(mAct, textView);

            Intent intent = new Intent(mAct, ShopSearchList.class);
            intent.putExtra("DE_NO",strDeNo);
            intent.putExtra("KEYWORD", mClearSearchEditText.getCustomText());
            startActivity(intent);
        }
        return false;
    }

    //+ >>>>>>>>>> 네트워크 <<<<<<<<<<
    @Override
    public void onResponse(Call<RecommendShopListResponse> call, Response<RecommendShopListResponse> response) {
        mView_Progressbar.setVisibility(View.GONE);

        // Reset before parsing, so they hold empty lists whenever the response is unusable.
        mArrRegion = new ArrayList<>();
        mArrCategory = new ArrayList<>();
        if(response.isSuccessful()){
            RecommendShopListResponse recommendShopListResponse = response.body();
            if(recommendShopListResponse != null){
                int total_cnt = Integer.valueOf(recommendShopListResponse.getMeta().getTotal());
                // Pages are the total divided by 20, rounded up: 45 gives 2 + 1 = 3 and 40 gives
                // 2. Any total under 20, including 0, gives one page and no footer.
                if(total_cnt < 20){
                    nTotalPage = 1;
                    isShowFooter = false;
                }else{
                    if(total_cnt % 20 == 0){
                        nTotalPage = total_cnt / 20;
                    }else{
                        nTotalPage = (total_cnt / 20) + 1;
                    }
                    isShowFooter = true;
                }

                mArrRegion = recommendShopListResponse.getRegion_list();
                mArrCategory = recommendShopListResponse.getCategory_list();
                // Rows are appended, so after page 2 the list holds pages 1 and 2 together.
                mArrRecommendShopList.addAll(recommendShopListResponse.getShop_list());

                // Shown as "total / loaded", e.g. "45 / 40" after two pages of a 45-shop result.
                String strCount = String.valueOf(total_cnt) + " / " + String.valueOf(mArrRecommendShopList.size());
                mTv_ListCnt.setText(strCount);

                // The host gets the page position as "page@@totalPages", e.g. "2@@3", along with
                // the full accumulated list.
                onFragmentReplaceListener.onFragmentReplace(String.valueOf(nPageNo) + "@@" + nTotalPage, mArrRecommendShopList);

                initList(mArrRecommendShopList);
            }else{
                cancelPageLoad();
            }
        }else{
            cancelPageLoad();
        }
    }

    @Override
    public void onFailure(Call<RecommendShopListResponse> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        Toast.makeText(mAct, mAct.getString(R.string.s2218), Toast.LENGTH_SHORT).show();
        cancelPageLoad();
    }

    /**
     * Undoes the page and row advance made by the scroll listener when that page failed, so the
     * next scroll to the bottom asks for the same page again; page 1 is never rolled back.
     */
    private void cancelPageLoad(){
        if(isLoading && nPageNo > 1){
            nPageNo -= 1;
            nStartRow -= 20;
        }
        isLoading = false;
    }

    @Override
    public void onCustomResponse2(Call<CodeItem> call, Response<CodeItem> response, String strType) {
        super.onCustomResponse(call, response);
        mView_Progressbar.setVisibility(View.GONE);
        if(response.isSuccessful()){
            CodeItem codeItem = response.body();
            if(codeItem != null){
                if(codeItem.getCode().equals("200")){ // 정상적으로 처리되었을 경우
                    if(strType.equals("1")){
                        mArrRecommendShopList.get(nValue).setIs_tour_shop("0");
                    }else{
                        mArrRecommendShopList.get(nValue).setIs_tour_shop("1");
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onCustomFailure2(Call<CodeItem> call, Throwable t) {
        super.onCustomFailure(call, t);
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
    }
    //- >>>>>>>>>> 네트워크 <<<<<<<<<<
}
