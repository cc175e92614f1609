/*
 * Edits a shopping tip filter and hands it back as the activity result. Region and tip type are
 * chosen from list dialogs whose first entry, number "1", means all. The middle categories appear
 * as checkboxes built from the intent. Distance is a radio group tied to the parallel arrays
 * nRb_Id and dDistance. A filter passed in pre-fills every control. Complete builds a new
 * ShoppingTipNowFilterItem from the current choices. Cancel and back return the received item
 * unchanged, so the caller always gets RESULT_OK. onClick records which dialog it opened, and
 * onDialogClick uses that to store the choice.
 */
package com.seldafen.surf.shopping_tip_now;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.shop.adapter.item.RegionItem;
import com.seldafen.surf.shopping_tip_now.adapter.item.ShoppingTipNowFilterItem;
import com.seldafen.surf.shopping_tip_now.adapter.item.TipCategoryItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 쇼핑팁 필터 (ShoppingTipNowList, requestCode 20) : 거리, 지역, 팁 종류, 카테고리(중)
 *  돌려주는 SHOPPING_TIP_NOW_FILTER : 지역/팁 종류 "1" = 전체, 카테고리 ",번호,번호" (없으면 전체), 거리 0 = 전체
 */
public class ShoppingTipNowFilter extends BaseActivity implements View.OnClickListener, CDialog.CDialogListener {
    private ShoppingTipNowFilterItem mFilterItem;
    private ArrayList<CommItem> mArrRegion = new ArrayList<>();
    private ArrayList<CommItem> mArrTipCategory = new ArrayList<>();
    private ArrayList<CommItem> mArrCategory = new ArrayList<>();
    /**
     * mArrCheckBox and mArrCategory are filled in the same loop, so index i in one always matches
     * index i in the other.
     */
    private ArrayList<CheckBox> mArrCheckBox = new ArrayList<>();

    private RadioGroup mRg_Distance;
    private TextView mTv_Region;
    private TextView mTv_TipCategory;

    /**
     * Region and tip type start at "1", the all entry, until a passed-in filter or a dialog choice
     * replaces them.
     */
    private String strRegionNo = "1";
    private String strRegionName = "";
    private String strTipCategoryNo = "1";
    private String strTipCategoryName = "";
    /**
     * Set by onClick and read by onDialogClick. Both dialogs share the tag "LIST" and the same
     * flag, so this field alone tells their results apart.
     */
    private boolean isRegionPopup = false;

