/*
 * Loads one theme's shop list from the server, shows it in a RecyclerView and lets the user sort
 * it, filter it, view it on a map and mark a shop for a tour. Before onCreateView runs, onAttach
 * keeps the activity and onCreate reads the fragment arguments. onCreateView then starts loadData,
 * and onResponse stores the region and shop lists and draws them through initList. Sorting,
 * filtering, the map button and the wish actions all share two lists: mArrShopList holds every
 * shop and mArrShopFilter holds the filtered subset. The nPos and nValue indexes are written by
 * the click handlers and read later by the popup and the asynchronous wish response.
 */
package com.seldafen.surf.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.adapter.item.CustomPictureItem;
import com.seldafen.surf.app.common.SortDistance;
import com.seldafen.surf.app.common.SortShop;
import com.seldafen.surf.app.common.SortShopRank;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.CustomGridManager;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.fragment.adapter.item.ThemeShopListResponse;
import com.seldafen.surf.fragment.adapter.item.TourListItem;
import com.seldafen.surf.gourmet.adapter.RecommendGourmetListAdapter;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.ShopFilter;
import com.seldafen.surf.shop.ShopFilterResult;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.RegionItem;
import com.seldafen.surf.shop.adapter.item.ShopFilterItem;
import com.seldafen.surf.tour.TourInfo;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThemeShopListFragment extends BaseFragment
        implements View.OnClickListener, Callback<ThemeShopListResponse>, OnFragmentClickListener
{
    /**
     * Set only in onAttach, and only when the host is an AppCompatActivity. Glide, toasts, intents
     * and the network check all use it.
     */
    private AppCompatActivity mAct;
    /**
     * Replaced on every onResponse, even by an empty list when the call fails. Filtering always
     * reads from this full list.
     */
    private ArrayList<CommShopListItem> mArrShopList;
    private RecommendGourmetListAdapter mAdapter;
    private RequestManager mRequestManager;

    private RecyclerView mRecyclerView;
    private View mView_Progressbar;
    private TextView mTv_CurrStatusName;
    private TextView mTv_ListCnt;
    private TextView mTv_Empty;

    /**
     * The theme number is the first argument of the list request. The theme name is passed as the
     * title when the map is opened.
     */
    private String strThemeNo = "";
    private String strThemeName ="";
    private String strPoiNo = "";
    /**
     * The label shown in the status bar. onCreateView sets it to the text of sort option 0, and
     * each popup choice replaces it.
     */
    private String strSortName = "";

    /**
     * Comes from the arguments (default 1) and is sent with the request. Nothing in this fragment
     * changes it afterwards.
     */
    private int nPageNo = 1;
    private int nTotalCnt = 0;
    /**
     * Index of the current sort choice, 0 to 2. It decides which popup entry is checked.
     */
    private int nPos = 0;
    /**
     * Position of the shop targeted by the last wish action. onCustomResponse2 reads it later to
     * update that same item, so it must point into the list that was shown at the time of the
     * click.
     */
    private int nValue = 0;

    /**
     * Makes initList install the CustomGridManager only once. Later redraws keep it and only swap
     * the adapter.
     */
    private boolean isFirst = true;

    private ArrayList<RegionItem> mArrRegion;
    /**
     * Has three states: null means no filter is active, non-empty holds the filtered results, and
     * empty means the filter matched nothing. Most handlers fall back to mArrShopList when it is
     * empty.
     */
    private ArrayList<CommShopListItem> mArrShopFilter;

    private TourListItem mTourListItem;
    /**
     * The last filter returned by ShopFilter. It is sent back when ShopFilter is reopened, so the
     * screen starts with the same choices. It stays null until the first result arrives.
     */
    private ShopFilterItem mShopFilterItem;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            // Missing strings default to "", and a missing shop list becomes an empty list, so
            // later size checks never meet null when arguments exist.
            strThemeNo = bundle.getString("NO","");
            strThemeName= bundle.getString("NAME","");
            nPageNo = bundle.getInt("PAGE_NO",1);
            mArrShopList = bundle.getParcelableArrayList("SHOP_LIST");
            if (mArrShopList == null) {
                mArrShopList = new ArrayList<>();
            }
        }
        // onAttach runs before onCreate, so mAct is already set at this point when the host is an
        // AppCompatActivity.
        mRequestManager = Glide.with(mAct);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.activity_recommend_gourmet_list,container,false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycleView_custom_shop_list);
        mView_Progressbar = view.findViewById(R.id.view_progress_bar);
        mTv_CurrStatusName = (TextView) view.findViewById(R.id.tv_custom_current_status_name);
        mTv_ListCnt = (TextView) view.findViewById(R.id.tv_custom_current_status_list_cnt);
        mTv_Empty = (TextView) view.findViewById(R.id.tv_custom_shop_list_empty);

        view.findViewById(R.id.view_current_status).setVisibility(View.VISIBLE);

        view.findViewById(R.id.btn_custom_bottom_map).setOnClickListener(this);

        // Option 0 of the sort popup uses the same string, so the status label and the default
        // checked entry agree.
        strSortName = getString(R.string.s6688);

        // A placeholder manager. initList replaces it on the first non-empty draw.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mAct, RecyclerView.VERTICAL, false));

        // Runs every time the view is created, so recreating the view fetches the list again.
        loadData();

        return view;
    }
    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        if(context instanceof AppCompatActivity){
            this.mAct = (AppCompatActivity)context;
        }
    }
    /**
     * Sends the theme number, the upper-cased language code, the login number, the city, the page
     * and the stored coordinates. The result comes back through this fragment's onResponse or
     * onFailure. When offline, it hides the spinner and shows a toast instead.
     */
    private void loadData(){
        if(NetworkUtils.isConnected(mAct)){
            mView_Progressbar.setVisibility(View.VISIBLE);
            APIService service = retrofit.create(APIService.class);
            Call<ThemeShopListResponse> call = service.getThemeShopList(
                    strThemeNo,
                    new AppController().getLangCode(mAct).toUpperCase(),
                    config.getLoginInfo(mAct).getNo(),
                    config.getCityNo(mAct),
                    config.getCityLang(mAct),
                    nPageNo,
                    config.getLat(mAct),
                    config.getLng(mAct)
            );
            // The call is asynchronous, so the lists are only filled once onResponse runs.
            call.enqueue(this);
        }else{
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(mAct,getString(R.string.s5143),Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Shows the count of whatever list it is given, filtered or full, and builds a new adapter on
     * each call. An empty list hides the RecyclerView and shows the empty-state text.
     */
    private void initList(ArrayList<CommShopListItem> list){
        mTv_ListCnt.setText(String.valueOf(list.size()));
        if(list.size() > 0){
            setPoiCurrentStatus(mShopFilterItem,mTv_CurrStatusName,strSortName);
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);

            mAdapter = new RecommendGourmetListAdapter(
                    mAct,
                    list,
                    false,
                    mRequestManager);
            mRecyclerView.setAdapter(mAdapter);
            // The grid manager gets the adapter with a span of 1. It is created only on the first
            // non-empty draw.
            if(isFirst){
                RecyclerView.LayoutManager manager = new CustomGridManager(mAct,1,mAdapter);
                mRecyclerView.setLayoutManager(manager);
                isFirst = false;
            }
        }else{
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }
    /**
     * Sorts in place. When the filter is active it sorts only the filtered list, and an empty
     * filtered list is left as it is, so the full list keeps its order.
     */
    private void setSortShopList(Comparator<CommShopListItem> comparator){
        if(mArrShopFilter != null){
            if(mArrShopFilter.size() > 0){
                Collections.sort(mArrShopFilter,comparator);
            }
        }else{
            Collections.sort(mArrShopList,comparator);
        }
    }

    /**
     * Maps popup positions to comparators: 0 sorts by distance, 1 by rank and 2 by name. Any other
     * position skips sorting but still updates the label. If the active filter matched nothing,
     * the list is not redrawn.
     */
    public void onPopupWindowClick(CommItem item, int nPos) {
        this.nPos = nPos; // 정렬팝업 클릭
        switch (nPos){
            case 0:
                //일반순
                setSortShopList(new SortDistance()); //원본데이터 정렬
                break;
            case 1:
                //별점높은순
                setSortShopList(new SortShopRank());
                break;
            case 2:
                //가나다순
                setSortShopList(new SortShop());
                break;
        }
        strSortName = item.getName();
        if(mArrShopFilter != null){
            if(mArrShopFilter.size() > 0){
                initList(mArrShopFilter);
            }
        }else{
            initList(mArrShopList);
        }
    }

    public void onClickHandler(View v) {
        switch (v.getId()){
            case R.id.ll_recommend_filter:
                // Builds the three sort entries and checks the one whose index equals nPos. For
                // example, after choosing rank, nPos is 1 and the second entry is checked.
                ArrayList<CommItem> listSort = new ArrayList<>();
                listSort.add(new CommItem("",getString(R.string.s6688),nPos == 0));
                listSort.add(new CommItem("",getString(R.string.s6976),nPos == 1));
                listSort.add(new CommItem("",getString(R.string.s6977),nPos == 2));
                setPopupWindow(mAct,v,listSort);
                break;
            case R.id.ll_recommend_filter_custom:
                // The filter screen opens only after shops have loaded. Request code 20 links its
                // result to onActivityResult.
                if(mArrShopList.size() > 0){
                    Intent intent = new Intent(mAct, ShopFilter.class);
                    intent.putExtra("REGION_LIST",mArrRegion);
                    intent.putExtra("SHOP_FILTER",mShopFilterItem);
                    startActivityForResult(intent,20);
                    mAct.overridePendingTransition(R.anim.slide_in_up,R.anim.slide_out_up);
                }
                break;
            case R.id.ll_recommend_shop_list_tour_favor: // 투어하기
            case R.id.ll_recommend_shop_list_tour_favor2:
                // The tag holds the row position. It is resolved against the filtered list when
                // that list is non-empty, and otherwise against the full list.
                nValue = (int)v.getTag();
                if(mArrShopFilter != null){
                    if(mArrShopFilter.size() > 0){
                        setWishShop(mArrShopFilter.get(nValue));
                    }else{
                        if(mArrShopList.size() > 0){
                            setWishShop(mArrShopList.get(nValue));
                        }
                    }
                }else{
                    if(mArrShopList.size() > 0){
                        setWishShop(mArrShopList.get(nValue));
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_custom_bottom_map:
                // The map receives the filtered list only when it is non-empty. A null or empty
                // filter sends the full list.
                if(mArrShopFilter != null){
                    if(mArrShopFilter.size() > 0){
                        goCustomShopMap(mArrShopFilter,"",strThemeName);
                    }else{
                        goCustomShopMap(mArrShopList,"",strThemeName);
                    }
                }else{
                    goCustomShopMap(mArrShopList,"",strThemeName);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 20 is the filter result and code 120 is the wish result. Both read data without a
        // null check.
        if(requestCode == 20){
            mShopFilterItem = data.getParcelableExtra("SHOP_FILTER");
            if(mShopFilterItem != null){
                // This branch is the "no filter" case. For example, region "1", distance 0 and no
                // payment flag set to "1" clears mArrShopFilter and redraws every shop. Setting
                // any single flag instead builds a filtered list.
                if(mShopFilterItem.getStrRegionNo().equals("1") &&
                        mShopFilterItem.getdDistance() == 0 &&
                        !mShopFilterItem.getStrUseTaxFree().equals("1") &&
                        !mShopFilterItem.getStrUseCard().equals("1") &&
                        !mShopFilterItem.getStrUseUnionPay().equals("1") &&
                        !mShopFilterItem.getStrUseAliPay().equals("1") &&
                        !mShopFilterItem.getStrUseWeChatPay().equals("1")){
                    mArrShopFilter = null;
                    initList(mArrShopList);
                }else{
                    mArrShopFilter = new ArrayList<>();
                    // The filter result replaces the fresh list created on the line above. The
                    // filtered list is built from mArrShopList and mShopFilterItem.
                    mArrShopFilter = ShopFilterResult.setShopFilterResult(mArrShopFilter,mArrShopList,mShopFilterItem);
                    initList(mArrShopFilter);
                }
            }
        }else if(requestCode == 120){
            // A non-empty POI number marks the matching shop as wished in the list that is shown,
            // then refreshes the adapter. A returned tour item also opens a dialog offering to
            // move to that tour.
            strPoiNo = data.getStringExtra("POI_NO");
            mTourListItem = data.getParcelableExtra("TOUR_INFO");
            if (!TextUtils.isEmpty(strPoiNo)) {
                if(mArrShopFilter != null){
                    if(mArrShopFilter.size() > 0){
                        setIsWishShop(mArrShopFilter,strPoiNo);
                    }else{
                        setIsWishShop(mArrShopList,strPoiNo);
                    }
                }else{
                    setIsWishShop(mArrShopList,strPoiNo);
                }
                mAdapter.notifyDataSetChanged();
                if(mTourListItem != null){
                    CDialog dialog = CDialog.newInstance(CDialog.Flag.FLAG_TEXT2,getString(R.string.s2944),getString(R.string.s6972));
                    if(getFragmentManager() != null){
                        dialog.show(getFragmentManager(),"MOVE_TOUR_INFO");
                    }
                }
            }
        }
    }

    /**
     * Handles the FLAG_TEXT2 dialog opened above. Choice "1" opens TourInfo with TYPE 100 and the
     * saved tour item, and any other choice finishes the host activity.
     */
    public void onDialogClick(DialogFragment dialogFragment) {
        CDialog customDialog = (CDialog)dialogFragment;
        CDialogReturnItem item = customDialog.getReturn();
        if(item.getFlag() == CDialog.Flag.FLAG_TEXT2){
            if(item.getNo().equals("1")){
                Intent intent = new Intent(mAct, TourInfo.class);
                intent.putExtra("TYPE",100);
                intent.putExtra("TOUR_INFO",mTourListItem);
                startActivity(intent);
            }else{
                mAct.finish();
            }
        }
    }

    @Override
    public void onResponse(Call<ThemeShopListResponse> call, Response<ThemeShopListResponse> response) {
        mView_Progressbar.setVisibility(View.GONE);
        // Both lists are reset before the success check. After an HTTP error or an empty body they
        // stay empty, and because initList is not called, the screen keeps what it showed before.
        mArrRegion = new ArrayList<>();
        mArrShopList = new ArrayList<>();
        if(response.isSuccessful()){
            ThemeShopListResponse res = response.body();
            if(res != null){
                mArrRegion = res.getRegion_list();
                mArrShopList = res.getShop_list();
                initList(mArrShopList);
            }
        }
    }

    @Override
    public void onFailure(Call<ThemeShopListResponse> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        Toast.makeText(mAct,mAct.getString(R.string.s2218),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCustomResponse2(Call<CodeItem> call, Response<CodeItem> response, String strType) {
        super.onCustomResponse(call, response);
        mView_Progressbar.setVisibility(View.GONE);
        if(response.isSuccessful()){
            CodeItem item = response.body();
            // Only code "200" clears the tour flag. The flag is set to "0" on the item at nValue,
            // picked with the same filtered-or-full rule used at click time.
            if(item != null && item.getCode().equals("200")){
                if(mArrShopFilter != null){
                    if(mArrShopFilter.size() > 0){
                        mArrShopFilter.get(nValue).setIs_tour_shop("0");
                    }else{
                        mArrShopList.get(nValue).setIs_tour_shop("0");
                    }
                }else{
                    mArrShopList.get(nValue).setIs_tour_shop("0");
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

    /**
     * Only the three-argument overload at the end does anything. These other overloads ignore
     * their input.
     */
    @Override
    public void onFragmentClick(int id, int value) {

    }

    @Override
    public void onFragmentClick(String str, String value) {

    }

    @Override
    public void onFragmentClick(String str, ArrayList<CustomPictureItem> image) {

    }

    @Override
    public void onFragmentClick(int id, String... value) {

    }

    @Override
    public void onFragmentClick(int id, Object value) {

    }

    @Override
    public void onFragmentClick(int value) {

    }

    @Override
    public void onFragmentClick(int id, int value, Object obj) {
        // Rows in the list report their wish button through this callback. It stores the row
        // position for onCustomResponse2 before sending the request.
        if(id == R.id.ll_recommend_custom_shop_tour_favor){
            nValue = value;
            setWishShop((CommShopListItem)obj);
        }
    }
}
