/*
 * Feeds a RecyclerView with restaurant rows built from CommShopListItem entries, optionally
 * followed by one trailing loading row. getItemCount and getItemViewType decide the row kinds
 * together. When the footer flag is set, the count is one more than the list size, and the
 * position equal to the list size gets view type 0, which onCreateViewHolder turns into a
 * ProgressViewHolder. Every other position gets type 1 and a RecommendShopListViewHolder inflated
 * from the layout passed to the constructor. onBindViewHolder fills only type-1 holders, a tap on
 * a row opens RecommendGourmetInfo with that row's POI number, and hideFooter clears the flag that
 * both counting methods read.
 */
package com.seldafen.surf.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.app.common.SortFileList;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.CustomViewHolder;
import com.seldafen.surf.gourmet.RecommendGourmetInfo;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.gourmet.adapter.item.ServiceListItem;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Collections;

public class RestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list, kept as the reference the caller passed in; rows read it by position both on
     * bind and on click.
     */
    private ArrayList<CommShopListItem> mList;
    private Context mContext;
    /**
     * Layout resource inflated for each restaurant row (view type 1), not for the footer.
     */
    private int RES_ID_LAYOUT;
    /**
     * When true, one extra row after the last list item is shown as the loading footer;
     * getItemCount and getItemViewType both read it.
     */
    private boolean isShow_Footer;
    /**
     * Glide request manager used to load and clear the row photos.
     */
    private RequestManager mRequestManager;

    public RestListAdapter(Context mContext, int mRes_Layout, ArrayList<CommShopListItem> mList, boolean isShow_Footer, RequestManager mRequestManager) {
        this.mContext = mContext;
        this.RES_ID_LAYOUT = mRes_Layout;
        this.mList = mList;
        this.isShow_Footer = isShow_Footer;
        this.mRequestManager = mRequestManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 1 is a restaurant row; any other type, in practice 0 from getItemViewType, gets the
        // progress footer.
        if (viewType == 1) {
            View footerView = View.inflate(mContext, RES_ID_LAYOUT, null);
            // View.inflate with a null parent drops the layout params from the row's XML root, so
            // these make the row fill the list width and wrap its content height.
            footerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            holder = new RecommendShopListViewHolder(footerView);
        } else {
            View footerView = View.inflate(mContext, R.layout.custom_footer, null);
            holder = new ProgressViewHolder(footerView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders carry no data, so only restaurant rows are bound; the footer index never
        // reaches mList.get because it always gets a ProgressViewHolder.
        if (holder instanceof RecommendShopListViewHolder) {
            ((RecommendShopListViewHolder) holder).bind(mList.get(position));
        }
    }

    /**
     * Joins the names of the item's keyword codes with commas and no spaces, e.g. names A, B and C
     * give "A,B,C"; when TypeHelper.isNullOrEmpty reports the list, the result is an empty string.
     */
    private String getKeyword(CommShopListItem item) {
        StringBuilder sb = new StringBuilder();
        ArrayList<CodeItem> itemArr = item.getKeyword();

        if (!TypeHelper.isNullOrEmpty(itemArr)) {
            for (int i = 0; i < item.getKeyword().size(); i++) {
                // Only the last name is appended without a trailing comma.
                if (i == item.getKeyword().size() - 1) {
                    sb.append(item.getKeyword().get(i).getName());
                } else {
                    sb.append(item.getKeyword().get(i).getName()).append(",");
                }
            }
        }
        return sb.toString();
    }

    @Override
    public int getItemCount() {
        // With 10 items and the footer shown the count is 11, and position 10 is the footer.
        if (isShow_Footer) {
            return mList.size() + 1;
        }
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShow_Footer && isPositionFooter(position)) {
            return 0;
        }
        return 1;
    }

    /**
     * True only for the position just past the last list item, which exists only while the footer
     * is shown.
     */
    private boolean isPositionFooter(int position) {
        return position == mList.size();
    }

    /**
     * Only the flag changes here; the row count the RecyclerView already holds changes once the
     * adapter is notified.
     */
    public void hideFooter() {
        isShow_Footer = false;
    }

    /**
     * Holds the views of one restaurant row, fills them from a CommShopListItem in bind and opens
     * the detail screen when the row is tapped. As an inner class it reads the adapter's mList,
     * mContext and mRequestManager.
     */
    public class RecommendShopListViewHolder extends CustomViewHolder implements View.OnClickListener {
        private LinearLayout mLl_Photo;
        private TextView mTv_Name;
        private TextView mTv_NameLocal;
        private TextView mTv_Category;
        private TextView mTv_Desc;
        private TextView mTv_BusinessHour;
        private TextView mTv_FloorName;
        private LinearLayout mLl_FavorRest;
        /**
         * Three photo slots, filled in the constructor in the order of nId_Iv; this length caps
         * how many photos a row shows.
         */
        private ImageView[] mIv_Photo = new ImageView[3];
        private int[] nId_Iv = {R.id.iv_rest_list_photo_1,
                R.id.iv_rest_list_photo_2,
                R.id.iv_rest_list_photo_3};
        private Button mBtn_FloorMap;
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
        private ImageView mIv_Charge;
        private ImageView mIv_TakeOut;
        private Button mBtnRsv;


        private RecommendShopListViewHolder(View itemView) {
            super(itemView);

            mLl_Photo = (LinearLayout) itemView.findViewById(R.id.ll_rest_list_photo);
            mLl_FavorRest = (LinearLayout) itemView.findViewById(R.id.ll_rest_list_favor_rest);
            mTv_Name = (TextView) itemView.findViewById(R.id.tv_rest_list_name);
            mTv_NameLocal = (TextView) itemView.findViewById(R.id.tv_rest_list_name_local);

            mTv_Category = (TextView) itemView.findViewById(R.id.tv_rest_list_category);
            mTv_Desc = (TextView) itemView.findViewById(R.id.tv_rest_list_desc);
            mTv_BusinessHour = (TextView) itemView.findViewById(R.id.tv_rest_list_business_hour);
            mTv_FloorName = (TextView) itemView.findViewById(R.id.tv_rest_list_floor_name);

            mBtn_FloorMap = (Button) itemView.findViewById(R.id.btn_rest_list_floor_map);
            mIv_FavorRest = (ImageView) itemView.findViewById(R.id.iv_rest_list_favor_rest);
            mIv_CardOrCash = (ImageView) itemView.findViewById(R.id.iv_rest_list_card_cash);
            mIv_AliPay = (ImageView) itemView.findViewById(R.id.iv_rest_list_alipay);
            mIv_WeChatPay = (ImageView) itemView.findViewById(R.id.iv_rest_list_wechatpay);
            mIv_UnionPay = (ImageView) itemView.findViewById(R.id.iv_rest_list_unionpay);
            mIv_Smoking = (ImageView) itemView.findViewById(R.id.iv_rest_list_smoking);
            mIv_WiFi = (ImageView) itemView.findViewById(R.id.iv_rest_list_wifi);
            mIv_LunchMenu = (ImageView) itemView.findViewById(R.id.iv_rest_list_lunch_menu);
            mIv_PrivateRoom = (ImageView) itemView.findViewById(R.id.iv_rest_list_private_room);
            mIv_Kid = (ImageView) itemView.findViewById(R.id.iv_rest_list_kid);
            mIv_Charge = (ImageView) itemView.findViewById(R.id.iv_rest_list_charge);
            mIv_TakeOut = (ImageView) itemView.findViewById(R.id.iv_rest_list_takeout);
            mBtnRsv = (Button) itemView.findViewById(R.id.btn_rest_list_rsv);
            for (int i = 0; i < nId_Iv.length; i++) {
                mIv_Photo[i] = itemView.findViewById(nId_Iv[i]);
            }
            // The whole row is the click target; the favourite, floor map and reservation controls
            // are made non-focusable in bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The item is looked up by layout position at tap time rather than captured during
            // bind, so it reflects the list as it is when tapped.
            Intent intent = new Intent(mContext, RecommendGourmetInfo.class);
            intent.putExtra("NO", mList.get(this.getLayoutPosition()).getPoi_no());
            intent.putExtra("FLAG", "1");
            mContext.startActivity(intent);
        }

        @Override
        public void bind(CommShopListItem item) {
            if (item != null) {
                // The three controls are made non-focusable and tagged with the row's layout
                // position for any listener that reads the tags.
                mLl_FavorRest.setFocusable(false);
                mBtn_FloorMap.setFocusable(false);
                mBtnRsv.setFocusable(false);

                mLl_FavorRest.setTag(this.getLayoutPosition());
                mBtn_FloorMap.setTag(this.getLayoutPosition());
                mBtnRsv.setTag(this.getLayoutPosition());

                // This and the later "1"/"Y" checks call equals on the item's value, so those
                // getters must return non-null strings.
                if (item.getPoint().equals("1")) {
                    mBtn_FloorMap.setVisibility(View.VISIBLE);
                } else {
                    mBtn_FloorMap.setVisibility(View.GONE);
                }

                mTv_Name.setText(Html.fromHtml(item.getPoi_name()));
                mTv_NameLocal.setText(Html.fromHtml(item.getLocal_poi_name()));

                // Photos are sorted in place with SortFileList, then at most three are loaded
                // center-cropped. With 2 files, slots 0 and 1 get images and slot 2 is loaded with
                // a null source, so a recycled row does not keep an old picture.
                if (!TypeHelper.isNullOrEmpty(item.getFile_list())) {
                    Collections.sort(item.getFile_list(), new SortFileList());
                    int nMaxSize = 3;

                    // nMaxSize ends up as the smaller of the file count and 3.
                    if (item.getFile_list().size() <= 3) {
                        nMaxSize = item.getFile_list().size();
                    }
                    mLl_Photo.setVisibility(View.VISIBLE);
                    for (int i = 0; i < nMaxSize; i++) {
                        mRequestManager.load(item.getFile_list().get(i).getFile_url()).centerCrop().into(mIv_Photo[i]);
                    }
                    for (int i = nMaxSize; i < mIv_Photo.length; i++) {
                        mRequestManager.load((String) null).into(mIv_Photo[i]);
                    }
                } else {
                    mLl_Photo.setVisibility(View.GONE);
                }

                // Category text is both names joined by a comma, e.g. "A,B", or whichever single
                // name is non-empty; it is hidden when both are empty.
                if (!TextUtils.isEmpty(item.getCategory_sm_name())) {
                    if (!TextUtils.isEmpty(item.getCategory2_sm_name())) {
                        mTv_Category.setVisibility(View.VISIBLE);
                        String category = new StringBuilder(item.getCategory_sm_name()).
                                append(",").append(item.getCategory2_sm_name()).toString();
                        mTv_Category.setText(category);
                    } else {
                        mTv_Category.setVisibility(View.VISIBLE);
                        mTv_Category.setText(item.getCategory_sm_name());
                    }
                } else {
                    if (!TextUtils.isEmpty(item.getCategory2_sm_name())) {
                        mTv_Category.setVisibility(View.VISIBLE);
                        mTv_Category.setText(item.getCategory2_sm_name());
                    } else {
                        mTv_Category.setVisibility(View.GONE);
                    }
                }

                if (!TextUtils.isEmpty(item.getP_desc())) {
                    mTv_Desc.setVisibility(View.VISIBLE);
                    mTv_Desc.setText(item.getP_desc());
                } else {
                    mTv_Desc.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(item.getBusiness_hour())) {
                    mTv_BusinessHour.setVisibility(View.GONE);
                } else {
                    mTv_BusinessHour.setVisibility(View.VISIBLE);
                    mTv_BusinessHour.setText(item.getBusiness_hour());
                }

                // Floor text is the part name, a space and the floor display name; String.valueOf
                // writes a null part name as the text null.
                if (!TextUtils.isEmpty(item.getFloor_display_name())) {
                    mTv_FloorName.setVisibility(View.VISIBLE);
                    String floorInfo = new StringBuilder(String.valueOf(item.getPart_name())).
                            append(" ").append(item.getFloor_display_name()).toString();
                    mTv_FloorName.setText(floorInfo);
                } else {
                    mTv_FloorName.setVisibility(View.GONE);
                }

                // The favourite icon shows as selected only when the flag is "1".
                mIv_FavorRest.setSelected(item.getIs_tour_shop().equals("1"));

                // Exactly one of two backgrounds is set, card for "1" and cash for anything else.
                if (item.getUse_card().equals("1")) {
                    mIv_CardOrCash.setBackgroundResource(R.drawable.card_50);
                } else {
                    mIv_CardOrCash.setBackgroundResource(R.drawable.cash_50);
                }

                if (item.getUse_alipay().equals("1")) {
                    mIv_AliPay.setVisibility(View.VISIBLE);
                } else {
                    mIv_AliPay.setVisibility(View.GONE);
                }

                if (item.getUse_wechatpay().equals("1")) {
                    mIv_WeChatPay.setVisibility(View.VISIBLE);
                } else {
                    mIv_WeChatPay.setVisibility(View.GONE);
                }

                if (item.getUse_unionpay().equals("1")) {
                    mIv_UnionPay.setVisibility(View.VISIBLE);
                } else {
                    mIv_UnionPay.setVisibility(View.GONE);
                }

                if (item.getUse_wifi().equals("1")) {
                    mIv_WiFi.setVisibility(View.VISIBLE);
                } else {
                    mIv_WiFi.setVisibility(View.GONE);
                }

                // Only the first service entry drives the smoking icon and the service badges.
                // With no entries every badge is hidden and the smoking background cleared, so a
                // recycled row shows none of its previous values.
                if (!TypeHelper.isNullOrEmpty(item.getService_list())) {
                    ServiceListItem serviceItem = item.getService_list().get(0);

                    // "0", "1" and "2" each pick one of three drawables, and any other value
                    // clears the background with resource id 0.
                    switch (serviceItem.getSmoke()) {
                        case "0":
                            mIv_Smoking.setBackgroundResource(R.drawable.smoking_sp_50);
                            break;
                        case "1":
                            mIv_Smoking.setBackgroundResource(R.drawable.smoking_50);
                            break;
                        case "2":
                            mIv_Smoking.setBackgroundResource(R.drawable.nosmoking_50);
                            break;
                        default:
                            mIv_Smoking.setBackgroundResource(0);
                            break;
                    }
                    if (serviceItem.getLunch().equals("1")) {
                        mIv_LunchMenu.setVisibility(View.VISIBLE);
                    } else {
                        mIv_LunchMenu.setVisibility(View.GONE);
                    }

                    if (serviceItem.getPrivate_room().equals("1")) {
                        mIv_PrivateRoom.setVisibility(View.VISIBLE);
                    } else {
                        mIv_PrivateRoom.setVisibility(View.GONE);
                    }

                    if (serviceItem.getKid().equals("1")) {
                        mIv_Kid.setVisibility(View.VISIBLE);
                    } else {
                        mIv_Kid.setVisibility(View.GONE);
                    }

                    if (serviceItem.getCharge().equals("1")) {
                        mIv_Charge.setVisibility(View.VISIBLE);
                    } else {
                        mIv_Charge.setVisibility(View.GONE);
                    }

                    if (serviceItem.getTakeout().equals("1")) {
                        mIv_TakeOut.setVisibility(View.VISIBLE);
                    } else {
                        mIv_TakeOut.setVisibility(View.GONE);
                    }
                } else {
                    mIv_Smoking.setBackgroundResource(0);
                    mIv_LunchMenu.setVisibility(View.GONE);
                    mIv_PrivateRoom.setVisibility(View.GONE);
                    mIv_Kid.setVisibility(View.GONE);
                    mIv_Charge.setVisibility(View.GONE);
                    mIv_TakeOut.setVisibility(View.GONE);
                }

                //預約選單
                if (item.getReserve_yn() != null) {
                    // The button shows only when reservations are flagged "Y" and a reserve
                    // language matches; every other path hides it.
                    if (item.getReserve_yn().equals("Y")) {
                        boolean isNeedShow = false;

                        // show the reserve button only if the current app language is supported
                        for (int i = 0; i < item.getReserve_lang().size(); i++) {
                            // The match is case-sensitive against the uppercased app language
                            // code, so a reserve language code matches only if it is uppercase.
                            if (item.getReserve_lang().get(i).getLang().equals(new AppController().getLangCode(mContext).toUpperCase())) {
                                isNeedShow = true;
                                break;
                            }
                        }

                        if (isNeedShow) {
                            mBtnRsv.setVisibility(View.VISIBLE);
                            // The label changes only for the two method codes checked below; for a
                            // null or any other code the button text is left as it is.
                            if (item.getRsv_method_code() != null) {
                                if (item.getRsv_method_code().equals("57041")) {
                                    mBtnRsv.setText(mContext.getString(R.string.s690));
                                } else if (item.getRsv_method_code().equals("57151")) {
                                    mBtnRsv.setText(mContext.getString(R.string.s689));
                                }
                            }
                        } else {
                            mBtnRsv.setVisibility(View.GONE);
                        }
                    } else {
                        mBtnRsv.setVisibility(View.GONE);
                    }
                } else {
                    mBtnRsv.setVisibility(View.GONE);
                }
            }
        }

        /**
         * This holder fills rows only from CommShopListItem; the MenuPanItem overload from
         * CustomViewHolder does nothing.
         */
        @Override
        public void bind(MenuPanItem item) {

        }
    }

    /**
     * Footer row holding the loading indicator; nothing is bound to it.
     */
    private class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        private ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }
}
