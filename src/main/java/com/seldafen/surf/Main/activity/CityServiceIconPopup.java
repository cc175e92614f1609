/*
 * Builds a popup listing the CodeItem entries from the SERVICE_ICON extra, each row showing the
 * item's name and its icon fetched by Glide from the file URL; the close button only finishes the
 * activity.
 */
package com.seldafen.surf.Main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seldafen.surf.R;
import com.seldafen.surf.tour.adapter.item.CodeItem;

import java.util.ArrayList;

/**
 * 도시 서비스 아이콘 설명 팝업 (CitySettings, SERVICE_ICON : 코드 56158 의 아이콘과 이름)
 */
public class CityServiceIconPopup extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_service_icon_popup);

        LinearLayout llList = findViewById(R.id.ll_city_service_icon_list);
        ArrayList<CodeItem> arrIcon = getIntent().getParcelableArrayListExtra("SERVICE_ICON");
        // If the extra is absent, nothing is added to the list and only the close button is wired.
        if (arrIcon != null) {
            for (CodeItem item : arrIcon) {
                View row = View.inflate(this, R.layout.row_city_service_icon, null);
                ((TextView) row.findViewById(R.id.tv_city_service_icon_name)).setText(item.getName());
                // Unlike BoardPopup, the URL is not checked for emptiness here, so every row
                // issues a load request.
                Glide.with(this).load(item.getFile_url()).into((ImageView) row.findViewById(R.id.iv_city_service_icon));
                llList.addView(row);
            }
        }

        findViewById(R.id.tv_city_service_icon_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
