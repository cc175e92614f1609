/*
 * Feeds a RecyclerView with an optional header at position 0, followed by one row per shop in
 * mList. The header lists categories two per row and then one row per brand, and it is rebuilt
 * from scratch on each bind. Shop rows show names, price, tax price, hours, region, distance and
 * payment icons, and hide the fields whose data is empty. While isShowHeader is true, each adapter
 * position is one ahead of its mList index; getItemCount, getItemViewType, onBindViewHolder and
 * the row click handler all apply that offset. Tapping a row opens GoodsListByShop or ShopInfo
 * depending on strPickNo.
 */
package com.seldafen.surf.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.brand.BrandShopList;
import com.seldafen.surf.shop.GoodsListByShop;
import com.seldafen.surf.shop.ShopInfo;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.ShopBrandListItem;
import com.seldafen.surf.shop.adapter.item.ShopCateListItem;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class GetShopListByGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Controls the one-slot header offset used for counts, view types and list indexes; hideHeader
	 * clears it.
	 */
	private boolean isShowHeader = true;
	private Context mContext;
	private int RES_ID_LAYOUT;
	private ArrayList<ShopCateListItem> mArrShopCateList;
	private ArrayList<ShopBrandListItem> mArrShopBrandList;
	private ArrayList<CommShopListItem> mList;
	/**
	 * When true, onBindViewHolder hides the price-error report row.
	 */
	private boolean isInVisTour = false;
	private RequestManager mRequestManager;
	/**
	 * Chooses which activity a row tap opens; see GetShopListByGoodsHolder.onClick.
	 */
	private String strPickNo; //405,402,333

	public GetShopListByGoodsAdapter(Context context, int resId, ArrayList<CommShopListItem> list,
			ArrayList<ShopCateListItem> arrShopCateList, ArrayList<ShopBrandListItem> arrShopBrandList, String pick_no,
			RequestManager requestManager) {
		mContext = context;
		RES_ID_LAYOUT = resId;

		mList = list;
		mArrShopCateList = arrShopCateList;
		mArrShopBrandList = arrShopBrandList;
		strPickNo = pick_no;
		mRequestManager = requestManager;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		RecyclerView.ViewHolder holder = null;

		// Type 1 is a shop row built from the caller's layout; any other type, in practice 0 for
		// the header, uses custom_header.
		if (viewType == 1) {
			View view = View.inflate(mContext, RES_ID_LAYOUT, null);
			holder = new GetShopListByGoodsHolder(view);
		} else {
			View view = View.inflate(mContext, R.layout.custom_header, null);
			holder = new HeaderViewHolder(view);
		}
		return holder;
	}

	private void setCategory(int i, int position, TextView textView) {
		// Categories are laid out two per row, so row 1, column 1 maps to index 1 + 1 * 2 = 3.
		ShopCateListItem cateItem = mArrShopCateList.get(i + position * 2);

		if (cateItem != null) {
			textView.setText(Html.fromHtml(cateItem.getCategory_name()));
		}

	}

	/**
	 * 
	 * @param len
	 *            总条数
	 * @param pageCount
	 *            总页数
	 * @param pageNum
	 *            一页几条
	 * @return 最后一页的条数
	 */
	public int getFirstPageLen(int len, double pageCount, double pageNum) {
		// Used for the last category row: 5 categories in 3 rows give 5 - 2 * 2 = 1 name, and 4
		// categories in 2 rows give 4 - 2 * 1 = 2.
		double lastLen = len - pageNum * (Math.floor(pageCount - 1));
		return (int) lastLen;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		if (holder instanceof HeaderViewHolder) {
			HeaderViewHolder viewHolder = (HeaderViewHolder) holder;

			// An empty category list leaves the category block and the divider line at their
			// layout visibility.
			if (mArrShopCateList.size() > 0) {
				viewHolder.mLl_ShopCategoryAdd.setVisibility(View.VISIBLE);
				viewHolder.mView_Line.setVisibility(View.VISIBLE);
				// Clearing first keeps a rebind of the header from appending a second copy of
				// every category row.
				viewHolder.mLl_ShopCategoryAdd.removeAllViews();

				// Ceiling of size / 2: 5 categories need 3 rows.
				int totalRow = mArrShopCateList.size() % 2 > 0 ? mArrShopCateList.size() / 2 + 1
						: mArrShopCateList.size() / 2;

				for (int j = 0; j < totalRow; j++) {

					int currentChild = 2;// 2,2 检验最后一页位置用
					View view_shop_category_row = View.inflate(mContext, R.layout.row_shop_category, null);
					View view_shop_category_top = view_shop_category_row.findViewById(R.id.space_shop_category_top);
					View view_shop_category_bottom = view_shop_category_row
							.findViewById(R.id.space_shop_category_bottom);

					// The first row gets the top spacer and the last row the bottom one. With a
					// single row both checks hit and the second wins, so only the bottom spacer
					// shows. Middle rows keep the layout's spacer visibility.
					if (j == 0) {
						view_shop_category_top.setVisibility(View.VISIBLE);
						view_shop_category_bottom.setVisibility(View.GONE);
					}

					if (j == (totalRow - 1)) {
						currentChild = getFirstPageLen(mArrShopCateList.size(), totalRow, 2);
						view_shop_category_top.setVisibility(View.GONE);
						view_shop_category_bottom.setVisibility(View.VISIBLE);
					}

					int i = 0;
					// i moves in step with position_child and is the column passed to setCategory;
					// columns past currentChild stay at layout visibility.
					for (int position_child = 0; position_child < currentChild; position_child++) {
						switch (position_child) {
						case 0:
							TextView textView1 = (TextView) view_shop_category_row
									.findViewById(R.id.tv_shop_category_name_1);
							textView1.setVisibility(View.VISIBLE);
							setCategory(i, j, textView1);
							break;
						case 1:
							TextView textView2 = (TextView) view_shop_category_row
									.findViewById(R.id.tv_shop_category_name_2);
							textView2.setVisibility(View.VISIBLE);
							setCategory(i, j, textView2);
							break;
						}
						i++;
					}

					viewHolder.mLl_ShopCategoryAdd.addView(view_shop_category_row);
				}
			}

			if (mArrShopBrandList.size() > 0) {
				viewHolder.mLl_BrandAdd.setVisibility(View.VISIBLE);
				// Cleared for the same reason as the category container, so rebinding does not
				// duplicate brand rows.
				viewHolder.mLl_BrandAdd.removeAllViews();

				for (int i = 0; i < mArrShopBrandList.size(); i++) {
					View view_brand = View.inflate(mContext, R.layout.row_brand_list2, null);
					viewHolder.mLl_BrandAdd.addView(view_brand);

					TextView tv_brand_name = (TextView) view_brand.findViewById(R.id.tv_brand_list_ch_name);
					TextView tv_brand_name_local = (TextView) view_brand.findViewById(R.id.tv_brand_list_persian_name);
					TextView tv_brand_category = (TextView) view_brand.findViewById(R.id.tv_brand_list_category);
					TextView tv_brand_shopcount = (TextView) view_brand.findViewById(R.id.tv_brand_list_shopcount);
					ImageView iv_brand = (ImageView) view_brand.findViewById(R.id.iv_brand_list_thumbnail);

					// Declared final so the click listener below can capture it and open
					// BrandShopList with this brand's number.
					final ShopBrandListItem item = mArrShopBrandList.get(i);

					if (item != null) {
						tv_brand_name.setText(item.getBrand_name());
						tv_brand_name_local.setText(item.getBrand_name_local());
						tv_brand_category.setText(item.getCategory_md_name());
						tv_brand_shopcount.setText(item.getShop_cnt());

						mRequestManager.load(item.getFile_url()).into(iv_brand);

						view_brand.setTag(i);
						view_brand.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(mContext, BrandShopList.class);
								intent.putExtra("NO", item.getBrand_no());
								mContext.startActivity(intent);
							}
						});
					}
				}
			}

		} else if (holder instanceof GetShopListByGoodsHolder) {

			// Undo the header offset: with the header shown, adapter position 3 is mList index 2.
			CommShopListItem item = mList.get(isShowHeader ? position - 1 : position);

			if (item != null) {
				GetShopListByGoodsHolder mHolder = (GetShopListByGoodsHolder) holder;
				mHolder.mLl_TourFavor.setFocusable(false);
				mHolder.mLl_ReportPriceError.setFocusable(false);
				// These tags hold the adapter position, header offset included, not the mList
				// index.
				mHolder.mLl_TourFavor.setTag(position);
				mHolder.mLl_ReportPriceError.setTag(position);

				// The name getters must return non-null strings, since length() is called on them
				// directly.
				if (item.getPoi_name().length() > 0) {
					mHolder.mTv_Name.setVisibility(View.VISIBLE);
					mHolder.mTv_Name.setText(Html.fromHtml(item.getPoi_name()));
				} else {
					mHolder.mTv_Name.setVisibility(View.GONE);
				}

				if (item.getLocal_poi_name().length() > 0) {
					mHolder.mTv_NameLocal.setVisibility(View.VISIBLE);
					mHolder.mTv_NameLocal.setText(item.getLocal_poi_name());
				} else {
					mHolder.mTv_NameLocal.setVisibility(View.GONE);
				}

				if (item.getGoods_price_txt() != null) {
					// The price is hidden when it is missing, empty or exactly "0"; otherwise it
					// is prefixed with the currency, e.g. currency "$" and text "120" give "$120".
					if (item.getGoods_price_txt().equals("0") || item.getGoods_price_txt().length() == 0) {
						mHolder.mTv_Price.setVisibility(View.GONE);
					} else {
						mHolder.mTv_Price.setVisibility(View.VISIBLE);
						mHolder.mTv_Price.setText(item.getCurrency() + item.getGoods_price_txt());
					}
				} else {
					mHolder.mTv_Price.setVisibility(View.GONE);
				}

				// tax_price only decides visibility; the shown text is built from p_desc,
				// refer_currency and tax_curprice instead.
				if (item.getTax_price() != null) {
					if (item.getTax_price().length() > 0) {
						mHolder.mTv_TaxPrice.setVisibility(View.VISIBLE);
						mHolder.mTv_TaxPrice
								.setText(" (" + item.getP_desc() + ":" + item.getRefer_currency() + item.getTax_curprice() + ")");
					} else {
						mHolder.mTv_TaxPrice.setVisibility(View.GONE);
					}
				} else {
					mHolder.mTv_TaxPrice.setVisibility(View.GONE);
				}

				// 更新日期
				if (TextUtils.isEmpty(item.getUpdate_date())) {
					mHolder.mTv_Date.setVisibility(View.GONE);
				} else {
					mHolder.mTv_Date.setVisibility(View.VISIBLE);
					mHolder.mTv_Date.setText("Update " + item.getUpdate_date());
				}

				// 品類
				if (TextUtils.isEmpty(item.getPoi_group_name())) {
					mHolder.mTv_Category.setVisibility(View.GONE);
				} else {
					mHolder.mTv_Category.setVisibility(View.VISIBLE);
					mHolder.mTv_Category.setText(Html.fromHtml(item.getPoi_group_name()));
				}

				// 營業時間
				if (TextUtils.isEmpty(item.getBusiness_hour())) {
					// Business hours, like the region below, use INVISIBLE rather than GONE, so an
					// empty field still keeps its space in the row.
					mHolder.mTv_BusinessHour.setVisibility(View.INVISIBLE);
				} else {
					mHolder.mTv_BusinessHour.setVisibility(View.VISIBLE);
					mHolder.mTv_BusinessHour.setText(item.getBusiness_hour());
				}

				// 地區
				if (TextUtils.isEmpty(item.getCategory_name())) {
					mHolder.mTv_RegionName.setVisibility(View.INVISIBLE);
				} else {
					mHolder.mTv_RegionName.setVisibility(View.VISIBLE);
					mHolder.mTv_RegionName.setText(Html.fromHtml(item.getCategory_name()));
				}

				// 距離
				if (TextUtils.isEmpty(item.getDistance_txt())) {
					mHolder.mTv_Distance.setVisibility(View.GONE);
				} else {
					mHolder.mTv_Distance.setVisibility(View.VISIBLE);
					mHolder.mTv_Distance.setText(item.getDistance_txt());
				}

				// 導覽店家
				if (TextUtils.isEmpty(item.getIs_tour_shop())) {
					mHolder.mIv_TourFavor.setVisibility(View.GONE);
				} else {
					mHolder.mIv_TourFavor.setVisibility(View.VISIBLE);
					// The icon shows only when the flag has a value, and it is selected only when
					// that value is exactly "1".
					mHolder.mIv_TourFavor.setSelected(item.getIs_tour_shop().equals("1"));
				}

				// 是否可以退税
				mHolder.mIv_Tax.setVisibility(View.VISIBLE);
				// This and the payment flags below call equals on the getter result, so each must
				// be non-null; every icon is selected exactly when its flag is "1".
				mHolder.mIv_Tax.setSelected(item.getUse_tax().equals("1"));

				// 刷卡
				mHolder.mIv_Card.setSelected(item.getUse_card().equals("1"));

				// 支付寶
				mHolder.mIv_AliPay.setSelected(item.getUse_alipay().equals("1"));

				// 微信支付
				mHolder.mIv_WeChatPay.setSelected(item.getUse_wechatpay().equals("1"));

				// 銀聯支付
				mHolder.mIv_UnionPay.setSelected(item.getUse_unionpay().equals("1"));

				if (isInVisTour) {
					mHolder.mLl_ReportPriceError.setVisibility(View.GONE);
				} else {
					mHolder.mLl_ReportPriceError.setVisibility(View.VISIBLE);
				}

				// Only the final adapter position draws the bottom line; with the header shown,
				// that is mList index size - 1.
				if (position == getItemCount() - 1) {
					mHolder.mView_BottomLine.setVisibility(View.VISIBLE);
				} else {
					mHolder.mView_BottomLine.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public int getItemCount() {
		// One extra position for the header.
		if (isShowHeader) {
			return mList.size() + 1;
		} else {
			return mList.size();
		}
	}

	@Override
	public int getItemViewType(int position) {
		// 0 marks the header, matching the viewType check in onCreateViewHolder.
		if (isShowHeader && position == 0) {
			return 0;
		}
		return 1;
	}

	private boolean isPositionFooter(int position) {
		return position == mList.size();
	}

	/**
	 * Only flips the flag and notifies no observers, so it should run before the list is first
	 * laid out or be followed by a notify call.
	 */
	public void hideHeader() {
		isShowHeader = false;
	}

	/**
	 * Caches the header's divider line and the two containers that onBindViewHolder refills.
	 */
	private class HeaderViewHolder extends RecyclerView.ViewHolder {

		View mView_Line;
		LinearLayout mLl_ShopCategoryAdd;
		LinearLayout mLl_BrandAdd;

		private HeaderViewHolder(View itemView) {
			super(itemView);
			mView_Line = itemView.findViewById(R.id.view_line);
			mLl_ShopCategoryAdd = (LinearLayout) itemView.findViewById(R.id.ll_header_sell_shop_category_add);
			mLl_BrandAdd = (LinearLayout) itemView.findViewById(R.id.ll_header_brand_add);
		}
	}

	/**
	 * Holds a shop row's views and handles taps on the whole row.
	 */
	private class GetShopListByGoodsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		LinearLayout mLl_TourFavor, mLl_ReportPriceError;
		TextView mTv_Name, mTv_NameLocal, mTv_Category, mTv_BusinessHour, mTv_RegionName, mTv_Date, mTv_Price,
				mTv_TaxPrice, mTv_Distance;
		ImageView mIv_Tax, mIv_Card, mIv_AliPay, mIv_WeChatPay, mIv_UnionPay, mIv_TourFavor, mIv_ReportPriceError;
		View mView_BottomLine;

		private GetShopListByGoodsHolder(View view) {
			super(view);

			mView_BottomLine = view.findViewById(R.id.view_shop_list_bottom_line);

			mLl_TourFavor = (LinearLayout) view.findViewById(R.id.ll_shop_list_tour_favor);
			mLl_ReportPriceError = (LinearLayout) view.findViewById(R.id.ll_shop_list_report_price_error);
			mTv_Name = (TextView) view.findViewById(R.id.tv_shop_list_chname);
			mTv_NameLocal = (TextView) view.findViewById(R.id.tv_shop_list_bmname);
			mTv_Price = (TextView) view.findViewById(R.id.tv_shop_list_price);
			mTv_TaxPrice = (TextView) view.findViewById(R.id.tv_shop_list_tax_price);
			mTv_Date = (TextView) view.findViewById(R.id.tv_shop_list_date);
			mTv_Category = (TextView) view.findViewById(R.id.tv_shop_list_category_sub);
			mTv_BusinessHour = (TextView) view.findViewById(R.id.tv_shop_list_business_hour);
			mTv_RegionName = (TextView) view.findViewById(R.id.tv_shop_list_region_name);
			mTv_Distance = (TextView) view.findViewById(R.id.tv_shop_list_distance);
			mIv_Tax = (ImageView) view.findViewById(R.id.iv_shop_list_tax);
			mIv_Card = (ImageView) view.findViewById(R.id.iv_shop_list_card);
			mIv_AliPay = (ImageView) view.findViewById(R.id.iv_shop_list_ali_pay);
			mIv_WeChatPay = (ImageView) view.findViewById(R.id.iv_shop_list_wechat_pay);
			mIv_UnionPay = (ImageView) view.findViewById(R.id.iv_shop_list_union_pay);
			mIv_TourFavor = (ImageView) view.findViewById(R.id.iv_shop_list_tour_favor);
			mIv_ReportPriceError = (ImageView) view.findViewById(R.id.iv_shop_list_report_price_error);
			// The report row starts visible, and onBindViewHolder sets it again from isInVisTour
			// on each bind.
			mLl_ReportPriceError.setVisibility(View.VISIBLE);

			// The holder itself listens for row taps, so onClick can read its own layout position.
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Pick numbers 405, 402 and 333 open the shop's goods list, and any other value opens
			// the shop detail. Both pass the poi number as "NO", using the layout position minus
			// the header offset. FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
			// instance of the target instead of stacking another one.
			if (strPickNo.equals("405") || strPickNo.equals("402") || strPickNo.equals("333")) {
				Intent intent = new Intent(mContext, GoodsListByShop.class);
				intent.putExtra("NO", mList.get(getLayoutPosition() - (isShowHeader ? 1 : 0)).getPoi_no());
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mContext.startActivity(intent);
			} else {
				Intent intent = new Intent(mContext, ShopInfo.class);
				intent.putExtra("NO", mList.get(getLayoutPosition() - (isShowHeader ? 1 : 0)).getPoi_no());
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mContext.startActivity(intent);
			}
		}
	}
}
