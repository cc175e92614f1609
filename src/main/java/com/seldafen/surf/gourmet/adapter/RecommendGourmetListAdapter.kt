/*
 * Shows recommended restaurants in a RecyclerView, with an optional loading footer after the last
 * restaurant row. getItemCount and getItemViewType decide whether each position is a row (type 1)
 * or the footer (type 0), and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * passes each row's CommShopListItem to RecommendGourmetListViewHolder.bind, which sets text,
 * photos, payment and service icons, the reservation button and click handlers. Clicks go to
 * listener objects or to mListener, which is the hosting context. The footer flag is shared state,
 * toggled by showFooter and hideFooter.
 */
package com.seldafen.surf.gourmet.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.seldafen.surf.Main.activity.OnFragmentClickListener
import com.seldafen.surf.R
import com.seldafen.surf.adapter.item.FileListItem
import com.seldafen.surf.app.common.SortFileList
import com.seldafen.surf.app.config.AppController
import com.seldafen.surf.app.widget.CustomViewHolder
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem
import com.seldafen.surf.shop.adapter.item.CommShopListItem
import com.seldafen.surf.util.helper.StringHelper
import com.bumptech.glide.RequestManager

import java.util.Collections

class RecommendGourmetListAdapter(
    val mContext: Context,
    val mList: ArrayList<CommShopListItem>,
    private var isShowFooter: Boolean,
    val mRequestManager: RequestManager
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The cast runs when the adapter is constructed, so the Context passed in must implement
     * OnFragmentClickListener or construction fails with a ClassCastException.
     */
    internal var mListener: OnFragmentClickListener = mContext as OnFragmentClickListener

    inner class RecommendGourmetListViewHolder(itemView: View) : CustomViewHolder(itemView) {
        /**
         * Gives code that holds only a holder, such as the click listener objects created in bind,
         * a way to reach the enclosing adapter.
         */
        val adapter get() = this@RecommendGourmetListAdapter

        private val mLlPhoto: LinearLayout =
            itemView.findViewById(R.id.ll_recommend_gourmet_list_photo) as LinearLayout

        private val mLlFavorRest: LinearLayout =
            itemView.findViewById(R.id.ll_recommend_gourmet_list_favor_rest) as LinearLayout
        private val mTvName: TextView =
            itemView.findViewById(R.id.tv_recommend_gourmet_list_name) as TextView
        private val mTvNameLocal: TextView =
            itemView.findViewById(R.id.tv_recommend_gourmet_list_name_local) as TextView
        private val mTvCategory: TextView =
            itemView.findViewById(R.id.tv_recommend_gourmet_list_category) as TextView
        private val mTvDesc: TextView =
            itemView.findViewById(R.id.tv_recommend_gourmet_list_desc) as TextView
        private val mTvBusinessHour: TextView =
            itemView.findViewById(R.id.tv_recommend_gourmet_list_business_hour) as TextView
        private val mTvRegionName: TextView =
            itemView.findViewById(R.id.tv_recommend_gourmet_list_region_name) as TextView
        private val mTvDistance: TextView =
            itemView.findViewById(R.id.tv_recommend_gourmet_list_distance) as TextView
        private val mTvMenuCnt: TextView =
            itemView.findViewById(R.id.tv_recommend_gourmet_list_menu_cnt) as TextView
        private val mIvFavorRest: ImageView =
            itemView.findViewById(R.id.iv_recommend_gourmet_list_favor_rest) as ImageView
        private val mIvCardOrCash: ImageView =
            itemView.findViewById(R.id.iv_recommend_gourmet_list_card_cash) as ImageView
        private val mIvAliPay: ImageView =
            itemView.findViewById(R.id.iv_recommend_gourmet_list_alipay) as ImageView
        private val mIvWeChatPay: ImageView =
            itemView.findViewById(R.id.iv_recommend_gourmet_list_wechatpay) as ImageView
        private val mIvUnionPay: ImageView =
            itemView.findViewById(R.id.iv_recommend_gourmet_list_unionpay) as ImageView
        private val mIvSmoking: ImageView =
            itemView.findViewById(R.id.iv_recommend_gourmet_list_smoking) as ImageView
        private val mIvWiFi: ImageView =
            itemView.findViewById(R.id.iv_recommend_gourmet_list_wifi) as ImageView
        private val mIvLunchMenu: ImageView =
            itemView.findViewById(R.id.iv_recommend_gourmet_list_lunch_menu) as ImageView
        private val mIvPrivateRoom: ImageView =
            itemView.findViewById(R.id.iv_recommend_gourmet_list_private_room) as ImageView
        private val mIvKid: ImageView =
            itemView.findViewById(R.id.iv_recommend_gourmet_list_kid) as ImageView
        private val mIvCharge: ImageView =
            itemView.findViewById(R.id.iv_recommend_gourmet_list_charge) as ImageView
        private val mIvTakeOut: ImageView =
            itemView.findViewById(R.id.iv_recommend_gourmet_list_takeout) as ImageView

        /**
         * Three fixed photo slots, indexed 0 to 2; bind never loads more than three images.
         */
        private val mIvPhoto: List<ImageView> = listOf(
            itemView.findViewById(R.id.iv_recommend_gourmet_list_photo_1) as ImageView,
            itemView.findViewById(R.id.iv_recommend_gourmet_list_photo_2) as ImageView,
            itemView.findViewById(R.id.iv_recommend_gourmet_list_photo_3) as ImageView
        )
        private val mBtnRsv: Button =
            itemView.findViewById(R.id.btn_recommend_gourmet_list_rsv) as Button

        /**
         * Every widget's visibility and contents are set on each call, because RecyclerView reuses
         * holders and a hidden icon or an old photo would otherwise carry over from another
         * restaurant.
         */
        override fun bind(item: CommShopListItem) {
            // The layout position is stored as a tag on the favorite area and the reservation
            // button, so handlers that only get the View can recover the row.
            this.mLlFavorRest.tag = layoutPosition
            this.mBtnRsv.tag = layoutPosition

            this.mTvName.text = StringHelper.setTextHtml(item.poi_name)
            this.mTvNameLocal.text = StringHelper.setTextHtml(item.local_poi_name)
            if (item.category_name.isNotEmpty()) {
                // With both names present they are joined, e.g. "Korean" and "BBQ" become "Korean,
                // BBQ"; with only one present, that one is shown; with neither, the label is
                // hidden.
                if (item.category2_sm_name != null &&
                    item.category2_sm_name.isNotEmpty()
                ) {
                    this.mTvCategory.visibility = View.VISIBLE
                    this.mTvCategory.text =
                        item.category_name + ", " + item.category2_sm_name
                } else {
                    this.mTvCategory.visibility = View.VISIBLE
                    this.mTvCategory.text = item.category_name
                }
            } else {
                if (item.category2_sm_name.isNotEmpty()) {
                    this.mTvCategory.visibility = View.VISIBLE
                    this.mTvCategory.text = item.category2_sm_name
                } else this.mTvCategory.visibility = View.GONE
            }

            if (item.p_desc.isNotEmpty()) {
                mTvDesc.visibility = View.VISIBLE
                mTvDesc.text = item.p_desc
            } else mTvDesc.visibility = View.GONE

            if (item.business_hour.isNotEmpty()) {
                mTvBusinessHour.visibility = View.VISIBLE
                mTvBusinessHour.text = item.business_hour
            } else mTvBusinessHour.visibility = View.GONE

            if (item.region_name.isNotEmpty()) {
                this.mTvRegionName.text = StringHelper.setTextHtml(item.region_name)
            }
            if (item.distance.isNotEmpty()) {
                this.mTvDistance.text = StringHelper.setTextHtml(item.distance_txt)
            }
            // The menu count is always hidden in this list.
            this.mTvMenuCnt.visibility = View.GONE

            // 사진
            if (item.file_list != null) {
                this.mLlPhoto.visibility = View.VISIBLE
                // Sorts item.file_list in place with SortFileList, so the order of the item's own
                // list changes and the first three after sorting are the ones displayed.
                Collections.sort(item.file_list, SortFileList())

                // All three slots are reset to the empty-photo background first, so slots left
                // without a loaded image show the placeholder.
                for (i in 0..2) {
                    mIvPhoto[i].setImageBitmap(null)
                    mIvPhoto[i].setBackgroundResource(R.drawable.photo_empty)
                }
                // Caps the count at three, e.g. 5 files give 3 loads, 2 files fill slots 0 and 1
                // and leave slot 2 as the placeholder, and an empty list loads nothing but still
                // shows the photo row.
                val photoCount = if (item.file_list.size > 3) 3 else item.file_list.size
                for (i in 0..(photoCount - 1)) {
                    val fileListItem = item.file_list[i] as FileListItem
                    // A file with an empty URL is skipped, and its slot keeps the placeholder.
                    if (fileListItem.file_url.isNotEmpty()) {
                        // Glide loads each URL center-cropped into the matching slot, using the
                        // RequestManager passed to the adapter.
                        mRequestManager
                            .load(fileListItem.file_url)
                            .centerCrop()
                            .into(mIvPhoto[i])
                    }
                }
            } else {
                this.mLlPhoto.visibility = View.GONE
            }
            // Selected state drives the favorite icon; only the exact string "1" counts as
            // selected.
            this.mIvFavorRest.isSelected = (item.is_tour_shop == "1")
            // Exactly one of the card or cash icons is shown: "1" gives card, any other value
            // including empty gives cash.
            if (item.use_card == "1") {
                this.mIvCardOrCash.setBackgroundResource(R.drawable.card_50)
            } else {
                this.mIvCardOrCash.setBackgroundResource(R.drawable.cash_50)
            }
            if (item.use_alipay == "1") {
                mIvAliPay.visibility = View.VISIBLE
            } else mIvAliPay.visibility = View.GONE
            if (item.use_wechatpay == "1") {
                mIvWeChatPay.visibility = View.VISIBLE
            } else mIvWeChatPay.visibility = View.GONE
            if (item.use_unionpay == "1") {
                mIvUnionPay.visibility = View.VISIBLE
            } else mIvUnionPay.visibility = View.GONE

            if (item.use_wifi == "1") {
                mIvWiFi.visibility = View.VISIBLE
            } else mIvWiFi.visibility = View.GONE

            // Only the first service entry is read; a null or empty list hides all six service
            // icons.
            if (item.service_list != null && item.service_list.isNotEmpty()) {
                val serviceList = item.service_list[0]
                // Smoking codes "1" to "4" each pick a different icon; any other value hides it.
                when (serviceList.smoke) {
                    "1" -> {
                        this.mIvSmoking.visibility = View.VISIBLE
                        this.mIvSmoking.setBackgroundResource(R.drawable.smoking_50)
                    }
                    "2" -> {
                        this.mIvSmoking.visibility = View.VISIBLE
                        this.mIvSmoking.setBackgroundResource(R.drawable.nosmoking_50)
                    }
                    "3" -> {
                        this.mIvSmoking.visibility = View.VISIBLE
                        this.mIvSmoking.setBackgroundResource(R.drawable.smoking_sp_50)
                    }
                    "4" -> {
                        this.mIvSmoking.visibility = View.VISIBLE
                        this.mIvSmoking.setBackgroundResource(R.drawable.smoking_time_50)
                    }
                    else -> this.mIvSmoking.visibility = View.GONE
                }
                if (serviceList.lunch == "1") {
                    mIvLunchMenu.visibility = View.VISIBLE
                } else mIvLunchMenu.visibility = View.GONE

                if (serviceList.private_room == "1") {
                    mIvPrivateRoom.visibility = View.VISIBLE
                } else mIvPrivateRoom.visibility = View.GONE

                if (serviceList.kid == "1") {
                    mIvKid.visibility = View.VISIBLE
                } else mIvKid.visibility = View.GONE

                if (serviceList.charge == "1") {
                    mIvCharge.visibility = View.VISIBLE
                } else mIvCharge.visibility = View.GONE

                if (serviceList.takeout == "1") {
                    mIvTakeOut.visibility = View.VISIBLE
                } else mIvTakeOut.visibility = View.GONE
            } else {
                mIvSmoking.visibility = View.GONE
                mIvLunchMenu.visibility = View.GONE
                mIvPrivateRoom.visibility = View.GONE
                mIvKid.visibility = View.GONE
                mIvCharge.visibility = View.GONE
                mIvTakeOut.visibility = View.GONE
            }

            // The button appears only when reserve_yn is "Y" and at least one reserve_lang entry
            // matches the app language code in upper case; otherwise it is hidden.
            if (item.reserve_yn == "Y") {
                var rsvFlag = false
                // return@loop leaves the run block, which stops the forEachIndexed scan at the
                // first match instead of checking the remaining languages.
                run loop@{
                    item.reserve_lang.forEachIndexed { _, reserveLangItem ->
                        if (reserveLangItem.lang == AppController().getLangCode(mContext)
                                .uppercase()
                        ) {
                            rsvFlag = true
                            return@loop
                        }
                    }
                }
                if (rsvFlag) {
                    this.mBtnRsv.visibility = View.VISIBLE
                    // Only codes 57041 and 57151 change the button text; with any other code the
                    // button is shown and its text is left unchanged.
                    if (item.rsv_method_code == "57041") {
                        this.mBtnRsv.text = mContext.getString(R.string.s690)
                    } else if (item.rsv_method_code == "57151") {
                        this.mBtnRsv.text = mContext.getString(R.string.s689)
                    }
                } else this.mBtnRsv.visibility = View.GONE
            } else this.mBtnRsv.visibility = View.GONE

            /**리스너**/
            this.mLlFavorRest.setOnClickListener(object : View.OnClickListener {
                // layoutPosition and the list entry are read when the click happens, not when
                // binding, so the values reflect where the row is at that moment.
                override fun onClick(v: View) {
                    mListener.onFragmentClick(
                        v.id,
                        layoutPosition,
                        mList[layoutPosition]
                    )
                }
            })
            // New listener objects are created on every bind and get this holder, replacing any
            // listener left from an earlier binding.
            this.mBtnRsv.setOnClickListener(
                RecommendGourmetRsvClickListener(this)
            )
            this.itemView.setOnClickListener(
                RecommendGourmetItemClickListener(this)
            )
        }

        override fun bind(item: MenuPanItem) {
        }
    }

    /**
     * Holds only the footer's progress bar; onBindViewHolder never binds data into it.
     */
    class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
    }

    /**
     * The view type comes from getItemViewType: 1 builds a restaurant row, and any other value, in
     * practice 0, builds the footer.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 1: 일반 아이템, 0: 푸터(Progressbar)
        return if (viewType == 1) {
            // Inflated without a parent, so the view gets no layout params from a parent
            // ViewGroup.
            val view: View = View.inflate(mContext, R.layout.row_recommend_gourmet_list, null)
            RecommendGourmetListViewHolder(view)
        } else {
            val view: View = View.inflate(mContext, R.layout.custom_footer, null)
            // Since the footer is inflated without a parent, its width and height are set here so
            // it spans the list width and wraps its content height.
            view.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            ProgressViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        // The footer adds one position after the data, e.g. 10 restaurants give 11 positions with
        // the footer and 10 without.
        return if (isShowFooter) (mList.size) + 1 else mList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The footer check only applies while the footer is shown, so with the flag off every
        // position, including one equal to the list size, is treated as a row.
        return if (isShowFooter && isPositionFooter(position)) 0 else 1
    }

    private fun isPositionFooter(position: Int): Boolean {
        // The footer sits one past the last data index, e.g. position 10 in a list of 10 items.
        return position == mList.size
    }

    /**
     * Only flips the flag; the count and view types change the next time RecyclerView queries
     * them, and this method does not notify it.
     */
    fun hideFooter() {
        isShowFooter = false
    }

    /**
     * Only sets the flag, so the extra footer position appears when RecyclerView next asks for the
     * item count.
     */
    fun showFooter() {
        isShowFooter = true
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer holders fail this check and are not bound; row positions are always below
        // mList.size, so the index is in range.
        if (holder is RecommendGourmetListViewHolder) {
            holder.bind(mList[position])
        }
    }
}
