/*
 * Supplies ViewPager pages for a zoomable photo gallery. Each page inflates row_photo_gallery and
 * Glide loads the item's img into its PhotoView. When img is null or empty, no load is made and
 * the page stays blank. POSITION_NONE makes the pager recreate all pages on notifyDataSetChanged.
 * restoreState is overridden to do nothing, so no saved pager state is reapplied.
 */
package com.seldafen.surf.gourmet.adapter

import android.content.Context
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.seldafen.surf.R
import com.seldafen.surf.adapter.item.FileListItem
import com.bumptech.glide.RequestManager

import uk.co.senab.photoview.PhotoView

/**
 * 메뉴 사진 Adapter
 */
class RestMenuPhotoInfoAdapter(val context: Context, val mList: ArrayList<FileListItem>,val requestManager: RequestManager) : PagerAdapter() {

    override fun getCount(): Int {

        return mList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        // With a null parent, the XML root's layout params are not applied, and the container
        // decides the page size when it is added.
        val view = LayoutInflater.from(context).inflate(R.layout.row_photo_gallery, null)

        val mImageView = view.findViewById<View>(R.id.iv_photo_gallery) as PhotoView
        val photoInfoItem = mList[position]

        if (!TextUtils.isEmpty(photoInfoItem.img)) {

            requestManager.load(photoInfoItem.img).into(mImageView)

        }

        container.addView(view, 0)

        return view

    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {

        // Uses identity, matching the exact view instance that instantiateItem returned.
        return view === obj as View

    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

        (container as ViewPager).removeView((`object` as View))

    }

    override fun getItemPosition(`object`: Any): Int {

        return POSITION_NONE

    }

    override fun restoreState(arg0: Parcelable?, arg1: ClassLoader?) {}


}
