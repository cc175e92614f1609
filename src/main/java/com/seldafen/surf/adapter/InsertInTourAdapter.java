/*
 * Lists tours as rows of a caller-supplied layout, each showing the tour name, its start and end
 * dates, and a radio button. The radio state is computed on bind from the server flag is_reg and
 * the item's own select flag. Clicks are left to the row view, whose tag holds the position.
 */
package com.seldafen.surf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.fragment.adapter.item.TourListItem;

import java.util.ArrayList;

/**
 * 여행에 담기 팝업의 여행 목록.
 * 행(ll_tour_list)을 누르면 팝업의 onClickHandler 가 불린다 (레이아웃의 android:onClick, 태그 = 순번).
 * 이미 담긴 여행(is_reg "1")은 선택된 채로 고를 수 없다.
 */
public class InsertInTourAdapter extends RecyclerView.Adapter<InsertInTourAdapter.TourViewHolder> {
    private Context mContext;
    /**
     * Layout resource chosen by the caller; it must contain ll_tour_list, tv_tour_list_name and
     * rb_tour_list for the holder lookups to succeed.
     */
    private int RES_ID_LAYOUT;
    private ArrayList<TourListItem> mList;

    public InsertInTourAdapter(Context context, int layout, ArrayList<TourListItem> list) {
        mContext = context;
        RES_ID_LAYOUT = layout;
        mList = list;
    }

    /** @param tourNo 팝업을 연 여행, @param type 담을 것 (0 상품, 100 매장, 240 쿠폰) : 담긴 상태는 서버가 is_reg 로 준다 */
    public InsertInTourAdapter(Context context, int layout, ArrayList<TourListItem> list, String tourNo, int type) {
        this(context, layout, list);
    }

    @NonNull
    @Override
    public TourViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TourViewHolder(LayoutInflater.from(mContext).inflate(RES_ID_LAYOUT, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TourViewHolder holder, int position) {
        TourListItem item = mList.get(position);
        // is_reg must be exactly "1"; null, "0" or any other value counts as not yet added.
        boolean isReg = "1".equals(item.getIs_reg());

        holder.mLl_Tour.setTag(position);
        // Puts the name on the first line and "(start ~ end)" on the second, so a tour named A
        // running from S to E shows as A, then (S ~ E).
        holder.mTv_Name.setText(item.getNm_tour() + "\n(" + item.getSd_start() + " ~ " + item.getSd_end() + ")");
        // An added tour is shown checked and disabled regardless of its select flag. Otherwise the
        // select flag alone decides, so changing a row's selection means updating isSelect and
        // rebinding.
        holder.mRb_Tour.setChecked(isReg || item.isSelect());
        holder.mRb_Tour.setEnabled(!isReg);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class TourViewHolder extends RecyclerView.ViewHolder {
        View mLl_Tour;
        TextView mTv_Name;
        RadioButton mRb_Tour;

        TourViewHolder(View itemView) {
            super(itemView);
            mLl_Tour = itemView.findViewById(R.id.ll_tour_list);
            mTv_Name = itemView.findViewById(R.id.tv_tour_list_name);
            mRb_Tour = itemView.findViewById(R.id.rb_tour_list);
            // The radio button ignores taps, so it only mirrors the bound state and the row view
            // keeps handling the click.
            mRb_Tour.setClickable(false);
        }
    }
}
