/*
 * Shows the shops that sell an item on a map by passing the SHOP_LIST extra to changeShopFragment,
 * together with PICK_NO, which defaults to "". A missing list becomes an empty one. Without
 * extras, no fragment is added.
 */
package com.seldafen.surf.map;

import android.os.Bundle;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;

import java.util.ArrayList;

/**
 * 상품 판매 매장 지도: 넘겨받은 매장(SHOP_LIST)을 ShopMapFragment 에 가격 마커로 표시 (PICK_NO: 마이픽)
 */
public class ShopListByGoodsMap extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list_by_goods_map);
        initToolbar4(0);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            setToolbarTitle(bundle.getString("NAME", ""));

            ArrayList<CommShopListItem> arrShop = bundle.getParcelableArrayList("SHOP_LIST");
            changeShopFragment(arrShop != null ? arrShop : new ArrayList<CommShopListItem>(), bundle.getString("PICK_NO", ""));
        }
    }
}
