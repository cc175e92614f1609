/*
 * Shows one goods item and the shops that carry it. onCreate binds the views, reads the goods,
 * pick and region numbers from the intent extras, and calls loadData, whose Retrofit call returns
 * to onResponse with this activity as the callback. onResponse stores each list from the body in
 * fields, then fills the header and statistics through makeInfo, which also builds the sort
 * options; it finishes with the related goods row, the coupon and the shop list. mArrShopList
 * holds the full result and mArrShopFilter the filtered list from the filter screen; while
 * mArrShopFilter has items, the sort, wish, price report and map actions use it instead of the
 * full list.
 */
package com.seldafen.surf.shop;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnPopupWindowClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.adapter.item.CouponListItem;
import com.seldafen.surf.app.common.SortDistance;
import com.seldafen.surf.app.common.SortGoodsPrice;
import com.seldafen.surf.app.common.SortShopRank;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.brand.adapter.item.BrandListItem;
import com.seldafen.surf.coupon.RecommendCouponView;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.fragment.adapter.item.SetListItem;
import com.seldafen.surf.fragment.adapter.item.ShopListByGoodsResponse;
import com.seldafen.surf.goods.GoodsByRelation;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.map.ShopListByGoodsMap;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.adapter.GetShopListByGoodsAdapter;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.RegionItem;
import com.seldafen.surf.shop.adapter.item.ShopBrandListItem;
import com.seldafen.surf.shop.adapter.item.ShopCateListItem;
import com.seldafen.surf.shop.adapter.item.ShopFilterItem;
import com.seldafen.surf.shop.adapter.item.StatisticsListItem;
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

public class ShopListByGoods extends BaseActivity implements OnClickListener, OnPopupWindowClickListener, Callback<ShopListByGoodsResponse>, CDialog.CDialogListener {
    /**
     * The goods, pick and region numbers come from the intent extras and stay "" when absent.
     * strShopComment holds the response text shown in the shop comment dialog, and strSortName
     * holds the label of the active sort option.
     */
    private String strGoodsNo           = "";
    private String strPickNo            = "";
    private String strShopComment       = "";
    private String strRegionNo          = "";
    private String strSortName          = "";

    /**
     * nPos is the index in mArrSortList of the selected sort option and is re-marked each time the
     * sort popup opens. nValue is the 0-based index of the shop whose wish was last toggled;
     * onCustomResponse2 reads it when the wish response arrives.
     */
    private int nPos    = 0; // SORT POSITION
    private int nValue  = 0; // WISH SHOP POSITION

    private View mView_Progressbar;
    private View mView_StatisticsList;
    /**
     * There are seven slots, one per entry of nId_StatisticsView and nId_StatisticsTv.
     * initStaticalInfoView fills them by index, so all four arrays must keep the same length.
     */
    private View[] mView_StatisticsBar = new View[(byte)7];
    private View mView_Coupon;

    private TextView mTv_Name;
    private TextView mTv_NameLocal;
    private TextView mTv_Category;
    private TextView mTv_Price;
    private TextView mTv_Empty;
    private TextView mTv_RelationGoodsEmpty;
    private TextView[] mTv_StaticBarCnt = new TextView[(byte)7];

    private ImageView mIv_Thumbnail;
    private ImageView mIv_Arrow;
    private ImageView mIv_TourFavor;


    private LinearLayout mLl_StatisticsInfo;
    private LinearLayout mLl_RelationGoods;
    private LinearLayout mLl_RelationGoodsMore;
    private LinearLayout mLl_RelationGoodsAdd;

    private HorizontalScrollView mHs_RelationGoods;
    private Button mBtn_RelationGoods;
    private RecyclerView mRecyclerView;
    private AppBarLayout mAppBarLayout;

    private RequestManager mRequestManager;
    private GetShopListByGoodsAdapter mAdapter;

    /**
     * These lists are reset to empty lists at the start of onResponse and then replaced by the
     * body's lists, so they are null until the first response arrives.
     */
    private ArrayList<StatisticsListItem> mArrStatistics;
    private ArrayList<RegionItem> mArrRegion;
private ArrayList<CommShopListItem> mArrShopList;
/**
 * Null while no filter is applied, and a list built by ShopFilterResult once one is. An empty but
 * non-null list means the filter matched no shop. The map button and the sort popup treat that
 * case differently from null.
 */
private ArrayList<CommShopListItem> mArrShopFilter;

    /**
     * Bar heights passed to setStaticalBar in makeInfo. The statistics toggle in onClick reads one
     * entry per bar, indices 0 to 6.
     */
    private ArrayList<Integer> mArrStatisticsBarHeight;
    private ArrayList<GoodsItem> mArrRelationGoodsList;
    private ArrayList<BrandListItem> mArrBrandList;
    private ArrayList<SetListItem> mArrSetList;
    /**
     * Sort options built by makeInfo from the shop sort set. Each CommItem carries the option code
     * as its number and a display name.
     */
    private ArrayList<CommItem> mArrSortList;
    private ArrayList<ShopCateListItem> mArrShopCateList;
    private ArrayList<ShopBrandListItem> mArrShopBrandList;
    private ArrayList<CouponListItem> mArrCouponList;
/**
 * The current filter settings. They are sent to ShopFilter and replaced by the item it returns.
 */
private ShopFilterItem mShopFilterItem;
    /**
     * The goods whose shops are listed, taken from the first entry of the response's info list.
     * The wish, relation and price report actions read it.
     */
    private GoodsItem mGoodsItem;

