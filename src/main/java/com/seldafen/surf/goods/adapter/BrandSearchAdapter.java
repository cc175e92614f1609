/*
 * Binds brand names to RecyclerView rows that each carry a radio button. Each bind stores the
 * row's position as the tag of its clickable layout. A click reads that tag back, clears the
 * select flag on every CommItem, sets it on the clicked one and redraws the whole list, so the
 * radio states follow the flags and a click leaves exactly one brand selected. The adapter keeps
 * the caller's list reference, so these flags change the caller's items too.
 */
package com.seldafen.surf.goods.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;

import java.util.List;

public class BrandSearchAdapter extends RecyclerView.Adapter<BrandSearchAdapter.BrandSearchViewHolder> {

    private Context mContext;
    private List<CommItem> mList;

    public BrandSearchAdapter(Context context, List<CommItem> arr) {

        mContext = context;
        mList = arr;

    }

    @Override
    public BrandSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.row_brand_search, parent, false);
        BrandSearchViewHolder brandSearchViewHolder = new BrandSearchViewHolder(view);

        return brandSearchViewHolder;
    }

    @Override
    public void onBindViewHolder(BrandSearchViewHolder holder, int position) {


        CommItem item = mList.get(position);

        // The tag is reset on every bind because recycled holders move to new positions; a stale
        // tag would select the wrong item.
        holder.mLl_BrandSearch.setTag(position);

        holder.mTv_BrandSearch.setText(item.getName());

        if(item.isSelect()) {
            holder.mRb_BrandSearch.setChecked(true);
        } else {
            holder.mRb_BrandSearch.setChecked(false);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class BrandSearchViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mLl_BrandSearch;
        public RadioButton mRb_BrandSearch;
        public TextView mTv_BrandSearch;

        public BrandSearchViewHolder(View itemView) {
            super(itemView);

            mLl_BrandSearch = (LinearLayout) itemView.findViewById(R.id.ll_brand_search);
            mRb_BrandSearch = (RadioButton) itemView.findViewById(R.id.rb_brand_search);
            mTv_BrandSearch = (TextView) itemView.findViewById(R.id.tv_brand_search_name);

            mLl_BrandSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int value = (int) v.getTag();

                    setRbSelect(value);

                    notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * With five items and a click on position 2, all five flags are set false, then item 2 is set
     * true.
     */
    private void setRbSelect(int value) {

        for(int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(false);
        }

        mList.get(value).setSelect(true);

    }

}
