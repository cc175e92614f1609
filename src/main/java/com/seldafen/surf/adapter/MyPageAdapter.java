/*
 * Shows each MyPageItem as a row with a name and a count, in a layout whose id the caller
 * supplies, and opens a screen picked by the item's number when the row is tapped. The adapter
 * holds the context, layout id and list. The view holder finds its two text views once. On a click
 * it reads the list again at its current layout position, so the list must still match the rows on
 * screen when the user taps.
 */
package com.seldafen.surf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.MyPageItem;
import com.seldafen.surf.coupon.MyFavorCouponList;
import com.seldafen.surf.goods.MyFavorGoods;
import com.seldafen.surf.gourmet.MyFavorRestList;
import com.seldafen.surf.gourmet.MyOrderMenu;
import com.seldafen.surf.gourmet.RestReservationList;
import com.seldafen.surf.reservation_shopping.MyRsvShopping;
import com.seldafen.surf.shop.MyFavorShop;
import com.seldafen.surf.tour.MyTour;

import java.util.ArrayList;

public class MyPageAdapter extends RecyclerView.Adapter<MyPageAdapter.MyPageViewHolder>{

    private Context mContext;
    private int RES_ID_LAYOUT;
    private ArrayList<MyPageItem> mList;

    public MyPageAdapter(Context context, int id, ArrayList<MyPageItem> list){
        mContext = context;
        RES_ID_LAYOUT = id;
        mList = list;
    }

    @Override
    public MyPageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the layout_ attributes on the layout's root
        // view are not applied to the row.
        View view = View.inflate(mContext, RES_ID_LAYOUT, null);
        return new MyPageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyPageViewHolder holder, int position) {
        MyPageItem item = mList.get(position);

        // A null entry leaves the recycled holder showing the texts of whatever item it last held.
        if(item!=null){
            holder.mTv_Title.setText(item.getName());
            holder.mTv_TitleCnt.setText(item.getCnt());
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyPageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView mTv_Title;
        private TextView mTv_TitleCnt;

        MyPageViewHolder(View itemView) {
            super(itemView);
            mTv_Title = itemView.findViewById(R.id.tv_my_page_title);
            mTv_TitleCnt = itemView.findViewById(R.id.tv_my_page_title_cnt);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // The switch uses the item's own number, not its row position, so rows can be
            // reordered without changing where they lead. Numbers outside 0 to 8 do nothing. Cases
            // 0 and 1 open the same screen and differ only in the TYPE extra, 0 or 1.
            switch(mList.get(getLayoutPosition()).getNo()){
                case 0: // 내가 예약한 여행지 리스트
                    Intent tourIntent = new Intent(mContext, MyTour.class);
                    tourIntent.putExtra("TYPE", 0);
                    mContext.startActivity(tourIntent);
                    break;
                case 1: // 내가 주문한 여행지 리스트
                    Intent tourOrderIntent = new Intent(mContext, MyTour.class);
                    tourOrderIntent.putExtra("TYPE", 1);
                    mContext.startActivity(tourOrderIntent);
                    break;
                case 2: // 찜한 매장
                    Intent shopFavoriteIntent = new Intent(mContext, MyFavorShop.class);
                    mContext.startActivity(shopFavoriteIntent);
                    break;
                case 3: // 찜한 상품
                    Intent itemFavoriteIntent = new Intent(mContext, MyFavorGoods.class);
                    mContext.startActivity(itemFavoriteIntent);
                    break;
                case 4: // 내가 받은 쿠폰
                    Intent couponIntent = new Intent(mContext, MyFavorCouponList.class);
                    mContext.startActivity(couponIntent);
                    break;
                case 5: // 예약/주문 내역
                    Intent reserveShoppingIntent = new Intent(mContext, MyRsvShopping.class);
                    mContext.startActivity(reserveShoppingIntent);
                    break;
                case 6: // 즐겨찾는 음식점
                    Intent favoriteRestaurantIntent = new Intent(mContext, MyFavorRestList.class);
                    mContext.startActivity(favoriteRestaurantIntent);
                    break;
                case 7: // 주문내역
                    Intent orderHistoryIntent = new Intent(mContext, MyOrderMenu.class);
                    mContext.startActivity(orderHistoryIntent);
                    break;
                case 8: // 예약내역
                    Intent reserveHistoryIntent = new Intent(mContext, RestReservationList.class);
                    // This is the last case, so the missing break has no effect.
                    mContext.startActivity(reserveHistoryIntent);
            }

        }
    }
}
