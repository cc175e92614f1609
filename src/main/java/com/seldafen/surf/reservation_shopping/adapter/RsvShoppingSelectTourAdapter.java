/*
 * Lists tours for a reservation, where the user picks one by tapping its row, and shows each
 * tour's pickup window worked out from the shared reservation settings. Tapping a row clears every
 * item's check flag, checks the tapped item, adjusts that row's pickup views, then calls
 * notifyDataSetChanged so onBindViewHolder redraws all rows. Binding shows the radio state and
 * pickup date/time area from the item's check flag, and builds the pickup-limit text with
 * PickupDateCalculate and CalendarHelper. The list is held by reference, so check flags set here
 * are seen by whoever owns it.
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

import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.app.config.iConfig;
import com.seldafen.surf.fragment.adapter.item.TourListItem;
import com.seldafen.surf.reservation_shopping.PickupDateCalculate;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvSetListItem;
import com.seldafen.surf.util.CalendarHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RsvShoppingSelectTourAdapter extends RecyclerView.Adapter<RsvShoppingSelectTourAdapter.ReservationShoppingTourAdapter> {

    private Context mContext;
    private int RES_ID_LAYOUT;
    /**
     * Items are mutated in place: their check flags record which tour is selected.
     */
    private ArrayList<TourListItem> mList;
    /**
     * Supplies the reservation limit date, the days from tour start to first pickup, and the
     * pickup-end day count used in both click and bind.
     */
    private RsvSetListItem mRsvSetListItem;

    private OnFragmentClickListener mListener;

    // 1. 생성자 만들기 (context, array list, 예약 설정)
    public RsvShoppingSelectTourAdapter(Context context, ArrayList<TourListItem> list, RsvSetListItem rsvSetListItem) {
        this.mContext = context;
        this.mList = list;
        this.mRsvSetListItem = rsvSetListItem;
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

        /**
         * Single choice: the loop clears every flag first, so after this block the tapped item is
         * the only checked one.
         */
        @Override
        public void onClick(View v) {
            for(int i=0; i<mList.size(); i++){
                mList.get(i).setCheck(false);
            }

            if(mList.get(getLayoutPosition()).isCheck()){
                mList.get(getLayoutPosition()).setCheck(false);
            }else{
                mList.get(getLayoutPosition()).setCheck(true);
            }

            // If the reservation has opened for this tour, the pickup date (tour start plus
            // pickup-after days) is checked against the tour end before the pickup layouts are
            // enabled; otherwise the limit text shows the reservation limit date in place of "#".
            if (PickupDateCalculate.isStartOfReservation(mContext,mList.get(getLayoutPosition()).getSd_start(),mRsvSetListItem.getRsv_limit_date())) {
                Date pickupDate = PickupDateCalculate.getPickupDate(mContext, mList.get(getLayoutPosition()).getSd_start(), PickupDateCalculate.getPickupAfterDay(mRsvSetListItem));

                // 픽업 시작날부터 픽업 마지막날
                if (PickupDateCalculate.isPickupDateCompareToEndDate(mContext, pickupDate, mList.get(getLayoutPosition()).getSd_end())) {
                    mLl_PickupDate.setEnabled(true);
                    mLl_PickupTime.setEnabled(true);
                }
            } else {
                mTv_PickupLimit.setText(mContext.getResources().getString(R.string.s7156).replace("#",mRsvSetListItem.getRsv_limit_date()));
            }

            // Rebinding all rows is needed so the previously checked row loses its radio mark and
            // hides its pickup area.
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

        final TourListItem info = mList.get(position);
        if (info != null) {

            holder.mLl_PickupDate.setFocusable(false);
            holder.mLl_PickupTime.setFocusable(false);
            holder.mLl_PickupDate.setTag(position);
            holder.mLl_PickupTime.setTag(position);
            holder.mTv_TourName.setText(info.getNm_tour());

            // Start and end are shown as the raw strings stored on the item.
            holder.mTv_TourDate.setText(info.getSd_start() + "~" + info.getSd_end());

            if (info.isCheck()) {
                holder.mLl_PickupDateTime.setVisibility(View.VISIBLE);
            } else {
                holder.mLl_PickupDateTime.setVisibility(View.GONE);
            }
            holder.mRb_Tour.setChecked(info.isCheck());
            // Visit date and time text is only replaced when the item has a value.
            if (!TextUtils.isEmpty(info.getVisitDate())) {
                holder.mTv_PickupDate.setText(info.getVisitDate());
            }
            if (!TextUtils.isEmpty(info.getVisitTime())) {
                holder.mTv_PickupTime.setText(info.getVisitTime());
            }

            try {
                // Any parse or number failure in this block lands in the catch, leaving the limit
                // text as it was before this bind.
                Date date = iConfig.SIMPLE_DATE_FORMAT.parse(info.getSd_end());

                // start 날짜랑 limit 일수랑 더한다.
                Date pickupDate = PickupDateCalculate.getPickupDate(mContext, info.getSd_start(), PickupDateCalculate.getPickupAfterDay(mRsvSetListItem));

                // 투어 마지막날이 픽업 시작날보다 이전일 때
                if (date.compareTo(pickupDate) < 0) {
                    String pickupDateString = iConfig.SIMPLE_DATE_FORMAT.format(pickupDate);

                    holder.mTv_PickupLimit.setText(mContext.getString(R.string.s7214).replace("#", pickupDateString));
                } else {
                    // 픽업 시작날로부터 픽업 가능 일수 뒤의 날짜
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(pickupDate);

                    // 달력 구하기
                    CalendarHelper cal = new CalendarHelper(mContext);
                    // Last pickup day is the pickup date plus the pickup-end day count; a
                    // non-numeric count throws here and is caught below.
                    Calendar fewDaysAgo = cal.getDayAfter(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), Integer.valueOf(mRsvSetListItem.getPickup_e_date()));

                    String pickupDateString = iConfig.SIMPLE_DATE_FORMAT.format(pickupDate);
                    String pickupLastDateString;
                    // Caps the last pickup day at the tour end. Example: pickup day 6 plus 3 gives
                    // day 9; a tour ending day 20 shows day 9, one ending day 8 shows its own end
                    // string.
                    if (fewDaysAgo.getTime().compareTo(iConfig.SIMPLE_DATE_FORMAT.parse(info.getSd_end())) < 0) {
                        pickupLastDateString = iConfig.SIMPLE_DATE_FORMAT.format(fewDaysAgo.getTime());
                    } else {
                        pickupLastDateString = info.getSd_end();
                    }

                    // "#" becomes the first pickup date and "@" the last.
                    holder.mTv_PickupLimit.setText(mContext.getString(R.string.s7206).replace("#", pickupDateString).replace("@", pickupLastDateString));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs after the try block so, for a checked tour whose reservation has not opened,
            // the reservation-limit text replaces the pickup window, matching the click handler's
            // else branch.
            if (info.isCheck() && !PickupDateCalculate.isStartOfReservation(mContext, info.getSd_start(), mRsvSetListItem.getRsv_limit_date())) {
                holder.mTv_PickupLimit.setText(mContext.getResources().getString(R.string.s7156).replace("#", mRsvSetListItem.getRsv_limit_date()));
            }
        }
    }

    // 7. 전체 아이템의 수를 적어 주면 된다.
    @Override
    public int getItemCount() {
        // Counts the shared list directly, so changes made to it outside this adapter need a
        // notify call to be shown.
        return mList.size();
    }
}
