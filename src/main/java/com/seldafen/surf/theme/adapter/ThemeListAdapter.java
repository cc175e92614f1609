/*
 * Binds theme items to RecyclerView rows and opens ThemeGourmetList for a tapped theme.
 * onCreateViewHolder inflates the given layout for each row. ThemeListHolder looks up its views
 * once and registers itself as the row's click listener. onBindViewHolder fills the name,
 * description and thumbnail from the item at that position. The adapter keeps the list it is
 * given, so that list drives both getItemCount and the lookup on click.
 */
package com.seldafen.surf.theme.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.fragment.adapter.item.ThemeListItem;
import com.seldafen.surf.theme.ThemeGourmetList;
import com.bumptech.glide.Glide;

import java.util.List;

public class ThemeListAdapter extends RecyclerView.Adapter<ThemeListAdapter.ThemeListHolder> {

    private Context mContext;
    private int RES_ID_LAYOUT;
    private List<ThemeListItem> mList;

    public ThemeListAdapter(Context context, int resId_layout, List<ThemeListItem> list) {
        mContext = context;
        RES_ID_LAYOUT = resId_layout;
        mList = list;
    }

    @Override
    public ThemeListAdapter.ThemeListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null parent returns a view without the RecyclerView's layout params.
        // The width and height set on the row layout's root in XML are therefore not applied as
        // they would be with a parent.
        View view = View.inflate(mContext, RES_ID_LAYOUT, null);
        return new ThemeListAdapter.ThemeListHolder(view);
    }

    @Override
    public void onBindViewHolder(ThemeListAdapter.ThemeListHolder holder, final int position) {
        ThemeListItem item = mList.get(position);
        if (item != null) {
            holder.mTv_Name.setText(item.getTheme_name());
            // A null or empty description hides the view. The else branch makes it visible again
            // because a holder is reused for other positions.
            if (TextUtils.isEmpty(item.getDesc())) holder.mTv_Desc.setVisibility(View.GONE);
            else {
                holder.mTv_Desc.setVisibility(View.VISIBLE);
                holder.mTv_Desc.setText(item.getDesc());
            }

            // The shop count view is hidden for every row.
            holder.mTv_ShopCnt.setVisibility(View.GONE);

            // Glide loads the thumbnail into the row only when the item has a non-empty URL.
            if (!TextUtils.isEmpty(item.getFile_url()))
                Glide.with(mContext).load(item.getFile_url()).into(holder.mIv_Thumbnail);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ThemeListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTv_Name, mTv_Desc, mTv_ShopCnt, mTv_TipCnt;
        ImageView mIv_Thumbnail;

        private ThemeListHolder(View itemView) {
            super(itemView);
            mTv_Name = (TextView)itemView.findViewById(R.id.tv_theme_list_name);
            mTv_Desc = (TextView)itemView.findViewById(R.id.tv_theme_list_desc);
            mTv_ShopCnt = (TextView)itemView.findViewById(R.id.tv_theme_list_shop_cnt);
            mTv_TipCnt = (TextView)itemView.findViewById(R.id.tv_theme_list_tip_cnt);
            mIv_Thumbnail = (ImageView)itemView.findViewById(R.id.iv_theme_list_thumbnail);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, ThemeGourmetList.class);
            // getLayoutPosition gives the position shown on screen, which is used to read the
            // tapped item's number and name.
            intent.putExtra("THEME_NO", mList.get(getLayoutPosition()).getTheme_no());
            intent.putExtra("THEME_NAME", mList.get(getLayoutPosition()).getTheme_name());
            // FLAG_ACTIVITY_CLEAR_TOP makes Android close the activities above an existing
            // ThemeGourmetList in the task, rather than stacking a new one on top of them.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // ThemeList passes itself, an Activity, as the context, so the activity starts without
            // needing FLAG_ACTIVITY_NEW_TASK.
            mContext.startActivity(intent);
        }

    }
}
