/*
 * Lists `CommItem` names, and a tap hands the chosen name back to the activity that started this
 * screen, then closes it. `type` decides whether the name is sent as the adult or the child value.
 * `mContext` must be a `FragmentActivity`, because the click handler casts it to set the result
 * and finish.
 */
package com.seldafen.surf.gourmet.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.seldafen.surf.R
import com.seldafen.surf.adapter.item.CommItem

class SelectMemberAdapter(
    val mContext: Context,
    val mList: ArrayList<CommItem>,
    val type: Int
) : RecyclerView.Adapter<SelectMemberAdapter.SelectMemberViewHolder>() {
    inner class SelectMemberViewHolder(itemView: View) :RecyclerView.ViewHolder(itemView){
        val mTvName: TextView = itemView.findViewById(R.id.tv_select_member_list_name)
        fun bind(item: CommItem) {
            mTvName.text = item.name
            itemView.setOnClickListener {
                val intent = Intent()
                // With type 0 and name "2", `RSV_ADULT` is "2" and `RSV_CHILD` is "". With type 1
                // the two are swapped. Any other type puts neither extra, and only `TYPE` is sent.
                when (type) {
                    0 -> {
                        intent.putExtra("RSV_ADULT",item.name)
                        intent.putExtra("RSV_CHILD","")
                    }
                    1 -> {
                        intent.putExtra("RSV_ADULT","")
                        intent.putExtra("RSV_CHILD",item.name)
                    }
                }
                // `TYPE` is sent with every result so the receiver can tell which of the two
                // values was chosen.
                intent.putExtra("TYPE",type)
                (mContext as FragmentActivity).setResult(Activity.RESULT_OK,intent)
                (mContext as FragmentActivity).finish()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectMemberViewHolder {
        // Inflates with no parent, so the layout's root layout params are not applied against the
        // `RecyclerView`.
        val view = View.inflate(mContext, R.layout.row_select_member_list,null)
        return SelectMemberViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: SelectMemberViewHolder, position: Int) {
        val commItem = mList[position]
        holder.bind(commItem)
    }
}
