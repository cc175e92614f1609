/*
 * Shows a restaurant menu as rows of `MenuPanItem`. Each row holds its own nested `RecyclerView`,
 * which is filled by a `RestMenuListAdapter`. The row's `bank_name` picks the holder type: a group
 * row shows a titled list of its `sub` items, and a course row hides the title and bar and shows
 * just the item itself. `necessaryMenuInfo` and `mRequestManager` are passed unchanged to every
 * nested adapter.
 */
package com.seldafen.surf.gourmet.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seldafen.surf.R
import com.seldafen.surf.app.widget.CustomViewHolder
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem
import com.seldafen.surf.gourmet.adapter.item.NecessaryMenuInfo
import com.seldafen.surf.shop.adapter.item.CommShopListItem
import com.seldafen.surf.util.helper.StringHelper
import com.bumptech.glide.RequestManager

class RestSubMenuGroupListAdapter(
    val mContext: Context,
    val mList: ArrayList<MenuPanItem>,
    private var necessaryMenuInfo: NecessaryMenuInfo,
    val mRequestManager: RequestManager
) :RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Both view types inflate the same row layout; they differ only in which holder binds it and
     * so which parts of that layout are shown.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder?
        if (viewType == 0) {
            val view = View.inflate(mContext, R.layout.row_rest_menu_group_list, null)
            viewHolder = MenuGroupCustomViewHolder(view)
        } else {
            val view = View.inflate(mContext, R.layout.row_rest_menu_group_list, null)
            viewHolder = MenuCourseCustomViewHolder(view)
        }
        return viewHolder
    }

    /**
     * Only the exact value "pmenucourse" gives type 1. Every other value gives type 0. For
     * example, "pmenugroup" maps to 0 and gets a group holder.
     */
    override fun getItemViewType(position: Int): Int {
        val menuPanItem = mList[position]
        return when(menuPanItem.bank_name){
            "pmenucourse" -> 1
            else -> 0
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * The type is worked out again here, and the holder class is checked, so a holder of the wrong
     * class for this position is left unbound instead of throwing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) {
            if (holder is MenuGroupCustomViewHolder) {
                val viewHolder = holder as MenuGroupCustomViewHolder?
                val item = mList[position]
                viewHolder?.bind(item)
            }
        } else if (getItemViewType(position) == 1) {
            if (holder is MenuCourseCustomViewHolder) {
                val viewHolder = holder as MenuCourseCustomViewHolder?
                val item = mList[position]
                viewHolder?.bind(item)
            }
        }
    }

    /**
     * Does nothing for an empty list. Otherwise it sets a vertical layout manager and a new nested
     * adapter on each bind. `bankName` tells that adapter which kind of row it is rendering.
     */
    private fun initList(arr: ArrayList<MenuPanItem>,recyclerView: RecyclerView,bankName:String){
        if (arr.isNotEmpty()){
            recyclerView.layoutManager = LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false)
            recyclerView.adapter = RestMenuListAdapter(mContext,arr,necessaryMenuInfo,mRequestManager,bankName)
        }
    }

    inner class MenuGroupCustomViewHolder(itemView: View) : CustomViewHolder(itemView) {
        private val mRvMenuList: RecyclerView = itemView.findViewById(R.id.RecyclerView_menu_list)
        private val mTvGroupMenuName: TextView = itemView.findViewById(R.id.tv_rest_menu_group_list_name)
        override fun bind(item: MenuPanItem) {
            // Turning off nested scrolling lets the inner list scroll along with the outer list.
            mRvMenuList.isNestedScrollingEnabled = false
            mRvMenuList.visibility = View.VISIBLE
            mTvGroupMenuName.setTextColor(ContextCompat.getColor(mContext,R.color.color_55B6cc))
            // The group name may hold HTML, so it goes through `StringHelper.setTextHtml` instead
            // of being set as plain text.
            mTvGroupMenuName.text = StringHelper.setTextHtml(item.menuname)
            if (item.sub.isNotEmpty()){
                initList(item.sub,mRvMenuList,"pmenugroup")
            }
        }

        /**
         * This adapter binds only `MenuPanItem`, so the `CommShopListItem` overload has an empty
         * body.
         */
        override fun bind(item: CommShopListItem) {}
    }

    inner class MenuCourseCustomViewHolder(itemView: View) : CustomViewHolder(itemView) {
        private val mRvMenuList: RecyclerView = itemView.findViewById(R.id.RecyclerView_menu_list)
        private val mLlGroupMenuTitle: LinearLayout = itemView.findViewById(R.id.ll_rest_menu_group_list_title)
        private val mIvGroupLine: ImageView = itemView.findViewById(R.id.iv_rest_menu_group_list_bar)
        override fun bind(item: MenuPanItem) {
            mRvMenuList.isNestedScrollingEnabled = false
            mRvMenuList.visibility = View.VISIBLE
            // A course row has no group header, so the title block and the divider bar are hidden.
            mLlGroupMenuTitle.visibility = View.GONE
            mIvGroupLine.visibility = View.GONE
            // The course item is wrapped in a one-element list so the nested adapter renders it as
            // a single row, tagged "pmenucourse".
            val arr = ArrayList<MenuPanItem>()
            arr.add(item)
            initList(arr,mRvMenuList,"pmenucourse")
        }
        override fun bind(item: CommShopListItem) {}
    }
}
