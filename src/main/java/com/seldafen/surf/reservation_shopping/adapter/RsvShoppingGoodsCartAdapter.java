/*
 * Shows goods in a reservation or cart-purchase row and computes a discounted unit price and a
 * line total. The inputs are the item's price, the set's sale percentage and the item's amount.
 * The six-argument constructor supplies the RsvSetListItem, the status string and the Glide
 * RequestManager that holder creation and binding read; the three-argument form leaves them null.
 * onCreateViewHolder always inflates row_rsv_shopping_goods_cart, and the holder hides controls
 * according to the status. onBindViewHolder fills in names, prices, limit, amount, total and
 * thumbnail for each position.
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
import com.seldafen.surf.reservation_shopping.adapter.item.RsvSetListItem;
import com.seldafen.surf.util.helper.MoneyHelper;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class RsvShoppingGoodsCartAdapter extends RecyclerView.Adapter<RsvShoppingGoodsCartAdapter.GoodsListViewHolder>{
	private Context mContext;
	private ArrayList<GoodsItem> mList;
	private int RES_ID_LAYOUT;
	private RequestManager mRequestManager;
	/**
	 * Gives the sale percentage and reserve limit used on every bind; binding dereferences it, so
	 * it must be set through the six-argument constructor.
	 */
	private RsvSetListItem mRsvSetListItem;
	/**
	 * Status code read by each new holder; "10" and "20" both hide the cart and amount controls.
	 */
	private String strStatus;
	
	public RsvShoppingGoodsCartAdapter(Context context, int res_id_layout, ArrayList<GoodsItem> list){
		this.mContext = context;
		this.RES_ID_LAYOUT = res_id_layout;
		this.mList = list;
	}

	public RsvShoppingGoodsCartAdapter(Context context, int res_id_layout, ArrayList<GoodsItem> list, RsvSetListItem mRsvSetListItem, String strStatus, RequestManager requestManager){
		this.mContext = context;
		this.RES_ID_LAYOUT = res_id_layout;
		this.mList = list;
		this.mRsvSetListItem = mRsvSetListItem;
		this.strStatus = strStatus;
		this.mRequestManager = requestManager;
	}
	
	@Override
	public GoodsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(mContext, R.layout.row_rsv_shopping_goods_cart, null);
		return new GoodsListViewHolder(view);
	}

	@Override
	public void onBindViewHolder(GoodsListViewHolder holder, int position) {
		final GoodsItem item = mList.get(position);
		if(item != null){	
			//예약상품 또는 장바구니에서 구매 포지션 체크
			holder.mLl_Cart.setTag(position);
			holder.mLl_Minus.setTag(position);
			holder.mLl_Plus.setTag(position);
			
			// The view_n block is hidden only when getView_yn() is exactly "Y"; any other value
			// shows it, and a null value throws.
			if(item.getView_yn().equals("Y"))
				holder.mLl_View_N.setVisibility(View.GONE);
			else
				holder.mLl_View_N.setVisibility(View.VISIBLE);
			
			//상품명
			holder.mTv_Name.setText(Html.fromHtml(item.getGoods_name()));
			
			//상품명 로컬
			holder.mTv_NameLocal.setText(Html.fromHtml(item.getGoods_name_local()));
			
			//상품가격
			holder.mTv_GoodsPrice.setText(item.getSymbol()+""+item.getGoods_price());
			// Strike-through is ORed into the current paint flags, so flags already on the
			// TextView are kept.
			holder.mTv_GoodsPrice.setPaintFlags(holder.mTv_GoodsPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			
			//세일가격
			double goods_price = Double.parseDouble(item.getGoods_price().replace(",", ""));
			
			// Commas are stripped before the price is parsed, and the set's sale_p is treated as a
			// percentage; a non-numeric value in either throws NumberFormatException. Example:
			// "12,000" and "10" give 12000 − 0.10 × 12000 = 10800.
			double sale_p = Double.parseDouble(mRsvSetListItem.getSale_p());
			
			//할인가격
			double sale_price = goods_price - ((sale_p/100)*goods_price);
			
			// The title appends the item's sale_p in parentheses. The amount below is the
			// discounted price, floored to an int and formatted by MoneyHelper.getKor, e.g.
			// 10800.7 is shown as 10800.
			holder.mTv_TaxPriceTitle.setText(mContext.getResources().getString(R.string.s6831) + "(" + item.getSale_p()+ ")");
			holder.mTv_TaxPrice.setText(item.getSymbol()+""+MoneyHelper.getKor((int) Math.floor(sale_price)));
			
			// When the item's limit is "0", the set's reserve limit decides the text: "999" and
			// "0" each map to a fixed string, and any other value shows the number with the s6915
			// suffix. Otherwise the item's own limit is used, and "999" maps to s7150. Example:
			// item "0" and reserve "5" give s7149 + " : 5" + s6915.
			if(item.getLimit().equals("0")){	//종합제한 > 미사용
				if(mRsvSetListItem.getReserve_limit().equals("999")){	//영수증 고객별 제한 종합 제한 999 일 경우
					holder.mTv_Limit.setText(mContext.getResources().getString(R.string.s7149)+" : "+mContext.getResources().getString(R.string.s7150));
				}else if(mRsvSetListItem.getReserve_limit().equals("0")){	//영수증 고객별 제한 종합 제한 0 일 경우
					holder.mTv_Limit.setText(mContext.getResources().getString(R.string.s7149)+" : "+mContext.getResources().getString(R.string.s7162));
				}else{
					holder.mTv_Limit.setText(mContext.getResources().getString(R.string.s7149)+" : "+mRsvSetListItem.getReserve_limit()+mContext.getResources().getString(R.string.s6915));
				}
			}else{								//종합제한 > 사용
				if(item.getLimit().equals("999")){						//상품 제한 999일경우
					holder.mTv_Limit.setText(mContext.getResources().getString(R.string.s7149)+" : "+mContext.getResources().getString(R.string.s7150));
				}else{										//상품 제한 999가 아닐경우
					holder.mTv_Limit.setText(mContext.getResources().getString(R.string.s7149)+" : "+item.getLimit()+mContext.getResources().getString(R.string.s6915));
				}
			}
			
			//수량
			holder.mEt_Amount.setText(item.getAmount());				
			// The edit box and the label both show the raw amount string; the label adds the s6584
			// prefix and a fixed suffix.
			holder.mTv_Amount.setText(mContext.getResources().getString(R.string.s6584)+" "+item.getAmount()+"개");				
			
			//총 가격
			double total_price = sale_price * Double.parseDouble(item.getAmount());
			
			// The unfloored unit price is multiplied by the parsed amount before flooring, e.g.
			// 10800 × 3 = 32400. The (int) cast clamps totals above Integer.MAX_VALUE, and a
			// non-numeric amount throws.
			holder.mTv_TotalPrice.setText(item.getSymbol()+""+MoneyHelper.getKor((int) Math.floor(total_price)));
			
			// Thumbnail
			if(!TextUtils.isEmpty(item.getThumb_url())){
				// Needs the RequestManager from the six-argument constructor.
				mRequestManager
				.load(item.getThumb_url())	// 경로
				.into(holder.mIv_Thumbnail);
			} else {
				// Clearing cancels a previous item's pending load on this recycled view before the
				// image is blanked. The cart icon below is selected only when is_wish is exactly
				// "1".
				mRequestManager.clear(holder.mIv_Thumbnail);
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
		mLl_Plus,
		mLl_View_N;
		
		private TextView 
		mTv_Name,
		mTv_NameLocal,
		mTv_GoodsPrice,
		mTv_TaxPriceTitle,
		mTv_TaxPrice,
		mTv_TotalPrice,
		mTv_Limit,
		mTv_Amount;
		
		private EditText 
		mEt_Amount;
		
		private ImageView 
		mIv_Thumbnail,
		mIv_Cart;
		
		/**
		 * Runs once per holder, so the status-based hiding below covers every row this adapter
		 * creates; binding never changes these visibilities.
		 */
		GoodsListViewHolder(View itemView) {
			super(itemView);
			
			mLl_Cart = (LinearLayout) itemView.findViewById(R.id.ll_rsv_shopping_goods_cart);
			mLl_Amount = (LinearLayout) itemView.findViewById(R.id.ll_rsv_shopping_goods_cart_amount);
			mLl_Minus = (LinearLayout) itemView.findViewById(R.id.ll_rsv_shopping_goods_cart_minus);
			mLl_Plus = (LinearLayout) itemView.findViewById(R.id.ll_rsv_shopping_goods_cart_plus);
			mLl_View_N = (LinearLayout) itemView.findViewById(R.id.ll_rsv_shopping_goods_cart_view_n);
			
			mTv_Name = (TextView) itemView.findViewById(R.id.tv_rsv_shopping_goods_cart_name);
			mTv_NameLocal = (TextView) itemView.findViewById(R.id.tv_rsv_shopping_goods_cart_name_local);
			mTv_GoodsPrice = (TextView) itemView.findViewById(R.id.tv_rsv_shopping_goods_cart_goods_price);
			mTv_TaxPriceTitle = (TextView) itemView.findViewById(R.id.tv_rsv_shopping_goods_cart_tax_price_title);
			mTv_TaxPrice = (TextView) itemView.findViewById(R.id.tv_rsv_shopping_goods_cart_tax_price);
			mTv_TotalPrice = (TextView) itemView.findViewById(R.id.tv_rsv_shopping_goods_cart_total_price);
			mTv_Limit = (TextView) itemView.findViewById(R.id.tv_rsv_shopping_goods_cart_limit);
			mTv_Amount = (TextView) itemView.findViewById(R.id.tv_rsv_shopping_goods_cart_amout);
	
			mEt_Amount = (EditText) itemView.findViewById(R.id.et_rsv_shopping_goods_cart_amount);
			
			mIv_Thumbnail = (ImageView) itemView.findViewById(R.id.iv_rsv_shopping_goods_cart_thumbnail);
			mIv_Cart = (ImageView) itemView.findViewById(R.id.iv_rsv_shopping_goods_cart);
			
			// Both statuses hide the cart with INVISIBLE, which keeps its space, and the amount
			// controls with GONE; any other status leaves both as the layout declares them.
			if("10".equals(strStatus)) //예약상품
			{
				mLl_Cart.setVisibility(View.INVISIBLE);
				mLl_Amount.setVisibility(View.GONE);
			}
			else if("20".equals(strStatus)) //장바구니에서 구매
			{
				mLl_Cart.setVisibility(View.INVISIBLE);
				mLl_Amount.setVisibility(View.GONE);
			}
			
			mLl_Cart.setFocusable(false);
			// The amount box is non-focusable, so it shows the bound amount without taking
			// keyboard focus.
			mEt_Amount.setFocusable(false);
		}

		@Override
		public void onClick(View v) {
		}
	}
}
