/*
 * Shows a list of files from the launching intent as swipeable full-screen pages, opened at a
 * given index, with a toolbar title also taken from the intent. onCreate builds the toolbar, pager
 * and Glide request manager first, then reads the extras and hands the list to initList, which
 * needs both the pager and the request manager already in place.
 */
package com.seldafen.surf.shop;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.FileListItem;
import com.seldafen.surf.shopping_tip_now.adapter.PhotoGalleryPagerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class PhotoGallery extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ArrayList<FileListItem> mArrPicture;
    private PhotoGalleryPagerAdapter mAdapter;
    private RequestManager mRequestManager;
    private ViewPager mViewPager;
    private String strTitle;
    private TextView mTv_Title;
    private int nPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);

        initToolbar4(0);
        initView();

        // Without extras nothing is loaded and the pager stays empty; a missing INDEX reads as 0,
        // so the first page opens.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            strTitle = bundle.getString("TITLE", "");
            nPos = bundle.getInt("INDEX");
            mArrPicture = bundle.getParcelableArrayList("FILE_LIST");

            setToolbarTitle(strTitle);
            initList(mArrPicture);
        }
    }

    private void initView() {
        mRequestManager = Glide.with(this);
        mViewPager = (ViewPager) findViewById(R.id.vp_photo_gallery);
    }

    private void initList(ArrayList<FileListItem> list) {
        // An empty list leaves the pager without an adapter; the adapter is attached before
        // setCurrentItem because a position can only be selected once pages exist.
        if(list.size() > 0) {
            mAdapter = new PhotoGalleryPagerAdapter(this, list, mRequestManager);
            mViewPager.setAdapter(mAdapter);
            mViewPager.setCurrentItem(nPos);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
