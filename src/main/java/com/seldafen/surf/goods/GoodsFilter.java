/*
 * Lets the user build a goods filter from category, brand and favourite-goods choices, and hands
 * the result back to the screen that started it. onCreate builds all three sections hidden, and
 * dataSetting then reveals the ones named in the launch extras and restores any earlier filter.
 * Category taps go through settingCategory, which keeps three parallel view lists in step with
 * mArrCategory. Brand picks return through onDialogClick, and favourite-goods taps go through
 * onClick, each updating the pending strSend fields. On completion setGoodsFilter packs these into
 * a GoodsFilterItem result; cancel and back return an empty string under the same key.
 */
package com.seldafen.surf.goods;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.goods.adapter.item.GoodsFilterItem;
import com.seldafen.surf.util.helper.TypeHelper;

import java.util.ArrayList;

public class GoodsFilter extends BaseActivity implements View.OnClickListener, CDialog.CDialogListener {
    // 필터 항목 레이아웃 임시 변수
    private LinearLayout    mLl_CategoryMain;
    private LinearLayout    mLl_BrandMain;
    private LinearLayout    mLl_FavorGoods;

    // 카테고리 레이아웃 변수
    private LinearLayout    mLl_CategoryAdd;

    // 브랜드 레이아웃 변수
    private TextView mTv_BrandName;

    // 관심상품 레이아웃 변수
    private RadioButton mRb_AllGoods;
    private RadioButton mRb_TourRegGoods;

    /**
     * Parallel lists built by initCategoryList in mArrCategory order, so one index addresses the
     * same category in all four lists; they stay null when no category list arrives.
     */
    private ArrayList<LinearLayout> mArrLinearLayout;
    private ArrayList<TextView>     mArrTextView;
    private ArrayList<CheckBox>     mArrCheckBox;

    /**
     * Holds the filter passed in at launch, and is replaced by the new filter built in
     * setGoodsFilter.
     */
    private GoodsFilterItem mGoodsFilter;
    private ArrayList<CommItem> mArrCategory;
    private ArrayList<CommItem> mArrBrand;

    /**
     * Pending values copied into the result; "1" marks the all-goods choice here and the prepended
     * brand entry, and an empty string marks a choice that is off.
     */
    private String strSendCategoryNo    = "1";
    private String strSendBrandNo       = "1";
    private String strSendBrandName     = "";
    private String strSendAllGoods      = "1";
    private String strSendTourRegGoods  = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 21 and above the status bar is made translucent and tinted with the toolbar
        // colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_goods_filter);

        initToolbar8();

        setToolbarTitle(R.string.s2546);

        initView();

