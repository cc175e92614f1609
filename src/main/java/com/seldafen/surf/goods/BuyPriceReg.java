/*
 * Lets the user enter a purchase price for a goods item in either of two fields and returns it to
 * the calling screen as activity result extras. onCreate reads the item from the "GOODS_LIST"
 * extra and prefills the goods price field, which fires the same text watcher that the user's
 * typing does. The focused field sets nPriceType. onTextChanged then turns that field's number
 * into the other field's hint through MoneyHelper and stores both figures in strGoodsPrice and
 * strTaxPrice. The complete button sends those strings with the shown currency, while back and
 * cancel send empty strings, all with RESULT_OK.
 */
package com.seldafen.surf.goods;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.util.helper.MoneyHelper;

public class BuyPriceReg extends BaseActivity implements TextWatcher, View.OnFocusChangeListener  {

    /**
     * Stays null when the intent has no extras or no "GOODS_LIST" parcelable, and then makeInfo
     * fills nothing.
     */
    private GoodsItem mGoodsItem;

    private LinearLayout mLl_BuyGoodsPrice;
    private TextView mTv_GoodsPriceTitle;
    private TextView mTv_GoodsSymbol;
    private TextView mTv_TaxSymbol;
    private TextView mTv_GoodsCurrency;
    private EditText mEt_GoodsPrice;
    private EditText mEt_TaxPrice;

    /**
     * Both hold digit strings written by onTextChanged and are sent unchanged by onCompleteClick;
     * "0" stands for no price.
     */
    private String strGoodsPrice = "";
    private String strTaxPrice = "";

    // 가격유형 :  0 -> 상품 가격 입력 , 1 -> 면세 가격 입력
    private int nPriceType = 0;


