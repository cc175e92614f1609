/*
 * Loads the shops where one coupon can be used and shows them in a vertical RecyclerView, with a
 * count and a status line above it. onCreate reads the type, coupon number, filter and a starting
 * list from the arguments; onCreateView binds the views and calls loadData, and the asynchronous
 * reply in onResponse stores the regions and shops, hands the list to the host listener and
 * renders it through initList. The filter, sort, wish and map actions all use mArrShopFilter when
 * it has items and fall back to mArrShopList otherwise, so a null or empty mArrShopFilter means no
 * filter is active. The filter screen is opened with request code 20, which onActivityResult
 * matches. A wish toggle finishes in onCustomResponse2, which reuses the row index saved in
 * nValue.
 */
package com.seldafen.surf.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.OnFragmentReplaceListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.app.common.SortDistance;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.coupon.adapter.item.CouponShopListResponse;
import com.seldafen.surf.fragment.adapter.CouponUserShopListAdapter;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.ShopFilter;
import com.seldafen.surf.shop.ShopFilterResult;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.RegionItem;
import com.seldafen.surf.shop.adapter.item.ShopFilterItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.TypeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 쿠폰 발행 - 가맹점 리스트
 * */
public class CouponUseShopListFragment extends BaseFragment implements View.OnClickListener, Callback<CouponShopListResponse> {
    /**
     * Set in onAttach only when the host is an AppCompatActivity; it is the context for the
     * network check, layout manager, adapter, toasts and intents.
     */
    private AppCompatActivity mAct;
    /**
     * Set in onAttach only when the host implements the interface; it is told of the full list
     * after loading and of the filtered list after filtering.
     */
    private OnFragmentReplaceListener onFragmentReplaceListener;

    private RecyclerView mRecyclerView;

    private View mView_Progressbar;
    private TextView  mTv_Empty, mTv_CurrStatusName, mTv_ListCnt;

    /**
     * strSortName is the sort label shown in the status line; onCreateView sets it and a sort
     * popup choice replaces it.
     */
    private String strCouponNo = "", strSortName = "";

    /**
     * nType decides whether the map button shows, nPos is the chosen sort index, and nValue is the
     * position of the last tapped wish icon, read again when the wish reply arrives.
     */
    private int nType = 0, nPos = 0, nValue = 0;

    private CouponUserShopListAdapter mAdapter;
    /**
     * mArrShopList always holds the full result, and mArrShopFilter holds a filtered subset or is
     * null when no filter applies.
     */
    private ArrayList<CommShopListItem> mArrShopList, mArrShopFilter;
    private ArrayList<RegionItem> mArrRegion;
    private ShopFilterItem mShopFilterItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default, and mArrShopList stays null until a
        // reply arrives.
        Bundle bundle = getArguments();
        if(bundle != null){
            nType = bundle.getInt("TYPE");
            strCouponNo = bundle.getString("NO", "");
            mShopFilterItem = bundle.getParcelable("SELECT_CONDITION");

            // Falls back to an empty list so the size checks in the click handlers work before the
            // network reply.
            mArrShopList = bundle.getParcelableArrayList("SHOP_LIST");
            if(mArrShopList == null) mArrShopList = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_shop_list, container, false);

        mRecyclerView = view.findViewById(R.id.recycleView_coupon_shop_list);
        mView_Progressbar = view.findViewById(R.id.ll_progressbar);
        mTv_Empty = view.findViewById(R.id.tv_coupon_shop_list_empty);

        mTv_CurrStatusName = view.findViewById(R.id.tv_custom_current_status_name);
        mTv_ListCnt = view.findViewById(R.id.tv_custom_current_status_list_cnt);
        view.findViewById(R.id.view_current_status).setVisibility(View.VISIBLE);

