/*
 * Feeds a RecyclerView with a camera row followed by one row per photo folder. Position 0 shows
 * the camera panel. Each later position p shows folder p-1 from the list: its name, its picture
 * count and a Glide-loaded thumbnail of its first picture. getItemCount adds one for the camera
 * row, so that count and the offset in onBindViewHolder must change together.
 */
package com.seldafen.surf.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.fragment.adapter.item.AlbumItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.AlbumListHolder> {

    private Context mContext;
    /**
     * Layout inflated for every row. Each row holds both the camera and album panels, and binding
     * chooses which one is visible.
     */
    private int RES_ID_LAYOUT;
    private ArrayList<AlbumItem> mList;

    public AlbumListAdapter(Context context, int layout_id, ArrayList<AlbumItem> list) {
        mContext = context;
        RES_ID_LAYOUT = layout_id;
        mList = list;
    }

    @Override
    public AlbumListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout_* attributes on the XML root are not applied
        // against the RecyclerView.
        View view = View.inflate(mContext, RES_ID_LAYOUT, null);
        AlbumListHolder holder = new AlbumListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AlbumListHolder holder, int position) {
        // the first row is the camera entry, albums follow it
        if(position == 0) {
            // Both panels are set on every bind because holders are recycled, and a holder that
            // last showed an album must have that panel hidden.
            holder.mLl_Camera.setVisibility(View.VISIBLE);
            holder.mLl_Album.setVisibility(View.GONE);
        }
        else {
            // Shifts by one to skip the camera row; for example, position 3 reads folder index 2.
            AlbumItem item = mList.get(position - 1);
            holder.mLl_Album.setVisibility(View.VISIBLE);
            holder.mLl_Camera.setVisibility(View.GONE);
            holder.mTv_Name.setText(item.getFolderName());
            // A null picture list shows a count of 0.
            holder.mTv_Cnt.setText(String.valueOf(item.getArrPicture() == null ? 0 : item.getArrPicture().size()));

            // The thumbnail comes from the folder's first picture; no load starts when the list is
            // null or that path is empty.
            if(item.getArrPicture() != null) {
                String file_path = item.getArrPicture().get(0).getFilePath();
                if(!TextUtils.isEmpty(file_path))
                    Glide.with(mContext).load(file_path).into(holder.mIv_Thumbnail);
            }
        }
    }

    class AlbumListHolder extends RecyclerView.ViewHolder {
        LinearLayout mLl_Camera;
        LinearLayout mLl_Album;
        ImageView mIv_Thumbnail;
        TextView mTv_Cnt;
        TextView mTv_Name;

        private AlbumListHolder(View view) {
            super(view);
            mLl_Camera = (LinearLayout) view.findViewById(R.id.ll_picture_album_camera);
            mLl_Album = (LinearLayout) view.findViewById(R.id.ll_picture_album_main);
            mIv_Thumbnail = (ImageView) view.findViewById(R.id.iv_picture_album_thumbnail);
            mTv_Cnt = (TextView) view.findViewById(R.id.tv_picture_album_cnt);
            mTv_Name = (TextView) view.findViewById(R.id.tv_picture_album_name);
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the camera entry, so an empty list still yields one row.
        return mList.size() + 1;
    }
}