        // Must run after initView, because it writes into the views and lists that initView and
        // initCategoryList set up.
        dataSetting();
    }

    private void initView() {
        initCategory();

        initBrand();

        initFavorGoods();
    }

    private void initCategory() {
        mLl_CategoryMain = (LinearLayout) findViewById(R.id.ll_goods_filter_category_main);
        mLl_CategoryAdd  = (LinearLayout) findViewById(R.id.ll_goods_filter_category_add);

        // Each section starts hidden, and only setFilter or a non-empty category list makes it
        // visible.
        mLl_CategoryMain.setVisibility(View.GONE);
    }

    private void initBrand() {
        mLl_BrandMain = (LinearLayout) findViewById(R.id.ll_goods_filter_brand_main);
        mTv_BrandName = (TextView) findViewById(R.id.tv_goods_filter_brand_name);

        findViewById(R.id.ll_goods_filter_brand_list).setOnClickListener(this);

        mLl_BrandMain.setVisibility(View.GONE);
    }

    private void initFavorGoods() {
        mLl_FavorGoods   = (LinearLayout) findViewById(R.id.ll_goods_filter_favor_goods);
        mRb_AllGoods     = (RadioButton) findViewById(R.id.rb_goods_filter_all_goods);
        mRb_TourRegGoods = (RadioButton) findViewById(R.id.rb_goods_filter_tour_reg_goods);

        findViewById(R.id.ll_goods_filter_all_goods).setOnClickListener(this);
        findViewById(R.id.ll_goods_filter_tour_reg_goods).setOnClickListener(this);

        mLl_FavorGoods.setVisibility(View.GONE);
    }

    /**
     * Shows one section per recognised code; an unknown code, including the empty default, changes
     * nothing.
     */
    private void setFilter(String filter) {
        switch (filter) {
            case "56235":
                mLl_CategoryMain.setVisibility(View.VISIBLE);
                break;

            case "56236":
                mLl_BrandMain.setVisibility(View.VISIBLE);
                break;

            case "56237":
                mLl_FavorGoods.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void dataSetting() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String strFilter = extras.getString("FILTER_SET", "");
            mGoodsFilter     = extras.getParcelable("GOODS_FILTER");
            mArrCategory     = extras.getParcelableArrayList("CATEGORY_LIST");
            mArrBrand        = extras.getParcelableArrayList("BRAND_LIST");

            // FILTER_SET may hold several codes separated by ':', so "56235:56237" reveals the
            // category and favourite-goods sections.
            if (strFilter.contains(":")) {
                String[] arrFilter = strFilter.split(":");

                for (String filter : arrFilter) {
                    setFilter(filter);
                }
            } else {
                setFilter(strFilter);
            }

            // An "all" entry with number "1" is put at index 0 before the rows are built, so row
            // building, settingCategory and changeAllCategory can all treat index 0 as the
            // catch-all choice.
            if (!TypeHelper.isNullOrEmpty(mArrCategory)) {
                CommItem gtn = new CommItem("1", getString(R.string.s6996));
                mArrCategory.add(0, gtn);
                initCategoryList(mArrCategory);
            }

            // The brand list gets the same leading "1" entry, but it is only shown inside the
            // dialog and builds no rows here.
            if (!TypeHelper.isNullOrEmpty(mArrBrand)) {
                CommItem gtn = new CommItem("1", getString(R.string.s6995));
                mArrBrand.add(0, gtn);
            }

            if (mGoodsFilter != null) {
                // A stored category number like "3,7" is split and each part ticks its matching
                // item; a number with no match is skipped, and the inner break stops after the
                // first match.
                if (mGoodsFilter.getStrCategoryNo().contains(",")) {
                    String[] temp = mGoodsFilter.getStrCategoryNo().split(",");

                    for (String no : temp) {
                        for (int i = 0; mArrCategory != null && i < mArrCategory.size(); i++) {
                            if (no.equals(mArrCategory.get(i).getNo())) {
                                mArrCategory.get(i).setSelect(true);
                                mArrLinearLayout.get(i).setSelected(true);
                                mArrCheckBox.get(i).setChecked(true);
                                mArrTextView.get(i).setTextColor(getResources().getColor(R.color.color_ff7200));
                                break;
                            }
                        }
                    }
                } else {
                    for (int i = 0; mArrCategory != null && i < mArrCategory.size(); i++) {
                        if (mGoodsFilter.getStrCategoryNo().equals(mArrCategory.get(i).getNo())) {
                            mArrCategory.get(i).setSelect(true);
                            mArrLinearLayout.get(i).setSelected(true);
                            mArrCheckBox.get(i).setChecked(true);
                            mArrTextView.get(i).setTextColor(getResources().getColor(R.color.color_ff7200));
                            break;
                        }
                    }
                }

                // Brand values are copied even when empty, while the label is recoloured and
                // replaced only when the stored name has text.
                strSendBrandNo  = mGoodsFilter.getStrBrandNo();
                strSendBrandName= mGoodsFilter.getStrBrandName();

                if (mGoodsFilter.getStrBrandName().length() > 0) {
                    mTv_BrandName.setTextColor(getResources().getColor(R.color.color_ff7200));
                    mTv_BrandName.setText(mGoodsFilter.getStrBrandName());
                }

                // Only a stored value of "1" changes the radio pair; if neither field is "1", the
                // defaults (all goods checked in the pending fields) are kept.
                if (mGoodsFilter.getStrAllGoods().equals("1")) {
                    strSendAllGoods     = mGoodsFilter.getStrAllGoods();
                    strSendTourRegGoods = mGoodsFilter.getStrTourRegGoods();
                    mRb_AllGoods.setChecked(true);
                    mRb_TourRegGoods.setChecked(false);
                } else if (mGoodsFilter.getStrTourRegGoods().equals("1")) {
                    strSendAllGoods     = mGoodsFilter.getStrAllGoods();
                    strSendTourRegGoods = mGoodsFilter.getStrTourRegGoods();
                    mRb_AllGoods.setChecked(false);
                    mRb_TourRegGoods.setChecked(true);
                }
            } else {
                // With no earlier filter the "all" entry starts selected, and the brand defaults
                // to the leading brand entry's number and label.
                if (!TypeHelper.isNullOrEmpty(mArrCategory)) {
                    strSendCategoryNo = "1";
                    mArrCategory.get(0).setSelect(true);
                    mArrLinearLayout.get(0).setSelected(true);
                    mArrCheckBox.get(0).setChecked(true);
                    mArrTextView.get(0).setTextColor(getResources().getColor(R.color.color_ff7200));
                }

                strSendBrandNo   = "1";
                strSendBrandName = getString(R.string.s6995);
                mTv_BrandName.setTextColor(getResources().getColor(R.color.color_ff7200));
            }
        }
    }

    /**
     * Lays the categories out two per row; the caller has just prepended the "all" entry, so the
     * list is never empty when called from dataSetting.
     */
    private void initCategoryList(ArrayList<CommItem> list) {
        if (list.size() > 0) {
            mLl_CategoryMain.setVisibility(View.VISIBLE);
            mLl_CategoryAdd.removeAllViews();

            mArrLinearLayout = new ArrayList<>();
            mArrTextView     = new ArrayList<>();
            mArrCheckBox     = new ArrayList<>();

            // Rows are size / 2 rounded up: with 5 items nMeasure is 1 and nLast is 2, so nRowCnt
            // is 3.
            int nMeasure = list.size() % 2;
            int nLast = list.size() / 2;
            int nRowCnt = 0;

            if (nMeasure > 0) nRowCnt = nLast + 1;
            else nRowCnt = nLast;

            for (int i = 0; i < nRowCnt; i++) {
                View rowtoday = View.inflate(this, R.layout.row_category_list2, null);

                int nTempLen = 0;

                // Full rows get two cells, while the last row takes its cell count from
                // getFirstPageLen with the list size, the row count and two columns.
                if (i == (nRowCnt - 1)) nTempLen = getFirstPageLen(list.size(), nRowCnt, 2);
                else nTempLen = 2;

                for (int c = 0; c < nTempLen; c++) {
                    if (c == 0) {
                        LinearLayout ll = (LinearLayout) rowtoday.findViewById(R.id.ll_category_list_1);
                        TextView tv = (TextView) rowtoday.findViewById(R.id.tv_category_list_name_1);
                        CheckBox cb = (CheckBox) rowtoday.findViewById(R.id.cb_category_list_1);

                        mArrLinearLayout.add(ll);
                        mArrTextView.add(tv);
                        mArrCheckBox.add(cb);

                        ll.setVisibility(View.VISIBLE);

                        setCategory(c, i, ll, tv);

                    } else if (c == 1) {
                        LinearLayout ll = (LinearLayout) rowtoday.findViewById(R.id.ll_category_list_2);
                        TextView tv = (TextView) rowtoday.findViewById(R.id.tv_category_list_name_2);
                        CheckBox cb = (CheckBox) rowtoday.findViewById(R.id.cb_category_list_2);

                        mArrLinearLayout.add(ll);
                        mArrTextView.add(tv);
                        mArrCheckBox.add(cb);

                        ll.setVisibility(View.VISIBLE);

                        setCategory(c, i, ll, tv);
                    }
                }

                mLl_CategoryAdd.addView(rowtoday);
            }
        }
    }
    /**
     * Connects a cell to its category and tags the cell with that category's index for onClick.
     */
    private void setCategory(int colum, int row, LinearLayout ll, TextView tv) {
        // Cells run left to right and then down, so row 2, column 0 maps to index 0 + 2 * 2 = 4,
        // the same order in which the cell views were added to the parallel lists.
        int nIndex = colum + (2 * row);

        CommItem ci = mArrCategory.get(nIndex);
        if (ci != null) {
            tv.setText(Html.fromHtml(ci.getName()));

            ll.setTag(nIndex);
            ll.setOnClickListener(this);
        }
    }

    /**
     * Joins every selected category's number and name with commas, builds the result
     * GoodsFilterItem, returns it with RESULT_OK and closes the screen.
     */
    private void setGoodsFilter() {
        StringBuffer sbNo   = null;
        StringBuffer sbName = null;

        if (!TypeHelper.isNullOrEmpty(mArrCategory)) {
            sbNo   = new StringBuffer();
            sbName = new StringBuffer();

            for (int nIndex = 0; nIndex < mArrCategory.size(); nIndex++) {
                if (mArrCategory.get(nIndex).isSelect()) {
                    // Each selected item is written with a leading comma, so selecting items "3"
                    // and "7" gives ",3,7", which the substring(1) below turns into "3,7"; when
                    // nothing is selected the fields are empty strings.
                    sbNo.append(",");
                    sbNo.append(mArrCategory.get(nIndex).getNo());

                    sbName.append(",");
                    sbName.append(mArrCategory.get(nIndex).getName());
                }
            }
        } else {
            sbNo   = new StringBuffer();
            sbName = new StringBuffer();
        }

        strSendCategoryNo       = sbNo.toString();
        String strCategoryName  = sbName.toString();

        mGoodsFilter = new GoodsFilterItem(
                strSendCategoryNo.length() > 0 ? strSendCategoryNo.substring(1) : "",
                strCategoryName.length() > 0 ? strCategoryName.substring(1) : "",
                strSendBrandNo,
                strSendBrandName,
                strSendAllGoods,
                strSendTourRegGoods);

        Intent intent = new Intent();
        intent.putExtra("GOODS_FILTER", mGoodsFilter);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Back, like cancel, reports RESULT_OK but puts an empty string under GOODS_FILTER in place of
     * a GoodsFilterItem.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("GOODS_FILTER", "");
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onCompleteClick() {
        super.onCompleteClick();

        setGoodsFilter();
    }

    @Override
    protected void onCancelClick() {
        super.onCancelClick();

        Intent intent = new Intent();
        intent.putExtra("GOODS_FILTER", "");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Clears the selection state and the orange highlight on every category, including the "all"
     * entry at index 0.
     */
    private void initCategoryList() {
        for (int nIndex = 0; nIndex < mArrCategory.size(); nIndex++) {
            mArrCategory.get(nIndex).setSelect(false);
            mArrLinearLayout.get(nIndex).setSelected(false);
            mArrCheckBox.get(nIndex).setChecked(false);
            mArrTextView.get(nIndex).setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * Selects or clears only the "all" entry at index 0, updating its model flag and all three of
     * its views together.
     */
    private void changeAllCategory(boolean flag) {
        if (flag) {
            mArrCategory.get(0).setSelect(true);
            mArrLinearLayout.get(0).setSelected(true);
            mArrCheckBox.get(0).setChecked(true);
            mArrTextView.get(0).setTextColor(getResources().getColor(R.color.color_ff7200));
        } else {
            mArrCategory.get(0).setSelect(false);
            mArrLinearLayout.get(0).setSelected(false);
            mArrCheckBox.get(0).setChecked(false);
            mArrTextView.get(0).setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * Toggles one category; tapping index 0 resets everything to the "all" entry alone, and
     * selecting any other item clears the "all" entry.
     */
    private void settingCategory(int nIndex) {
        if (nIndex != 0) {
            if (mArrCategory.get(nIndex).isSelect()) {
                mArrCategory.get(nIndex).setSelect(false);
                mArrLinearLayout.get(nIndex).setSelected(false);
                mArrCheckBox.get(nIndex).setChecked(false);
                mArrTextView.get(nIndex).setTextColor(getResources().getColor(R.color.color_999999));
            } else {
                mArrCategory.get(nIndex).setSelect(true);
                mArrLinearLayout.get(nIndex).setSelected(true);
                mArrCheckBox.get(nIndex).setChecked(true);
                mArrTextView.get(nIndex).setTextColor(getResources().getColor(R.color.color_ff7200));

                // Deselecting an item does not re-select "all", so clearing the only selected item
                // leaves no category selected.
                changeAllCategory(false);
            }

            // Checks indices from 1 upward; once every individual category is selected the choice
            // collapses back to just the "all" entry, so with one real category, selecting it at
            // once selects "all" instead.
            boolean isAll = true;
            for (int i = 1; i < mArrCategory.size(); i++) {
                if (!mArrCategory.get(i).isSelect()) {
                    isAll = false;
                    break;
                }
            }

            if (isAll) {
                initCategoryList();
                changeAllCategory(true);
            }
        } else {
            initCategoryList();
            changeAllCategory(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_category_list_1         :
            case R.id.ll_category_list_2         :
                // Both cell layouts carry the Integer index that setCategory stored as their tag,
                // and it is unboxed here.
                settingCategory((int) view.getTag());
                break;
            case R.id.ll_goods_filter_brand_list :
                // The brand dialog opens only when a brand list was supplied, and its pick comes
                // back through onDialogClick.
                if (mArrBrand != null && mArrBrand.size() > 0) {
                    CDialog dialog = CDialog.newInstance(
                            CDialog.Flag.FLAG_LIST2,
                            getString(R.string.s7000),
                            mArrBrand
                            );
                    dialog.show(getSupportFragmentManager(), "LIST");
                }
                break;
            // The two favourite-goods options are exclusive: one field is set to "1" and the other
            // is cleared, with the radio buttons kept in step.
            case R.id.ll_goods_filter_all_goods         :
                strSendAllGoods         = "1";
                strSendTourRegGoods     = "";
                mRb_AllGoods.setChecked(true);
                mRb_TourRegGoods.setChecked(false);
                break;
            case R.id.ll_goods_filter_tour_reg_goods    :
                strSendAllGoods         = "";
                strSendTourRegGoods     = "1";
                mRb_AllGoods.setChecked(false);
                mRb_TourRegGoods.setChecked(true);
                break;
        }
    }

    /**
     * Handles only the FLAG_LIST2 list dialog, storing the picked brand's number and name and
     * showing the name in orange.
     */
    @Override
    public void onDialogClick(DialogFragment dialog) {
        CDialogReturnItem returnItem = ((CDialog) dialog).getReturn();

        switch (returnItem.getFlag()) {
            case FLAG_LIST2    :
                strSendBrandNo   = returnItem.getNo();
                strSendBrandName = returnItem.getName();

                mTv_BrandName.setTextColor(getResources().getColor(R.color.color_ff7200));
                mTv_BrandName.setText(strSendBrandName);
                break;
        }
    }
}
