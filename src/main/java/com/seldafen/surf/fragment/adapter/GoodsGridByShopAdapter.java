/*
 * Fills grid rows from GoodsItem objects with the name, local name, category, taxed price,
 * description, thumbnail, wish state and two count buttons, and routes taps to other screens. The
 * holder looks up its views once, and each bind refills them from mList at the given position. The
 * whole row and the sell-shop button open ShopListByGoods, and the related-goods button opens
 * GoodsByRelation. Each of these reads the goods number from mList at the row's layout position
 * when it is tapped.
 */
package com.seldafen.surf.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.goods.GoodsByRelation;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.shop.ShopListByGoods;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

/**
 * 상품검색 1 어댑터
 */
public class GoodsGridByShopAdapter extends RecyclerView.Adapter<GoodsGridByShopAdapter.GoodsGridViewHolder>  {

    private Context mContext;
    private int layoutResId;
    /**
     * The caller's list reference is stored, not copied, so binds and clicks see its current
     * contents; changes show only after the matching notify call.
     */
    private ArrayList<GoodsItem> mList;
    private RequestManager mRequestManager;

    public GoodsGridByShopAdapter(Context context, int layoutResId, ArrayList<GoodsItem> list, RequestManager glide) {
        this.mContext = context;
        this.layoutResId = layoutResId;
        this.mList = list;
        this.mRequestManager = glide;
    }