    /**
     * Index i in nRb_Id pairs with index i in dDistance. For example, the 300 meter button is
     * index 2, which maps to 300, and the all button maps to 0.
     */
    private int[] nRb_Id = {
            R.id.rb_tip_filter_distance_all, R.id.rb_tip_filter_100_meter, R.id.rb_tip_filter_300_meter,
            R.id.rb_tip_filter_500_meter, R.id.rb_tip_filter_1_kilometer
    };
    private double[] dDistance = {0, 100, 300, 500, 1000};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_tip_now_filter);
        initToolbar8();
        setToolbarTitle(R.string.s2546);

        mRg_Distance = findViewById(R.id.rg_tip_filter_distance);
        mTv_Region = findViewById(R.id.tv_tip_filter_region);
        mTv_TipCategory = findViewById(R.id.tv_tip_filter_tip_category);
        findViewById(R.id.ll_tip_filter_region).setOnClickListener(this);
        findViewById(R.id.ll_tip_filter_tip_category).setOnClickListener(this);

        strRegionName = getString(R.string.s4609);
        strTipCategoryName = getString(R.string.tip_filter_tip_category_all);
        // The all entry is added before the passed-in lists, so it is always first in each dialog.
        mArrRegion.add(new CommItem("1", strRegionName));
        mArrTipCategory.add(new CommItem("1", strTipCategoryName));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mFilterItem = extras.getParcelable("SHOPPING_TIP_NOW_FILTER");
            ArrayList<RegionItem> arrArea = extras.getParcelableArrayList("REGION_LIST");
            ArrayList<TipCategoryItem> arrTipCategory = extras.getParcelableArrayList("TIP_CATEGORY_LIST");
            ArrayList<RegionItem> arrCategory = extras.getParcelableArrayList("CATEGORY_MD_LIST");

            if (arrArea != null) {
                for (RegionItem item : arrArea) {
                    mArrRegion.add(new CommItem(item.getDe_no(), item.getDe_name()));
                }
            }
            if (arrTipCategory != null) {
                for (TipCategoryItem item : arrTipCategory) {
                    mArrTipCategory.add(new CommItem(item.getTip_category_no(), item.getTip_category_name()));
                }
            }
            if (arrCategory != null) {
                LinearLayout llCategory = findViewById(R.id.ll_tip_filter_category_add);
                for (RegionItem item : arrCategory) {
                    // One checkbox is created per passed-in category, labelled with its name
                    // rendered as HTML.
                    CheckBox cb = new CheckBox(this);
                    cb.setText(Html.fromHtml(item.getDe_name()));
                    llCategory.addView(cb);
                    mArrCheckBox.add(cb);
                    mArrCategory.add(new CommItem(item.getDe_no(), item.getDe_name()));
                }
            }
        }

        // All is checked first, so a saved distance that matches no table entry leaves all
        // selected. Equality is exact on doubles.
        mRg_Distance.check(nRb_Id[0]);
        if (mFilterItem != null) {  // 기존 설정
            strRegionNo = mFilterItem.getStrRegionNo();
            strRegionName = mFilterItem.getStrRegionName();
            strTipCategoryNo = mFilterItem.getStrTipCategoryNo();
            strTipCategoryName = mFilterItem.getStrTipCategoryName();
            for (int i = 0; i < dDistance.length; i++) {
                if (dDistance[i] == mFilterItem.getdDistance()) {
                    mRg_Distance.check(nRb_Id[i]);
                }
            }
            // Category numbers are stored as ",3,7". Splitting gives "", "3" and "7", so a box is
            // checked only if its number is in that list. The leading empty entry matches no real
            // number.
            List<String> arrNo = Arrays.asList(mFilterItem.getStrCategoryNo().split(","));
            for (int i = 0; i < mArrCategory.size(); i++) {
                mArrCheckBox.get(i).setChecked(arrNo.contains(mArrCategory.get(i).getNo()));
            }
        }
        mTv_Region.setText(strRegionName);
        mTv_TipCategory.setText(strTipCategoryName);
    }

    private void setResultFilter(ShoppingTipNowFilterItem item) {
        Intent intent = new Intent();
        intent.putExtra("SHOPPING_TIP_NOW_FILTER", item);
        // When no filter was passed in, this returns RESULT_OK with a null filter extra.
        setResult(RESULT_OK, intent);
        finish();
    }

    /** 완료 : 설정한 필터를 돌려준다 */
    @Override
    protected void onCompleteClick() {
        // Each checked category adds a leading comma. With categories 3 (A) and 7 (B) checked,
        // numbers become ",3,7" and names become "A,B" once the first comma is cut below. With
        // none checked, both are empty.
        StringBuilder sbNo = new StringBuilder();
        StringBuilder sbName = new StringBuilder();
        for (int i = 0; i < mArrCategory.size(); i++) {
            if (mArrCheckBox.get(i).isChecked()) {
                sbNo.append(",").append(mArrCategory.get(i).getNo());
                sbName.append(",").append(mArrCategory.get(i).getName());
            }
        }

        // Stays 0, meaning all, unless a button in nRb_Id is checked.
        double distance = 0;
        for (int i = 0; i < nRb_Id.length; i++) {
            if (mRg_Distance.getCheckedRadioButtonId() == nRb_Id[i]) {
                distance = dDistance[i];
            }
        }

        setResultFilter(new ShoppingTipNowFilterItem(strRegionNo, strRegionName, strTipCategoryNo, strTipCategoryName,
                sbNo.toString(), sbName.length() > 0 ? sbName.substring(1) : "", distance));
    }

    /** 취소 : 받은 필터를 그대로 돌려준다 (ShoppingTipNowList 는 결과가 있어야 한다) */
    @Override
    protected void onCancelClick() {
        // Returns the received filter untouched rather than an empty result.
        setResultFilter(mFilterItem);
    }

    @Override
    public void onBackPressed() {
        setResultFilter(mFilterItem);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the region row opens the tip type dialog.
        isRegionPopup = v.getId() == R.id.ll_tip_filter_region;
        if (isRegionPopup) {
            CDialog.newInstance(CDialog.Flag.FLAG_LIST2, getString(R.string.s6962), mArrRegion)
                    .show(getSupportFragmentManager(), "LIST");
        } else {
            CDialog.newInstance(CDialog.Flag.FLAG_LIST2, getString(R.string.tip_filter_tip_category), mArrTipCategory)
                    .show(getSupportFragmentManager(), "LIST");
        }
    }

    @Override
    public void onDialogClick(DialogFragment dialog) {
        CDialogReturnItem item = ((CDialog) dialog).getReturn();
        // Ignores results from dialogs of any other flag.
        if (item.getFlag() != CDialog.Flag.FLAG_LIST2) {
            return;
        }
        if (isRegionPopup) {
            strRegionNo = item.getNo();
            strRegionName = item.getName();
            mTv_Region.setText(strRegionName);
        } else {
            strTipCategoryNo = item.getNo();
            strTipCategoryName = item.getName();
            mTv_TipCategory.setText(strTipCategoryName);
        }
    }
}
