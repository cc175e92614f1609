/*
 * Supplies ViewPager pages, one ImageView per FileListItem, with the image fetched from the item's
 * file URL by the caller's Glide RequestManager and center-cropped. Tapping a page opens
 * PhotoGalleryGrid2 with the name as its title and the whole list. The adapter keeps the list it
 * was given, so its page count and the click payload follow later changes to that list.
 */
package com.seldafen.surf.gourmet.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.FileListItem;
import com.seldafen.surf.shop.PhotoGalleryGrid2;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class GourmetPhotoPagerAdapter extends PagerAdapter {

    private ArrayList<FileListItem> mList;
    private Context mContext;
    private RequestManager mRequestManager;
    private String strPoiName;

    public GourmetPhotoPagerAdapter(Context context, ArrayList<FileListItem> arrFileList, RequestManager requestManager, String name) {
        mContext = context;
        mList = arrFileList;
        mRequestManager = requestManager;
        strPoiName = name;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // A page is built even for a null item so the page count stays in step with the list, but
        // such a page shows nothing and has no click handler.
        ImageView ivSkin = new ImageView(mContext);
        FileListItem item = mList.get(position);

        if (item != null) {
            mRequestManager.load(item.getFile_url()).centerCrop().into(ivSkin);
            ivSkin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!TypeHelper.isNullOrEmpty(mList)) {
                        Intent it = new Intent(mContext, PhotoGalleryGrid2.class);
                        it.putExtra("TITLE", strPoiName);
                        it.putParcelableArrayListExtra("FILE_LIST", mList);
                        mContext.startActivity(it);

                    } else {
                        // Shown instead of opening the gallery when the list is null or empty at
                        // tap time.
                        Toast.makeText(mContext, mContext.getString(R.string.s3859), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        // The view itself is returned as the page key that isViewFromObject compares against.
        container.addView(ivSkin, 0);
        return ivSkin;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    /**
     * Assumes the container is a ViewPager, since the cast fails otherwise.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all pages.
        return POSITION_NONE;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
