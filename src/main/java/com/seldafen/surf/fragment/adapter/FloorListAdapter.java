/*
 * Lists the floors of one CommItem, each row showing the floor label rendered from HTML and the
 * floor name. Tapping a row starts ShopListByFloor with the CommItem's number and name, the tapped
 * floor's number, a composed floor title and that floor's sub list of shops. The CommItem passed
 * to the constructor is shared by every row and decides how that title is built.
 */
package com.seldafen.surf.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.mall.ShopListByFloor;
import com.seldafen.surf.mall.adapter.item.FloorListItem;

import java.util.ArrayList;

public class FloorListAdapter extends RecyclerView.Adapter<FloorListAdapter.FloorListHolder>{

    private Context mContext;
    private int RES_ID_LAYOUT;
    private ArrayList<FloorListItem> mList;
    /**
     * The item whose floors are listed; it is read only on click, so it must not be null by then.
     */
    private CommItem commItem;
    private String strNo, strName;

    public FloorListAdapter(Context context, int res_id, ArrayList<FloorListItem> list, CommItem item){
        this.mContext = context;
        RES_ID_LAYOUT = res_id;
        mList = list;
        commItem = item;
    }

    @NonNull
    @Override
    public FloorListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = View.inflate(mContext, RES_ID_LAYOUT, null);
        return new FloorListHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull FloorListHolder holder, int position) {
        FloorListItem item = mList.get(position);

        holder.mTv_FloorDisplay.setVisibility(View.VISIBLE);
        // Html.fromHtml turns markup in the floor label into styled text instead of showing the
        // tags literally.
        holder.mTv_FloorDisplay.setText(Html.fromHtml(item.getFloor_display()));

        holder.mTv_Name.setText(item.getName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class FloorListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mTv_FloorDisplay, mTv_Name;

        FloorListHolder(View itemView) {
            super(itemView);

            mTv_FloorDisplay = itemView.findViewById(R.id.tv_floor_list_floor_display);
            mTv_Name = itemView.findViewById(R.id.tv_floor_list_name);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tapped floor is read at getLayoutPosition, the position the user saw when
            // tapping.
            Intent intent = new Intent(mContext, ShopListByFloor.class);
            intent.putExtra("NO", commItem.getNo());
            intent.putExtra("NAME", commItem.getName());
            intent.putExtra("FLOOR_NO", mList.get(getLayoutPosition()).getNo());
            // When the CommItem is selected the title is the first sub-list entry's part name plus
            // the floor label, so that sub list must be non-empty or get(0) throws; otherwise it
            // is label plus name, e.g. "2F" and "Food" give "2F Food".
            if (commItem.isSelect()) {
                intent.putExtra("FLOOR_NAME", mList.get(getLayoutPosition()).getSub_list().get(0).getPart_name() + " "+
                        mList.get(getLayoutPosition()).getFloor_display());
            } else {
                intent.putExtra("FLOOR_NAME", mList.get(getLayoutPosition()).getFloor_display() + " " +
                        mList.get(getLayoutPosition()).getName());
            }
            intent.putExtra("SHOP_LIST", mList.get(getLayoutPosition()).getSub_list());
            mContext.startActivity(intent);
        }
    }
}
