/*
 * Pages a GoodsItem list in a ViewPager, six goods per page split over two rows of three cells.
 * Each page is inflated fresh in instantiateItem, and cells past the end of the list are hidden. A
 * tap on a filled cell opens ShopListByGoods with the goods number and the pick number given to
 * the constructor.
 */
package com.seldafen.surf.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.seldafen.surf.R;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.shop.ShopListByGoods;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

/** 도시 홈의 Must Buy 상품 : 한 페이지에 6개 (3개씩 두 줄), 누르면 그 상품을 파는 매장 목록 */
public class MustBuyItemAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<GoodsItem> mList;
    private String strPickNo;
    private RequestManager mRequestManager;

    private int childCount = 6;

    public MustBuyItemAdapter(Context context, ArrayList<GoodsItem> list, String pickNo, RequestManager requestManager) {
        this.mContext = context;
        this.mList = list;
        this.strPickNo = pickNo;
        this.mRequestManager = requestManager;
    }

    @Override
    public int getCount() {
        // Ceiling division by childCount: 6 goods give 1 page, 7 give (7 + 5) / 6 = 2, and an
        // empty list gives 0.
        return (mList.size() + childCount - 1) / childCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = View.inflate(mContext, R.layout.row_must_buy_page, null);
        LinearLayout[] rows = { page.findViewById(R.id.ll_must_buy_page_row_1), page.findViewById(R.id.ll_must_buy_page_row_2) };

        for (int i = 0; i < childCount; i++) {
            // Flat list index of this cell; on page 1, i = 0 maps to item 6 and i = 5 to item 11.
            int index = position * childCount + i;
            View cell = View.inflate(mContext, R.layout.row_must_buy_item, null);
            // i / 3 puts cells 0 to 2 in the first row and 3 to 5 in the second. Zero width with
            // weight 1 splits each row into equal thirds. Raising childCount above 6 would index
            // past the two-element rows array.
            rows[i / 3].addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            if (index < mList.size()) {
                setGoodsInfo(cell, mList.get(index));
            } else {
                // INVISIBLE rather than GONE keeps the empty cell's share of the row, so cells on
                // a partly filled last page line up with those on full pages.
                cell.setVisibility(View.INVISIBLE);
            }
        }

        container.addView(page);
        return page;
    }

    /**
     * Fills one cell: the thumbnail only when its URL is non-empty, the name rendered as
     * legacy-mode HTML, the price text as given, and a click listener that captures this item.
     */
    private void setGoodsInfo(View cell, final GoodsItem item) {
        ImageView iv_thumbnail = cell.findViewById(R.id.iv_must_buy_item_thumbnail);
        TextView tv_name = cell.findViewById(R.id.tv_must_buy_item_name);
        TextView tv_price = cell.findViewById(R.id.tv_must_buy_item_price);

        if (!TextUtils.isEmpty(item.getThumb_url())) {
            mRequestManager.load(item.getThumb_url()).into(iv_thumbnail);
        }
        tv_name.setText(HtmlCompat.fromHtml(item.getGoods_name(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        tv_price.setText(item.getGoods_price_txt());

        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShopListByGoods.class);
                intent.putExtra("NO", item.getGoods_no());
                intent.putExtra("PICK_NO", strPickNo);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by identity because instantiateItem returns the page view itself as
        // the key.
        return view == object;
    }
}
