/*
 * Opens RestRsvInfoInput2 when a row is tapped, passing the adapter's item at the holder's layout
 * position as the "SHOP_INFO" extra.
 */
package com.seldafen.surf.gourmet.adapter

import android.content.Intent
import android.view.View

import com.seldafen.surf.gourmet.RestRsvInfoInput2

internal class RecommendGourmetRsvClickListener(private val holder: RecommendGourmetListAdapter.RecommendGourmetListViewHolder) : View.OnClickListener {

    override fun onClick(v: View) {

        val intent = Intent(holder.adapter.mContext, RestRsvInfoInput2::class.java)
        intent.putExtra("SHOP_INFO", holder.adapter.mList[holder.layoutPosition])
        holder.adapter.mContext.startActivity(intent)

    }
}
