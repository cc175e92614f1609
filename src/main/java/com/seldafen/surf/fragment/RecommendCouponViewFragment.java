/*
 * Detail screen for one recommended coupon, built from a CouponViewItem and a coupon number passed
 * as fragment arguments. onAttach stores the host activity, onCreate reads the arguments and
 * creates the Glide request manager from that activity, and onCreateView binds the views and fills
 * them through makeInfo. The item must therefore be in the arguments before the view is created.
 * setCaution is a separate public entry point that shows the caution list in a dialog.
 */
package com.seldafen.surf.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seldafen.surf.R;
import com.seldafen.surf.coupon.adapter.item.CouponViewItem;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class RecommendCouponViewFragment extends BaseFragment {

    private AppCompatActivity mAct;

    /**
     * Defaults to empty so the equals check in makeInfo works when the argument is absent.
     */
    private String strCouponNo = "";
    private RequestManager mRequestManager;

    private LinearLayout mLl_BarCodeMain;
    private LinearLayout mLl_BarCode;
    private LinearLayout mLl_VicCameraBarCode;
    private TextView mTv_Benefit;
    private TextView mTv_ExpirationDate;
    private TextView mTv_Desc;
    private ImageView mIv_BarCode;
    private ImageView mIv_VicCameraBarCode;
    private ImageView mIv_Benefit;

    /**
     * Read from the arguments under "COUPON_LIST"; makeInfo, the image click handler and
     * setCaution all read it directly.
     */
    private CouponViewItem mCouponViewItem;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if(context instanceof AppCompatActivity){
            mAct = (AppCompatActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if(args != null){
            strCouponNo = args.getString("NO", "");
            mCouponViewItem = args.getParcelable("COUPON_LIST");
        }

        // Needs mAct from onAttach, which the fragment lifecycle runs before onCreate.
        mRequestManager = Glide.with(mAct);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recommend_coupon_view, container, false);

        mLl_BarCodeMain = v.findViewById(R.id.ll_recommend_coupon_view_barcode_main);
        mLl_BarCode = v.findViewById(R.id.ll_recommend_coupon_view_barcode);
        mLl_VicCameraBarCode =v.findViewById(R.id.ll_recommend_coupon_view_vic_camera_barcode);
        mTv_Benefit = v.findViewById(R.id.tv_recommend_coupon_view_benefit);
        mTv_ExpirationDate = v.findViewById(R.id.iv_recommend_coupon_view_expiration_date);
        mTv_Desc = v.findViewById(R.id.tv_recommend_coupon_view_desc);

        mIv_BarCode = v.findViewById(R.id.iv_recommend_coupon_view_barcode);
        mIv_VicCameraBarCode = v.findViewById(R.id.iv_recommend_coupon_view_vic_camera_barcode);
        mIv_Benefit = v.findViewById(R.id.iv_recommend_coupon_view_benefit);

        View llCaution = v.findViewById(R.id.ll_recommend_coupon_view_caution_add);
        // The inline caution block is always hidden; caution text appears only through the
        // setCaution dialog.
        llCaution.setVisibility(View.GONE);

        mIv_Benefit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coupon link takes priority; when it is empty the coupon image URL itself is
                // opened instead.
                if(!TextUtils.isEmpty(mCouponViewItem.getClink())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(mCouponViewItem.getClink()));

                    // If no activity handles the intent, it is retried with the package cleared; a
                    // failing retry is only printed.
                    try{
                        startActivity(intent);
                    }catch (ActivityNotFoundException e) {
                        try {
                            intent.setPackage(null);
                            startActivity(intent);
                        } catch (Exception e1){
                            e1.printStackTrace();
                        }
                    }
                }else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(mCouponViewItem.getCoupon_img()));

                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        try {
                            intent.setPackage(null);
                            startActivity(intent);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        });

        makeInfo();

        return v;
    }

    private void makeInfo() {
        mTv_Benefit.setText(mCouponViewItem.getCoupon_title());
        mTv_Desc.setText(mCouponViewItem.getC_desc());
        // Turns web URLs in the description into spans; the LinkMovementMethod is what lets those
        // spans receive taps.
        Linkify.addLinks(mTv_Desc, Linkify.WEB_URLS);
        mTv_Desc.setMovementMethod(LinkMovementMethod.getInstance());

        // The whole barcode block, expiration line included, is shown only for a non-empty barcode
        // string.
        if(mCouponViewItem.getBarcode().length() > 0){
            mLl_BarCodeMain.setVisibility(View.VISIBLE);

            // Label resource, literal " : ~ " and raw expiration value are joined, so a value D
            // yields "<label> : ~ D".
            String strExpirationDate = getString(R.string.s354) + " : ~ " + mCouponViewItem.getExpiration_date();
            mTv_ExpirationDate.setText(strExpirationDate);

            // Coupon number "124" uses the alternate barcode container and image; any other number
            // uses the standard one, and the other container is hidden.
            if(strCouponNo.equals("124")){
                mLl_BarCode.setVisibility(View.GONE);
                mLl_VicCameraBarCode.setVisibility(View.VISIBLE);

                // The barcode string is handed to Glide as an image source for the chosen view.
                if(!TextUtils.isEmpty(mCouponViewItem.getBarcode())) {
                    mRequestManager.load(mCouponViewItem.getBarcode()).into(mIv_VicCameraBarCode);
                }
            }else{
                mLl_BarCode.setVisibility(View.VISIBLE);
                mLl_VicCameraBarCode.setVisibility(View.GONE);

                if(!TextUtils.isEmpty(mCouponViewItem.getBarcode())) {
                    mRequestManager.load(mCouponViewItem.getBarcode()).into(mIv_BarCode);
                }
            }
        }else{
            mLl_BarCodeMain.setVisibility(View.GONE);
        }

        // Hiding the benefit image without a URL also removes the tap target set up in
        // onCreateView.
        if(!TextUtils.isEmpty(mCouponViewItem.getCoupon_img())) {
            mIv_Benefit.setVisibility(View.VISIBLE);
            mRequestManager.load(mCouponViewItem.getCoupon_img()).into(mIv_Benefit);
        }else{
            mIv_Benefit.setVisibility(View.GONE);
        }
    }

    public void setCaution() {
        // A null or empty list does nothing; otherwise each entry becomes a line prefixed by a
        // middle dot and space, so ["a", "b"] gives "· a\n· b\n".
        if(!TypeHelper.isNullOrEmpty(mCouponViewItem.getCaution_arr())){
            StringBuilder sb = new StringBuilder();
            for(int i=0;i<mCouponViewItem.getCaution_arr().size();i++){
                sb.append("·\u0020").append(mCouponViewItem.getCaution_arr().get(i)).append("\n");
            }

            CDialog dialog = CDialog.newInstance(CDialog.Flag.FLAG_TEXT, getString(R.string.s2632), sb.toString());
            // The dialog is shown only while a fragment manager is available; otherwise the built
            // text is dropped.
            if(getFragmentManager() != null) {
                dialog.show(getFragmentManager(), "CAUTION");
            }
        }
    }

}
