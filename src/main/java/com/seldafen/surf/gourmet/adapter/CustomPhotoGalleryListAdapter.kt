/*
 * Shows a list of photo files as grid cells in a RecyclerView. onCreateViewHolder inflates one
 * cell per holder, and onBindViewHolder hands the item at that position to the holder. The holder
 * then asks the shared Glide RequestManager to load the item's file_url into the cell's image. The
 * row count is the list size, so the list passed in at construction is what gets shown.
 */
package com.seldafen.surf.gourmet.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.seldafen.surf.R
import com.seldafen.surf.adapter.item.FileListItem
import com.bumptech.glide.RequestManager

import java.util.ArrayList

class CustomPhotoGalleryListAdapter(
        val mContext: Context,
        val mList: ArrayList<FileListItem>,
        val mStrNo: String, // 업체 고유값
        val nTotalCnt: Int,
        val nPageNo: Int,
        private var isShowFooter: Boolean,
        val mRequestManager: RequestManager
)
    : RecyclerView.Adapter<CustomPhotoGalleryListAdapter.CustomPhotoGalleryListViewHolder>() {

    // 3. 생성된 view를 ViewHolder 생성자의 인자로 전달하면서 ViewHolder 생성
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomPhotoGalleryListViewHolder {
        // With no parent passed, the XML root's layout_ attributes are not turned into layout
        // params, so the cell takes the layout manager's default params.
        val view = View.inflate(mContext, R.layout.row_photo_gallery_grid, null)
        return CustomPhotoGalleryListViewHolder(view)
    }

    inner class CustomPhotoGalleryListViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        private val mIvPhoto : ImageView = itemView.findViewById(R.id.iv_photo_galley_grid)

        fun bind (item : FileListItem) {
            // Loading into an ImageView through Glide replaces any earlier request on that view,
            // so a recycled cell ends up with this item's image.
            mRequestManager.load(item.file_url)
                    .into(mIvPhoto)
        }

    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * True only for the index one past the last item, e.g. position 10 for a 10-item list.
     */
    private fun isPositionFooter (position: Int) : Boolean {
        return position == mList.size
    }

    /**
     * Only changes the flag; no notify call is made, so RecyclerView redraws nothing here.
     */
    fun hideFooter () {
        isShowFooter = false
    }

    fun showFooter() {
        isShowFooter = true
    }

    // 1. ViewHolder 클래스의 bind 메소드 내에서 이 데이터를 바인딩
    override fun onBindViewHolder(holder: CustomPhotoGalleryListViewHolder, position: Int) {
        // RecyclerView passes positions from 0 until getItemCount(), so mList must not change
        // without a matching notify call.
        holder.bind(mList[position])
    }
}
