/*
 * A RecyclerView adapter that shows each IconListItem as a name and an icon, loading the icon
 * through the Glide RequestManager it is given. Every row but the last draws a separator line
 * beneath it.
 */
package com.seldafen.surf.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.mall.adapter.item.IconListItem;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class EquipPopupAdapter extends RecyclerView.Adapter<EquipPopupAdapter.EquipPopupHolder>
{
    private Context mContext;

    private ArrayList<IconListItem> mList;

    private RequestManager mRequestManager;

    public EquipPopupAdapter( Context context, ArrayList<IconListItem> list, RequestManager requestManager )
    {
        mContext = context;
        mList = list;
        mRequestManager = requestManager;
    }

    @Override
    public EquipPopupHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        // The row is inflated without a parent, so the layout parameters of the row XML's root are
        // not applied.
        View view = View.inflate( mContext, R.layout.row_equip_list2, null );
        return new EquipPopupHolder( view );
    }

    @Override
    public void onBindViewHolder( EquipPopupHolder holder, int position )
    {
        IconListItem item = mList.get( position );
        if( item != null )
        {
            holder.mTv_Name.setText( item.getName() );
            mRequestManager.load( item.getIcon() ).into( holder.mIv_Icon );

            // Only the final row hides its separator. For example, with 3 items the row at
            // position 2 hides it and positions 0 and 1 show it. Both branches are set because
            // recycled holders keep their earlier visibility.
            if( position == mList.size() - 1 )
                holder.mView_Line.setVisibility( View.GONE );
            else
                holder.mView_Line.setVisibility( View.VISIBLE );
        }
    }

    @Override
    public int getItemCount()
    {
        // The list passed to the constructor must be non-null, because its size is the item count.
        return mList.size();
    }

    /**
     * Holds the row's views, which are looked up once when the row is inflated and reused on each
     * bind.
     */
    class EquipPopupHolder extends RecyclerView.ViewHolder
    {
        View mView_Line;

        TextView mTv_Name;
        ImageView mIv_Icon;

        EquipPopupHolder( View itemView )
        {
            super( itemView );
            mView_Line = itemView.findViewById( R.id.view_line );
            mTv_Name = (TextView)itemView.findViewById( R.id.tv_equip_list_name_1 );
            mIv_Icon = (ImageView)itemView.findViewById( R.id.iv_equip_list_icon_1 );
        }
    }
}
