/*
 * Shows one goods item with its related goods list. The item number arrives in the "NO" intent
 * extra, and the activity itself is the Retrofit callback: onResponse fills the header through
 * makeInfo and the full list through initList. The list can be narrowed by category (via
 * CategoryList and request code 10) or to wished goods only, and drawn in one of four layouts
 * chosen by nType. mArrGoods keeps the full server list, while mArrShown keeps what is on screen,
 * so wish toggles on rows index mArrShown. On back or toolbar exit, the header item's wish flag
 * goes back to the caller as "IS_WISH".
 */
package com.seldafen.surf.goods;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnPopupWindowClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.dialog.adapter.PopupWindowAdapter2;
import com.seldafen.surf.goods.adapter.GoodsGrid2Adapter;
import com.seldafen.surf.goods.adapter.GoodsGrid3Adapter;
import com.seldafen.surf.goods.adapter.GoodsGridAdapter;
import com.seldafen.surf.goods.adapter.GoodsListAdapter;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.CategoryList;
import com.seldafen.surf.shop.adapter.item.GoodsByRelationResponse;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class GoodsByRelation extends BaseActivity implements View.OnClickListener, OnPopupWindowClickListener, retrofit2.Callback<GoodsByRelationResponse> {

    /**
     * Goods number read from the "NO" extra and sent as the first argument of the related goods
     * request; stays "" when no extras are present.
     */
    private String  strGoodsNo  =   "";

    private RecyclerView mRecycleView;
    private GoodsListAdapter mAdapter;

    private TextView mTv_Name;
    private TextView mTv_NameLocal;
    private TextView mTv_Category;
    private TextView mTv_Price;
    private TextView mTv_Empty;
    private ImageView mIv_Thumbnail;
    private Button mBtn_Info;
    private Button mBtn_RelationGoods;
    private Button mBtn_SellShop;
    private ImageView mIv_TourFavor;
    private View mView_Progressbar;

    private TextView        mTv_Tab_2;
    private ImageButton mIb_SortType;
    /**
     * Replaced by setGridLayoutManager on every initList call, so its span count always matches
     * the current nType.
     */
    private GridLayoutManager mGridLayoutManager;

    /**
     * Full related goods list from the last response; every filter and layout change starts again
     * from this list.
     */
    private ArrayList<GoodsItem> mArrGoods;
    /**
     * List last passed to initList, which may be a category or wish subset; row positions from
     * view tags index into this list, not mArrGoods.
     */
    private ArrayList<GoodsItem> mArrShown;
    /**
     * Category entries built by getCategory from the full list and passed to CategoryList as the
     * "CATEGORY" extra.
     */
    private ArrayList<CommItem> mArrGoodsCategory;
    /**
     * Category chosen in CategoryList; sent back as "CATEGORY_NO" so that screen can show the
     * current choice.
     */
    private String  strCategory_md_no   =   "";
    /**
     * Header goods item, the first entry of the response's goods_info; its wish flag is what the
     * caller receives on exit.
     */
    private GoodsItem   mGoodsItem;
    /**
     * Target of the pending wish toggle: -1 means the header item, any other value is a position
     * in mArrShown.
     */
    private int nValue  =   0;
    /**
     * Display mode 0 to 3: 0 is a single column list, 1 a single column grid row, 2 a two column
     * grid and 3 a three column grid.
     */
    private int nType   =   0;
    private RequestManager  mRequestManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status bar and its color are only set where the API level supports them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window   =   getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
        setContentView(R.layout.activity_goods_by_relation);
        initToolbar4(0);
        setToolbarTitle(R.string.s3953);
        // Every view must be looked up before loadData, because the response handlers write to
        // these fields.
        initTopView();
        initView();

        initTab();
        Bundle  mBundle =   getIntent().getExtras();
        if ( mBundle != null ) {
            strGoodsNo  =   mBundle.getString("NO", "");
        }

        // Offline, loadData returns without a request and only hides the progress bar.
        loadData();
    }


    /**
     * Binds the header views and wires only the favor area to onClick; the divider line is always
     * hidden here.
     */
    private void initTopView() {
        View    mView_Line  =   findViewById(R.id.view_line);
        mTv_Name    =   findViewById(R.id.tv_goods_list_name);
        mTv_NameLocal   =   findViewById(R.id.tv_goods_list_name_local);
        mTv_Category   =   findViewById(R.id.tv_goods_list_category);
        mTv_Price   =   findViewById(R.id.tv_goods_list_price);
        mIv_Thumbnail   =   findViewById(R.id.iv_goods_list_thumbnail);
        mBtn_Info   =   findViewById(R.id.btn_custom_list_bottom_menu_goods_info);
        mBtn_RelationGoods  =   findViewById(R.id.btn_custom_list_bottom_menu_relation_goods);
        mBtn_SellShop   =   findViewById(R.id.btn_custom_list_bottom_menu_sell_shop);
        mIv_TourFavor   =   findViewById(R.id.iv_goods_list_tour_favor);
        findViewById(R.id.ll_goods_list_tour_favor).setOnClickListener(this);
        mView_Line.setVisibility(View.GONE);
    }


    /**
     * Starts with a single column layout; initList replaces the manager each time data is shown.
     */
    private void initView() {
        mRequestManager =   Glide.with(this);
        mRecycleView    =   (RecyclerView)findViewById(R.id.recycleView_relation_goods_list);
        mView_Progressbar   =   (View)findViewById(R.id.progressBar);
        mTv_Empty   =   (TextView)findViewById(R.id.tv_relation_goods_list_empty);
        mGridLayoutManager  =   new GridLayoutManager(this, 1);
        mRecycleView.setLayoutManager(mGridLayoutManager);
    }


    private void initTab() {
        LinearLayout        mLl_Tab_1       =   findViewById(R.id.ll_custom_tab_1);
        LinearLayout        mLl_Tab_2       =   findViewById(R.id.ll_custom_tab_2);
        mTv_Tab_2   =   findViewById(R.id.tv_custom_tab_2);
        mIb_SortType    =   findViewById(R.id.ib_custom_tab_sort_type);
        mLl_Tab_1.setOnClickListener(this);
        mLl_Tab_2.setOnClickListener(this);
        mIb_SortType.setOnClickListener(this);
    }


    /**
     * Sends the related goods request with language code upper-cased, user number and city
     * settings from config; the answer comes back to onResponse or onFailure on this activity.
     */
    private void loadData() {
        if (NetworkUtils.isConnected(this)) {
            APIService  service  = retrofit.create(APIService.class);
            AppController   controller  =   new AppController();
            Call<GoodsByRelationResponse> call  =   service.getRelationGoodsList(strGoodsNo, controller.getLangCode(this).toUpperCase(), config.getLoginInfo(this).getNo(), config.getCityNo(this), config.getCityLang(this), 1);
            call.enqueue(this);
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }


    private void makeInfo(GoodsItem item) {
        mTv_Name.setText(item.getGoods_name());
        mTv_NameLocal.setText(item.getGoods_name_local());
        mTv_Category.setVisibility(View.GONE);

        // An empty price text hides the price view rather than showing a blank line.
        if (item.getPrice_txt().length() > 0) {
            mTv_Price.setVisibility(View.VISIBLE);
            mTv_Price.setText(item.getPrice_txt());
        } else {
            mTv_Price.setVisibility(View.GONE);
        }

        // The thumbnail is loaded only for a non-empty URL, so a missing URL keeps whatever the
        // image view already shows.
        if ( !TextUtils.isEmpty(item.getThumb_url())) {
            mRequestManager.load(item.getThumb_url()).into(mIv_Thumbnail);
        }

        // The favor icon's selected state tracks is_wish, with "1" meaning wished.
        mIv_TourFavor.setSelected(item.getIs_wish().equals("1"));

        // The three bottom menu buttons of the reused header layout are hidden on this screen.
        mBtn_Info.setVisibility(View.GONE);
        mBtn_RelationGoods.setVisibility(View.GONE);
        mBtn_SellShop.setVisibility(View.GONE);
    }


    /**
     * Filters the full list by item_cate_md_no and shows the result; a category number of "1"
     * shows every goods without filtering. Example: with goods in categories "5", "5" and "7",
     * choosing "5" shows two rows and the title count becomes 2. Nothing changes when mArrGoods is
     * null or empty.
     */
    private void setCategoryGoodsList(String categoryNo) {
        if (!TypeHelper.isNullOrEmpty(mArrGoods)) {
            if (!categoryNo.equals("1")) {
                ArrayList<GoodsItem> arrList    =   new ArrayList<>();
                for (int i = 0; i < mArrGoods.size(); i++) {
                    if (categoryNo.equals(mArrGoods.get(i).getItem_cate_md_no())) {
                        arrList.add(mArrGoods.get(i));
                    }
                }
                initList(arrList);
            } else
                initList(mArrGoods);
        }
    }


    /**
     * Shows only goods whose is_wish is "1"; an empty result still goes to initList, which then
     * shows the empty text.
     */
    private void setWishGoods() {
        if (!TypeHelper.isNullOrEmpty(mArrGoods)) {
            ArrayList<GoodsItem>    arrWish =   new ArrayList<>();
            for (int i = 0; i < mArrGoods.size(); i++) {
                if (mArrGoods.get(i).getIs_wish().equals("1")) {
                    arrWish.add(mArrGoods.get(i));
                }
            }
            initList(arrWish);
        }
    }


    /**
     * A new manager is created on each call instead of changing the span count on the current one.
     */
    private void setGridLayoutManager(int spanCount) {
        mGridLayoutManager =   new GridLayoutManager(this, spanCount);
        mRecycleView.setLayoutManager(mGridLayoutManager);
    }


    /**
     * Shows arrList in the layout chosen by nType and puts its size in the toolbar title. It
     * records the list in mArrShown first, so row taps and wish updates refer to the same items
     * that are drawn.
     */
    private void initList(ArrayList<GoodsItem> arrList) {
        setToolbarTitle(getString(R.string.s3953) + " (" + arrList.size() + ")");
        mArrShown   =   arrList;
        if (arrList.size() > 0) {
            mTv_Empty.setVisibility(View.GONE);
            mRecycleView.setVisibility(View.VISIBLE);
            // Each case rebuilds both the layout manager and the adapter, so a layout change
            // redraws all rows from the start.
            switch (nType) {
                case 0:
                    setGridLayoutManager(1);
                    mAdapter    =   new GoodsListAdapter(this, R.layout.row_goods_list, arrList, false, mRequestManager);
                    mRecycleView.setAdapter(mAdapter);
                    break;
                case 1:
                    setGridLayoutManager(1);
                    GoodsGridAdapter    mAdapter2   =   new GoodsGridAdapter(this, R.layout.row_goods_grid, arrList, false, mRequestManager);
                    mRecycleView.setAdapter(mAdapter2);
                    break;
                case 2:
                    setGridLayoutManager(2);
                    GoodsGrid2Adapter   mAdapter3   =   new GoodsGrid2Adapter(this, R.layout.row_goods_grid2, arrList, false, mRequestManager);
                    mRecycleView.setAdapter(mAdapter3);
                    break;
                case 3:
                    setGridLayoutManager(3);
                    GoodsGrid3Adapter   mAdapter4   =   new GoodsGrid3Adapter(this, R.layout.row_goods_grid3, arrList, false, mRequestManager);
                    mRecycleView.setAdapter(mAdapter4);
                    break;
            }
        } else {
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
        }
    }


    /**
     * Drop-down under the sort button for picking a display mode; the list position is the new
     * nType and the sort button shows the matching icon.
     */
    private void setPopupWindow2(View view, ArrayList<CommItem> arrList) {
        final PopupWindow popupWindow   =   new PopupWindow(this);
        ListView listView   =   new ListView(this);
        PopupWindowAdapter2 adapter =   new PopupWindowAdapter2(this, arrList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        nType   =   0;
                        mIb_SortType.setBackgroundResource(R.drawable.icon_list_line_on);
                        break;

                    case 1:
                        nType   =   1;
                        mIb_SortType.setBackgroundResource(R.drawable.icon_list_1_on);
                        break;

                    case 2:
                        nType   =   2;
                        mIb_SortType.setBackgroundResource(R.drawable.icon_list_4_on);
                        break;

                    case 3:
                        nType   =   3;
                        mIb_SortType.setBackgroundResource(R.drawable.icon_list_9_on);
                        break;
                }

                // After a mode change the full list is shown again, not the category or wish
                // subset that was on screen before.
                if (!TypeHelper.isNullOrEmpty(mArrGoods)) {
                    initList(mArrGoods);
                }

                popupWindow.dismiss();
            }
        });

        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is as wide as the anchor view.
        popupWindow.setWidth(view.getWidth());
        popupWindow.setContentView(listView);
        popupWindow.setOutsideTouchable(true);
        // Focusable so that a back press or an outside touch dismisses the popup.
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(view);
    }


    /**
     * Returns the header item's wish flag, or "" when no response arrived, so the caller can
     * update its own copy.
     */
    @Override
    public void onBackPressed() {
        Intent  intent  =   new Intent();
        if (mGoodsItem != null)
            intent.putExtra("IS_WISH", mGoodsItem.getIs_wish());
        else
            intent.putExtra("IS_WISH", "");
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }


    /**
     * Row favor taps carry the row position in the view tag; it is stored in nValue so the later
     * server answer updates the same mArrShown entry.
     */
    public void onClickHandler(View view) {
        switch (view.getId()) {
            case R.id.ll_goods_list_tour_favor:
            case R.id.ll_goods_grid_tour_favor:
                nValue  =   (int)view.getTag();
                if (!TypeHelper.isNullOrEmpty(mArrShown)) {
                    setWishGoods(mArrShown.get(nValue), "", mArrShown.get(nValue).getMin_price());
                }
                break;
        }
    }


    /**
     * Routes toolbar back, the category tab, the wish filter tab, the sort button and the header
     * favor area.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same result as onBackPressed, but it ends with finish.
            case R.id.bt_custom_toolbar:
                Intent  intent  =   new Intent();
                if (mGoodsItem != null)
                    intent.putExtra("IS_WISH", mGoodsItem.getIs_wish());
                else
                    intent.putExtra("IS_WISH", "");
                setResult(RESULT_OK, intent);
                finish();
                break;

            case R.id.ll_custom_tab_1:
                // Opens category selection with request code 10; onActivityResult reads the choice
                // for that code.
                intent  =   new Intent(this, CategoryList.class);
                intent.putExtra("CATEGORY_NO", strCategory_md_no);
                intent.putExtra("CATEGORY", mArrGoodsCategory);
                startActivityForResult(intent, 10);
                break;

            case R.id.ll_custom_tab_2:
                // Popup positions match onPopupWindowClick: 0 shows all goods, 1 shows wished
                // goods only.
                ArrayList<CommItem> arrPop  =   new ArrayList<>();
                arrPop.add(new CommItem("", getString(R.string.s6946)));
                arrPop.add(new CommItem("", getString(R.string.s6660)));
                setPopupWindow(this, v, arrPop);
                break;

            case R.id.ib_custom_tab_sort_type:
                ArrayList<CommItem> arrPop2  =   new ArrayList<>();
                // Each option shows its "on" icon only for the current nType; the first field is
                // the mode number as text.
                arrPop2.add(new CommItem("0", "리스트형", (nType == 0 ? R.drawable.icon_list_line_on : R.drawable.icon_list_line_off), false));
                arrPop2.add(new CommItem("1", "그리드형", (nType == 1 ? R.drawable.icon_list_1_on : R.drawable.icon_list_1_off), false));
                arrPop2.add(new CommItem("2", "그리드형2", (nType == 2 ? R.drawable.icon_list_4_on : R.drawable.icon_list_4_off), false));
                arrPop2.add(new CommItem("3", "그리드형3", (nType == 3 ? R.drawable.icon_list_9_on : R.drawable.icon_list_9_off), false));
                setPopupWindow2(v, arrPop2);
                break;

            case R.id.ll_goods_list_tour_favor:
                if (mGoodsItem != null) {
                    // -1 marks the top goods item rather than a row of the list
                    nValue  =   -1;
                    HashMap<String, String> param   =   new HashMap<>();
                    param.put("no_tour", "");
                    param.put("user_no", config.getLoginInfo(this).getNo());
                    param.put("region", config.getCityNo(this));
                    param.put("goods_no", mGoodsItem.getGoods_no());
                    param.put("shopping_no", "");
                    // mode "1" is sent when the item is already wished, "" otherwise; the same
                    // value is passed on as the prior state so the response handler can flip the
                    // flag.
                    if (mGoodsItem.getIs_wish().equals("1"))
                        param.put("mode", "1");
                    else
                        param.put("mode", "");
                    loadWishGoods(param, (mGoodsItem.getIs_wish().equals("1") ? "1" : ""));
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 refreshes the list, using the category number returned by
        // CategoryList.
        if (requestCode == 10) {
            strCategory_md_no   =   data.getStringExtra("CATEGORY_MD_NO");
            setCategoryGoodsList(strCategory_md_no);
        }
    }


    /**
     * Flips the wish flag of the header item or the shown row once the server answers code "200".
     * A beforeMode of "1" sets is_wish to "0", any other value sets "1". Example: a wished header
     * item sends "1", and after success its flag becomes "0" and the favor icon is deselected.
     * Other codes leave every flag unchanged.
     */
    @Override
    public void onCustomResponse(Call<CodeItem> call, Response<CodeItem> response, String beforeMode) {
        super.onCustomResponse(call, response);
        mView_Progressbar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            CodeItem    item    =   response.body();
            if (item != null) {
                if (item.getCode().equals("200")) {
                    if (nValue == -1) {
                        if (mGoodsItem != null) {
                            if (beforeMode.equals("1")) {
                                mGoodsItem.setIs_wish("0");
                            } else {
                                mGoodsItem.setIs_wish("1");
                            }
                            mIv_TourFavor.setSelected(mGoodsItem.getIs_wish().equals("1"));
                        }
                    } else {
                        if (!TypeHelper.isNullOrEmpty(mArrShown)) {
                            if (beforeMode.equals("1")) {
                                mArrShown.get(nValue).setIs_wish("0");
                            } else {
                                mArrShown.get(nValue).setIs_wish("1");
                            }
                            // The whole adapter is refreshed so the changed row redraws with its
                            // new favor icon.
                            mRecycleView.getAdapter().notifyDataSetChanged();
                        }
                    }
                }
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
     * Handles the wish filter popup and puts the chosen label on the second tab.
     */
    @Override
    public void onPopupWindowClick(CommItem mItem, int position) {
        switch (position) {
            case 0:
                if (!TypeHelper.isNullOrEmpty(mArrGoods))
                    initList(mArrGoods);
                break;
            case 1:
                setWishGoods();
                break;
        }
        mTv_Tab_2.setText(mItem.getName());
    }


    @Override
    public void onPopupWindowClick(MenuPanItem mItem, int position, int viewType) {

    }


    @Override
    public void onPopupWindowClick(CommItem mItem, int position, int viewType) {

    }


    /**
     * mArrGoods is reset first, so a failed or empty response leaves an empty list behind and no
     * data from an earlier call.
     */
    @Override
    public void onResponse(Call<GoodsByRelationResponse> call, Response<GoodsByRelationResponse> response) {
        mView_Progressbar.setVisibility(View.GONE);
        mArrGoods   =   new ArrayList<>();
        if (response.isSuccessful()) {
            GoodsByRelationResponse mResponse    =   response.body();
            if (mResponse != null) {
                mGoodsItem  =   mResponse.getGoods_info().get(0);
                mArrGoods   =   mResponse.getList();

                mArrGoodsCategory   =   new ArrayList<>();
                // Categories are built from the whole list before any filtering, so every category
                // stays selectable.
                mArrGoodsCategory   =   getCategory(mArrGoods);

                makeInfo(mGoodsItem);
                // An empty related list skips initList, so the title keeps no count and the empty
                // text is not shown.
                if (!TypeHelper.isNullOrEmpty(mArrGoods)) {
                    initList(mArrGoods);
                }
            }
        }
    }


    /**
     * Network failure only hides the progress bar and logs; the screen keeps its current state.
     */
    @Override
    public void onFailure(Call<GoodsByRelationResponse> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
    }
}
