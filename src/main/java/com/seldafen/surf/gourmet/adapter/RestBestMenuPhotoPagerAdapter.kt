/*
 * Builds ViewPager pages, each a plain ImageView showing one FileListItem's img, which Glide loads
 * with center cropping. Tapping any page opens RestMenuPhotoList with the poi name, strNo,
 * strMenuNo and the whole list, not just the tapped item. instantiateItem adds pages and
 * destroyItem removes them. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged
 * rebuilds every page.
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
import com.seldafen.surf.gourmet.RestMenuPhotoList
import com.seldafen.surf.util.helper.ToastHelper
import com.bumptech.glide.RequestManager

class RestBestMenuPhotoPagerAdapter(val context: Context?, val mList: ArrayList<FileListItem>, private val requestManger: RequestManager?,
                                    private val strNo: String, private val strMenuNo: String, private val poiName: String?) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val img = ImageView(context)
        val fileListItem = mList[position]

        // requestManger is nullable but asserted here, so the adapter must be given a non-null
        // RequestManager or the first page throws.
        requestManger!!.load(fileListItem.img).centerCrop().into(img)

        img.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {

                if (!mList.isEmpty()) {

                    val intent = Intent(context, RestMenuPhotoList::class.java)
                    intent.putExtra("NAME", poiName)
                    intent.putExtra("NO", strNo)
                    intent.putExtra("MENU_NO", strMenuNo)
                    // FileListItem must be Parcelable for this extra, and the receiving screen
                    // reads the list under FILE_LIST.
                    intent.putParcelableArrayListExtra("FILE_LIST", mList)
                    context!!.startActivity(intent)

                } else {

                    ToastHelper.showToast(context, R.string.s3859.toString())

                }

            }
        })

        (container).addView(img, 0)

        return img

    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {

        // A page is matched by equality against the ImageView that instantiateItem returned.
        return view == `object` as View

    }

    override fun getCount(): Int {

        return mList.size

    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

        (container as ViewPager).removeView((`object` as View))

    }

    override fun getItemPosition(`object`: Any): Int {

        return PagerAdapter.POSITION_NONE

    }

}
