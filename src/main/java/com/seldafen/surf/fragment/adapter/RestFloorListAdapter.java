/*
 * Shows a list of floors, each row with an HTML-styled floor label and a name, and closes the
 * hosting screen with the chosen floor when a row is tapped. Rows are inflated from a layout the
 * caller passes in and filled from the shared list by position. The holder's click handler reads
 * the same list to return the floor number and name as the activity result, so the context must be
 * a BaseActivity.
 */
package com.seldafen.surf.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.mall.adapter.item.FloorListItem;

import java.util.ArrayList;

public class RestFloorListAdapter extends RecyclerView.Adapter<RestFloorListAdapter.FloorListHolder> {

    private Context mContext;
    private int RES_ID_LAYOUT;
    private ArrayList<FloorListItem> mList;

    public RestFloorListAdapter(Context context, int resId, ArrayList<FloorListItem> list) {
        mContext = context;
        RES_ID_LAYOUT = resId;
        mList = list;
    }

    @Override
    public FloorListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout params on the row's root are not applied against the
        // RecyclerView.
        View view = View.inflate(mContext, RES_ID_LAYOUT, null);
        return new FloorListHolder(view);
    }

    @Override
    public void onBindViewHolder(FloorListHolder holder, int position) {
        FloorListItem item = mList.get(position);

        holder.mTv_FloorDisplay.setVisibility(View.VISIBLE);
        // Html.fromHtml turns markup in the floor label into styled text for display.
        holder.mTv_FloorDisplay.setText(Html.fromHtml(item.getFloor_display()));
        holder.mTv_Name.setText(item.getName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class FloorListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mTv_FloorDisplay;
        private TextView mTv_Name;

        FloorListHolder(View itemView) {
            super(itemView);
            mTv_FloorDisplay = itemView.findViewById(R.id.tv_floor_list_floor_display);
            mTv_Name = itemView.findViewById(R.id.tv_floor_list_name);
            // The whole row, not only its text views, starts the selection.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("FLOOR_NO", mList.get(getLayoutPosition()).getNo());
            // The raw floor label, with any markup unrendered, is joined to the name with a space,
            // so "1F" and "Lobby" give "1F Lobby".
            intent.putExtra("FLOOR_NAME", mList.get(getLayoutPosition()).getFloor_display() + " " + mList.get(getLayoutPosition()).getName());
            ((BaseActivity)mContext).setResult(BaseActivity.RESULT_OK, intent);
            ((BaseActivity)mContext).finish();
        }
    }
}
