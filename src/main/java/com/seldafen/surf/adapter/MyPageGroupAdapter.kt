/*
 * Shows a list of named groups, each row holding a two-column grid of that group's sub-items.
 * Every bind sets the group name, then gives the row's nested RecyclerView a fresh
 * GridLayoutManager and a MyPageAdapter over the item's subList.
 */
package com.seldafen.surf.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldafen.surf.R
import com.seldafen.surf.adapter.item.MyPageGroupItem

class MyPageGroupAdapter(
    val context: Context,
    val arr: ArrayList<MyPageGroupItem>
) :
    RecyclerView.Adapter<MyPageGroupAdapter.MyPageGroupViewHolder>() {

    class MyPageGroupViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val mTvName: TextView = itemView.findViewById(R.id.tv_mypage_list_name)
        val mRecyclerView: RecyclerView = itemView.findViewById(R.id.RecyclerView_mypage_list)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyPageGroupViewHolder {
        val v =
            View.inflate(context, R.layout.row_mypage_list, null)
        return MyPageGroupViewHolder(v)
    }

    override fun getItemCount(): Int {
        return arr.size
    }

    override fun onBindViewHolder(holder: MyPageGroupViewHolder, position: Int) {
        val item = arr[position]
        holder.mTvName.text = item.strName
        // The layout manager and adapter are rebuilt on every bind, so a recycled row never keeps
        // a previous group's sub-items.
        holder.mRecyclerView.layoutManager = GridLayoutManager(context, 2)
        val adapter =
            MyPageAdapter(context, R.layout.row_my_page, item.subList)
        holder.mRecyclerView.adapter = adapter
    }

}
