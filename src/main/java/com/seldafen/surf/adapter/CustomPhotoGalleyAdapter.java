/*
 * Feeds a photo grid where adapter position 0 is always a camera cell and each later position
 * shows one device photo loaded from its file path. Because of the extra camera cell, position p
 * maps to list index p - 1. The item count is one more than the list size unless the list holds
 * only an empty-path placeholder.
 */
package com.seldafen.surf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.buy.adapter.item.PhotoGalleryItem;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.util.ArrayList;

/** 사진 선택 그리드 : 첫 칸은 카메라, 그 다음부터 기기의 사진 (누르기는 RecyclerViewOnItemClickListener 로 처리) */
public class CustomPhotoGalleyAdapter extends RecyclerView.Adapter<CustomPhotoGalleyAdapter.GalleyViewHolder> {
    private Context mContext;
    private ArrayList<PhotoGalleryItem> mList;
    private RequestManager mRequestManager;

    public CustomPhotoGalleyAdapter(Context context, ArrayList<PhotoGalleryItem> list, RequestManager requestManager) {
        mContext = context;
        mList = list;
        mRequestManager = requestManager;
    }

    @NonNull
    @Override
    public GalleyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_customphotogallery, parent, false);
        return new GalleyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleyViewHolder holder, int position) {
        if (position == 0) {
            // Both views are set on every bind because a recycled holder may last have shown the
            // other kind of cell.
            holder.ll_Camera.setVisibility(View.VISIBLE);
            holder.iv_Galley.setVisibility(View.GONE);
        } else {
            holder.ll_Camera.setVisibility(View.GONE);
            holder.iv_Galley.setVisibility(View.VISIBLE);
            // Position 1 shows mList.get(0), position 2 shows mList.get(1), and so on; each image
            // is loaded from a File built from the stored path.
            mRequestManager.load(new File(mList.get(position - 1).getFilePath())).into(holder.iv_Galley);
        }
    }

    /**
     * Only the first entry is checked: a placeholder with an empty path gives a count of 1 (camera
     * only), while three real photos give 3 + 1 = 4.
     */
    @Override
    public int getItemCount() {
        // 사진이 없으면 빈 항목 하나만 들어 있다
        return TextUtils.isEmpty(mList.get(0).getFilePath()) ? 1 : mList.size() + 1;
    }

    class GalleyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_Camera;
        ImageView iv_Galley;

        GalleyViewHolder(View itemView) {
            super(itemView);
            ll_Camera = itemView.findViewById(R.id.ll_customphotogalley_camera);
            iv_Galley = itemView.findViewById(R.id.iv_customphotogalley_galley);
        }
    }
}
