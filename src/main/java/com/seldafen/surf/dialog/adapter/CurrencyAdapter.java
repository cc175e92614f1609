/*
 * Builds currency picker rows from CurrencyItem objects, each showing a flag image, code, name and
 * symbol. getView inflates the row layout only when no recycled view is given, and keeps its four
 * child views in a ViewHolder stored as the view's tag so reused rows skip the lookups. Flags are
 * loaded over the network through the app-wide Volley ImageLoader.
 */
package com.seldafen.surf.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.dialog.adapter.item.CurrencyItem;

import java.util.List;

public class CurrencyAdapter extends ArrayAdapter<CurrencyItem> {

    private Context mContext;
    private int RES_ID_LAYOUT;
    private List<CurrencyItem> mList;
    /**
     * Holder of the row being bound; reassigned on every getView call, so it only means something
     * within one call.
     */
    private ViewHolder holder;

    public CurrencyAdapter(Context context, int resource, List<CurrencyItem> objects) {
        super(context, resource, objects);

        mContext = context;
        RES_ID_LAYOUT = resource;
        mList = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CurrencyItem item = mList.get(position);

        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(RES_ID_LAYOUT, null);

            holder = new ViewHolder();
            holder.mNetworkImageView = (NetworkImageView) convertView.findViewById(R.id.iv_currency_country_logo);
            holder.mTv_Code = (TextView) convertView.findViewById(R.id.tv_currency_code);
            holder.mTv_Name = (TextView) convertView.findViewById(R.id.tv_currency_name);
            holder.mTv_Symbol = (TextView) convertView.findViewById(R.id.tv_currency_symbol);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // A null item returns the row unchanged, so a recycled row keeps whatever it showed
        // before.
        if(item == null) return convertView;

        // An empty flag URL hides the image with GONE so it takes no space; the other branch must
        // set VISIBLE again because a recycled row may have been hidden.
        if(item.getFlag().isEmpty()) {
            holder.mNetworkImageView.setVisibility(NetworkImageView.GONE);

        } else {

            holder.mNetworkImageView.setVisibility(NetworkImageView.VISIBLE);
            ImageLoader imageLoader = AppController.getInstance().getImageLoader();
            holder.mNetworkImageView.setImageUrl(item.getFlag(), imageLoader);
        }

        holder.mTv_Code.setText(item.getCode());
        holder.mTv_Name.setText(item.getName());
        holder.mTv_Symbol.setText(item.getSymbol());

        return convertView;
    }

    public class ViewHolder {

        public NetworkImageView mNetworkImageView;
        public TextView mTv_Code;
        public TextView mTv_Name;
        public TextView mTv_Symbol;

    }

}
