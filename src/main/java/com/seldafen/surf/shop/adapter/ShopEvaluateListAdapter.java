/*
 * Binds a list of review entries into a RecyclerView. Each row shows the reviewer's avatar, name,
 * score as text and stars, comment, time text, like and reply counts, and a horizontal strip of
 * attached photos. getItemViewType picks one of two view types, the review row or a footer with a
 * progress bar, from the footer flag and the position. The row's more button is shown only when
 * the review's user number equals the logged-in user's number from Config. Tapping the photo strip
 * opens PhotoGalleryGrid2 with that review's photo list, and all images load through the
 * RequestManager the caller passes in.
 */
package com.seldafen.surf.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.FileListItem;
import com.seldafen.surf.app.config.Config;
import com.seldafen.surf.shop.PhotoGalleryGrid2;
import com.seldafen.surf.shop.adapter.item.EvalListItem;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ShopEvaluateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context mContext;
    /**
     * The caller's list itself, not a copy, so bind and click handlers both index into whatever
     * the caller currently holds.
     */
    private ArrayList<EvalListItem> mList;
    private RequestManager mRequestManager;

    /**
     * Gates whether getItemViewType may report the footer type; hideFooter clears it and nothing
     * here sets it back to true.
     */
    private boolean isShow_Footer;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;


    //constructor
    public ShopEvaluateListAdapter(Context pContext, ArrayList<EvalListItem> pList, boolean pIsShow_Footer, RequestManager pRequestManager)
    {
        this.mContext = pContext;
        this.mList = pList;
        this.isShow_Footer = pIsShow_Footer;
        this.mRequestManager = pRequestManager;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType)
    {
        RecyclerView.ViewHolder holder = null;

        // Any type other than VIEW_ITEM takes the footer branch, so the returned holder is never
        // null.
        if(viewType == VIEW_ITEM)
        {
            View mView = View.inflate(mContext, R.layout.row_shop_evaluate, null);
            holder = new ShopEvaluateListHolder(mView);
        }
        else
        {
            View mView = View.inflate(mContext, R.layout.custom_footer, null);
            holder = new ProgressViewHolder(mView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i)
    {
        // Footer holders fall through with nothing to bind; only review rows read from mList.
        if (holder instanceof ShopEvaluateListHolder)
        {
            EvalListItem mItem = mList.get(i);

            if(mItem != null)
            {
                ShopEvaluateListHolder mShopEvaluateListHolder = (ShopEvaluateListHolder) holder;

                // Holders are recycled across positions, so the position tag is rewritten on every
                // bind.
                mShopEvaluateListHolder.mLl_More.setTag(i);

                // A plain string comparison, e.g. user number "15" against login number "15" shows
                // the button; getUser_no must be non-null or equals throws.
                if(mItem.getUser_no().equals(Config.getInstance().getLoginInfo(mContext).getNo()))
                {
                    mShopEvaluateListHolder.mLl_More.setVisibility(View.VISIBLE);
                } else {
                    mShopEvaluateListHolder.mLl_More.setVisibility(View.GONE);
                }

                // A null or empty avatar URL falls back to the bundled placeholder, and both paths
                // crop the image to a circle.
                if (!TextUtils.isEmpty(mItem.getUser_file()))
                {
                    mRequestManager
                            .load(mItem.getUser_file())
                            .transform(new CropCircleTransformation())
                            .into(mShopEvaluateListHolder.mIv_UserThumbnail);
                }
                else
                {
                    mRequestManager
                            .load(R.drawable.no_img_man)
                            .transform(new CropCircleTransformation())
                            .into(mShopEvaluateListHolder.mIv_UserThumbnail);
                }


                mShopEvaluateListHolder.mTv_UserName.setText(mItem.getUser_name());

                //review
                mShopEvaluateListHolder.mTv_Score.setText(mItem.getScore());
                // The score string is parsed for the stars, e.g. "4.5" gives four and a half
                // stars; a non-numeric string makes Float.valueOf throw NumberFormatException.
                mShopEvaluateListHolder.mRb_Score.setRating(Float.valueOf(mItem.getScore()));
                mShopEvaluateListHolder.mTv_Comment.setText(mItem.getComment());
                mShopEvaluateListHolder.mTv_RegDate.setText(mItem.getHour_format());
                mShopEvaluateListHolder.mTv_LikeCnt.setText(mItem.getLike_cnt());
                mShopEvaluateListHolder.mTv_ReplyCnt.setText(mItem.getComment_cnt());

                //photo add
                if(mItem.getFile_url().size() > 0)
                {
                    mShopEvaluateListHolder.mHs_Photo.setVisibility(View.VISIBLE);

                    // A recycled holder still carries the previous review's thumbnails, so the
                    // container is emptied before this review's photos are added.
                    mShopEvaluateListHolder.mLl_PhotoAdd.removeAllViews();

                    View mTmpView = null;
                    ImageView mTmpIv = null;

                    for(int j=0; j<mItem.getFile_url().size(); j++){
                        // One thumbnail layout is inflated per file entry, in list order, e.g.
                        // three entries give three children in the strip.
                        mTmpView = View.inflate(mContext, R.layout.row_shop_evaluate_photo_list, null);
                        mShopEvaluateListHolder.mLl_PhotoAdd.addView(mTmpView);

                        mTmpIv = mTmpView.findViewById(R.id.iv_shop_evaluate_photo_list_thumbnail);

                        FileListItem mFileListItem = mItem.getFile_url().get(j);

                        // A null entry still leaves its inflated thumbnail in the strip, only with
                        // no image loaded into it.
                        if(mFileListItem != null)
                        {
                            mRequestManager
                                    .load(mFileListItem.getFile_url())
                                    .into(mTmpIv);
                        }
                    }

                } else {
                    // Hidden for reviews without photos so a recycled holder does not show another
                    // row's strip.
                    mShopEvaluateListHolder.mHs_Photo.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount()
    {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // The footer type needs both the flag and position equal to mList.size(), one past the
        // last review; e.g. with 10 reviews, position 10.
        return (isShow_Footer && isPositionFooter(position)) ? VIEW_PROG : VIEW_ITEM;
    }

    private boolean isPositionFooter(int position)
    {
        return position == mList.size();
    }

    /**
     * Only flips the flag; no notify call happens here, so the change shows once the caller
     * refreshes the adapter.
     */
    public void hideFooter()
    {
        isShow_Footer = false;
    }

    /**
     * Footer holder; it binds no data and only looks up the progress bar.
     */
    private class ProgressViewHolder extends RecyclerView.ViewHolder
    {
        private ProgressBar progressBar;

        private ProgressViewHolder(View view)
        {
            super(view);
            progressBar = view.findViewById(R.id.pb_custom_footer);
        }
    }

    /**
     * An inner, non-static class so its click listener can reach the adapter's mList and mContext.
     */
    class ShopEvaluateListHolder extends RecyclerView.ViewHolder
    {
        TextView mTv_UserName, mTv_Score, mTv_Comment , mTv_RegDate, mTv_LikeCnt, mTv_ReplyCnt;
        RatingBar mRb_Score;
        ImageView mIv_UserThumbnail;
        HorizontalScrollView mHs_Photo;
        LinearLayout mLl_PhotoAdd, mLlPhoto;
        LinearLayout mLl_More;


        ShopEvaluateListHolder(@NonNull View itemView)
        {
            super(itemView);

            mHs_Photo = itemView.findViewById(R.id.horizontalscrollview_shop_evaluate_photo);
            mLl_PhotoAdd = itemView.findViewById(R.id.ll_shop_evaluate_photo_add);
            mLlPhoto = itemView.findViewById(R.id.ll_my_favor_shop_photo);

            mLl_More = itemView.findViewById(R.id.ll_shop_evaluate_list_more);

            mTv_UserName = itemView.findViewById(R.id.tv_shopevaluatelist_username);
            mTv_Score = itemView.findViewById(R.id.tv_shopevaluatelist_score);
            mTv_Comment = itemView.findViewById(R.id.tv_shopevaluatelist_comment);
            mTv_RegDate = itemView.findViewById(R.id.tv_shopevaluatelist_regdate);
            mTv_LikeCnt = itemView.findViewById(R.id.tv_shopevaluatelist_like);
            mTv_ReplyCnt = itemView.findViewById(R.id.tv_shopevaluatelist_comment_cnt);
            mRb_Score = itemView.findViewById(R.id.ratingBar);
            mIv_UserThumbnail = itemView.findViewById(R.id.iv_shopevaluatelist_user);

            // Set once per holder: the strip starts visible and the other photo container is
            // hidden, then each bind toggles the strip for its review.
            mHs_Photo.setVisibility(View.VISIBLE);
            mLlPhoto.setVisibility(View.GONE);

            // The listener is on the photo container rather than the whole row, so only taps on
            // the strip open the gallery.
            mLl_PhotoAdd.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    // getLayoutPosition indexes mList at tap time, and the gallery opens only when
                    // that review has photos.
                    if(mList.get(getLayoutPosition()).getFile_url().size() > 0)
                    {
                        Intent intent = new Intent(mContext, PhotoGalleryGrid2.class);
                        // INDEX is always 0, so the gallery starts at the first photo whichever
                        // thumbnail was tapped.
                        intent.putExtra("INDEX", 0);
                        intent.putExtra("FILE_LIST", mList.get(getLayoutPosition()).getFile_url());
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

}
