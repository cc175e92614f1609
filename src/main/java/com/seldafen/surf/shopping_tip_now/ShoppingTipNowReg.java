/*
 * Registers a new shopping tip or edits an existing one, then uploads it as one multipart request
 * with its photos. onCreate finds the views and fills in defaults (city currency, today's date),
 * then copies any tip, shop and file list passed in the intent. Choices made in popups come back
 * through onDialogClick, and nStatus records which popup was opened. Other screens return their
 * picks through onActivityResult, keyed by request code. Saving runs a fixed chain of checks
 * (category, goods, place, memo) before loadData sends the request, and the class itself is the
 * Retrofit callback for that save.
 */
package com.seldafen.surf.shopping_tip_now;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.CustomPhotoUpdateTask;
import com.seldafen.surf.Main.activity.MultiSelectPhotoGalley;
import com.seldafen.surf.Main.activity.OnSingleClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.adapter.item.CustomPictureItem;
import com.seldafen.surf.adapter.item.FileListItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.config.iConfig;
import com.seldafen.surf.app.widget.CustomEditText;
import com.seldafen.surf.app.widget.CustomLinearLayoutTab;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.fragment.DatePickerFragment2;
import com.seldafen.surf.goods.SelectShoppingList;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shopping_tip_now.adapter.item.ShoppingTipNowItem;
import com.seldafen.surf.tour.SelectCurrency;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.tour.adapter.item.CodeResponse;
import com.seldafen.surf.util.CalendarHelper;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.PermissionUtil;
import com.seldafen.surf.util.helper.KeyboardHelper;
import com.seldafen.surf.util.helper.MoneyHelper;
import com.seldafen.surf.util.helper.ToastHelper;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.Glide;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own Retrofit callback only for the save call made in loadData. The category load and
 * the file delete each use their own anonymous callback.
 */
