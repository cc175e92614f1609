/*
 * Shows shops grouped under an initial-sound heading, one RecyclerView row per group. Each bind
 * fills the row's LinearLayout with one inflated child view per shop, giving it a name and an
 * optional floor label. The isPart flag, fixed at construction, chooses whether that label also
 * carries the part name. Tapping a shop child opens RecommendShopInfo with that shop's number as
 * the "NO" extra.
 */
package com.seldafen.surf.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.mall.adapter.item.InitialShopListItem;
import com.seldafen.surf.shop.RecommendShopInfo;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;

import java.util.ArrayList;

public class InitialShopListAdapter extends RecyclerView.Adapter<InitialShopListAdapter.InitialShopListHolder> {

    private Context mContext;
    private ArrayList<InitialShopListItem> mList;
    /**
     * When true, the floor label is built as "(part floor)", e.g. part "B" and floor "2F" give "(B
     * 2F)". Otherwise it is just "(2F)".
     */
    private boolean isPart = false;

    class InitialShopListHolder extends RecyclerView.ViewHolder{

        LinearLayout mLl_ShopList;
        TextView mTv_InitialSound;

        InitialShopListHolder(View view){
            super(view);
            mLl_ShopList = view.findViewById(R.id.ll_initial_sound_shop_list_add);
            mTv_InitialSound = view.findViewById(R.id.tv_initial_sound_initial_sound);
        }
    }

    public InitialShopListAdapter(Context context, ArrayList<InitialShopListItem> arrList, boolean part){
        mContext = context;
        mList = arrList;
        isPart = part;
    }

    @Override
    public InitialShopListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(mContext, R.layout.row_initial_sound_shop_list, null);
        return new InitialShopListHolder(view);
    }

    @Override
    public void onBindViewHolder(final InitialShopListHolder holder, int position) {
        final InitialShopListItem item = mList.get(position);
        holder.mTv_InitialSound.setText(item.getInitialSound());

        // Holders are recycled, so children added for an earlier group must be cleared first.
        // Without this, the previous group's shops would stay in the row above the new ones.
        holder.mLl_ShopList.removeAllViews();
        if(item.getArrShopList().size() > 0){
            for(int ishops = 0; ishops < item.getArrShopList().size(); ishops++){
                CommShopListItem item1 = item.getArrShopList().get(ishops);

                View view2 = View.inflate(mContext, R.layout.row_initial_shop_list, null);
                holder.mLl_ShopList.addView(view2);
                TextView tvname = view2.findViewById(R.id.tv_initial_shop_list_name);
                TextView tvfloor = view2.findViewById(R.id.tv_initial_shop_list_floor_display);
                View lastinitialshoplist = view2.findViewById(R.id.view_initial_shop_list_last_gap);

                // Shop names are parsed as HTML rather than shown as raw text.
                tvname.setText(Html.fromHtml(item1.getName()));
                // Both the literal text "null" and an empty string count as no floor, so the label
                // is hidden.
                if(item1.getFloor_display_name().equals("null") || item1.getFloor_display_name().length() == 0){
                    tvfloor.setVisibility(View.GONE);
                }else{
                    if(isPart){
                        tvfloor.setVisibility(View.VISIBLE);
                        String strPart;
                        strPart = "(" + item1.getPart_name() + " " + item1.getFloor_display_name() + ")";
                        tvfloor.setText(strPart);
                    }else{
                        tvfloor.setVisibility(View.VISIBLE);
                        tvfloor.setText("(" + item1.getFloor_display_name() + ")");
                    }
                }

                // The bottom gap view is shown only under the final shop of the final group, that
                // is, at the very end of the whole list.
                if(position == mList.size() - 1){ //마지막 글자
                    if(ishops == item.getArrShopList().size() - 1){ //마지막 리스트
                        lastinitialshoplist.setVisibility(View.VISIBLE);
                    }else{
                        lastinitialshoplist.setVisibility(View.GONE);
                    }
                }else{
                    lastinitialshoplist.setVisibility(View.GONE);
                }

                // The tag holds the shop's index within this group. The click handler reads it
                // back to look up the shop in the captured item's list.
                view2.setTag(ishops);
                view2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int nPosition = (int) v.getTag();
                        Intent intent  =new Intent(mContext, RecommendShopInfo.class);
                        intent.putExtra("NO", item.getArrShopList().get(nPosition).getNo());
                        mContext.startActivity(intent);
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        // This is the number of groups, not the total number of shops.
        return mList.size();
    }
}
