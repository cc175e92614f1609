/*
 * Binds a list of reservation entries to rows of a RecyclerView and sends row taps to one of two
 * detail screens. onCreateViewHolder inflates one fixed row layout. onBindViewHolder copies one
 * item's fields into the holder's views and uses item values to choose the voucher button style,
 * whether the edit area shows, and whether the bottom gap shows. The holder is an inner class, so
 * its click handler reads the same mList and mContext the adapter binds from. The list is kept by
 * reference, so the caller must notify the adapter after changing it, or rows and getItemCount
 * will disagree.
 */
package com.seldafen.surf.reservation_shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.reservation_shopping.RsvShoppingApplyInfo;
import com.seldafen.surf.reservation_shopping.RsvShoppingInfo;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvShoppingListItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MyRsvShoppingAdapter2 extends RecyclerView.Adapter<MyRsvShoppingAdapter2.MyReservationShoppingHolder> {

    /**
     * Used to inflate rows, load images, read colors and strings, and start activities on tap.
     */
    private Context mContext;

    /**
     * Read by both binding and click handling; a null entry binds nothing, so the reused row keeps
     * the previous item's content.
     */
    private ArrayList<RsvShoppingListItem> mList;

    public MyRsvShoppingAdapter2(Context context, ArrayList<RsvShoppingListItem> list) {

        mContext = context;

        mList = list;

    }

    @Override
    public MyReservationShoppingHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With a null root the row is inflated without parent layout params, and RecyclerView
        // supplies default ones when it binds the view.
        View itemView = View.inflate(mContext, R.layout.row_my_reservation_shopping2, null);

        return new MyReservationShoppingHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyReservationShoppingHolder holder, int position) {

        RsvShoppingListItem item = mList.get(position);
        if (item != null) {
            // Taps are handled on the row itself. The button and edit area are made non-focusable
            // and tagged with the bound position, which is rewritten on every bind because holders
            // are reused.
            holder.mBtn_Voucher.setFocusable(false);
            holder.mLl_Edit.setFocusable(false);
            holder.mBtn_Voucher.setTag(position);
            holder.mLl_Edit.setTag(position);

            // An empty URL skips loading, so the image view keeps whatever an earlier bind put
            // there.
            if (!TextUtils.isEmpty(item.getFile_url()))
                Glide.with(mContext)
                        .load(item.getFile_url())
                        .into(holder.mIv_Bg);

            // Both lines are cleared first because the split below may fill neither of them.
            holder.mTv_Desc.setText("");
            holder.mTv_Desc2.setText("");
            if (!TextUtils.isEmpty(item.getRsv_desc())) {
                // Splits on LF or CRLF. "A\nB" fills both lines and "A" fills only the first.
                // Three or more pieces leave both blank.
                String[] str = item.getRsv_desc().split("\\r?\\n");
                if (str.length == 2) {
                    holder.mTv_Desc.setText(str[0]);
                    holder.mTv_Desc2.setText(str[1]);
                } else if (str.length == 1) {
                    holder.mTv_Desc.setText(str[0]);
                }
            }
            holder.mTv_RsvNo.setText(item.getRsv_no());


            // 예약일시  ex) 11:00 ~ 19:00
            String visitTime = "";
            // Only an 8-character value is formatted. Characters 0-1 become the start hour and 4-5
            // the end hour, so "11001900" gives "11:00 ~ 19:00". Any other length leaves visitTime
            // empty, and the pick-up line shows just the date and a trailing space.
            if (item.getVisit_time().length() == 8) {
                // Visit time를 화면에 표시하는 문자열 생성
                String hour = item.getVisit_time().substring(0, 2);
                String min = item.getVisit_time().substring(4, 6);
                visitTime = hour + ":00" + " ~ " + min + ":00";

            }
            holder.mTv_TourName.setText(item.getNm_subj());
            // Shown as start and end joined by " ~ ", with no date formatting applied.
            String rsvPeriod = item.getSd_start() + " ~ " + item.getSd_end();
            holder.mTv_TourDate.setText(rsvPeriod);


            // A new AppController is created on each bind to read the language code. For "jp" the
            // shop name is set to 11 sp.
            if (new AppController().getLangCode(mContext).equals("jp")) {
                holder.mTv_ShopName.setTextSize(11);
            }
            // Pick up 일시
            String pickUpDate = item.getVisit_date() + " " + visitTime;
            holder.mTv_PickUpDate.setText(pickUpDate);
            holder.mTv_ShopName.setText(item.getPoi_name());
            holder.mTv_RsvStatus.setText(item.getStatus_name());

            // 바우처 버튼
            if (TextUtils.isEmpty(item.getRsv_no())) {
                holder.mBtn_Voucher.setBackgroundResource(R.drawable.border_ff7200);
                holder.mBtn_Voucher.setTextColor(mContext.getResources().getColor(R.color.color_ff7200));
            } else { // 예약번호 있음
                // Status "20" gives a filled orange button with white s7125 text; any other status
                // gives the outline with s7126.
                if (item.getStatus().equals("20")) {
                    holder.mBtn_Voucher.setBackgroundColor(mContext.getResources().getColor(R.color.color_ff7200));
                    holder.mBtn_Voucher.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    holder.mBtn_Voucher.setText(R.string.s7125);
                } else {
                    holder.mBtn_Voucher.setBackgroundResource(R.drawable.border_ff7200);
                    holder.mBtn_Voucher.setTextColor(mContext.getResources().getColor(R.color.color_ff7200));
                    holder.mBtn_Voucher.setText(R.string.s7126);
                }
            }

            // 상태 30이면 편집 영역 숨김
            if (item.getStatus().equals("30")) {
                holder.mLl_Edit.setVisibility(View.GONE);
            } else {
                holder.mLl_Edit.setVisibility(View.VISIBLE);
            }


            // 마지막 아이템인 경우 간격 표시
            if ((mList.size() - 1) == position) {
                holder.mView_Gap.setVisibility(View.VISIBLE);
            } else {
                holder.mView_Gap.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Non-static so it can read mList and mContext; the whole row view is registered as its click
     * listener.
     */
    class MyReservationShoppingHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View mView_Gap;
        // Main
        LinearLayout mLl_Main;
        LinearLayout mLl_Edit;
        TextView mTv_Desc;
        TextView mTv_Desc2;
        TextView mTv_RsvNo;
        TextView mTv_PickUpDate;
        TextView mTv_TourName;
        TextView mTv_TourDate;
        TextView mTv_ShopName;
        TextView mTv_RsvStatus;
        Button mBtn_Voucher;
        ImageView mIv_Bg;

        MyReservationShoppingHolder(View view) {
            super(view);
            // Main
            mView_Gap = view.findViewById(R.id.view_my_reservation_shopping_info_gap);
            mLl_Main = view.findViewById(R.id.ll_my_reservation_shopping_list_main);
            mLl_Edit = view.findViewById(R.id.ll_my_reservation_shopping_edit);
            mTv_Desc = view.findViewById(R.id.tv_my_reservation_shopping_rsv_desc);
            mTv_Desc2 = view.findViewById(R.id.tv_my_reservation_shopping_rsv_desc2);
            mTv_RsvNo = view.findViewById(R.id.tv_my_reservation_shopping_rsv_no);
            mTv_PickUpDate = view.findViewById(R.id.tv_my_reservation_shopping_pick_up_date);
            mTv_TourName = view.findViewById(R.id.tv_my_reservation_shopping_tour_name);
            mTv_TourDate = view.findViewById(R.id.tv_my_reservation_shopping_tour_date);
            mTv_ShopName = view.findViewById(R.id.tv_my_reservation_shopping_shop_name);
            mTv_RsvStatus = view.findViewById(R.id.tv_my_reservation_shopping_rsv_status);
            mBtn_Voucher = view.findViewById(R.id.btn_my_reservation_shopping_voucher);
            mIv_Bg = view.findViewById(R.id.iv_my_reservation_shopping_list_bg);


            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // The item comes from getLayoutPosition. del_ok "1" is checked first and opens
            // RsvShoppingApplyInfo; only otherwise does cancel_ok "1" open RsvShoppingInfo. Both
            // pass the reservation number as "RSV_NO" and the poi number as "NO". With neither
            // flag set, the tap does nothing.
            if (mList.get(getLayoutPosition()).getDel_ok().equals("1")) {
                Intent intent = new Intent(mContext, RsvShoppingApplyInfo.class);
                intent.putExtra("RSV_NO", mList.get(getLayoutPosition()).getRsv_no());
                intent.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
                mContext.startActivity(intent);
            } else if (mList.get(getLayoutPosition()).getCancel_ok().equals("1")) {
                Intent intent = new Intent(mContext, RsvShoppingInfo.class);
                intent.putExtra("RSV_NO", mList.get(getLayoutPosition()).getRsv_no());
                intent.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
                mContext.startActivity(intent);
            }


        }

    }

}