        Button btn_Map = view.findViewById(R.id.btn_custom_bottom_map);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mAct, LinearLayoutManager.VERTICAL, false));

        // The label is set before the request starts so the status line has text when initList
        // runs from the reply.
        strSortName = getString(R.string.s6688);
        loadData();

        // The map button is shown only when the type argument is 320.
        if(nType == 320){
            btn_Map.setVisibility(View.VISIBLE);
        } else {
            btn_Map.setVisibility(View.GONE);
        }

        btn_Map.setOnClickListener(this);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if(context instanceof AppCompatActivity){
            mAct = (AppCompatActivity)context;
        }

        if (context instanceof OnFragmentReplaceListener) {
            onFragmentReplaceListener = (OnFragmentReplaceListener) context;
        }
    }

    /**
     * Sends one request, passing the upper-cased language code, the logged-in user number, the
     * city, the city language, a fixed 0 and the current latitude and longitude. The progress view
     * stays up until onResponse or onFailure hides it. When offline it is hidden at once and a
     * toast is shown.
     */
    private void loadData(){
        if(NetworkUtils.isConnected(mAct)){
            APIService service = retrofit.create(APIService.class);
            Call<CouponShopListResponse> call = service.getPublicCouponShopList(strCouponNo, new AppController().getLangCode(mAct).toUpperCase(), config.getLoginInfo(mAct).getNo(),
                    config.getCityNo(mAct), config.getCityLang(mAct), 0,  config.getLat(mAct), config.getLng(mAct));
            call.enqueue(this);
        }else{
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(mAct, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Always updates the count, even to 0. With items it refreshes the status line and builds a
     * new adapter for the given list, so a sort or filter change shows by swapping the adapter.
     * With no items it only shows the empty message and leaves mAdapter as it was.
     */
    private void initList(ArrayList<CommShopListItem> mArrShopFilter){
        mTv_ListCnt.setText(String.valueOf(mArrShopFilter.size()));

        if(mArrShopFilter.size() > 0){
            setPoiCurrentStatus(mShopFilterItem, mTv_CurrStatusName, strSortName);

            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);

            mAdapter = new CouponUserShopListAdapter(mAct, R.layout.row_shop_list, mArrShopFilter, false);
            mRecyclerView.setAdapter(mAdapter);
        }else{
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches by view id to the sort popup, the filter screen or a wish toggle.
     */
    public void onClickHandler(View view) {
        switch (view.getId()){
            case R.id.tv_dialog_sort_shop_list:
                ArrayList<CommItem> arrSort = new ArrayList<>();
                // There is one sort option, and it is checked when nPos is 0.
                arrSort.add(new CommItem("", getString(R.string.s6688), nPos == 0));

                setPopupWindow(mAct, view, arrSort);
                break;
            case R.id.tv_custom_bottom_filter:
                // The filter screen opens only after the list has shops, and gets the region list
                // and current filter. Its result returns under request code 20.
                if(mArrShopList.size() > 0){
                    Intent filterIntent = new Intent(mAct, ShopFilter.class);
                    filterIntent.putExtra("REGION_LIST", mArrRegion);
                    filterIntent.putExtra("SHOP_FILTER", mShopFilterItem);
                    filterIntent.putExtra("SHOP_FILTER_SET", "56242:56243:56244:56246");
                    startActivityForResult(filterIntent, 20);
                }
                break;
            case R.id.iv_shop_list_wish:
                // The tag holds the row position. It indexes the filtered list when one exists,
                // else the full list, which matches what initList is showing.
                nValue = (int)view.getTag();

                if(!TypeHelper.isNullOrEmpty(mArrShopFilter)){
                    setWishShop(mArrShopFilter.get(nValue));
                }else if(!TypeHelper.isNullOrEmpty(mArrShopList)){
                    setWishShop(mArrShopList.get(nValue));
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_custom_bottom_map:
                // The map gets whichever list is on screen; with both empty nothing happens.
                if(!TypeHelper.isNullOrEmpty(mArrShopFilter)){
                    goCustomShopMap(mArrShopFilter, "", getString(R.string.s6898));
                }else if(!TypeHelper.isNullOrEmpty(mArrShopList)){
                    goCustomShopMap(mArrShopList, "", getString(R.string.s6898));
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode){
            case 20:
                // Returning without data leaves the current list and filter unchanged.
                if(intent == null) break;
                mShopFilterItem = intent.getParcelableExtra("SHOP_FILTER");
                if(mShopFilterItem != null){
                    boolean taxFree_YN = mShopFilterItem.getStrUseTaxFree().equals("1");
                    boolean creditCard_YN = mShopFilterItem.getStrUseCard().equals("1");
                    boolean unionPay_YN = mShopFilterItem.getStrUseUnionPay().equals("1");
                    boolean aliPay_YN = mShopFilterItem.getStrUseAliPay().equals("1");
                    boolean weChatPay_YN = mShopFilterItem.getStrUseWeChatPay().equals("1");

                    // When every criterion is at its default (region "0", distance 0 and none of
                    // the five payment flags equal to "1"), the filter is cleared and the full
                    // list shown again.
                    if(mShopFilterItem.getStrRegionNo().equals("0") && mShopFilterItem.getdDistance() == 0d && !taxFree_YN && !creditCard_YN && !unionPay_YN && !aliPay_YN && !weChatPay_YN){
                        mArrShopFilter = null;
                        initList(mArrShopList);
                    }else{
                        // Otherwise the subset is built from the full list, shown, and sent to the
                        // host.
                        mArrShopFilter = new ArrayList<>();
                        mArrShopFilter =  ShopFilterResult.setShopFilterResult(mArrShopFilter, mArrShopList, mShopFilterItem);

                        initList(mArrShopFilter);

                        onFragmentReplaceListener.onFragmentReplace("1@@0", mArrShopFilter);
                    }
                }
                break;
        }
    }

    /**
     * Sorts the displayed list in place, so the order stays through later re-renders of the same
     * list.
     */
    private void setSortShopList(Comparator<CommShopListItem> comparator){
        if (!TypeHelper.isNullOrEmpty(mArrShopFilter)) {
            Collections.sort(mArrShopFilter, comparator);
        }else if (!TypeHelper.isNullOrEmpty(mArrShopList)) {
            Collections.sort(mArrShopList, comparator);
        }
    }

    /**
     * nPos is kept so the popup marks this choice next time, and only index 0 has a comparator
     * (distance).
     */
    public void onPopupWindowClick(CommItem commItem, int nPos) {
        this.nPos = nPos;
        if(nPos == 0) setSortShopList(new SortDistance());

        strSortName = commItem.getName();

        // Re-renders the displayed list so the new order and label appear.
        if(!TypeHelper.isNullOrEmpty(mArrShopFilter)){
            initList(mArrShopFilter);
        }else if(!TypeHelper.isNullOrEmpty(mArrShopList)){
            initList(mArrShopList);
        }
    }

    @Override
    public void onResponse(Call<CouponShopListResponse> call, Response<CouponShopListResponse> response) {
        mView_Progressbar.setVisibility(View.GONE);

        // Reset before parsing, so an unsuccessful reply or empty body leaves an empty region list
        // for the filter screen.
        mArrRegion = new ArrayList<>();
        if(response.isSuccessful()){
            CouponShopListResponse item = response.body();
            if(item != null){
                mArrRegion = item.getRegion_list();
                // Replaces any list passed in the arguments with the server result.
                mArrShopList = item.getList();

                onFragmentReplaceListener.onFragmentReplace("", mArrShopList);
                initList(mArrShopList);
            }
        }
    }

    @Override
    public void onFailure(Call<CouponShopListResponse> call, Throwable t) {
        // On failure only the progress view is hidden, and the list and empty message keep their
        // previous state.
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
    }

    @Override
    public void onCustomResponse2(Call<CodeItem> call, Response<CodeItem> response, String strTmpNo) {
        super.onCustomResponse(call, response);
        mView_Progressbar.setVisibility(View.GONE);

        if(response.isSuccessful()){
            CodeItem item = response.body();
            if(item != null && item.getCode().equals("200")){
                if(!TypeHelper.isNullOrEmpty(mArrShopFilter)){
                    setIsWishShop(mArrShopFilter, strTmpNo, nValue);
                }else if(!TypeHelper.isNullOrEmpty(mArrShopList)){
                    setIsWishShop(mArrShopList, strTmpNo, nValue);
                }

                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCustomFailure2(Call<CodeItem> call, Throwable t) {
        super.onCustomFailure(call, t);
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
    }
}
