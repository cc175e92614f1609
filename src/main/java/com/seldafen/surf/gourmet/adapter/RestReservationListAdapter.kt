/*
 * Shows a list of restaurant reservations in a RecyclerView, one row per CommShopListItem in
 * mList. onCreateViewHolder inflates the row layout, and onBindViewHolder hands the item at that
 * position to the holder's bind. bind fills in the name, date, time range with its length in
 * minutes, guest counts, status comments and status, and loads the thumbnail through the shared
 * Glide RequestManager. Tapping a row opens RestReservationInfo with the item read again from
 * mList by layoutPosition, so mList and the adapter's notifications must stay in step.
 */
package com.seldafen.surf.gourmet.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.legacy.widget.Space
import androidx.recyclerview.widget.RecyclerView

import com.seldafen.surf.R
import com.seldafen.surf.app.widget.AspectRatioImageView
import com.seldafen.surf.app.widget.CustomViewHolder
import com.seldafen.surf.gourmet.RestReservationInfo
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem
import com.seldafen.surf.shop.adapter.item.CommShopListItem
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class RestReservationListAdapter(val mContext: Context,
                                 val mList: ArrayList<CommShopListItem>,
                                 val mRequestManager: RequestManager) : RecyclerView.Adapter<RestReservationListAdapter.RestReservationListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RestReservationListViewHolder {
        // No parent is passed to View.inflate, so the layout params declared on the row's root
        // view are not applied by inflation.
        return RestReservationListViewHolder(View.inflate(mContext, R.layout.row_rest_reservation_list, null))
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: RestReservationListViewHolder, position: Int) {
        holder.bind(mList[position])
    }

    /**
     * Returns true as soon as any string in temp contains type as a substring; an empty list
     * returns false.
     */
    private fun isCheckSuggestDate(temp: List<String>, type: String): Boolean{
        val size = temp.size
        var isMatch = false

        for (i in 0 until size){
            if (temp.isNotEmpty()){
                if (temp[i].contains(type)) {
                    isMatch = true
                    break
                }
            }
        }

        return isMatch
    }

    inner class RestReservationListViewHolder(itemView: View) : CustomViewHolder(itemView) {
        private val mLlGoRestInfo : LinearLayout = itemView.findViewById(R.id.ll_rest_reservation_list_go_rest_info) as LinearLayout

        private val mTvName : TextView = itemView.findViewById(R.id.tv_rest_reservation_list_name) as TextView
        private val mTvNameLocal : TextView = itemView.findViewById(R.id.tv_rest_reservation_list_name_local) as TextView
        private val mTvRsvDate : TextView = itemView.findViewById(R.id.tv_rest_reservation_list_rsv_date) as TextView
        private val mTvRsvTime : TextView = itemView.findViewById(R.id.tv_rest_reservation_list_rsv_time) as TextView
        private val mTvRsvCnt : TextView = itemView.findViewById(R.id.tv_rest_reservation_list_rsv_cnt) as TextView
        private val mTvRsvUserName : TextView = itemView.findViewById(R.id.tv_rest_reservation_list_rsv_user_name) as TextView
        private val mTvStatusComment : TextView = itemView.findViewById(R.id.tv_rest_reservation_list_status_comment) as TextView
        private val mTvRsvStatus : TextView = itemView.findViewById(R.id.tv_rest_reservation_list_rsv_status) as TextView

        private val mIvThumbnail : AspectRatioImageView = itemView.findViewById(R.id.iv_rest_reservation_list_thumbnail) as AspectRatioImageView

        /**
         * Extra space that is shown only under the last row.
         */
        private val mViewGap : Space = itemView.findViewById(R.id.view_gap) as Space

        /**
         * Parses both arguments as yyyyMMddHHmm and returns eatSTime minus eatETime in whole
         * minutes, followed by the s285 suffix. Because the caller passes the end time first, the
         * result is end minus start. For 18:30 to 20:00 on the same day this gives 90. An input in
         * another format makes parse throw ParseException.
         */
        private fun calcDiffTime(eatSTime: String, eatETime: String): String {

            val formatter = SimpleDateFormat("yyyyMMddHHmm", Locale.KOREA)
            val eatSetTime: Date = formatter.parse(eatETime)
            val eatEstTime: Date = formatter.parse(eatSTime)

            return "${((eatEstTime.time - eatSetTime.time) / 1000) / 60}${mContext.getString(R.string.s285)}"
        }

        override fun bind(item: CommShopListItem) {

            // Showing or hiding the gap on every bind resets it when a holder is recycled.
            if (layoutPosition == mList.size -1){
                mViewGap.visibility = View.VISIBLE
            } else{
                mViewGap.visibility = View.GONE
            }

            mTvName.text = item.poi_name
            mTvNameLocal.text = item.local_poi_name

            val rsvDate = item.rsv_date
            // rsv_date must have at least 14 characters, or substring throws.
            mTvRsvDate.text = rsvDate.substring(0, 14).replace(".", "/")

            val eatSTime = item.eat_stime
            val eatETime = item.eat_etime

            // Both the start and end times must be present to show a range; otherwise the text
            // after index 15 of rsv_date is shown as the time.
            if (eatSTime.isNotEmpty() && eatETime.isNotEmpty()){
                // Times come either as "HH:mm" or as four digits such as "1830", which becomes
                // "18:30".
                val estTime = if(item.eat_stime.contains(":")){
                    item.eat_stime
                } else{
                    val hour = item.eat_stime.substring(0, 2)
                    val min = item.eat_stime.substring(2, 4)

                    "$hour:$min"
                }

                val setTime = if(item.eat_etime.contains(":")){
                    item.eat_etime
                } else{
                    val hour = item.eat_etime.substring(0, 2)
                    val min = item.eat_etime.substring(2, 4)

                    "$hour:$min"
                }

                // Once the dots are removed, the first 10 characters of rsv_date must leave eight
                // digits, so that adding HHmm gives the 12 digits calcDiffTime expects. Both times
                // use the same day, so an end time after midnight yields a negative duration.
                val setAllTime = rsvDate.substring(0, 10).replace(".", "") + setTime.replace(":", "")
                val estAllTime = rsvDate.substring(0, 10).replace(".", "") + estTime.replace(":", "")

                mTvRsvTime.text = "$estTime ~ $setTime (${calcDiffTime(setAllTime, estAllTime)})"
            } else{
                mTvRsvTime.text = rsvDate.substring(15)
            }

            // The shared s2084 template has its "#" replaced by the adult or child count.
            val adultCnt = "${mContext.getString(R.string.s7365)} ${mContext.getString(R.string.s2084).replace("#", item.adult)}"
            val childCnt = "${mContext.getString(R.string.s1202)} ${mContext.getString(R.string.s2084).replace("#", item.child)}"
            mTvRsvCnt.text = "$adultCnt / $childCnt"

            mTvRsvUserName.text = item.user_name

            var statusComment = ""

            // Each comment is followed by a blank line, and a row with no comments hides the view.
            for (i in 0 until item.status_notice.comment.size){
                statusComment += "${item.status_notice.comment[i]}\n\n"
            }

            if (statusComment.isNotEmpty()){
                mTvStatusComment.visibility = View.VISIBLE
                mTvStatusComment.text = statusComment
            }else{
                mTvStatusComment.visibility = View.GONE
            }

            mTvRsvStatus.text = item.status_name

            val image = item.image

            // With an image, the view is made full width at a 640:350 ratio, the placeholder
            // background is cleared, and Glide center-crops the bitmap and rounds all corners with
            // radius 8.
            if(image.isNotEmpty()){
                mIvThumbnail.visibility = View.VISIBLE
                mIvThumbnail.setRatio(640, 350)
                mIvThumbnail.setBackgroundResource(0)
                mIvThumbnail.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                // Glide
                mRequestManager
                    .asBitmap().load(item.image)
                    .transform(
                        CenterCrop(),
                        RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL)
                    )
                    .into(mIvThumbnail)
            } else {
                // Clearing the bitmap keeps a recycled holder from showing the previous row's
                // image before the view is hidden.
                mIvThumbnail.setRatio(640, 350)
                mIvThumbnail.setBackgroundResource(R.drawable.no_photo_shop_list)
                mIvThumbnail.setImageBitmap(null)
                mIvThumbnail.visibility = View.GONE
            }

            // Both open the reservation info screen for this row
            mLlGoRestInfo.setOnClickListener {
                // The item is read from mList at click time by layoutPosition, not taken from the
                // bound item.
                val intent = Intent(mContext, RestReservationInfo::class.java)
                intent.putExtra("REST_RESERVATION_INFO", mList[layoutPosition])
                mContext.startActivity(intent)
            }

            itemView.setOnClickListener {
                val intent = Intent(mContext, RestReservationInfo::class.java)
                intent.putExtra("REST_RESERVATION_INFO", mList[layoutPosition])
                mContext.startActivity(intent)
            }
        }

        /**
         * Empty: this adapter binds only CommShopListItem rows.
         */
        override fun bind(item: MenuPanItem) {
        }
    }
}
