/*
 * Shows a static screen explaining how to register product names, with a toolbar title set through
 * the base activity and a close button that finishes the activity.
 */
package com.seldafen.surf.goods;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;

public class GoodsNameRegisterInfo extends BaseActivity {

    private ImageButton mIb_Close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_name_register_info);
        setToolbar("상품명 등록안내");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The close button belongs to the custom toolbar layout, so it can only be found after
        // setContentView.
        mIb_Close = (ImageButton) findViewById(R.id.ib_custom_toolbar_close);
        mIb_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initView();
    }

    private void initView() {

    }
}
