/*
 * Shows brand search results as one-line rows, rendering each brand name as HTML. A tap opens that
 * brand's shop list, passing its brand number. The holder reads the list at its layout position
 * when clicked, so the list must still match the rows on screen.
 */
package com.seldafen.surf.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.brand.BrandShopList;
import com.seldafen.surf.brand.adapter.item.BrandListItem;

import java.util.ArrayList;

public class SearchBrandListAdapter extends RecyclerView.Adapter<SearchBrandListAdapter.ShopSearchListHolder>{

    private Context mContext;
    private ArrayList<BrandListItem> mList;

    public SearchBrandListAdapter(Context context, ArrayList<BrandListItem> list){
        mContext = context;
        mList = list;
    }

    @Override
    public ShopSearchListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.row_list, null);
        // Inflating with a null parent drops the root's layout params, so they are set here
        // explicitly. MATCH_PARENT width makes each row span the list.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ShopSearchListHolder(view);
    }

    @Override
    public void onBindViewHolder(ShopSearchListHolder holder, int position) {
        BrandListItem item = mList.get(position);

        if(item!=null){
            // Html.fromHtml renders any markup in the name as formatting and decodes character
            // entities.
            holder.mTv_Name.setText(Html.fromHtml(item.getBrand_name()));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ShopSearchListHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        LinearLayout mLl_Line;
        TextView mTv_Name;


        ShopSearchListHolder(View itemView) {
            super(itemView);
            mLl_Line = itemView.findViewById(R.id.ll_list_line);
            mTv_Name = itemView.findViewById(R.id.tv_list_name);

            // The separator is made visible in every row, whatever the layout's default.
            mLl_Line.setVisibility(View.VISIBLE);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, BrandShopList.class);
            // Only the brand number is passed under NO; unlike RecommendBrandAdapter, no
            // BRAND_ITEM extra is sent.
            intent.putExtra("NO", mList.get(getLayoutPosition()).getBrand_no());
            mContext.startActivity(intent);
        }
    }
}
