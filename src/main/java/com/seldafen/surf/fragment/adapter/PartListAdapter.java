/*
 * Shows a list of parts, each row with its name and, when the item is marked selected, a nested
 * list of floor rows built by hand inside the row. Tapping a whole part row passes its position
 * and part number to the host context. Tapping a floor row opens ShopListByFloor with the mall
 * number and name given to the constructor plus that floor's number, display label and shop list.
 * The adapter keeps the list reference it was given and reads it on every bind.
 */
package com.seldafen.surf.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.mall.ShopListByFloor;
import com.seldafen.surf.mall.adapter.item.FloorListItem;
import com.seldafen.surf.mall.adapter.item.PartListItem;

import java.util.ArrayList;

public class PartListAdapter extends RecyclerView.Adapter<PartListAdapter.PartListHolder>{

    // context
    private Context mContext;

    // layout
    private int RES_ID_LAYOUT;
    private OnFragmentClickListener mListener;
    private ArrayList<PartListItem> mList;

    /**
     * Mall number and name, passed unchanged as the NO and NAME extras to every floor screen
     * opened from this adapter.
     */
    private String strNo = "";
    private String strName = "";

    public PartListAdapter(Context context, int layout, ArrayList<PartListItem> list, String no, String name) {
        this.mContext = context;
        this.RES_ID_LAYOUT = layout;
        this.mList = list;
        this.strNo = no;
        this.strName = name;

        // The cast throws ClassCastException at construction if the context does not implement
        // OnFragmentClickListener, so the host must implement it.
        mListener = (OnFragmentClickListener) mContext;
    }

    @Override
    public PartListAdapter.PartListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout's root params are dropped; the next line
        // supplies full width and wrapped height instead.
        View v = View.inflate(mContext, RES_ID_LAYOUT, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new PartListHolder(v);
    }

    @Override
    public void onBindViewHolder(PartListAdapter.PartListHolder holder, int position) {

        PartListItem item = mList.get(position);
        if(item != null){

            holder.mTv_Name.setText(item.getPart_name());

            if(item.isSelect()){

                holder.mLl_FloorListAdd.setVisibility(View.VISIBLE);
                // Clears floor rows left from an earlier bind of this recycled holder before
                // adding fresh ones, otherwise rows would pile up on each rebind.
                holder.mLl_FloorListAdd.removeAllViews();
                for(int i=0; i<item.getArrFloorList().size(); i++){

                    final View view = View.inflate(mContext, R.layout.row_floor_list, null);
                    View view_FloorListTopLine = (View) view.findViewById(R.id.view_floor_list_top_line);
                    View view_FloorListBottomLine = (View) view.findViewById(R.id.view_floor_list_bottom_line);
                    final TextView tv_FloorDisplay = (TextView) view.findViewById(R.id.tv_floor_list_floor_display);
                    TextView tv_Name = (TextView) view.findViewById(R.id.tv_floor_list_name);

                    // The row's index in the floor list is kept as its tag and read back on click,
                    // e.g. the third floor row carries 2 and opens item.getArrFloorList().get(2).
                    view.setTag(i);

                    // Every floor row shows its top divider and hides its bottom one.
                    view_FloorListTopLine.setVisibility(View.VISIBLE);
                    view_FloorListBottomLine.setVisibility(View.GONE);

                    FloorListItem itemFloor = item.getArrFloorList().get(i);
                    if(itemFloor != null){
                        tv_FloorDisplay.setVisibility(View.VISIBLE);
                        tv_FloorDisplay.setText(Html.fromHtml(itemFloor.getFloor_display()));
                        tv_Name.setText(itemFloor.getName());
                    }

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            final int pos = (Integer)v.getTag();

                            // start activity
                            Intent intent = new Intent(mContext, ShopListByFloor.class);
                            intent.putExtra("NO", strNo);
                            intent.putExtra("NAME", strName);
                            intent.putExtra("FLOOR_NO", item.getArrFloorList().get(pos).getNo());
                            // The floor title joins the part name and the floor's raw display text
                            // with a space; unlike the on-screen label, it is not run through
                            // Html.fromHtml.
                            intent.putExtra("FLOOR_NAME", item.getPart_name() + " " + item.getArrFloorList().get(pos).getFloor_display());
                            intent.putExtra("SHOP_LIST", item.getArrFloorList().get(pos).getSub_list());

                            mContext.startActivity(intent);

                        }
                    });

                    holder.mLl_FloorListAdd.addView(view);
                }

            }else{
                // Hides the floor container for unselected items so a recycled holder does not
                // keep rows from a selected one.
                holder.mLl_FloorListAdd.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class PartListHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private LinearLayout mLl_FloorListAdd;
        private TextView mTv_Name;

        private PartListHolder(View itemView) {
            super(itemView);

            mLl_FloorListAdd = (LinearLayout) itemView.findViewById(R.id.ll_part_list_floor_list_add);
            mTv_Name = (TextView) itemView.findViewById(R.id.tv_part_list_name);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition gives the row as currently laid out, used both to look up the part
            // number and as the position handed to the listener.
            String floor_no = mList.get(getLayoutPosition()).getPart_no();
            mListener.onFragmentClick(getLayoutPosition(), floor_no);
        }
    }

}
