/*
 * Shows a single-column list of categories passed in through the launching intent and marks the
 * entry that matches the incoming number or name as picked. It then hands the user's choice back
 * to the caller as an activity result. Picks arrive through onFragmentClick(String, String), which
 * only updates two fields. The result is sent when the complete button fires, while cancel and
 * back both return RESULT_OK with empty strings under the same two keys.
 */
package com.seldafen.surf.shop;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.adapter.item.CustomPictureItem;
import com.seldafen.surf.app.common.SortCategoryName;
import com.seldafen.surf.goods.adapter.CategoryListAdapter;
import com.seldafen.surf.util.helper.TypeHelper;

import java.util.ArrayList;
import java.util.Collections;

public class CategoryList extends BaseActivity implements OnFragmentClickListener {

    /**
     * Number and name of the current pick: both start empty, setData seeds them from the intent,
     * and each onFragmentClick(String, String) overwrites them.
     */
    private String strCategoryNo = "";
    private String strCategoryName = "";

    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));                    // 상태바 변경. 5.0
        }

        setContentView(R.layout.activity_category_list);

        initToolbar8();
        setToolbarTitle(R.string.s3666);
        initView();
        setData();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleView_category_list);
        // A grid with a span count of one lays the items out as a single vertical column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
    }

    private void setData() {
        Bundle extra = getIntent().getExtras();

        if (extra != null) {
            String strTitle = extra.getString("TITLE", "");
            strCategoryNo = extra.getString("CATEGORY_NO", "");
            strCategoryName = extra.getString("CATEGORY_NAME", "");
            ArrayList<CommItem> arrCategory = extra.getParcelableArrayList("CATEGORY");

            if (!TextUtils.isEmpty(strTitle)) {
                setToolbarTitle(strTitle);
            }

            if (!TypeHelper.isNullOrEmpty(arrCategory)) {
                // Sorting runs before the extra entry is inserted, so that entry stays at index 0
                // whatever order the comparator produces.
                Collections.sort(arrCategory, new SortCategoryName());
                arrCategory.add(0, new CommItem("1", getString(R.string.s38), 1));

                // A non-empty incoming number takes priority, and the name is matched only when no
                // number was passed. Only the first match is marked, and index 0 then has its
                // click flag cleared so a single entry shows as picked; with no match, no flags
                // change.
                if (0 < strCategoryNo.length()) {
                    for (int i = 0; i < arrCategory.size(); i++) {
                        if (strCategoryNo.equals(arrCategory.get(i).getNo())) {
                            arrCategory.get(i).setIsClick(1);
                            arrCategory.get(0).setIsClick(0);
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < arrCategory.size(); i++) {
                        if (strCategoryName.equals(arrCategory.get(i).getName())) {
                            arrCategory.get(i).setIsClick(1);
                            arrCategory.get(0).setIsClick(0);
                            break;
                        }
                    }
                }

                initList(arrCategory);
            }
        }
    }

    private void initList(final ArrayList<CommItem> arrList) {
        // Coming from setData, the list always holds at least the inserted entry, so on that path
        // the adapter is always set.
        if (arrList.size() > 0) {
            CategoryListAdapter mAdapter = new CategoryListAdapter(this, R.layout.row_category_list, arrList);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void onCompleteClick() {
        super.onCompleteClick();

        // Both values must be non-empty; otherwise the tap is ignored and the screen stays open,
        // so the caller never receives a half-filled pick.
        if (!TextUtils.isEmpty(strCategoryNo) && !TextUtils.isEmpty(strCategoryName)) {
            Intent intent = new Intent();
            intent.putExtra("CATEGORY_MD_NO", strCategoryNo);
            intent.putExtra("CATEGORY_MD_NAME", strCategoryName);

            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
        }
    }

    @Override
    protected void onCancelClick() {
        super.onCancelClick();

        // Cancel is reported as RESULT_OK with both keys set to empty strings rather than as
        // RESULT_CANCELED, so callers must check the values, not just the result code.
        Intent intent = new Intent();
        intent.putExtra("CATEGORY_MD_NO", "");
        intent.putExtra("CATEGORY_MD_NAME", "");

        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("CATEGORY_MD_NO", "");
        intent.putExtra("CATEGORY_MD_NAME", "");

        // The result is set before super.onBackPressed(), which finishes the activity; a result
        // set after finishing would not reach the caller.
        setResult(RESULT_OK, intent);

        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

    @Override
    public void onFragmentClick(String strCode, String strCodeText) {
        // Only records the pick; nothing is returned until onCompleteClick.
        strCategoryNo = strCode;
        strCategoryName = strCodeText;
    }

    /**
     * The remaining listener overloads are required by the interface and do nothing here.
     */
    @Override
    public void onFragmentClick(int position, Object object) {
    }

    @Override
    public void onFragmentClick(int position, int id) {
    }

    @Override
    public void onFragmentClick(String strCode, ArrayList<CustomPictureItem> arrayList) {
    }

    @Override
    public void onFragmentClick(int position, String... value) {
    }

    @Override
    public void onFragmentClick(int position) {
    }

    @Override
    public void onFragmentClick(int position, int id, Object object) {
    }
}
