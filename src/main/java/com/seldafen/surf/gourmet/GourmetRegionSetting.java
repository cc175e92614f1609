/*
 * Lets the user pick either a region or a distance radius as a filter, and returns the choice to
 * the calling screen. onCreate looks up the distance and region views, then setSetting reads a
 * ShopFilterItem and a region list from the launching intent. It builds one clickable row per
 * region and restores the stored choice. Picking a region clears the distance, and picking a
 * distance greys out the regions and sets the region number to "0". Every exit returns RESULT_OK:
 * complete sends a new ShopFilterItem, while cancel and back send an empty string under the same
 * key.
 */
package com.seldafen.surf.gourmet;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.shop.adapter.item.RegionItem;
import com.seldafen.surf.shop.adapter.item.ShopFilterItem;
import com.seldafen.surf.util.helper.TypeHelper;

import java.util.ArrayList;

public class GourmetRegionSetting extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLl_SetRange;
    private LinearLayout mLl_RegionMain;
    private LinearLayout mLl_RegionAdd;

    /**
     * Row text views in the order of the region list, including the added "all" row at index 0, so
     * a click tag indexes both this list and the region list.
     */
    private ArrayList<TextView> mArrRegionNameTv = new ArrayList<>();

    /**
     * Parallel by index to nDistance, nLl_Id and nIv_Id: index 0 is 100 and index 3 is 1000.
     */
    private LinearLayout[] mLl_Distance = new LinearLayout[4];
    private ImageView[] mIv_Distance = new ImageView[4];

    /**
     * Pending result. changeDistance sets the region number to "0" while a distance is active, and
     * a region click sets the distance to 0.
     */
    private String strSendRegionNo = "1";
    private String strSendRegionName = "";
    private double dSendDistance = 0;

    private int[] nDistance = {100, 300, 500, 1000};

    private int[] nLl_Id = {
            R.id.ll_custom_distance_filter_100_meter,
            R.id.ll_custom_distance_filter_300_meter,
            R.id.ll_custom_distance_filter_500_meter,
            R.id.ll_custom_distance_filter_1_kilometer
    };
    private int[] nTv_Id = {
            R.id.tv_custom_distance_filter_100_meter,
            R.id.tv_custom_distance_filter_300_meter,
            R.id.tv_custom_distance_filter_500_meter,
            R.id.tv_custom_distance_filter_1_kilometer
    };
    private int[] nIv_Id = {
            R.id.iv_custom_distance_filter_100_meter,
            R.id.iv_custom_distance_filter_300_meter,
            R.id.iv_custom_distance_filter_500_meter,
            R.id.iv_custom_distance_filter_1_kilometer
    };

    /**
     * Filter received from the launching intent; setSelectCondition replaces it with a fresh item
     * on complete.
     */
    private ShopFilterItem mShopFilterItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //상태바관련
        if (Build.VERSION.SDK_INT >= 21) {
            // Status bar colouring runs only on API 21 and up, where setStatusBarColor exists.
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_gouremt_region_setting);

        initToolbar8();     //뒤어가기 및 완료버튼
        setToolbarTitle(R.string.s2546);    //제목
        //UI init
        initDistanceView();
        // Both lookups must finish before setSetting, which shows these layouts, fills
        // mLl_RegionAdd and may call changeDistance on the distance arrays.
        initRegionView();

        //사용자 설정정보 세팅
        setSetting();
    }

    /** 거리 */
    private void initDistanceView(){
        mLl_SetRange = findViewById(R.id.ll_gourmet_region_setting_set_range);

        for(int i=0; i<nTv_Id.length; i++){
            mLl_Distance[i] = (LinearLayout)findViewById(nLl_Id[i]);
            mIv_Distance[i] = (ImageView)findViewById(nIv_Id[i]);
            // The tag is the array index that onClick passes to changeDistance.
            mLl_Distance[i].setTag(i);
            mLl_Distance[i].setOnClickListener(this);
        }
    }

    /** 지역 */
    private void initRegionView(){
        mLl_RegionMain = findViewById(R.id.ll_gourmet_region_setting_region_main);
        mLl_RegionAdd = findViewById(R.id.ll_gourmet_region_setting_region_add);

        strSendRegionName = getString(R.string.s4609);
    }

    /** 설정값에 따라 거리에 클릭설정 */
    private void selectDistance(){
        // Matches against nDistance after truncating to int. A value with no match, such as 200,
        // leaves index 0 chosen, so the 100 option is shown.
        int nUserSetDistance = (int)mShopFilterItem.getdDistance();

        if(nUserSetDistance != 0){
            int nChangeOption = 0;
            for(int i=0; i<nDistance.length; i++){
                if(nUserSetDistance == nDistance[i]){
                    nChangeOption = i;
                }
            }
            // All options start unselected, so changeDistance's toggle turns this one on.
            changeDistance(nChangeOption);
        }
        else{
            initDistanceSetting();
        }
    }

    /** 사용자 정보에 따라 지역 클릭설정 */
    private void selectRegionList(){
        // Runs after selectDistance, so these stored values overwrite the "0" and name that
        // changeDistance just set.
        strSendRegionNo = mShopFilterItem.getStrRegionNo();
        strSendRegionName = mShopFilterItem.getStrRegionName();

        if(mArrRegionNameTv.isEmpty()){
            return;
        }

        // A region number of "0" means a distance filter is active, so the "all" row is greyed
        // instead of a region being highlighted.
        if(!strSendRegionNo.equals("0")){
            mArrRegionNameTv.get(0).setTextColor(getResources().getColor(R.color.color_666666));

            for(int i=0; i<mArrRegionNameTv.size(); i++){
                if(mArrRegionNameTv.get(i).getText().toString().equals(strSendRegionName) ){
                    mArrRegionNameTv.get(i).setTextColor(getResources().getColor(R.color.color_ff7200));
                    break;
                }
            }
        }
        else{
            mArrRegionNameTv.get(0).setTextColor(getResources().getColor(R.color.color_cccccc));    //리스트 기본 선택 색
            mArrRegionNameTv.get(0).setText(getString(R.string.s4609));
        }
    }

    private void setSetting(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            mShopFilterItem = bundle.getParcelable("SHOP_FILTER");
            initRegionList(bundle.getParcelableArrayList("REGION_LIST"));    //지역리스트 생성하기

            // The stored choice is restored only when it has a distance or a non-empty region
            // number.
            if(mShopFilterItem != null && (mShopFilterItem.getdDistance() != 0 || !TextUtils.isEmpty(mShopFilterItem.getStrRegionNo()))){
                selectDistance();
                selectRegionList();
            }

        }
    }

    private void initRegionList(final ArrayList<RegionItem> arrRegionList){
        if(TypeHelper.isNullOrEmpty(arrRegionList)){
            return;
        }

        //전체 add
        RegionItem regionItem = new RegionItem("1", getString(R.string.s4609), false);
        // Inserts into the caller's list, so every later index, including click tags, counts the
        // "all" row as 0.
        arrRegionList.add(0, regionItem);

        mLl_SetRange.setVisibility(View.VISIBLE);
        mLl_RegionMain.setVisibility(View.VISIBLE);
        mLl_RegionAdd.removeAllViews();
        mArrRegionNameTv = new ArrayList<>();

       for(int i=0; i<arrRegionList.size(); i++){
            android.view.View view =  android.view.View.inflate(this, R.layout.row_custom_list, null );
            final TextView tv_ScheduleName = (TextView)view.findViewById(R.id.tv_custom_list_name);
            mArrRegionNameTv.add(tv_ScheduleName);

            RegionItem regionData = arrRegionList.get(i);
            if(regionData != null) {
                // Repaints row 0 on each pass to mark "all" as the default selection.
                // selectRegionList may change this afterwards.
                mArrRegionNameTv.get(0).setTextColor(getResources().getColor(R.color.color_ff7200));    //처음 전체 선택
                tv_ScheduleName.setText(regionData.getDe_name());
            }

            view.setTag(i);
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    // The position is read from the row's tag rather than the loop variable, which
                    // has moved on by the time of the click.
                    int nSelectTag = (int)view.getTag();

                    strSendRegionNo = arrRegionList.get(nSelectTag).getDe_no();
                    strSendRegionName = arrRegionList.get(nSelectTag).getDe_name();

                    for(int i = 0; i < mArrRegionNameTv.size(); i++){
                        mArrRegionNameTv.get(i).setTextColor(getResources().getColor(R.color.color_666666));    //각 체크 색
                    }
                    mArrRegionNameTv.get(nSelectTag).setTextColor(getResources().getColor(R.color.color_ff7200));    //선택 색

                    // Region and distance are exclusive, so a region click drops any distance
                    // choice.
                    initDistanceSetting();  //거리 체크 취소
                    dSendDistance = 0;
                }
            });

            mLl_RegionAdd.addView(view);
        }
    }

    /** 거리 체크 상태 초기화 */
    private void initDistanceSetting(){
        for(int i=0; i<nLl_Id.length; i++){
            mLl_Distance[i].setSelected(false);
            mIv_Distance[i].setSelected(false);
        }
    }

    /**
     * Toggles the clicked option and applies a cumulative rule: selecting index k marks options
     * 0..k, and clearing k unmarks k..3 and falls back to the next smaller distance. Either way
     * the region choice is reset.
     */
    private void changeDistance(int nSelctIndex){
        strSendRegionNo = "0";
        strSendRegionName = getString(R.string.s4609);

        for(int i = 0; i < mArrRegionNameTv.size(); i++){
            mArrRegionNameTv.get(i).setTextColor(getResources().getColor(R.color.color_cccccc));    //각 체크 색
        }

        int nFirstIndex = 0;
        int nLastIndex = 0;

        //해당 ll
        if(mLl_Distance[nSelctIndex].isSelected()){
            mLl_Distance[nSelctIndex].setSelected(false);
        }
        else{
            mLl_Distance[nSelctIndex].setSelected(true);
        }

        // Sets the range of options to change. When selecting, only nLastIndex is used. When
        // clearing, the range starts at the clicked option, and dSendDistance becomes the value
        // one step below, or 0 for index 0.
        switch (nSelctIndex){
            case 0:
                nFirstIndex = 0;
                nLastIndex = 1;

                if(mLl_Distance[nSelctIndex].isSelected()){
                    //n번 체크
                    nFirstIndex = 0;
                    nLastIndex = 1;
                }
                else{
                    //n번 언체크
                    dSendDistance = 0;
                    nFirstIndex = 0;
                    nLastIndex = 4;
                }
                break;

            case 1:
                nFirstIndex = 0;
                nLastIndex = 2;

                if(mLl_Distance[nSelctIndex].isSelected()){
                    //n번 체크
                    nFirstIndex = 0;
                    nLastIndex = 2;
                }
                else{
                    //n번 언체크
                    dSendDistance = nDistance[0];
                    nFirstIndex = 1;
                    nLastIndex = 4;
                }
                break;

            case 2:
                nFirstIndex = 0;
                nLastIndex = 3;

                if(mLl_Distance[nSelctIndex].isSelected()){
                    //n번 체크
                    nFirstIndex = 0;
                    nLastIndex = 3;
                }
                else{
                    //n번 언체크
                    dSendDistance = nDistance[1];
                    nFirstIndex = 2;
                    nLastIndex = 4;
                }
                break;

            case 3:
                nFirstIndex = 0;
                nLastIndex = 4;

                if(mLl_Distance[nSelctIndex].isSelected()){
                    //n번 체크
                    nFirstIndex = 0;
                    nLastIndex = 4;
                }
                else{
                    //n번 언체크
                    dSendDistance = nDistance[2];
                    nFirstIndex = 3;
                    nLastIndex = 4;
                }
                break;
        }

        // Example: clicking 500 while unselected marks indices 0 to 2 and sends 500. Clicking it
        // again clears indices 2 and 3 and sends 300, leaving 100 and 300 marked.
        if(mLl_Distance[nSelctIndex].isSelected()){
            for(int i=0; i<nLastIndex; i++){
                // Each pass assigns the same value, so the result is always the clicked option's
                // distance.
                dSendDistance = nDistance[nSelctIndex];
                mLl_Distance[i].setSelected(true);
                mIv_Distance[i].setSelected(true);
            }
        }
        else{
            for(int i=nFirstIndex; i<nLastIndex; i++){
                mLl_Distance[i].setSelected(false);
                mIv_Distance[i].setSelected(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_custom_distance_filter_100_meter:
            case R.id.ll_custom_distance_filter_1_kilometer:
            case R.id.ll_custom_distance_filter_300_meter:
            case R.id.ll_custom_distance_filter_500_meter:
                // The tag was set in initDistanceView and equals the option's index in nDistance.
                changeDistance((int)view.getTag());
                break;
        }
    }

    /** 완료 누를시 조건에 따라 맛집 거리로 돌아감 */
    private void setSelectCondition(){
        // Sends the pending region number, name and distance. Region number "0" pairs with a
        // distance, and distance 0 pairs with a region.
        mShopFilterItem = new ShopFilterItem(strSendRegionNo, strSendRegionName, dSendDistance);

        Intent intent = new Intent();
        intent.putExtra("SHOP_FILTER", mShopFilterItem);
        setResult(RESULT_OK, intent);

        finish();
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

    @Override
    protected void onCompleteClick(){
        super.onCompleteClick();

        setSelectCondition();
    }

    @Override
    protected void onCancelClick(){
        super.onCancelClick();

        Intent intent = new Intent();
        // The result is still RESULT_OK, so the receiver must tell a cancel apart by this empty
        // String value rather than by the result code.
        intent.putExtra("SHOP_FILTER", "");
        setResult(RESULT_OK, intent);

        finish();
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

    @Override
    public void onBackPressed() {
        // Behaves the same as cancel, and does not call the superclass handler.
        Intent intent = new Intent();
        intent.putExtra("SHOP_FILTER", "");
        setResult(RESULT_OK, intent);

        finish();
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }
}
