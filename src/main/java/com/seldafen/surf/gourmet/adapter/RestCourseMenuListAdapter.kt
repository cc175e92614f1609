/*
 * Shows each MenuPanItem as one RecyclerView row of up to six menu-name text views. The adapter
 * inflates row_rest_menu_list2 at full width and passes the item at each position to the holder's
 * bind. Each holder records every text view's starting color and visibility once. On every bind it
 * restores those values, then fills the views from the semicolon-separated menuname string and
 * grays the last name shown. The holder is an inner class, so bind can reach mContext for the
 * color lookup.
 */
package com.seldafen.surf.gourmet.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.seldafen.surf.R
import com.seldafen.surf.app.widget.CustomViewHolder
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem
import com.seldafen.surf.shop.adapter.item.CommShopListItem

class RestCourseMenuListAdapter(var mContext: Context,
                                var mList: ArrayList<MenuPanItem>) : RecyclerView.Adapter<RestCourseMenuListAdapter.RestCourseMenuListCustomViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RestCourseMenuListAdapter.RestCourseMenuListCustomViewHolder {

        // The row is inflated with no parent, so it gets explicit full-width, wrap-height layout
        // params on the next line.
        val view = View.inflate(mContext, R.layout.row_rest_menu_list2, null)
        view.setLayoutParams(LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        return RestCourseMenuListCustomViewHolder(view)

    }

    override fun getItemCount(): Int {

        return mList.size

    }

    override fun onBindViewHolder(holder: RestCourseMenuListAdapter.RestCourseMenuListCustomViewHolder, position: Int) {

        holder.bind(mList[position])

    }

    /**
     * 기타 View Holder
     */
    inner class RestCourseMenuListCustomViewHolder(itemView: View) : CustomViewHolder(itemView) {


        /**
         * Six name slots, indexed 0 to 5; bind never writes past them.
         */
        private val mTvMenuName: List<TextView>

        init {

            this.mTvMenuName = listOf(itemView.findViewById(R.id.tv_rest_menu_list_name_1),
                    itemView.findViewById(R.id.tv_rest_menu_list_name_2),
                    itemView.findViewById(R.id.tv_rest_menu_list_name_3),
                    itemView.findViewById(R.id.tv_rest_menu_list_name_4),
                    itemView.findViewById(R.id.tv_rest_menu_list_name_5),
                    itemView.findViewById(R.id.tv_rest_menu_list_name_6))

        }

        /**
         * These snapshots come from the freshly inflated layout. They must stay below init, where
         * mTvMenuName is assigned, because property initializers run in declaration order.
         */
        private val mDefaultColors = mTvMenuName.map { it.textColors }
        private val mDefaultVisibility = mTvMenuName.map { it.visibility }

        override fun bind(menuPanItem: MenuPanItem) {

            // A recycled holder keeps the previous row's state, so every slot goes back to its
            // inflated defaults before filling.
            for (i in mTvMenuName.indices) {
                mTvMenuName[i].visibility = mDefaultVisibility[i]
                mTvMenuName[i].text = ""
                mTvMenuName[i].setTextColor(mDefaultColors[i])
            }

            val menuName = menuPanItem.menuname

            // Trailing empty pieces are dropped: "A;B;" gives [A, B], and an empty menuname gives
            // an empty array, which the next check skips.
            val arrMenuName = menuName.split(";".toRegex())
                    .dropLastWhile { it.isEmpty() }.toTypedArray()

            if (arrMenuName.isNotEmpty()) {

                // At most six names show; with eight, only the first six fill slots 0 to 5.
                for (i in 0 until if (arrMenuName.size > 6) 6 else arrMenuName.size) {

                    mTvMenuName[i].visibility = View.VISIBLE
                    mTvMenuName[i].text = arrMenuName[i]
                    mTvMenuName[i].setTextSize(12.3f)
                    // Grays the last name shown: index 2 for three names, index 5 for eight.
                    if (i == if (arrMenuName.size > 6) 6 - 1 else arrMenuName.size - 1) {
                        mTvMenuName[i].setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))
                    }
                }
            }
        }

        /**
         * Does nothing for a CommShopListItem.
         */
        override fun bind(announceInfoItem: CommShopListItem) {

        }

    }
}
