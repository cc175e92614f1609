/*
 * Shows a list of parts in a RecyclerView, where each row has the part name and, if that item is
 * marked selected, an expanded list of its floors. The floor rows are built by hand inside a
 * LinearLayout each time the row is bound. Tapping a part row passes its position and part number
 * to the host context, which must implement OnFragmentClickListener. Tapping a floor row sends
 * back that floor's number and a combined name as an OK result, then finishes the host, which must
 * be a BaseActivity.
 */
package com.seldafen.surf.fragment.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.mall.adapter.item.FloorListItem;
import com.seldafen.surf.mall.adapter.item.PartListItem;

import java.util.ArrayList;

public class RestPartListAdapter extends RecyclerView.Adapter<RestPartListAdapter.PartListHolder> {
    private Context mContext;
    private int RES_ID_LAYOUT;
    private ArrayList<PartListItem> mList;
    private OnFragmentClickListener mListener;
    private String strNo = "", strName = "";

    public RestPartListAdapter(Context mContext, int RES_ID_LAYOUT, ArrayList<PartListItem> mList, String strNo, String strName) {
        this.mContext = mContext;
        this.RES_ID_LAYOUT = RES_ID_LAYOUT;
        this.mList = mList;
        this.strNo = strNo;
        this.strName = strName;

        // The cast throws ClassCastException right here, when the adapter is built, if the context
        // does not implement OnFragmentClickListener.
        mListener = (OnFragmentClickListener) mContext;
    }

    @Override
    public PartListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so the layout's root params are dropped; explicit
        // full-width, wrap-height params are set to replace them.
        View view = View.inflate(mContext, RES_ID_LAYOUT, null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);

        view.setLayoutParams(params);

        return new PartListHolder(view);
    }

    @Override
    public void onBindViewHolder(PartListHolder holder, int position) {
        final PartListItem mItem = mList.get(position);

        if (mItem != null) {
            holder.mTv_Name.setText(mItem.getPart_name());

            if (mItem.isSelect()) {
                holder.mLl_FloorListAdd.setVisibility(View.VISIBLE);
                // Holders are recycled, so floor rows left from an earlier bind must be cleared
                // here or they would pile up as duplicates.
                holder.mLl_FloorListAdd.removeAllViews();

                for (int i = 0; i < mItem.getArrFloorList().size(); i++) {
                    @SuppressLint("InflateParams")
                    View view = View.inflate(mContext, R.layout.row_floor_list, null);

                    View view_f_top = (View) view.findViewById(R.id.view_floor_list_top_line),
                            view_f_bottom = (View) view.findViewById(R.id.view_floor_list_bottom_line);

                    final TextView tv_f_floor_display = (TextView) view.findViewById(R.id.tv_floor_list_floor_display),
                            tv_f_name = (TextView) view.findViewById(R.id.tv_floor_list_name);

                    // The tag carries the floor index into the click handler; the fourth floor row
                    // gets tag 3 and returns getArrFloorList().get(3).
                    view.setTag(i);

                    // Each floor row gets the same lines, with the top line shown and the bottom
                    // line hidden.
                    view_f_top.setVisibility(View.VISIBLE);
                    view_f_bottom.setVisibility(View.GONE);

                    final FloorListItem fItem = mItem.getArrFloorList().get(i);
                    // A null floor entry leaves the row's texts as they were inflated.
                    if (fItem != null) {
                        tv_f_floor_display.setVisibility(View.VISIBLE);
                        // The display text is drawn as HTML here, but the raw string goes into
                        // FLOOR_NAME.
                        tv_f_floor_display.setText(Html.fromHtml(fItem.getFloor_display()));
                        tv_f_name.setText(fItem.getName());
                    }

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = (int) v.getTag();

                            Intent intent = new Intent();

                            intent.putExtra("FLOOR_NO", mItem.getArrFloorList().get(position).getNo());
                            // The name is the part name plus a space plus the floor display, e.g.
                            // "B" and "2F" become "B 2F".
                            intent.putExtra("FLOOR_NAME", mItem.getPart_name() + " " +
                                    mItem.getArrFloorList().get(position).getFloor_display());

                            ((BaseActivity) mContext).setResult(Activity.RESULT_OK, intent);
                            ((BaseActivity) mContext).finish();
                        }
                    });

                    holder.mLl_FloorListAdd.addView(view);
                }
            } else {
                // The floor views from an earlier selected bind stay attached but hidden until the
                // next selected bind clears them.
                holder.mLl_FloorListAdd.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class PartListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout mLl_FloorListAdd;
        private TextView mTv_Name;

        private PartListHolder(View view) {
            super(view);

            mLl_FloorListAdd = (LinearLayout) view.findViewById(R.id.ll_part_list_floor_list_add);
            mTv_Name = (TextView) view.findViewById(R.id.tv_part_list_name);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The item is read by its current layout position, so the part number matches the row
            // as it is now shown.
            String part_no = mList.get(getLayoutPosition()).getPart_no();

            mListener.onFragmentClick(getLayoutPosition(), part_no);
        }
    }
}
