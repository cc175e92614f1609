/*
 * Feeds a RecyclerView with tour rows built from a list of TourListItem, optionally followed by
 * one footer row that shows a progress bar. getItemCount adds one slot when the footer flag is on,
 * and getItemViewType marks the slot just past the last item as type 0. onCreateViewHolder then
 * builds either a tour holder or a footer holder from that type. onBindViewHolder fills only tour
 * holders, so the footer needs no data. The context passed in must also implement
 * OnFragmentClickListener because the constructor casts it, and hideFooter only clears the flag
 * without telling the RecyclerView.
 */
package com.seldafen.surf.tour.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.fragment.adapter.item.TourListItem;
import com.bumptech.glide.Glide;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MyFavorTourAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<TourListItem> mList;
    /**
     * When true, one extra footer slot sits after the last list item; hideFooter can turn it off
     * but nothing here turns it back on.
     */
    private boolean isShow_Footer;

    private OnFragmentClickListener mListener;

    public MyFavorTourAdapter(Context context, List<TourListItem> list, boolean isShow_Footer) {
        // An empty list is rejected with IllegalArgumentException, so at construction there is
        // always at least one tour row.
        if (list.size() == 0) throw new IllegalArgumentException("mList size must not be null");

        mContext = context;
        mList = list;
        // This cast throws ClassCastException when the context does not implement
        // OnFragmentClickListener, so the adapter must be built with such a context.
        mListener = (OnFragmentClickListener) mContext;

        this.isShow_Footer = isShow_Footer;
    }

    class MyFavorTourHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView mIv_Thumbnail;
        TextView mTv_Tour, mTv_CountryName, mTv_GoodsCount, mTv_FavorCnt, mTv_ReplyCnt, mTv_Keyword;
        public TextView mTv_Date;

        private ImageButton
                mIb_More,
                mIb_Favor;

        MyFavorTourHolder(View view) {
            super(view);
            // A click anywhere on the row only shows a short toast with the s725 string; the
            // holder does not report which item was clicked.
            view.setOnClickListener(this);

            mIv_Thumbnail = view.findViewById(R.id.iv_tour_list_thumbnail);
            mTv_Tour = view.findViewById(R.id.tv_tour_list_tour_name);
            mTv_CountryName = view.findViewById(R.id.tv_tour_list_city_name);
            mTv_Date = view.findViewById(R.id.tv_tour_list_tour_date);
            mTv_GoodsCount = view.findViewById(R.id.tv_tour_list_my_favor_goods_cnt);
            mTv_FavorCnt = view.findViewById(R.id.tv_tour_list_favor_cnt);
            mTv_ReplyCnt = view.findViewById(R.id.tv_tour_list_reply_cnt);
            mTv_Keyword = view.findViewById(R.id.tv_tour_list_tour_type);
            mIb_More = view.findViewById(R.id.ib_tour_list_more);
            mIb_Favor = view.findViewById(R.id.ib_tour_list_favor);

            // Every row built here hides the more button and shows the favorite button, whatever
            // the item data says.
            mIb_More.setVisibility(View.GONE);
            mIb_Favor.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            Toast.makeText(v.getContext(), mContext.getResources().getString(R.string.s725), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        // view type 1 is a tour row, 0 is the loading footer
        if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_tour_list, viewGroup, false);
            holder = new MyFavorTourHolder(view);
        } else {
            // View.inflate with a null parent does not apply the parent's layout params to the
            // footer root, unlike the tour row inflated above.
            View view = View.inflate(mContext, R.layout.custom_footer, null);
            holder = new ProgressViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders skip binding entirely, which also keeps mList.get from being called with
        // position == mList.size().
        if (holder instanceof MyFavorTourHolder) {
            TourListItem item = mList.get(position);
            MyFavorTourHolder myHolder = (MyFavorTourHolder) holder;

            // The thumbnail uses the photo URL when it is non-empty, otherwise a placeholder
            // chosen by sex_fm "M" or "F"; every case is cropped to a circle.
            if (!TextUtils.isEmpty(item.getPhoto())) {
                Glide.with(mContext).load(item.getPhoto()).transform(new CropCircleTransformation()).into(myHolder.mIv_Thumbnail);
            } else if (item.getSex_fm().equals("M")) {
                Glide.with(mContext).load(R.drawable.no_img_man).transform(new CropCircleTransformation()).into(myHolder.mIv_Thumbnail);
            } else if (item.getSex_fm().equals("F")) {
                Glide.with(mContext).load(R.drawable.no_img_girl).transform(new CropCircleTransformation()).into(myHolder.mIv_Thumbnail);
            }

            myHolder.mTv_Tour.setText(item.getNm_tour());
            // For example, user_id "traveler1", sex "M" and country_name "Japan" give
            // "traveler1(M) /Japan".
            myHolder.mTv_CountryName.setText(item.getUser_id() + "(" + item.getSex() + ")" + " /" + item.getCountry_name());
            myHolder.mTv_Date.setText(item.getSd_start() + " ~ " + item.getSd_end());
            myHolder.mTv_GoodsCount.setText(item.getQty_item());
            myHolder.mTv_FavorCnt.setText(item.getQty_favo());
            myHolder.mTv_ReplyCnt.setText(item.getQty_reply());
            myHolder.mTv_Keyword.setText(item.getNm_keyword());

            // Only the exact string "1" shows the selected favorite icon; any other value shows
            // the normal icon.
            if (item.getIs_favo().equals("1")) {
                myHolder.mIb_Favor.setBackgroundResource(R.drawable.favorites_icon_s);
            } else {
                myHolder.mIb_Favor.setBackgroundResource(R.drawable.favorites_icon_n);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With 5 items and the footer on, this returns 6 and position 5 becomes the footer.
        if (isShow_Footer) {
            return mList.size() + 1;
        }

        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The flag is checked first, so with the footer off every position, including
        // mList.size(), is treated as a tour row.
        if (isShow_Footer && isPositionFooter(position)) {
            return 0;
        }

        return 1;
    }

    private boolean isPositionFooter(int position) {
        // The footer position is the one right after the last item, e.g. 5 for a list of 5.
        return position == mList.size();
    }

    /**
     * Only the flag changes, and getItemCount and getItemViewType read it on the next layout pass,
     * so the caller has to notify the adapter for the footer row to disappear.
     */
    public void hideFooter() {
        isShow_Footer = false;
    }

    /**
     * Holds the footer's progress bar; the shown code never binds or changes it.
     */
    private class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        private ProgressViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.pb_footer);
        }
    }
}
