/*
 * Shows a two-column grid of photos that the launching intent passes in. onCreate first builds the
 * toolbar and the grid (layout manager, spacing, Glide request manager), then reads the "TITLE"
 * and "FILE_LIST" extras. It appends the photo count to the header and hands the list, title and
 * request manager to the adapter. Tapping the back area closes the screen.
 */
package com.seldafen.surf.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.FileListItem;
import com.seldafen.surf.app.widget.SpacesItemDecoration;
import com.seldafen.surf.shop.adapter.PhotoGalleyGridAdapter2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class PhotoGalleryGrid2 extends BaseActivity implements View.OnClickListener {
    private RequestManager mRequestManager;

    private ArrayList<FileListItem> mArrPhotoList;

    private RecyclerView mRecyclerView;
    private PhotoGalleyGridAdapter2 mAdapter;

    private String strTitle = "";

    private TextView mTv_Title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery_grid2);
        // The order matters: initToolbar assigns mTv_Title, and initView assigns mRecyclerView and
        // mRequestManager, all of which the extras handling below relies on.
        initToolbar();
        initView();


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The title is not shown here; it is only passed on to the adapter in initList.
            strTitle = bundle.getString("TITLE", "");

            mArrPhotoList = bundle.getParcelableArrayList("FILE_LIST");

            // This replaces the plain resource title set in initToolbar, for example with the
            // resource text followed by " 5" for five photos.
            mTv_Title.setText(getString(R.string.s241).concat(" " + String.valueOf(mArrPhotoList.size())));
            initList(mArrPhotoList);
        }

    }

    private void initToolbar() {
        LinearLayout mBackLayout = (LinearLayout) findViewById(R.id.back_layout);

        mTv_Title = (TextView) findViewById(R.id.title);
        mTv_Title.setText(R.string.s241);

        mBackLayout.setOnClickListener(this);
    }

    private void initView() {
        // A single Glide request manager tied to this activity is shared with the adapter, so
        // image loads follow the activity's lifecycle.
        mRequestManager = Glide.with(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);


        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 2);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(3);

        mRecyclerView.addItemDecoration(spacesItemDecoration);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
    }

    private void initList(ArrayList<FileListItem> list) {
        // With an empty list no adapter is attached and the grid stays blank, while the header
        // still shows a count of 0.
        if (list.size() > 0) {
            mAdapter = new PhotoGalleyGridAdapter2(this, list, strTitle, mRequestManager);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }
}
