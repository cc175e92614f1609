/*
 * Shows a grid of photos whose images Glide loads from each item's file URL. Tapping a photo opens
 * PhotoGallery2 with the title, the tapped index and the whole list, using a fade transition. The
 * row layout is fixed rather than passed in by the caller.
 */
package com.seldafen.surf.shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.FileListItem;
import com.seldafen.surf.shop.PhotoGallery2;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class PhotoGalleyGridAdapter2 extends RecyclerView.Adapter<PhotoGalleyGridAdapter2.PhotoGalleryGridHolder> {

    private Context mContext;
    private ArrayList<FileListItem> mList;
    private String strTitle;

    private RequestManager mRequestManager;

    public PhotoGalleyGridAdapter2(Context context, ArrayList<FileListItem> list, String title, RequestManager requestManager) {
        mContext = context;
        mList = list;
        strTitle = title;

        this.mRequestManager = requestManager;
    }

    @Override
    public PhotoGalleryGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot set to false, so the RecyclerView's layout
        // params apply and the adapter still owns attaching the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_photo_gallery_grid, parent, false);
        return new PhotoGalleryGridHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoGalleryGridHolder holder, final int position) {
        final FileListItem item = mList.get(position);
        if (item != null) {
            // A null entry skips the load, so a reused cell keeps its previous image.
            mRequestManager.load(item.getFile_url()).into(holder.mIv_Photo);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class PhotoGalleryGridHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout mLl_Camera;
        ImageView mIv_Photo;

        PhotoGalleryGridHolder(View view) {
            super(view);

            mIv_Photo = view.findViewById(R.id.iv_photo_grid);
            // The listener is on the image view rather than the whole row, so only taps on the
            // photo open the gallery.
            mIv_Photo.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, PhotoGallery2.class);
            intent.putExtra("TITLE", strTitle);
            intent.putExtra("INDEX", getLayoutPosition());
            // The whole list goes in as a Serializable ArrayList, so each FileListItem must be
            // serializable when the intent is delivered.
            intent.putExtra("FILE_LIST", mList);
            // The line after this casts mContext to Activity to apply the fade transition, so the
            // adapter must be built with an Activity context.
            mContext.startActivity(intent);
            ((Activity)mContext).overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        }
    }
}
