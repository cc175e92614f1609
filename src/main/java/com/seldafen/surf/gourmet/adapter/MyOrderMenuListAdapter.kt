/*
 * Shows a RecyclerView list of past menu orders, one row per MenuOrderListItem, with the names,
 * order number, date, menu count and an optional thumbnail. Thumbnails load through the supplied
 * Glide RequestManager, and rows without an image hide the thumbnail. Tapping a row starts
 * LastOrderMenu with that order's identifiers. Each bind reads mList directly, so its current size
 * also decides which row shows the bottom gap.
 */
package com.seldafen.surf.gourmet.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.RecyclerView
import com.seldafen.surf.R
import com.seldafen.surf.app.widget.AspectRatioImageView
import com.seldafen.surf.gourmet.LastOrderMenu
import com.seldafen.surf.gourmet.adapter.item.MenuOrderListItem
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class MyOrderMenuListAdapter(val mContext: Context, val mList: ArrayList<MenuOrderListItem>, val requestManager: RequestManager) : RecyclerView.Adapter<MyOrderMenuListAdapter.RestReservationListViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RestReservationListViewHolder {
        // The row is inflated with no parent, so the layout params on the row's root element are
        // not applied to the inflated view.
        val view = View.inflate(mContext, R.layout.row_my_order_menu_list, null)
        return RestReservationListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: RestReservationListViewHolder, position: Int) {
        val o = mList.get(position)
        holder.bind(o)
    }

    inner class RestReservationListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val mViewGap: Space = itemView.findViewById(R.id.view_gap)

        private val mTvName: TextView = itemView.findViewById(R.id.tv_my_order_menu_list_name)
        private val mTvNameLocal: TextView = itemView.findViewById(R.id.tv_my_order_menu_list_name_local)
        private val mTvOrderNo: TextView = itemView.findViewById(R.id.tv_my_order_menu_list_order_no)
        private val mTvOrderDate: TextView = itemView.findViewById(R.id.tv_my_order_menu_list_order_date)
        private val mTvMenuCnt: TextView = itemView.findViewById(R.id.tv_my_order_menu_list_menu_cnt)

        private val mIvThumbnail: AspectRatioImageView = itemView.findViewById(R.id.iv_my_order_menu_list_thumbnail)
        private val mIbDelete: ImageButton = itemView.findViewById(R.id.ib_my_order_menu_list_delete)

        fun bind(item: MenuOrderListItem) {

            // The delete button is tagged with the row's current layout position, but no click
            // listener is set on it here.
            mIbDelete.tag = layoutPosition
            mTvName.text = item.poi_name
            mTvNameLocal.text = item.local_poi_name
            mTvOrderNo.text = item.order_no
            mTvOrderDate.text = item.order_date
            // The string resource is added as a suffix, so a count of 3 shows as "3" followed by
            // that text.
            mTvMenuCnt.text = item.menu_cnt.toString() + mContext.getString(R.string.s6915)

            val image = item.image

            if (image.isNotEmpty()) {
                mIvThumbnail.visibility = View.VISIBLE
                // Both branches set the same 640 by 350 ratio, so a recycled holder keeps the same
                // proportions whichever branch ran before.
                mIvThumbnail.setRatio(640, 350)
                // Clears the no-photo background that an earlier no-image bind may have left on
                // this recycled view.
                mIvThumbnail.setBackgroundResource(0)
                mIvThumbnail.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                // The image is center-cropped first, then all four corners are rounded with radius
                // 8 and margin 0.
                requestManager.asBitmap().load(item.image)
                        .transform(CenterCrop(), RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL)).into(mIvThumbnail)
            } else {
                mIvThumbnail.setRatio(640, 350)
                mIvThumbnail.setBackgroundResource(R.drawable.no_photo_shop_list)
                // Drops any bitmap from an earlier bind so the hidden view holds no stale image.
                mIvThumbnail.setImageBitmap(null)
                mIvThumbnail.visibility = View.GONE
            }

            // the bottom gap is shown only under the last row
            if (layoutPosition ==  mList.size -1) {
                mViewGap.visibility = View.VISIBLE
            } else {
                mViewGap.visibility = View.GONE
            }

            // Each bind replaces the listener, so a click always uses the item most recently bound
            // to this row.
            itemView.setOnClickListener{

                val intent = Intent(mContext, LastOrderMenu::class.java)
                intent.putExtra("ORDER_NO", item.order_no)
                intent.putExtra("ORDER_DATE", item.order_date)
                intent.putExtra("STATUS", "2")
                intent.putExtra("POI_NO", item.poi_no)
                mContext.startActivity(intent)
            }
        }
    }
}
