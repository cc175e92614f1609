/*
 * Binds shopping tip posts to RecyclerView rows that show the comment, an "area/shop" label and a
 * thumbnail of the first attached file. Images are loaded with Glide using the adapter's Context.
 * The row layout comes from the caller and must contain the ids looked up in the holder.
 */
package com.seldafen.surf.shopping_tip_now.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.shopping_tip_now.adapter.item.ShoppingTipNowItem;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 포토토크 어댑터
 */
public class ShoppingTipNowAdapter extends RecyclerView.Adapter<ShoppingTipNowAdapter.ShoppingTipNowHolder> {

    private Context mContext;
    private int     RES_Id_LAYOUT;
    private ArrayList<ShoppingTipNowItem> mList;

    public ShoppingTipNowAdapter(Context context, int item_layout_id, ArrayList<ShoppingTipNowItem> mList) {
        mContext = context;
        this.RES_Id_LAYOUT = item_layout_id;
        this.mList = mList;
    }

    @Override
    public ShoppingTipNowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so RecyclerView supplies default layout params for the row.
        View view = View.inflate(mContext, RES_Id_LAYOUT,null);
        return new ShoppingTipNowHolder(view);
    }

    @Override
    public void onBindViewHolder(ShoppingTipNowHolder holder, int position) {
        ShoppingTipNowItem item = mList.get(position);
        // A null entry skips binding, so a recycled row keeps its previous content.
        if( item != null ) {
            holder.mTv_Comment.setText(item.getComment());
            // Joined with "/", for example "X/Y"; a null part appears as the text "null" through
            // string concatenation.
            holder.mTv_Area.setText(item.getDe_name()+"/"+item.getPoi_name());

            // A load starts only when the file list is non-empty and its first URL is non-empty;
            // otherwise no request is made, and a recycled ImageView may keep an earlier image.
            if( !TypeHelper.isNullOrEmpty(item.getFile_url()) && !TextUtils.isEmpty(item.getFile_url().get(0).getFile_url())) {
                Glide.with(mContext).load(item.getFile_url().get(0).getFile_url()).into(holder.mIv_Thumbnail);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ShoppingTipNowHolder extends RecyclerView.ViewHolder {

        TextView        mTv_Comment, mTv_Area, mTv_Date;
        ImageView       mIv_Thumbnail;

        ShoppingTipNowHolder(View itemView) {
            super(itemView);
            mTv_Comment     = (TextView)itemView.findViewById(R.id.tv_shopping_tip_now_comment);
            mTv_Area        = (TextView)itemView.findViewById(R.id.tv_shopping_tip_now_area);
            mTv_Date        = (TextView)itemView.findViewById(R.id.tv_shopping_tip_now_reg_date);
            mIv_Thumbnail   = (ImageView)itemView.findViewById(R.id.iv_shopping_tip_now_thumbnail);
        }
    }
  }
