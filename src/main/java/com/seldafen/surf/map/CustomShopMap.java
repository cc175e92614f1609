/*
 * Shows the shops passed in under SHOP_LIST as map markers by handing them to
 * changeCustomShopMallFragment. PICK_NO and TYPE travel along with the list. A missing list
 * becomes an empty one, PICK_NO defaults to "" and TYPE defaults to 100. Of the four replace
 * callbacks from the hosted fragment, only the single-String one does anything: it closes the
 * screen.
 */
package com.seldafen.surf.map;

import android.os.Bundle;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnFragmentReplaceListener;
import com.seldafen.surf.R;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;

import java.util.ArrayList;

/**
 * 매장/쇼핑몰 지도: 넘겨받은 목록(SHOP_LIST)을 CustomShopMallMapFragment 에 마커로 표시
 * (PICK_NO: 마이픽, TYPE: 120 쇼핑몰, 402 레스토랑 쇼핑몰)
 */
public class CustomShopMap extends BaseActivity implements OnFragmentReplaceListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_shop_map);
        initToolbar4(0);

        Bundle bundle = getIntent().getExtras();
        // Without extras, no fragment is added and the screen shows only the toolbar.
        if (bundle != null) {
            setToolbarTitle(bundle.getString("NAME", ""));

            ArrayList<CommShopListItem> arrShop = bundle.getParcelableArrayList("SHOP_LIST");
            changeCustomShopMallFragment(arrShop != null ? arrShop : new ArrayList<CommShopListItem>(),
                    bundle.getString("PICK_NO", ""), bundle.getInt("TYPE", 100));
        }
    }

    /**
     * 지도의 뒤로 버튼 (목록으로)
     */
    @Override
    public void onFragmentReplace(String strType) {
        // The argument is ignored; any call of this form ends the activity.
        finish();
    }

    @Override
    public void onFragmentReplace(Object obj) {

    }

    @Override
    public void onFragmentReplace(String strSvrCode, String strPartCode) {

    }

    @Override
    public void onFragmentReplace(String strTag, ArrayList<?> arrCode) {

    }
}