    @SuppressLint("ObsoleteSdkInt")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //API 21버전 이상일때 시스템바 컬러 적용
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_buy_price_reg);
        initToolbar8();
        initView();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mGoodsItem = bundle.getParcelable("GOODS_LIST");
            if (mGoodsItem != null) {
                setToolbarTitle(mGoodsItem.getGoods_name());
            }
            // Runs after initView because it writes to the views found there; filling the goods
            // field here goes through onTextChanged with nPriceType still 0.
            makeInfo();
        }
    }


    /**
     * 뷰설정
     */
    private void initView() {
        mLl_BuyGoodsPrice = findViewById(R.id.ll_buy_price_reg_buy_goods_price);
        mTv_GoodsPriceTitle = findViewById(R.id.tv_buy_price_reg_goods_price_title);
        mTv_GoodsSymbol = findViewById(R.id.tv_buy_price_reg_goods_price_symbol);
        mTv_TaxSymbol = findViewById(R.id.tv_buy_price_reg_tax_price_symbol);
        mTv_GoodsCurrency = findViewById(R.id.tv_buy_price_reg_goods_currency);
        mEt_GoodsPrice = findViewById(R.id.et_buy_price_reg_goods_price);
        mEt_TaxPrice = findViewById(R.id.et_buy_price_reg_tax_price);
        // Eight characters cap a typed number at 99999999, which still fits in an int for
        // Integer.valueOf in onTextChanged.
        mEt_GoodsPrice.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
        mEt_TaxPrice.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
        mEt_GoodsPrice.addTextChangedListener(this);
        mEt_TaxPrice.addTextChangedListener(this);
        mEt_GoodsPrice.setOnFocusChangeListener(this);
        mEt_TaxPrice.setOnFocusChangeListener(this);

    }


    /**
     * 면세점/상품 정보를 표시한다
     */
    private void makeInfo() {
        String str = "";
        if (mGoodsItem != null) {
            mLl_BuyGoodsPrice.setVisibility(View.VISIBLE);
            str = getString(R.string.s7065) + "(" + getString(R.string.s7039) + ")";
            mTv_GoodsPriceTitle.setText(str);
            if(!TextUtils.isEmpty(mGoodsItem.getBuy_symbol())) {
                mTv_GoodsSymbol.setText("" + mGoodsItem.getBuy_symbol());
                mTv_TaxSymbol.setText("" + mGoodsItem.getBuy_symbol());
            }

            if(!TextUtils.isEmpty(mGoodsItem.getBuy_currency())) {
                mTv_GoodsCurrency.setText("" + mGoodsItem.getBuy_currency());
            }
            else {
                // The city currency from config is used only when the item has no buy currency; if
                // both are empty, the currency view keeps its layout text.
                if(config.getCityInfo(this) != null && !TextUtils.isEmpty(config.getCityInfo(this).getCity_curr())) {
                    mTv_GoodsCurrency.setText("" + config.getCityInfo(this).getCity_curr());
                }
            }

            // Until the watcher runs, this holds the item's raw value with its commas; an empty or
            // "0" price leaves the field blank, so this raw value is what completion sends unless
            // the user types.
            strGoodsPrice = mGoodsItem.getBuy_price();
            if(!TextUtils.isEmpty(strGoodsPrice) && !strGoodsPrice.equals("0")) {
                // Commas are stripped so that the text parses with Integer.valueOf when the
                // watcher fires.
                mEt_GoodsPrice.setText("" + strGoodsPrice.replace(",", ""));
            }


        }
    }


    @Override
    public void onBackPressed() {
        // Back reports RESULT_OK with empty extras, as cancel does, so the caller can tell these
        // apart from completion only by the empty strings.
        Intent intent = new Intent();
        intent.putExtra("PRICE", "");
        intent.putExtra("TAX_FREE_PRICE", "");
        intent.putExtra("CURRENCY", "");
        setResult(Activity.RESULT_OK, intent);

        super.onBackPressed();
    }


    /**
     * 완료 버튼 클릭
     */
    @Override
    protected void onCompleteClick() {
        super.onCompleteClick();

        Intent intent = new Intent();
        intent.putExtra("PRICE", strGoodsPrice);
        intent.putExtra("TAX_FREE_PRICE", strTaxPrice);
        // The currency is read from the view, so it is whatever makeInfo placed there.
        intent.putExtra("CURRENCY", mTv_GoodsCurrency.getText().toString());

        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * 취소 버튼 클릭
     */
    @Override
    protected void onCancelClick() {
        super.onCancelClick();

        Intent intent = new Intent();
        intent.putExtra("PRICE", "");
        intent.putExtra("TAX_FREE_PRICE", "");
        intent.putExtra("CURRENCY", "");

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // One handler serves both fields; nPriceType, set in onFocusChange, says which field is
        // the source.
        int nPrice = 0;
        String strPrice = "";
        if(s.length() == 0) {
            if(nPriceType == 0){
                mEt_TaxPrice.setHint("");
                // The watcher is detached while the source field is cleared, so this handler does
                // not run again for its own setText.
                mEt_GoodsPrice.removeTextChangedListener(this);
                mEt_GoodsPrice.setHint("");
                mEt_GoodsPrice.setText("");
                mEt_GoodsPrice.addTextChangedListener(this);
            }
            else if(nPriceType == 1){
                mEt_GoodsPrice.setHint("");
                mEt_TaxPrice.removeTextChangedListener(this);
                mEt_TaxPrice.setHint("");
                mEt_TaxPrice.setText("");
                mEt_TaxPrice.addTextChangedListener(this);
            }
            // 가격 없음은 "0" (ShoppingList 가 완료 결과의 가격을 숫자로 읽는다)
            strGoodsPrice = "0";
            strTaxPrice = "0";
            return;
        }

        if (s.length() > 0) {
            // Parses the whole text; for example, "1500" gives 1500.
            nPrice = Integer.valueOf(s.toString());
            if(nPrice > 0){
                // The converted amount is rounded to a whole number. If calculatorPrice returns
                // 12.6 for 1500, Math.round gives 13, so with nPriceType 0 the tax field hint
                // shows "13", strGoodsPrice becomes "1500" and strTaxPrice becomes "13".
                double dExRate = MoneyHelper.calculatorPrice(this, MoneyHelper.getKor(String.valueOf(nPrice)), nPriceType);
                long nDollar = Math.round(dExRate);
                strPrice = String.valueOf(nDollar);
                if(nPriceType == 0){
                    mEt_TaxPrice.setHint(strPrice);
                    strGoodsPrice = String.valueOf(nPrice);
                    strTaxPrice = strPrice;
                } else if(nPriceType == 1){
                    mEt_GoodsPrice.setHint(strPrice);
                    strGoodsPrice = strPrice;
                    strTaxPrice = String.valueOf(nPrice);
                }
            } else {
                // Text such as "0" or "000" parses to zero and is stored as no price.
                strGoodsPrice = "0";
                strTaxPrice = "0";
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // hasFocus is not checked, so losing focus also runs these steps for the field that lost
        // it.
        switch (v.getId()){
            case R.id.et_buy_price_reg_goods_price:
                nPriceType = 0;
                mEt_TaxPrice.setHint("");
                // Clearing the other field runs onTextChanged with empty text, which resets both
                // stored prices to "0".
                mEt_TaxPrice.setText("");
                break;
            case R.id.et_buy_price_reg_tax_price:
                nPriceType = 1;
                mEt_GoodsPrice.setHint("");
                mEt_GoodsPrice.setText("");
                break;
        }
    }
}
