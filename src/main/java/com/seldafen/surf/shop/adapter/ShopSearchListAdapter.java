/*
 * Shows shop search results in a RecyclerView as one text row per shop, with the name rendered
 * from HTML. Tapping a row opens one of two shop detail screens, chosen by the row's
 * recommendation flag, and passes the shop's poi number under the extra key NO.
 */
package com.seldafen.surf.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.shop.RecommendShopInfo;
import com.seldafen.surf.shop.ShopInfo;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;

import java.util.ArrayList;

public class ShopSearchListAdapter extends RecyclerView.Adapter<ShopSearchListAdapter.ShopSearchListHolder>
{
    private Context mContext;
    private ArrayList<CommShopListItem> mList;

    //constructor
    public ShopSearchListAdapter(Context pContext, ArrayList<CommShopListItem> pList)
    {
        this.mContext = pContext;
        this.mList = pList;
    }

    @NonNull
    @Override
    public ShopSearchListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        // Every row uses the same layout, so the view type argument is not consulted.
        View mView = View.inflate(mContext, R.layout.row_list, null);
        return new ShopSearchListHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopSearchListHolder holder, int i)
    {
        CommShopListItem mItem = mList.get(i);

        if(mItem != null)
        {
            // Only the name changes per row; the divider's visibility is set once when the holder
            // is built.
            holder.mTv_Name.setText(Html.fromHtml(mItem.getPoi_name()));
        }
    }

    @Override
    public int getItemCount()
    {
        return mList.size();
    }

    class ShopSearchListHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView mTv_Name;
        LinearLayout mLl_Line;

        ShopSearchListHolder(@NonNull View itemView)
        {
            super(itemView);

            mLl_Line = itemView.findViewById(R.id.ll_list_line);
            mTv_Name = itemView.findViewById(R.id.tv_list_name);

            mLl_Line.setVisibility(View.VISIBLE);

            // The whole row is clickable, with the holder itself acting as the listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // A flag of exactly "1" opens RecommendShopInfo and any other value opens ShopInfo,
            // e.g. flag "1" with poi number 42 starts RecommendShopInfo carrying NO=42;
            // getRecomm_yn must be non-null or equals throws.
            if (mList.get(getLayoutPosition()).getRecomm_yn().equals("1"))
            {
                Intent intent = new Intent(mContext, RecommendShopInfo.class);
                intent.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
                mContext.startActivity(intent);
            }
            else
            {
                Intent intent = new Intent(mContext, ShopInfo.class);
                intent.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
                mContext.startActivity(intent);
            }
        }
    }
}
