/*
 * Shows one coupon's details: it reads a parcelable CouponViewItem from the fragment arguments
 * under "COUPON_LIST", loads the item's logo URL into the barcode ImageView with Glide, and fills
 * two LinearLayouts with one row per benefit and one per caution. onAttach must capture the
 * activity before onCreate builds the Glide request manager, and onCreateView binds the views
 * before makeInfo fills them.
 */
package com.seldafen.surf.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seldafen.surf.R;
import com.seldafen.surf.coupon.adapter.item.CouponViewItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class CouponShopViewFragment extends BaseFragment {
    private AppCompatActivity mAct;

    private LinearLayout mLl_CouponAdd;
    private LinearLayout mLl_CautionAdd;
    private ImageView mIv_Barcode;
    private CouponViewItem mCouponViewItem;
    private RequestManager mRequestManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AppCompatActivity) {
            // If the host is not an AppCompatActivity, mAct stays null, yet Glide.with and both
            // row inflations use it.
            mAct = (AppCompatActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle extras = getArguments();
        if (extras != null) {
            // makeInfo reads this item without a null check, so callers are expected to pass it in
            // the arguments.
            mCouponViewItem = getArguments().getParcelable("COUPON_LIST");
        }

        mRequestManager = Glide.with(mAct);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_coupon_shop_view, container, false);
        mLl_CouponAdd = (LinearLayout) mView.findViewById(R.id.ll_coupon_shop_view_add);
        mLl_CautionAdd = (LinearLayout) mView.findViewById(R.id.ll_coupon_shop_view_caution_add);
        mIv_Barcode = (ImageView) mView.findViewById(R.id.iv_coupon_shop_view_barcode);

        makeInfo();

        return mView;
    }

    private void makeInfo() {
        // A null or empty logo URL skips the load, leaving the ImageView as the layout defines it.
        if(!TextUtils.isEmpty(mCouponViewItem.getLogo_url())){
            mRequestManager.load(mCouponViewItem.getLogo_url()).into(mIv_Barcode);
        }

        initBenefit();
        initCaution();
    }

    private void initBenefit() {
        if (mCouponViewItem.getBenefit().size() > 0) {
            // Existing children are cleared only when there is at least one benefit, so an empty
            // list keeps the layout's own content.
            mLl_CouponAdd.removeAllViews();
            for (int n = 0; n < mCouponViewItem.getBenefit().size(); n++) {
                View mMenuView = View.inflate(mAct, R.layout.row_coupon_view, null);
                TextView mTv_Benefit = (TextView) mMenuView.findViewById(R.id.tv_coupon_view_benefit);
                TextView mTv_ExpirationDate = (TextView) mMenuView.findViewById(R.id.tv_coupon_view_expiration_date);

                // Benefit text is parsed as HTML; every row repeats the same expiration date, so
                // three benefits give three rows with one date.
                mTv_Benefit.setText(Html.fromHtml(mCouponViewItem.getBenefit().get(n)));
                mTv_ExpirationDate.setText(mCouponViewItem.getExpiration_date());

                mLl_CouponAdd.addView(mMenuView);
            }
        }
    }

    private void initCaution() {
        if (mCouponViewItem.getCaution_arr().size() > 0) {
            mLl_CautionAdd.removeAllViews();
            for (int n = 0; n < mCouponViewItem.getCaution_arr().size(); n++) {
                View mMenuView = View.inflate(mAct, R.layout.row_caution, null);
                TextView mTv_Name = (TextView) mMenuView.findViewById(R.id.tv_caution_name);
                // Each caution line gets a middle-dot bullet prefix.
                mTv_Name.setText("\u00b7 " + mCouponViewItem.getCaution_arr().get(n));

                mLl_CautionAdd.addView(mMenuView);
            }
        }
    }
}
