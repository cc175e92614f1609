/*
 * Binds the price rows of one menu. Each row shows an option or name with the volume, the unit
 * with a formatted price, and an order button when ordering is allowed. Every row's button orders
 * the same menu number that was given to the adapter, through the hosting NewRestMenuList.
 */
package com.seldafen.surf.gourmet.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.seldafen.surf.R
import com.seldafen.surf.gourmet.NewRestMenuList
import com.seldafen.surf.gourmet.adapter.item.MenuPanPriceItem
import com.seldafen.surf.util.helper.MoneyHelper

/**
 * 메뉴의 가격 리스트 (옵션, 용량, 가격) - 주문 버튼으로 메뉴(no)를 주문서에 담는다
 * bankName : 메뉴판 종류, nType : 0 (행 형식, 호출하는 곳은 모두 0)
 */
class RestMenuPriceListAdapter(val mContext: Context,
                               val mList: ArrayList<MenuPanPriceItem>,
                               val no: String,
                               val bankName: String,
                               val nType: Int) : RecyclerView.Adapter<RestMenuPriceListAdapter.RestMenuPriceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RestMenuPriceViewHolder {
        val view = View.inflate(mContext, R.layout.row_rest_menu_price_list, null)
        view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        return RestMenuPriceViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: RestMenuPriceViewHolder, position: Int) {
        holder.bind(mList[position])
    }

    inner class RestMenuPriceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mTvName: TextView = itemView.findViewById(R.id.tv_rest_menu_price_list_name)
        private val mTvPrice: TextView = itemView.findViewById(R.id.tv_rest_menu_price_list_price)
        private val mLlOrder: LinearLayout = itemView.findViewById(R.id.ll_rest_menu_price_list_order)

        fun bind(item: MenuPanPriceItem) {
            // gubun replaces name when it is non-empty, and empty parts are dropped before joining
            // with a space: gubun L with vol 500ml gives "L 500ml", an empty gubun and vol leave
            // just name, and all parts empty hide the label.
            val name = listOf(if (item.gubun.isNullOrEmpty()) item.name else item.gubun, item.vol)
                    .filter { !it.isNullOrEmpty() }.joinToString(" ")
            mTvName.text = name
            mTvName.visibility = if (name.isEmpty()) View.GONE else View.VISIBLE
            // The price text is the unit, one space, then MoneyHelper's formatting of price.
            mTvPrice.text = item.unit + " " + MoneyHelper.getKor(item.price)

            if (item.order_yn == "Y") {
                mLlOrder.visibility = View.VISIBLE
                // The context is cast to NewRestMenuList, so the click works only inside that
                // activity; it passes only the menu number, not this row's price.
                mLlOrder.setOnClickListener { (mContext as NewRestMenuList).setMenuOrder(no) }
            } else mLlOrder.visibility = View.GONE
        }
    }
}
