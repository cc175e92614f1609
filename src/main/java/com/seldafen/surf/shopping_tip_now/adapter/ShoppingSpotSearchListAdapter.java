/*
 * Renders shop search results grouped by category. Each list item is one section holding its
 * shops, and a section header appears only when its category number differs from the previous
 * item's. For every bound section, one child row per shop is inflated into the holder's container
 * and tagged with "section@@shop" indices. A tap parses the tag and passes both indices to the
 * OnFragmentClickListener that the constructor casts from the Context.
 */
package com.seldafen.surf.shopping_tip_now.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shopping_tip_now.adapter.item.SectionShopListItem;

import java.util.ArrayList;

public class ShoppingSpotSearchListAdapter extends RecyclerView.Adapter<ShoppingSpotSearchListAdapter.ShopListHolder> {

    private int                         RES_ID_LAYOUT;
    private Context                     mContext;
    private ArrayList<SectionShopListItem> mList;
    private OnFragmentClickListener     mListener;

    public ShoppingSpotSearchListAdapter(Context context, int item_layout_id, ArrayList<SectionShopListItem> list) {
        this.mContext = context;
        this.RES_ID_LAYOUT = item_layout_id;
        this.mList = list;

        // The Context must implement OnFragmentClickListener or this cast throws
        // ClassCastException.
        mListener = (OnFragmentClickListener) this.mContext;
    }

    @Override
    public ShopListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(this.mContext, RES_ID_LAYOUT,null);
        return new ShopListHolder(view);
    }

    @Override
    public void onBindViewHolder(ShopListHolder holder, final int position) {
        SectionShopListItem item = mList.get(position);
        if( item != null ) {

            // The first item has nothing before it, so it always shows its header.
            if( position == 0 ) {
                holder.mLl_Section.setVisibility(View.VISIBLE);
                holder.mTv_SectionName.setText(item.getCategory_md_name());
            } else {
                // Headers stay grouped only when the list is ordered by category: for categories
                // A, A, B the headers show at positions 0 and 2 only. getCategory_md_no must not
                // be null, since equals is called on it.
                SectionShopListItem beforeItem = mList.get(position-1);
                if( item.getCategory_md_no().equals(beforeItem.getCategory_md_no()) ) {
                    // Both branches set visibility because holders are recycled and may carry the
                    // other state.
                    holder.mLl_Section.setVisibility(View.GONE);
                } else {
                    holder.mLl_Section.setVisibility(View.VISIBLE);
                    holder.mTv_SectionName.setText(item.getCategory_md_name());
                }
            }

            // Clears shop rows left by a previous bind of this recycled holder; without it rows
            // would pile up across binds.
            holder.mLl_ShopAdd.removeAllViews();

            for( int i = 0; i < item.getArrShop().size(); ++i ) {
                // New child views are inflated on every bind; none are reused between binds.
                View view = View.inflate(mContext, R.layout.row_shopping_spot_search_list, null);
                holder.mLl_ShopAdd.addView(view);

                View    mViewLine = view.findViewById(R.id.view_shopping_spot_search_list_line);
                TextView mTv_Name       = (TextView)view.findViewById(R.id.tv_shopping_spot_search_list_name);
                TextView mTv_Distance   = (TextView)view.findViewById(R.id.tv_shopping_spot_search_list_distance);

                // tag holds "section@@shop" indices for the click callback
                view.setTag(position+"@@"+i);
                // The tag and click listener are set before this null check, so a null shop still
                // gets a clickable, empty row carrying its indices.
                final CommShopListItem shopItem = item.getArrShop().get(i);
                if( shopItem != null ) {

                    // The divider is hidden under the last shop only: with 3 shops, i == 2 hides
                    // it and i == 0 and 1 show it.
                    if( i == (item.getArrShop().size()-1) ) {
                        mViewLine.setVisibility(View.GONE);
                    } else {
                        mViewLine.setVisibility(View.VISIBLE);
                    }

                    // The name is parsed as HTML, so markup in it is rendered instead of shown as
                    // text.
                    mTv_Name.setText(Html.fromHtml(shopItem.getPoi_name()));
                    mTv_Distance.setText(shopItem.getDistance());
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag is read from the clicked view at tap time, so it holds the
                        // indices from that view's bind.
                        String strTag = (String)view.getTag();

                        if( strTag.contains("@@") ) {
                            // For the tag "3@@1" this gives section 3 and shop 1.
                            String[] token = strTag.split("@@");
                            int nFirst = Integer.parseInt(token[0]);
                            int nSecond = Integer.parseInt(token[1]);
                            mListener.onFragmentClick(nFirst, nSecond);
                        }
                    }
                });

            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The holder has no click handling of its own; taps are handled by the child shop rows added
     * in onBindViewHolder.
     */
    class ShopListHolder extends RecyclerView.ViewHolder  {

        LinearLayout    mLl_Section, mLl_ShopAdd;
        TextView        mTv_SectionName;

        ShopListHolder(View itemView) {
            super(itemView);
            mLl_Section         = (LinearLayout) itemView.findViewById(R.id.ll_shopping_spot_search_section);
            mLl_ShopAdd         = (LinearLayout) itemView.findViewById(R.id.ll_shopping_spot_search_section_shop_add);
            mTv_SectionName     = (TextView)itemView.findViewById(R.id.tv_shopping_spot_search_section_name);
        }
    }
}
