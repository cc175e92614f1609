/*
 * Shows pickup-date items as rows with a radio button and leaves only the tapped row checked.
 * onCreateViewHolder inflates row_select_tour_list, and onBindViewHolder fills the tour name,
 * start–end date, visit date and time and message from the item at that position. A tap goes
 * through the holder's onClick, which rewrites the check flags on the shared list and then rebinds
 * every row. The radio state therefore always comes from each item's isCheck value, not from the
 * buttons themselves.
 */
package com.seldafen.surf.reservation_shopping.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvPickupDateListItem;

import java.util.ArrayList;

public class RsvShoppingSelectTourAdapter2 extends RecyclerView.Adapter<RsvShoppingSelectTourAdapter2.ReservationShoppingTourAdapter> {

    private Context mContext;
    private int RES_ID_LAYOUT;
    private ArrayList<RsvPickupDateListItem> mList;

    // 1. 생성자 만들기 (context, array list)
    public RsvShoppingSelectTourAdapter2(Context context, ArrayList<RsvPickupDateListItem> list) {
        // Keeps the caller's list itself, so check flags set by clicks are visible to whoever else
        // holds that list.
        this.mContext = context;
        this.mList = list;
    }

    // 2. ViewHolder 객체 생성하기
    class ReservationShoppingTourAdapter extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout mLl_PickupDateTime, mLl_PickupDate, mLl_PickupTime;
        private RadioButton mRb_Tour;
        private TextView mTv_TourName, mTv_TourDate, mTv_PickupDate, mTv_PickupTime, mTv_PickupLimit;

        // 3. item 것에 대한 view 객체들 생성하기
        ReservationShoppingTourAdapter(View view) {
            super(view);
            mLl_PickupDateTime = (LinearLayout) view.findViewById(R.id.ll_select_tour_list_pickup_date_time);
            mLl_PickupDate = (LinearLayout) view.findViewById(R.id.ll_select_tour_list_pickup_date);
            mLl_PickupTime = (LinearLayout) view.findViewById(R.id.ll_select_tour_list_pickup_time);
            mRb_Tour = (RadioButton) view.findViewById(R.id.rb_select_tour_list);
            mTv_TourName = (TextView) view.findViewById(R.id.tv_select_tour_list_tour_name);
            mTv_TourDate = (TextView) view.findViewById(R.id.tv_select_tour_list_tour_date);
            mTv_PickupDate = (TextView) view.findViewById(R.id.tv_select_tour_list_pickup_date);
            mTv_PickupTime = (TextView) view.findViewById(R.id.tv_select_tour_list_pickup_time);
            mTv_PickupLimit = (TextView) view.findViewById(R.id.tv_select_tour_list_pickup_limit);

            // 5. Item 전체 클릭 이벤트
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clears every item first so that only one row can stay selected; because of this the
            // isCheck test below always sees false, and the tapped row is set to true.
            for(int i=0; i<mList.size(); i++){
                mList.get(i).setCheck(false);
            }

            if(mList.get(getLayoutPosition()).isCheck()){
                mList.get(getLayoutPosition()).setCheck(false);
            }else{
                mList.get(getLayoutPosition()).setCheck(true);
            }

            // Rebinds all rows, since the previously checked row may be anywhere in the list and
            // its radio button must be turned off too.
            notifyDataSetChanged();
        }
    }

    // 4. ViewHolder 생성하기
    @Override
    public ReservationShoppingTourAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.row_select_tour_list, null);
        return new ReservationShoppingTourAdapter(view);
    }

    // 6. ViewHolder 에다가 item 설정하기
    @Override
    public void onBindViewHolder(final ReservationShoppingTourAdapter holder, int position) {

        final RsvPickupDateListItem info = mList.get(position);
        if (info != null) {

            holder.mLl_PickupDate.setFocusable(false);
            holder.mLl_PickupTime.setFocusable(false);
            holder.mLl_PickupDate.setTag(position);
            holder.mLl_PickupTime.setTag(position);

            // The radio button mirrors the item's flag on every bind, so a recycled holder does
            // not carry over the checked state of the row it showed before.
            holder.mRb_Tour.setChecked(info.isCheck());
            holder.mTv_TourName.setText(info.getNm_subj());
            // Example: a start of "S" and an end of "E" are shown as "S ~ E".
            String date = info.getSd_start()+" ~ "+info.getSd_end();
            holder.mTv_TourDate.setText(date);
            if (!TextUtils.isEmpty(info.getVisitDate())) {
                holder.mTv_PickupDate.setText(info.getVisitDate());
            }
            if (!TextUtils.isEmpty(info.getVisitTime())) {
                holder.mTv_PickupTime.setText(info.getVisitTime());
            }
            holder.mTv_PickupLimit.setText(info.getMsg());
        }
    }

    // 7. 전체 아이템의 수를 적어 주면 된다.
    @Override
    public int getItemCount() {
        // Reads the live list size on each call, so the list passed to the constructor must not be
        // null.
        return mList.size();
    }
}