    /**
     * Bar view ids in the order makeInfo reads the counts: index 0 is men, 1 is women, and 2 to 6
     * are the five age groups. nId_StatisticsTv follows the same order.
     */
    private int[] nId_StatisticsView     = {R.id.view_19_man, R.id.view_19_woman, R.id.view_19_10, R.id.view_19_20, R.id.view_19_30, R.id.view_19_40, R.id.view_19_50};
    private int[] nId_StatisticsTv     = {R.id.tv_statistical_man, R.id.tv_statistical_woman, R.id.tv_statistical_man_10, R.id.tv_statistical_man_20,
            R.id.tv_statistical_man_30, R.id.tv_statistical_man_40, R.id.tv_statistical_man_50};

    private TextView mTv_CurrStatusName;
    private TextView mTv_ListCnt;
    private LinearLayout mLl_ShopComment;

    private TextView mTv_Benefit;
    private TextView mTv_CouponName;
    private TextView mTv_CouponShop;
    private TextView mTv_CouponDate;
    private ImageView mIv_CouponThumbnail;
    private LinearLayout mLl_Coupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 21 and up, the status bar is made translucent and tinted with the color_ff7200
        // resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_shop_list_by_goods);

        // These init calls must run before loadData, because the response callbacks write into the
        // views they look up. initTopView also has to precede initRelationGoodsView, which may
        // call changeButton on the two views initTopView binds.
        initTopView();
        initTab();
        initRelationGoodsView();
        initStaticalInfoView();
        initCoupon();
        initView();

