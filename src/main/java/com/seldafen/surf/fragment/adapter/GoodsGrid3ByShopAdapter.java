/*
 * Shows a grid of goods thumbnails only, binding each GoodsItem's image through Glide. Tapping a
 * cell opens ShopListByGoods with the goods number and a region number. The constructor used
 * decides the region: one takes a RequestManager and leaves the region null, and the other takes
 * the region and builds its own RequestManager from the context.
 */
package com.seldafen.surf.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.shop.ShopListByGoods;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

/**
 * 상품검색 3 어댑터
 */
public class GoodsGrid3ByShopAdapter extends RecyclerView.Adapter<GoodsGrid3ByShopAdapter.GoodsGrid3ViewHolder>  {

    private Context mContext;
    private int layoutResId;
    private ArrayList<GoodsItem> mList;
    private RequestManager mRequestManager;
    /**
     * Only the second constructor sets this; after the first constructor it stays null, and the
     * "REGION_NO" extra is then sent as null.
     */
    private String strRegionNo;

    public GoodsGrid3ByShopAdapter(Context context, int layoutResId, ArrayList<GoodsItem> list, RequestManager glide) {
        this.mContext = context;
        this.layoutResId = layoutResId;
        this.mList = list;
        this.mRequestManager = glide;
    }

    public GoodsGrid3ByShopAdapter(Context mContext, int layoutResId, ArrayList<GoodsItem> list, String strRegionNo) {
        this.mContext = mContext;
        this.layoutResId = layoutResId;
        this.mList = list;
        this.strRegionNo = strRegionNo;
        // Glide.with ties the image requests to the lifecycle of the given context.
        this.mRequestManager = Glide.with(mContext);
    }

    @Override
    public GoodsGrid3ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = View.inflate(mContext, layoutResId, null);
        GoodsGrid3ViewHolder holder = new GoodsGrid3ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(GoodsGrid3ViewHolder holder, int position) {

        GoodsItem item = mList.get(position);

        // A null item, or one with no thumbnail URL, takes the clearing branch, so a recycled cell
        // does not keep another item's image.
        if( item != null && !TextUtils.isEmpty(item.getThumb_url()) ) {
            mRequestManager.load(item.getThumb_url()).into(holder.mIv_Thumbnail);
        } else {
            mRequestManager.clear(holder.mIv_Thumbnail);
            holder.mIv_Thumbnail.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds only the thumbnail view, and the whole cell is the tap target.
     */
    class GoodsGrid3ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView mIv_Thumbnail;


        GoodsGrid3ViewHolder(View coachableView) {
            super(coachableView);

            // 이미지뷰
            mIv_Thumbnail = coachableView.findViewById(R.id.iv_goods_grid_thumbnail);


            // 리스너 셋
            coachableView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // 항목을 눌렀을 경우 판매 점포 목록으로 이동

            Intent intent2 = new Intent(mContext, ShopListByGoods.class);
            // The item is read at the tap's layout position, not the bound position, so the extras
            // match what the cell shows after any rebinding.
            intent2.putExtra("NO", mList.get(getLayoutPosition()).getGoods_no());
            intent2.putExtra("REGION_NO", strRegionNo);
            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent2);
        }
    }
}
