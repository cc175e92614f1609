/*
 * Binds a list of reservation shopping items into RecyclerView rows, and opens a detail screen
 * when a row is tapped. Each row shows a tour name, a date range, a reservation number, a status
 * label and a styled voucher button. The adapter and its inner holder share the context and the
 * list given to the constructor. onBindViewHolder reads an item by adapter position, and the
 * holder's click handler reads the same list by layout position, so the list must stay in step
 * with what the RecyclerView has been notified of.
 */
package com.seldafen.surf.reservation_shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.reservation_shopping.RsvShoppingInfo;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvShoppingListItem;

import java.util.ArrayList;

public class MyRsvShoppingAdapter extends RecyclerView.Adapter<MyRsvShoppingAdapter.MyReservationShoppingHolder> {

    /**
     * Used to inflate rows, resolve color resources and start the detail activity from a row tap.
     */
    private Context mContext;
    /**
     * Kept by reference from the constructor, so getItemCount, every bind and every click read the
     * caller's list directly.
     */
    private ArrayList<RsvShoppingListItem> mList;

    public MyRsvShoppingAdapter(Context context, ArrayList<RsvShoppingListItem> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public MyReservationShoppingHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(mContext, R.layout.row_my_reservation_shopping, null);
        return new MyReservationShoppingHolder(view);
    }

    @Override
    public void onBindViewHolder(MyReservationShoppingHolder holder, int position) {
        RsvShoppingListItem item = mList.get(position);

        // A null item skips all binding, so a recycled holder keeps the text and button style left
        // by the row it showed before.
        if (item != null) {
            holder.mBtn_Voucher.setFocusable(false);
            holder.mBtn_Voucher.setTag(position);

            holder.mTv_TourName.setText(item.getNm_subj());
            holder.mTv_TourDate.setText(item.getSd_start() + " ~ " + item.getSd_end() );
            holder.mTv_RsvNo.setText(item.getRsv_no());

            String cd;

            // Each listed status code maps to a fixed label; any other code, such as "50", leaves
            // the status text empty.
            switch (item.getStatus()) {
                case "10":
                    cd = "예약신청";
                    break;
                case "20":
                    cd = "예약완료";
                    break;
                case "21":
                    cd = "재고없음";
                    break;

                case "30":
                    cd = "구매완료";
                    break;
                case "31":
                    cd = "노쇼";
                    break;

                case "40":
                    cd = "정산완료";
                    break;

                default:
                    cd = "";
            }

            holder.mTv_RsvStatus.setText(cd);

            // An empty or null reservation number gives an outlined button with ff7200 text, while
            // a present number gives a filled ff7200 button with white text.
            if (TextUtils.isEmpty(item.getRsv_no())) {
                holder.mBtn_Voucher.setBackgroundResource(R.drawable.border_ff7200);
                holder.mBtn_Voucher.setTextColor(mContext.getResources().getColor(R.color.color_ff7200));
            } else {
                holder.mBtn_Voucher.setBackgroundColor(mContext.getResources().getColor(R.color.color_ff7200));
                holder.mBtn_Voucher.setTextColor(mContext.getResources().getColor(R.color.color_white));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds one row's views and handles taps anywhere on the row's root view.
     */
    class MyReservationShoppingHolder  extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView mTv_TourName, mTv_TourDate, mTv_GoodsCnt, mTv_GoodsQty, mTv_GoodsPrice, mTv_RsvStatus, mTv_RsvNo;
        Button mBtn_Voucher;
        ImageView mIv_ProfileThumbnail;

        MyReservationShoppingHolder(View view) {
            super(view);

            mTv_TourName = view.findViewById(R.id.tv_my_reservation_shopping_tour_name);
            mTv_TourDate = view.findViewById(R.id.tv_my_reservation_shopping_tour_date);
            mTv_GoodsCnt = view.findViewById(R.id.tv_my_reservation_shopping_goods_cnt);
            mTv_GoodsQty = view.findViewById(R.id.tv_my_reservation_shopping_goods_qty);
            mTv_GoodsPrice = view.findViewById(R.id.tv_my_reservation_shopping_goods_price);
            mTv_RsvStatus = view.findViewById(R.id.tv_my_reservation_shopping_rsv_status);
            mTv_RsvNo = view.findViewById(R.id.tv_my_reservation_shopping_rsv_no);

            mBtn_Voucher = view.findViewById(R.id.btn_my_reservation_shopping_voucher);

            mIv_ProfileThumbnail = view.findViewById(R.id.iv_my_reservation_shopping_profile_thumbnail);
            // The thumbnail is hidden in every row this holder creates.
            mIv_ProfileThumbnail.setVisibility(View.GONE);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Looks up the tapped row's item by layout position, then starts RsvShoppingInfo with
            // that item's reservation number under "RSV_NO" and its getPoi_no value under "NO".
            mContext.startActivity(new Intent(mContext, RsvShoppingInfo.class)
                    .putExtra("RSV_NO", mList.get(getLayoutPosition()).getRsv_no())
                    .putExtra("NO", mList.get(getLayoutPosition()).getPoi_no()));
        }
    }
}
