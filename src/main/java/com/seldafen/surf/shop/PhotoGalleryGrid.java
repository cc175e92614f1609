/*
 * Shows a photo list from the launching intent in a three-column grid under an orange status bar.
 * onCreate colours the window and sets a placeholder toolbar title. It then builds the grid in
 * initView, reads the title and list from the extras, and passes both to the grid adapter in
 * initList.
 */
package com.seldafen.surf.shop;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.FileListItem;
import com.seldafen.surf.app.widget.SpacesItemDecoration;
import com.seldafen.surf.shop.adapter.PhotoGalleyGridAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class PhotoGalleryGrid extends BaseActivity {

    private ArrayList<FileListItem> mArrPhotoList;
    private PhotoGalleyGridAdapter mAdapter;
    private RequestManager mRequestManager;
    private RecyclerView mRecyclerView;
    private TextView mTv_Title;
    private String strTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery_grid);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // translucent status bar
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // draw the system bar background and change the color
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        initToolbar4(0);
        setToolbarTitle("Photo Gallery");
        initView();

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // The TITLE extra replaces the placeholder title; when it is absent it defaults to an
            // empty string, so the toolbar then shows no title.
            strTitle = bundle.getString("TITLE", "");
            mArrPhotoList = bundle.getParcelableArrayList("PHOTO_LIST");

            setToolbarTitle(strTitle);
            initList(mArrPhotoList);
        }
    }

    private void initView() {
        mRequestManager = Glide.with(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_photo_gallery_grid_list);

        // A span count of 3 lays the items out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(3));
        mRecyclerView.setLayoutManager(layoutManager);

    }

    private void initList(ArrayList<FileListItem> list) {
        // strTitle must already be read from the extras at this point, since the adapter receives
        // it; an empty list sets no adapter.
        if(list.size() > 0) {
            mAdapter = new PhotoGalleyGridAdapter(this, list, strTitle, mRequestManager);
            mRecyclerView.setAdapter(mAdapter);
        }

    }



}