        // Missing extras leave the fields as "". loadData then reads an empty region as "no
        // region" and falls back to the configured city number.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            strGoodsNo = bundle.getString("NO", "");
            strPickNo = bundle.getString("PICK_NO", "");
            strRegionNo = bundle.getString("REGION_NO", "");
        }

        loadData();
    }

    private void initTopView() {
        findViewById(R.id.view_goods_list2);

        // The favor area in the header toggles the goods wish through onClick.
        findViewById(R.id.ll_goods_list_tour_favor).setOnClickListener(this);
        mLl_StatisticsInfo    = (LinearLayout) findViewById(R.id.ll_goods_list_statistics_info);
        mTv_Name            = (TextView) findViewById(R.id.tv_goods_list_name);
        mTv_NameLocal       = (TextView) findViewById(R.id.tv_goods_list_name_local);
        mTv_Category        = (TextView) findViewById(R.id.tv_goods_list_category);
        mTv_Price           = (TextView) findViewById(R.id.tv_goods_list_price);
        mBtn_RelationGoods  = (Button) findViewById(R.id.btn_goods_list_relation_goods);
        mIv_Thumbnail       = (ImageView) findViewById(R.id.iv_goods_list_thumbnail);
        mIv_Arrow           = (ImageView) findViewById(R.id.iv_goods_list_statistics_info_arrow);
        mIv_TourFavor       = (ImageView) findViewById(R.id.iv_goods_list_tour_favor);

        // The screen starts with the related goods button outlined as the active panel.
        changeButton(0);

        mLl_StatisticsInfo.setOnClickListener(this);
        mBtn_RelationGoods.setOnClickListener(this);
    }

    private void initTab() {
        mLl_ShopComment = (LinearLayout) findViewById(R.id.ll_custom_tab2_shop_comment);
        mTv_CurrStatusName = (TextView) findViewById(R.id.tv_custom_current_status_name);
        mTv_ListCnt = (TextView) findViewById(R.id.tv_custom_current_status_list_cnt);
        View view = findViewById(R.id.view_current_status);

        view.setVisibility(View.VISIBLE);
        try {
            // For city number 52473 the shop comment tab is hidden. If reading the city number
            // throws, the tab keeps its layout visibility and the error is only printed.
            if (config.getCityNo(this).equals("52473")) {
                mLl_ShopComment.setVisibility(View.GONE);
            } else {
                mLl_ShopComment.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mLl_ShopComment.setOnClickListener(this);
    }

    private void initRelationGoodsView() {
        mHs_RelationGoods = (HorizontalScrollView) findViewById(R.id.HorizontalScrollView_relation_goods);
        mLl_RelationGoods = (LinearLayout) findViewById(R.id.ll_get_shop_list_by_goods_relation_goods);
        mLl_RelationGoodsMore = (LinearLayout) findViewById(R.id.ll_get_shop_list_by_goods_relation_goods_more);
        mLl_RelationGoodsAdd = (LinearLayout) findViewById(R.id.ll_get_shop_list_by_goods_relation_goods_add);
        mTv_RelationGoodsEmpty = (TextView) findViewById(R.id.tv_get_shop_list_by_goods_relation_goods_empty);

        mLl_RelationGoodsMore.setOnClickListener(this);

        try {
            // For the same city number, the related goods row is hidden and both panel buttons
            // lose the highlight. In that city the relation button in onClick opens the relation
            // screen directly instead of switching panels.
            if (config.getCityNo(this).equals("52473")) {
                mLl_RelationGoods.setVisibility(View.GONE);
                changeButton(-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initStaticalInfoView() {
        mView_StatisticsList = findViewById(R.id.view_static_list);

        // Each bar and its count label are looked up through the paired id arrays, so index i in
        // both refers to the same bar.
        for (int i = 0; i < nId_StatisticsView.length; i++) {
            mView_StatisticsBar[i]      = findViewById(nId_StatisticsView[i]);
            mTv_StaticBarCnt[i]     = (TextView) findViewById(nId_StatisticsTv[i]);
        }
    }

    private void initCoupon() {
        mView_Coupon        = findViewById(R.id.view_coupon);
        mLl_Coupon          = (LinearLayout) findViewById(R.id.ll_coupon_promotion_list_main_1);
        mTv_Benefit         = (TextView) findViewById(R.id.tv_coupon_promotion_list_benefit_1);
        mTv_CouponName      = (TextView) findViewById(R.id.tv_coupon_promotion_list_name_1);
        mTv_CouponShop      = (TextView) findViewById(R.id.tv_coupon_promotion_list_shop_cnt_1);
        mTv_CouponDate      = (TextView) findViewById(R.id.tv_coupon_promotion_list_date_1);
        mIv_CouponThumbnail = (ImageView) findViewById(R.id.iv_coupon_promotion_list_thumbnail_1);
    }

    private void initView() {
        // This single Glide request manager, tied to this activity, loads the header thumbnail,
        // the related goods images, the coupon image, and is handed to the shop list adapter.
        mRequestManager         = Glide.with(this);
        mView_Progressbar       = findViewById(R.id.common_progressbar);
        mAppBarLayout           = (AppBarLayout) findViewById(R.id.AppBarLayout);
        mRecyclerView           = (RecyclerView) findViewById(R.id.recycleView_get_shop_list_by_goods);

        findViewById(R.id.ibtn_custom_top_back).setOnClickListener(this);
        TextView name = (TextView) findViewById(R.id.tv_custom_top_name);
        mTv_Empty               = (TextView) findViewById(R.id.tv_common_recycleview_empty);

        findViewById(R.id.btn_custom_bottom_map).setOnClickListener(this);

        // The list is vertical; initList attaches the adapter later.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        name.setText(getString(R.string.s6756));

        setOutline(mAppBarLayout);
    }

    private void loadData() {
        // The progress bar stays visible until onResponse or onFailure hides it. Without a
        // connection it is hidden at once and a toast is shown instead of a request.
        mView_Progressbar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isConnected(this)) {
            APIService service = retrofit.create(APIService.class);

            // The region argument is strRegionNo when it is set, otherwise the configured city
            // number. For example, an absent REGION_NO gives "", so the city number is sent. The
            // language code is upper-cased, and the current latitude, longitude and pick number go
            // along.
            Call<ShopListByGoodsResponse> call = service.getShopListByGoodsList(strGoodsNo, new AppController().getLangCode(this).toUpperCase(), config.getLoginInfo(this).getNo(), (strRegionNo.length() > 0 ? strRegionNo : config.getCityNo(this)), config.getCityLang(this), 1, config.getLat(this), config.getLng(this), strPickNo);
            // The call is asynchronous; its result comes back to onResponse or onFailure on this
            // activity.
            call.enqueue(this);
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    private void makeInfo(GoodsItem item) {
        if (item != null) {
            // Both names may carry HTML markup, so they are rendered through Html.fromHtml.
            mTv_Name.setText(Html.fromHtml(item.getGoods_name()));
            mTv_NameLocal.setText(Html.fromHtml(item.getGoods_name_local()));
            mTv_Category.setVisibility(View.GONE);

            // An empty price text hides the price view rather than showing a blank line.
            if (item.getGoods_price_txt().length() > 0) {
                mTv_Price.setVisibility(View.VISIBLE);
                mTv_Price.setText(item.getGoods_price_txt());
            } else {
                mTv_Price.setVisibility(View.GONE);
            }

            /** STATISTICAL **/
            if (mArrStatistics.size() > 0) {
                // A fresh height list is created each time makeInfo runs with statistics, so
                // heights from an earlier pass are not mixed in.
                mArrStatisticsBarHeight = new ArrayList<>();

                // Only the first statistics entry feeds the bars.
                StatisticsListItem statistics = mArrStatistics.get((byte)0);

                /** STATISTICAL VIEW **/
                String strValue = "";
                // nType tells setStaticalBar which group a bar belongs to: 0 for men, 1 for women,
                // and 2 for all five age bars.
                byte nType = 0;
                for (int i = 0; i < nId_StatisticsView.length; i++) {
                    // Each empty count is passed on as "0". For example, a blank 20s count gives
                    // strValue "0" for index 3 with nType 2.
                    if (i == 0)         {strValue = statistics.getQty_m().length() == 0 ? "0" : statistics.getQty_m(); nType = 0;}
                    else if (i == 1)    {strValue = statistics.getQty_w().length() == 0 ? "0" : statistics.getQty_w(); nType = 1;}
                    else if (i == 2)    {strValue = statistics.getQty_10().length() == 0 ? "0" : statistics.getQty_10(); nType = 2;}
                    else if (i == 3)    {strValue = statistics.getQty_20().length() == 0 ? "0" : statistics.getQty_20(); nType = 2;}
                    else if (i == 4)    {strValue = statistics.getQty_30().length() == 0 ? "0" : statistics.getQty_30(); nType = 2;}
                    else if (i == 5)    {strValue = statistics.getQty_40().length() == 0 ? "0" : statistics.getQty_40(); nType = 2;}
                    else if (i == 6)    {strValue = statistics.getQty_50().length() == 0 ? "0" : statistics.getQty_50(); nType = 2;}

                    // Every bar also receives the whole statistics list and the shared height
                    // list. onClick later reads one height per bar from that list to animate it.
                    setStaticalBar(mView_StatisticsBar[i], mTv_StaticBarCnt[i], null, strValue, nType, mArrStatistics, mArrStatisticsBarHeight);
                }
            }

            /** THUMBNAIL **/
            if (!TextUtils.isEmpty(item.getThumb_url())) {
                // Without a thumbnail URL, no image is loaded and the view keeps its layout
                // content.
                mRequestManager.load(item.getThumb_url()).into(mIv_Thumbnail);
            }

            /** WISH **/
            String strWish = "0";
            // An empty wish flag counts as "0"; only "1" marks the favor icon as selected.
            if (item.getIs_wish().length() > 0) strWish = item.getIs_wish();
            mIv_TourFavor.setSelected(strWish.equals("1"));

            // The sort list is rebuilt from the first set entry. A value such as "56239:56240"
            // gives two options in that order; a value without ":" gives one. The first option
            // becomes the default sort name.
            mArrSortList = new ArrayList<>();
            if (!TypeHelper.isNullOrEmpty(mArrSetList)) {
                if (mArrSetList.get((byte)0).getShop_sort_set().contains(":")) {
                    String[] sortSet = mArrSetList.get((byte)0).getShop_sort_set().split(":");
                    for (String aSortSet : sortSet) {
                        setSortList(aSortSet);
                    }
                } else {
                    setSortList(mArrSetList.get((byte)0).getShop_sort_set());
                }

                // 기본 정렬
                strSortName = mArrSortList.get((byte)0).getName();
            }
        }
    }

    /**
     * Maps one sort code to its display string and appends the item; an unknown code still adds an
     * item, with an empty name. Selecting index 0 on every call keeps the first option as the
     * default selection.
     */
    private void setSortList(String aSortSet) {
        String strName = "";
        switch (aSortSet) {
            case "56238": strName = getString(R.string.s7005); // 추천순
                break;

            case "56239": strName = getString(R.string.s6689); // 가격순
                break;

            case "56240": strName = getString(R.string.s6688); // 거리순
                break;

            case "56241": strName = getString(R.string.s4629); // 평점순
                break;
        }

        CommItem item = new CommItem(aSortSet, strName);
        mArrSortList.add(item);

        mArrSortList.get((byte)0).setSelect(true);
    }

    /**
     * Puts the orange border on the active panel button: 0 for related goods, 1 for statistics.
     * Any other value, such as the -1 from initRelationGoodsView, gives both buttons the grey
     * outline.
     */
    private void changeButton(int flag) {
        switch (flag) {
            case 0 : // RELATION GOODS
                mBtn_RelationGoods.setBackgroundResource(R.drawable.border_ff7200);
                mLl_StatisticsInfo.setBackgroundResource(R.drawable.btn_outline_d7d7d7d);
                break;
            case 1 : // STATISTICAL INFO
                mBtn_RelationGoods.setBackgroundResource(R.drawable.btn_outline_d7d7d7d);
                mLl_StatisticsInfo.setBackgroundResource(R.drawable.border_ff7200);
                break;
            default:
                mBtn_RelationGoods.setBackgroundResource(R.drawable.btn_outline_d7d7d7d);
                mLl_StatisticsInfo.setBackgroundResource(R.drawable.btn_outline_d7d7d7d);
                break;
        }
    }

    /**
     * Rebuilds the related goods row from scratch; existing child views are removed first, so a
     * second call does not append duplicates.
     */
    private void initRelationGoodsList(ArrayList<GoodsItem> mArrRelationGoodsList) {
        // This local variable shadows the field of the same name, so the field keeps pointing at
        // the main goods while the rows are built.
        GoodsItem mGoodsItem;

        if (mArrRelationGoodsList.size() > 0) {
            mHs_RelationGoods.setVisibility(View.VISIBLE);
            mLl_RelationGoodsMore.setVisibility(View.VISIBLE);
            mTv_RelationGoodsEmpty.setVisibility(View.GONE);

            mLl_RelationGoodsAdd.removeAllViews();
            mLl_RelationGoodsAdd.setBackgroundResource(R.drawable.border_eeeeee);

            if (mArrRelationGoodsList.size() > 0){
                for (int i = 0; i < mArrRelationGoodsList.size(); i++) {
                    // One row_relation_goods view is inflated and added per item, in list order.
                    View view = View.inflate(this, R.layout.row_relation_goods, null);
                    mLl_RelationGoodsAdd.addView(view);

                    View mView_Line = view.findViewById(R.id.view_relation_goods_vertical_line);
                    TextView mTv_Name = (TextView) view.findViewById(R.id.tv_relation_goods_name);
                    ImageView mIv_Thumbnail = (ImageView) view.findViewById(R.id.iv_relation_goods_thumbnail);

                    mGoodsItem = mArrRelationGoodsList.get(i);
                    if (mGoodsItem != null) {
                        // The divider line is hidden when the list holds exactly one item.
                        if (mArrRelationGoodsList.size() == 1) mView_Line.setVisibility(View.GONE);

                        mTv_Name.setText(mGoodsItem.getGoods_name());

                        // THUMBNAIL
                        if (!TextUtils.isEmpty(mGoodsItem.getThumb_url())) {
                            mRequestManager.load(mGoodsItem.getThumb_url()).into(mIv_Thumbnail);
                        }

                        // Every row calls goRelationGoods, which opens the relation screen for the
                        // main goods rather than for that row's item.
                        view.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goRelationGoods();
                            }
                        });
                    }
                }
            }
        } else {
            // An empty list shows the empty text in place of the scroll row and the more button.
            mHs_RelationGoods.setVisibility(View.GONE);
            mLl_RelationGoodsMore.setVisibility(View.GONE);
            mTv_RelationGoodsEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the first coupon is shown; an empty list leaves the coupon views as they are.
     */
    private void initCouponList(ArrayList<CouponListItem> mArrCouponList) {
        if (mArrCouponList.size() > 0) {
            final CouponListItem item = mArrCouponList.get((byte)0);
            if (item != null) {
                mTv_Benefit.setText(item.getBenefit());

                if (item.getTitle_name().length() > 0) {
                    mTv_CouponName.setVisibility(View.VISIBLE);
                    mTv_CouponName.setText(item.getTitle_name());
                } else {
                    mTv_CouponName.setVisibility(View.GONE);
                }

                // A blank shop count shows "0". The expiration line is built the same way in both
                // branches.
                if (item.getShop_cnt().length() > 0) {
                    mTv_CouponShop.setText(item.getShop_cnt());
                    mTv_CouponDate.setText(getString(R.string.s6915) + " /" + item.getExpiration_date());
                } else {
                    mTv_CouponShop.setText("0");
                    mTv_CouponDate.setText(getString(R.string.s6915) + " /" + item.getExpiration_date());
                }

                mRequestManager.load(item.getFile_url()).into(mIv_CouponThumbnail);
                // The click opens RecommendCouponView, passing this coupon's number as NO.
                mLl_Coupon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ShopListByGoods.this, RecommendCouponView.class);
                        intent.putExtra("NO", item.getCoupon_no());
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Shows the given list, full or filtered. The count label gets the list's size, and a new
     * adapter is built on each call, so after a sort or filter the rows follow the list's current
     * order. mAdapter holds the last adapter built here, which onCustomResponse2 notifies. An
     * empty list only swaps in the empty text.
     */
    private void initList(ArrayList<CommShopListItem> mArrShopList) {
        if (mArrShopList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);
            mTv_ListCnt.setText(String.valueOf(mArrShopList.size()));

            // SORT TOP VIEW STATUS
            setPoiCurrentStatus(mShopFilterItem, mTv_CurrStatusName, strSortName);

            mAdapter = new GetShopListByGoodsAdapter(ShopListByGoods.this, R.layout.row_shop_list_by_goods, mArrShopList, mArrShopCateList, mArrShopBrandList, strPickNo, mRequestManager);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Sorts in place: the filtered list when it has items, otherwise the full list. Null or empty
     * lists are left untouched.
     */
    private void setSortShopList(Comparator<CommShopListItem> comparator) {
        if (!TypeHelper.isNullOrEmpty(mArrShopFilter)) {
            Collections.sort(mArrShopFilter, comparator);
        } else if(!TypeHelper.isNullOrEmpty(mArrShopList)) {
            Collections.sort(mArrShopList, comparator);
        }
    }

    /**
     * Opens the price error report with both the goods item and the chosen shop as extras.
     */
    private void goReportPriceError(CommShopListItem item) {
        Intent intent = new Intent(this, ReportPriceError.class);
        intent.putExtra("GOODS_LIST", mGoodsItem);
        intent.putExtra("SHOP_INFO", item);

        startActivity(intent);
    }

/**
 * Opens the map with the list the caller passes, plus the pick number and the screen title.
 */
private void goShopMap(ArrayList<CommShopListItem> arrShopList) {
    Intent intent = new Intent(ShopListByGoods.this, ShopListByGoodsMap.class);
    intent.putExtra("PICK_NO", strPickNo);
    intent.putExtra("NAME", getString(R.string.s6756));
    intent.putExtra("SHOP_LIST", arrShopList);

    startActivity(intent);
}

    /**
     * Does nothing until the goods item has arrived. Request code 260 brings the wish state back
     * in onActivityResult.
     */
    private void goRelationGoods() {
        if (mGoodsItem != null) {
            Intent intent = new Intent(this, GoodsByRelation.class);
            intent.putExtra("NO", mGoodsItem.getGoods_no());
            startActivityForResult(intent, 260);
        }
    }

    /**
     * A separate public click entry point for the sort bar, the filter button and the per-shop
     * favor and price report views. None of these ids get a listener in this activity's init
     * methods.
     */
    public void onClickHandler(View v) {
        switch (v.getId()) {
            case R.id.ll_get_shop_list_sort:
                // Clears every selection, marks the option at nPos and opens the popup; the choice
                // returns through onPopupWindowClick(CommItem, int).
                if (!TypeHelper.isNullOrEmpty(mArrSortList)) {
                    for (int i = 0; i < mArrSortList.size(); i++)
                        mArrSortList.get(i).setSelect(false);

                    mArrSortList.get(nPos).setSelect(true);
                    setPopupWindow(this, v, mArrSortList);
                }
                break;

            case R.id.ibtn_get_shop_list_filter:
                Intent intent = new Intent(ShopListByGoods.this, ShopFilter.class);
                // The set string and the region and brand lists are added only when their lists
                // have items; the current filter item is sent even when it is null. Request code
                // 20 returns the new filter to onActivityResult.
                if (!TypeHelper.isNullOrEmpty(mArrSetList))
                    intent.putExtra("SHOP_FILTER_SET", mArrSetList.get((byte) 0).getShop_filter_set());
                if (!TypeHelper.isNullOrEmpty(mArrRegion))
                    intent.putExtra("REGION_LIST", mArrRegion);
                if (!TypeHelper.isNullOrEmpty(mArrBrandList))
                    intent.putExtra("BRAND_LIST", mArrBrandList);
                intent.putExtra("SHOP_FILTER", mShopFilterItem);

                startActivityForResult(intent, 20);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                break;

            case R.id.ll_shop_list_tour_favor:
                // View tags hold 1-based shop positions, so a tag of 3 selects index 2. The index
                // is kept in nValue because the wish response refers back to it.
                nValue = (int) v.getTag() - 1;

                if (!TypeHelper.isNullOrEmpty(mArrShopFilter)) {
                    // The filtered list is chosen while it has items, the same rule
                    // setSortShopList uses.
                    setWishShop(mArrShopFilter.get(nValue), mGoodsItem.getGoods_no());
                } else if (!TypeHelper.isNullOrEmpty(mArrShopList)) {
                    setWishShop(mArrShopList.get(nValue), mGoodsItem.getGoods_no());
                }
                break;

            case R.id.ll_shop_list_report_price_error:
                // This local nPos shadows the sort index field, which stays unchanged. The tag is
                // 1-based, as in the favor case.
                int nPos = (int) v.getTag() - 1;

                if (!TypeHelper.isNullOrEmpty(mArrShopFilter)) {
                    goReportPriceError(mArrShopFilter.get(nPos));
                } else if (!TypeHelper.isNullOrEmpty(mArrShopList)) {
                    goReportPriceError(mArrShopList.get(nPos));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_goods_list_tour_favor: // WISH
                // Toggles the goods wish; the result returns through onCustomResponse.
                if (mGoodsItem != null) setWishGoods(mGoodsItem, "", "");
                break;

            case R.id.ibtn_custom_top_back:
                finish();
                break;

            case R.id.btn_custom_bottom_map:
                // A filtered list with items goes to the map. The full list is used only when no
                // filter is set, so a filter that matched no shop opens no map.
                if (!TypeHelper.isNullOrEmpty(mArrShopFilter)) {
                    goShopMap(mArrShopFilter);
                } else if (mArrShopFilter == null && !TypeHelper.isNullOrEmpty(mArrShopList)) {
                    goShopMap(mArrShopList);
                }
                break;

            case R.id.btn_goods_list_relation_goods: // RELATION GOODS
                try {
                    // For city number 52473, where initRelationGoodsView hid the related goods
                    // row, the button opens the relation screen straight away. Elsewhere it
                    // switches back to the related goods panel, expands the app bar and scrolls
                    // the shop list to the top.
                    if (config.getCityNo(this).equals("52473")) {
                        goRelationGoods();
                        mView_StatisticsList.setVisibility(View.GONE);
                    } else {
                        changeButton(0);
                        mIv_Arrow.setBackgroundResource(R.drawable.menu_arrow_ccc);

                        mLl_RelationGoods.setVisibility(View.VISIBLE);
                        mView_StatisticsList.setVisibility(View.GONE);
                        mAppBarLayout.setExpanded(true);
                        mRecyclerView.getLayoutManager().scrollToPosition(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.ll_get_shop_list_by_goods_relation_goods_more: // RELATION GOODS MORE
                goRelationGoods();
                break;

            case R.id.ll_goods_list_statistics_info:
                // Switches panels depending on whether the statistics view is currently showing.
                if (mView_StatisticsList.isShown()) {
                    changeButton(0);
                    mIv_Arrow.setBackgroundResource(R.drawable.menu_arrow_ccc);

                    mLl_RelationGoods.setVisibility(View.VISIBLE);
                    mView_StatisticsList.setVisibility(View.GONE);
                } else {
                    changeButton(1);
                    mIv_Arrow.setBackgroundResource(R.drawable.menu_arrow_ccc_up);

                    mView_StatisticsList.setVisibility(View.VISIBLE);
                    mLl_RelationGoods.setVisibility(View.GONE);
                    mAppBarLayout.setExpanded(true);
                    mRecyclerView.getLayoutManager().scrollToPosition(0);

                    // The heights exist only after makeInfo has processed statistics. All seven
                    // bars animate, but the count labels start at index 2, so the men and women
                    // labels do not move.
                    if (!TypeHelper.isNullOrEmpty(mArrStatisticsBarHeight)) {
                        for (int i = 0; i < nId_StatisticsView.length; i++)
                            setAnimSlidUp(mView_StatisticsBar[i], mArrStatisticsBarHeight.get(i));

                        for (int i = 2; i < nId_StatisticsTv.length; i++)
                            setAnimSlidUp(mTv_StaticBarCnt[i], mArrStatisticsBarHeight.get(i));
                    }
                }
                break;

            case R.id.ll_custom_tab2_shop_comment: // SHOP COMMENT
                // Shows the shop comment text from the last response in a text dialog.
                CDialog.newInstance(CDialog.Flag.FLAG_TEXT, getString(R.string.s6997), strShopComment).show(getSupportFragmentManager(), "S_COMMENT");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The relation screen returns the goods wish state as IS_WISH. A missing intent or
            // extra throws inside the try and is only printed, so the icon and the item keep their
            // old state.
            case 260:
                try {
                    String strWish = data.getStringExtra("IS_WISH");
                    mIv_TourFavor.setSelected(strWish.equals("1"));
                    mGoodsItem.setIs_wish(strWish);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case 20: // SHOP FILTER
                mShopFilterItem = data.getParcelableExtra("SHOP_FILTER");
                // A null filter item leaves the current list and filter as they are.
                if (mShopFilterItem != null) {
                    // ALL DATA
                    if (mShopFilterItem.getStrRegionNo().equals("1") && mShopFilterItem.getdDistance() == 0 && !mShopFilterItem.getStrUseTaxFree().equals("1")
                            && !mShopFilterItem.getStrUseCard().equals("1") && !mShopFilterItem.getStrUseUnionPay().equals("1") && !mShopFilterItem.getStrUseAliPay().equals("1")
                            && !mShopFilterItem.getStrUseWeChatPay().equals("1") && mShopFilterItem.getStrBrandNo().length() == 0 && mShopFilterItem.getStrCouponAllShop().equals("1")
                            && mShopFilterItem.getStrAllShop().equals("1")) {
                        // Settings equal to the defaults count as no filter: region "1", distance
                        // 0, no tax-free or payment option, no brand, and both all-shop flags "1".
                        // In that case mArrShopFilter goes back to null and the full list is
                        // shown.
                        mArrShopFilter = null;
                        initList(mArrShopList);
                    } else {
                        // Any other setting builds the filtered list from mArrShopList rather than
                        // from the earlier filtered list.
                        mArrShopFilter = new ArrayList<>();
                        mArrShopFilter = ShopFilterResult.setShopFilterResult2(mArrShopFilter, mArrShopList, mShopFilterItem);
                        initList(mArrShopFilter);
                    }
                }
                break;
        }
    }

    /**
     * The shop comment dialog needs no click handling here.
     */
    @Override
    public void onDialogClick(DialogFragment dlg) {
    }

    /**
     * Handles the sort popup choice. The position is stored in nPos so the popup marks it next
     * time. Code 56238 only shows a toast and leaves the order unchanged; the other codes sort by
     * price, distance or rank through setSortShopList.
     */
    @Override
    public void onPopupWindowClick(CommItem item, int pos) {
        nPos = pos;

        switch (item.getNo()) {
            case "56238": // 추천순
                Toast.makeText(this, getString(R.string.s725), Toast.LENGTH_SHORT).show();
                break;

            case "56239": // 가격 낮은순
                setSortShopList(new SortGoodsPrice());
                break;

            case "56240": // 거리순
                setSortShopList(new SortDistance());
                break;

            case "56241": // 평점순
                setSortShopList(new SortShopRank());
                break;
        }

        // The chosen name and selection are set before the list is rebuilt, so initList shows the
        // new label.
        strSortName = item.getName();

        mArrSortList.get(pos).setSelect(true);
        // A filter that matched nothing hits neither branch, so the empty view stays in place.
        if (!TypeHelper.isNullOrEmpty(mArrShopFilter)) {
            initList(mArrShopFilter);
        } else if(mArrShopFilter == null && !TypeHelper.isNullOrEmpty(mArrShopList)) {
            initList(mArrShopList);
        }
    }

    /**
     * The other popup callbacks are not used by this screen.
     */
    @Override
    public void onPopupWindowClick(MenuPanItem item, int pos, int classPosition) {
    }

    @Override
    public void onPopupWindowClick(CommItem item, int pos, int classPosition) {
    }

    /**
     * The list fields are reset to empty lists first, so a failed status or a null body leaves
     * empty lists and fills no views. On success the order matters: makeInfo builds mArrSortList,
     * which the sort step below reads, and the shop list is shown last so it appears already in
     * the default order.
     */
    @Override
    public void onResponse(Call<ShopListByGoodsResponse> call, Response<ShopListByGoodsResponse> response) {
        mView_Progressbar.setVisibility(View.GONE);

        mArrSetList = new ArrayList<>();
        mArrRelationGoodsList = new ArrayList<>();
        mArrBrandList = new ArrayList<>();
        mArrRegion = new ArrayList<>();
        mArrShopList = new ArrayList<>();
        mArrStatistics = new ArrayList<>();
        mArrShopCateList        = new ArrayList<>();
        mArrShopBrandList       = new ArrayList<>();
        mArrCouponList          = new ArrayList<>();

        if (response.isSuccessful()) {
            ShopListByGoodsResponse result = response.body();
            if (result != null) {
                strShopComment = result.getShop_comment();
                mArrSetList = result.getSet_list();
                ArrayList<GoodsItem> mArrList = result.getInfo_list(); // GOODS INFO

                mArrBrandList = result.getBrand_list();
                mArrRegion = result.getRegion_list();
                mArrShopList = result.getList();
                mArrRelationGoodsList = result.getRelation_list();
                mArrStatistics = result.getStatic_list();
                mArrShopCateList        = result.getShop_cate_list();
                mArrShopBrandList       = result.getShop_brand_list();
                mArrCouponList          = result.getCoupon_list();

                if (!TypeHelper.isNullOrEmpty(mArrList)) {
                    // Only the first info entry becomes the goods item.
                    mGoodsItem = mArrList.get(0);
                    makeInfo(mGoodsItem);
                }

                // RELATION GOODS LIST
                initRelationGoodsList(mArrRelationGoodsList);

                // SORT SET
                if (!TypeHelper.isNullOrEmpty(mArrSortList)) {
                    // The first sort option is the default, and its comparator is applied before
                    // the list is shown; 56238 keeps the server order.
                    switch (mArrSortList.get(0).getNo()) {
                        case "56238": // 추천순

                            break;
                        case "56239": // 가격 낮은 순
                            setSortShopList(new SortGoodsPrice());
                            break;
                        case "56240": // 거리순
                            setSortShopList(new SortDistance());
                            break;
                        case "56241": // 평점순
                            setSortShopList(new SortShopRank());
                            break;
                    }
                }

                // COUPON
                if ((config.getCityNo(this).equals("52473")) || (config.getCityNo(this).equals("53395"))) {
                    mView_Coupon.setVisibility(View.VISIBLE);
                    mLl_Coupon.setVisibility(View.VISIBLE);
                    initCouponList(mArrCouponList);
                }

                // SHOP LIST
                initList(mArrShopList);
            }
        }
    }

    @Override
    public void onFailure(Call<ShopListByGoodsResponse> call, Throwable t) {
        // A request failure hides the progress bar and shows an error toast; the list fields keep
        // their previous values.
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        Toast.makeText(this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCustomResponse(Call<CodeItem> call, Response<CodeItem> response, String arg2) {
        super.onCustomResponse(call, response);
        mView_Progressbar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            if (arg2.equals("1")) {
                mIv_TourFavor.setSelected(false);
                mGoodsItem.setIs_wish("0");
            } else {
                mIv_TourFavor.setSelected(true);
                mGoodsItem.setIs_wish("1");
            }
        }
    }

    /**
     * A failed goods wish request only hides the progress bar and prints the error, so the icon
     * keeps its old state.
     */
    @Override
    public void onCustomFailure(Call<CodeItem> call, Throwable t) {
        super.onCustomFailure(call, t);
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
    }

    @Override
    public void onCustomResponse2(Call<CodeItem> call, Response<CodeItem> response, String strIsWish) {
        super.onCustomResponse(call, response);
        mView_Progressbar.setVisibility(View.GONE);

        if (response.isSuccessful()) {
            CodeItem item = response.body();

            if (item != null) {
                if (item.getCode().equals("200")) {
                    if (!TypeHelper.isNullOrEmpty(mArrShopFilter)) {
                        setIsWishShop(mArrShopFilter, strIsWish, nValue);
                    } else if(!TypeHelper.isNullOrEmpty(mArrShopList)) {
                        setIsWishShop(mArrShopList, strIsWish, nValue);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * A failed shop wish request is handled the same way as a failed goods wish: the progress bar
     * is hidden and the error printed.
     */
    @Override
    public void onCustomFailure2(Call<CodeItem> call, Throwable t) {
        super.onCustomFailure(call, t);
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
    }
}
