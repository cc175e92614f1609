/*
 * Forwards a row tap to the adapter's mListener with -1 and the list item at the holder's layout
 * position.
 */
package com.seldafen.surf.gourmet.adapter

import android.view.View

internal class RecommendGourmetItemClickListener(private val holder: RecommendGourmetListAdapter.RecommendGourmetListViewHolder) : View.OnClickListener {

    override fun onClick(view: View) {

        holder.adapter.mListener.onFragmentClick(-1, holder.adapter.mList[holder.layoutPosition])

    }

}