public class ShoppingTipNowReg extends BaseActivity implements View.OnClickListener,
        CDialog.CDialogListener, TextWatcher, DatePickerFragment2.SelectDate,
        retrofit2.Callback<CodeItem> {
    /**
     * There are three photo slots. Index i in these arrays matches fl_Id[i], iv_Id[i] and
     * ll_Del_Id[i], and it is also the tag that initView sets on the slot and delete views.
     */
    private FrameLayout[] mFl_Thumbnail = new FrameLayout[3];
    private LinearLayout[] mLl_Thumbnail_Del = new LinearLayout[3];
    private ImageView[] mIv_Thumbnail = new ImageView[3];
    private CustomLinearLayoutTab mClt_Category, mClt_InputGoodsName, mClt_SelectShoppingSpot;
    private TextView mTv_GoodsCurrency, mTv_Date, mTv_GoodsSymbol, mTv_TaxSymbol, mTv_MemoTitle;
    private EditText mEt_GoodsPrice, mEt_TipContent, mEt_TaxPrice;
    private CustomEditText mCet_DirectGoodsName;
    private View mView_Progressbar;
    private FrameLayout mFl_GoodsCurrency;
    private LinearLayout mLl_Date;
    private LinearLayout mLl_GoodsName, mLl_GoodsPrice;

    /**
     * Pictures waiting to be shown and uploaded. Position i is drawn into thumbnail slot i, so
     * removing an entry shifts the later pictures one slot left (see deleteThumbnail).
     */
    private ArrayList<CustomPictureItem> mArrPicture;
    private ArrayList<CommItem> mArrCategoryPopup, mArrInputGoodsNamePopup, mArrSelectShoppingSpotPopup;
    private ArrayList<CodeItem> mArrCategory;
    /**
     * Files already stored on the server for the tip being edited, indexed by slot. A server
     * delete blanks an entry's file_no and file_url instead of removing it, so the indexes stay
     * lined up with the slots.
     */
    private ArrayList<FileListItem> mArrFile;
    private CalendarHelper mCalendarHelper;
    private CommShopListItem mRecommendShopMallItem, mShopListItem;
    private ShoppingTipNowItem mShoppingTipNowItem;

    /**
     * nStatus holds 210, 220 or 230 for whichever radio popup is open. All three popups share the
     * same flag, so onDialogClick uses this value to tell them apart. nDeleteIndex is the slot
     * waiting for delete confirmation.
     */
    private int nStatus, nDeleteIndex, nType, nGoType;
    /**
     * An empty strPoiNo means the place was typed in by hand. In that case loadData sends poi_name
     * instead of poi_no.
     */
    private String strRecommendPoiNo = "", strPoiNo = "", strPoiName = "", strGoodsNo = "", strGoodsName = "";
    private String strLat = "", strLng = "";
    /**
     * strSendDate is the eight-digit year-month-day value sent as reg_date. The separate parts are
     * handed to the date picker as its starting value.
     */
    private String strSendDate = "", strYear = "", strMonth = "", strDay = "";
    /**
     * Set only by onTextChanged. One holds the number typed by the user and the other holds the
     * value calculated from it.
     */
    private String strGoodsPrice = "", strTaxPrice = "";
    private String strCurrency = "", strSymbol = "";
    private String strTipCategoryNo = "", strGunbun = "";
    private int nSelectedPhoto = 0;
    private int nSubType = 0;
    private int input = 0;
    /**
     * 0 means the goods price field is the one being typed in and the tax field shows a calculated
     * hint. 1 is the reverse. The touch listeners in initView set it.
     */
    private int nPriceType = 0;
    /**
     * 290 means the place came from search and needs strPoiNo. 280 means it was typed in and needs
     * strPoiName. setComparePoi checks whichever one applies.
     */
    private int nSelectPoi = 290;
    /**
     * 260 means the goods name was picked from a list (strGoodsNo or strGoodsName is enough). 270
     * means it was typed into mCet_DirectGoodsName, which saveShoppingTipNow then checks.
     */
    private int nSelectGoods = 260;

    private int[] fl_Id = {R.id.fl_photo_reg_upload_Thumbnail_1, R.id.fl_photo_reg_upload_Thumbnail_2,
            R.id.fl_photo_reg_upload_Thumbnail_3};
    private int[] iv_Id = {R.id.iv_photo_reg_upload_Thumbnail_1, R.id.iv_photo_reg_upload_Thumbnail_2,
            R.id.iv_photo_reg_upload_Thumbnail_3};
    private int[] ll_Del_Id = {R.id.ll_photo_reg_upload_Thumbnail_1_del, R.id.ll_photo_reg_upload_Thumbnail_2_del,
            R.id.ll_photo_reg_upload_Thumbnail_3_del};
    private boolean isLoading = true, isMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the status bar is made translucent and given the app's orange
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
        setContentView(R.layout.activity_shopping_tip_now_reg);

        // The toolbar has to exist before setToolbarTitle. settingData runs last because it writes
        // into the views found by initView and may replace this default title.
        initToolbar8();
        setToolbarTitle(R.string.s6945);

        initView();

        settingData();
    }

    // region 변수 초기화 관련
    // 화면 구성 요소 초기화
    private void initView() {
        // Created here before settingData runs, because settingData appends the server file URLs
        // to this list.
        mArrPicture = new ArrayList<>();
        mCalendarHelper = new CalendarHelper(this);
        mView_Progressbar = findViewById(R.id.view_progressbar);
        mLl_GoodsName = (LinearLayout) findViewById(R.id.ll_shopping_tip_now_reg_goods_name);
        mLl_GoodsPrice = (LinearLayout) findViewById(R.id.ll_shopping_tip_now_reg_goods_price);
        mFl_GoodsCurrency = (FrameLayout) findViewById(R.id.fl_shopping_tip_now_reg_goods_currency);
        mLl_Date = (LinearLayout) findViewById(R.id.ll_shopping_tip_now_reg_date_main);
        mClt_Category = (CustomLinearLayoutTab) findViewById(R.id.cllt_shopping_tip_now_reg_category);
        mClt_InputGoodsName = (CustomLinearLayoutTab) findViewById(R.id.cllt_shopping_tip_now_reg_input_goods_name);
        mClt_SelectShoppingSpot = (CustomLinearLayoutTab) findViewById(R.id.cllt_shopping_tip_now_reg_select_shopping_spot);
        // The tag stores the slot index so onClick can find which thumbnail was tapped without
        // comparing ids.
        for (int index = 0; index < fl_Id.length; index++) {
            mFl_Thumbnail[index] = (FrameLayout) findViewById(fl_Id[index]);
            mFl_Thumbnail[index].setOnClickListener(this);
            mFl_Thumbnail[index].setTag(index);
        }
        mTv_GoodsCurrency = (TextView) findViewById(R.id.tv_shopping_tip_now_reg_goods_currency);
        mTv_GoodsSymbol = (TextView) findViewById(R.id.tv_shopping_tip_now_reg_goods_symbol);
        mTv_TaxSymbol = (TextView) findViewById(R.id.tv_shopping_tip_now_reg_tax_symbol);
        mTv_Date = (TextView) findViewById(R.id.tv_shopping_tip_now_reg_date);
        mTv_MemoTitle = (TextView) findViewById(R.id.tv_custom_memo);
        mCet_DirectGoodsName = (CustomEditText) findViewById(R.id.cet_shopping_tip_now_reg_direct_goods_name);
        mEt_GoodsPrice = (EditText) findViewById(R.id.et_shopping_tip_now_reg_goods_price);
        mEt_TaxPrice = (EditText) findViewById(R.id.et_shopping_tip_now_reg_tax_price);
        mEt_TipContent = (EditText) findViewById(R.id.et_custom_memo);
        for (int index = 0; index < iv_Id.length; index++) {
            mIv_Thumbnail[index] = (ImageView) findViewById(iv_Id[index]);
        }
        for (int index = 0; index < ll_Del_Id.length; index++) {
            mLl_Thumbnail_Del[index] = (LinearLayout) findViewById(ll_Del_Id[index]);
            mLl_Thumbnail_Del[index].setOnClickListener(this);
            mLl_Thumbnail_Del[index].setTag(index);
        }

        // Must run after all the findViewById calls above, because it writes labels, filters and
        // defaults into those views.
        initInfo();

        // 클릭 리스너 설정
        mClt_Category.setOnClickListener(onSingleClickListener);
        mClt_InputGoodsName.setOnClickListener(onSingleClickListener);
        mClt_SelectShoppingSpot.setOnClickListener(onSingleClickListener);
        mFl_GoodsCurrency.setOnClickListener(this);
        mLl_Date.setOnClickListener(this);

        // TextWatcher 설정
        mEt_GoodsPrice.addTextChangedListener(this);
        // Touching the price field switches to mode 0 and clears the tax field and its hint, so
        // only one of the two fields holds a typed value. Returning false lets the EditText still
        // handle the touch for focus and cursor.
        mEt_GoodsPrice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                nPriceType = 0;
                mEt_TaxPrice.setHint("");
                mEt_TaxPrice.setText("");
                return false;
            }
        });

        mEt_TaxPrice.addTextChangedListener(this);
        // This is the reverse of the listener above. Touching the tax field switches to mode 1 and
        // clears the goods price field.
        mEt_TaxPrice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                nPriceType = 1;
                mEt_GoodsPrice.setHint("");
                mEt_GoodsPrice.setText("");
                return false;
            }
        });
    }


    // 변수 데이터 설정
    private void initInfo() {
        mTv_MemoTitle.setText(R.string.s7059);

        // The 8-character limit keeps any typed number at or below 99,999,999. That fits in an
        // int, which onTextChanged relies on when it parses with Integer.valueOf (the int maximum
        // is 2,147,483,647).
        mEt_GoodsPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        mEt_TaxPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

        // The item number "0"/"1" is the option index that onDialogClick gets back from getNo and
        // passes to initTab. The first option starts out selected.
        mArrInputGoodsNamePopup = new ArrayList<>();
        mArrInputGoodsNamePopup.add(new CommItem("0", getString(R.string.s7047), true));
        mArrInputGoodsNamePopup.add(new CommItem("1", getString(R.string.s7052), false));

        mArrSelectShoppingSpotPopup = new ArrayList<>();
        mArrSelectShoppingSpotPopup.add(new CommItem("0", getString(R.string.s7027), true));
        mArrSelectShoppingSpotPopup.add(new CommItem("1", getString(R.string.s7052), false));

        // Currency and symbol are set only when city info exists. Only JPY and KRW get a symbol
        // here; any other currency leaves strSymbol empty.
        if (config.getCityInfo(this) != null) {
            strCurrency = config.getCityInfo(this).getCity_curr();
            mTv_GoodsCurrency.setText(strCurrency);

            if (config.getCityInfo(this).getCity_curr().equals("JPY")) {
                strSymbol = "\uffe5";
            } else if (config.getCityInfo(this).getCity_curr().equals("KRW")) {
                strSymbol = "\uffe6";
            }
            mTv_GoodsSymbol.setText(strSymbol);
            mTv_TaxSymbol.setText(strSymbol);
        }

        // The default date is today. Year, two-digit month and two-digit day are formatted
        // separately and joined into the eight-digit strSendDate.
        long mNow = System.currentTimeMillis();
        Date mToday = new Date(mNow);
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.KOREA);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.KOREA);
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.KOREA);
        strYear = yearFormat.format(mToday);
        strMonth = monthFormat.format(mToday);
        strDay = dayFormat.format(mToday);
        strSendDate = strYear + strMonth + strDay;

        // The label puts a suffix string after each of year, month and day. settingData and onDate
        // build it the same way.
        String strDate = strYear + getString(R.string.s302) + " " + strMonth + getString(R.string.s1811) + " " +
                strDay + getString(R.string.s1743);
        mTv_Date.setText(strDate);
    }

    // 그룹탭 클릭 Listener
    OnSingleClickListener onSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            switch (v.getId()) {
                // 카테고리 클릭
                case R.id.cllt_shopping_tip_now_reg_category:
                    nStatus = 210;
                    // The category popup is not shown here. It opens only after loadCategoryData
                    // gets a successful response.
                    loadCategoryData();
                    break;

                // 상품 명
                case R.id.cllt_shopping_tip_now_reg_input_goods_name:
                    nStatus = 220;
                    CDialog.newInstance(CDialog.Flag.FLAG_RADIOBUTTON4, getString(R.string.s7057),
                            mArrInputGoodsNamePopup).show(getSupportFragmentManager(), "LIST");
                    break;

                // 쇼핑 장소 선택
                case R.id.cllt_shopping_tip_now_reg_select_shopping_spot:
                    nStatus = 230;
                    // The keyboard is hidden before the place popup opens, since the next step
                    // moves to another screen.
                    KeyboardHelper.hideKeyboard(ShoppingTipNowReg.this, v);
                    CDialog.newInstance(CDialog.Flag.FLAG_RADIOBUTTON4, getString(R.string.s6947),
                            mArrSelectShoppingSpotPopup).show(getSupportFragmentManager(), "LIST");
                    break;
            }
        }
    };

    /**
     * Copies name, poi_no and coordinates from whichever argument is non-null. If both were given,
     * the second would overwrite the first. Callers pass one argument and null for the other.
     */
    private void setShoppingSpot(CommShopListItem mShopListItem, ShoppingTipNowItem mShoppingTipNowItem) {
        if (mShopListItem != null) {
            mClt_SelectShoppingSpot.setText(mShopListItem.getPoi_name());
            strPoiNo = mShopListItem.getPoi_no();
            strLat = mShopListItem.getLat();
            strLng = mShopListItem.getLng();
        }

        if (mShoppingTipNowItem != null) {
            mClt_SelectShoppingSpot.setText(mShoppingTipNowItem.getPoi_name());
            strPoiNo = mShoppingTipNowItem.getPoi_no();
            strLat = mShoppingTipNowItem.getLat();
            strLng = mShoppingTipNowItem.getLng();
        }
    }

    // 전달 받은 화면 구성
    private void settingData() {
        // 컨텐츠 설정
        Bundle bundle = getIntent().getExtras();
        // Missing extras leave the defaults from initInfo in place. A SHOPPING_TIP_NOW parcel
        // switches the screen into edit mode.
        if (bundle != null) {
            // getInt returns 0 when the key is missing, so a plain new-tip launch gets type,
            // sub-type and go-type 0.
            nType = bundle.getInt("TYPE");
            nSubType = bundle.getInt("SUB_TYPE");
            nGoType = bundle.getInt("GO_TYPE");
            strGunbun = bundle.getString("GUBUN", "");
            strRecommendPoiNo = bundle.getString("NO", "");
            strTipCategoryNo = bundle.getString("TIP_CATEGORY_NO", "");

            mRecommendShopMallItem = bundle.getParcelable("SELECT_SHOP");
            mShoppingTipNowItem = bundle.getParcelable("SHOPPING_TIP_NOW");
            // Server file URLs are wrapped as CustomPictureItem entries, so mArrPicture starts
            // with the existing photos in slot order.
            mArrFile = bundle.getParcelableArrayList("FILE_URL");

            if (!TypeHelper.isNullOrEmpty(mArrFile)) {
                for (int index = 0; index < mArrFile.size(); index++) {
                    mArrPicture.add(new CustomPictureItem(mArrFile.get(index).getFile_url()));
                }
            }

            // 카테고리 별 타이틀 설정
            if (strTipCategoryNo.equals("56306")) {
                // This sets the category-specific title early. The edit branch below may set it
                // again once the tip's own category is known.
                setToolbarTitle(R.string.s7054);
            }

            // 초기 장소 정보 전달
            if (mRecommendShopMallItem != null) {
                // When the screen is opened from a recommended shop, that shop is filled in as the
                // place.
                setShoppingSpot(mRecommendShopMallItem, null);
            }

            // In edit mode the existing tip replaces the place, category, memo, date, goods and
            // price fields.
            if (mShoppingTipNowItem != null) {
                setShoppingSpot(null, mShoppingTipNowItem);

                strTipCategoryNo = mShoppingTipNowItem.getTip_category();
                strPoiNo = mShoppingTipNowItem.getPoi_no();
                strPoiName = mShoppingTipNowItem.getPoi_name();
                strLat = mShoppingTipNowItem.getLat();
                strLng = mShoppingTipNowItem.getLng();

                // A tip without a poi_no was saved with a typed place name, so validation switches
                // to name mode (280).
                if (TextUtils.isEmpty(strPoiNo)) {
                    nSelectPoi = 280;
                } else {
                    nSelectPoi = 290;
                }

                mClt_Category.setText(mShoppingTipNowItem.getTip_category_name());
                mClt_SelectShoppingSpot.setText(strPoiName);

                mEt_TipContent.setText(mShoppingTipNowItem.getComment());
                // Moves the cursor to the end of the restored memo.
                mEt_TipContent.setSelection(mEt_TipContent.getText().toString().length());

                // Only a 14-character reg_date is used. Characters 0–3 become the year, 4–5 the
                // month and 6–7 the day, and the rest is ignored. Any other length keeps today's
                // date.
                if (mShoppingTipNowItem.getReg_date().length() > 0 &&
                        mShoppingTipNowItem.getReg_date().length() == 14) {
                    strYear = mShoppingTipNowItem.getReg_date().substring(0, 4);
                    strMonth = mShoppingTipNowItem.getReg_date().substring(4, 6);
                    strDay = mShoppingTipNowItem.getReg_date().substring(6, 8);
                    strSendDate = strYear + strMonth + strDay;

                    String strDate = strYear + getString(R.string.s302) + " " + strMonth +
                            getString(R.string.s1811) + " " + strDay + getString(R.string.s1743);
                    mTv_Date.setText(strDate);
                }

                // 카테고리 별 컨텐츠 분기
                if (strTipCategoryNo.equals("56306")) {
                    setToolbarTitle(R.string.s7054);
                }

                if (strTipCategoryNo.equals("56309")) {
                    setToolbarTitle(R.string.s7077);
                }

                // Only categories 56306 and 56309 use goods name, price and date. They show those
                // sections, and other categories get the generic title.
                if (strTipCategoryNo.equals("56306") || strTipCategoryNo.equals("56309")) {
                    mLl_GoodsName.setVisibility(View.VISIBLE);
                    mLl_GoodsPrice.setVisibility(View.VISIBLE);
                    mLl_Date.setVisibility(View.VISIBLE);

                    // A stored goods_no means the name came from the list (260). Without one, the
                    // name was typed in (270).
                    if (!TextUtils.isEmpty(mShoppingTipNowItem.getGoods_no())) {
                        strGoodsNo = mShoppingTipNowItem.getGoods_no();
                        nSelectGoods = 260;
                    } else {
                        nSelectGoods = 270;
                    }

                    if (!TextUtils.isEmpty(mShoppingTipNowItem.getGoods_name())) {
                        strGoodsName = mShoppingTipNowItem.getGoods_name();
                    }

                    // A price of "0" counts as no price. Commas are removed so the digits pass the
                    // watcher's Integer.valueOf; "12,000" becomes "12000". Setting this text fires
                    // onTextChanged in mode 0, which fills the tax hint.
                    if (!mShoppingTipNowItem.getPrice().equals("0")) {
                        mEt_GoodsPrice.setText(mShoppingTipNowItem.getPrice().replace(",", ""));
                    }

                    if (!TextUtils.isEmpty(mShoppingTipNowItem.getSymbol())) {
                        strSymbol = mShoppingTipNowItem.getSymbol();
                        mTv_GoodsSymbol.setText(strSymbol);
                        mTv_TaxSymbol.setText(strSymbol);
                    }

                    if (!TextUtils.isEmpty(mShoppingTipNowItem.getCurrecy())) {
                        mTv_GoodsCurrency.setText(mShoppingTipNowItem.getCurrecy());
                    }

                    // With no goods number, the typed-name field is shown and prefilled. Otherwise
                    // the list label shows the stored name and the text field is hidden.
                    if (TextUtils.isEmpty(strGoodsNo)) {
                        mCet_DirectGoodsName.setVisibility(View.VISIBLE);
                        mClt_InputGoodsName.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(strGoodsName)) {
                            mCet_DirectGoodsName.setText(strGoodsName);
                        }
                    } else {
                        mClt_InputGoodsName.setVisibility(View.VISIBLE);
                        mCet_DirectGoodsName.setVisibility(View.GONE);
                        mClt_InputGoodsName.setText(strGoodsName);
                    }
                } else {
                    setToolbarTitle(R.string.s7058);
                }

                // File i is loaded with Glide into slot i. Filled slots stop responding to taps
                // and show their delete button, so they can only be emptied, not re-picked.
                if (mArrFile.size() > 0) {
                    for (int index = 0; index < mArrFile.size(); index++) {
                        if (!TextUtils.isEmpty(mArrFile.get(index).getFile_url())) {
                            Glide.with(this).load(mArrFile.get(index).getFile_url()).into(mIv_Thumbnail[index]);
                        }

                        mFl_Thumbnail[index].setClickable(false);
                        mLl_Thumbnail_Del[index].setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
    // endregion

    // region API 호출
    // 카테고리 데이터 가져오기
    private void loadCategoryData() {
        // 인터넷 상태 체크
        if (NetworkUtils.isConnected(this)) {
            // Asks for the code list under group 56305 in the app's language. The response is
            // turned into popup items.
            APIService service = apiService2;
            AppController app = new AppController();
            Call<CodeResponse> call = service.getCode("56305", app.getLangCode(this));
            call.enqueue(new retrofit2.Callback<CodeResponse>() {
                @Override
                public void onResponse(Call<CodeResponse> call, Response<CodeResponse> response) {
                    mView_Progressbar.setVisibility(View.GONE);
                    // Starts with an empty list. A failed HTTP status or an empty body just
                    // returns with no popup.
                    mArrCategory = new ArrayList<>();

                    if (response.isSuccessful()) {
                        CodeResponse SaveResponse = response.body();
                        if (SaveResponse != null) {
                            mArrCategory = SaveResponse.getList();

                            mArrCategoryPopup = new ArrayList<>();
                            for (int index = 0; index < mArrCategory.size(); index++) {
                                CodeItem item = mArrCategory.get(index);

                                // The popup reports its choice back to onDialogClick as position
                                // and code number joined by "@@". The position must be this list's
                                // index, because initTab uses it to mark the selection.
                                CommItem data = new CommItem(item.getNo(), String.valueOf(index), item.getName());
                                mArrCategoryPopup.add(data);
                            }

                            CDialog.newInstance(CDialog.Flag.FLAG_RADIOBUTTON4, getString(R.string.s7026),
                                    mArrCategoryPopup).show(getSupportFragmentManager(), "LIST");
                        }
                    }
                }

                @Override
                public void onFailure(Call<CodeResponse> call, Throwable t) {
                    mView_Progressbar.setVisibility(View.GONE);
                    t.printStackTrace();
                    Toast.makeText(ShoppingTipNowReg.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // With no connection, no request is sent. The progress bar is hidden and a toast is
            // shown.
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The progress bar shown here is hidden again in onResponse or onFailure. Every field is sent
     * as a RequestBody part of a multipart request.
     */
    private void loadData() {
        mView_Progressbar.setVisibility(View.VISIBLE);
        Map<String, RequestBody> map = new HashMap<>();
        map.put("region", toRequestBody(config.getCityNo(this)));

        // Coordinates are always sent. The place is identified by poi_name when it was typed in
        // (no poi_no) and by poi_no when it came from search.
        if (TextUtils.isEmpty(strPoiNo)) {
            map.put("lat", toRequestBody(strLat));
            map.put("lng", toRequestBody(strLng));
            map.put("poi_name", toRequestBody(strPoiName));
        } else {
            map.put("lat", toRequestBody(strLat));
            map.put("lng", toRequestBody(strLng));
            map.put("poi_no", toRequestBody(strPoiNo));
        }

        map.put("user_no", toRequestBody(config.getLoginInfo(this).getNo()));
        map.put("val", toRequestBody(mEt_TipContent.getText().toString()));
        map.put("category_no", toRequestBody(strTipCategoryNo));
        map.put("reg_date", toRequestBody(strSendDate));

        // 수정하는 경우 필요한 컨텐츠
        if (mShoppingTipNowItem != null) {
            // tip_no is sent only when editing, so the server can tell an update from a new tip.
            map.put("tip_no", toRequestBody(mShoppingTipNowItem.getTip_no()));
        }

        // Goods, price and currency fields are added only for categories 56306 and 56309, the same
        // ones that show those sections.
        if (strTipCategoryNo.equals("56306") || strTipCategoryNo.equals("56309")) {
            map.put("goods_no", toRequestBody(strGoodsNo));
            map.put("goods_name", toRequestBody(mCet_DirectGoodsName.getText()));
            map.put("price", toRequestBody(strGoodsPrice));
            map.put("tax_price", toRequestBody(strTaxPrice));
            map.put("currency", toRequestBody(strCurrency));
            map.put("symbol", toRequestBody(strSymbol));
        }

        // Each map entry becomes one file part. The map key is used as the form field name and the
        // file's own name as the upload file name.
        Map<String, File> imageMap2 = getImageMap2(mArrPicture);
        List<MultipartBody.Part> parts = new ArrayList<>();
        Iterator<String> iterator = imageMap2.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            RequestBody requestImage = RequestBody.create(MediaType.parse("multipart/form-data"), imageMap2.get(key));
            parts.add(MultipartBody.Part.createFormData(key, imageMap2.get(key).getName(), requestImage));
        }

        APIService apiService = retrofit.create(APIService.class);
        // The result arrives in this class's onResponse/onFailure.
        apiService.setSurfShoppingTipNowSave(map, parts).enqueue(this);
    }

    /**
     * Deletes one stored photo on the server. Only a body with code "200" empties slot
     * nDeleteIndex and blanks its mArrFile entry in place.
     */
    private void loadDelete(String file_no) {
        if (NetworkUtils.isConnected(this)) {
            APIService service = apiService;
            Call<CodeItem> call = service.setShoppingTipNowFileDel(file_no);
            call.enqueue(new retrofit2.Callback<CodeItem>() {
                @Override
                public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                    // Any response hides the progress bar. A non-200 code leaves the slot as it
                    // was, although onClick already made it non-clickable.
                    mView_Progressbar.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        CodeItem item = response.body();
                        if (item != null && item.getCode().equals("200")) {
                            Toast.makeText(ShoppingTipNowReg.this, getString(R.string.s7053), Toast.LENGTH_SHORT).show();
                            mFl_Thumbnail[nDeleteIndex].setClickable(true);
                            mIv_Thumbnail[nDeleteIndex].setImageResource(R.drawable.photo_empty);
                            mLl_Thumbnail_Del[nDeleteIndex].setVisibility(View.GONE);

                            mArrFile.get(nDeleteIndex).setFile_no("");
                            mArrFile.get(nDeleteIndex).setFile_url("");
                        }
                    }
                }

                @Override
                public void onFailure(Call<CodeItem> call, Throwable t) {
                    mView_Progressbar.setVisibility(View.GONE);
                    t.printStackTrace();
                    Toast.makeText(ShoppingTipNowReg.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }
    // endregion

    // region 유효성 검사
    // 팁 내용 작성 체크
    private void setCompareTipContent() {
        // This is the last check before sending: the memo must not be empty.
        if (TextUtils.isEmpty(mEt_TipContent.getText().toString())) {
            Toast.makeText(this, getString(R.string.s7089), Toast.LENGTH_SHORT).show();
        } else {
            loadData();
        }
    }

    // 여행지 체크
    private void setComparePoi() {
        // Which field is required depends on how the place was chosen. Either way, a missing value
        // shows the same toast and stops the save.
        switch (nSelectPoi) {
            case 280:
                // 직접 입력
                if (TextUtils.isEmpty(strPoiName)) {
                    Toast.makeText(this, getString(R.string.s7033), Toast.LENGTH_SHORT).show();
                } else {
                    setCompareTipContent();
                }
                break;

            case 290:
                // 장소 검색
                if (TextUtils.isEmpty(strPoiNo)) {
                    Toast.makeText(this, getString(R.string.s7033), Toast.LENGTH_SHORT).show();
                } else {
                    setCompareTipContent();
                }
                break;
        }
    }

    // 저장 버튼 클릭
    private void saveShoppingTipNow() {
        // Checks run in this order: category, then goods for the two goods categories, then place,
        // then memo, then the send. For example, with category 56306, mode 270 and an empty typed
        // name, the goods toast is shown and nothing after it runs.
        if (strTipCategoryNo.length() > 0) {
            if (strTipCategoryNo.equals("56306") || strTipCategoryNo.equals("56309")) {
                switch (nSelectGoods) {
                    case 260: // 상품명 리스트 선택 메뉴
                        // In list mode either a goods number or a goods name is enough to
                        // continue.
                        if (TextUtils.isEmpty(strGoodsNo) && TextUtils.isEmpty(strGoodsName)) {
                            Toast.makeText(this, getString(R.string.s7057), Toast.LENGTH_SHORT).show();
                        } else {
                            setComparePoi();
                        }
                        break;

                    case 270:
                        if (TextUtils.isEmpty(mCet_DirectGoodsName.getText())) {
                            Toast.makeText(this, getString(R.string.s7057), Toast.LENGTH_SHORT).show();
                        } else {
                            setComparePoi();
                        }
                        break;
                }
            } else {
                setComparePoi();
            }
        } else {
            Toast.makeText(this, getString(R.string.s7060), Toast.LENGTH_SHORT).show();
        }
    }
    // endregion

    // region Default method
    @Override
    protected void onCompleteClick() {
        // The toolbar's complete button starts the validation chain. Nothing is sent unless every
        // check passes.
        super.onCompleteClick();
        saveShoppingTipNow();
    }

    @Override
    protected void onCancelClick() {
        super.onCancelClick();
        // Cancel closes the screen without saving anything.
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    // endregion

    // region 썸네일 선택 관련 method
    // 사진 선택 Activity 이동
    private void goMultiSelectPhotoGallery() {
        // The current pictures are passed along with ACT_TYPE 2. The picker's answer comes back to
        // onActivityResult under request code 5.
        Intent intent = new Intent(this, MultiSelectPhotoGalley.class);
        intent.putExtra("ACT_TYPE", 2);
        intent.putExtra("PICTURE", mArrPicture);
        startActivityForResult(intent, 5);
    }

    // 썸네일 이미지 삭제 후 다시 그리기
    private void deleteThumbnail() {
        // Removes the picture at nDeleteIndex, clears all three slots, then redraws the remaining
        // pictures from slot 0. Example: with pictures p0, p1, p2, deleting slot 1 gives slot 0 =
        // p0, slot 1 = p2, and slot 2 left empty.
        mFl_Thumbnail[nDeleteIndex].setClickable(true);
        mIv_Thumbnail[nDeleteIndex].setImageResource(R.drawable.photo_empty);
        mIv_Thumbnail[nDeleteIndex].setClickable(false);
        mLl_Thumbnail_Del[nDeleteIndex].setVisibility(View.GONE);
        mArrPicture.remove(nDeleteIndex);

        for (int index = 0; index < fl_Id.length; index++) {
            mFl_Thumbnail[index].setClickable(true);
            mIv_Thumbnail[index].setImageResource(R.drawable.photo_empty);
            mIv_Thumbnail[index].setClickable(false);
            mLl_Thumbnail_Del[index].setVisibility(View.GONE);
        }

        // Each remaining picture is handed by index and file path to CustomPhotoUpdateTask, which
        // receives all three view arrays.
        for (int index = 0; index < mArrPicture.size(); index++) {
            new CustomPhotoUpdateTask(mFl_Thumbnail, mLl_Thumbnail_Del, mIv_Thumbnail, index)
                    .execute(new String[]{mArrPicture.get(index).getFilePath()});
        }
    }
    // endregion

    private void initTab(ArrayList<CommItem> mArrItem, int nTag) {
        // Clears every item's selection and then marks nTag. nTag must be a valid index into
        // mArrItem, or get throws.
        for (int index = 0; index < mArrItem.size(); index++) {
            mArrItem.get(index).setSelect(false);
        }
        mArrItem.get(nTag).setSelect(true);
    }

    // region Override method
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_photo_reg_upload_Thumbnail_1:
            case R.id.fl_photo_reg_upload_Thumbnail_2:
            case R.id.fl_photo_reg_upload_Thumbnail_3:
                // The tag set in initView gives the slot index.
                nSelectedPhoto = (int) v.getTag();
                // sdk 23 이상에서는 런타임 권한 적용, 이하 미적용
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (PermissionUtil.checkAndRequestPermission(this, 1, iConfig.CAMERA_PERMISSIONS)) {
                        goMultiSelectPhotoGallery();
                    }
                } else {
                    goMultiSelectPhotoGallery();
                }
                break;

            case R.id.ll_photo_reg_upload_Thumbnail_1_del:
            case R.id.ll_photo_reg_upload_Thumbnail_2_del:
            case R.id.ll_photo_reg_upload_Thumbnail_3_del:
                // The slot is disabled while the confirm dialog is open. The answer is handled in
                // onDialogClick under FLAG_TEXT2.
                nDeleteIndex = Integer.parseInt(v.getTag().toString());
                mFl_Thumbnail[nDeleteIndex].setClickable(false);
                CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s1653),
                        getString(R.string.s6761)).show(getSupportFragmentManager(), "text");
                break;

            case R.id.fl_shopping_tip_now_reg_goods_currency:
                // The currency chosen on the next screen comes back under request code 80.
                Intent goods_currency = new Intent(this, SelectCurrency.class);
                startActivityForResult(goods_currency, 80);
                break;

            case R.id.ll_shopping_tip_now_reg_date_main:
                // The picker starts from the currently held year, month and day strings and
                // reports the chosen date through onDate.
                DialogFragment newFragment = new DatePickerFragment2();
                newFragment.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Dialog);

                Bundle bundle = new Bundle();
                bundle.putString("YEAR", strYear);
                bundle.putString("MONTH", strMonth);
                bundle.putString("DAY", strDay);

                newFragment.setArguments(bundle);
                newFragment.show(getSupportFragmentManager(), "datePicker");
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both price fields share this watcher, and nPriceType says which one the user is typing
        // in. The other field gets the result only as a hint, which does not change its text and
        // so does not call this method again.
        if (s.length() != 0) {
            if (s.length() > 0) {
                // Parses the whole field. The 8-character filter keeps this within int range.
                input = Integer.valueOf(s.toString());
                if (input > 0) {
                    // MoneyHelper converts the typed amount in the direction given by nPriceType,
                    // and the result is rounded to a whole number. Example in mode 0: typing 10000
                    // stores "10000" as the goods price and the rounded conversion as both the tax
                    // price and the tax field hint.
                    String changeData = String.valueOf(Math.round(MoneyHelper.calculatorPrice(this, MoneyHelper.getKor(String.valueOf(input)), nPriceType)));
                    switch (nPriceType) {
                        case 0:
                            mEt_TaxPrice.setHint(changeData);
                            strGoodsPrice = String.valueOf(input);
                            strTaxPrice = changeData;
                            break;

                        case 1:
                            mEt_GoodsPrice.setHint(changeData);
                            strGoodsPrice = changeData;
                            strTaxPrice = String.valueOf(input);
                            break;
                    }
                }
            }
        } else {
            // An empty field clears both stored amounts. The other field is emptied with this
            // watcher detached, so clearing it does not run this method again.
            strGoodsPrice = "";
            strTaxPrice = "";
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
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onDate(int yy, int mm, int dd) {
        // Month and day arrive as plain ints. They go through CalendarHelper for the label and for
        // strSendDate, while strMonth and strDay keep the raw values that the next date picker
        // gets.
        strYear = String.valueOf(yy);
        strMonth = String.valueOf(mm);
        strDay = String.valueOf(dd);

        String strDate = strYear + getString(R.string.s302) + " " +
                mCalendarHelper.getConvertMonth(strMonth) + getString(R.string.s1811) + " " +
                mCalendarHelper.getConvertDay(strDay) + getString(R.string.s1743);
        strSendDate = strYear + mCalendarHelper.getConvertMonth(strMonth) + mCalendarHelper.getConvertDay(strDay);
        mTv_Date.setText(strDate);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data Intent, such as a cancelled screen, is ignored for every request
        // code.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 5:
                // 쇼핑팁나우 사진 이미지 등록
                switch (data.getIntExtra("SELECT", -1)) {
                    case 0:
                        // 카메라
                        String strCamreaFilePath = data.getStringExtra("CAMERA_CROP");
                        if (!TextUtils.isEmpty(strCamreaFilePath)) {
                            File file = new File(strCamreaFilePath);
                            mArrPicture.add(new CustomPictureItem(file.getName(), strCamreaFilePath, file));
                            // The new picture is appended, so its thumbnail goes into the slot at
                            // the end of the list.
                            int nAddedIndex = mArrPicture.size() - 1;
                            mArrPicture.get(nAddedIndex).setFile(new File(mArrPicture.get(nAddedIndex).getFilePath()));
                            new CustomPhotoUpdateTask(mFl_Thumbnail, mLl_Thumbnail_Del, mIv_Thumbnail, nAddedIndex)
                                    .execute(new String[]{file.getPath()});
                        }
                        break;

                    case 1:
                        // 갤러리
                        ArrayList<CustomPictureItem> mArrGalleryPicture = data.getParcelableArrayListExtra("PICTURE");
                        // The returned pictures are appended. Then every entry gets a File built
                        // from its path, and each entry with a non-empty path has its slot
                        // redrawn.
                        mArrPicture.addAll(mArrGalleryPicture);

                        for (int index = 0; index < mArrPicture.size(); index++) {
                            mArrPicture.get(index).setFile(new File(mArrPicture.get(index).getFilePath()));

                            if (!TextUtils.isEmpty(mArrPicture.get(index).getFilePath())) {
                                new CustomPhotoUpdateTask(mFl_Thumbnail, mLl_Thumbnail_Del, mIv_Thumbnail, index)
                                        .execute(new String[]{mArrPicture.get(index).getFilePath()});
                            }
                        }
                        break;
                }
                break;

            case 80:
                strCurrency = data.getStringExtra("CURRENCY");
                strSymbol = data.getStringExtra("CURRENCY_SYMBOL");

                // The currency labels and symbols change only when both the currency code and the
                // symbol came back non-empty.
                if (!TextUtils.isEmpty(strCurrency) && !TextUtils.isEmpty(strSymbol)) {
                    mTv_GoodsCurrency.setText(strCurrency);
                    mTv_GoodsSymbol.setText(strSymbol);
                    mTv_TaxSymbol.setText(strSymbol);
                    strCurrency = mTv_GoodsCurrency.getText().toString();
                    strSymbol = mTv_GoodsSymbol.getText().toString();
                }
                break;

            case 160:
                // A searched shop brings its poi_no, so loadData sends poi_no and setComparePoi's
                // mode 290 check passes.
                mShopListItem = data.getParcelableExtra("SELECT_SHOP");

                if (mShopListItem != null) {
                    strPoiName = mShopListItem.getPoi_name();
                    strPoiNo = mShopListItem.getPoi_no();
                    strLat = mShopListItem.getLat();
                    strLng = mShopListItem.getLng();

                    if (!TextUtils.isEmpty(mShopListItem.getPoi_name())) {
                        mClt_SelectShoppingSpot.setText(mShopListItem.getPoi_name());
                    }
                }
                break;

            case 170:
                // poi_no is cleared for a typed-in place. That makes loadData send poi_name, and
                // mode 280 checks the name instead.
                strPoiNo = "";
                strPoiName = data.getStringExtra("NAME");
                strLat = data.getStringExtra("LAT");
                strLng = data.getStringExtra("LNG");

                if (!TextUtils.isEmpty(strPoiName)) {
                    mClt_SelectShoppingSpot.setText(strPoiName);
                }
                break;

            case 180:
                // The goods picked from the list supply both number and name. The label changes
                // only when a name came back.
                strGoodsNo = data.getStringExtra("GOODS_NO");
                strGoodsName = data.getStringExtra("GOODS_NAME");

                if (!TextUtils.isEmpty(strGoodsName)) {
                    mClt_InputGoodsName.setText(strGoodsName);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Code 1 matches the request made in onClick. If permission is denied, a
                // FLAG_TEXT5 dialog is shown, and confirming it opens this app's settings page.
                if (PermissionUtil.verifyPermission(grantResults)) {
                    goMultiSelectPhotoGallery();
                } else {
                    CDialog.newInstance(CDialog.Flag.FLAG_TEXT5, "", getString(R.string.s7088))
                            .show(getSupportFragmentManager(), "PERMISSION");
                }
                break;
        }
    }

    @Override
    public void onDialogClick(DialogFragment dialog) {
        // Every CDialog on this screen answers here. The flag tells the dialog type apart, and for
        // the radio popups nStatus tells which list was shown.
        CDialogReturnItem returnItem = ((CDialog) dialog).getReturn();
        switch (returnItem.getFlag()) {
            case FLAG_RADIOBUTTON4:
                switch (nStatus) {
                    // 카테고리 클릭
                    case 210:
                        mClt_Category.setText(returnItem.getName());

                        // "순번@@카테고리 번호" 형식
                        String[] strCategory = returnItem.getNo().split("@@");
                        int nCategoryTag = Integer.parseInt(strCategory[0]);

                        initTab(mArrCategoryPopup, nCategoryTag);
                        strTipCategoryNo = strCategory[1];

                        // Choosing one of the two goods categories shows the goods, price and date
                        // sections. Any other category hides them and restores the default title.
                        switch (strTipCategoryNo) {
                            case "56306":
                                mLl_GoodsName.setVisibility(View.VISIBLE);
                                mLl_GoodsPrice.setVisibility(View.VISIBLE);
                                mLl_Date.setVisibility(View.VISIBLE);
                                setToolbarTitle(R.string.s7054);
                                break;

                            case "56309":
                                mLl_GoodsName.setVisibility(View.VISIBLE);
                                mLl_GoodsPrice.setVisibility(View.VISIBLE);
                                mLl_Date.setVisibility(View.VISIBLE);
                                setToolbarTitle(R.string.s7078);
                                break;

                            default:
                                mLl_GoodsName.setVisibility(View.GONE);
                                mLl_GoodsPrice.setVisibility(View.GONE);
                                mLl_Date.setVisibility(View.GONE);
                                setToolbarTitle(R.string.s6945);
                                break;
                        }
                        break;

                    // 상품 명
                    case 220:
                        // A returned number of -1 skips the update, leaving the selection and mode
                        // unchanged.
                        if (Integer.valueOf(returnItem.getNo()) != -1) {
                            int nTag = Integer.parseInt(returnItem.getNo());
                            initTab(mArrInputGoodsNamePopup, nTag);

                            switch (nTag) {
                                // Option 0 switches to list mode and opens the goods list. Its
                                // answer comes back under request code 180.
                                case 0:
                                    mClt_InputGoodsName.setVisibility(View.VISIBLE);
                                    mCet_DirectGoodsName.setVisibility(View.GONE);
                                    mClt_InputGoodsName.setText(returnItem.getName());
                                    KeyboardHelper.hideKeyboard(ShoppingTipNowReg.this, mCet_DirectGoodsName);
                                    nSelectGoods = 260;
                                    Intent intent = new Intent(this, SelectShoppingList.class);
                                    startActivityForResult(intent, 180);
                                    break;

                                // Option 1 switches to typed-name mode, shows the text field and
                                // opens the keyboard.
                                case 1:
                                    nSelectGoods = 270;
                                    mCet_DirectGoodsName.setVisibility(View.VISIBLE);
                                    mClt_InputGoodsName.setVisibility(View.VISIBLE);
                                    mClt_InputGoodsName.setText(returnItem.getName());
                                    mCet_DirectGoodsName.setCursorVisible(true);
                                    mCet_DirectGoodsName.showKeyboard(this);
                                    break;
                            }
                        }
                        break;

                    // 쇼핑 장소 선택
                    case 230:
                        if (Integer.valueOf(returnItem.getNo()) != -1) {
                            int nTag = Integer.parseInt(returnItem.getNo());
                            initTab(mArrSelectShoppingSpotPopup, nTag);

                            switch (nTag) {
                                // Option 0 opens place search (result 160). Option 1 opens manual
                                // entry prefilled with the current name and coordinates (result
                                // 170).
                                case 0:
                                    nSelectPoi = 290;
                                    Intent intent = new Intent(this, ShoppingSpotSearchList.class);
                                    startActivityForResult(intent, 160);
                                    break;

                                case 1:
                                    nSelectPoi = 280;
                                    Intent sIntent = new Intent(this, ShoppingSpotDirectInput.class);
                                    sIntent.putExtra("NAME", strPoiName);
                                    sIntent.putExtra("LAT", strLat);
                                    sIntent.putExtra("LNG", strLng);
                                    startActivityForResult(sIntent, 170);
                                    break;
                            }
                        }
                        break;
                }
                break;

            case FLAG_TEXT2:
                // "1" confirms the delete. New tips and slots with no server file_no are removed
                // locally. A slot whose stored file has a file_no is deleted on the server first.
                if (returnItem.getNo().equals("1")) {
                    if (mShoppingTipNowItem == null) {
                        deleteThumbnail();
                    } else {
                        if (mArrFile.size() > 0) {
                            if (TextUtils.isEmpty(mArrFile.get(nDeleteIndex).getFile_no())) {
                                deleteThumbnail();
                            } else {
                                loadDelete(mArrFile.get(nDeleteIndex).getFile_no());
                            }
                        } else {
                            deleteThumbnail();
                        }
                    }
                }
                break;

            case FLAG_TEXT5:
                // An answer of 1 opens the system settings page for this package so the user can
                // grant the permission there.
                if (Integer.valueOf(returnItem.getNo()) == 1) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
        // This handles the save sent by loadData. Only code "200" shows the server's message and
        // moves on. The refresh target depends on whether the screen came from a recommended shop,
        // an edit, or a plain new tip.
        mView_Progressbar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            CodeItem item = response.body();
            if (item != null && item.getCode().equals("200")) {
                Toast.makeText(this, item.getMessage(), Toast.LENGTH_SHORT).show();
                if (mRecommendShopMallItem != null) {
                    goRefreshActivity2(mRecommendShopMallItem.getPoi_no(), "", "", nType, 0);
                } else if (mShoppingTipNowItem != null) {
                    goRefreshActivity2(strRecommendPoiNo, strGunbun, strTipCategoryNo, nType, nSubType);
                } else {
                    goRefreshActivity2("", strGunbun, strTipCategoryNo, nType, nSubType);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<CodeItem> call, Throwable t) {
        // A network or parsing failure on save hides the progress bar and shows a toast. The
        // screen stays open, so the user can try again.
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        ToastHelper.showToast(this, getString(R.string.s5143));
    }
    // endregion
}
