/*
 * Binds a list of GoodsItem objects into rows of a layout the caller chooses, for a RecyclerView.
 * The constructor takes the layout id, the list and a Glide RequestManager. onCreateViewHolder
 * inflates that layout, and the holder looks up its child views once. onBindViewHolder then fills
 * those views from the item at each position. The adapter reads the caller's list directly, so its
 * size and entries at bind time decide what is drawn.
 */
package com.seldafen.surf.reservation_shopping.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class RsvGoodsListAdapter extends RecyclerView.Adapter<RsvGoodsListAdapter.GoodsListViewHolder>{
	private Context mContext;
	/**
	 * This is the caller's list reference, not a copy, so later changes to it appear once the
	 * caller notifies the adapter.
	 */
	private ArrayList<GoodsItem> mList;
	private RequestManager mRequestManager;
	/**
	 * Every row is inflated from this layout, so it must contain each view id the holder looks up,
	 * with matching widget types for the casts.
	 */
	private int RES_ID_LAYOUT;
	private boolean isClick = true;
	
	public RsvGoodsListAdapter(Context context, int res_id_layout, ArrayList<GoodsItem> list, RequestManager requestManager){
		this.mContext = context;
		this.RES_ID_LAYOUT = res_id_layout;
		this.mList = list;
		this.mRequestManager = requestManager;
	}

	public RsvGoodsListAdapter(Context context, int res_id_layout, ArrayList<GoodsItem> list, boolean isClick, RequestManager requestManager){
		this.mContext = context;
		this.RES_ID_LAYOUT = res_id_layout;
		this.mList = list;
		this.isClick = isClick;
		this.mRequestManager = requestManager;
	}
	
	/**
	 * Inflating with a null parent means the row root's layout_* attributes are not applied
	 * against the RecyclerView.
	 */
	@Override
	public GoodsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// 해당 어댑터와 뷰 연결
		View view = View.inflate(mContext, RES_ID_LAYOUT, null);
		return new GoodsListViewHolder(view);
	}

	@Override
	public void onBindViewHolder(GoodsListViewHolder holder, int position) {
		// A null entry skips all binding, so a recycled row keeps whatever the last item put
		// there.
		final GoodsItem item = mList.get(position);
		// The row index is stored as the main layout's tag so that anything reading the tag can
		// map the row back to mList; names and category go through Html.fromHtml so markup in them
		// is rendered.
		if(item != null){	
			// Position
			holder.mLl_Main.setTag(position);
			
			// Name
			holder.mTv_Name.setText(Html.fromHtml(item.getGoods_name()));
			
			// Name local
			holder.mTv_NameLocal.setText(Html.fromHtml(item.getGoods_name_local()));
			
			// Category
			holder.mTv_Category.setText(Html.fromHtml(item.getCategory_name()));
			
			// Price
			if(TextUtils.isEmpty(item.getGoods_price())){
				// An empty or null price hides the field; otherwise it shows the symbol followed
				// by the price, struck through, e.g. symbol "$" and price "12,000" give a
				// crossed-out "$12,000".
				holder.mTv_Price.setVisibility(View.GONE);
			} else {
				holder.mTv_Price.setVisibility(View.VISIBLE);
				holder.mTv_Price.setText(item.getSymbol() + "" + item.getGoods_price());
				holder.mTv_Price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}
			
			// Tax price
			if(TextUtils.isEmpty(item.getTax_price())){
				// The tax price follows the same empty-or-show rule, without the strike-through.
				holder.mTv_TaxPrice.setVisibility(View.GONE);
			} else {
				holder.mTv_TaxPrice.setVisibility(View.VISIBLE);
				holder.mTv_TaxPrice.setText(item.getSymbol() + "" + item.getTax_price());
			}
			
			// Thumbnail
			if(!TextUtils.isEmpty(item.getThumb_url())){
				// Glide loads the URL into the recycled ImageView, replacing any earlier request
				// on that view.
				mRequestManager
				.load(item.getThumb_url())	// 경로
				.into(holder.mIv_Thumbnail);
			} else {
				// Without a URL, clearing the view's request stops a previous item's load from
				// landing here, and the null drawable removes the old image.
				mRequestManager.clear(holder.mIv_Thumbnail);
				holder.mIv_Thumbnail.setImageDrawable(null);
			}
			
			// Cart
			holder.mIv_Cart.setSelected(item.getIs_wish().equals("1")? true : false);

			// Only the last row shows the bottom line, e.g. with five items only position 4. Both
			// branches set visibility because holders are reused across positions.
			if(position == (mList.size()-1))
				holder.mView_BottomLine.setVisibility(View.VISIBLE);
			else
				holder.mView_BottomLine.setVisibility(View.GONE);
		}
	}
	
	@Override
	public int getItemCount() {
		return mList.size();
	}
	
	class GoodsListViewHolder extends RecyclerView.ViewHolder{
		private LinearLayout 
		mLl_Main,
		mLl_Cart;
		
		private TextView 
		mTv_Name,
		mTv_NameLocal,
		mTv_Category,
		mTv_Price,
		mTv_TaxPrice;
		
		private ImageView 
		mIv_Thumbnail,
		mIv_Cart;
				
		private View mView_BottomLine;
		
		/**
		 * Each child view is found once here, so binding never searches the tree. The bottom line
		 * is kept as a plain View and the rest are cast to their widget types.
		 */
		GoodsListViewHolder(View itemView) {
			super(itemView);
			mView_BottomLine = itemView.findViewById(R.id.view_rsv_available_goods_list_bottom_line);
			
			mLl_Main = (LinearLayout) itemView.findViewById(R.id.ll_rsv_available_goods_list_main);
			mLl_Cart = (LinearLayout) itemView.findViewById(R.id.ll_rsv_available_goods_list_cart);
			
			mTv_Name = (TextView) itemView.findViewById(R.id.tv_rsv_available_goods_list_name);
			mTv_NameLocal = (TextView) itemView.findViewById(R.id.tv_rsv_available_goods_list_name_local);
			mTv_Category = (TextView) itemView.findViewById(R.id.tv_rsv_available_goods_list_category);
			mTv_Price = (TextView) itemView.findViewById(R.id.tv_rsv_available_goods_list_price);
			mTv_TaxPrice = (TextView) itemView.findViewById(R.id.tv_rsv_available_goods_list_tax_price);
			
			mIv_Thumbnail = (ImageView) itemView.findViewById(R.id.iv_rsv_available_goods_list_thumbnail);
			mIv_Cart = (ImageView) itemView.findViewById(R.id.iv_rsv_available_goods_list_cart);
			
			mLl_Cart.setFocusable(false);
		}
	}
}
