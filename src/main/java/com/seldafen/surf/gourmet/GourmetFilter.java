/*
 * Lets the user pick restaurant categories, keywords and eleven service flags, then returns the
 * choice to the caller. onCreate binds the fixed views, and setSetting reads the previous filter,
 * the category list and the keyword list from the intent extras, builds the two-column category
 * grid and restores earlier selections. onClick toggles items through settingCategory, which keeps
 * index 0 as an exclusive "all" entry, or flips a service icon's selected state. The complete
 * button packs the selections into a new ShopFilterItem, while cancel and back return an empty
 * string instead.
 */
package com.seldafen.surf.gourmet;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.shop.adapter.item.ShopFilterItem;
import com.seldafen.surf.util.helper.TypeHelper;

import java.util.ArrayList;

/**
 * SURF
 * 맛집 필터 Activity
 */
public class GourmetFilter extends BaseActivity implements View.OnClickListener {

    /**
     * Outer category section; initCategoryList makes it visible only for a non-empty list, and
     * selectCategoryKeywordList restores nothing while it is not visible.
     */
    private LinearLayout mLl_CategoryMain;

    /**
     * Receives the inflated two-column category rows and is cleared before each rebuild.
     */
    private LinearLayout mLl_CategoryAdd;

    /**
     * Outer keyword section; initKeywordList shows it, and its visibility decides whether keyword
     * selections are restored.
     */
    private LinearLayout mLl_KeywordMain;

    /**
     * Receives one inflated row per keyword item.
     */
    private LinearLayout mLl_KeywordAdd;

    /**
     * Category items from the intent, with an entry inserted at index 0 that acts as "all"; each
     * item's select flag is what setSelectCondition reads.
     */
    private ArrayList<CommItem> mArrCategoryList;

    /**
     * Keyword items from the intent, handled by the same settingCategory rules as the categories.
     */
    private ArrayList<CommItem> mArrKeywordList;

    /**
     * Cell containers, labels and check boxes of the category grid, kept in the same order as
     * mArrCategoryList so one index addresses an item and its three views.
     */
    private ArrayList<LinearLayout> mArrLinearLayout;

    private ArrayList<TextView> mArrTextView;

    private ArrayList<CheckBox> mArrCheckBox;

    /**
     * Keyword counterparts of the three category view lists, index-aligned with mArrKeywordList
     * and filled by initKeywordList.
     */
    private ArrayList<LinearLayout> mArrKeywordLl;

    private ArrayList<TextView> mArrKeywordTv;

    private ArrayList<CheckBox> mArrKeywordCb;

    private int nType;

    // 맛집 카테고리 목록
    private String strSendCategoryNo = "";

    // 맛집 키워드 목록
    private String strSendKeywordNo = "";

    // 필터 설정값 객체
    private ShopFilterItem mShopFilterItem;

    // 서비스
    private ImageView mIv_Card, mIv_AliPay, mIv_WeChatPay, mIv_UnionPay, mIv_NoSmoking, mIv_WiFi,
                        mIv_LunchMenu, mIv_PrivateRoom, mIv_Kid, mIv_Charge, mIv_TakeOut;

