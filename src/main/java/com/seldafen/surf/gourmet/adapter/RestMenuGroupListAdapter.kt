/*
 * Shows a restaurant menu as a vertical list: header entries get a large card, and all other
 * entries get a group row. getItemViewType picks the row type from MenuPanItem.isHeader,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the item to that
 * holder's bind. Group rows build a nested list from the item's sub entries and choose the child
 * adapter by the bank_name of those entries. Header cards fill a photo pager, up to six name
 * lines, a price list and a collapsible description. Both holders use the adapter's context,
 * necessaryMenuInfo, bank_name and Glide RequestManager, and call getMenuName to pick the name for
 * the app language.
 */
package com.seldafen.surf.gourmet.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.seldafen.surf.R
import com.seldafen.surf.app.config.AppController
import com.seldafen.surf.app.widget.CustomViewHolder
import com.seldafen.surf.app.widget.CustomViewPager
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem
import com.seldafen.surf.gourmet.adapter.item.NecessaryMenuInfo
import com.seldafen.surf.shop.adapter.item.CommShopListItem
import com.bumptech.glide.RequestManager

/**
 * The list is used as given, so changes to mList show up only after the caller notifies this
 * adapter; necessaryMenuInfo is a var, and any new value reaches only the child adapters built by
 * later binds.
 */
