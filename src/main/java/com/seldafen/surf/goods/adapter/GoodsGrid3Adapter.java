/*
 * Binds GoodsItem records to image-only RecyclerView cells, each showing just a thumbnail plus a
 * bottom line on the final three positions. It takes the same two constructor forms as the other
 * goods adapters: one with a pick number that is forwarded to ShopListByGoods, and one with a flag
 * that decides whether cells take taps. Each holder finds its two views once. When taps are
 * enabled, tapping a cell opens ShopListByGoods for that cell's goods number.
 */
package com.seldafen.surf.goods.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.shop.ShopListByGoods;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class GoodsGrid3Adapter extends RecyclerView.Adapter<GoodsGrid3Adapter.GoodsGrid3ViewHolder> {
    private Context mContext;
    private int RES_ID_LAYOUT = 0;
    private ArrayList<GoodsItem> mList;
    /**
     * This is null when the boolean constructor is used.
     */
    private String strPickNo;
    private boolean isClick = true;
    private RequestManager mRequestManager;

    public GoodsGrid3Adapter(Context context, int resource, ArrayList<GoodsItem> list, String pick_no, RequestManager requestManager) {
        mContext = context;
        RES_ID_LAYOUT = resource;
        mList = list;
        strPickNo = pick_no;
        mRequestManager = requestManager;
    }

    public GoodsGrid3Adapter(Context context, int resource, ArrayList<GoodsItem> list, boolean isClick, RequestManager requestManager) {
        mContext = context;
        RES_ID_LAYOUT = resource;
        mList = list;
        this.isClick = isClick;
        mRequestManager = requestManager;
    }

    @NonNull
    @Override
    public GoodsGrid3Adapter.GoodsGrid3ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(mContext).inflate(RES_ID_LAYOUT, null);
        return new GoodsGrid3ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsGrid3Adapter.GoodsGrid3ViewHolder holder, final int position) {
        GoodsItem item = mList.get(position);

        if(item != null) {
            // An empty URL clears any pending Glide request on this reused view, so an earlier
            // cell's image cannot appear in it, and then empties the drawable.
            if (!TextUtils.isEmpty(item.getThumb_url())) {
                mRequestManager
                        .load(item.getThumb_url())
                        .into(holder.mIv_Thumbnail);
            } else {
                mRequestManager.clear(holder.mIv_Thumbnail);
                holder.mIv_Thumbnail.setImageDrawable(null);
            }

            // The last three positions show the line. With 7 items that is positions 4, 5 and 6.
            // With 2 items, size minus three is -1, so both 0 and 1 show it.
            if (position == mList.size() - 1 || position == mList.size() - 2 || position == mList.size() - 3) {
                holder.mView_BottomLine.setVisibility(View.VISIBLE);
            } else {
                holder.mView_BottomLine.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class GoodsGrid3ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View mView_BottomLine;
        private ImageView mIv_Thumbnail;

        private GoodsGrid3ViewHolder(@NonNull View itemView) {
            super(itemView);

            mView_BottomLine = itemView.findViewById(R.id.view_goods_grid_bottom_line);
            mIv_Thumbnail = itemView.findViewById(R.id.iv_goods_grid_thumbnail);

            // When taps are off the cell simply gets no listener, since this layout has no buttons
            // to hide.
            if(isClick) {
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mContext, ShopListByGoods.class);
            // Sends the goods number of the item at the holder's latest layout position. PICK_NO
            // is null when the boolean constructor was used.
            intent.putExtra("NO", mList.get(getLayoutPosition()).getGoods_no());
            intent.putExtra("PICK_NO", strPickNo);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
        }
    }
}
