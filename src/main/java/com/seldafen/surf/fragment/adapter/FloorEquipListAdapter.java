/*
 * RecyclerView adapter that shows one row per floor: a floor label and a strip of equipment icons.
 * The row layout is supplied by the caller, and icon images are loaded through the given Glide
 * RequestManager. onCreateViewHolder inflates the row and the holder looks up its two views once.
 * onBindViewHolder then fills them from the list entry at that position, rebuilding the icon strip
 * on every bind.
 */
package com.seldafen.surf.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.mall.adapter.item.FloorListItem;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class FloorEquipListAdapter extends RecyclerView.Adapter<FloorEquipListAdapter.FloorListHolder>{

    private Context mContext;
    /**
     * Row layout resource; it must contain both ids the holder looks up, or the holder's fields
     * are null and binding fails.
     */
    private int RES_ID_LAYOUT;
    private ArrayList<FloorListItem> mList;
    private RequestManager mRequestManager;

    public FloorEquipListAdapter(Context context, int res_id, ArrayList<FloorListItem> list,
                                 RequestManager requestManager){
        this.mContext = context;
        RES_ID_LAYOUT = res_id;
        mList = list;
        mRequestManager = requestManager;
    }

    @NonNull
    @Override
    public FloorListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the XML root's layout params, so the next line sets
        // full width and wrap-content height explicitly.
        View layout = View.inflate(mContext, RES_ID_LAYOUT, null);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return new FloorListHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull FloorListHolder holder, int position) {
        FloorListItem item = mList.get(position);

        holder.mTv_FloorDisplay.setVisibility(View.VISIBLE);
        holder.mTv_FloorDisplay.setText(item.getFloor_display());

        // Holders are recycled, so old icons must be cleared; otherwise a holder showing 3 icons,
        // rebound to a floor with 2, would show 5.
        holder.mLl_IconAdd.removeAllViews();
        if (item.getEquip_list().size() > 0) {
            for (int i=0; i<item.getEquip_list().size(); i++) {
                View layout = View.inflate(mContext, R.layout.row_equip_list, null);
                holder.mLl_IconAdd.addView(layout);

                ImageView iv_Icon = layout.findViewById(R.id.iv_equip_list_icon);

                // A null or empty icon URL skips the load, leaving the freshly inflated image view
                // at its layout default.
                if (!TextUtils.isEmpty(item.getEquip_list().get(i).getIcon())) {
                    mRequestManager.load(item.getEquip_list().get(i).getIcon()).into(iv_Icon);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the icon container and floor label so lookups run once per created row, not per bind.
     */
    class FloorListHolder extends RecyclerView.ViewHolder {
        LinearLayout mLl_IconAdd;
        TextView mTv_FloorDisplay;

        FloorListHolder(View itemView) {
            super(itemView);

            mLl_IconAdd = itemView.findViewById(R.id.ll_floor_equip_list_icon);
            mTv_FloorDisplay = itemView.findViewById(R.id.tv_floor_equip_list_floor_display);
        }
    }
}
