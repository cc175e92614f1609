/*
 * Renders shop items as cards and sends taps on a card to other screens. onBindViewHolder fills
 * the background image, a one- or two-line description, names, category, reservation way and three
 * price texts from the CommShopListItem at each position, hiding any text view whose value is
 * empty. The second list, mArrRsvList, is only tested for being non-empty, which decides whether
 * the my-reservation button appears. The click listeners are set up once per holder, look up the
 * item by getLayoutPosition at tap time and pass its poi_no as the "NO" extra; two of them also
 * finish the hosting Activity, so the constructor's Context must be an Activity.
 */
package com.seldafen.surf.reservation_shopping.adapter;

import android.app.Activity;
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
import com.seldafen.surf.app.config.Config;
import com.seldafen.surf.reservation_shopping.GoodsListPreview;
import com.seldafen.surf.reservation_shopping.MyRsvShopping;
import com.seldafen.surf.reservation_shopping.RsvShoppingSelectTour;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvShoppingListItem;
import com.seldafen.surf.shop.ShopInfo;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class RsvShoppingShopListAdapter extends RecyclerView.Adapter<RsvShoppingShopListAdapter.ReservationShoppingShopListHolder>{

    private Context mContext;
    private int RES_ID_LAYOUT;
    private ArrayList<CommShopListItem> mList;
    private ArrayList<RsvShoppingListItem> mArrRsvList;

    // 1. 생성자 만들기 (itemview layout, array list)
    public RsvShoppingShopListAdapter(Context mContext, int itemLayout, ArrayList<CommShopListItem> list, ArrayList<RsvShoppingListItem> arrRsvList){
        this.mContext = mContext;
        // The row layout is supplied by the caller and used for every view type in
        // onCreateViewHolder.
        this.RES_ID_LAYOUT = itemLayout;
        this.mList = list;
        this.mArrRsvList = arrRsvList;
    }

    // 2. ViewHolder 객체 생성하기
    class ReservationShoppingShopListHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        LinearLayout mLl_GoodsPreview, mLl_ShopInfo;
        TextView mTv_Desc, mTv_Desc2, mTv_Name, mTv_NameLocal, mTv_CategoryName, mTv_SalePrice, mTv_TaxSalePrice, mTv_TaxFreePrice, mTv_RsvWay;
        Button mBtn_GoGoodsList, mBtn_GoMyRsvShopping;
        ImageView mIv_Bg;

        // 3. item 것에 대한 view 객체들 생성하기
        private ReservationShoppingShopListHolder(View view){
            super(view);

            mLl_GoodsPreview = (LinearLayout) view.findViewById(R.id.ll_reservation_shopping_shop_list_goods_preview);
            mLl_ShopInfo = (LinearLayout) view.findViewById(R.id.ll_reservation_shopping_shop_list_info);
            mTv_Desc = (TextView) view.findViewById(R.id.tv_reservation_shopping_shop_list_desc);
            mTv_Desc2 = (TextView) view.findViewById(R.id.tv_reservation_shopping_shop_list_desc2);
            mTv_Name = (TextView) view.findViewById(R.id.tv_reservation_shopping_shop_list_name);
            mTv_NameLocal = (TextView) view.findViewById(R.id.tv_reservation_shopping_shop_list_name_local);
            mTv_CategoryName = (TextView) view.findViewById(R.id.tv_reservation_shopping_shop_list_category_name);
            mTv_RsvWay = (TextView) view.findViewById(R.id.tv_reservation_shopping_shop_list_rsv_way);
            mTv_SalePrice = (TextView) view.findViewById(R.id.tv_reservation_shopping_shop_list_sale_price);
            mTv_TaxSalePrice = (TextView) view.findViewById(R.id.tv_reservation_shopping_shop_list_tax_sale_price);
            mTv_TaxFreePrice = (TextView) view.findViewById(R.id.tv_reservation_shopping_shop_list_tax_free_price);
            mBtn_GoGoodsList = (Button) view.findViewById(R.id.btn_reservation_shopping_shop_list_go_goods_list);
            mBtn_GoMyRsvShopping = (Button) view.findViewById(R.id.btn_reservation_shopping_shop_list_go_my_reservation_shopping);
            mIv_Bg = (ImageView) view.findViewById(R.id.iv_reservation_shopping_shop_list_bg);

            // Turning off focusability keeps these inner views from taking focus; their own click
            // listeners set below still receive taps.
            mLl_GoodsPreview.setFocusable(false);
            mLl_ShopInfo.setFocusable(false);
            mBtn_GoGoodsList.setFocusable(false);
            mBtn_GoMyRsvShopping.setFocusable(false);

            //5.ITEM 전체 클릭 이벤트
            view.setOnClickListener(this);

            // 5. item 속 콘텐츠 클릭 이벤트

            mLl_GoodsPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the goods preview for the shop at this row; the current screen stays
                    // open underneath.
                    Intent intent = new Intent(mContext, GoodsListPreview.class);
                    intent.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
                    mContext.startActivity(intent);
                }
            });

            mLl_ShopInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the shop detail screen with the same "NO" extra, also without
                    // finishing the current screen.
                    Intent intent2 = new Intent(mContext, ShopInfo.class);
                    intent2.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
                    mContext.startActivity(intent2);
                }
            });

            mBtn_GoGoodsList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves on to tour selection for this shop and finishes the current Activity,
                    // removing it from the back stack.
                    Intent intent1 = new Intent(mContext, RsvShoppingSelectTour.class);
                    intent1.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
                    mContext.startActivity(intent1);
                    ((Activity) mContext).finish();
                }
            });

            mBtn_GoMyRsvShopping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens MyRsvShopping with FLAG set to "1" and the shop number; if
                    // MyRsvShopping is already in the task, CLEAR_TOP closes every activity above
                    // it.
                    Intent intent2 = new Intent(mContext, MyRsvShopping.class);
                    intent2.putExtra("FLAG", "1");
                    intent2.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
                    intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent2);
                    ((Activity) mContext).finish();

                    // After finishing the current screen, every Activity held in Config's shared
                    // list is finished as well; a null list skips this step, and each entry must
                    // be castable to Activity.
                    if(Config.getInstance().getActivities() != null){
                        for(int i =0; i < Config.getInstance().getActivities().size(); i++)
                            ((Activity) Config.getInstance().getActivities().get(i)).finish();
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
        }
    }

    // 4. ViewHolder 생성하기
    @Override
    public ReservationShoppingShopListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root does not attach the view; the RecyclerView attaches it
        // when the holder is laid out.
        View view = View.inflate(mContext, RES_ID_LAYOUT, null);
        return new ReservationShoppingShopListHolder(view);
    }

    // 6. ViewHolder 에다가 item 설정하기
    @Override
    public void onBindViewHolder(ReservationShoppingShopListHolder holder, int position) {

        final CommShopListItem info = mList.get(position);
        if (info != null) {
            // An empty image URL skips the Glide load entirely.
            if (!TextUtils.isEmpty(info.getFile_url())) {
                Glide.with(mContext).load(info.getFile_url()).into(holder.mIv_Bg);
            }
            if (!TextUtils.isEmpty(info.getRsv_desc())) {
                // The description is split on LF or CRLF line breaks. Example: "A\r\nB" gives two
                // parts, "A" into mTv_Desc and "B" into a now visible mTv_Desc2; a single line
                // hides mTv_Desc2.
                String[] splitDesc = info.getRsv_desc().split("\\r?\\n");
                if (splitDesc.length == 2){
                    holder.mTv_Desc.setText(splitDesc[0]);
                    holder.mTv_Desc2.setVisibility(View.VISIBLE);
                    holder.mTv_Desc2.setText(splitDesc[1]);
                } else if (splitDesc.length == 1){
                    holder.mTv_Desc.setText(splitDesc[0]);
                    holder.mTv_Desc2.setVisibility(View.GONE);
                }
            }

            // Each field from here sets visibility in both branches, because holders are reused
            // and a view hidden for one shop must be shown again for the next.
            if (TextUtils.isEmpty(info.getPoi_name())) {
                holder.mTv_Name.setVisibility(View.GONE);
            } else {
                holder.mTv_Name.setVisibility(View.VISIBLE);
                // The shop name is parsed as HTML, so markup in poi_name is rendered, unlike the
                // local name below which is set as plain text.
                holder.mTv_Name.setText(Html.fromHtml(info.getPoi_name()));
            }

            if(TextUtils.isEmpty(info.getLocal_poi_name())) {
                holder.mTv_NameLocal.setVisibility(View.GONE);
            } else {
                holder.mTv_NameLocal.setVisibility(View.VISIBLE);
                holder.mTv_NameLocal.setText(info.getLocal_poi_name());
            }

            if(TextUtils.isEmpty(info.getCategory_name())) {
                holder.mTv_CategoryName.setVisibility(View.GONE);
            } else {
                holder.mTv_CategoryName.setVisibility(View.VISIBLE);
                holder.mTv_CategoryName.setText(info.getRsv_cate());
            }

            if(TextUtils.isEmpty(info.getRsv_way())) {
                holder.mTv_RsvWay.setVisibility(View.GONE);
            } else {
                holder.mTv_RsvWay.setVisibility(View.VISIBLE);
                holder.mTv_RsvWay.setText(info.getRsv_way());
            }

            if(TextUtils.isEmpty(info.getSale_price_txt())) {
                holder.mTv_SalePrice.setVisibility(View.GONE);
            } else {
                holder.mTv_SalePrice.setVisibility(View.VISIBLE);
                // Price texts get a "- " prefix, so a value "X" is shown as "- X".
                holder.mTv_SalePrice.setText("- "+info.getSale_price_txt());
            }

            if(TextUtils.isEmpty(info.getTax_sale_price_txt())) {
                holder.mTv_TaxSalePrice.setVisibility(View.GONE);
            } else {
                holder.mTv_TaxSalePrice.setVisibility(View.VISIBLE);
                holder.mTv_TaxSalePrice.setText("- "+info.getTax_sale_price_txt());
            }

            if(TextUtils.isEmpty(info.getTax_free_txt())) {
                holder.mTv_TaxFreePrice.setVisibility(View.GONE);
            } else {
                holder.mTv_TaxFreePrice.setVisibility(View.VISIBLE);
                holder.mTv_TaxFreePrice.setText("- "+info.getTax_free_txt());
            }

            // The button appears on every row when the reservation list has any entries and is
            // hidden on every row when it is empty; its text comes from string s7135 with each "#"
            // replaced by this row's rsv_cnt.
            if(mArrRsvList.size() > 0){
                holder.mBtn_GoMyRsvShopping.setVisibility(View.VISIBLE);
                holder.mBtn_GoMyRsvShopping.setText(mContext.getResources().getString(R.string.s7135).replace("#", info.getRsv_cnt()));
            } else {
                holder.mBtn_GoMyRsvShopping.setVisibility(View.GONE);
            }

        }
    }

    // 7. 전체 아이템의 수를 적어 주면 된다.
    @Override
    public int getItemCount() {
        // The count comes from the shop list only; the size of mArrRsvList plays no part.
        return mList.size();
    }
}
