/*
 * Opens RestRsvInfoInput2 from the adapter's context and passes the row's list item as the
 * SHOP_INFO extra.
 */
package com.seldafen.surf.brand.adapter

import android.content.Intent
import android.view.View
import com.seldafen.surf.gourmet.RestRsvInfoInput2

internal class BrandFoodRsvClickListener(private val holder: BrandFoodShopListAdapter.RecommendGourmetListCustomViewHolder) : View.OnClickListener{
    override fun onClick(v: View) {
        var intent : Intent = Intent(holder.adapter.mContext, RestRsvInfoInput2::class.java)
        // The holder's layoutPosition is read when the click happens, so the item sent matches the
        // row's position at that moment.
        intent.putExtra("SHOP_INFO", holder.adapter.mList[holder.layoutPosition])
        holder.adapter.mContext.startActivity(intent)
    }

}
