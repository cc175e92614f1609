/*
 * Pages through photos in a ViewPager, with one ImageView built in code per page. instantiateItem
 * creates the view, loads the item's file_url center-cropped and adds the view to the container.
 * It returns the view itself as the page key, which is why isViewFromObject compares against it
 * and destroyItem removes that same object. Tapping any page opens RestGalleryList with the store
 * number and name under "NO" and "NAME". getItemPosition returns POSITION_NONE for every page, so
 * notifyDataSetChanged makes the ViewPager drop and rebuild all live pages.
 */
package com.seldafen.surf.gourmet.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.seldafen.surf.R
import com.seldafen.surf.adapter.item.FileListItem
import com.seldafen.surf.gourmet.RestGalleryList
import com.seldafen.surf.util.helper.ToastHelper
import com.bumptech.glide.RequestManager

import java.util.ArrayList

class GourmetPhotoPagerAdapter2(
        val mContext : Context?,
        val mList: ArrayList<FileListItem>,
        private val mRequestManager: RequestManager?,
        private val mStrNo : String,
        private val mStrName : String
) : PagerAdapter () {

    // The number of views
    override fun getCount(): Int {
        return mList.size
    }

    /**
     * The key returned by instantiateItem is the page view, so a page matches only its own view.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object` as View
    }

    // initialization
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val photoView = ImageView(mContext)

        val imgItem : FileListItem = mList[position]
        // The RequestManager must be non-null when a page is built; a null one throws here.
        mRequestManager!!.load(imgItem.file_url).centerCrop()
                .into(photoView)
        photoView.setOnClickListener {
            // The check reads the list at tap time, not when the page was built.
            if (mList.isNotEmpty()) {
                val intent = Intent(mContext, RestGalleryList::class.java)
                intent.putExtra("NO", mStrNo)
                intent.putExtra("NAME", mStrName)

                mContext!!.startActivity(intent)
            } else {
                ToastHelper.showToast(mContext, R.string.s3859.toString())
            }
        }

        // Index 0 only sets child order in the container; the ViewPager places pages by the key it
        // got back.
        container.addView(photoView, 0)

        return photoView
    }

    /**
     * Removes the view that instantiateItem added and returned for this position.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (container as ViewPager).removeView(`object` as View)
    }

    /**
     * With every page reported as changed, a data refresh rebuilds each page from the current
     * list.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
