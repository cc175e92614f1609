/*
 * Drives a RecyclerView grid of photo thumbnails, one row_photo_gallery_grid cell per
 * FileListItem. Each bind loads the image through Glide and sets a 5dp bottom margin. It also
 * wires a click that opens RestMenuPhotoInfo at the tapped position, passing the whole list, with
 * a fade transition. The view holder is an inner class so it can reach the adapter's context, list
 * and requestManager.
 */
package com.seldafen.surf.gourmet.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.seldafen.surf.R
import com.seldafen.surf.adapter.item.FileListItem
import com.seldafen.surf.gourmet.RestMenuPhotoInfo
import com.seldafen.surf.util.helper.MarginHelper
import com.bumptech.glide.RequestManager

class RestMenuPhotoListAdapter(val context: Context, val mList: ArrayList<FileListItem>, val requestManager: RequestManager) : RecyclerView.Adapter<RestMenuPhotoListAdapter.RestMenuPhotoListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RestMenuPhotoListAdapter.RestMenuPhotoListViewHolder {

        val view = LayoutInflater.from(context).inflate(R.layout.row_photo_gallery_grid, parent, false)
        return RestMenuPhotoListViewHolder(view)

    }

    override fun getItemCount(): Int {

        return mList.size

    }

    override fun onBindViewHolder(holder: RestMenuPhotoListAdapter.RestMenuPhotoListViewHolder, position: Int) {

        holder.bind(mList[position])

    }

    inner class RestMenuPhotoListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val mIvPhoto: ImageView

        init {

            // The lookup runs once per holder rather than on every bind, and the !! fails at
            // creation if the layout lacks this view.
            this.mIvPhoto = itemView.findViewById<ImageView>(R.id.iv_photo_galley_grid)!!

        }

        fun bind(fileListItem: FileListItem) {

            requestManager.load(fileListItem.img).into(mIvPhoto)

            val spaceCommonVal = context.resources.getDimension(R.dimen.space_5dp).toInt()
            MarginHelper.setBottomMargin(context, mIvPhoto, spaceCommonVal)

            // Stores the position under the iv_rest_menu_photo_info tag key, while the click
            // handler below reads layoutPosition directly.
            mIvPhoto.setTag(R.id.iv_rest_menu_photo_info, layoutPosition)
            mIvPhoto.setOnClickListener({ v ->
                val intent = Intent(context, RestMenuPhotoInfo::class.java)
                // layoutPosition is read at click time, not captured at bind, so it reflects the
                // holder's current place; tapping the third cell sends INDEX 2.
                intent.putExtra("INDEX", layoutPosition)
                intent.putExtra("FILE_LIST", mList)
                // The cast that follows assumes the adapter's context is an Activity, otherwise it
                // throws after the activity has already been started.
                context.startActivity(intent)
                (context as Activity).overridePendingTransition(R.anim.fade_in, R.anim.fade_out) // 애니메이션 효과
            })

        }

    }
}
