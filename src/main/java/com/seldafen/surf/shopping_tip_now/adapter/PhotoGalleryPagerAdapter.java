/*
 * Shows one zoomable photo page per file entry in a ViewPager, loading each page's image from the
 * entry's URL through the RequestManager given to the constructor. instantiateItem inflates a
 * page, adds it to the container and returns that same view as the page key, which is why
 * isViewFromObject compares by identity and destroyItem removes the key as a view. getItemPosition
 * always returns POSITION_NONE, so notifyDataSetChanged makes the pager drop and rebuild every
 * page.
 */
package com.seldafen.surf.shopping_tip_now.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.FileListItem;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * 사진 갤러리 - View Pager Adapter
 */
public class PhotoGalleryPagerAdapter extends PagerAdapter {

    private Context mContext;
    private RequestManager mRequestManager;
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reads the
     * caller's list directly.
     */
    private ArrayList<FileListItem> mList     = new ArrayList<>();

    public PhotoGalleryPagerAdapter(Context mContext, ArrayList<FileListItem> list, RequestManager requestManager) {
        this.mContext = mContext;
        this.mList = list;
        this.mRequestManager = requestManager;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own root view, so only the identical object matches.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_photo_gallery, null);
        PhotoView ivPhotoGallery = (PhotoView) view.findViewById(R.id.iv_photo_gallery);

        FileListItem item = mList.get(position);
        // A null entry or an empty URL still produces a page, just with no image requested.
        if(item != null) {
            if (!TextUtils.isEmpty(item.getFile_url())) {
                mRequestManager.load(item.getFile_url()).into(ivPhotoGallery);
            }
        }

        // The page goes in at child index 0, and the same view is returned so destroyItem can
        // later remove it.
        container.addView(view,0);
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView((View)object);
    }

    @Override
    public void finishUpdate(View view) {
    }

    @Override
    public void restoreState(Parcelable p, ClassLoader c) {
    }

    @Override
    public void startUpdate(View view) {
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as stale, so each data change destroys and re-creates all
        // pages instead of keeping existing ones.
        return POSITION_NONE;
    }
}