    @Override
    public GoodsGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with a null root leaves the XML root's layout size attributes unresolved
        // against the RecyclerView, which then applies its own default layout params.
        View view = View.inflate(mContext, layoutResId, null);
        GoodsGridViewHolder holder = new GoodsGridViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(GoodsGridViewHolder holder, int position) {

        GoodsItem item = mList.get(position);
            // Both tap areas are tagged with the current adapter position as an Integer, reset on
            // each bind so a reused row carries the right index.
            holder.mLl_TourFavor.setTag(Integer.valueOf(position));
            holder.mLl_ReportPriceError.setTag(Integer.valueOf(position));
            holder.mTv_Name.setText(item.getGoods_name());
            holder.mTv_NameLocal.setText(item.getGoods_name_local());

            // Category names go through the HTML parser, so tags or entities in them are rendered,
            // not shown literally.
            holder.mTv_Category.setText(Html.fromHtml(item.getCategory_name()));

            if ( !TextUtils.isEmpty(item.getGoods_price_txt()) ) {
                holder.mTv_Price.setVisibility(View.VISIBLE);

                StringBuilder plusTaxPrice = new StringBuilder();
                        // The result reads currency, price, then tax label and taxed price in
                        // parentheses: "$", "10", "Tax" and "11" give "$10 (Tax: $11)".
                        plusTaxPrice.append(item.getCurrency())
                                .append(item.getGoods_price_txt())
                                .append(" (")
                                .append(item.getTax_desc())
                                .append(": ")
                                .append(item.getCurrency())
                                .append(item.getTax_curprice())
                                .append(")");
                holder.mTv_Price.setText(plusTaxPrice.toString());
            } else {
                holder.mTv_Price.setVisibility(View.GONE);
            }

            // Both branches set visibility because holders are reused; an empty description hides
            // the view, and anything else is rendered as HTML.
            if ( item.getDesc().length() > 0 ) {
                holder.mTv_Ranking.setVisibility(View.VISIBLE);
                holder.mTv_Ranking.setText(Html.fromHtml(item.getDesc()));
            } else {
                holder.mTv_Ranking.setVisibility(View.GONE);
            }


            if( !TextUtils.isEmpty(item.getThumb_url()) ) {
                mRequestManager.load(item.getThumb_url()).into(holder.mIv_Thumbnail);
            } else {
                // Without a URL, clearing cancels a pending load for this view and removing the
                // drawable stops the earlier item's image from staying on the reused row.
                mRequestManager.clear(holder.mIv_Thumbnail);
                holder.mIv_Thumbnail.setImageDrawable(null);
            }

           // The wish icon is selected only for the exact value "1"; every other value leaves it
           // unselected.
           holder.mIv_TourFavor.setSelected(item.getIs_wish().equals("1"));

            // 관련 상품청구 , 판매하는 곳 텍스트 셋팅
           holder.mBtn_RelationGoods.setFocusable(false);
           holder.mBtn_SellShop.setFocusable(false);
           // The labels append the count in parentheses to the resource text, so a shop count of 5
           // ends the label with "(5)".
           holder.mBtn_RelationGoods.setText(mContext.getResources().getText(R.string.s3953)+"("+item.getQty_relation()+")");
           holder.mBtn_SellShop.setText(mContext.getResources().getText(R.string.s5961)+"("+item.getShopcnt()+")");
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the row's views and its click wiring, both set up once per holder and reused across
     * binds.
     */
    class GoodsGridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout mLl_TourFavor;
        private LinearLayout mLl_ReportPriceError;
        private TextView mTv_Name;
        private TextView mTv_NameLocal;
        private TextView mTv_Category;
        private TextView mTv_Price;
        private TextView mTv_Ranking;
        private Button mBtn_Info;
        private Button mBtn_RelationGoods;
        private Button mBtn_SellShop;
        private ImageView mIv_Thumbnail;
        private ImageView mIv_TourFavor;
        private ImageView mIv_ReportPriceError;


        GoodsGridViewHolder(View coachableView) {
            super(coachableView);

            // 텍스트뷰
            mLl_TourFavor = coachableView.findViewById(R.id.ll_goods_grid_tour_favor);
            mLl_ReportPriceError = coachableView.findViewById(R.id.ll_goods_grid_report_price_error);
            mTv_Name = coachableView.findViewById(R.id.tv_goods_grid_name);
            mTv_NameLocal = coachableView.findViewById(R.id.tv_goods_grid_name_local);
            mTv_Category = coachableView.findViewById(R.id.tv_goods_grid_category);
            mTv_Price = coachableView.findViewById(R.id.tv_goods_grid_price);
            mTv_Ranking = coachableView.findViewById(R.id.tv_goods_grid_ranking);

            // 버튼들
            mBtn_Info = coachableView.findViewById(R.id.btn_custom_list_bottom_menu_goods_info);
            mBtn_RelationGoods = coachableView.findViewById(R.id.btn_custom_list_bottom_menu_relation_goods);
            mBtn_SellShop = coachableView.findViewById(R.id.btn_custom_list_bottom_menu_sell_shop);


            // 이미지뷰
            mIv_Thumbnail = coachableView.findViewById(R.id.iv_goods_grid_thumbnail);
            mIv_TourFavor = coachableView.findViewById(R.id.iv_goods_grid_tour_favor);
            mIv_ReportPriceError = coachableView.findViewById(R.id.iv_goods_grid_report_price_error);


            mLl_TourFavor.setFocusable(false);
            mLl_ReportPriceError.setFocusable(false);

            // 리스너 셋
            coachableView.setOnClickListener(this);
            mBtn_Info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 동작 없음
                }
            });
            // These listeners are attached once per holder and look up the position at tap time
            // rather than capturing it at bind, so they stay correct after the holder is rebound
            // to another item.
            mBtn_RelationGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 관련 상품 청구를 누른 경우
                    Intent intent = new Intent(mContext, GoodsByRelation.class);
                    // The goods number is sent as the "NO" extra, the same key the shop list
                    // screen receives from the other two click targets.
                    intent.putExtra("NO", mList.get(getLayoutPosition()).getGoods_no());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
            });
            mBtn_SellShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 판매하는 점포를 누른 경우
                    Intent intent = new Intent(mContext, ShopListByGoods.class);
                    intent.putExtra("NO", mList.get(getLayoutPosition()).getGoods_no());
                    // CLEAR_TOP closes any activities above an existing ShopListByGoods in the
                    // task and brings it forward instead of stacking another copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
            });
        }

        @Override
        public void onClick(View view) {
            // 항목을 눌렀을 경우 판매 점포 목록으로 이동
            Intent intent2 = new Intent(mContext, ShopListByGoods.class);
            // This row tap sends the same extras and flag as the sell-shop button, so both targets
            // open the shop list the same way.
            intent2.putExtra("NO", mList.get(getLayoutPosition()).getGoods_no());
            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent2);
        }
    }
}
