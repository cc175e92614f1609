/*
 * Shows a paged list of shopping tip posts, optionally followed by one footer row holding a
 * progress bar. getItemViewType returns 0 for the footer slot (the position equal to the list
 * size) and 1 for data rows, and onCreateViewHolder picks the holder type from that value. The
 * footer exists only while isShow_Footer is true; hideFooter clears the flag, and the caller must
 * notify the adapter for the change to appear. Data rows show the comment, time, shop name,
 * category tags, area, distance, counts and a thumbnail, and show the "more" control only on the
 * logged-in user's own posts. Tapping a row opens ShoppingTipNowInfo, and tapping an underlined
 * shop name opens ShopInfo.
 */
package com.seldafen.surf.shopping_tip_now.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.app.config.Config;
import com.seldafen.surf.shop.ShopInfo;
import com.seldafen.surf.shopping_tip_now.ShoppingTipNowInfo;
import com.seldafen.surf.shopping_tip_now.adapter.item.ShoppingTipNowItem;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

/**
 * 포토토크 어댑터
 */
public class ShoppingTipNowListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private int     RES_ID_LAYOUT;
    private ArrayList<ShoppingTipNowItem>   mList;

    private RequestManager mRequestManager;
    /**
     * While true, getItemCount adds one slot after the data for the footer.
     */
    private boolean isShow_Footer = false;

    /**
     * strNo, strGubun, nType and nSubType are only passed on unchanged as extras when a row opens
     * ShoppingTipNowInfo.
     */
    private String  strNo;
    private String strGubun;
    private String  strCategoryNo;
    private int     nType, nSubType;

    public ShoppingTipNowListAdapter(Context context, int item_layout_id, ArrayList<ShoppingTipNowItem> mList, boolean isShow_Footer, String strNo, String strGubun, int nType, int nSubtype, RequestManager requestManager) {
        mContext = context;
        this.RES_ID_LAYOUT = item_layout_id;
        this.mList = mList;
        this.isShow_Footer = isShow_Footer;

        this.strNo      = strNo;
        this.strGubun   = strGubun;
        this.nType      = nType;
        this.nSubType   = nSubtype;

        mRequestManager = requestManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        // View type 1 is a data row; any other value gets the footer layout.
        if(viewType == 1) {
            View view = View.inflate(mContext, RES_ID_LAYOUT,null);
            holder = new ShoppingTipNowListHolder(view);
        } else {
            View view = View.inflate(mContext, R.layout.custom_footer,null);
            holder = new ProgressViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Footer holders get no binding; their progress bar shows as inflated.
        if( holder instanceof ShoppingTipNowListHolder ) {

            // The item is not null-checked here, so a null entry throws when its fields are read.
            ShoppingTipNowItem item = mList.get(position);
            ShoppingTipNowListHolder viewHolder = (ShoppingTipNowListHolder) holder;

            // The "more" control is made non-focusable and tagged with this row's position.
            viewHolder.mLl_More.setFocusable(false);
            viewHolder.mLl_More.setTag(position);

            // Visibility is set in both branches because holders are recycled. getUser_no must not
            // be null, since equals is called on it.
            if( item.getUser_no().equals(Config.getInstance().getLoginInfo(mContext).getNo())) {
                viewHolder.mLl_More.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mLl_More.setVisibility(View.GONE);
            }

            viewHolder.mTv_Comment.setText(item.getComment());
            viewHolder.mTv_RegDate.setText(item.getHour_format());

            // Three cases follow. With a poi number, the name is underlined and tappable, because
            // the name click handler checks the same field. Without a poi number but with a name,
            // the name is plain text. With neither, the name is hidden.
            if( TextUtils.isEmpty(item.getPoi_no()) ) {
                if( TextUtils.isEmpty(item.getPoi_name()) ) {
                    viewHolder.mTv_Name.setVisibility(View.GONE);
                } else {
                    viewHolder.mTv_Name.setVisibility(View.VISIBLE);
                    // Paint flags 0 clears the underline a recycled row may carry, along with
                    // every other paint flag, including anti-aliasing.
                    viewHolder.mTv_Name.setPaintFlags(0);
                    viewHolder.mTv_Name.setText( Html.fromHtml(item.getPoi_name()) );
                }
            } else {
                viewHolder.mTv_Name.setVisibility(View.VISIBLE);
                viewHolder.mTv_Name.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                viewHolder.mTv_Name.setText( Html.fromHtml(item.getPoi_name()) );
            }

            if( TextUtils.isEmpty(item.getCategory_md_name()) ) {
                viewHolder.mTv_Category.setVisibility(View.GONE);
            } else {
                viewHolder.mTv_Category.setVisibility(View.VISIBLE);
                viewHolder.mTv_Category.setText("#"+item.getCategory_md_name());
            }

            // New params on each bind, so a margin from an earlier bind of this holder does not
            // carry over.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );


            // When the category tag is shown, the tip category tag gets a space_10dp left margin
            // to separate it: category "A" and tip "B" show "#A" then "#B" with a gap. With no
            // category, the tip tag starts at margin 0. length() requires both names to be
            // non-null.
            if( item.getCategory_md_name().length() > 0 ) {
                if( item.getTip_category_name().length() > 0 ) {
                    viewHolder.mTv_TipCategory.setVisibility(View.VISIBLE);
                    viewHolder.mTv_TipCategory.setText("#"+item.getTip_category_name());

                    layoutParams.setMargins((int)mContext.getResources().getDimension(R.dimen.space_10dp), 0 ,0 ,0);
                    viewHolder.mTv_TipCategory.setLayoutParams(layoutParams);

                } else {
                    viewHolder.mTv_TipCategory.setVisibility(View.GONE);
                }
            } else {

                if( item.getTip_category_name().length() > 0 ) {
                    viewHolder.mTv_TipCategory.setVisibility(View.VISIBLE);
                    viewHolder.mTv_TipCategory.setText("#"+item.getTip_category_name());

                    layoutParams.setMargins(0, 0 ,0 ,0);
                    viewHolder.mTv_TipCategory.setLayoutParams(layoutParams);
                } else {
                    viewHolder.mTv_TipCategory.setVisibility(View.GONE);
                }
            }

            // The area is hidden when its name is empty; getDe_name must not be null.
            if( item.getDe_name().length() > 0 ) {
                viewHolder.mTv_Area.setVisibility(View.VISIBLE);
                viewHolder.mTv_Area.setText(item.getDe_name());

            } else {
                viewHolder.mTv_Area.setVisibility(View.GONE);
            }

            viewHolder.mTv_Distance.setText(item.getDistance());
            viewHolder.mTv_LikeCnt.setText(item.getLike_cnt());
            viewHolder.mTv_ReplyCnt.setText(item.getComment_cnt());

            // Every branch starts a load, so a recycled ImageView never keeps an old image. A
            // missing or empty file list, or an empty first URL, shows the photo_empty drawable;
            // otherwise the first URL is loaded.
            if( !TypeHelper.isNullOrEmpty(item.getFile_url()) ) {
                if( !TextUtils.isEmpty(item.getFile_url().get(0).getFile_url())) {
                    // Clears any background resource on the thumbnail before a real photo is
                    // loaded into it.
                    viewHolder.mIv_Thumbnail.setBackgroundResource(0);

                    if (!TextUtils.isEmpty(item.getFile_url().get(0).getFile_url())) {
                        mRequestManager.load(item.getFile_url().get(0).getFile_url()).into(viewHolder.mIv_Thumbnail);
                    }
                } else {
                    mRequestManager.load(R.drawable.photo_empty).into(viewHolder.mIv_Thumbnail);
                }
            } else {
                mRequestManager.load(R.drawable.photo_empty).into(viewHolder.mIv_Thumbnail);
            }

            // The bottom line appears only under the last data row: with 5 items, only position 4
            // shows it, and the footer, when present, comes after it.
            if( position == (mList.size()-1)  ) {
                viewHolder.mView_BottomLine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mView_BottomLine.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With 10 items and the footer on this returns 11, and the footer sits at position 10.
        if( isShow_Footer ) {
            return mList.size() + 1;
        }
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The flag is checked first, so position mList.size() counts as a footer only while the
        // footer is enabled.
        if( isShow_Footer && isPositionFooter(position) ) {
            return 0;
        }
        return 1;
    }

    private boolean isPositionFooter(int position) {
        // The footer index equals the list size, one past the last data item.
        return position == mList.size();
    }

    public void hideFooter() {
        // Only the flag changes here; the count and view types update after the caller notifies
        // the adapter.
        isShow_Footer = false;
    }

    private class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        private ProgressViewHolder(View view) {
            super(view);

            progressBar = (ProgressBar) view.findViewById(R.id.footer_pb);
        }
    }

    private class ShoppingTipNowListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View        mView_BottomLine;

        LinearLayout mLl_Like, mLl_Reply, mLl_More;
        TextView    mTv_Comment, mTv_RegDate, mTv_Name, mTv_Category, mTv_TipCategory, mTv_Distance, mTv_Area, mTv_LikeCnt, mTv_ReplyCnt;
        ImageView   mIv_Thumbnail;

        private ShoppingTipNowListHolder(View itemView) {
            super(itemView);

            mView_BottomLine    = (View)itemView.findViewById(R.id.view_shopping_tip_now_list_bottom_line);
            mLl_Like            = (LinearLayout) itemView.findViewById(R.id.ll_shopping_tip_now_list_like);
            mLl_Reply           = (LinearLayout) itemView.findViewById(R.id.ll_shopping_tip_now_list_reply);
            mLl_More            = (LinearLayout) itemView.findViewById(R.id.ll_shopping_tip_now_list_more);

            mTv_Comment         = (TextView)itemView.findViewById(R.id.tv_shopping_tip_now_list_comment);
            mTv_RegDate         = (TextView)itemView.findViewById(R.id.tv_shopping_tip_now_list_reg_date);
            mTv_Name            = (TextView)itemView.findViewById(R.id.tv_shopping_tip_now_list_name);
            mTv_Category        = (TextView)itemView.findViewById(R.id.tv_shopping_tip_now_list_category);
            mTv_TipCategory        = (TextView)itemView.findViewById(R.id.tv_shopping_tip_now_list_tip_category);
            mTv_Distance        = (TextView)itemView.findViewById(R.id.tv_shopping_tip_now_list_distance);
            mTv_Area            = (TextView)itemView.findViewById(R.id.tv_shopping_tip_now_list_area);
            mTv_LikeCnt         = (TextView)itemView.findViewById(R.id.tv_shopping_tip_now_list_like_cnt);
            mTv_ReplyCnt        = (TextView)itemView.findViewById(R.id.tv_shopping_tip_now_list_reply_cnt);
            mIv_Thumbnail       = (ImageView)itemView.findViewById(R.id.iv_shopping_tip_now_list_thumbnail);

            // The whole row opens the detail screen. The name has its own listener, so a tap on
            // the name is handled there and not by the row.
            itemView.setOnClickListener(this);
            mTv_Name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The name is looked up by layout position, so a tap on a name without a poi
                    // number does nothing.
                    if( !TextUtils.isEmpty(mList.get(getLayoutPosition()).getPoi_no()) ) {
                        Intent intent = new Intent(mContext, ShopInfo.class);
                        // Here the "NO" extra carries the shop's poi number.
                        intent.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
                        mContext.startActivity(intent);
                    }
                }
            });

        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mContext, ShoppingTipNowInfo.class);
            intent.putExtra("TIP_NO", mList.get(getLayoutPosition()).getTip_no());
            // Here the "NO" extra carries the constructor's strNo, not a shop number, next to the
            // tapped tip's number.
            intent.putExtra("NO", strNo);
            intent.putExtra("TYPE", nType);
            intent.putExtra("SUB_TYPE", nSubType);
            intent.putExtra("GUBUN", strGubun);
            mContext.startActivity(intent);
        }
    }
}
