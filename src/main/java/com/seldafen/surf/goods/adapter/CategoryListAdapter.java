/*
 * Shows CommItem names in a RecyclerView as a single-choice list, with a radio-style button that
 * reflects each item's isClick flag. Tapping a row clears the flag on every item and sets it on
 * the tapped one. It then rebinds all rows and passes the item's number and name to the context's
 * OnFragmentClickListener. The list is the caller's own instance and its flags are changed in
 * place.
 */
package com.seldafen.surf.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;

import java.util.ArrayList;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryListViewHolder>  {
    private Context mContext;
    private int RES_ID_LAYOUT = 0;
    private ArrayList<CommItem> mList;
    private OnFragmentClickListener mListener;

    public CategoryListAdapter(Context context, int resource, ArrayList<CommItem> list) {
        mContext = context;
        RES_ID_LAYOUT = resource;
        mList = list;
        // The context must implement OnFragmentClickListener; otherwise this cast throws
        // ClassCastException when the adapter is built.
        mListener = (OnFragmentClickListener) mContext;
    }

    @NonNull
    @Override
    public CategoryListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null root, the layout_* attributes on the row layout's root view are not applied.
        View itemView = LayoutInflater.from(mContext).inflate(RES_ID_LAYOUT, null);
        return new CategoryListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryListViewHolder holder, int position) {
        final CommItem item = mList.get(position);
        holder.mTv_Name.setText(item.getName());

        // Only the value 1 counts as selected; any other value draws the unselected button.
        if(item.getIsClick() == 1) {
            holder.mBtn_Select.setBackgroundResource(R.drawable.bt_radio_select);
        } else {
            holder.mBtn_Select.setBackgroundResource(R.drawable.bt_radio_unselect);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class CategoryListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTv_Name;
        Button mBtn_Select;

        CategoryListViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_Name = itemView.findViewById(R.id.tv_category_list_name);
            mBtn_Select = itemView.findViewById(R.id.btn_category_list_select);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Every flag is reset before one is set, which keeps at most one item selected. For
            // example, flags [1,0,0] become [0,1,0] after a tap at position 1.
            for(int i = 0; i < mList.size(); i++) {
                mList.get(i).setIsClick(0);
            }

            mList.get(getLayoutPosition()).setIsClick(1);

            String strNo = mList.get(getLayoutPosition()).getNo();
            String strName = mList.get(getLayoutPosition()).getName();

            // All rows are rebound so that the previously selected row's button also returns to
            // the unselected drawable.
            notifyDataSetChanged();

            mListener.onFragmentClick(strNo, strName);
        }
    }
}
