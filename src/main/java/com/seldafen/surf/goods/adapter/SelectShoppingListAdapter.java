/*
 * Shows goods rows with a radio button and lets the user pick exactly one of them. A row tap
 * clears the selection flag on every item, sets it on the tapped one, and rebinds the whole list
 * so each radio button reflects its item's flag. The choice is then reported to the hosting
 * Context, which must implement OnFragmentClickListener. It receives the chosen goods number and
 * name.
 */
package com.seldafen.surf.goods.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class SelectShoppingListAdapter extends RecyclerView.Adapter<SelectShoppingListAdapter.ShoppingListAdapterHolder> {

    private Context mContext;
    private ArrayList<GoodsItem> mList;
    /**
     * Set by casting the Context passed to the constructor; a Context that does not implement
     * OnFragmentClickListener makes the constructor throw ClassCastException.
     */
    private OnFragmentClickListener mListener;
    private RequestManager mRequestManager;


    public SelectShoppingListAdapter(Context context, ArrayList<GoodsItem> mList, RequestManager requestManager) {
        this.mContext = context;
        this.mList = mList;
        this.mListener = (OnFragmentClickListener) mContext;
        mRequestManager = requestManager;
    }


    @Override
    public ShoppingListAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout_* attributes are not applied as
        // RecyclerView layout params.
        View view = View.inflate(mContext, R.layout.row_select_shopping_list, null);
        return new SelectShoppingListAdapter.ShoppingListAdapterHolder(view);
    }


    @Override
    public void onBindViewHolder(ShoppingListAdapterHolder holder, int position) {

        GoodsItem item = mList.get(position);

        if (item != null) {
            holder.mTv_Name.setText(item.getGoods_name());

            // The local name is hidden when it is empty or exactly "[] " (with a trailing space);
            // any other value is shown.
            if (item.getGoods_name_local().equals("[] ") || item.getGoods_name_local().length() == 0) {
                holder.mTv_NameLocal.setVisibility(View.GONE);
            } else {
                holder.mTv_NameLocal.setVisibility(View.VISIBLE);
                holder.mTv_NameLocal.setText(item.getGoods_name_local());
            }

            holder.mTv_Category.setText(item.getItem_cate_md_name());

            // The radio state comes only from the item's select flag, so a recycled holder always
            // shows its current item's choice.
            if (item.isSelect()) {
                holder.mRb_Select.setChecked(true);
            } else {
                holder.mRb_Select.setChecked(false);
            }

            if (!TextUtils.isEmpty(item.getThumb_url())) {
                mRequestManager
                        .load(item.getThumb_url())
                        .into(holder.mIv_Thumbnail);
            } else {
                // Cancels any pending Glide load so the previous row's image cannot land in a
                // reused holder.
                mRequestManager.clear(holder.mIv_Thumbnail);
                holder.mIv_Thumbnail.setImageDrawable(null);
            }
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    class ShoppingListAdapterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout mLl_Select;
        private TextView mTv_Name, mTv_NameLocal, mTv_Category;
        private ImageView mIv_Thumbnail;
        private RadioButton mRb_Select;


        ShoppingListAdapterHolder(final View itemView) {
            super(itemView);

            mLl_Select = (LinearLayout) itemView.findViewById(R.id.ll_select_shopping_list_select);
            mIv_Thumbnail = (ImageView) itemView.findViewById(R.id.iv_select_shopping_list_thumbnail);
            mTv_Name = (TextView) itemView.findViewById(R.id.tv_select_shopping_list_name);
            mTv_NameLocal = (TextView) itemView.findViewById(R.id.tv_select_shopping_list_name_local);
            mTv_Category = (TextView) itemView.findViewById(R.id.tv_select_shopping_list_category);
            mRb_Select = (RadioButton) itemView.findViewById(R.id.rb_select_shopping_list);

            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {

            // Clears every item first, which keeps at most one item selected. For example, tapping
            // row 2 of 4 leaves rows 0, 1 and 3 false and row 2 true.
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelect(false);
            }

            mList.get(getLayoutPosition()).setSelect(true);

            // A full rebind is needed because the previously checked row may be anywhere in the
            // list, not only at this position.
            notifyDataSetChanged();

            // Called after the list is updated, so the listener sees the new selection already in
            // place.
            mListener.onFragmentClick(mList.get(getLayoutPosition()).getGoods_no(), mList.get(getLayoutPosition()).getGoods_name());
        }
    }
}
