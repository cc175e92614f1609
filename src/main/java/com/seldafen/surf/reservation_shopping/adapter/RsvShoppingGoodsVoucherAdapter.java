/*
 * Lists voucher goods using the same row layout as the cart adapter. Prices and totals are shown
 * exactly as the GoodsItem supplies them, with no calculation. Each holder hides the amount and
 * cart controls when it is created. onBindViewHolder then fills in names, the struck-through
 * price, tax price, total, amount and thumbnail for each position. Thumbnails are loaded through
 * Glide.with(mContext) on every bind rather than through an injected RequestManager.
 */
package com.seldafen.surf.reservation_shopping.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class RsvShoppingGoodsVoucherAdapter extends RecyclerView.Adapter<RsvShoppingGoodsVoucherAdapter.GoodsListViewHolder>{
	private Context mContext;
	private ArrayList<GoodsItem> mList;
	private int RES_ID_LAYOUT;
	private boolean isClick = true;
	
	public RsvShoppingGoodsVoucherAdapter(Context context, int res_id_layout, ArrayList<GoodsItem> list){
		this.mContext = context;
		this.RES_ID_LAYOUT = res_id_layout;
		this.mList = list;
	}

	public RsvShoppingGoodsVoucherAdapter(Context context, int res_id_layout, ArrayList<GoodsItem> list, boolean isClick){
		this.mContext = context;
		this.RES_ID_LAYOUT = res_id_layout;
		this.mList = list;
		this.isClick = isClick;
	}
	
	/**
	 * Inflating with a null parent means the row root's layout_* attributes are not applied
	 * against the RecyclerView.
	 */
	@Override
	public GoodsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// 해당 어댑터와 뷰 연결
		View view = View.inflate(mContext, R.layout.row_rsv_shopping_goods_cart, null);
		return new GoodsListViewHolder(view);
	}

	@Override
	public void onBindViewHolder(GoodsListViewHolder holder, int position) {
		// A null entry skips all binding, so a recycled row keeps its previous content.
		final GoodsItem item = mList.get(position);
		if(item != null){	
			// The row index is still tagged on the cart, minus and plus containers, even though
			// the holder hides the cart and amount controls.
			holder.mLl_Cart.setTag(position);
			holder.mLl_Minus.setTag(position);
			holder.mLl_Plus.setTag(position);
			
			//상품명
			holder.mTv_Name.setText(Html.fromHtml(item.getGoods_name()));
			
			//상품명 로컬
			holder.mTv_NameLocal.setText(Html.fromHtml(item.getGoods_name_local()));
			
			//상품가격
			holder.mTv_GoodsPrice.setText(item.getSymbol()+""+item.getGoods_price());
			// OR keeps the TextView's existing paint flags while adding strike-through.
			holder.mTv_GoodsPrice.setPaintFlags(holder.mTv_GoodsPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			
			
			// Tax and total are shown as the stored strings, prefixed by the symbol and never
			// parsed, so any format the item carries is shown unchanged.
			holder.mTv_TaxPrice.setText(item.getSymbol()+""+item.getTax_price());
			holder.mTv_TotalPrice.setText(item.getSymbol()+""+item.getTotal_price());
			
			// This field shows the s6584 label, the amount and the s6915 suffix, not a limit rule;
			// the hidden edit box still receives the same amount.
			holder.mTv_Limit.setText(mContext.getString(R.string.s6584)+" : "+item.getAmount()+mContext.getString(R.string.s6915));
			holder.mEt_Amount.setText(item.getAmount());
			
			// Thumbnail
			if(!TextUtils.isEmpty(item.getThumb_url())){
				// Glide.with(mContext) resolves a request manager from the Context on each bind,
				// and its lifecycle follows that Context.
				Glide.with(mContext).load(item.getThumb_url()).into(holder.mIv_Thumbnail);
			} else {
				// Clearing cancels an earlier item's load on this recycled view before the image
				// is blanked.
				Glide.with(mContext).clear(holder.mIv_Thumbnail);
				holder.mIv_Thumbnail.setImageDrawable(null);
			}
			
			// Cart
			holder.mIv_Cart.setSelected(item.getIs_wish().equals("1")? true : false);
		}
	}
	
	@Override
	public int getItemCount() {
		return mList.size();
	}
	
	class GoodsListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		private LinearLayout 
		mLl_Cart,
		mLl_Amount,
		mLl_Minus,
		mLl_Plus;
		
		private TextView 
		mTv_Name,
		mTv_NameLocal,
		mTv_GoodsPrice,
		mTv_TaxPrice,
		mTv_TotalPrice,
		mTv_Limit;
		
		private EditText 
		mEt_Amount;
		
		private ImageView 
		mIv_Thumbnail,
		mIv_Cart;
				
		/**
		 * The hiding happens once per holder, and binding never shows these controls again, so no
		 * row shows amount or cart controls.
		 */
		GoodsListViewHolder(View itemView) {
			super(itemView);
			mLl_Cart = (LinearLayout) itemView.findViewById(R.id.ll_rsv_shopping_goods_cart);
			mLl_Amount = (LinearLayout) itemView.findViewById(R.id.ll_rsv_shopping_goods_cart_amount);
			mLl_Minus = (LinearLayout) itemView.findViewById(R.id.ll_rsv_shopping_goods_cart_minus);
			mLl_Plus = (LinearLayout) itemView.findViewById(R.id.ll_rsv_shopping_goods_cart_plus);
			
			mTv_Name = (TextView) itemView.findViewById(R.id.tv_rsv_shopping_goods_cart_name);
			mTv_NameLocal = (TextView) itemView.findViewById(R.id.tv_rsv_shopping_goods_cart_name_local);
			mTv_GoodsPrice = (TextView) itemView.findViewById(R.id.tv_rsv_shopping_goods_cart_goods_price);
			mTv_TaxPrice = (TextView) itemView.findViewById(R.id.tv_rsv_shopping_goods_cart_tax_price);
			mTv_TotalPrice = (TextView) itemView.findViewById(R.id.tv_rsv_shopping_goods_cart_total_price);
			mTv_Limit = (TextView) itemView.findViewById(R.id.tv_rsv_shopping_goods_cart_limit);
	
			mEt_Amount = (EditText) itemView.findViewById(R.id.et_rsv_shopping_goods_cart_amount);
			
			mIv_Thumbnail = (ImageView) itemView.findViewById(R.id.iv_rsv_shopping_goods_cart_thumbnail);
			mIv_Cart = (ImageView) itemView.findViewById(R.id.iv_rsv_shopping_goods_cart);
			
			//수량 버튼 안보이도록 함
			mLl_Amount.setVisibility(View.GONE);
			
			//쇼핑 버튼 안보이도록 함
			mLl_Cart.setVisibility(View.GONE);
		}

		@Override
		public void onClick(View v) {
		}
	}
}
