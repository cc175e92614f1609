/*
 * Shows a grid whose first cell is a camera button and whose other cells are pictures from the
 * caller's CustomPictureItem list, loaded with Glide. Selected pictures get a dim overlay and
 * their selection number. The list is held as given, so the cell count is one more than the list
 * size, and the picture at adapter position p comes from list index p - 1.
 */
package com.seldafen.surf.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CustomPictureItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MultiSelectPhotoGalleryAdapter extends RecyclerView.Adapter<MultiSelectPhotoGalleryAdapter.MultiSelectPhotoGalleryHolder>{
    private Context mContext;
    private ArrayList<CustomPictureItem> mList;

    public MultiSelectPhotoGalleryAdapter(Context context, ArrayList<CustomPictureItem> list){
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public MultiSelectPhotoGalleryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take layout params suited to the
        // RecyclerView, while the RecyclerView itself attaches the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_multi_select_photo_gallery, parent, false);
        MultiSelectPhotoGalleryHolder holder = new MultiSelectPhotoGalleryHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MultiSelectPhotoGalleryHolder holder, int position) {
        // The first cell is the camera button; pictures start at position 1.
        if(position == 0){
            // The camera cell hides every picture view because holders are reused between the
            // camera cell and picture cells.
            holder.mLl_Camera.setVisibility(View.VISIBLE);
            holder.mIv_Galley.setVisibility(View.GONE);
            holder.mTv_Cnt.setVisibility(View.GONE);
            holder.mIv_Dim.setVisibility(View.GONE);
        }else{
            holder.mLl_Camera.setVisibility(View.GONE);
            holder.mIv_Galley.setVisibility(View.VISIBLE);

            // The camera cell takes the first slot, so adapter position 3 shows list index 2.
            CustomPictureItem item = mList.get(position - 1);
            if(item != null){
                Glide.with(mContext).load(item.getFilePath()).centerCrop().into(holder.mIv_Galley);

                if(item.isSelect()){
                    holder.mTv_Cnt.setVisibility(View.VISIBLE);
                    holder.mIv_Dim.setVisibility(View.VISIBLE);

                    // The selection number is shown as stored, so a getSelectPos of 2 displays
                    // "2".
                    holder.mTv_Cnt.setText(String.valueOf(item.getSelectPos()));
                }else{
                    holder.mTv_Cnt.setVisibility(View.GONE);
                    holder.mIv_Dim.setVisibility(View.GONE);
                }
            }
        }
    }

    class MultiSelectPhotoGalleryHolder extends RecyclerView.ViewHolder{
        LinearLayout mLl_Camera;
        ImageView mIv_Galley;
        ImageView mIv_Dim;
        TextView mTv_Cnt;

        MultiSelectPhotoGalleryHolder(View view){
            super(view);

            mLl_Camera = (LinearLayout) view.findViewById(R.id.ll_multi_select_photo_gallery_camera);
            mIv_Galley = (ImageView) view.findViewById(R.id.iv_multi_select_photo_gallery);
            mIv_Dim = (ImageView) view.findViewById(R.id.iv_multi_select_photo_gallery_dim);
            mTv_Cnt = (TextView) view.findViewById(R.id.tv_multi_select_photo_gallery_cnt);
        }
    }

    @Override
    public int getItemCount() {
        // The extra cell is the camera button, so an empty list still gives one cell.
        return mList.size() + 1;
    }
}
