/*
 * Activity that lists the user's favourite shops from the server and lets the user sort them,
 * filter them by category, remove one, or add one to a tour. onCreate reads an optional TOUR_INFO
 * extra, and loadData starts an async Retrofit call with this activity as the callback. onResponse
 * stores the full list, derives the categories, sorts by distance and binds the list through
 * initList. mArrMyFavorShop holds the full list and mArrMyFavorShopFilter a filtered subset, and
 * getShownList picks between them. nValue carries the tapped row index from a click to the later
 * dialog, result and response callbacks, so it must be set before they fire.
 */
package com.seldafen.surf.shop;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.InsertInTourPopup;
import com.seldafen.surf.Main.activity.OnPopupWindowClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.app.common.SortMyFavorShopDistance;
import com.seldafen.surf.app.common.SortMyFavorShopRegDateAsc;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.fragment.adapter.item.TourListItem;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.adapter.MyFavorShopAdapter;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.ShopFilterItem;
import com.seldafen.surf.tour.TourInfo;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.ToastHelper;
import com.seldafen.surf.util.helper.TypeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the toolbar click listener, the Retrofit callback for the shop list, the listener for
 * CDialog buttons and the listener for the sort popup.
 */
public class MyFavorShop extends BaseActivity implements View.OnClickListener, Callback<ArrayList<CommShopListItem>>, CDialog.CDialogListener, OnPopupWindowClickListener {

    /**
     * Stays null until the first response, can be null again if the response body is null, and is
     * sorted in place by the sort popup.
     */
    private ArrayList<CommShopListItem> mArrMyFavorShop;
    /**
     * A null or empty value means no filter is active; choosing a sort order sets it back to null.
     */
    private ArrayList<CommShopListItem> mArrMyFavorShopFilter;
    /**
     * Distinct categories built by getCategory from the full list and handed to ShopFilter; stays
     * null when no shops were loaded.
     */
    private ArrayList<CommItem> mArrCategory;
    private ShopFilterItem mShopFilterItem;
    /**
     * Comes from the TOUR_INFO extra and is replaced by the TOUR_INFO returned from
     * InsertInTourPopup.
     */
    private TourListItem mTourListItem;
    private MyFavorShopAdapter mAdapter;
    private TextView mTv_CurrStatusName;
    private TextView mTv_ListCnt;
    private RecyclerView mRecyclerView;
    private TextView mTv_Empty;
    private View mView_Progressbar;

    /**
     * Both tour numbers are sent as query parameters and stay empty strings when the screen is not
     * in tour mode.
     */
    private String strTourCityNo = "";
    private String strTourNo = "";
    /**
     * Row index read from the clicked view's tag and reused after the dialog or popup returns,
     * because those answers arrive asynchronously.
     */
    private int nValue = 0;
    /**
     * Current sort choice, 0 for distance and 1 for registration date, used to mark the selected
     * entry in the sort popup.
     */
    private int nPos = 0;
    private boolean isTourFavor = false;
    private boolean isInsertInTourPopup = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the status bar colour needs API 21 or later, so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // translucent status bar
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // draw the system bar background and change the color
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
        setContentView(R.layout.activity_my_favor_shop_list);

        initToolbar4(0);
        setToolbarTitle(R.string.s6673);
        initView();