    /**
     * Sets up window, layout, toolbar and views, then restores state; the steps run in this order
     * because later ones read fields that earlier ones assign.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // On Lollipop and later the status bar is made translucent, the window is allowed to draw
        // system bar backgrounds, and the bar is tinted with R.color.color_ff7200.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        // The layout must be set before any findViewById call in the init methods below.
        setContentView(R.layout.activity_gourmet_filter);


        initToolbar8();

        setToolbarTitle(R.string.s2546);

        // 카테고리 설정
        initCategoryView();

        // 키워드 설정
        initKeywordView();

        // Every view lookup finishes before setSetting, which dereferences mLl_CategoryMain,
        // mLl_KeywordMain and the service icons.
        initServiceCondition();

        setSetting();

    }

    /**서비스 조건 셋팅*/
    private void initServiceCondition() {

        // Each icon's selected state stands for one service flag; setSetting restores it and
        // setSelectCondition reads it back.
        mIv_Card = findViewById(R.id.iv_gourmet_filter_service_card);
        mIv_AliPay = findViewById(R.id.iv_gourmet_filter_service_alipay);
        mIv_WeChatPay = findViewById(R.id.iv_gourmet_filter_service_wechatpay);
        mIv_UnionPay = findViewById(R.id.iv_gourmet_filter_service_unionpay);
        mIv_NoSmoking = findViewById(R.id.iv_gourmet_filter_service_no_smoking);
        mIv_WiFi = findViewById(R.id.iv_gourmet_filter_service_wifi);
        mIv_LunchMenu = findViewById(R.id.iv_gourmet_filter_service_lunch_menu);
        mIv_PrivateRoom = findViewById(R.id.iv_gourmet_filter_service_private_room);
        mIv_Kid = findViewById(R.id.iv_gourmet_filter_service_kid);
        mIv_TakeOut = findViewById(R.id.iv_gourmet_filter_service_takeout);
        mIv_Charge = findViewById(R.id.iv_gourmet_filter_service_charge);

        // Clicks land on the surrounding rows, and onClick toggles the matching icon.
        findViewById(R.id.ll_gourmet_filter_service_card).setOnClickListener(this);
        findViewById(R.id.ll_gourmet_filter_service_alipay).setOnClickListener(this);
        findViewById(R.id.ll_gourmet_filter_service_wechatpay).setOnClickListener(this);
        findViewById(R.id.ll_gourmet_filter_service_unionpay).setOnClickListener(this);
        findViewById(R.id.ll_gourmet_filter_service_no_smoking).setOnClickListener(this);
        findViewById(R.id.ll_gourmet_filter_service_wifi).setOnClickListener(this);
        findViewById(R.id.ll_gourmet_filter_service_lunch_menu).setOnClickListener(this);
        findViewById(R.id.ll_gourmet_filter_service_private_room).setOnClickListener(this);
        findViewById(R.id.ll_gourmet_filter_service_kid).setOnClickListener(this);
        findViewById(R.id.ll_gourmet_filter_service_takeout).setOnClickListener(this);
        findViewById(R.id.ll_gourmet_filter_service_charge).setOnClickListener(this);
    }

    /**카테고리 관련 초기화*/
    private void initCategoryView() {

        mLl_CategoryMain = findViewById(R.id.ll_gourmet_filter_category_main);
        mLl_CategoryAdd = findViewById(R.id.ll_gourmet_filter_category_add);

    }

    /**키워드 관련 초기화*/
    private void initKeywordView() {

        mLl_KeywordMain = findViewById(R.id.ll_gourmet_filter_keyword_main);
        mLl_KeywordAdd = findViewById(R.id.ll_gourmet_filter_keyword_add);

    }

    /**
     * Restores the screen from the launching intent: SHOP_FILTER holds the previous
     * ShopFilterItem, CATEGORY_LIST and KEYWORD_LIST the selectable items. Without extras nothing
     * is built or restored.
     */
    private void setSetting() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            mShopFilterItem = bundle.getParcelable("SHOP_FILTER");

            mArrCategoryList = bundle.getParcelableArrayList("CATEGORY_LIST");
            mArrKeywordList = bundle.getParcelableArrayList("KEYWORD_LIST");

            // The grid is built before restoring selections, because selectCategoryKeywordList
            // indexes into the view lists this call creates.
            initCategoryList(mArrCategoryList);