class RestMenuGroupListAdapter(val mContext: Context,
                               val mList: ArrayList<MenuPanItem>,
                               var necessaryMenuInfo: NecessaryMenuInfo,
                               val bank_name: String,
                               val mRequestManager: RequestManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only TYPE_ITEM gets the group row, and every other view type gets the best-menu card.
     * Inflating with a null parent means the layout's root layout params are not applied to the
     * row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val holder: RecyclerView.ViewHolder
        val repoView: View

        if(viewType == TYPE_ITEM)
        {
            repoView = View.inflate(mContext, R.layout.row_rest_menu_group_list, null)
            holder =  RestMenuListViewHolder(repoView)
        }
        else{
            repoView = View.inflate(mContext, R.layout.row_rest_best_menu_list, null)
            holder = RestBestMenuListViewHolder(repoView)
        }

        return holder
    }

    override fun getItemCount(): Int {

        return mList.size
    }

    /**
     * Header items map to TYPE_BEST_ITEM (0), and all others map to TYPE_ITEM (1).
     */
    override fun getItemViewType(position: Int): Int {

        val item = mList[position]
        if (!item.isHeader()) return TYPE_ITEM
        else return TYPE_BEST_ITEM

    }

    /**
     * The view type is computed again from the item, and the holder's class is checked before bind
     * is called, so a holder of the wrong class is left unbound instead of throwing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if(getItemViewType(position) == TYPE_BEST_ITEM)
        {
            if(holder is RestBestMenuListViewHolder){

                holder.bind(mList[position])
            }
        }
        else if(getItemViewType(position) == TYPE_ITEM) {

            if(holder is RestMenuListViewHolder) {

                holder.bind(mList[position])
            }
        }
    }

    /**
     * Picks the localized name from the code returned by AppController.getLangCode. For "cn",
     * "cn2" and "jp", an empty localized name falls back to menuname, and every other code uses
     * menuname_en with the same fallback. For "kr", the fallback happens only when menuname_kr is
     * null, so an empty Korean name is shown as an empty string.
     */
    private fun getMenuName(item: MenuPanItem): String {

        var str: String

        when (AppController().getLangCode(mContext)) {

            "kr" -> {

                str = item.menuname_kr ?: item.menuname
            }
            "cn" -> {

                str = if (item.menuname_cn.isNotEmpty()) item.menuname_cn else item.menuname
            }
            "cn2" -> {

                str = if (item.menuname_cn2.isNotEmpty()) item.menuname_cn2 else item.menuname
            }
            "jp" -> {

                str = if (item.menuname_jp.isNotEmpty()) item.menuname_jp else item.menuname
            }
            else -> {

                str = if (item.menuname_en.isNotEmpty()) item.menuname_en else item.menuname
            }
        }

        return str
    }

    inner class RestMenuListViewHolder(repoView: View) : CustomViewHolder(repoView) {

        private val mRvGroupMenuList = repoView.findViewById<RecyclerView>(R.id.RecyclerView_group_menu_list)!!
        private val mRvMenuList = repoView.findViewById<RecyclerView>(R.id.RecyclerView_menu_list)!!
        private val mLlMenuList = repoView.findViewById<LinearLayout>(R.id.ll_group_menu_list_add)!!

        private val mTvMenuName = repoView.findViewById<TextView>(R.id.tv_rest_menu_group_list_name)!!

        /**
         * Nested scrolling is turned off so the inner list does not scroll on its own inside the
         * outer list.
         */
        override fun bind(item: MenuPanItem) {

            mRvMenuList.isNestedScrollingEnabled = false
            mTvMenuName.setTextColor(ContextCompat.getColor(mContext, R.color.color_55B6cc))

            // true only when there is at least one sub item and all of them are courses
            var isSubMenuInSet = false
            // The isNotEmpty check is needed because all() returns true for an empty list. For
            // example, an empty sub list would otherwise get the extra suffix string as well.
            if(item.sub?.all {it.bank_name == "pmenucourse"}  == true && item.sub.isNotEmpty()) isSubMenuInSet = true

            if(isSubMenuInSet) {

                mTvMenuName.text = getMenuName(item) + " " + mContext.getString(R.string.s7507)
            }
            else{

                mTvMenuName.text = getMenuName(item)
            }

            // Each inner RecyclerView gets its own LinearLayoutManager, because a layout manager
            // can be attached to only one RecyclerView.
            val layoutManager1 = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            mRvGroupMenuList.layoutManager = layoutManager1
            val layoutManager2 = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            mRvMenuList.layoutManager = layoutManager2

            // true when some sub item is neither a group nor a course
            var isSubMenu = false
            // For example, sub entries with bank_name values ["pmenugroup", "pmenu"] give true,
            // while ["pmenugroup", "pmenucourse"] give false. A null sub list also gives false.
            if(item.sub?.any { it.bank_name != "pmenugroup" && it.bank_name != "pmenucourse"} == true) isSubMenu = true

            // Both branches show only mRvMenuList and differ only in the adapter. A plain item
            // list goes to RestMenuListAdapter, which also receives bank_name. Lists made only of
            // "pmenugroup"/"pmenucourse" entries go to RestSubMenuGroupListAdapter.
            if(isSubMenu) {

                mRvMenuList.visibility = View.VISIBLE
                mRvGroupMenuList.visibility = View.GONE
                mLlMenuList.visibility = View.GONE

                val mRestMenuListAdapter = RestMenuListAdapter(mContext, item.sub, necessaryMenuInfo, mRequestManager, bank_name)
                mRvMenuList.adapter = mRestMenuListAdapter
            }
            else{

                mRvMenuList.visibility = View.VISIBLE
                mRvGroupMenuList.visibility = View.GONE
                mLlMenuList.visibility = View.GONE

                val mSubMenuGroupListAdapter = RestSubMenuGroupListAdapter(mContext, item.sub, necessaryMenuInfo,mRequestManager)
                mRvMenuList.adapter = mSubMenuGroupListAdapter
            }
        }
        override fun bind(item: CommShopListItem){

        }
    }

    inner class RestBestMenuListViewHolder(repoView: View) : CustomViewHolder(repoView) {

        private val mVgSkinPhoto = repoView.findViewById<CustomViewPager>(R.id.CustomViewPager_top_info_skin_photo)!!
        private val mFlSkinPhoto = repoView.findViewById<FrameLayout>(R.id.fl_top_info_skin_photo)!!
        private val mRvPriceList = repoView.findViewById<RecyclerView>(R.id.RecyclerView_best_menu_price_list)!!

        private val mLlGallery1 = repoView.findViewById<LinearLayout>(R.id.ll_top_info_skin_photo_gallery_1)!!
        private val mLlGallery2 = repoView.findViewById<LinearLayout>(R.id.ll_top_info_skin_photo_gallery_2)!!
        private val mLlGroup = repoView.findViewById<LinearLayout>(R.id.ll_rest_best_menu_list_group)!!
        internal val mLlDescMore = repoView.findViewById<LinearLayout>(R.id.ll_best_menu_list_desc_more)!!
        private val mLlPriceAdd = repoView.findViewById<LinearLayout>(R.id.ll_best_menu_list_price_add)!!

        internal val mTvCurrPos = repoView.findViewById<TextView>(R.id.tv_top_info_skin_photo_curr_pos_2)!!
        private val mTvTotalPos = repoView.findViewById<TextView>(R.id.tv_top_info_skin_photo_total_pos_2)!!

        internal val mTvDesc = repoView.findViewById<TextView>(R.id.tv_best_menu_list_desc)!!
        internal val mTvDescMore = repoView.findViewById<TextView>(R.id.tv_best_menu_list_desc_more)!!

        /**
         * Holds the six name slots in display order. bind fills them by index from the split menu
         * name.
         */
        private val mTvMenuName = listOf(repoView.findViewById<TextView>(R.id.tv_best_menu_list_name_1),
            repoView.findViewById<TextView>(R.id.tv_best_menu_list_name_2),
            repoView.findViewById<TextView>(R.id.tv_best_menu_list_name_3),
            repoView.findViewById<TextView>(R.id.tv_best_menu_list_name_4),
            repoView.findViewById<TextView>(R.id.tv_best_menu_list_name_5),
            repoView.findViewById<TextView>(R.id.tv_best_menu_list_name_6))

        private val mIbYoutube = repoView.findViewById<ImageButton>(R.id.ib_top_info_skin_photo_youtube)!!
        private val mIvChat = repoView.findViewById<ImageView>(R.id.iv_rest_best_menu_list_chat)!!

        override fun bind(item: MenuPanItem) {

            mLlGallery1.visibility = View.GONE
            mLlGallery2.visibility = View.VISIBLE

            mIbYoutube.visibility = View.GONE
            mIvChat.visibility = View.GONE

            // The group header is shown only on the card at adapter position 0.
            if(layoutPosition == 0) mLlGroup.visibility = View.VISIBLE
            else mLlGroup.visibility = View.GONE

            if(item.image.isNotEmpty()) {

                mFlSkinPhoto.visibility = View.VISIBLE

                mTvCurrPos.text = "1"

                // A missing count or a count of "0" is shown as one image. For example, img_cnt
                // "5" gives "/5", and "" gives "/1".
                val total_count = if(item.img_cnt !="" && item.img_cnt !="0") item.img_cnt else "1"
                mTvTotalPos.text = "/" + total_count

                // Keeps up to four pages on each side of the current page alive in the pager.
                mVgSkinPhoto.offscreenPageLimit = 4

                val mPhotoPagerAdapter = RestBestMenuPhotoPagerAdapter(mContext, item.image, mRequestManager, item.owner_no, item.no, getMenuName(item))
                mVgSkinPhoto.adapter = mPhotoPagerAdapter
                mVgSkinPhoto.setPagingEnabled()

                // A new listener is added on each bind. onPageSelected turns the 0-based page
                // index into the 1-based counter, so position 2 shows "3".
                mVgSkinPhoto.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                    override fun onPageScrollStateChanged(state: Int) {

                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                    }

                    override fun onPageSelected(position: Int) {

                        mTvCurrPos.text = (position + 1).toString()
                    }
                })
            }
            else{

                mFlSkinPhoto.visibility = View.GONE
            }

            // All six slots are hidden first so that a recycled card shows no names left over from
            // an earlier item.
            for (tv in mTvMenuName) tv.visibility = View.GONE
            // Splitting "A;B;C" fills three slots. Names past the sixth are dropped. Splitting an
            // empty name yields one empty element, so the list is never empty, and the first slot
            // is shown with empty text.
            val mInfoList = item.menuname.split(";".toRegex())
            if(mInfoList.isNotEmpty()) {

                val size = if(mInfoList.size > 6) 6 else mInfoList.size

                for (i in 0 until size) {

                    mTvMenuName[i].visibility = View.VISIBLE
                    mTvMenuName[i].text = mInfoList[i]
                }
            }

            if(item.price.isNotEmpty()) {

                mRvPriceList.visibility = View.VISIBLE
                // This layout manager lets the price list scroll only while its scroll state is
                // idle and the default manager would allow it.
                mRvPriceList.layoutManager = object : LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {

                    override fun canScrollVertically(): Boolean {

                        return mRvPriceList.scrollState == RecyclerView.SCROLL_STATE_IDLE && super.canScrollVertically()
                    }

                    override fun canScrollHorizontally(): Boolean {

                        return mRvPriceList.scrollState == RecyclerView.SCROLL_STATE_IDLE && super.canScrollHorizontally()
                    }
                }
                // The final 0 and the item's number and bank_name are passed to
                // RestMenuPriceListAdapter unchanged.
                mRvPriceList.adapter = RestMenuPriceListAdapter(mContext, item.price, item.no, bank_name, 0)
            }
            else mRvPriceList.visibility = View.GONE

            // item.text takes priority over bank_text, and the description is hidden only when
            // both are empty.
            if(item.text.isNotEmpty()){

                mLlDescMore.visibility = View.VISIBLE
                mTvDesc.visibility = View.VISIBLE
                mTvDesc.text = item.text
            }
            else if(item.bank_text.isNotEmpty()) {

                mLlDescMore.visibility = View.VISIBLE
                mTvDesc.visibility = View.VISIBLE
                mTvDesc.text = item.bank_text
            }
            else{
                mLlDescMore.visibility = View.GONE
                mTvDesc.visibility = View.GONE
            }

            var lineCount = 0

            // The check is posted so that it runs after layout, when lineCount and height are
            // measured. Its result replaces the visibility set for the more button above.
            mTvDesc.post(Runnable{

                lineCount = mTvDesc.lineCount

                // This is the full text height minus the shown height. For example, 5 lines at a
                // line height of 40 in an 80 px view give 120, so the button is shown. With 1 line
                // at 40 in a 50 px view, the result is -10, so the button is hidden. The -3 margin
                // still counts a few pixels of rounding as overflow.
                val hiddenDescHeight = lineCount * mTvDesc.lineHeight - mTvDesc.height

                if (hiddenDescHeight > -3) {

                    mLlDescMore.visibility = View.VISIBLE
                }
                else{

                    mLlDescMore.visibility = View.GONE
                }
            })

            // Toggles the description between two lines and unlimited lines and swaps the button
            // label to match. If the layout starts with a limited maxLines, the first tap expands
            // the text.
            mLlDescMore.setOnClickListener {

                if(mTvDesc.maxLines == Integer.MAX_VALUE) {

                    mTvDesc.maxLines = 2
                    mTvDescMore.text = "더보기"
                }
                else {
                    mTvDesc.maxLines = Integer.MAX_VALUE
                    mTvDescMore.text = "접기"
                }
            }

            mIvChat.setOnClickListener {

            }
        }
        override fun bind(item: CommShopListItem) {

        }
    }

    /**
     * These values are also the numbers returned by getItemViewType, so they must stay distinct.
     */
    companion object {

        private const val TYPE_BEST_ITEM = 0
        private const val TYPE_ITEM = 1
    }
}
