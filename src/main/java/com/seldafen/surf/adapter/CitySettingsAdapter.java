/*
 * Binds a list of CityItem entries into row_city_settings rows: a photo through the shared Glide
 * RequestManager, a name chosen by the app language code, and two buttons tagged with the row
 * position. No button listeners are set here, so the tag is the only link back to the city that
 * was pressed.
 */
package com.seldafen.surf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.dialog.adapter.item.CityItem;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

/** 도시 선택 : 도시 사진, 이름(앱 언어), 쇼핑 / 맛집 버튼 (CitySettings.onClickHandler, 태그 = 순번) */
public class CitySettingsAdapter extends RecyclerView.Adapter<CitySettingsAdapter.CityViewHolder> {
    private Context mContext;
    private ArrayList<CityItem> mList;
    private RequestManager mRequestManager;

    public CitySettingsAdapter(Context context, ArrayList<CityItem> list, RequestManager requestManager) {
        mContext = context;
        mList = list;
        mRequestManager = requestManager;
    }

    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CityViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_city_settings, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CityViewHolder holder, int position) {
        CityItem item = mList.get(position);

        if (!TextUtils.isEmpty(item.getImg_url())) {
            mRequestManager.load(item.getImg_url()).into(holder.mIv_Img);
        }
        holder.mTv_Name.setText(getCityName(item));
        // Tagging both buttons with the adapter position lets a shared click handler find the city
        // with mList.get((int) tag). The tag is reset on every bind, so it stays correct as rows
        // are recycled.
        holder.mBtn_Shopping.setTag(position);
        holder.mBtn_Gourmet.setTag(position);
    }

    /**
     * Maps the AppController language code to the matching name field: kr, jp, cn and cn2 each
     * have their own name, and any other code falls back to the English name. For example, a jp
     * setting shows getCity_name_jp().
     */
    private String getCityName(CityItem item) {
        // A new AppController is created on every call, so the language code is read again for
        // each bound row.
        switch (new AppController().getLangCode(mContext)) {
            case "kr":
                return item.getCity_name();
            case "jp":
                return item.getCity_name_jp();
            case "cn":
                return item.getCity_name_cn();
            case "cn2":
                return item.getCity_name_cn2();
            default:
                return item.getCity_name_en();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the four row views once per inflated row, so binding avoids repeated findViewById
     * lookups.
     */
    class CityViewHolder extends RecyclerView.ViewHolder {
        ImageView mIv_Img;
        TextView mTv_Name;
        Button mBtn_Shopping;
        Button mBtn_Gourmet;

        CityViewHolder(View itemView) {
            super(itemView);
            mIv_Img = itemView.findViewById(R.id.iv_city_settings_img);
            mTv_Name = itemView.findViewById(R.id.tv_city_settings_name);
            mBtn_Shopping = itemView.findViewById(R.id.btn_city_setting_shopping);
            mBtn_Gourmet = itemView.findViewById(R.id.btn_city_setting_gourmet);
        }
    }
}
