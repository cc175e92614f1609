/*
 * Shows a list of CurrencyItem rows, each with its currency code and symbol, an optional flag
 * image and a radio-style selection mark. The row layout resource id is supplied by the caller and
 * inflated for every new holder, and images load through the Glide RequestManager passed in, so
 * requests follow that manager's lifecycle. The selection mark only reflects each item's own
 * select flag; the adapter never changes it.
 */
package com.seldafen.surf.tour.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.dialog.adapter.item.CurrencyItem;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class SelectCurrencyAdapter extends RecyclerView.Adapter<SelectCurrencyAdapter.SelectCurrencyHolder> {
    /**
     * Layout resource id chosen by the caller; it must contain the three view ids the holder looks
     * up, or those fields end up null.
     */
    private int RES_ID_LAYOUT;
    private Context mContext;
    private ArrayList<CurrencyItem> mList;

    private RequestManager mRequestManager;

    public SelectCurrencyAdapter(Context context, int layout, ArrayList<CurrencyItem> list, RequestManager requestManager) {
        mContext = context;
        RES_ID_LAYOUT = layout;
        mList = list;
        mRequestManager = requestManager;
    }

    class SelectCurrencyHolder extends RecyclerView.ViewHolder {
        private ImageView mIv_CountryLogo,
                mIv_Select;

        private TextView mTv_Currency;

        SelectCurrencyHolder(View view) {
            super(view);

            mIv_CountryLogo = view.findViewById(R.id.iv_currency_country_logo);
            mIv_Select = view.findViewById(R.id.iv_currency_select);
            mTv_Currency = view.findViewById(R.id.tv_currency_code);
        }
    }

    @Override
    public SelectCurrencyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent means the parent's layout params are not applied to the row
        // root.
        View view = View.inflate(mContext, RES_ID_LAYOUT, null);

        return new SelectCurrencyHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectCurrencyHolder holder, int position) {
        CurrencyItem item = mList.get(position);

        // A null entry leaves the recycled row showing whatever it was bound to before.
        if (item != null) {
            // For example, code "USD" and symbol "$" give "USD($)".
            String strCurrency = item.getCode() + "(" + item.getSymbol() + ")";
            holder.mTv_Currency.setText(strCurrency);

            // The flag image only loads for a non-empty URL; otherwise the logo view is left as it
            // was.
            if (!TextUtils.isEmpty(item.getFlag())) {
                mRequestManager.load(item.getFlag()).into(holder.mIv_CountryLogo);
            }

            // Selected items show the filled radio drawable and all others the empty one, set as
            // the background, not the image source.
            if (item.isSelect()) {
                holder.mIv_Select.setBackgroundResource(R.drawable.bt_radio_select);
            } else {
                holder.mIv_Select.setBackgroundResource(R.drawable.bt_radio_unselect);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
