/*
 * Displays the intent's file list as a swipeable pager with a current-of-total counter, close and
 * back buttons, and a button that flips the screen orientation. initToolbar finds the counter
 * views and wires the three buttons to onClick, and initView creates the Glide request manager and
 * the pager. onCreate then fills the counter from the extras and calls initList. The activity
 * registers itself as the pager's page-change listener, so onPageSelected keeps the counter in
 * step with swiping.
 */
package com.seldafen.surf.shop;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.FileListItem;
import com.seldafen.surf.shopping_tip_now.adapter.PhotoGalleryPagerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class PhotoGallery2 extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ArrayList<FileListItem> mArrPicture;
    private PhotoGalleryPagerAdapter mAdapter;
    private RequestManager mRequestManager;
    private ViewPager mViewPager;
    private TextView mTv_CurrIndex;
    private TextView mTv_TotalCnt;
    private TextView mTv_FileName;
    private String strTitle;
    private int nPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery2);

        initToolbar();
        initView();

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            strTitle = bundle.getString("TITLE", "");
            nPos = bundle.getInt("INDEX");
            mArrPicture = bundle.getParcelableArrayList("FILE_LIST");

            // The counter is one-based: an INDEX of 0 displays 1, and the total is the list size,
            // so five pictures opened at INDEX 0 show 1 and 5.
            mTv_CurrIndex.setText(String.valueOf(nPos+1));
            mTv_TotalCnt.setText(String.valueOf(mArrPicture.size()));

            initList(mArrPicture);
        }
    }

    private void initToolbar() {
        View btn_Close = findViewById(R.id.iv_photo_gallery_close);
        View btn_Back = findViewById(R.id.iv_photo_gallery_back);
        LinearLayout ll_Landscape  = (LinearLayout) findViewById(R.id.ll_photo_gallery_landscape);
        ll_Landscape.setVisibility(View.VISIBLE);

        btn_Close.setOnClickListener(this);
        btn_Back.setOnClickListener(this);
        ll_Landscape.setOnClickListener(this);

        mTv_CurrIndex = (TextView) findViewById(R.id.tv_photo_gallery_curr_index);
        mTv_TotalCnt = (TextView) findViewById(R.id.tv_photo_gallery_total_cnt);
    }

    private void initView() {
        mRequestManager = Glide.with(this);
        mViewPager = (ViewPager) findViewById(R.id.vp_photo_gallery);
    }

    private void initList(ArrayList<FileListItem> list) {
        if(list.size() > 0) {
            mAdapter = new PhotoGalleryPagerAdapter(this, list, mRequestManager);
            mViewPager.setAdapter(mAdapter);
            // The listener is added before the start position is set, so later page selections
            // update the counter; an empty list registers no listener.
            mViewPager.addOnPageChangeListener(this);
            mViewPager.setCurrentItem(nPos);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close and back fall through to the same branch, which ends the activity with a fade
            // transition instead of the default animation.
            case R.id.iv_photo_gallery_close :
            case R.id.iv_photo_gallery_back :
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.ll_photo_gallery_landscape:
                // The requested orientation is the opposite of the current one; any orientation
                // value other than landscape or portrait leaves the screen unchanged.
                Configuration configuration = getResources().getConfiguration();
                if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                else if(configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
        // Converts the zero-based page position to the one-based label, so swiping to position 2
        // shows 3.
        mTv_CurrIndex.setText(String.valueOf(position+1));
    }

    @Override
    public void onPageScrollStateChanged(int state) { }

}
