/*
 * Hosts a list of recommended malls and a map of the same malls, swapping fragments inside one
 * screen. It starts with RecommendMallListFragment, passing the BRAND_NO extra from its intent.
 * Fragments report back through onFragmentReplace. The page-and-list variant stores the paging
 * values and the current mall list. The type variant switches between the list (100) and the map
 * (1), both built from that stored list. Header taps open MallFinder or TotalSearch, and clicks
 * and popup choices go to the list fragment only while it is showing.
 */
package com.seldafen.surf.mall;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnFragmentReplaceListener;
import com.seldafen.surf.Main.activity.OnPopupWindowClickListener;
import com.seldafen.surf.Main.activity.TotalSearch;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.fragment.CustomShopMallMapFragment;
import com.seldafen.surf.fragment.RecommendMallListFragment;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;

import java.util.ArrayList;

public class RecommendMallList extends BaseActivity implements View.OnClickListener,
                                                                OnFragmentReplaceListener,
                                                                OnPopupWindowClickListener{
    //Fragment
    private Fragment mCurrFragment;

    /**
     * Kept across switches so returning to the list reuses the same fragment instance;
     * mCurrFragment is compared with it by reference to decide whether to forward events.
     */
    private RecommendMallListFragment mRecommendMallListFragment;

    //Layout
    private ImageButton mIb_Bottom;

    //Get List
    private ArrayList<CommShopListItem> mArrSendMallMap;

    //Request Data
    private String strBrandNo = "";
    private String strBrandName = "";

    private int nPageNo = 1;
    private int nTotalPage = 0;
    private int nType = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_recommend_shop_list);

        initToolbar4(120);

        setToolbarTitle(R.string.s917);

        Bundle bundle = getIntent().getExtras();

        // Missing extras leave both values empty, so the list fragment then receives an empty
        // BRAND_NO.
        if(bundle != null){
            strBrandNo = bundle.getString("BRAND_NO", "");
            strBrandName = bundle.getString("BRAND_NAME", "");
        }

        initView();
    }

    private void initView(){
        LinearLayout ll = (LinearLayout)findViewById(R.id.ll_top_header_4_mall_finder);
        ll.setVisibility(View.VISIBLE);
        ll.setOnClickListener(this);

        nType = 100;

        changeFragment(nType);
    }

    private void changeFragment(int nType){
        switch(nType){
            case 100:
                // The list fragment gets the brand numbers and the last reported mall list; until
                // a fragment has reported one, that list is null.
                Bundle bundle = new Bundle();
                bundle.putString("BRAND_NO", strBrandNo);
                bundle.putParcelableArrayList("MALL_LIST", mArrSendMallMap);

                if(mRecommendMallListFragment == null)
                    mRecommendMallListFragment = new RecommendMallListFragment();

                mRecommendMallListFragment.setArguments(bundle);

                switchFragment(mRecommendMallListFragment);
                mCurrFragment = mRecommendMallListFragment;

                break;

            case 1:
                // The map is shown only when a fragment has reported at least one mall; with an
                // empty list a toast is shown and the current fragment stays.
                if(mArrSendMallMap.size() > 0){
                    Bundle bundleMap = new Bundle();
                    bundleMap.putParcelableArrayList("SHOP_LIST", mArrSendMallMap);

                    CustomShopMallMapFragment customMallMapFragment = new CustomShopMallMapFragment();
                    customMallMapFragment.setArguments(bundleMap);

                    switchFragment(customMallMapFragment);
                    mCurrFragment = customMallMapFragment;
                }else
                    Toast.makeText(RecommendMallList.this, getString(R.string.s5486), Toast.LENGTH_SHORT).show();


                break;
        }
    }

    /**
     * Forwards a click only while the list fragment is on screen; while the map is showing the
     * click is dropped.
     */
    public void onClickHandler(View v){
        if(mCurrFragment == mRecommendMallListFragment)
            mRecommendMallListFragment.onClickHandler(v);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.ll_custom_mall_finder:
            case R.id.ll_top_header_4_mall_finder:
                Intent mallIntent = new Intent(RecommendMallList.this, MallFinder.class);
                startActivity(mallIntent);

                break;

            case R.id.ib_top_header_4_search:
                Intent totalIntent = new Intent(RecommendMallList.this, TotalSearch.class);
                totalIntent.putExtra("TYPE", 2);
                startActivity(totalIntent);

                break;
        }
    }

    @Override
    public void onFragmentReplace(Object object) {

    }

    @Override
    public void onFragmentReplace(String strType, String imageURL) {

    }

    @Override
    public void onFragmentReplace(String strPageNo, ArrayList<?> arrList) {
        if(strPageNo != null){
            // Page data comes as "current@@total", e.g. "3@@10" sets nPageNo to 3 and nTotalPage
            // to 10; a null value or one without "@@" leaves both unchanged, and non-numeric parts
            // throw NumberFormatException.
            if(strPageNo.contains("@@")){
                String[] strArray = strPageNo.split("@@");

                nPageNo = Integer.valueOf(strArray[0]);
                nTotalPage = Integer.valueOf(strArray[1]);
            }
        }

        // The list is stored without checking its element type and becomes the source for the map
        // and for rebuilding the list fragment.
        mArrSendMallMap = (ArrayList<CommShopListItem>)arrList;
    }

    @Override
    public void onFragmentReplace(String strType) {
        //Fragment Change
        nType = 100;

        // The type string is parsed as a number: "1" opens the map and "100" the list; any other
        // number matches no case and nothing changes.
        changeFragment(Integer.valueOf(strType));
    }

    @Override
    public void onPopupWindowClick(CommItem item, int position, int nViewType) {

    }

    @Override
    public void onPopupWindowClick(MenuPanItem item, int position, int nViewType) {

    }

    @Override
    public void onPopupWindowClick(CommItem item, int nViewType) {
        // Popup choices reach the list fragment only when it is the current one.
        if(mCurrFragment == mRecommendMallListFragment)
            mRecommendMallListFragment.onPopupWindowClick(item, nViewType);
    }
}
