/*
 * Shows one coupon passed in the "COUPON_LIST" argument: its names, a description with clickable
 * web links, a logo, the coupon image, one row per benefit and one row per caution. onAttach must
 * run before onCreate, because the Glide request manager is built from mAct. Views are filled once
 * in onCreateView through makeInfo. Tapping the coupon image opens the coupon link in an outside
 * app when view_manager_yn is "0".
 */
package com.seldafen.surf.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * 쿠폰 보기
 * */
public class CouponViewFragment extends BaseFragment implements View.OnClickListener {
    private AppCompatActivity mAct;

    private LinearLayout mLl_CouponAdd, mLl_CautionAdd;
    private TextView mTv_Name, mTv_NameLocal, mTv_Desc;
    private ImageView mIv_Benefit, mIv_Logo;

    /**
     * Set from the arguments in onCreate; makeInfo and onClick read it directly.
     */
    private CouponViewItem mCouponViewItem;

    /**
     * Created with Glide.with(mAct), so image loads follow the activity's lifecycle.
     */
    private RequestManager mRequestManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if(context instanceof AppCompatActivity){
            mAct = (AppCompatActivity)context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            mCouponViewItem = bundle.getParcelable("COUPON_LIST");
        }
        // mAct is already set here because onAttach runs before onCreate.
        mRequestManager = Glide.with(mAct);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_view, container, false);

        mLl_CouponAdd = view.findViewById(R.id.ll_coupon_view_add);
        mLl_CautionAdd = view.findViewById(R.id.ll_coupon_view_caution_add);
        mTv_Name = view.findViewById(R.id.tv_coupon_view_name);
        mTv_NameLocal = view.findViewById(R.id.tv_coupon_view_name_local);
        mTv_Desc = view.findViewById(R.id.tv_coupon_view_desc);
        mIv_Benefit = view.findViewById(R.id.iv_coupon_benefit);
        mIv_Logo = view.findViewById(R.id.iv_coupon_view_logo);

        makeInfo();

        mIv_Benefit.setOnClickListener(this);

        return view;
    }

    private void makeInfo(){
        // 로고
        mTv_Name.setText(mCouponViewItem.getLogo_title());
        mTv_NameLocal.setText(mCouponViewItem.getLogo_title_local());
        // 설명
        mTv_Desc.setText(mCouponViewItem.getC_desc());
        // Linkify turns web addresses in the text into link spans, and the movement method below
        // is what makes tapping them open the link.
        Linkify.addLinks(mTv_Desc, Linkify.WEB_URLS);
        mTv_Desc.setMovementMethod(LinkMovementMethod.getInstance());
        // 이미지
        if(!TextUtils.isEmpty(mCouponViewItem.getLogo_url()))
            mRequestManager.load(mCouponViewItem.getLogo_url()).into(mIv_Logo);

        // An empty image string hides the view, so the click handler on it can only fire when an
        // image exists.
        if(mCouponViewItem.getCoupon_img().length() > 0){
            mIv_Benefit.setVisibility(View.VISIBLE);

            mRequestManager.load(mCouponViewItem.getCoupon_img()).into(mIv_Benefit);
        }else {
            mIv_Benefit.setVisibility(View.GONE);
        }


        // 혜택
        initBenefit();
        // 사용시 주의사항
        initCaution();
    }

    /**
     * Adds one row per benefit string, parsing each as HTML and giving every row the same
     * expiration date. Old rows are removed only when the list has items, so an empty list leaves
     * the container untouched.
     */
    private void initBenefit(){
        if(mCouponViewItem.getBenefit().size() > 0){
            mLl_CouponAdd.removeAllViews();
            for(int i = 0; i < mCouponViewItem.getBenefit().size(); i++){
                View itemView = View.inflate(mAct, R.layout.row_coupon_view, null);
                TextView tv_Benefit = itemView.findViewById(R.id.tv_coupon_view_benefit);
                TextView mTv_ExpirationDate = itemView.findViewById(R.id.tv_coupon_view_expiration_date);
                tv_Benefit.setText(Html.fromHtml(mCouponViewItem.getBenefit().get(i)));
                mTv_ExpirationDate.setText(mCouponViewItem.getExpiration_date());

                mLl_CouponAdd.addView(itemView);
            }
        }
    }

    /**
     * Adds one row per caution, each prefixed with a middle dot, and with an empty list the
     * container keeps whatever it held.
     */
    private void initCaution(){
        if(mCouponViewItem.getCaution_arr().size() > 0){
            mLl_CautionAdd.removeAllViews();

            for(int i = 0; i < mCouponViewItem.getCaution_arr().size(); i++){
                View itemView = View.inflate(mAct, R.layout.row_caution, null);
                TextView tvName = itemView.findViewById(R.id.tv_caution_name);
                tvName.setText("· ".concat(mCouponViewItem.getCaution_arr().get(i)));

                mLl_CautionAdd.addView(itemView);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_coupon_benefit:
                // Links open only when the flag is "0"; any other value makes the tap do nothing.
                if(mCouponViewItem.getView_manager_yn().equals("0")){
                    // 링크가 있을 때
                    if(mCouponViewItem.getClink().length() > 0){
                        // pdf 일 때
                        if(mCouponViewItem.getClink().contains(".pdf")){
                            Uri path = Uri.parse(mCouponViewItem.getClink());
                            Intent pdf_intent = new Intent(Intent.ACTION_VIEW);
                            pdf_intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // The explicit PDF type asks the system for a PDF viewer. With none
                            // installed the exception is only printed.
                            pdf_intent.setDataAndType(path, "application/pdf");
                            try{
                                startActivity(pdf_intent);
                            }catch (ActivityNotFoundException e){
                                e.printStackTrace();
                            }
                            // url 일 때
                        }else{
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setData(Uri.parse(mCouponViewItem.getClink()));

                            try{
                                startActivity(intent);
                            }catch (ActivityNotFoundException e){
                                // A second attempt is made with setPackage(null), and any error it
                                // raises is caught and printed.
                                try{
                                    intent.setPackage(null);
                                    startActivity(intent);
                                }catch (Exception execption){
                                    execption.printStackTrace();
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
