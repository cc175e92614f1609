/*
 * Binds a list of CommShopListItem entries to row_must_eat rows. Each row shows the menu name and,
 * when a file URL is present, a thumbnail with rounded corners. Tapping a row opens
 * MustEatMenuList and passes that row's pick number and menu name. The adapter reads the list it
 * was given at bind time and at click time, so its item count follows that list.
 */
package com.seldafen.surf.gourmet.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.gourmet.MustEatMenuList;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.util.helper.MarginHelper;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MustEatListAdapter extends RecyclerView.Adapter<MustEatListAdapter.MustEatViewHolder> {

    private Context mContext;
    private ArrayList<CommShopListItem> mList;

    public MustEatListAdapter(Context context, ArrayList<CommShopListItem> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public MustEatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout attributes on the row's root are not applied.
        View view = View.inflate(mContext, R.layout.row_must_eat, null);
        return new MustEatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MustEatViewHolder holder, int position) {
        CommShopListItem item = mList.get(position);

        if (item != null) {

            // Cleared on every bind so that a recycled row carries no right margin.
            MarginHelper.setRightMargin(holder.mLl_Main, 0);

            holder.mTv_Name.setText(item.getMenu_name());

            if (!TextUtils.isEmpty(item.getFile_url())) {
                // A corner radius of 8 with a margin of 0, applied to all four corners.
                Glide.with(mContext)
                        .load(item.getFile_url())
                        .transform(new RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL))
                        .into(holder.mIv_Thumbnail);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }



    /**
     * A non-static inner class, so the click handler can reach the adapter's context and list.
     */
    class MustEatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout mLl_Main;
        TextView mTv_Name;
        ImageView mIv_Thumbnail;

        private MustEatViewHolder(View itemView) {
            super(itemView);
            mLl_Main = (LinearLayout) itemView.findViewById(R.id.ll_must_eat_main);
            mTv_Name = (TextView) itemView.findViewById(R.id.tv_must_eat_name);
            mIv_Thumbnail = (ImageView) itemView.findViewById(R.id.iv_must_eat);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent it = new Intent(mContext, MustEatMenuList.class);
            // getLayoutPosition gives the row's current position, and that position is used to
            // read the tapped item from the list when the click happens.
            it.putExtra("PICK_NO", mList.get(getLayoutPosition()).getPick_no());
            it.putExtra("NAME", mList.get(getLayoutPosition()).getMenu_name());
            mContext.startActivity(it);
        }
    }
}