            if (mShopFilterItem != null) {

                // Earlier selections are restored only when the previous filter has both a
                // non-empty category number string and name string; both passes match against
                // getStrCategoryNo.
                if (!TextUtils.isEmpty(mShopFilterItem.getStrCategoryNo()) && !TextUtils.isEmpty(mShopFilterItem.getStrCategoryName())) {

                    selectCategoryKeywordList(mLl_CategoryMain, mArrCategoryList, mArrLinearLayout, mArrTextView, mArrCheckBox);
                    selectCategoryKeywordList(mLl_KeywordMain, mArrKeywordList, mArrKeywordLl, mArrKeywordTv, mArrKeywordCb);

                }

                // Service flags are stored as strings and only "1" marks an icon selected, which
                // is the value setSelectCondition writes.
                mIv_Card.setSelected(mShopFilterItem.getStrUseCard().equals("1"));
                mIv_AliPay.setSelected(mShopFilterItem.getStrUseAliPay().equals("1"));
                mIv_WeChatPay.setSelected(mShopFilterItem.getStrUseWeChatPay().equals("1"));
                mIv_UnionPay.setSelected(mShopFilterItem.getStrUseUnionPay().equals("1"));
                mIv_NoSmoking.setSelected(mShopFilterItem.getStrNoSmoking().equals("1"));
                mIv_WiFi.setSelected(mShopFilterItem.getStrWiFi().equals("1"));
                mIv_LunchMenu.setSelected(mShopFilterItem.getStrLunchMenu().equals("1"));
                mIv_PrivateRoom.setSelected(mShopFilterItem.getStrPrivateRoom().equals("1"));
                mIv_Kid.setSelected(mShopFilterItem.getStrKid().equals("1"));
                mIv_Charge.setSelected(mShopFilterItem.getStrCharge().equals("1"));
                mIv_TakeOut.setSelected(mShopFilterItem.getStrTakeOut().equals("1"));

            }

        }

    }

    /**
     * Lays the items out two per row after inserting an entry with number "1" at index 0 that the
     * click logic treats as "all". The insert changes the caller's list, so mArrCategoryList
     * itself gains the entry.
     */
    private void initCategoryList(ArrayList<CommItem> list) {

        // An empty list builds nothing and leaves the section's visibility untouched.
        if (list.size() > 0) {

            list.add(0, new CommItem("1", getString(R.string.s7007)));

            View view;
            mLl_CategoryMain.setVisibility(View.VISIBLE);

            // Old rows are removed first so the layout matches the freshly created view lists.
            mLl_CategoryAdd.removeAllViews();

            mArrLinearLayout = new ArrayList<>();
            mArrTextView = new ArrayList<>();
            mArrCheckBox = new ArrayList<>();

            int nLoopCount;
            int nChildLoopCount;

            // Row count is the item count halved and rounded up: 5 items give 5 / 2 + 1 = 3 rows,
            // 4 items give 2.
            if (list.size() % 2 > 0) {

                nLoopCount = list.size() / 2 + 1;

            } else {

                nLoopCount = list.size() / 2;

            }

            // Running item index across all rows; each created cell takes the next value, so cell
            // order matches list order.
            int nArrayListNum = 0;

            for (int i = 0; i < nLoopCount; i++) {

                view = View.inflate(this, R.layout.row_category_list2, null);

                // Full rows get two cells; the last row's cell count comes from getFirstPageLen
                // with the item total, the row count and 2.0.
                if (i == (nLoopCount - 1)) {

                    nChildLoopCount = getFirstPageLen(list.size(), nLoopCount, 2.0);

                } else {

                    nChildLoopCount = 2;

                }


                for (int z = 0; z < nChildLoopCount; z++) {

                    // The first cell of a row uses the left views of row_category_list2 and the
                    // second the right ones; views are appended to the three lists in step with
                    // nArrayListNum.
                    if (z == 0) {

                        LinearLayout llCategoryList1 = view.findViewById(R.id.ll_category_list_1);
                        TextView tvCategoryList1 = view.findViewById(R.id.tv_category_list_name_1);
                        CheckBox cbCategoryList1 = view.findViewById(R.id.cb_category_list_1);

                        mArrLinearLayout.add(llCategoryList1);
                        mArrTextView.add(tvCategoryList1);
                        mArrCheckBox.add(cbCategoryList1);
                        llCategoryList1.setVisibility(View.VISIBLE);

                        setCategory(nArrayListNum, i, llCategoryList1, tvCategoryList1);


                    } else if (z == 1) {

                        LinearLayout llCategoryList2 = view.findViewById(R.id.ll_category_list_2);
                        TextView tvCategoryList2 = view.findViewById(R.id.tv_category_list_name_2);
                        CheckBox cbCategoryList2 = view.findViewById(R.id.cb_category_list_2);

                        mArrLinearLayout.add(llCategoryList2);
                        mArrTextView.add(tvCategoryList2);
                        mArrCheckBox.add(cbCategoryList2);
                        llCategoryList2.setVisibility(View.VISIBLE);

                        setCategory(nArrayListNum, i, llCategoryList2, tvCategoryList2);

                    }

                    ++nArrayListNum;

                }

                mLl_CategoryAdd.addView(view);

            }

        }
    }

    /**
     * Fills a cell from mArrCategoryList at the given index and stores that index as the view tag,
     * which onClick casts back to int. A null item leaves the cell without text, tag or listener.
     */
    private void setCategory(int position, int loopCount, LinearLayout linearLayout, TextView textView) {

        int insertPosition = position;
        CommItem item = mArrCategoryList.get(insertPosition);
        if (item != null) {

            textView.setText(Html.fromHtml(item.getName()));

            linearLayout.setTag(insertPosition);
            linearLayout.setOnClickListener(this);

        }


    }

    /**
     * Keyword counterpart of initCategoryList with one inflated row per item instead of a grid;
     * the inserted index 0 entry and the tag-as-index rule are the same, and the tag is set even
     * when an item is null.
     */
    private void initKeywordList(ArrayList<CommItem> list) {

        if (list.size() > 0) {

            list.add(0, new CommItem("1", getString(R.string.s7007)));

            mLl_KeywordMain.setVisibility(View.VISIBLE);

            mLl_KeywordAdd.removeAllViews();

            mArrKeywordLl = new ArrayList<>();
            mArrKeywordTv = new ArrayList<>();
            mArrKeywordCb = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {

                View view = View.inflate(this, R.layout.row_keyword_list2, null);

                LinearLayout llKeywordList1 = view.findViewById(R.id.ll_keyword_list);
                TextView tvKeywordList1 = view.findViewById(R.id.tv_keyword_list_name);
                CheckBox cbKeywordList1 = view.findViewById(R.id.cb_keyword_list);

                mArrKeywordLl.add(llKeywordList1);
                mArrKeywordTv.add(tvKeywordList1);
                mArrKeywordCb.add(cbKeywordList1);

                CommItem item = list.get(i);
                if (item != null) {

                    tvKeywordList1.setText(Html.fromHtml(item.getName()));
                }

                llKeywordList1.setTag(i);
                llKeywordList1.setOnClickListener(this);

                mLl_KeywordAdd.addView(view);

            }


        }

    }

    /**
     * Marks the items whose number appears in the previous filter's category number string,
     * updating item flag, container, check box and label color together. A string with commas is
     * in setSelectCondition's format with a leading comma: ",3,7" becomes "3,7" after substring(1)
     * and splits into 3 and 7, each matched to the first item with that number. A string without
     * commas is compared whole against each item.
     */
    private void selectCategoryKeywordList(LinearLayout linearLayout, ArrayList<CommItem> list, ArrayList<LinearLayout> linearLayouts, ArrayList<TextView> textViews, ArrayList<CheckBox> checkBoxes) {

        if (linearLayout.getVisibility() == View.VISIBLE) {

            if (mShopFilterItem.getStrCategoryNo().contains(",")) {

                String[] tmpArray = mShopFilterItem.getStrCategoryNo().substring(1).split(",");

                for (String anATmpArray : tmpArray) {

                    for (int y = 0; y < list.size(); y++) {

                        if (anATmpArray.equals(list.get(y).getNo())) {

                            list.get(y).setSelect(true);
                            linearLayouts.get(y).setSelected(true);
                            checkBoxes.get(y).setChecked(true);
                            textViews.get(y).setTextColor(getResources().getColor(R.color.color_ff7200));

                            break;

                        }

                    }

                }

            } else {

                for (int i = 0; i < list.size(); i++) {

                    if (mShopFilterItem.getStrCategoryNo().equals(list.get(i).getNo())) {

                        list.get(i).setSelect(true);
                        linearLayouts.get(i).setSelected(true);
                        checkBoxes.get(i).setChecked(true);
                        textViews.get(i).setTextColor(getResources().getColor(R.color.color_ff7200));
                        break;

                    }

                }

            }


        }

    }

    /**
     * Clears the selection of every item and its three views and resets labels to
     * R.color.color_999999; the four lists must have the same length.
     */
    private void initCategoryList(ArrayList<CommItem> list, ArrayList<LinearLayout> linearLayouts, ArrayList<TextView> textViews, ArrayList<CheckBox> checkBoxes) {

        for (int i = 0; i < list.size(); i++) {

            list.get(i).setSelect(false);
            linearLayouts.get(i).setSelected(false);
            checkBoxes.get(i).setChecked(false);
            textViews.get(i).setTextColor(getResources().getColor(R.color.color_999999));

        }

    }

    /**
     * Turns only index 0, the "all" entry, on or off together with its views.
     */
    private void changeAllCategory(ArrayList<CommItem> list, ArrayList<LinearLayout> linearLayouts,  ArrayList<TextView> textViews, ArrayList<CheckBox> checkBoxes, boolean isTrue) {

        if (isTrue) {

            list.get(0).setSelect(true);
            linearLayouts.get(0).setSelected(true);
            checkBoxes.get(0).setChecked(true);
            textViews.get(0).setTextColor(getResources().getColor(R.color.color_ff7200));

        } else {

            list.get(0).setSelect(false);
            linearLayouts.get(0).setSelected(false);
            checkBoxes.get(0).setChecked(false);
            textViews.get(0).setTextColor(getResources().getColor(R.color.color_999999));

        }

    }

    /**
     * Applies a tap at the given index. Any index other than 0 toggles its item, and turning one
     * on clears "all". If afterwards every item from index 1 up is on, all are cleared and only
     * "all" is set: with [all, A, B] and A on, tapping B selects B, the loop finds both on, and
     * the result is "all" alone. Turning an item off does not set "all" again.
     */
    private void settingCategory(ArrayList<CommItem> list, ArrayList<LinearLayout> linearLayouts, ArrayList<TextView> textViews, ArrayList<CheckBox> checkBoxes, int position) {

        if (position != 0) {

            if (list.get(position).isSelect()) {

                list.get(position).setSelect(false);
                linearLayouts.get(position).setSelected(false);
                checkBoxes.get(position).setChecked(false);
                textViews.get(position).setTextColor(getResources().getColor(R.color.color_999999));

            } else {

                list.get(position).setSelect(true);
                linearLayouts.get(position).setSelected(true);
                checkBoxes.get(position).setChecked(true);
                textViews.get(position).setTextColor(getResources().getColor(R.color.color_ff7200));

                changeAllCategory(list, linearLayouts, textViews, checkBoxes, false);

            }

            boolean allSelect = true;

            // Starts at 1 because index 0 is the "all" entry rather than a real choice.
            for (int i = 1; i < list.size(); i++) {

                if (!list.get(i).isSelect()) {

                    allSelect = false;
                    break;

                }

            }

            if (allSelect) {

                // 데이터 초기화
                initCategoryList(list, linearLayouts, textViews, checkBoxes);

                // 전체 체크
                changeAllCategory(list, linearLayouts, textViews, checkBoxes, true);

            }



        } else {

            // 데이터 초기화
            initCategoryList(list, linearLayouts, textViews, checkBoxes);

            // 전체 체크
            changeAllCategory(list, linearLayouts, textViews, checkBoxes, true);


        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ll_category_list_1:

            // Both grid columns share one branch; the tag holds the list index put there by
            // setCategory.
            case R.id.ll_category_list_2: {

                // 선정한 position 추출
                int position = (int) v.getTag();

                // A null or empty list means no grid was built, so the tap is ignored.
                if (!TypeHelper.isNullOrEmpty(mArrCategoryList)) {

                    settingCategory(mArrCategoryList, mArrLinearLayout, mArrTextView, mArrCheckBox, position);

                }

                break;
            }

            // The tag here is the row index set by initKeywordList.
            case R.id.ll_keyword_list: {

                // 선정한 position 추출
                int position = (int) v.getTag();

                if (!TypeHelper.isNullOrEmpty(mArrKeywordList)) {

                    settingCategory(mArrKeywordList, mArrKeywordLl, mArrKeywordTv, mArrKeywordCb, position);

                }

                break;
            }

            // Each service row toggles only its icon's selected state; nothing leaves the screen
            // until setSelectCondition reads the icons.
            case R.id.ll_gourmet_filter_service_card: {

                if (mIv_Card.isSelected()) {

                    mIv_Card.setSelected(false);

                } else {

                    mIv_Card.setSelected(true);

                }

                break;
            }

            case R.id.ll_gourmet_filter_service_alipay: {

                if (mIv_AliPay.isSelected()) {

                    mIv_AliPay.setSelected(false);

                } else {

                    mIv_AliPay.setSelected(true);

                }

                break;
            }

            case R.id.ll_gourmet_filter_service_wechatpay: {

                if (mIv_WeChatPay.isSelected()) {

                    mIv_WeChatPay.setSelected(false);

                } else {

                    mIv_WeChatPay.setSelected(true);

                }

                break;
            }

            case R.id.ll_gourmet_filter_service_unionpay: {

                if (mIv_UnionPay.isSelected()) {

                    mIv_UnionPay.setSelected(false);

                } else {

                    mIv_UnionPay.setSelected(true);

                }

                break;
            }

            case R.id.ll_gourmet_filter_service_no_smoking: {

                if (mIv_NoSmoking.isSelected()) {

                    mIv_NoSmoking.setSelected(false);

                } else {

                    mIv_NoSmoking.setSelected(true);

                }

                break;

            }

            case R.id.ll_gourmet_filter_service_wifi: {

                if (mIv_WiFi.isSelected()) {

                    mIv_WiFi.setSelected(false);

                } else {

                    mIv_WiFi.setSelected(true);

                }

                break;
            }

            case R.id.ll_gourmet_filter_service_lunch_menu: {

                if (mIv_LunchMenu.isSelected()) {

                    mIv_LunchMenu.setSelected(false);

                } else {

                    mIv_LunchMenu.setSelected(true);

                }

                break;
            }

            case R.id.ll_gourmet_filter_service_private_room: {

                if (mIv_PrivateRoom.isSelected()) {

                    mIv_PrivateRoom.setSelected(false);

                } else {

                    mIv_PrivateRoom.setSelected(true);

                }

                break;
            }

            case R.id.ll_gourmet_filter_service_kid: {

                if (mIv_Kid.isSelected()) {

                    mIv_Kid.setSelected(false);

                } else {

                    mIv_Kid.setSelected(true);

                }

                break;
            }

            case R.id.ll_gourmet_filter_service_takeout: {

                if (mIv_TakeOut.isSelected()) {

                    mIv_TakeOut.setSelected(false);

                } else {

                    mIv_TakeOut.setSelected(true);

                }

                break;
            }

            case R.id.ll_gourmet_filter_service_charge: {

                if (mIv_Charge.isSelected()) {

                    mIv_Charge.setSelected(false);

                } else {

                    mIv_Charge.setSelected(true);

                }

                break;
            }

            default:
                break;

        }

    }

    /**
     * Collects the selections and finishes with RESULT_OK. Each selected item adds a comma and
     * then its number or name, so picking numbers 3 and 7 gives ",3,7", while no selection or no
     * list gives an empty string. That leading comma is what selectCategoryKeywordList strips with
     * substring(1) when the filter comes back in.
     */
    private void setSelectCondition() {


        // 메인 카테고리 선정값 셋팅 부분
        StringBuffer buf;
        StringBuffer buf2;


        if (!TypeHelper.isNullOrEmpty(mArrCategoryList)) {

            buf = new StringBuffer();
            buf2 = new StringBuffer();

            for (int i = 0; i < mArrCategoryList.size(); i++) {


                if (mArrCategoryList.get(i).isSelect()) {

                    buf.append(",");
                    buf.append(mArrCategoryList.get(i).getNo());

                    buf2.append(",");
                    buf2.append(mArrCategoryList.get(i).getName());

                }

            }

        } else {

            buf = new StringBuffer();
            buf2 = new StringBuffer();

        }

        // The category number and name strings become the first two ShopFilterItem arguments.
        strSendCategoryNo = buf.toString();

        String strSendCategoryName = buf2.toString();

        // 키워드 선정값 셋팅 부분
        if (!TypeHelper.isNullOrEmpty(mArrKeywordList)) {

            buf = new StringBuffer();
            buf2 = new StringBuffer();

            for (int i = 0; i < mArrKeywordList.size(); i++) {


                if (mArrKeywordList.get(i).isSelect()) {

                    buf.append(",");
                    buf.append(mArrKeywordList.get(i).getNo());

                    buf2.append(",");
                    buf2.append(mArrKeywordList.get(i).getName());

                }

            }

        } else {

            buf = new StringBuffer();
            buf2 = new StringBuffer();

        }

        // The keyword strings are built the same way from mArrKeywordList.
        strSendKeywordNo = buf.toString();

        String strSendKeywordName = buf2.toString();

        // Each service icon becomes "1" when selected and an empty string otherwise, the form
        // setSetting parses; after the two category strings the arguments run card, AliPay, WeChat
        // Pay, UnionPay, no smoking, Wi-Fi, lunch menu, private room, kid, charge, take-out.
        mShopFilterItem = new ShopFilterItem(strSendCategoryNo, strSendCategoryName, mIv_Card.isSelected() ? "1" : "", mIv_AliPay.isSelected() ? "1" : "",
                mIv_WeChatPay.isSelected() ? "1" : "", mIv_UnionPay.isSelected() ? "1" : "", mIv_NoSmoking.isSelected() ? "1" : "", mIv_WiFi.isSelected() ? "1" : "",
                mIv_LunchMenu.isSelected() ? "1" : "", mIv_PrivateRoom.isSelected() ? "1" : "", mIv_Kid.isSelected() ? "1" : "", mIv_Charge.isSelected() ? "1" : "",
                mIv_TakeOut.isSelected() ? "1" : "");

        Intent intent = new Intent();
        // The result goes under SHOP_FILTER2, a different key from the SHOP_FILTER key that cancel
        // and back fill with an empty string.
        intent.putExtra("SHOP_FILTER2", mShopFilterItem);
        setResult(Activity.RESULT_OK, intent);

        finish();
        // Called right after finish so the closing uses the slide-down animation pair.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);

    }

    /**
     * The base class's complete handling runs first, then the result is assembled and the screen
     * closes.
     */
    @Override
    protected void onCompleteClick() {

        super.onCompleteClick();

        setSelectCondition();

    }

    @Override
    protected void onCancelClick() {

        super.onCancelClick();

        // Cancel still reports RESULT_OK, but with an empty string under SHOP_FILTER and no
        // SHOP_FILTER2 extra.
        Intent intent = new Intent();
        intent.putExtra("SHOP_FILTER", "");
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);

    }

    @Override
    public void onBackPressed() {

        // Back returns the same result as cancel, without calling the base handler.
        Intent intent = new Intent();
        intent.putExtra("SHOP_FILTER", "");
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);

    }
}
