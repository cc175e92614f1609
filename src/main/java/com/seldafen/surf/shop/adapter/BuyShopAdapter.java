/*
 * Binds a list of shop items to RecyclerView rows, each showing the shop name and a second line
 * whose content depends on the sort key fixed at construction. The holder finds both text views
 * once, and each bind fills them from the item at that position.
 */
package com.seldafen.surf.shop.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;

import java.util.ArrayList;

public class BuyShopAdapter extends RecyclerView.Adapter<BuyShopAdapter.BuyShopHolder> {

	private Context mContext;
	private ArrayList<CommShopListItem> mList;
	/**
	 * Only "distance", "coupon" and "goods_price" change the second line; any other key leaves it
	 * as the row last had it.
	 */
	private String strOrderBy = "";

	public BuyShopAdapter(Context context, ArrayList<CommShopListItem> list, String orderBy) {
		mContext = context;
		mList = list;
		strOrderBy = orderBy;
	}

	@Override
	public BuyShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// With a null parent, the root's layout parameters from the XML are not applied.
		View view = View.inflate(mContext, R.layout.row_buy_shop_list, null);
		return new BuyShopHolder(view);
	}

	@Override
	public void onBindViewHolder(BuyShopHolder holder, int position) {
		CommShopListItem item = mList.get(position);

		if (item != null) {
			// Html.fromHtml renders any markup in the name.
			holder.mTv_Name.setText(Html.fromHtml(item.getPoi_name()));

			switch (strOrderBy) {
			case "distance":
				holder.mTv_Distance.setVisibility(View.VISIBLE);
				holder.mTv_Distance.setText(item.getDistance_txt());
				break;
			case "coupon":
				holder.mTv_Distance.setVisibility(View.GONE);
				break;
			case "goods_price":
				holder.mTv_Distance.setVisibility(View.VISIBLE);
				// For example, "$" and "12" with "approx", "€" and "11" give "$12 (approx:€11)".
				String price = item.getCurrency() + item.getGoods_price_txt();
				String priceLc2 = " (" + item.getP_desc() + ":" + item.getRefer_currency() + item.getTax_curprice()
						+ ")";
				holder.mTv_Distance.setText(price + priceLc2);
				break;
			}

		}

	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	class BuyShopHolder extends RecyclerView.ViewHolder {

		TextView mTv_Name;
		TextView mTv_Distance;

		BuyShopHolder(View view) {
			super(view);
			mTv_Name = (TextView) view.findViewById(R.id.tv_buy_shop_list_name);
			mTv_Distance = (TextView) view.findViewById(R.id.tv_buy_shop_list_distance);
		}
	}

}
