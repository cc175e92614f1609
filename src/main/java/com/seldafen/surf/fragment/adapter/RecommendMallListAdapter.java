/*
 * Shows recommended malls as cards, optionally followed by one footer row holding a progress bar.
 * View type 1 is a mall card and 0 the footer. While isShow_Footer is set, getItemCount adds one
 * slot and getItemViewType places the footer at position mList.size(), right after the last mall.
 * Each card fills name, local name, description, counts, category, region with distance, business
 * hours and a photo loaded through the supplied Glide RequestManager. Tapping the card or its info
 * button opens RecommendMallInfo2 with the mall's poi number as NO.
 */
package com.seldafen.surf.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.app.widget.AspectRatioImageView;
import com.seldafen.surf.mall.RecommendMallInfo2;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RecommendMallListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    // context
    private Context mContext;

    // layout
    private int RES_ID_LAYOUT;

    private ArrayList<CommShopListItem> mList;

    /**
     * Whether a trailing footer slot exists; set by the constructor and cleared only by
     * hideFooter.
     */
    private boolean isShow_Footer;

    private RequestManager mRequestManager;

    public RecommendMallListAdapter(Context context, int layout, ArrayList<CommShopListItem> list, boolean isShow_Footer, RequestManager glide) {
        this.mContext = context;
        this.RES_ID_LAYOUT = layout;
        this.mList = list;

        this.isShow_Footer = isShow_Footer;

        this.mRequestManager = glide;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than 1 gets the footer layout, so getItemViewType is expected to
        // return only 0 or 1.
        RecyclerView.ViewHolder vh = null;

        // 뷰 타입 1: 아이템, 그 외: 푸터
        if(viewType == 1){

            View v = View.inflate(mContext, RES_ID_LAYOUT, null);
            vh = new RecommendMallListViewHolder(v);

        }else{

            View v = View.inflate(mContext, R.layout.custom_footer, null);
            vh = new ProgressViewHolder(v);

        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Footer holders fail this check and get nothing bound; their view is left as inflated.
        if(holder instanceof RecommendMallListViewHolder){

            final CommShopListItem item = mList.get(position);
            if(item != null){

                final RecommendMallListViewHolder v = (RecommendMallListViewHolder)holder;

                // The tour favor container is tagged with the adapter position; the icon is
                // selected only when getIs_tour_shop is exactly "1".
                v.mLl_TourFavor.setTag(position);
                v.mIv_TourFavor.setSelected(item.getIs_tour_shop().equals("1") ? true : false);  // 투어즈 셀렉트

                // The gap view is hidden on every card; the description is made visible here and
                // then settled by the emptiness check below.
                v.mTv_Desc.setVisibility(View.VISIBLE);
                v.mView_Gap.setVisibility(View.GONE);

                // 몰 이름, 현지 이름, 몰 소개
                v.mTv_Name.setText(Html.fromHtml(item.getPoi_name()));
                v.mTv_NameLocal.setText(Html.fromHtml(item.getLocal_poi_name()));
                if(!TextUtils.isEmpty(item.getP_desc())){

                    v.mTv_Desc.setVisibility(View.VISIBLE);
                    v.mTv_Desc.setText(Html.fromHtml(item.getP_desc()));

                }else{
                    v.mTv_Desc.setVisibility(View.GONE);
                }

                // 입점 샵 수
                if(!TextUtils.isEmpty(item.getShop_in_mall_cnt())){
                    // Reached only for non-empty text, so the length check here always picks the
                    // count itself.
                    v.mTv_ShopCnt.setText(item.getShop_in_mall_cnt().length() > 0 ? item.getShop_in_mall_cnt() : "0");
                }

                // 투어꿀팁 수
                if(!TextUtils.isEmpty(item.getTip_cnt())){
                    v.mTv_ShoppingTipCnt.setText(item.getTip_cnt().length() > 0 ? item.getTip_cnt() : "0");
                }

                // 카테고리
                if(!TextUtils.isEmpty(item.getCategory_name())){
                    v.mTv_Category.setVisibility(View.VISIBLE);
                    v.mTv_Category.setText(item.getCategory_name());
                }else{
                    v.mTv_Category.setVisibility(View.GONE);
                }

                // 위치
                if(!TextUtils.isEmpty(item.getRegion_name())){

                    String strRegion = "";

                    // Html.fromHtml returns styled text, but string concatenation keeps only its
                    // plain characters; e.g. region "Central" and distance "350m" give "Central
                    // 350m".
                    strRegion += Html.fromHtml(item.getRegion_name()) + " " + item.getDistance_txt();
                    v.mTv_RegionName.setText((strRegion));
                }

                // 영업시간
                if(!TextUtils.isEmpty(item.getBusiness_hour())){
                    v.mTv_BusinessHour.setVisibility(View.VISIBLE);
                    v.mTv_BusinessHour.setText(item.getBusiness_hour());
                }else{
                    v.mTv_BusinessHour.setVisibility(View.GONE);
                }

                // 이미지 set
                if(TextUtils.isEmpty(item.getFile_url())){

                    // Without a photo URL the card uses the 640:350 ratio, hides the dim overlay,
                    // shows the placeholder background and clears any bitmap a recycled holder
                    // still shows.
                    v.mIv_Dim.setVisibility(View.GONE);
                    v.mIv_SkinPhoto.setRatio(640, 350);
                    v.mIv_SkinPhoto.setBackgroundResource(R.drawable.no_photo_shop_list);
                    v.mIv_SkinPhoto.setImageBitmap(null);

                }else{

                    // With a URL the ratio switches to 684:368 and the placeholder background is
                    // removed so it does not show behind the loaded image.
                    v.mIv_Dim.setVisibility(View.VISIBLE);
                    v.mIv_SkinPhoto.setRatio(684, 368);
                    v.mIv_SkinPhoto.setBackgroundResource(0);

                    // layout
                    ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    v.mIv_SkinPhoto.setLayoutParams(lp);

                    // Glide loads the URL as a bitmap, center-crops it, then rounds all four
                    // corners with radius 8 and margin 0, in that order; loading into the holder's
                    // view means a later load into the same view replaces this request.
                    mRequestManager.asBitmap().load(item.getFile_url())
                            .transform(
                                    new CenterCrop(),
                                    new RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL)
                            )
                            .into(v.mIv_SkinPhoto);

                }

            }
        }
    }

    @Override
    public int getItemCount() {
        // With the footer shown, e.g. 10 malls give 11 slots, the last one being the footer.
        if(isShow_Footer){
            return mList.size() + 1;
        }
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Position mList.size() is the footer only while the flag is set; with it cleared, every
        // position is a mall card.
        if(isShow_Footer && isPositionFooter(position)){
            return 0;
        }
        return 1;
    }

    private boolean isPositionFooter(int position){
        return position == mList.size() ? true : false;
    }

    /**
     * Clears the flag that getItemCount and getItemViewType read, so the footer slot drops out of
     * both.
     */
    public void hideFooter(){
        isShow_Footer = false;
    }

    public class RecommendMallListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private View mView_Gap;

        private FrameLayout mFl_Mall;

        private LinearLayout mLl_GoInfo;

        private TextView mTv_Rank;      // 순위

        private ImageView mIv_Dim;
        private AspectRatioImageView mIv_SkinPhoto;     // 이미지

        private LinearLayout mLl_TourFavor;
        private ImageView mIv_TourFavor;            // 투어즈 셀렉

        private TextView mTv_Name;              // 몰 이름
        private TextView mTv_NameLocal;
        private TextView mTv_Desc;      // 소개
        private TextView mTv_Category;
        private TextView mTv_RegionName;      // 주소
        private TextView mTv_BusinessHour;    // 영업시간

        private TextView mTv_ShopCnt;           // 입점 샾수
        private TextView mTv_ShoppingTipCnt;    // 꿀팁 수

        /**
         * Views are looked up once per holder and reused across every later bind.
         */
        private RecommendMallListViewHolder(View itemView) {
            super(itemView);

            mView_Gap = itemView.findViewById(R.id.view_recommend_mall_list_gap);

            mFl_Mall = (FrameLayout) itemView.findViewById(R.id.fl_recommend_mall_list_detailed_mall);

            mLl_GoInfo = (LinearLayout) itemView.findViewById(R.id.ll_recommend_mall_list_go_info);

            mLl_TourFavor = (LinearLayout) itemView.findViewById(R.id.ll_recommend_mall_list_tour_favor);

            mTv_Rank = (TextView) itemView.findViewById(R.id.tv_recommend_mall_list_rank);
            mTv_Name = (TextView) itemView.findViewById(R.id.tv_recommend_mall_list_name);
            mTv_NameLocal = (TextView) itemView.findViewById(R.id.tv_recommend_mall_list_name_local);
            mTv_Desc = (TextView) itemView.findViewById(R.id.tv_recommend_mall_list_desc);
            mTv_Category = (TextView) itemView.findViewById(R.id.tv_recommend_mall_list_category);
            mTv_RegionName = (TextView) itemView.findViewById(R.id.tv_recommend_mall_list_region_name);
            mTv_BusinessHour = (TextView) itemView.findViewById(R.id.tv_recommend_mall_list_business_hour);

            mTv_ShopCnt = (TextView) itemView.findViewById(R.id.tv_recommend_mall_list_shop_cnt);
            mTv_ShoppingTipCnt = (TextView) itemView.findViewById(R.id.tv_recommend_mall_list_shopping_tip_cnt);

            mIv_SkinPhoto = (AspectRatioImageView) itemView.findViewById(R.id.iv_recommend_mall_list_skin_photo);
            mIv_Dim = (ImageView) itemView.findViewById(R.id.iv_recommend_mall_list_dim);
            mIv_TourFavor = (ImageView) itemView.findViewById(R.id.iv_recommend_mall_list_tour_favor);

            itemView.setOnClickListener(this);

            // The tour favor container is kept non-focusable; no click listener is set on it here.
            mLl_TourFavor.setFocusable(false);

            // 정보보러가기 버튼 클릭 시
            mLl_GoInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // start activity
                    Intent intent = new Intent(mContext, RecommendMallInfo2.class);
                    intent.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
                    mContext.startActivity(intent);
                }
            });

        }

        @Override
        public void onClick(View view) {

            // getLayoutPosition indexes mList directly; this holds because only the footer sits
            // past the mall rows, and footer holders have no click listener.
            Intent intent = new Intent(mContext, RecommendMallInfo2.class);
            intent.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
            mContext.startActivity(intent);

        }
    }

    private class ProgressViewHolder extends RecyclerView.ViewHolder{

        private ProgressBar progressBar;

        private ProgressViewHolder(View v){
            super(v);

            progressBar = (ProgressBar)v.findViewById(R.id.progressBar);

        }
    }

}
