/*
 * Shows a popup that lists the board notices passed in the BOARD_LIST intent extra, one inflated
 * row per notice with HTML-rendered title and content and an optional Glide-loaded image. Both
 * footer buttons close the popup. The today button first saves the current date, formatted by
 * iConfig.SIMPLE_DATE_FORMAT, under the SURF/DATE preference.
 */
package com.seldafen.surf.Main.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.BoardListItem;
import com.seldafen.surf.app.config.iConfig;
import com.seldafen.surf.util.helper.CSharedPreferencesHelper;

import java.util.ArrayList;
import java.util.Date;

/**
 * 도시 공지 팝업 (CityHomeFragment, BOARD_LIST)
 *  "오늘 보지 않기" 는 SURF/DATE 에 오늘 날짜를 저장 (CityHomeFragment.onPermissionPopupStatus 가 비교)
 */
public class BoardPopup extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board_popup);

        LinearLayout llList = findViewById(R.id.ll_board_popup_list);
        ArrayList<BoardListItem> arrBoard = getIntent().getParcelableArrayListExtra("BOARD_LIST");
        // A missing extra adds no rows to the list, but the two buttons below are still wired.
        if (arrBoard != null) {
            for (BoardListItem item : arrBoard) {
                View row = View.inflate(this, R.layout.row_board_popup, null);
                ((TextView) row.findViewById(R.id.tv_board_popup_title)).setText(Html.fromHtml(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle()));
                ((TextView) row.findViewById(R.id.tv_board_popup_content)).setText(Html.fromHtml(TextUtils.isEmpty(item.getContent()) ? "" : item.getContent()));
                // Entries with a null or empty image URL leave the image view untouched, so no
                // Glide request is made for them.
                if (!TextUtils.isEmpty(item.getImg_url())) {
                    ImageView iv = row.findViewById(R.id.iv_board_popup_img);
                    iv.setVisibility(View.VISIBLE);
                    Glide.with(this).load(item.getImg_url()).into(iv);
                }
                llList.addView(row);
            }
        }

        findViewById(R.id.tv_board_popup_today).setOnClickListener(this);
        findViewById(R.id.tv_board_popup_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the today button writes the date; the close button goes straight to finish().
        if (v.getId() == R.id.tv_board_popup_today) {
            CSharedPreferencesHelper.setValue(this, "SURF", "DATE", iConfig.SIMPLE_DATE_FORMAT.format(new Date()));
        }
        finish();
    }
}
