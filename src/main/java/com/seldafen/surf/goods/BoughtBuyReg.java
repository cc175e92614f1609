/*
 * Activity screen that registers or edits one shopping entry for a tour in one of two modes,
 * status 10 and status 11, and saves it to the server. onCreate reads the tour and goods
 * parcelables from the intent extras. makeInfo then picks the mode from the goods item's buy flag,
 * and changeView fills labels, visibility and fields for that mode. The quantity buttons, the two
 * linked price fields, the date picker and the shopping spot popup with its two sub-activities all
 * write into shared fields such as nGoodsCnt, strGoodsPrice, strTaxPrice, strSendDate, strPoiNo
 * and strPoiName. The toolbar's complete action calls saveBoughtBuy, which builds a parameter map
 * from those fields and enqueues a Retrofit call. Its callbacks, implemented on this activity,
 * hide the progress view and, on code "200", return to ShoppingList.
 */
package com.seldafen.surf.goods;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.app.widget.CustomLinearLayoutTab;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.fragment.DatePickerFragment2;
import com.seldafen.surf.fragment.adapter.item.TourListItem;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shopping_tip_now.ShoppingSpotDirectInput;
import com.seldafen.surf.shopping_tip_now.ShoppingSpotSearchList;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.CalendarHelper;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.KeyboardHelper;
import com.seldafen.surf.util.helper.MoneyHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BoughtBuyReg extends BaseActivity implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener, DatePickerFragment2.SelectDate, CDialog.CDialogListener, TextView.OnEditorActionListener, Callback<CodeItem> {

    private LinearLayout mLl_BoughtGoodsPrice;
    private LinearLayout mLl_BuyGoodsPrice;
    private LinearLayout mLl_DateMain;

    private CustomLinearLayoutTab mCLl_Tab;

    private TextView mTv_GoodsCntTitle;
    private TextView mTv_GoodsPriceTitle;

    private TextView mTv_GoodsPrice;
    private TextView mTv_GoodsPrice2;
    private TextView mTv_GoodsSymbol;
    private TextView mTv_TaxSymbol;
    private TextView mTv_GoodsCurrency;
    private TextView mTv_ShoppingSpotTitle;
    private TextView mTv_Date;

    private EditText mEt_GoodsCnt;
    private EditText mEt_GoodsPrice;
    private EditText mEt_TaxPrice;

    private TextView mTv_DateTitle;

    private RadioButton mRb_Bought;
    private RadioButton mRb_Buy;

    /**
     * Both price strings are sent on save; onTextChanged fills both from whichever price field is
     * the source, and changeView seeds strGoodsPrice from the goods item.
     */
    private String strGoodsPrice = "";
    private String strTaxPrice = "";
    /**
     * strPoiNo comes from the goods item or from a search result (request 160), while strPoiName
     * is set only by direct input (request 170); saveBoughtBuy sends both every time.
     */
    private String strPoiNo = "";
    private String strPoiName = "";

    /**
     * strSendDate is year, month and day joined with no separator; strYear, strMonth and strDay
     * also become the date picker's starting arguments.
     */
    private String strSendDate = "";
    private String strYear = "";
    private String strMonth = "";
    private String strDay = "";

    private int nGoodsCnt = 1; // 상품 수량
    /**
     * Mode selector: only 10 and 11 are handled, so any other value changes nothing in changeView
     * and adds no mode-specific parameters in saveBoughtBuy.
     */
    private int nStatus = 10;
    /**
     * onFocusChange sets this to the price field that gained focus, and onTextChanged reads it to
     * know which field the typed text came from.
     */
    private int nPriceType = 0; // 0: 상품가격 1:부가세면제가격

    // 쇼핑스팟 팝업
    private ArrayList<CommItem> mArrPopup;

    private CalendarHelper mCalendarHelper;

    /**
     * Both stay null when the intent has no extras, because onCreate returns before reading them.
     */
    private TourListItem mTourListItem;
    private GoodsItem mGoodsItem;

    /**
     * Shown while a save request is pending and hidden again in every path that ends it.
     */
    private View mView_Progressbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // On API 21 and above the status bar is made translucent and tinted with the app's orange
        // color resource.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
		setContentView(R.layout.activity_bought_buy_reg);
		
		initToolbar8();
		// Must run before makeInfo, because changeView writes into the views that initView looks
		// up.
		initView();

        Bundle bundle = getIntent().getExtras();
        // Without extras, makeInfo never runs and the layout keeps its defaults.
        if (bundle == null)
            return;

        mTourListItem = bundle.getParcelable("TOUR_INFO");
        mGoodsItem = bundle.getParcelable("GOODS_LIST");

        if (mGoodsItem != null) {
            setToolbarTitle(mGoodsItem.getGoods_name());
        }

        makeInfo();
	}

	@Override
	protected void onCompleteClick() {
		super.onCompleteClick();
        // Saving is asynchronous; the screen closes only in onResponse after a "200" code.
        saveBoughtBuy();
	}
	
	@Override
	protected void onCancelClick() {
		super.onCancelClick();
		finish();
	}

    @Override
    public void onClick(View view) {
        // A single listener serves every clickable row, and the view id selects the action.
        switch (view.getId()) {
        case R.id.ll_bought_buy_reg_bought:
            // 구매
            nStatus = 10;
            changeView(mGoodsItem, nStatus);
            break;
        case R.id.ll_bought_buy_reg_buy:
            // 직구
            nStatus = 11;
            changeView(mGoodsItem, nStatus);
            break;
        case R.id.ll_bought_buy_reg_date:
            // The picker receives the current date strings as arguments; this activity implements
            // its SelectDate callback, onDate.
            DatePickerFragment2 df = new DatePickerFragment2();
            df.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Dialog);
            Bundle bDate = new Bundle();
            bDate.putString("YEAR", strYear);
            bDate.putString("MONTH", strMonth);
            bDate.putString("DAY", strDay);
            df.setArguments(bDate);
            df.show(getSupportFragmentManager(), "datePicker");
            break;
        case R.id.ll_bought_buy_reg_minus:
            // 상품수량 -
            if (nGoodsCnt > 1) {
                --nGoodsCnt;
            }
            
            // Also lifts any value below 1 back to 1.
            if (nGoodsCnt <= 1) {
                nGoodsCnt = 1;
            }

            mEt_GoodsCnt.setText(String.valueOf(nGoodsCnt));
            // Moves the cursor to the end after the text is replaced.
            mEt_GoodsCnt.setSelection(mEt_GoodsCnt.length());
            break;
        case R.id.ll_bought_buy_reg_plus:
            // 상품수량 +
            if (nGoodsCnt >= 100) {
                nGoodsCnt = 100;
            } else {
                ++nGoodsCnt;
            }
            mEt_GoodsCnt.setText(String.valueOf(nGoodsCnt));
            mEt_GoodsCnt.setSelection(mEt_GoodsCnt.length());
            break;
        case R.id.customlinearlayouttab_shopping_spot:
            // The popup lists mArrPopup, and the user's choice comes back through onDialogClick.
            CDialog cd5 = CDialog.newInstance(CDialog.Flag.FLAG_RADIOBUTTON4
                    , getString(R.string.s7070)
                    , mArrPopup);
            cd5.show(getSupportFragmentManager(), "RADIO_BUTTON");
            break;
        default:
            break;
        }		
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both price fields share this watcher, so s may come from either one. Both strings are
        // cleared first, so an empty or zero entry leaves nothing derived to send.
        strGoodsPrice = "";
        strTaxPrice = "";
        // When the source is emptied, the other field's hint is cleared and the source field is
        // reset with the watcher detached, so its own setText does not call back into this method.
        if (s.length() == 0) {
            switch (nPriceType) {
            case 0:
                mEt_TaxPrice.setHint("");
                mEt_GoodsPrice.removeTextChangedListener(this);
                mEt_GoodsPrice.setHint("");
                mEt_GoodsPrice.setText("");
                mEt_GoodsPrice.addTextChangedListener(this);
                break;
            case 1:
                mEt_GoodsPrice.setHint("");
                mEt_TaxPrice.removeTextChangedListener(this);
                mEt_TaxPrice.setHint("");
                mEt_TaxPrice.setText("");
                mEt_TaxPrice.addTextChangedListener(this);
                break;
            }
        } else {
            if (s.length() > 0) {
                // 가격
                int nPrice = Integer.valueOf(s.toString());
                // With nPriceType 0 and "1000" typed, strGoodsPrice becomes "1000" and strTaxPrice
                // becomes the rounded MoneyHelper.calculatorPrice result, which is also shown as
                // the tax field's hint. Type 1 mirrors this. A zero leaves both strings empty.
                if (nPrice > 0) {
                    String strPrice = MoneyHelper.getKor(String.valueOf(nPrice));
                    String strExchangePrice = String.valueOf(Math.round(MoneyHelper.calculatorPrice(this, strPrice, nPriceType)));
                    switch (nPriceType) {
                    case 0:
                        mEt_TaxPrice.setHint(strExchangePrice);
                        strGoodsPrice = String.valueOf(nPrice);
                        strTaxPrice = strExchangePrice;
                        break;
                    case 1:
                        mEt_GoodsPrice.setHint(strExchangePrice);
                        strGoodsPrice = strExchangePrice;
                        strTaxPrice = String.valueOf(nPrice);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only gaining focus matters, since losing focus on one field always means the other one
        // gains it.
        if (!hasFocus)
            return;
        switch (view.getId()) {
        case R.id.et_bought_buy_reg_goods_price: // 상품 가격
            // The focused field becomes the source and the other field is emptied with the watcher
            // detached. The derived prices are cleared only when that other field had text.
            nPriceType = 0;
            mEt_TaxPrice.setHint("");
            if (mEt_TaxPrice.length() > 0) { // 지운 칸에서 계산된 가격도 지운다
                strGoodsPrice = "";
                strTaxPrice = "";
            }
            mEt_TaxPrice.removeTextChangedListener(this);
            mEt_TaxPrice.setText("");
            mEt_TaxPrice.addTextChangedListener(this);
            break;
        case R.id.et_bought_buy_reg_tax_price: // 부가세면제 가격
            nPriceType = 1;
            mEt_GoodsPrice.setHint("");
            if (mEt_GoodsPrice.length() > 0) { // 지운 칸에서 계산된 가격도 지운다
                strGoodsPrice = "";
                strTaxPrice = "";
            }
            mEt_GoodsPrice.removeTextChangedListener(this);
            mEt_GoodsPrice.setText("");
            mEt_GoodsPrice.addTextChangedListener(this);
            break;
        default:
            break;
        }		
    }

    @Override
    public void onDate(int year, int month, int day) {
        // The picker's values are kept as strings so they can be passed back to the picker next
        // time and joined for sending.
        strYear = String.valueOf(year);
        strMonth = String.valueOf(month);
        strDay = String.valueOf(day);
        // Display form: each part is followed by its year, month or day suffix string resource,
        // with month and day passed through CalendarHelper.
        String strDate = new StringBuilder().append(strYear).append(getString(R.string.s302))
                .append(" ").append(mCalendarHelper.getConvertMonth(strMonth)).append(getString(R.string.s1811))
                .append(" ").append(mCalendarHelper.getConvertDay(strDay)).append(getString(R.string.s1743)).toString();
        // Compact send form made from the same converted parts with no separators.
        strSendDate = new StringBuilder().append(strYear).append(mCalendarHelper.getConvertMonth(strMonth))
                .append(mCalendarHelper.getConvertDay(strDay)).toString();
        mTv_Date.setText(strDate);
    }

    @Override
    public void onDialogClick(DialogFragment dialog) {
        // Only CDialog instances reach this callback, so the cast matches the dialogs shown here.
        CDialog cd = (CDialog)dialog;
        final CDialogReturnItem returnData = cd.getReturn();

        if (returnData.getFlag() == CDialog.Flag.FLAG_RADIOBUTTON4) {
            // A returned number of -1 means the dialog was not confirmed, and nothing changes.
            if (!(Integer.valueOf(returnData.getNo()) == -1)) { // 확인
                for (int i = 0; i < mArrPopup.size(); i++) {
                    mArrPopup.get(i).setSelect(false);
                }
                // The number is an index into mArrPopup. All items are unselected first, so
                // exactly one stays marked for the next opening.
                int nPos = Integer.parseInt(returnData.getNo());
                mArrPopup.get(nPos).setSelect(true);
                Intent intent;
                switch (nPos) {
                case 0:
                    // 쇼핑스팟 검색
                    intent = new Intent(this, ShoppingSpotSearchList.class);
                    intent.putExtra("TYPE", 10);
                    // Search needs the tour number, so mTourListItem must have been supplied in
                    // the extras.
                    intent.putExtra("TOUR_NO", mTourListItem.getNo_tour());
                    startActivityForResult(intent, 160);
                    break;
                case 1:
                    // 쇼핑스팟 직접입력
                    intent = new Intent(this, ShoppingSpotDirectInput.class);
                    startActivityForResult(intent, 170);
                    break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 취소 등으로 결과 데이터가 없는 경우
        if (data == null)
            return;
        // Request codes match those started in onDialogClick: 160 for search and 170 for direct
        // input.
        switch (requestCode) {
        case 160: // 쇼핑 스팟 선택 return
            CommShopListItem item1 = data.getParcelableExtra("SELECT_SHOP");
            CommShopListItem item2 = data.getParcelableExtra("SELECT_TOUR_SHOP");
            // If both extras are present, the tour shop in item2 wins because it is applied last.
            if (item1 != null) {
                strPoiNo = item1.getPoi_no();
                mCLl_Tab.setText(item1.getPoi_name());
            }
            if (item2 != null) {
                strPoiNo = item2.getPoi_no();
                mCLl_Tab.setText(item2.getPoi_name());
            }
            break; 
        case 170:
            // Direct input sets only the name; strPoiNo keeps its earlier value.
            strPoiName = data.getStringExtra("NAME");
            mCLl_Tab.setText(strPoiName);
            break;
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Pressing done in the count field re-clamps the typed number through getGoodsCnt and
        // writes it back.
        if (v.getId() == R.id.et_bought_buy_reg_goods_cnt) {
            switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                KeyboardHelper.showKeyboard(this, v);
                mEt_GoodsCnt.setCursorVisible(false);
                nGoodsCnt = getGoodsCnt();
                mEt_GoodsCnt.setText(String.valueOf(nGoodsCnt));
                mEt_GoodsCnt.setSelection(mEt_GoodsCnt.length());
                break;
            }
        }
        // Returning false lets the default handling of the editor action still run.
        return false;
    }

    private void initView() {
        mCalendarHelper = new CalendarHelper(this);

        mView_Progressbar = findViewById(R.id.v_progressbar);

        mLl_BoughtGoodsPrice = (LinearLayout)findViewById(R.id.ll_bought_buy_reg_bought_goods_price);
        mLl_BuyGoodsPrice = (LinearLayout)findViewById(R.id.ll_bought_buy_reg_buy_goods_price);
        mLl_DateMain = (LinearLayout)findViewById(R.id.ll_bought_buy_reg_date_main);

        mCLl_Tab = (CustomLinearLayoutTab)findViewById(R.id.customlinearlayouttab_shopping_spot);
        
        mTv_GoodsCntTitle = (TextView)findViewById(R.id.tv_bought_buy_reg_goods_cnt_title);        
        mTv_GoodsPriceTitle = (TextView)findViewById(R.id.tv_bought_buy_reg_goods_price_title);

        mTv_GoodsPrice = (TextView)findViewById(R.id.tv_bought_buy_reg_goods_price);
        mTv_GoodsPrice2 = (TextView)findViewById(R.id.tv_bought_buy_reg_goods_price2);
        mTv_GoodsSymbol = (TextView)findViewById(R.id.tv_bought_buy_goods_price_symbol);
        mTv_TaxSymbol = (TextView)findViewById(R.id.tv_bought_buy_tax_price_symbol);
        mTv_GoodsCurrency = (TextView)findViewById(R.id.tv_bought_buy_reg_goods_currency);
        mTv_ShoppingSpotTitle = (TextView)findViewById(R.id.tv_bought_buy_reg_shopping_spot_title);
        mTv_DateTitle = (TextView)findViewById(R.id.tv_bought_buy_reg_date_title);
        mTv_Date = (TextView)findViewById(R.id.tv_bought_buy_reg_date);

        mEt_GoodsCnt = (EditText)findViewById(R.id.et_bought_buy_reg_goods_cnt);
        mEt_GoodsPrice = (EditText)findViewById(R.id.et_bought_buy_reg_goods_price);
        mEt_TaxPrice = (EditText)findViewById(R.id.et_bought_buy_reg_tax_price);

        mRb_Bought = (RadioButton)findViewById(R.id.rb_bought_buy_reg_bought);
        mRb_Buy = (RadioButton)findViewById(R.id.rb_bought_buy_reg_buy);
        
        findViewById(R.id.ll_bought_buy_reg_bought).setOnClickListener(this);
        findViewById(R.id.ll_bought_buy_reg_buy).setOnClickListener(this);
        findViewById(R.id.ll_bought_buy_reg_date).setOnClickListener(this);
        findViewById(R.id.ll_bought_buy_reg_minus).setOnClickListener(this);
        findViewById(R.id.ll_bought_buy_reg_plus).setOnClickListener(this);
        
        // The count field accepts only digits and shows a done action, which onEditorAction
        // handles.
        mEt_GoodsCnt.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEt_GoodsCnt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Price entries are capped at 8 characters, so the whole-number parse in onTextChanged
        // stays within int range.
        mEt_GoodsPrice.setFilters(new InputFilter[] {new InputFilter.LengthFilter(8)});
        mEt_TaxPrice.setFilters(new InputFilter[] {new InputFilter.LengthFilter(8)});

        // 쇼핑스팟 검색 / 직접 입력
        mArrPopup = new ArrayList<CommItem>();
        // The ids "0" and "1" match the indexes onDialogClick switches on, with search selected at
        // first.
        mArrPopup.add(new CommItem("0", getString(R.string.s7027), true));
        mArrPopup.add(new CommItem("1", getString(R.string.s4079), false));

        // The activity itself serves as the click, editor, text and focus listener for these
        // views.
        mCLl_Tab.setOnClickListener(this);
        mEt_GoodsCnt.setOnEditorActionListener(this);
        mEt_GoodsPrice.addTextChangedListener(this);
        mEt_TaxPrice.addTextChangedListener(this);
        mEt_GoodsPrice.setOnFocusChangeListener(this);

        mEt_TaxPrice.setOnFocusChangeListener(this);
    }

    /**
     * Mode 10 shows the bought-price row and hides the buy-price and date rows; mode 11 does the
     * reverse and fills the editable fields from the goods item.
     */
    private void changeView(GoodsItem goodsItem, int nStatus) {
        switch (nStatus) {
        case 10:
            mLl_BoughtGoodsPrice.setVisibility(View.VISIBLE);
            mLl_BuyGoodsPrice.setVisibility(View.GONE);
            mLl_DateMain.setVisibility(View.GONE);

            mTv_GoodsCntTitle.setText(R.string.s6787);
            String strTitle = new StringBuilder().append(getString(R.string.s7038)).append("(").append(getString(R.string.s7039)).append(")").toString();
            mTv_GoodsPriceTitle.setText(strTitle);
            mTv_ShoppingSpotTitle.setText(R.string.s7061);
            mTv_DateTitle.setText(R.string.s7079);

            mRb_Bought.setChecked(true);
            mRb_Buy.setChecked(false);
            
            // Mode 10 always restarts at quantity 1 with the default spot label.
            nGoodsCnt = 1;
            mEt_GoodsCnt.setText(String.valueOf(nGoodsCnt));
            mCLl_Tab.setText(getString(R.string.s7027));

            // Commas are stripped for sending, so "12,000" becomes "12000"; an empty minimum price
            // hides both price labels.
            strGoodsPrice = goodsItem.getMin_price().replace(",", "");
            if (TextUtils.isEmpty(strGoodsPrice)) {
                mTv_GoodsPrice.setVisibility(View.GONE);
                mTv_GoodsPrice2.setVisibility(View.GONE);
            } else {
                mTv_GoodsPrice.setVisibility(View.VISIBLE);
                mTv_GoodsPrice2.setVisibility(View.VISIBLE);

                strTitle = new StringBuilder().append("(").append(getString(R.string.s7040)).append(")").toString();
                mTv_GoodsPrice2.setText(strTitle);

                // The display keeps the currency prefix and the original comma-formatted price.
                strTitle = new StringBuilder().append(goodsItem.getCurrency()).append(goodsItem.getMin_price()).toString();
                mTv_GoodsPrice.setText(strTitle);
            }
            break;
        case 11:
            mLl_BoughtGoodsPrice.setVisibility(View.GONE);
            mLl_BuyGoodsPrice.setVisibility(View.VISIBLE);
            mLl_DateMain.setVisibility(View.VISIBLE);

            mTv_GoodsCntTitle.setText(R.string.s7062);
            strTitle = new StringBuilder().append(getString(R.string.s7065)).append("(").append(getString(R.string.s7039)).append(")").toString();
            mTv_GoodsPriceTitle.setText(strTitle);
            mTv_ShoppingSpotTitle.setText(R.string.s7063);
            mTv_DateTitle.setText(R.string.s7064);

            mRb_Bought.setChecked(false);
            mRb_Buy.setChecked(true);

            // Symbols are replaced only when the goods item has one; otherwise the layout's text
            // stays.
            if (!TextUtils.isEmpty(goodsItem.getBuy_symbol())) {
                mTv_GoodsSymbol.setText(goodsItem.getBuy_symbol());
                mTv_TaxSymbol.setText(goodsItem.getBuy_symbol());
            }

            // The currency falls back to the current city's currency when the goods item has none.
            if (!TextUtils.isEmpty(goodsItem.getBuy_currency())) {
                mTv_GoodsCurrency.setText(goodsItem.getBuy_currency());
            } else {
                if (config.getCityInfo(this) != null) {
                    if (!TextUtils.isEmpty(config.getCityInfo(this).getCity_curr())) {
                        mTv_GoodsCurrency.setText(config.getCityInfo(this).getCity_curr());
                    }
                }
            }

            // A stored quantity of "0" shows as 1, and "3" shows as 3. This value is not clamped
            // here; getGoodsCnt clamps it on save.
            nGoodsCnt = !goodsItem.getBuy_qty().equals("0") ? Integer.valueOf(goodsItem.getBuy_qty()) : 1;
            mEt_GoodsCnt.setText(String.valueOf(nGoodsCnt));

            strGoodsPrice = goodsItem.getBuy_price();
            if (!TextUtils.isEmpty(strGoodsPrice) && !strGoodsPrice.equals("0")) {
                // setText fires the price watcher with the current nPriceType (0 unless focus
                // changed), which recomputes strGoodsPrice and strTaxPrice from this text.
                mEt_GoodsPrice.setText(strGoodsPrice.replace(",", ""));
            }

            strPoiNo = goodsItem.getPoi_no();
            // An empty stored spot name shows the default search label instead.
            mCLl_Tab.setText(goodsItem.getPoi_name().length() > 0 ? goodsItem.getPoi_name() : getString(R.string.s7027));

            if (goodsItem.getBuy_date().length() > 0) {
                // 날짜 설정이 되어 있으면
                if (goodsItem.getBuy_date().length() == 8) {
                    strYear = goodsItem.getBuy_date().substring(0, 4);
                    strMonth = goodsItem.getBuy_date().substring(4, 6);
                    strDay = goodsItem.getBuy_date().substring(6, 8);
                }
            } else {
                // With no stored date, today's year, month and day are formatted as 4, 2 and 2
                // digit strings.
                long mNow = System.currentTimeMillis();
                Date mReDate = new Date(mNow);
                SimpleDateFormat mFormatYear = new SimpleDateFormat("yyyy", Locale.KOREA);
                SimpleDateFormat mFormatMonth = new SimpleDateFormat("MM", Locale.KOREA);
                SimpleDateFormat mFormatDay = new SimpleDateFormat("dd", Locale.KOREA);
                strYear = mFormatYear.format(mReDate);
                strMonth = mFormatMonth.format(mReDate);
                strDay = mFormatDay.format(mReDate);
            }

            // Joined directly without CalendarHelper, unlike in onDate.
            strSendDate = new StringBuilder().append(strYear).append(strMonth).append(strDay).toString();
            strTitle = new StringBuilder().append(strYear).append(getString(R.string.s302))
                    .append(" ").append(strMonth).append(getString(R.string.s1811))
                    .append(" ").append(strDay).append(getString(R.string.s1743)).toString();
            mTv_Date.setText(strTitle);
            break;
        }
    }

    private void makeInfo() {
        if (mGoodsItem != null) {
            // A buy flag of "1" selects mode 11, and any other value selects mode 10.
            if (mGoodsItem.getBuy_yn().equals("1")) {
                // 직구상품
                nStatus = 11;
            } else {
                // 구매상품
                nStatus = 10;
            }
            changeView(mGoodsItem, nStatus);
        }
    }

    private int getGoodsCnt() {
        try {
            // The count is clamped to 1–100: "0" gives 1, "250" gives 100 and "42" gives 42. Empty
            // or non-numeric text keeps the current nGoodsCnt.
            return Math.min(Math.max(Integer.parseInt(mEt_GoodsCnt.getText().toString()), 1), 100);
        } catch (NumberFormatException e) {
            return nGoodsCnt;
        }
    }

    // 구매/직구 등록/수정
    private void saveBoughtBuy() {
        // The progress view is shown first and hidden in onResponse, in onFailure or right away
        // when offline.
        mView_Progressbar.setVisibility(View.VISIBLE);
        // The count is re-read from the field, since the user may have typed without pressing
        // done.
        nGoodsCnt = getGoodsCnt();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("shopping_no", mGoodsItem.getShopping_no()); // 쇼핑정보관리번호
        param.put("quantity", String.valueOf(nGoodsCnt)); // 수량
        param.put("user_no", config.getLoginInfo(this).getNo()); // 회원번호

        // Mode 10 sends a reservation date and price. Mode 11 also sends the tax-free price, the
        // displayed currency text and a buy date.
        switch (nStatus) {
        case 10:
            param.put("rsv_date", strSendDate); // 날짜
            param.put("price", strGoodsPrice); // 가격
            break;
        case 11:
            param.put("price", strGoodsPrice); // 가격
            param.put("tax_free_price", strTaxPrice);
            param.put("currency", mTv_GoodsCurrency.getText().toString()); // 화폐단위
            param.put("buy_date", strSendDate); // 날짜
            break;
        }
        param.put("poi_no", strPoiNo); // 쇼핑스팟 번호
        param.put("poi_name", strPoiName); // 쇼핑스팟 이름
        param.put("region", config.getCityNo(this)); // 도시등록번호

        // When offline, no request is made and no message is shown.
        if (NetworkUtils.isConnected(this)) {
            Call<CodeItem> call = apiService.setSurfUserTourGoodsSave(param);
            // The call runs asynchronously, and this activity receives its result as the Callback.
            call.enqueue(this);
        } else {
            mView_Progressbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
        // Hidden first so it clears on every response, whether or not a body arrived.
        mView_Progressbar.setVisibility(View.GONE);
        CodeItem data = response.body();
        // Retrofit gives a null body for unsuccessful HTTP responses, and then nothing is shown.
        if (data != null) {
            Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT).show();
            // On code "200", ShoppingList is brought forward with the tour info, clearing the
            // activities above it, and this screen finishes. Any other code only shows the
            // server's message.
            if (data.getCode().equals("200")) {
                Intent intent = new Intent(this, ShoppingList.class);
                intent.putExtra("TOUR_INFO", mTourListItem);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onFailure(Call<CodeItem> call, Throwable t) {
        // On a transport failure the progress view is hidden and the error is only printed, with
        // no user message.
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
    }
}
