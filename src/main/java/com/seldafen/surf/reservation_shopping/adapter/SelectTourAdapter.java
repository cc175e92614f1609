/*
 * Shows a list of TourListItem entries as rows of a RecyclerView, one row per entry, each row
 * showing the tour name with its start and end values. The constructor takes the list and the
 * hosting Context, which must also implement OnFragmentClickListener. onCreateViewHolder inflates
 * row_tour_list3 and SelectTourHolder looks up the row's views once; onBindViewHolder then fills
 * them for a position. The list is kept by reference, so getItemCount follows whatever the owner
 * later puts in it.
 */
package com.seldafen.surf.reservation_shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.app.widget.CustomLinearLayoutTab;
import com.seldafen.surf.fragment.adapter.item.TourListItem;

import java.util.List;

public class SelectTourAdapter extends RecyclerView.Adapter<SelectTourAdapter.SelectTourHolder> {

    private List<TourListItem> mList = null;
    private Context mContext = null;
    private OnFragmentClickListener mListener;

    public SelectTourAdapter(Context context, List<TourListItem> list) {
        // Rejects an empty list with IllegalArgumentException before any field is set; a null list
        // fails here with NullPointerException from size().
        if(list.size()==0){
            throw new IllegalArgumentException("mList size must not be null");
        } else {
            this.mContext = context;
            this.mList = list;
            // The cast throws ClassCastException when the Context does not implement
            // OnFragmentClickListener, so the adapter must be built with such a host.
            mListener = (OnFragmentClickListener) this.mContext;
        }
    }

    @Override
    public SelectTourHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row the parent's layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tour_list3, parent, false);
        return new SelectTourHolder(v);
    }

    @Override
    public void onBindViewHolder(final SelectTourHolder holder, int position) {
        TourListItem gd = mList.get(position);

        if (gd != null) {

            // The date and time tabs and the confirm button carry the adapter position as their
            // tag, so the row index can be read back from the view alone.
            holder.mClt_Date.setTag(position);
            holder.mClt_Time.setTag(position);

            holder.mBtn_Confirm.setTag(position);

            holder.mRb_Tour.setVisibility(View.VISIBLE);

            // With name N, start S and end E, the text reads N on one line and (S ~ E) on the
            // next.
            holder.mTv_Name.setText(gd.getNm_tour() + "\n" +
                                        "(" + gd.getSd_start() +
                                        " ~ " + gd.getSd_end() + ")");
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the row's child views, found once in the constructor, so binding does no lookups; the
     * whole row is registered with this holder as its click listener.
     */
    class SelectTourHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout mLl_VisitDateTime;

        CustomLinearLayoutTab mClt_Date;
        CustomLinearLayoutTab mClt_Time;

        TextView mTv_Name;

        RadioButton mRb_Tour;

        Button mBtn_Confirm;

        private SelectTourHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            mLl_VisitDateTime = (LinearLayout) itemView.findViewById(R.id.ll_tour_list_visit_date_time);

            mClt_Date = (CustomLinearLayoutTab) itemView.findViewById(R.id.CustomLinearLayoutTab_tour_list_pickup_date);
            mClt_Time = (CustomLinearLayoutTab) itemView.findViewById(R.id.CustomLinearLayoutTab_tour_list_pickup_time);

            mTv_Name = (TextView) itemView.findViewById(R.id.tv_tour_list_name);

            mRb_Tour = (RadioButton) itemView.findViewById(R.id.rb_tour_list);

            mBtn_Confirm = (Button) itemView.findViewById(R.id.btn_tour_list_confirm);
        }


        @Override
        public void onClick(View v) {
        }
    }
}
