/*
 * Shows a list of CommItem names in rows inflated from a caller-supplied layout. It reuses the
 * floor-list row, hiding its floor label and indenting the name instead. The list is kept by
 * reference, so caller changes appear once the adapter is notified.
 */
package com.seldafen.surf.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;

import java.util.ArrayList;

public class FloorCategoryListAdapter extends RecyclerView.Adapter<FloorCategoryListAdapter.FloorListHolder>{

    private Context mContext;
    /**
     * Layout resource for every row; it must contain the two TextViews the holder looks up by id.
     */
    private int RES_ID_LAYOUT;
    private ArrayList<CommItem> mList;

    public FloorCategoryListAdapter(Context context, int res_id, ArrayList<CommItem> list){
        this.mContext = context;
        RES_ID_LAYOUT = res_id;
        mList = list;
    }

    @NonNull
    @Override
    public FloorListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = View.inflate(mContext, RES_ID_LAYOUT, null);
        return new FloorListHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull FloorListHolder holder, int position) {
        CommItem item = mList.get(position);

        // The floor label is hidden on every bind because these rows carry only a name.
        holder.mTv_FloorDisplay.setVisibility(View.GONE);

        // The cast requires the name view's parent to be a LinearLayout, otherwise this throws
        // ClassCastException. The margin is set on every bind since holders are recycled between
        // positions.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.mTv_Name.getLayoutParams();
        params.leftMargin = (int)mContext.getResources().getDimension(R.dimen.space_15dp);
        holder.mTv_Name.setLayoutParams(params);
        holder.mTv_Name.setText(item.getName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class FloorListHolder extends RecyclerView.ViewHolder {
        private TextView mTv_FloorDisplay, mTv_Name;

        FloorListHolder(View itemView) {
            super(itemView);

            mTv_FloorDisplay = itemView.findViewById(R.id.tv_floor_list_floor_display);
            mTv_Name = itemView.findViewById(R.id.tv_floor_list_name);
        }
    }
}
