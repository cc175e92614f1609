/*
 * Binds a list of shop items to RecyclerView rows and can add one trailing footer row that shows a
 * progress bar. getItemCount adds a slot for the footer while isShowFooter is set, getItemViewType
 * marks that last slot as type 0, and onCreateViewHolder inflates either the shop row or the
 * footer layout for the type. onBindViewHolder fills only shop rows, and the row holder turns each
 * item's flags into icons, photos, a reservation button and click handlers. mList and isShowFooter
 * are shared by all these methods, so a change to either must be followed by a notify call from
 * the caller for the row count to match.
 */
package com.seldafen.surf.brand.adapter

import android.content.Context
import android.content.Intent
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
import com.seldafen.surf.app.common.SortFileList
import com.seldafen.surf.app.config.AppController
import com.seldafen.surf.app.widget.CustomViewHolder
import com.seldafen.surf.gourmet.RecommendGourmetInfo
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem
import com.seldafen.surf.shop.adapter.item.CommShopListItem
import com.seldafen.surf.util.helper.StringHelper
import com.bumptech.glide.RequestManager

import java.util.ArrayList
import java.util.Collections

/**
 * mList is read at bind time and again when a row is clicked, so it must stay in step with what
 * RecyclerView has been told.
 */
class BrandFoodShopListAdapter(val mContext : Context,
                                    val mList : ArrayList<CommShopListItem>,
                                    private var isShowFooter : Boolean, val requestManager: RequestManager, val strBrandNo : String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The context is cast when the adapter is built, so a context that does not implement
     * OnFragmentClickListener throws ClassCastException at construction.
     */
    internal var mListener : OnFragmentClickListener = mContext as OnFragmentClickListener


    /**
     * Type 1 gets the shop row layout; any other type, in practice the footer's 0, gets the footer
     * layout. Both are inflated with no parent.
     */
    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int): RecyclerView.ViewHolder {
        val view : View

        return if(viewType == 1) {
            view = View.inflate(mContext, R.layout.row_recommend_gourmet_list, null)
            RecommendGourmetListCustomViewHolder(view)
        } else {
            view = View.inflate(mContext, R.layout.custom_footer, null)
            ProgressViewHolder(view)
        }
    }

    /**
     * With the footer on, the count is one more than the data, so 10 items give 11 positions.
     */
    override fun getItemCount(): Int {
        return if(isShowFooter) {
            mList.size + 1
        } else {
            mList.size
        }
    }

    /**
     * The footer is the position just past the last item, and only while the flag is set; with 10
     * items, position 10 is type 0 and positions 0 to 9 are type 1.
     */
    override fun getItemViewType(position : Int): Int {
        return if(isShowFooter && isPositionFooter(position)) {
            0
        } else {
            1
        }
    }

    private fun isPositionFooter(position : Int) : Boolean {
        return position == mList.size
    }

    /**
     * Only the flag changes here and no notify call is made, so the footer stays on screen until
     * the caller notifies the adapter.
     */
    fun hideFooter() {
        isShowFooter = false
    }

    /**
     * Footer holders are skipped, so mList[position] is only read for positions below mList.size.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is RecommendGourmetListCustomViewHolder) {
            holder.bind(mList[position])
        }
    }


    /**
     * Inner class so it can reach the adapter's context, list and Glide request manager. bind sets
     * every view on each call, both when a value is present and when it is missing, because the
     * holder is reused for other items and would otherwise keep the last item's state.
     */
    inner class RecommendGourmetListCustomViewHolder(itemView : View) : CustomViewHolder(itemView) {
        /**
         * Exposes the enclosing adapter to code that is handed this holder.
         */
        val adapter get() = this@BrandFoodShopListAdapter
        private var mLlPhoto            : LinearLayout
        private var mLlFavorRest        : LinearLayout

        private var mTvName             : TextView
        private var mTvNameLocal        : TextView
        private var mTvCategory         : TextView
        private var mTvDesc             : TextView
        private var mTvBusinessHour     : TextView
        private var mTvRegionName       : TextView
        private var mTvDistance         : TextView
        private var mTvMenuCnt          : TextView

        private var mIvFavorRest        : ImageView
        private var mIvCardOrCash       : ImageView
        private var mIvAliPay           : ImageView
        private var mIvWeChatPay        : ImageView
        private var mIvUnionPay         : ImageView
        private var mIvSmoking          : ImageView
        private var mIvWiFi             : ImageView
        private var mIvLunchMenu        : ImageView
        private var mIvPrivateRoom      : ImageView
        private var mIvKid              : ImageView
        private var mIvCharge           : ImageView
        private var mIvTakeOut          : ImageView
        private var mIvPhoto            : List<ImageView>

        private var mBtnRsv             : Button


        /**
         * All child views are looked up once per holder; the !! calls throw NullPointerException
         * if the row layout lacks one of these ids.
         */
        init {
            mLlPhoto            = itemView.findViewById<LinearLayout>(R.id.ll_recommend_gourmet_list_photo)!!
            mLlFavorRest        = itemView.findViewById<LinearLayout>(R.id.ll_recommend_gourmet_list_favor_rest)!!

            mTvName             = itemView.findViewById<TextView>(R.id.tv_recommend_gourmet_list_name)!!
            mTvNameLocal        = itemView.findViewById<TextView>(R.id.tv_recommend_gourmet_list_name_local)!!
            mTvCategory         = itemView.findViewById<TextView>(R.id.tv_recommend_gourmet_list_category)!!
            mTvDesc             = itemView.findViewById<TextView>(R.id.tv_recommend_gourmet_list_desc)!!
            mTvBusinessHour     = itemView.findViewById<TextView>(R.id.tv_recommend_gourmet_list_business_hour)!!
            mTvRegionName       = itemView.findViewById<TextView>(R.id.tv_recommend_gourmet_list_region_name)!!
            mTvDistance         = itemView.findViewById<TextView>(R.id.tv_recommend_gourmet_list_distance)!!
            mTvMenuCnt          = itemView.findViewById<TextView>(R.id.tv_recommend_gourmet_list_menu_cnt)!!

            mIvFavorRest        = itemView.findViewById<ImageView>(R.id.iv_recommend_gourmet_list_favor_rest)!!
            mIvCardOrCash       = itemView.findViewById<ImageView>(R.id.iv_recommend_gourmet_list_card_cash)!!
            mIvAliPay           = itemView.findViewById<ImageView>(R.id.iv_recommend_gourmet_list_alipay)!!
            mIvWeChatPay        = itemView.findViewById<ImageView>(R.id.iv_recommend_gourmet_list_wechatpay)!!
            mIvUnionPay         = itemView.findViewById<ImageView>(R.id.iv_recommend_gourmet_list_unionpay)!!
            mIvSmoking          = itemView.findViewById<ImageView>(R.id.iv_recommend_gourmet_list_smoking)!!
            mIvWiFi             = itemView.findViewById<ImageView>(R.id.iv_recommend_gourmet_list_wifi)!!
            mIvLunchMenu        = itemView.findViewById<ImageView>(R.id.iv_recommend_gourmet_list_lunch_menu)!!
            mIvPrivateRoom      = itemView.findViewById<ImageView>(R.id.iv_recommend_gourmet_list_private_room)!!
            mIvKid              = itemView.findViewById<ImageView>(R.id.iv_recommend_gourmet_list_kid)!!
            mIvCharge           = itemView.findViewById<ImageView>(R.id.iv_recommend_gourmet_list_charge)!!
            mIvTakeOut          = itemView.findViewById<ImageView>(R.id.iv_recommend_gourmet_list_takeout)!!
            mIvPhoto            = listOf(itemView.findViewById<ImageView>(R.id.iv_recommend_gourmet_list_photo_1),
                itemView.findViewById<ImageView>(R.id.iv_recommend_gourmet_list_photo_2),
                itemView.findViewById<ImageView>(R.id.iv_recommend_gourmet_list_photo_3))

            mBtnRsv             = itemView.findViewById<Button>(R.id.btn_recommend_gourmet_list_rsv)!!
        }

        override fun bind(item : CommShopListItem) {
            mLlFavorRest.isFocusable = false
            mLlPhoto.isFocusable = false

            // The row's layout position is stored on the favourite container so that code handling
            // its click can tell which row it came from.
            mLlFavorRest.tag = layoutPosition

            mTvName.text = StringHelper.setTextHtml(item.poi_name)
            mTvNameLocal.text = StringHelper.setTextHtml(item.local_poi_name)

            // Joins the two category names with a comma when both are present, e.g. "Cafe" and
            // "Dessert" become "Cafe,Dessert"; with one name only that one is shown, and with
            // neither the view is hidden.
            if(item.category_name.isNotEmpty()) {
                if(item.category2_sm_name.isNotEmpty()) {
                    mTvCategory.visibility = View.VISIBLE
                    mTvCategory.text = item.category_name + "," + item.category2_sm_name
                } else {
                    mTvCategory.visibility = View.VISIBLE
                    mTvCategory.text = item.category_name
                }
            } else {
                if(item.category2_sm_name.isNotEmpty()) {
                    mTvCategory.visibility = View.VISIBLE
                    mTvCategory.text = item.category2_sm_name
                } else {
                    mTvCategory.visibility = View.GONE
                }
            }

            if(item.p_desc.isNotEmpty()) {
                mTvDesc.visibility = View.VISIBLE
                mTvDesc.text = item.p_desc
            } else {
                mTvDesc.visibility = View.GONE
            }

            if(item.business_hour.isNotEmpty()) {
                mTvBusinessHour.visibility = View.VISIBLE
                mTvBusinessHour.text = item.business_hour
            } else {
                mTvBusinessHour.visibility = View.GONE
            }

            // Region and distance are cleared instead of hidden, so the row keeps its layout. The
            // distance check reads distance but the text shown is distance_txt.
            if(item.region_name.isNotEmpty()) {
                mTvRegionName.text = StringHelper.setTextHtml(item.region_name)
            } else {
                mTvRegionName.text = ""
            }

            if(item.distance.isNotEmpty()) {
                mTvDistance.text = StringHelper.setTextHtml(item.distance_txt)
            } else {
                mTvDistance.text = ""
            }

            // The menu count view is hidden for every shop in this list.
            mTvMenuCnt.visibility = View.GONE

            
            //images
            if(item.file_list.isNotEmpty()) {
                // The photo strip is shown only when the item has files. Collections.sort reorders
                // item.file_list in place with SortFileList, so the item's own list keeps the
                // sorted order afterwards.
                mLlPhoto.visibility = View.VISIBLE

                var cnt = 0

                //uri 정렬
                Collections.sort(item.file_list, SortFileList())

                // All three slots are reset to the empty placeholder first, so a slot that gets no
                // image never shows a photo left over from an earlier item.
                for(i in 0 until 3) {
                    mIvPhoto[i].setImageBitmap(null)
                    mIvPhoto[i].setBackgroundResource(R.drawable.photo_empty)
                }

                // At most three photos are loaded: 5 files give cnt 3, 2 files give cnt 2 and
                // leave the third slot on the placeholder.
                if(item.file_list.size > 3) {
                    cnt = 3
                } else {
                    cnt = item.file_list.size
                }

                for(i in 0 until cnt) {
                    val fileItem = item.file_list[i]

                    // A file with an empty URL leaves its slot on the placeholder; the others are
                    // loaded by Glide, cropped to fill the slot.
                    if(fileItem.file_url.isNotEmpty()) {
                        requestManager.load(fileItem.file_url).centerCrop().into(mIvPhoto[i])
                    }
                }
            } else {
                mLlPhoto.visibility = View.GONE
            }

            // The favourite icon uses the selected state, which is on only when is_tour_shop is
            // exactly "1".
            mIvFavorRest.isSelected = item.is_tour_shop == "1"

            // Any value other than "1", including an empty one, shows the cash icon.
            if(item.use_card == "1") {
                mIvCardOrCash.setBackgroundResource(R.drawable.card_50)
            } else {
                mIvCardOrCash.setBackgroundResource(R.drawable.cash_50)
            }

            if(item.use_alipay == "1") {
                mIvAliPay.visibility = View.VISIBLE
            } else {
                mIvAliPay.visibility = View.GONE
            }

            if(item.use_wechatpay == "1") {
                mIvWeChatPay.visibility = View.VISIBLE
            } else {
                mIvWeChatPay.visibility = View.GONE
            }

            if(item.use_unionpay == "1") {
                mIvUnionPay.visibility = View.VISIBLE
            } else {
                mIvUnionPay.visibility = View.GONE
            }

            if(item.use_wifi == "1") {
                mIvWiFi.visibility = View.VISIBLE
            } else {
                mIvWiFi.visibility = View.GONE
            }

            // Only the first entry of service_list is read. Smoke codes "1" to "4" pick one of
            // four smoking icons, as the inline comments describe; the other service flags show
            // their icon only when equal to "1".
            if(item.service_list.isNotEmpty()) {
                val serviceItem = item.service_list[0]

                if(serviceItem.smoke != null) {
                    when(serviceItem.smoke) {
                        "1" -> mIvSmoking.setBackgroundResource(R.drawable.smoking_50)          //흡연
                        "2" -> mIvSmoking.setBackgroundResource(R.drawable.nosmoking_50)        //금연석
                        "3" -> mIvSmoking.setBackgroundResource(R.drawable.smoking_sp_50)       //별도 흡연실
                        "4" -> mIvSmoking.setBackgroundResource(R.drawable.smoking_time_50)     //시간제
                    }
                }

                if(serviceItem.lunch == "1") {
                    mIvLunchMenu.visibility = View.VISIBLE
                } else {
                    mIvLunchMenu.visibility = View.GONE
                }

                if(serviceItem.private_room == "1") {
                    mIvPrivateRoom.visibility = View.VISIBLE
                } else {
                    mIvPrivateRoom.visibility = View.GONE
                }

                if(serviceItem.kid == "1") {
                    mIvKid.visibility = View.VISIBLE
                } else {
                    mIvKid.visibility = View.GONE
                }

                if(serviceItem.charge == "1") {
                    mIvCharge.visibility = View.VISIBLE
                } else {
                    mIvCharge.visibility = View.GONE
                }

                if(serviceItem.takeout == "1") {
                    mIvTakeOut.visibility = View.VISIBLE
                } else {
                    mIvTakeOut.visibility = View.GONE
                }
            } else {
                // With no service data, resource 0 removes the smoking icon's background and every
                // service icon is hidden.
                mIvSmoking.setBackgroundResource(0)
                mIvLunchMenu.visibility = View.GONE
                mIvPrivateRoom.visibility = View.GONE
                mIvKid.visibility = View.GONE
                mIvCharge.visibility = View.GONE
                mIvTakeOut.visibility = View.GONE
            }


            //예약
            if(item.reserve_yn == "Y") {
                //예약이 가능하면서, 다국어 버튼을 추가할 때 해당 국가 언어(현지 언어)에 맞게 보여주기
                val rsvLang = item.reserve_lang
                // The reservation button needs all three: reserve_yn of "Y", a non-null
                // reserve_lang list, and an entry whose lang matches the app language code in
                // upper case. For an app code of "ko" an entry needs lang "KO".
                if(rsvLang != null) {
                    val rsvLangNum = rsvLang.size
                    var isReserveLang = false

                    // The loop stops at the first match; the app language is read again on each
                    // pass through a new AppController.
                    for(j in 0 until rsvLangNum) {
                        if(rsvLang[j].lang == AppController().getLangCode(mContext).uppercase()) {
                            isReserveLang = true
                            break
                        }
                    }

                    if(isReserveLang) {
                        mBtnRsv.visibility = View.VISIBLE

                        // Method code "57041" uses string s6175 and "57151" uses s689; other codes
                        // leave the button text unchanged.
                        if(item.rsv_method_code == "57041") {
                            mBtnRsv.text = mContext.getString(R.string.s6175)
                        } else if(item.rsv_method_code == "57151") {
                            mBtnRsv.text = mContext.getString(R.string.s689)
                        }
                    } else {
                        mBtnRsv.visibility = View.GONE
                    }
                } else {
                    mBtnRsv.visibility = View.GONE
                }
            } else {
                mBtnRsv.visibility = View.GONE
            }


            //상점 클릭
            itemView.setOnClickListener{
                // The shop is looked up from mList at click time by the holder's current layout
                // position, not from the item passed to bind, so it follows the row if the list
                // has moved. The shop's poi_no is passed under the key "NO".
                val intent = Intent(mContext, RecommendGourmetInfo::class.java)
                val poiItem = mList[layoutPosition]

                intent.putExtra("NO", poiItem.poi_no)
                // FLAG_ACTIVITY_CLEAR_TOP makes Android reuse an existing instance of the detail
                // activity in the task and close the activities above it, instead of stacking
                // another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                mContext.startActivity(intent)
            }


            // New listener objects are made on every bind and are given this holder, not the item.
            mLlFavorRest.setOnClickListener(BrandFoodFavorRestClickListener(this))


            mBtnRsv.setOnClickListener(BrandFoodRsvClickListener(this))
        }

        /**
         * This adapter binds only CommShopListItem rows, so the MenuPanItem variant does nothing
         * here.
         */
        override fun bind(item: MenuPanItem) {

        }
    }






    /**
     * The footer holder is never bound, so the footer simply shows the progress bar from its
     * layout.
     */
    class ProgressViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        val progressBar = itemView.findViewById<ProgressBar>(R.id.progressBar)!!
    }
}
