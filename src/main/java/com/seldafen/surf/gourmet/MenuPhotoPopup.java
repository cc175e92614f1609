/*
 * Popup screen that shows one menu photo with up to six menu names over a dimmed background.
 * onCreate dims the window, binds the views in initView, and only then lets setData fill them from
 * the NAME and FILE_URL extras. Glide loads the photo as a bitmap, and its size sets the image
 * view's aspect ratio before the bitmap is shown.
 */
package com.seldafen.surf.gourmet;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.seldafen.surf.R;
import com.seldafen.surf.app.widget.AspectRatioImageView;
import com.seldafen.surf.util.helper.ResolutionHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;

public class MenuPhotoPopup extends FragmentActivity implements View.OnClickListener {

    private AspectRatioImageView mIv_MenuPhoto;
    /**
     * Six name slots; their count must match id_Tv, since initView fills one slot per id.
     */
    private TextView mTv_MenuName[] = new TextView[6];

    int id_Tv[] = {
            R.id.tv_menu_list_name_1,
            R.id.tv_menu_list_name_2,
            R.id.tv_menu_list_name_3,
            R.id.tv_menu_list_name_4,
            R.id.tv_menu_list_name_5,
            R.id.tv_menu_list_name_6
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies fresh window attributes whose only flag is FLAG_DIM_BEHIND; dimAmount ranges
        // from 0 (no dim) to 1 (opaque), so 0.8 darkens heavily.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.activity_menu_photo_popup);
        // Must precede setData, which writes into the views bound here.
        initView();

        setData();
    }

    private void setData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String strName = extras.getString("NAME");
            String fileUrl = extras.getString("FILE_URL");

            if (strName != null) {
                // NAME is comma separated: "A,B,C" shows three names, while eight parts show only
                // the first six. An empty string still yields one part, so one slot is shown with
                // empty text.
                String arr[] = strName.split(",");

                if (arr.length > 0) {
                    int cnt = arr.length > 6 ? 6 : arr.length;
                    for (int i = 0; i < cnt; i++) {
                        // Only filled slots are made visible; the rest keep their layout
                        // visibility.
                        mTv_MenuName[i].setVisibility(View.VISIBLE);
                        mTv_MenuName[i].setText(arr[i]);
                    }
                }
            }

            // Without extras, neither names nor photo are set.
            Glide.with(this)
                    .asBitmap().load(fileUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                            int mDisplayWidth = ResolutionHelper.getWidth(MenuPhotoPopup.this);
                            int mResource = resource.getHeight() / resource.getWidth();

                            // The ratio is set from the real bitmap size before the bitmap is
                            // applied, so the view is sized to the photo's proportions.
                            mIv_MenuPhoto.setRatio(resource.getWidth(), resource.getHeight());
                            mIv_MenuPhoto.setImageBitmap(resource);

                        }
                    });
        }
    }

    private void initView() {
        findViewById(R.id.ll_menu_photo_popup_close).setOnClickListener(this);

        mIv_MenuPhoto = findViewById(R.id.iv_menu_photo_popup);

        for (int i = 0; i < id_Tv.length; i++) {
            mTv_MenuName[i] = findViewById(id_Tv[i]);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_menu_photo_popup_close:
                finish();
                break;
        }
    }
}
