/*
 * Feeds shop rows to an ArrayAdapter-backed list, inflating the layout id the caller supplies and
 * caching view lookups in a ViewHolder stored as each row's tag. Each row shows the shop name
 * rendered from HTML and a thumbnail loaded with Glide.
 */
package com.seldafen.surf.shop.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldafen.surf.R;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.bumptech.glide.Glide;

import java.util.List;

public class ShopListAdapter extends ArrayAdapter<CommShopListItem>
{
    private Context mContext;
    private int RES_ID_LAYOUT;
    private List<CommShopListItem> mList;

    /**
     * Reassigned on every getView call for whichever row is being built, so it carries no per-row
     * state between calls.
     */
    private ViewHolder mHolder;

    public ShopListAdapter(Context pContext, int pResource, List<CommShopListItem> pList)
    {
        super(pContext, pResource, pList);

        mContext = pContext;
        RES_ID_LAYOUT = pResource;
        mList = pList;
    }

    @Override
    public int getCount()
    {
        return mList.size();
    }

    @Override
    public View getView(int pPosition, View pView, ViewGroup pParent)
    {
        // Only a new row inflates and looks up its views; a recycled row gets its holder back from
        // the tag, which is why the setTag below is needed.
        if (pView == null)
        {
            pView = View.inflate(mContext, RES_ID_LAYOUT, null);

            mHolder = new ViewHolder();

            mHolder.mTv_ShopName = pView.findViewById(R.id.tv_shop_list_shopname);
            mHolder.mTv_Category = pView.findViewById(R.id.tv_shop_list_category);
            mHolder.mIv_Thumbnail = pView.findViewById(R.id.iv_shop_list_thumbnail);

            pView.setTag(mHolder);
        }
        else
        {
            mHolder = (ViewHolder) pView.getTag();
        }

        CommShopListItem mItem = mList.get(pPosition);

        if(mItem != null)
        {

            // Html.fromHtml renders markup and entities in the name instead of showing them as
            // literal text.
            mHolder.mTv_ShopName.setText(Html.fromHtml(mItem.getPoi_name()));

            Glide.with(mContext).load(mItem.getFile_url()).into(mHolder.mIv_Thumbnail);
        }

        return pView;
    }

    class ViewHolder
    {
        TextView mTv_ShopName, mTv_Category;
        ImageView mIv_Thumbnail;
    }
}
