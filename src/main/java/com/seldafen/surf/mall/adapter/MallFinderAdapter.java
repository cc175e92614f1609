/*
 * A RecyclerView adapter that binds CommShopListItem rows into a caller-chosen layout. Each row
 * shows a name, a local name, a shop count, a tip count and a logo. The holder constructor starts
 * each row with the select area shown and the delete area hidden. onBindViewHolder then reverses
 * this, so every bound row ends up showing the delete area.
 */
package com.seldafen.surf.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class MallFinderAdapter extends RecyclerView.Adapter<MallFinderAdapter.BrandListHolder>
{
    private Context mContext;

    /**
     * This is the layout resource inflated for each row, and it must contain every id the holder
     * looks up.
     */
    private int RES_ID_LAYOUT;
    private List<CommShopListItem> mList;

    private RequestManager mRequestManager;

    public MallFinderAdapter( Context context, int resId, ArrayList<CommShopListItem> list, RequestManager requestManager )
    {
        mContext = context;
        RES_ID_LAYOUT = resId;
        mList = list;
        mRequestManager = requestManager;
    }

    @Override
    public BrandListHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        View view = View.inflate( mContext, RES_ID_LAYOUT, null );
        return new BrandListHolder( view );
    }

    @Override
    public void onBindViewHolder( BrandListHolder holder, int position )
    {
        CommShopListItem item = mList.get( position );
        if( item != null )
        {
            // Both containers carry the row's position as a tag, so a click handler on them can
            // find the matching list item.
            holder.mLl_Select.setTag( position );
            holder.mLl_Delete.setTag( position );

            holder.mTv_Name.setText( item.getPoi_name() );
            holder.mTv_NameLocal.setText( item.getPoi_name_local() );
            // The shop count sits between two string resources with a space before the number,
            // e.g. shop_cnt "5" gives s3914 + " 5" + s6915.
            holder.mTv_ShopCnt.setText( mContext.getString( R.string.s3914 ) + " " + item.getShop_cnt() + mContext.getString( R.string.s6915 ) );

            // An empty tip count is shown as "0", so the label always has a number in it.
            String strTipCnt = item.getTip_cnt().length() > 0 ? item.getTip_cnt() : "0";
            holder.mTv_ShoppingTipNowCnt.setText( mContext.getString( R.string.s6913 ).concat( " " ).concat( strTipCnt ).concat( mContext.getString( R.string.s6743 ) ) );

            // The logo is only requested when the item has a file URL.
            if( !TextUtils.isEmpty( item.getFile_url() ) )
                mRequestManager.load( item.getFile_url() ).into( holder.mIv_Logo );

            // These lines override the holder's defaults on every bind, which leaves the select
            // area hidden and the delete area shown.
            holder.mLl_Select.setVisibility( View.GONE );
            holder.mLl_Delete.setVisibility( View.VISIBLE );
        }
    }

    @Override
    public int getItemCount()
    {
        return mList.size();
    }

    class BrandListHolder extends RecyclerView.ViewHolder
    {
        LinearLayout mLl_Select, mLl_Delete;
        TextView mTv_Name, mTv_NameLocal, mTv_ShopCnt, mTv_ShoppingTipNowCnt;
        CheckBox mCb_Select;
        ImageView mIv_Logo, mIv_Delete;

        private BrandListHolder( View itemView )
        {
            super( itemView );

            mLl_Select = (LinearLayout)itemView.findViewById( R.id.ll_brand_list_select );
            mLl_Delete = (LinearLayout)itemView.findViewById( R.id.ll_brand_list_delete );
            mTv_Name = (TextView)itemView.findViewById( R.id.tv_brand_list_name );
            mTv_NameLocal = (TextView)itemView.findViewById( R.id.tv_brand_list_name_local );
            mTv_ShopCnt = (TextView)itemView.findViewById( R.id.tv_brand_list_shop_cnt );
            mTv_ShoppingTipNowCnt = (TextView)itemView.findViewById( R.id.tv_brand_list_shopping_tip_now_cnt );
            mIv_Logo = (ImageView)itemView.findViewById( R.id.iv_brand_list_logo );
            mIv_Delete = (ImageView)itemView.findViewById( R.id.iv_brand_list_delete );
            mCb_Select = (CheckBox)itemView.findViewById( R.id.cb_brand_list_select );

            // These are the defaults for a newly inflated row. onBindViewHolder replaces them each
            // time the row is bound.
            mLl_Select.setVisibility( View.VISIBLE );
            mLl_Delete.setVisibility( View.GONE );
        }
    }
}
