/*
 * A RecyclerView adapter that turns a caller-supplied list of shop items into rows and can add one
 * footer row showing a progress bar. The count and view-type methods decide that the footer sits
 * at index mList.size(), one past the last item, and only while isShow_Footer is set.
 * onCreateViewHolder inflates either the caller's row layout or the footer layout, and
 * onBindViewHolder copies names, photos, category, description, hours, region, distance and
 * payment and service icons from the item at that position into the cached row views. Tapping a
 * row reads the same list by its layout position and starts RecommendGourmetInfo with that item's
 * poi number.
 */
package com.seldafen.surf.gourmet.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.seldafen.surf.adapter.item.FileListItem;
import com.seldafen.surf.app.common.SortFileList;
import com.seldafen.surf.gourmet.RecommendGourmetInfo;
import com.seldafen.surf.gourmet.adapter.item.ServiceListItem;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Collections;

public class RecommendGourmetListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer rows use VIEW_TYPE_LOADING and data rows VIEW_TYPE_LIST; onCreateViewHolder treats
     * any type other than VIEW_TYPE_LIST as the footer.
     */
    private final int VIEW_TYPE_LIST = 1;
    private final int VIEW_TYPE_LOADING = 0;
    private Context mContext;
    /**
     * Layout resource for data rows; it must contain every view id that
     * RecommendGourmetListViewHolder looks up, or the lookups return null and binding fails.
     */
    private int RES_ID_LAYOUT;
    /**
     * While true, the item count is one larger than the list and the extra last position is the
     * footer; only hideFooter clears it.
     */
    private boolean isShow_Footer;
    /**
     * Stored by reference, not copied, so the caller's later edits are seen on the next count,
     * bind or click.
     */
    private ArrayList<CommShopListItem> mList;
    /**
     * Glide request manager that loads the row photos from their URLs.
     */
    private RequestManager mRequestManager;

    public RecommendGourmetListAdapter2(Context context, int layout, ArrayList<CommShopListItem> list, boolean isShow_Footer, RequestManager requestManager) {
        mContext = context;
        RES_ID_LAYOUT = layout;
        mList = list;
        this.isShow_Footer = isShow_Footer;
        mRequestManager = requestManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if (type == VIEW_TYPE_LIST) {
            // Row views are inflated without a parent view.
            View view = View.inflate(mContext, RES_ID_LAYOUT, null);
            return new RecommendGourmetListViewHolder(view);
        }

        // type == VIEW_TYPE_LOADING
        View view = View.inflate(mContext, R.layout.custom_footer, null);
        return new ProgressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Footer holders fall through untouched, which matters because the footer position equals
        // mList.size() and would be out of range for mList.get.
        if (viewHolder instanceof RecommendGourmetListViewHolder) {

            CommShopListItem cItem = mList.get(position);

            // A null entry leaves a recycled holder showing whatever the previous row bound into
            // it.
            if (cItem != null) {
                RecommendGourmetListViewHolder vh = (RecommendGourmetListViewHolder) viewHolder;

                vh.mLl_FavorRest.setFocusable(false);
                vh.mLl_FavorRest.setTag(position);

                // Both names are parsed as HTML, so markup in the server text is rendered rather
                // than shown literally.
                vh.mTv_Name.setText(Html.fromHtml(cItem.getPoi_name()));
                vh.mTv_NameLocal.setText(Html.fromHtml(cItem.getLocal_poi_name()));

                // file list
                if (!TypeHelper.isNullOrEmpty(cItem.getFile_list())) {
                    // Sorts the item's own file list in place on every bind, so the first three
                    // photos follow the SortFileList order.
                    Collections.sort(cItem.getFile_list(), new SortFileList());
                    vh.mLl_Photo.setVisibility(View.VISIBLE);

                    // All three slots are cleared to the placeholder first because a recycled
                    // holder may still show another row's photos; slots past the file count keep
                    // the placeholder.
                    for (int i = 0; i < 3; i++) {
                        vh.mIv_Photo[i].setImageBitmap(null);
                        vh.mIv_Photo[i].setBackgroundResource(R.drawable.photo_empty);
                    }
                    // Caps the loop at three slots, e.g. five files load slots 0 to 2, while two
                    // files load slots 0 and 1 and leave slot 2 empty.
                    int nLimitCnt = 3;
                    if (cItem.getFile_list().size() <= 3) {
                        nLimitCnt = cItem.getFile_list().size();
                    }

                    for (int i = 0; i < nLimitCnt; i++) {
                        FileListItem fItem = cItem.getFile_list().get(i);
                        // A file with an empty URL is skipped, leaving its slot on the
                        // placeholder.
                        if (!TextUtils.isEmpty(fItem.getFile_url())) {
                            mRequestManager.load(fItem.getFile_url())
                                    .centerCrop()
                                    .into(vh.mIv_Photo[i]);
                        }
                    }
                } else {
                    vh.mLl_Photo.setVisibility(View.GONE);
                }

                // category
                if (!TextUtils.isEmpty(cItem.getCategory_name())) {
                    if (!TextUtils.isEmpty(cItem.getCategory2_sm_name())) {
                        vh.mTv_Category.setVisibility(View.VISIBLE);
                        vh.mTv_Category.setText(
                                String.format("%s,%s",
                                        cItem.getCategory_name(),
                                        cItem.getCategory2_sm_name())
                        );
                    } else {
                        vh.mTv_Category.setVisibility(View.VISIBLE);
                        vh.mTv_Category.setText(
                                String.format("%s", cItem.getCategory_name())
                        );
                    }
                } else if (!TextUtils.isEmpty(cItem.getCategory2_sm_name())) {
                    vh.mTv_Category.setVisibility(View.VISIBLE);
                    vh.mTv_Category.setText(
                            String.format("%s", cItem.getCategory2_sm_name())
                    );
                } else {
                    vh.mTv_Category.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(cItem.getP_desc())) {
                    vh.mTv_Desc.setVisibility(View.VISIBLE);
                    vh.mTv_Desc.setText(cItem.getP_desc());
                } else {
                    vh.mTv_Desc.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(cItem.getBusiness_hour())) {
                    vh.mTv_BusinessHour.setVisibility(View.GONE);
                } else {
                    vh.mTv_BusinessHour.setVisibility(View.VISIBLE);
                    vh.mTv_BusinessHour.setText(cItem.getBusiness_hour());
                }

                // region name
                if (!TextUtils.isEmpty(cItem.getRegion_name())) {
                    // Set to the empty string rather than hidden so a recycled row never keeps an
                    // older region name.
                    vh.mTv_RegionName.setText(Html.fromHtml(cItem.getRegion_name()));
                } else {
                    vh.mTv_RegionName.setText("");
                }

                // distance
                if (!TextUtils.isEmpty(cItem.getDistance())) {
                    vh.mTv_Distance.setText(cItem.getDistance_txt());
                } else {
                    vh.mTv_Distance.setText("");
                }

                // menu cnt
                vh.mTv_MenuCnt.setVisibility(View.GONE);

                // These flag getters are compared with "1" by calling equals on their results, so
                // each must return non-null for the bind to succeed.
                vh.mIv_FavorRest.setSelected(cItem.getIs_tour_shop().equals("1"));
                // Any value other than "1", including the empty string, shows the cash drawable.
                if (cItem.getUse_card().equals("1")) {
                    vh.mIv_CardOrCash.setBackgroundResource(R.drawable.card_50);
                } else {
                    vh.mIv_CardOrCash.setBackgroundResource(R.drawable.cash_50);
                }


                if (cItem.getUse_alipay().equals("1")) {
                    vh.mIv_AliPay.setVisibility(View.VISIBLE);
                } else {
                    vh.mIv_AliPay.setVisibility(View.GONE);
                }

                if (cItem.getUse_wechatpay().equals("1")) {
                    vh.mIv_WeChatPay.setVisibility(View.VISIBLE);
                } else {
                    vh.mIv_WeChatPay.setVisibility(View.GONE);
                }

                if (cItem.getUse_unionpay().equals("1")) {
                    vh.mIv_UnionPay.setVisibility(View.VISIBLE);
                } else {
                    vh.mIv_UnionPay.setVisibility(View.GONE);
                }

                if (cItem.getUse_wifi().equals("1")) {
                    vh.mIv_WiFi.setVisibility(View.VISIBLE);
                } else {
                    vh.mIv_WiFi.setVisibility(View.GONE);
                }

                // Only the first entry of the service list drives the smoking, lunch, private room
                // and kid icons; later entries are ignored.
                if (!TypeHelper.isNullOrEmpty(cItem.getService_list())) {

                    ServiceListItem sItem = null;
                    sItem = cItem.getService_list().get(0);
                    vh.mIv_Smoking.setVisibility(View.VISIBLE);
                    // Codes "0", "1" and "2" each select their own drawable; any other code hides
                    // the icon, and a null code makes the switch throw.
                    switch (sItem.getSmoke()) {
                        case "0":
                            vh.mIv_Smoking.setBackgroundResource(R.drawable.smoking_sp_50);
                            break;
                        case "1":
                            vh.mIv_Smoking.setBackgroundResource(R.drawable.smoking_50);
                            break;
                        case "2":
                            vh.mIv_Smoking.setBackgroundResource(R.drawable.nosmoking_50);
                            break;
                        default:
                            vh.mIv_Smoking.setVisibility(View.GONE);
                            break;
                    }

                    if (sItem.getLunch().equals("1")) {
                        vh.mIv_LunchMenu.setVisibility(View.VISIBLE);
                    } else {
                        vh.mIv_LunchMenu.setVisibility(View.GONE);
                    }

                    if (sItem.getPrivate_room().equals("1")) {
                        vh.mIv_PrivateRoom.setVisibility(View.VISIBLE);
                    } else {
                        vh.mIv_PrivateRoom.setVisibility(View.GONE);
                    }

                    if (sItem.getKid().equals("1")) {
                        vh.mIv_Kid.setVisibility(View.VISIBLE);
                    } else {
                        vh.mIv_Kid.setVisibility(View.GONE);
                    }

                } else {
                    // With no service entry all four service icons are hidden so recycled rows do
                    // not keep icons from a previous item.
                    vh.mIv_Smoking.setVisibility(View.GONE);
                    vh.mIv_LunchMenu.setVisibility(View.GONE);
                    vh.mIv_PrivateRoom.setVisibility(View.GONE);
                    vh.mIv_Kid.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Joins the names of the item's keyword entries with commas, e.g. three entries named A, B and
     * C give "A,B,C"; a null or empty keyword list gives the empty string.
     */
    private String getKeyword(CommShopListItem item) {

        StringBuilder sb = new StringBuilder();
        CodeItem codeItem = null;

        if(!TypeHelper.isNullOrEmpty(item.getKeyword())) {
            for(int index=0; index<item.getKeyword().size(); index++) {
                // The last entry gets no trailing comma, so one entry yields just its name.
                if(index == item.getKeyword().size()-1) {
                    codeItem = item.getKeyword().get(index);
                    sb.append(codeItem.getName());
                } else {
                    codeItem = item.getKeyword().get(index);
                    sb.append(codeItem.getName());
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }
    /**
     * Ten items with the footer shown report eleven positions; without it, ten.
     */
    @Override
    public int getItemCount() {
        // Your view is taken into account by adding 1 to the list
        return (isShow_Footer) ? mList.size()+1 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 10 of a ten-item list is the footer only while the flag is set; with the flag
        // cleared every reported position is a data row.
        return (isShow_Footer && isPositionFooter(position)) ? VIEW_TYPE_LOADING : VIEW_TYPE_LIST;
    }

    private boolean isPositionFooter(int position) {
        return position == mList.size();
    }

    /**
     * Only clears the flag; the count and view types change the next time RecyclerView queries
     * them.
     */
    public void hideFooter() {
        isShow_Footer = false;
    }

    /**
     * Holder for the footer row; it binds no data, so onBindViewHolder leaves it as inflated.
     */
    private class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        private ProgressViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.pb_loading_grid);
        }
    }

     /**
      * Looks up all child views once per inflated row so binding does no further view searches,
      * and handles taps on the whole row.
      */
     public class RecommendGourmetListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private LinearLayout mLl_Photo;
        /**
         * Slot i holds the view found with nId_Iv[i]; both arrays must keep the same length and
         * order for the photo loop in onBindViewHolder.
         */
        private ImageView[] mIv_Photo = new ImageView[3];
        private int[] nId_Iv = new int[]{R.id.iv_recommend_gourmet_list_photo_1,
                R.id.iv_recommend_gourmet_list_photo_2,
                R.id.iv_recommend_gourmet_list_photo_3};

        private LinearLayout mLl_FavorRest;
        private TextView mTv_Name;
        private TextView mTv_NameLocal;
        private TextView mTv_Category;
        private TextView mTv_Desc;
        private TextView mTv_Plan;
        private TextView mTv_BusinessHour;
        private TextView mTv_RegionName;
        private TextView mTv_Distance;
        private TextView mTv_MenuCnt;
        private ImageView mIv_FavorRest;
        private ImageView mIv_CardOrCash;
        private ImageView mIv_AliPay;
        private ImageView mIv_WeChatPay;
        private ImageView mIv_UnionPay;
        private ImageView mIv_Smoking;
        private ImageView mIv_WiFi;
        private ImageView mIv_LunchMenu;
        private ImageView mIv_PrivateRoom;
        private ImageView mIv_Kid;

        private RecommendGourmetListViewHolder(View view) {
            super(view);
            mLl_Photo = (LinearLayout) view.findViewById(R.id.ll_recommend_gourmet_list_photo);
            mLl_FavorRest = (LinearLayout) view.findViewById(R.id.ll_recommend_gourmet_list_favor);

            mTv_Name = (TextView) view.findViewById(R.id.tv_recommend_rest_list_item_name);
            mTv_NameLocal = (TextView) view.findViewById(R.id.tv_recommend_rest_list_item_name_local);
            mTv_Category = (TextView) view.findViewById(R.id.tv_recommend_rest_list_item_category);
            mTv_Desc = (TextView) view.findViewById(R.id.tv_recommend_rest_list_item_desc);
            mTv_Plan = (TextView) view.findViewById(R.id.tv_recommend_gourmet_list_plan);
            mTv_BusinessHour = (TextView) view.findViewById(R.id.tv_recommend_rest_list_item_business_hour);
            mTv_RegionName = (TextView) view.findViewById(R.id.tv_recommend_rest_list_item_region_name);
            mTv_Distance = (TextView) view.findViewById(R.id.tv_recommend_rest_list_item_distance);
            mTv_MenuCnt = (TextView) view.findViewById(R.id.tv_recommend_rest_list_item_menu_cnt);
            mIv_FavorRest = (ImageView) view.findViewById(R.id.iv_recommend_gourmet_list_favor);
            mIv_CardOrCash = (ImageView) view.findViewById(R.id.iv_recommend_gourmet_list_item_card_or_cash);
            mIv_AliPay = (ImageView) view.findViewById(R.id.iv_recommend_gourmet_list_item_alipay);
            mIv_WeChatPay = (ImageView) view.findViewById(R.id.iv_recommend_gourmet_list_item_wechatpay);
            mIv_UnionPay = (ImageView) view.findViewById(R.id.iv_recommend_gourmet_list_item_unionpay);
            mIv_Smoking = (ImageView) view.findViewById(R.id.iv_recommend_gourmet_list_item_smoking);
            mIv_WiFi = (ImageView) view.findViewById(R.id.iv_recommend_gourmet_list_item_wifi);
            mIv_LunchMenu = (ImageView) view.findViewById(R.id.iv_recommend_gourmet_list_item_lunch_menu);
            mIv_PrivateRoom = (ImageView) view.findViewById(R.id.iv_recommend_gourmet_list_item_private_room);
            mIv_Kid = (ImageView) view.findViewById(R.id.iv_recommend_gourmet_list_item_kid);

            // Fills the three photo slots in id order, so slot 0 is the first photo after sorting.
            for (int i = 0; i < nId_Iv.length; i++) {
                mIv_Photo[i] = (ImageView) view.findViewById(nId_Iv[i]);
            }
            // The whole row view is the click target, and only data rows register a listener, so
            // footer taps do nothing.
            view.setOnClickListener(this);
        }

        /**
         * getLayoutPosition indexes mList directly, which holds for data rows because they occupy
         * positions 0 to mList.size()-1 and the footer is never clickable.
         */
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, RecommendGourmetInfo.class);
            intent.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
            // The detail screen receives fixed extras alongside the poi number: FLAG as the string
            // "1" and TYPE as the int 401.
            intent.putExtra("FLAG", "1");
            intent.putExtra("TYPE", 401);
            mContext.startActivity(intent);
        }
    }

}