        // Extras are absent when the screen is opened outside a tour, which leaves isTourFavor
        // false and both tour numbers empty.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            mTourListItem = (TourListItem) bundle.getParcelable("TOUR_INFO");
            if(mTourListItem != null) {
                strTourCityNo = mTourListItem.getCity_no();
                strTourNo = mTourListItem.getNo_tour();
                isTourFavor = true;
            }
        }
        // The progress view stays visible until onResponse, onFailure or the offline branch of
        // loadData hides it.
        loadData();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleView_my_favor_shop_list);
        mView_Progressbar = findViewById(R.id.view_progressbar);

        View view_CurrentStatus = findViewById(R.id.view_current_status);    //Current Status
        mTv_CurrStatusName = (TextView) findViewById(R.id.tv_custom_current_status_name);    //Current Status Name
        mTv_ListCnt = (TextView) findViewById(R.id.tv_custom_current_status_list_cnt);         //Current Status Count
        mTv_Empty = (TextView) findViewById(R.id.tv_my_favor_shop_list_empty);

        view_CurrentStatus.setVisibility(View.VISIBLE);
        mTv_CurrStatusName.setText(String.format(getString(R.string.current_status_message2), getString(R.string.s4609)));

        // A grid with a span count of 1 lays rows out as a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
    }

    private void loadData() {
        if (NetworkUtils.isConnected(this)) {
            APIService apiService = retrofit.create(APIService.class);
            // Sends the user number, the upper-cased language code, the tour city and tour
            // numbers, the city language and the stored latitude and longitude, so the server can
            // return distances and tour registration flags.
            Call<ArrayList<CommShopListItem>> call = apiService.getUserShopList(config.getLoginInfo(this).getNo(), new AppController().getLangCode(this).toUpperCase(), strTourCityNo, strTourNo, config.getCityLang(this), config.getLat(this), config.getLng(this));
            call.enqueue(this);
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each call builds a new adapter over the given list, so mAdapter always wraps the list bound
     * last. For 3 items the count text is "3" followed by the s6915 string. An empty list swaps in
     * the empty view and leaves the old count text as it was.
     */
    private void initList(ArrayList<CommShopListItem> list) {
        if (list.size() > 0) {
            mTv_ListCnt.setText(String.valueOf(list.size()) + getString(R.string.s6915));
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);
            mAdapter = new MyFavorShopAdapter(this, R.layout.row_my_favor_shop, list, isTourFavor);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mTv_Empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request code 120 is handled in onActivityResult, where a non-empty POI_NO marks the row as
     * registered.
     */
    private void goInsertInTourPopup(CommShopListItem item) {
        Intent intent = new Intent(this, InsertInTourPopup.class);
        intent.putExtra("NO", item.getPoi_no());
        intent.putExtra("CITY_NO", item.getSm_no());
        intent.putExtra("GUBUN", item.getGubun());
        intent.putExtra("TOUR_NO", item.getTour_no());
        intent.putExtra("TYPE", 100);
        startActivityForResult(intent, 120);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing ShoppingShop back to the front and clears the
     * activities above it in the task, instead of stacking a new copy.
     */
    private void goShoppingShop() {
        Intent intent = new Intent(this, ShoppingShop.class);
        intent.putExtra("TOUR_INFO", mTourListItem);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // In tour mode, back first reopens ShoppingShop with the tour and then finishes this
        // screen.
        if(isTourFavor) {
            goShoppingShop();
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Routes clicks from the status button, the filter button and the two per-row buttons, whose
     * tag holds the row index.
     */
    public void onClickHandler(View v) {
        switch (v.getId()) {
            case R.id.btn_custom_current_status:
                ArrayList<CommItem> arrListItem = new ArrayList<>();
                // The entry whose index equals nPos is marked as the current choice; the selection
                // comes back through onPopupWindowClick.
                arrListItem.add(new CommItem("", getString(R.string.s1875), nPos == 0 ? true : false));
                arrListItem.add(new CommItem("", getString(R.string.s7259), nPos == 1 ? true : false));
                setPopupWindow(MyFavorShop.this, v, arrListItem);
                break;

            case R.id.btn_shop_filter :
                Intent intent = new Intent(this, ShopFilter.class);
                // mArrCategory and mShopFilterItem may still be null here, for example before any
                // shop was loaded or any filter was applied.
                intent.putExtra("CATEGORY_LIST", mArrCategory);
                intent.putExtra("SHOP_FILTER", mShopFilterItem);
                intent.putExtra("TYPE", 390);
                startActivityForResult(intent, 20);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                break;

            case R.id.ll_my_favor_shop_favor:   //즐겨찾기 삭제
                // The tag is expected to hold an Integer row index; the delete confirmation comes
                // back in onDialogClick under the tag "DELETE".
                nValue = (int) v.getTag();
                CDialog mDialogDelete = CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s178), getString(R.string.s7257));
                mDialogDelete.show(getSupportFragmentManager(), "DELETE");
                break;

            case R.id.ll_my_favor_shop_tour_favor:
                nValue = (int) v.getTag();
                if(isTourFavor) {   //투어 즐겨찾기 담기에서 왔으면
                    isInsertInTourPopup = false;    //투어 상세 팝업 사용 안함
                    // Tour mode indexes the full list. Only rows whose is_reg is "0" are sent to
                    // setTourShop; "1" means the shop is already in the tour, so a toast is shown
                    // instead.
                    if (!TypeHelper.isNullOrEmpty(mArrMyFavorShop)) {
                        if(mArrMyFavorShop.get(nValue).getIs_reg().equals("0"))
                            setTourShop(mArrMyFavorShop.get(nValue), mTourListItem.getNo_tour());
                        else {
                            ToastHelper.showToast(this, getString(R.string.s7285));
                        }
                    }
                } else {    //마이메뉴 즐겨찾기에서 왔으면
                    isInsertInTourPopup = true;
                    // Outside tour mode the filtered list is used when it has items, which is the
                    // same rule as getShownList.
                    if (!TypeHelper.isNullOrEmpty(mArrMyFavorShopFilter)) {
                        goInsertInTourPopup(mArrMyFavorShopFilter.get(nValue));
                    } else if(!TypeHelper.isNullOrEmpty(mArrMyFavorShop)) {
                        goInsertInTourPopup(mArrMyFavorShop.get(nValue));
                    }
                }

                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_custom_toolbar_title_icon_and_back:
                if(isTourFavor) {
                    goShoppingShop();
                    finish();
                } else {
                    finish();
                }
                break;

            case R.id.btn_custom_bottom_map:
                // The map always receives the full list, whatever filter is active.
                goCustomShopMap(mArrMyFavorShop, getString(R.string.s6673));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that return no Intent, such as a cancel without data, are ignored for both
        // request codes.
        if (data == null) return;
        switch (requestCode) {
            case 20:
                    mShopFilterItem = data.getParcelableExtra("SHOP_FILTER");
                    if(mShopFilterItem != null) {
                        mTv_CurrStatusName.setVisibility(View.VISIBLE);
                        mArrMyFavorShopFilter = new ArrayList<>();
                        // ShopFilterResult fills the new list from the full list using the chosen
                        // filter, and its return value becomes the filter list.
                        mArrMyFavorShopFilter = ShopFilterResult.setMyFavorShopFilterResult(mArrMyFavorShopFilter, mArrMyFavorShop, mShopFilterItem);

                        // When nothing matches, the previous list stays on screen, and the empty
                        // filter list makes getShownList fall back to the full list.
                        if (!TypeHelper.isNullOrEmpty(mArrMyFavorShopFilter))
                            initList(mArrMyFavorShopFilter);
                    }
                break;
            case 120 :
                String strPoiNo = data.getStringExtra("POI_NO");
                mTourListItem = data.getParcelableExtra("TOUR_INFO");
                // A non-empty POI_NO means the shop was added to a tour: the shown row is marked
                // registered, the list is refreshed, and a dialog offers to open the tour.
                if(!TextUtils.isEmpty(strPoiNo)) {
                    if (!TypeHelper.isNullOrEmpty(getShownList()))
                        getShownList().get(nValue).setIs_reg("1");

                    mAdapter.notifyDataSetChanged();
                    Toast.makeText(this, getString(R.string.s7267), Toast.LENGTH_SHORT).show();

                    CDialog mDialog = CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s2944), getString(R.string.s6972));
                    mDialog.show(getSupportFragmentManager(), "MOVE_TOUR_INFO");
                }
                break;
        }
    }

    /**
     * Builds one CommItem per distinct category_md_no and skips shops with an empty category name.
     * For the md_no sequence A, B, A: A is added through the empty-list branch, B differs from A
     * so it is added, and the second A matches and breaks with isState false, so it is skipped.
     */
    private void getCategory() {
        if(!TypeHelper.isNullOrEmpty(mArrMyFavorShop)) {

            mArrCategory = new ArrayList<>();

            for (int i = 0; i < mArrMyFavorShop.size(); i++) {

                boolean isState = false;
                CommShopListItem item = mArrMyFavorShop.get(i);
                if(!mArrCategory.isEmpty()) {
                    for (int j = 0; j < mArrCategory.size(); j++) {  //카테고리 모두 비교
                        CommItem arInfo = mArrCategory.get(j);
                        if (!item.getCategory_name().equals("")) {
                            if (arInfo.getNo().equals(item.getCategory_md_no())) {
                                isState = false;
                                break;
                            } else {
                                isState = true;
                            }
                        }
                    }
                    if (isState&&!TextUtils.isEmpty(item.getCategory_name()))
                        mArrCategory.add(new CommItem (item.getCategory_md_no(), item.getCategory_name()));
                } else {
                    if(!TextUtils.isEmpty(item.getCategory_name()))
                        mArrCategory.add(new CommItem (item.getCategory_md_no(), item.getCategory_name()));
                }

            }
        }

    }

    @Override
    public void onResponse(Call<ArrayList<CommShopListItem>> call, Response<ArrayList<CommShopListItem>> response) {
        // The progress view is hidden whatever the outcome; when the response is not successful
        // nothing is bound and the full list stays an empty list.
        mView_Progressbar.setVisibility(View.GONE);
        mArrMyFavorShop = new ArrayList<>();
        if (response.isSuccessful()) {
            mArrMyFavorShop = response.body();
            getCategory();
            if(!TypeHelper.isNullOrEmpty(mArrMyFavorShop)){
                // Distance is the default order, which matches the initial nPos of 0.
                Collections.sort(mArrMyFavorShop, new SortMyFavorShopDistance());
            }
            initList(mArrMyFavorShop);
        }
    }

    @Override
    public void onFailure(Call<ArrayList<CommShopListItem>> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        Toast.makeText(this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDialogClick(DialogFragment dialogFragment) {
        // The returned item's no is "1" for the confirming button, as the two branches below test
        // it.
        CDialogReturnItem item = ((CDialog) dialogFragment).getReturn();
        if(item.getFlag() == CDialog.Flag.FLAG_TEXT2) {
            if("MOVE_TOUR_INFO".equals(dialogFragment.getTag())) {
                if(item.getNo().equals("1")) {
                    Intent intent = new Intent(this, TourInfo.class);
                    intent.putExtra("TYPE", 100);
                    intent.putExtra("TOUR_INFO", mTourListItem);
                    startActivity(intent);
                } else {
                    // Any other choice in the move-to-tour dialog closes this screen.
                    finish();
                }
            } else {
                // Every FLAG_TEXT2 dialog not tagged MOVE_TOUR_INFO is treated as the delete
                // confirmation.
                if (item.getNo().equals("1")) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("no_tour", "");
                    params.put("user_no", config.getLoginInfo(this).getNo());

                    // poi_no and region are left out when no list is shown.
                    if( !TypeHelper.isNullOrEmpty(getShownList()) ) {
                        params.put("poi_no", getShownList().get(nValue).getPoi_no());
                        params.put("region", getShownList().get(nValue).getSm_no());
                    }
                    params.put("gubun", "S");
                    params.put("lang", new AppController().getLangCode(this).toUpperCase());
                    params.put("mode", "1");
                    // Flag "1" is the value that onCustomResponse2 handles as a removal.
                    loadWishShop(params, "1");
                }
            }
        }
    }

    /**
     * The filtered list wins only when it is non-empty; otherwise the full list is returned,
     * possibly null.
     */
    private ArrayList<CommShopListItem> getShownList() {
        return !TypeHelper.isNullOrEmpty(mArrMyFavorShopFilter) ? mArrMyFavorShopFilter : mArrMyFavorShop;
    }

    /**
     * Removes row nValue from the list the adapter was built on, so notifyDataSetChanged shows the
     * change. Removing from 5 rows sets the count to "4" plus the suffix, and reaching 0 rows
     * shows the empty view.
     */
    private void setChangeList(ArrayList<CommShopListItem> list) {
        list.remove(nValue);
        String strTitle = String.valueOf(list.size())+ getString(R.string.s6915);
        mTv_ListCnt.setText(strTitle);

        mAdapter.notifyDataSetChanged();

        if(list.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mTv_Empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCustomResponse2(Call<CodeItem> call, Response<CodeItem> response, String flag) {
        super.onCustomResponse2(call, response, flag);
        mView_Progressbar.setVisibility(View.GONE);
        if(response.isSuccessful()) {
            CodeItem item = response.body();
            if(item != null) {
                // The body's code string "200" marks success; any other code leaves the list
                // untouched.
                if (item.getCode().equals("200")) {
                    if(flag.equals("1")) {  //삭제
                        if (!TypeHelper.isNullOrEmpty(mArrMyFavorShopFilter)) {
                            // The same object is also removed from the full list by equality, so
                            // it does not return when the filter is cleared.
                            mArrMyFavorShop.remove(mArrMyFavorShopFilter.get(nValue));
                            setChangeList(mArrMyFavorShopFilter);
                        } else if (!TypeHelper.isNullOrEmpty(mArrMyFavorShop))
                            setChangeList(mArrMyFavorShop);
                    } else {        //즐겨찾기
                        // Non-removal responses mark row nValue of the full list as registered.
                        if (!TypeHelper.isNullOrEmpty(mArrMyFavorShop))
                            mArrMyFavorShop.get(nValue).setIs_reg("1");
                        mAdapter.notifyDataSetChanged();
                        Toast.makeText(this, getString(R.string.s7267), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public void onPopupWindowClick(CommItem item, int nPos) {
        // The parameter shadows the field, so this.nPos is needed to store the choice for the next
        // popup.
        this.nPos = nPos;   //Distance nPos : 0, Registration date : 1

        switch (nPos) {
            case 0: //거리순
                if(!TypeHelper.isNullOrEmpty(mArrMyFavorShop)) {
                    Collections.sort(mArrMyFavorShop, new SortMyFavorShopDistance());
                }
                break;

            case 1: //Registration date
                if(!TypeHelper.isNullOrEmpty(mArrMyFavorShop)) {
                    Collections.sort(mArrMyFavorShop, new SortMyFavorShopRegDateAsc());
                }
                break;
        }

        // Sorting drops the active filter and rebinds the full list; mShopFilterItem is kept, so
        // ShopFilter reopens with the previous settings.
        mArrMyFavorShopFilter = null;
        if(!TypeHelper.isNullOrEmpty(mArrMyFavorShop))
            initList(mArrMyFavorShop);
    }

    /**
     * Both remaining popup overloads have empty bodies, so these events change nothing on this
     * screen.
     */
    @Override
    public void onPopupWindowClick(CommItem item, int value, int index) {

    }

    @Override
    public void onPopupWindowClick(MenuPanItem item, int value, int index) {

    }
}
