/*
 * Hosts a ShoppingListFragment and keeps the goods number and name most recently reported through
 * the two-string onFragmentClick callback. Those two values go back to the caller as the GOODS_NO
 * and GOODS_NAME result extras. The complete action returns them only when at least one is
 * non-empty; otherwise it shows a toast and the screen stays open. The cancel and back paths
 * return RESULT_OK with whatever is held at the time, which is null if nothing was picked.
 */
package com.seldafen.surf.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CustomPictureItem;
import com.seldafen.surf.fragment.ShoppingListFragment;

import java.util.ArrayList;

public class SelectShoppingList extends BaseActivity
                                implements OnFragmentClickListener {

    private String strGoodsNo;
    private String strGoodsName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor only exists from Lollipop on, so the status bar is tinted only on
        // those devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_select_shopping_list);

        initToolbar8();

        setToolbarTitle(R.string.s7085);

        initView();
    }

    private void initView() {
        ShoppingListFragment mFragment = new ShoppingListFragment();
        switchFragment(mFragment);
    }

    @Override
    protected void onCompleteClick() {
        super.onCompleteClick();

        // The toast appears only when both values are empty; one non-empty value is enough to
        // return a result.
        if (TextUtils.isEmpty(strGoodsName) && TextUtils.isEmpty(strGoodsNo)) {
            Toast.makeText(this, getString(R.string.s7237), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("GOODS_NO", strGoodsNo);
            intent.putExtra("GOODS_NAME", strGoodsName);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCancelClick() {
        super.onCancelClick();

        // Cancel builds the same result as complete but skips the emptiness check.
        Intent intent = new Intent();
        intent.putExtra("GOODS_NO", strGoodsNo);
        intent.putExtra("GOODS_NAME", strGoodsName);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("GOODS_NO", strGoodsNo);
        intent.putExtra("GOODS_NAME", strGoodsName);
        setResult(Activity.RESULT_OK, intent);
        // The result is set before super.onBackPressed, because that call finishes the activity
        // and a result set afterwards would not reach the caller.
        super.onBackPressed();
    }

    /**
     * Only the two-string overload below does anything here; every other callback variant is
     * deliberately empty.
     */
    @Override
    public void onFragmentClick(int position) {

    }

    @Override
    public void onFragmentClick(int position, String... value) {

    }

    @Override
    public void onFragmentClick(String title, ArrayList<CustomPictureItem> imgs) {

    }

    @Override
    public void onFragmentClick(int groupPosition, int childPosition) {

    }

    @Override
    public void onFragmentClick(int groupPosition, int childPosition, Object o) {

    }

    @Override
    public void onFragmentClick(int position, Object o) {

    }

    @Override
    public void onFragmentClick(String strGoodsNo, String strGoodsName) {
        // Each call overwrites the previous pair, so only the last selection is returned.
        this.strGoodsNo = strGoodsNo;
        this.strGoodsName = strGoodsName;
    }
}
