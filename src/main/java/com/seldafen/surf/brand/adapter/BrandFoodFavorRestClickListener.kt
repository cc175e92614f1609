/*
 * Forwards a row click to the adapter's listener with the view id, the holder's layout position
 * and the item at that position.
 */
package com.seldafen.surf.brand.adapter

import android.view.View

internal class BrandFoodFavorRestClickListener(private val holder: BrandFoodShopListAdapter.RecommendGourmetListCustomViewHolder) : View.OnClickListener{
    override fun onClick(v : View){
        holder.adapter.mListener.onFragmentClick(v.id, holder.layoutPosition, holder.adapter.mList[holder.layoutPosition])
    }
}
