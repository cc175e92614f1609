/*
 * Shows shop search results grouped into category sections in a RecyclerView, with an optional
 * header row of category tags. When the header is shown, position 0 is the header and every later
 * position maps to section index position minus one in mList. Each section row inflates one child
 * view per shop and draws a section title only where the category number changes from the previous
 * section. Tapping a header tag reports that section's index to the hosting context's
 * OnFragmentClickListener. Tapping a shop opens RecommendMallInfo2 with that shop's poi number.
 */
package com.seldafen.surf.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.mall.RecommendMallInfo2;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shopping_tip_now.adapter.item.SectionShopListItem;

import java.util.ArrayList;

import me.gujun.android.taggroup.TagGroup;

public class SearchSectionMallListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private OnFragmentClickListener mListener;
    /**
     * Layout inflated for every section row; it must contain the three ids looked up in
     * ShopListHolder.
     */
    private int RES_ID_LAYOUT;

    private int nPos = 0;
    /**
     * When true, getItemCount adds one row and getItemViewType returns 0 for position 0.
     */
    private boolean isShowHeader = true;

    /**
     * One entry per category section, each holding its shops in getArrShop; the caller's list is
     * kept by reference, so later changes to it show on the next bind.
     */
    private ArrayList<SectionShopListItem> mList;

    public SearchSectionMallListAdapter(Context context, int resLayout, ArrayList<SectionShopListItem> al) {
        mContext = context;
        RES_ID_LAYOUT = resLayout;
        mList = al;
        // The context must implement OnFragmentClickListener, otherwise this cast throws
        // ClassCastException at construction.
        mListener = (OnFragmentClickListener) mContext;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewholder = null;
        // Type 1 is a section row; type 0, the header, falls to the else branch.
        if (viewType == 1) {
            final View customView = View.inflate(mContext, RES_ID_LAYOUT, null);
            viewholder = new ShopListHolder(customView);
        } else {
            final View headerView = View.inflate(mContext, R.layout.custom_header2, null);
            viewholder = new HeaderViewHolder(headerView);
        }
        return viewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if ( holder instanceof HeaderViewHolder) {
            // With no sections the header keeps whatever tags it already had.
            if (mList.size() <= 0) {
                return;
            }

            String[] header_tag = new String[ mList.size() ];
            for(int i = 0; i < mList.size(); i++) {
                header_tag[i] = mList.get(i).getCategory_md_name();
            }
            ((HeaderViewHolder)holder).mTagGroup.setTags(header_tag);
            ((HeaderViewHolder)holder).mTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(String tag) {
                    // Tags carry only names, so the first section with a matching name wins; a
                    // duplicate name further down can never be reported.
                    for(int i = 0; i < mList.size(); i++) {
                        if ( mList.get(i).getCategory_md_name().equals(tag) ) {
                            mListener.onFragmentClick(i);
                            break;
                        }
                    }
                }
            });

        } else if ( holder instanceof ShopListHolder ) {
            ShopListHolder vh = (ShopListHolder)holder;
            CommShopListItem shopItem;
            // The header takes position 0, so the row at position 3 reads mList index 2.
            SectionShopListItem item = mList.get( position - 1 );
            if ( item == null ) {
                return;
            }

            if ( position == 1 ) {
                // 첫번째면 section 보여줌
                vh.mLl_Section.setVisibility(View.VISIBLE);
                vh.mTv_SectionName.setText( item.getCategory_md_name() );
            } else {
                SectionShopListItem item_before = mList.get( position - 1 - 1 );
                // Consecutive sections sharing a category number share one title; for numbers A,
                // A, B the titles appear at positions 1 and 3 only.
                if (item.getCategory_md_no().equals(item_before.getCategory_md_no())) {
                    vh.mLl_Section.setVisibility(View.GONE);
                } else {
                    vh.mLl_Section.setVisibility(View.VISIBLE);
                    vh.mTv_SectionName.setText( item.getCategory_md_name() );
                }
            }

            // Recycled holders still contain shop views from their previous binding; without
            // clearing them, shops would pile up.
            vh.mLl_ShopAdd.removeAllViews();
            for ( int j = 0; j < item.getArrShop().size(); j++ ) {
                // shop list
                final View shopView = View.inflate(mContext, R.layout.row_shop_mall_search_list, null);
                vh.mLl_ShopAdd.addView(shopView);

                final View mView_Line = (View)shopView.findViewById(R.id.view_shopping_spot_search_list_line);
                final TextView tv_Name = (TextView)shopView.findViewById(R.id.tv_shopping_spot_search_list_name);
                final TextView tv_Distance = (TextView)shopView.findViewById(R.id.tv_shopping_spot_search_list_distance);

                // The tag packs the section and shop indexes, for example "2@@0" for the first
                // shop of mList index 2, and the click handler splits it back apart.
                shopView.setTag( position-1 + "@@" + j );

                shopItem = item.getArrShop().get(j);
                if ( shopItem != null ) {
                    // The separator line is hidden under the last shop of a section.
                    if ( j == item.getArrShop().size() - 1 ) {
                        // 마지막이면 선을 그리지 않음
                        mView_Line.setVisibility(View.GONE);
                    } else {
                        mView_Line.setVisibility(View.VISIBLE);
                    }
                    // The poi name is parsed as HTML, so markup inside it renders as styled text.
                    tv_Name.setText( Html.fromHtml( shopItem.getPoi_name() ) );

                    String strDistance = shopItem.getDistance();
                    tv_Distance.setText( strDistance );
                }

                shopView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String strTag = (String)v.getTag();
                        if ( strTag.contains("@@") ) {
                            String[] aryTag = strTag.split("@@");

                            // The indexes are resolved against mList at click time, not at bind
                            // time.
                            int n2 = Integer.parseInt(aryTag[0]);
                            int n3 = Integer.parseInt(aryTag[1]);

                            Intent intent = new Intent( mContext, RecommendMallInfo2.class);
                            intent.putExtra("NO", mList.get(n2).getArrShop().get(n3).getPoi_no());

                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        }

    }


    @Override
    public int getItemCount() {
        // For example, four sections give five rows when the header is shown.
        int size = mList.size();
        if (isShowHeader) {
            size += 1;
        }
        return size;
    }

    @Override
    public int getItemViewType( int position ) {
        if ( isShowHeader && position == 0 ) {
            return 0;
        }
        return 1;
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TagGroup mTagGroup;
        private LinearLayout mLl_Arrow;

        private HeaderViewHolder(View headerView) {
            super(headerView);

            // These ids must exist in the custom_header2 layout.
            mTagGroup = (TagGroup)itemView.findViewById(R.id.common_tag_group_srv_id);
            mLl_Arrow = (LinearLayout)itemView.findViewById(R.id.ll_search_list_arrow);
        }
    }

    class ShopListHolder extends RecyclerView.ViewHolder
    {
        LinearLayout mLl_Section;
        LinearLayout mLl_ShopAdd;
        TextView mTv_SectionName;

        ShopListHolder(View view) {
            super(view);
            // These ids must exist in the layout given as RES_ID_LAYOUT.
            mLl_Section = (LinearLayout) view.findViewById(R.id.ll_shopping_spot_search_section);
            mLl_ShopAdd = (LinearLayout) view.findViewById(R.id.ll_shopping_spot_search_section_shop_add);
            mTv_SectionName = (TextView)view.findViewById(R.id.tv_shopping_spot_search_section_name);
        }
    }
}
