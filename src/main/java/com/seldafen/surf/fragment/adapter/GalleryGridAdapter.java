/*
 * Fills a picture grid from CustomPictureItem entries, loading each thumbnail from its file path
 * through the Glide RequestManager supplied by the caller. Selected pictures get an overlay and
 * show their selection order number, while unselected ones have overlay and number hidden. The
 * list is kept by reference, so selection changes appear after the caller notifies the adapter.
 */
package com.seldafen.surf.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CustomPictureItem;
import com.bumptech.glide.RequestManager;

import java.util.List;

public class GalleryGridAdapter extends RecyclerView.Adapter<GalleryGridAdapter.GalleryGridHolder>{

    private Context mContext;
    private int RES_ID_LAYOUT;
    private List<CustomPictureItem> mList;
    private RequestManager mRequestManager;

    public GalleryGridAdapter(Context context, int res_id, List<CustomPictureItem> list,
                              RequestManager requestManager){
        this.mContext = context;
        RES_ID_LAYOUT = res_id;
        mList = list;
        mRequestManager = requestManager;
    }
    
    @NonNull
    @Override
    public GalleryGridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = View.inflate(mContext, RES_ID_LAYOUT, null);
        return new GalleryGridHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryGridHolder holder, int position) {
        CustomPictureItem item = mList.get(position);

        // A null entry gets no binding at all.
        if (item != null) {
            // The tag holds the bound position and is rewritten on every bind because holders are
            // reused across positions.
            holder.mFl_Main.setTag(position);
            String strPath = mList.get(position).getFilePath(); //取出路徑

            // An empty or null path issues no load and leaves the thumbnail as it is.
            if (!TextUtils.isEmpty(strPath)) {
                mRequestManager.load(strPath).into(holder.mIv_Thumbnail);
            }

            if (item.isSelect()) {
                // For a selected picture the check mark is hidden and the number shows
                // getSelectPos as text, e.g. a value of 3 shows "3".
                holder.mIv_Check.setVisibility(View.GONE);
                holder.mIv_Cover.setVisibility(View.VISIBLE);
                holder.mTv_Cnt.setVisibility(View.VISIBLE);
                holder.mTv_Cnt.setText(String.valueOf(item.getSelectPos())); // 點選的次序取代
            } else {
                holder.mIv_Cover.setVisibility(View.GONE);
                holder.mTv_Cnt.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

     class GalleryGridHolder extends RecyclerView.ViewHolder {
        FrameLayout mFl_Main;
        ImageView mIv_Thumbnail, mIv_Cover, mIv_Check;
        TextView mTv_Cnt;

        GalleryGridHolder(View itemView) {
            super(itemView);

            mFl_Main = itemView.findViewById(R.id.fl_picture_main);
            mIv_Thumbnail = itemView.findViewById(R.id.iv_picture_thumbnail);
            mIv_Cover = itemView.findViewById(R.id.iv_picture_cover);
            mIv_Check = itemView.findViewById(R.id.iv_picture_check);
            mTv_Cnt = itemView.findViewById(R.id.tv_picture_cnt);
        }
    }
}
