/*
 * Collects the details of a tour (title, city, dates, theme, planned budget, currency, shopping
 * type and visibility) and sends them to the server to create a tour or update an existing one.
 * When a TourListItem arrives in the launching intent, its values prefill the form; otherwise the
 * city and currency come from the stored config and the dates are seeded from today. City, theme,
 * currency and shopping type come back through onActivityResult, and dates come back through the
 * DatePickerFragment callback onDate. All of these write into shared string fields.
 * setTripRegisterSave checks the form, and loadData posts it and picks the next screen from the
 * TYPE extra.
 */
package com.seldafen.surf.tour;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.ClearEditText;
import com.seldafen.surf.fragment.DatePickerFragment;
import com.seldafen.surf.fragment.adapter.item.TourListItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.reservation_shopping.RsvShoppingSelectTour;
import com.seldafen.surf.reservation_shopping.adapter.item.RsvSetListItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.CalendarHelper;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.KeyboardHelper;
import com.seldafen.surf.util.helper.MoneyHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own listener for clicks, radio changes, editor actions, touches, text
 * changes and date picks, so each handler switches on the view id. The title and plan
 * ClearEditText widgets share their inner ids, so their tags tell them apart.
 */
public class TourReg extends BaseActivity
        implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, DatePickerFragment.SelectDate, TextView.OnEditorActionListener, View.OnTouchListener, TextWatcher {
    /**
     * Built when the field is declared, with this activity passed in. initStartDate stores a
     * derived date in it, and initEndDate reads that date back.
     */
    private CalendarHelper cal = new CalendarHelper(this);

    /**
     * Set as the tag on both the edit text and the clear button of each ClearEditText, because
     * both widgets use the same view ids (clearable_edit, clearable_button_clear).
     */
    private final int TAG_TOUR_TITLE = 0;
    private final int TAG_TOUR_PLAN = 1;

    private View mView_Progressbar;

    private LinearLayout mLl_Start_Date, mLl_City_Name; // 출발일자, 도시 이름
    private LinearLayout mLl_End_Date; // 도착일자
    private LinearLayout mLl_TripTheme; // 여행 테마
    private LinearLayout mLl_Plan; // 계획비용
    private LinearLayout mLl_Currency; // 통화
    private LinearLayout mLl_ShoppingType; // 쇼핑 종류
    private TextView mTv_Title, mTv_City_Name; // 여행 이름, 도시 이름
    private ClearEditText mCet_Title; // 여행 이름
    private TextView mTv_StartCalendar, mTv_StartYear, mTv_StartDate; // 시작 월, 년, 일
    private TextView mTv_EndCalendar, mTv_EndYear, mTv_EndDate; // 종료 월, 년, 일
    private TextView mTv_TourTheme; // 여행 테마
    private ClearEditText mCet_Plan; // 계획비용
    private TextView mTv_Currency; // 통화
    private TextView mTv_ShoppingType; // 쇼핑 종류
    private TextView mTv_Show_Y, mTv_Show_N;
    private RadioGroup mRg_Show_YN;
    private RadioButton mRb_Show_Y, mRb_Show_N;
    private ImageView mIv_Start_Calendar, mIv_End_Calendar;

    /**
     * Sent as tour_no; it stays "0" unless a TOUR_INFO item replaces it in setData, so "0" is what
     * a new tour sends.
     */
    private String strNoTour = "0"; // 여행키
    /**
     * Sent as sd_start. For a new tour it stays "" until the user picks a date, because
     * initStartDate fills only the separate year, month and day fields.
     */
    private String strStartDate = ""; // 시작 날짜 (yyyy-mm-dd)
    private String strStartYear = "", strStartMonth = "", strStartDay = ""; // 시작 날짜 (년, 월, 일)
    private String strEndDate = ""; // 마지막 날짜 (yyyy-mm-dd)
    private String strEndYear = "", strEndMonth = "", strEndDay = ""; // 마지막 날짜 (년, 월, 일)
    private String strCity_No = "", strCity_Name = ""; // 도시 번호, 이름
    private String strPrice = "";
    private String strCurrency = "";
    private String strCurrency_Symbol = "";
    /**
     * Sent as yn_show. Defaults to "Y", matching the radio group until setData or a user choice
     * changes it.
     */
    private String strYn_Show = "Y"; // 친구, 커뮤니티에 공개
    private String strTourTypeNo = "",strTourTypeName = ""; // 투어 테마
    private String strShoppingTypeNo = "",strShoppingTypeName = ""; // 쇼핑 종류
    /**
     * Holds the last formatted plan text written back by onTextChanged. The watcher compares
     * against it to recognise its own setText call.
     */
    private String strAmount = "";
    private String strPoiNo = ""; // 업체 번호

    private TourListItem mTourListItem;
    private RsvSetListItem mRsvSetListItem;
    /**
     * Tells onDate which date the open picker belongs to. It is set by the start or end date click
     * right before the dialog is shown.
     */
    private boolean isStartDate = true;
    /**
     * Read from the TYPE extra, and 0 when that extra is absent. After a successful save it
     * chooses between finishing, opening the shopping tour selection, or opening MyTour.
     */
    private int nType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On Lollipop and later, the status bar is made translucent and coloured. The colour call
        // needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_tour_register);

        initToolbar8();
        setToolbarTitle(R.string.s5912);


        // initView must run first because it binds the views and writes the config defaults.
        // setData then overwrites them with the TOUR_INFO values when that extra is present.
        initView();
        setData();
    }

    private void initView() {
        mView_Progressbar = findViewById(R.id.v_rl_progressBar);

        mLl_City_Name = findViewById(R.id.ll_tour_register_city_name);
        mLl_Start_Date = findViewById(R.id.ll_tour_register_start_date);
        mLl_End_Date = findViewById(R.id.ll_tour_register_end_date);
        mLl_TripTheme = findViewById(R.id.ll_tour_register_trip_theme);
        mLl_Plan = findViewById(R.id.ll_tour_register_plan);
        mLl_Currency = findViewById(R.id.ll_tour_register_currency);
        mLl_ShoppingType = findViewById(R.id.ll_tour_register_shoppping_type);
        mCet_Title = findViewById(R.id.cet_tour_register_title);
        mCet_Plan = findViewById(R.id.cet_tour_register_plan);

        mTv_City_Name = findViewById(R.id.tv_tour_register_city_name);
        mTv_StartCalendar = findViewById(R.id.tv_tour_register_start_calenar);
        mTv_StartYear = findViewById(R.id.tv_tour_register_start_year);
        mTv_StartDate = findViewById(R.id.tv_tour_register_start_date);
        mTv_EndCalendar = findViewById(R.id.tv_tour_register_end_calendar);
        mTv_EndYear = findViewById(R.id.tv_tour_register_end_year);
        mTv_EndDate = findViewById(R.id.tv_tour_register_end_date);
        mTv_TourTheme = findViewById(R.id.tv_tour_register_tour_theme);
        mTv_Currency = findViewById(R.id.tv_tour_register_currency);
        mTv_ShoppingType = findViewById(R.id.tv_tour_register_shopping_type);
        mTv_Show_Y = findViewById(R.id.tv_tour_register_yes);
        mTv_Show_N = findViewById(R.id.tv_tour_register_no);
        mRg_Show_YN = findViewById(R.id.rg_tour_register_yes_no);
        mRb_Show_Y = findViewById(R.id.rb_tour_register_yes);
        mRb_Show_N = findViewById(R.id.rb_tour_register_no);
        mIv_Start_Calendar = findViewById(R.id.iv_tour_register_start_calenar);
        mIv_End_Calendar = findViewById(R.id.iv_tour_register_end_calendar);

        // 제목
        attrEditText(mCet_Title.edit_text, getString(R.string.s6567));
        // attrEditText sets the input type to text, so the number input type for the plan field
        // has to be applied after this call, as it is below.
        attrEditText(mCet_Plan.edit_text, getString(R.string.s6570));
        mCet_Title.edit_text.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mCet_Plan.edit_text.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mCet_Title.edit_text.setTextColor(getResources().getColor(R.color.color_666666));
        mCet_Title.edit_text.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // Both edit texts report the id clearable_edit to the shared listeners, so this tag is the
        // only way onEditorAction and onTouch can tell title from plan.
        mCet_Title.edit_text.setTag(TAG_TOUR_TITLE);
        mCet_Title.btn_clear.setTag(TAG_TOUR_TITLE);

        mCet_Plan.edit_text.setInputType(InputType.TYPE_CLASS_NUMBER);
        mCet_Plan.edit_text.setTextColor(getResources().getColor(R.color.color_666666));
        mCet_Plan.edit_text.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mCet_Plan.edit_text.setTag(TAG_TOUR_PLAN);
        mCet_Plan.btn_clear.setTag(TAG_TOUR_PLAN);

        // 저장된 도시
        if (config.getCityNo(this) != null) {
            // The city number and localized name are preloaded only when the config holds a city
            // number. The name and currency are set only when city info also exists.
            strCity_No = config.getCityNo(this);

            if (config.getCityInfo(this) != null) {
                // cn and cn2 both use the cn2 name, jp and kr use their own names, and any other
                // code falls back to English. An empty localized name leaves strCity_Name as it
                // was, so the label keeps its layout text.
                String lang_code = new AppController().getLangCode(this);

                switch (lang_code) {
                    case "cn":
                    case "cn2":
                        if (!TextUtils.isEmpty(config.getCityInfo(this).getCity_name_cn2())) {
                            strCity_Name = config.getCityInfo(this).getCity_name_cn2();
                        }
                        break;
                    case "jp":
                        if (!TextUtils.isEmpty(config.getCityInfo(this).getCity_name_jp())) {
                            strCity_Name = config.getCityInfo(this).getCity_name_jp();
                        }
                        break;
                    case "kr":
                        if (!TextUtils.isEmpty(config.getCityInfo(this).getCity_name())) {
                            strCity_Name = config.getCityInfo(this).getCity_name();
                        }
                        break;
                    default:
                        if (!TextUtils.isEmpty(config.getCityInfo(this).getCity_name_en())) {
                            strCity_Name = config.getCityInfo(this).getCity_name_en();
                        }
                        break;
                }
                if (!TextUtils.isEmpty(strCity_Name)) {
                    mTv_City_Name.setText(strCity_Name);
                }

                // 기본 통화
                strCurrency = config.getCityInfo(this).getCity_curr();
                // The city's currency becomes the default currency. The setTripRegisterSave check
                // reads strCurrency, not the label.
                if (!TextUtils.isEmpty(strCurrency)) {
                    mTv_Currency.setText(strCurrency);
                }
            }
        }

        mLl_City_Name.setOnClickListener(this);
        mLl_Start_Date.setOnClickListener(this);
        mLl_End_Date.setOnClickListener(this);
        mLl_TripTheme.setOnClickListener(this);
        mLl_Currency.setOnClickListener(this);
        mLl_ShoppingType.setOnClickListener(this);

        mCet_Title.btn_clear.setOnClickListener(this);
        mCet_Title.edit_text.setOnEditorActionListener(this);
        mCet_Title.edit_text.setOnTouchListener(this);

        mCet_Plan.btn_clear.setOnClickListener(this);
        mCet_Plan.edit_text.setOnEditorActionListener(this);
        mCet_Plan.edit_text.setOnTouchListener(this);
        // Only the plan field gets the text watcher, so only the budget is reformatted as the user
        // types.
        mCet_Plan.edit_text.addTextChangedListener(this);

        mRg_Show_YN.setOnCheckedChangeListener(this);
        mTv_Show_Y.setOnClickListener(this);
        mTv_Show_N.setOnClickListener(this);
    }

    private void setData() {
        // With no extras at all, or with extras but no TOUR_INFO, only the default start and end
        // date parts are prepared. Every other field keeps what initView set.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            strPoiNo = extras.getString("NO", "");
            nType = extras.getInt("TYPE");
            mRsvSetListItem = extras.getParcelable("SET_LIST");
            mTourListItem = extras.getParcelable("TOUR_INFO");

            // Edit mode: the toolbar title changes and every field is copied from the item,
            // including its tour key, so the save updates that tour instead of creating one.
            if (mTourListItem != null) {
                setToolbarTitle(getString(R.string.s6564));

                strNoTour = mTourListItem.getNo_tour(); // 여행키
                strCity_No = mTourListItem.getCity_no();
                strCity_Name = mTourListItem.getCity_name();
                strCurrency = mTourListItem.getCd_curr();
                strPrice = mTourListItem.getMn_plan();
                strTourTypeNo = mTourListItem.getKwd_no();
                strTourTypeName = mTourListItem.getNm_keyword();
                strShoppingTypeNo = mTourListItem.getShoptype_no();
                strShoppingTypeName = mTourListItem.getNm_shoptype();

                mCet_Title.edit_text.setText(mTourListItem.getNm_tour());
                mTv_City_Name.setText(strCity_Name);
                mTv_TourTheme.setText(strTourTypeName);
                // The stored plan amount is shown through MoneyHelper.getKor. This setText also
                // fires the text watcher attached in initView.
                mCet_Plan.edit_text.setText(MoneyHelper.getKor(strPrice));
                mTv_Currency.setText(strCurrency);
                mTv_ShoppingType.setText(strShoppingTypeName);

                strYn_Show = mTourListItem.getYn_show();
                // Any value other than "Y" checks neither button here. The radio group listener
                // then fires only if this call changes the checked state.
                mRb_Show_Y.setChecked(strYn_Show.equals("Y"));

                strStartDate = mTourListItem.getSd_start();
                // A start date in yyyy-MM-dd form is split into its three parts and rebuilt into
                // strStartDate. A non-null value without a dash leaves the parts empty and shows
                // no labels. A null value falls back to the default date parts.
                if (strStartDate != null) {
                    if (strStartDate.contains("-")) {
                        String[] strArray = strStartDate.split("-");
                        strStartYear = strArray[0];
                        strStartMonth = strArray[1];
                        strStartDay = strArray[2];

                        mIv_Start_Calendar.setVisibility(View.GONE);
                        mTv_StartYear.setVisibility(View.VISIBLE);
                        mTv_StartDate.setVisibility(View.VISIBLE);

                        strStartDate = strStartYear + "-" + strStartMonth + "-" + strStartDay;
                        mTv_StartYear.setText(strStartYear + getString(R.string.s302));
                        mTv_StartDate.setText(strStartMonth + getString(R.string.s243) + strStartDay + getString(R.string.s250));
                    }
                } else {
                    // Only a null sd_start reaches this call. The end date below is handled the
                    // same way, on its own.
                    initStartDate();
                }

                strEndDate = mTourListItem.getSd_end();
                if (strEndDate != null) {
                    if (strEndDate.contains("-")) {
                        String[] strArray = strEndDate.split("-");
                        strEndYear = strArray[0];
                        strEndMonth = strArray[1];
                        strEndDay = strArray[2];

                        mIv_End_Calendar.setVisibility(View.GONE);
                        mTv_EndYear.setVisibility(View.VISIBLE);
                        mTv_EndDate.setVisibility(View.VISIBLE);

                        strEndDate = strEndYear + "-" + strEndMonth + "-" + strEndDay;
                        mTv_EndYear.setText(strEndYear + getString(R.string.s302));
                        mTv_EndDate.setText(strEndMonth + getString(R.string.s243) + strEndDay + getString(R.string.s250));
                    }
                } else {
                    initEndDate();
                }
            } else {
                initStartDate();
                initEndDate();
            }
        } else {
            initStartDate();
            initEndDate();
        }
    }

    private void initStartDate() {
        // Today's year, month and day are formatted separately, with zero padding for month and
        // day, and kept as strings for seeding the picker.
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        SimpleDateFormat mForm_Year = new SimpleDateFormat("yyyy", Locale.KOREA);
        SimpleDateFormat mForm_Month = new SimpleDateFormat("MM", Locale.KOREA);
        SimpleDateFormat mForm_Day = new SimpleDateFormat("dd", Locale.KOREA);
        strStartYear = mForm_Year.format(date);
        strStartMonth = mForm_Month.format(date);
        strStartDay = mForm_Day.format(date);

        // Today's numeric parts and 4 are passed to cal.afterDate2. initEndDate reads the result
        // through cal's after* getters, so this call has to come first.
        cal.afterDate2(Integer.valueOf(strStartYear), Integer.valueOf(strStartMonth), Integer.valueOf(strStartDay), 4);
    }

    private void initEndDate() {
        // The default end date comes from whatever cal holds from the last afterDate2 call.
        // strEndDate itself is not set here.
        strEndYear = cal.afterYear2();
        strEndMonth = cal.afterMonth2();
        strEndDay = cal.afterDay2();
    }

    private void attrEditText(EditText editText, String text) {
        editText.setHint(text);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * The progress overlay appears first and is hidden in every outcome: offline, a response, or a
     * failure.
     */
    private void loadData() {
        mView_Progressbar.setVisibility(View.VISIBLE);

        HashMap<String, String> map = new HashMap<>();
        map.put("tour_no", strNoTour); // 여행키 (TRIP..TOUR_NO)
        map.put("ck_user_no", config.getLoginInfo(this).getNo()); // 사용자 번호
        // The language code is uppercased and sent under two keys, ck_cd_lang and lang. The
        // currency is likewise sent as both curr_code and cd_curr.
        map.put("ck_cd_lang", new AppController().getLangCode(this).toUpperCase()); // 언어 코드
        map.put("lang", new AppController().getLangCode(this).toUpperCase()); // 언어 코드
        map.put("nm_tour", mCet_Title.edittextGetText()); // 여행 제목
        map.put("sd_start", strStartDate); // 시작 날짜 (yyyy-MM-dd)
        map.put("sd_end", strEndDate); // 종료 날짜 (yyyy-MM-dd)
        map.put("nm_city", strCity_Name); // 도시 이름
        map.put("tour_city", strCity_No); // 도시 약어
        map.put("tour_type", strTourTypeNo); // 유형 (SETB코드 : TKWD) - 키워드 유형
        map.put("tour_kwd", strTourTypeName); // 여행 테마 이름
        // The plan is sent exactly as the field shows it, after the watcher's MoneyHelper.getKor
        // formatting. No separators are stripped here.
        map.put("mn_plan", mCet_Plan.edit_text.getText().toString()); // 계획비용
        map.put("curr_code", strCurrency); // 통화기호(KRW, JPY, etc.)
        map.put("cd_curr", strCurrency); // 통화기호(KRW, JPY, etc.)
        map.put("shop_type", strShoppingTypeNo); // 쇼핑 타입 (SETB코드 : SHOP0)
        map.put("shop_type_name", strShoppingTypeName); // 쇼핑타입이름
        map.put("yn_show", strYn_Show); // 친구, 커뮤니티 공개 (Y/N)

        Date currentTime = new Date();
        SimpleDateFormat mFormat = new SimpleDateFormat("HHmmss", Locale.KOREA);
        String formTime = mFormat.format(currentTime);
        // The user number followed by the HHmmss clock time. For example, user "15" at 09:05:07
        // gives "15090507".
        map.put("form_date_id", config.getLoginInfo(this).getNo() + formTime);

        for (Map.Entry<String, String> entry : map.entrySet()) {
            String mapKey = entry.getKey();
            String mapValue = entry.getValue();
        }

        // The request is attempted only when NetworkUtils reports a connection. Otherwise the
        // overlay is hidden and the s5143 toast is shown.
        if (NetworkUtils.isConnected(this)) {
            APIService service = retrofit.create(APIService.class);
            service.setTourSave(map).enqueue(new Callback<CodeItem>() {
                @Override
                public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                    mView_Progressbar.setVisibility(View.GONE);

                    CodeItem item = response.body();
                    if (item != null) {
                        // The screen reacts only when the body's message is "200". A null body or
                        // any other message just hides the overlay and leaves the form open.
                        if (item.getMessage().equals("200")) {
                            // 180 and 250 return to the caller. 360 reopens RsvShoppingSelectTour
                            // with the forwarded NO and SET_LIST, using CLEAR_TOP so an existing
                            // instance is reused.
                            switch (nType) {
                                case 180:
                                    finish();
                                    break;
                                case 250:
                                    finish();
                                    break;
                                case 360:
                                    Intent intent = new Intent(TourReg.this, RsvShoppingSelectTour.class);
                                    intent.putExtra("NO", strPoiNo);
                                    intent.putExtra("SET_LIST", mRsvSetListItem);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                    break;
                                // Any other type, including 0 when TYPE was missing, opens MyTour
                                // with CLEAR_TOP and closes this screen.
                                default:
                                    Intent intent2 = new Intent(TourReg.this, MyTour.class);
                                    intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent2);
                                    finish();
                                    break;
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CodeItem> call, Throwable t) {
                    mView_Progressbar.setVisibility(View.GONE);

                    t.printStackTrace();
                    Toast.makeText(TourReg.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            mView_Progressbar.setVisibility(View.GONE);

            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    private void setTripRegisterSave() {
        // Checks run in order (title, city label, plan, currency, theme number, shopping label)
        // and stop at the first empty one with its own toast. The title and plan toasts reuse
        // their hint strings s6567 and s6570.
        if (mCet_Title.getText().toString().length() > 0) { // 여행 제목
            if (mTv_City_Name.getText().toString().length() > 0) { // 도시 이름
                if (mCet_Plan.edit_text.getText().toString().length() > 0) { // 계획비용
                    if (strCurrency.length() > 0) { // 통화
                        if (strTourTypeNo.length() > 0) { // 여행 테마
                            if (mTv_ShoppingType.getText().toString().length() > 0) { // 쇼핑 종류
                                loadData();
                            } else {
                                Toast.makeText(this, getString(R.string.s6701), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, getString(R.string.s6752), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.s3612), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.s6570), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getString(R.string.s6568), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.s6567), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button is set again to keep it in step with strYn_Show. The text labels
        // handled in onClick set both buttons by hand.
        switch (checkedId) {
            case R.id.rb_tour_register_no:
                mRb_Show_N.setChecked(true);
                strYn_Show = "N";
                break;
            case R.id.rb_tour_register_yes:
                mRb_Show_Y.setChecked(true);
                strYn_Show = "Y";
                break;
        }
    }

    @Override
    protected void onCompleteClick() {
        super.onCompleteClick();
        // The toolbar's complete action runs validation, which sends the request only when every
        // field passes.
        setTripRegisterSave();
    }

    @Override
    protected void onCancelClick() {
        super.onCancelClick();
        finish();
    }

    @Override
    public void onClick(View view) {
        // Every selector hides the keyboard or opens another screen. City, theme, currency and
        // shopping type each use their own request code, which onActivityResult maps back.
        switch (view.getId()) {
            case R.id.ll_tour_register_city_name:// 도시 이름
                mCet_Title.edit_text.setCursorVisible(false);
                KeyboardHelper.hideKeyboard(this, mCet_Title.edit_text);

                Intent intent = new Intent(TourReg.this, SelectCity.class);
                intent.putExtra("NO", strCity_No);
                intent.putExtra("NAME", strCity_Name);
                intent.putExtra("IS_TRIP_REGISTER", true);
                // The current city is passed in and IS_TRIP_REGISTER is set. The choice comes back
                // under request code 70 as NO and NAME.
                startActivityForResult(intent, 70);
                break;
            case R.id.ll_tour_register_start_date: // 출발년,월, 일
                isStartDate = true;

                mCet_Title.edit_text.setCursorVisible(false);
                KeyboardHelper.hideKeyboard(this, mCet_Title.edit_text);

                DialogFragment newFragment = new DatePickerFragment();
                newFragment.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Dialog);
                Bundle args = new Bundle();
                args.putString("YEAR", strStartYear);
                args.putString("MONTH", strStartMonth);
                args.putString("DAY", strStartDay);
                // The stored start parts seed the picker, and the start flag tells the fragment
                // which date it is choosing. The pick arrives in onDate.
                args.putBoolean("IS_START_DATE", isStartDate);
                newFragment.setArguments(args);
                newFragment.show(getSupportFragmentManager(), "datePicker");
                break;
            case R.id.ll_tour_register_end_date: // 도착년,월, 일
                // The end date picker is blocked only when both start labels are empty. In that
                // case the s5877 toast is shown instead.
                if (TextUtils.isEmpty(mTv_StartYear.getText().toString()) && TextUtils.isEmpty(mTv_StartDate.getText().toString())) {
                    Toast.makeText(this, getString(R.string.s5877), Toast.LENGTH_SHORT).show();
                } else {
                    isStartDate = false;

                    mCet_Title.edit_text.setCursorVisible(false);
                    KeyboardHelper.hideKeyboard(this, mCet_Title.edit_text);

                    DialogFragment newFragment2 = new DatePickerFragment();
                    newFragment2.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Dialog);
                    Bundle args2 = new Bundle();
                    // The end date picker is also seeded with the start year, month and day, and
                    // the flag is false, so onDate fills the end fields.
                    args2.putString("YEAR", strStartYear);
                    args2.putString("MONTH", strStartMonth);
                    args2.putString("DAY", strStartDay);
                    args2.putBoolean("IS_START_DATE", isStartDate);
                    newFragment2.setArguments(args2);
                    newFragment2.show(getSupportFragmentManager(), "datePicker");
                }
                break;
            case R.id.ll_tour_register_trip_theme: // 여행 테마
                Intent intent2 = new Intent(TourReg.this, TourTheme.class);
                intent2.putExtra("NO", strTourTypeNo);
                intent2.putExtra("TOUR_INFO", mTourListItem);
                startActivityForResult(intent2, 90);
                break;
            case R.id.ll_tour_register_currency: // 통화
                Intent intent3 = new Intent(TourReg.this, SelectCurrency.class);
                startActivityForResult(intent3, 80);
                break;
            case R.id.ll_tour_register_shoppping_type: // 쇼핑타입
                Intent intent4 = new Intent(TourReg.this, ShoppingType.class);
                intent4.putExtra("NO", strShoppingTypeNo);
                intent4.putExtra("TOUR_INFO", mTourListItem);
                startActivityForResult(intent4, 40);
                break;
            case R.id.clearable_button_clear:
                // Each clear button carries the tag set in initView, so one shared id can clear
                // the right field.
                int tag = (int) view.getTag();
                if (tag == TAG_TOUR_TITLE) {
                    mCet_Title.textClear();
                } else if (tag == TAG_TOUR_PLAN) {
                    mCet_Plan.textClear();
                }
                break;
            case R.id.tv_tour_register_yes:
                mRb_Show_Y.setChecked(true);
                mRb_Show_N.setChecked(false);
                strYn_Show = "Y";
                break;
            case R.id.tv_tour_register_no:
                mRb_Show_Y.setChecked(false);
                mRb_Show_N.setChecked(true);
                strYn_Show = "N";
                break;
            case R.id.ll_reservation_shopping_select_tour_reg: // 예약 > 쇼핑 > 투어 선택 > 여행 등록하기
                // A fresh TourReg is opened with TYPE 360, forwarding NO and SET_LIST, so its
                // successful save goes back to the shopping tour selection.
                Intent intent5 = new Intent(TourReg.this, TourReg.class);
                intent5.putExtra("TYPE", 360);
                intent5.putExtra("NO", strPoiNo);
                intent5.putExtra("SET_LIST", mRsvSetListItem);
                startActivity(intent5);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // For the NEXT action on either field, the cursor is hidden and the keyboard closed.
        switch (view.getId()) {
            case R.id.clearable_edit:
                int tag = (int) view.getTag();
                if (tag == TAG_TOUR_TITLE) {
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        mCet_Title.edit_text.setCursorVisible(false);
                        KeyboardHelper.hideKeyboard(this, mCet_Title.edit_text);
                    }
                } else if (tag == TAG_TOUR_PLAN) {
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        mCet_Plan.edit_text.setCursorVisible(false);
                        KeyboardHelper.hideKeyboard(this, view);
                    }
                }
                break;
        }
        // Returning false lets the system handle the action as well, including any focus change
        // the IME action normally causes.
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Touching the title shows its cursor again after the selectors hid it. Returning false
        // leaves normal touch handling and focus in place.
        switch (view.getId()) {
            case R.id.clearable_edit:
                int tag = (int) view.getTag();
                if (tag == TAG_TOUR_TITLE) {
                    mCet_Title.edit_text.setCursorVisible(true);
                } else if (tag == TAG_TOUR_PLAN) {
                    mCet_Plan.edit_text.setCursorVisible(false);
                }
                break;
        }
        return false;
    }

    /**
     * The start branch keeps the raw year, month and day for seeding the picker later, then builds
     * strStartDate and the labels from cal's converted month and day. The end branch updates only
     * strEndDate and its labels.
     */
    @Override
    public void onDate(int year, int month, int day) { // 여행 날짜 선택 (처리) - 출발일자, 도착일자
        String strYear = String.valueOf(year);
        String strMonth = String.valueOf(month);
        String strDay = String.valueOf(day);

        if (isStartDate) {
            mIv_Start_Calendar.setVisibility(View.GONE);
            mTv_StartYear.setVisibility(View.VISIBLE);
            mTv_StartDate.setVisibility(View.VISIBLE);

            strStartYear = strYear;
            strStartMonth = strMonth;
            strStartDay = strDay;

            String strYearText = strYear + getString(R.string.s302);
            mTv_StartYear.setText(strYearText);

            // The stored date string uses cal.getConvertMonth and getConvertDay, while
            // strStartMonth and strStartDay keep String.valueOf of the picker values.
            strStartDate = strYear + "-" + cal.getConvertMonth(strMonth) + "-" + cal.getConvertDay(strDay);
            strMonth = cal.getConvertMonth(strMonth) + getString(R.string.s1811);
            strDay = cal.getConvertDay(strDay) + getString(R.string.s1743);
            mTv_StartDate.setText(strMonth + strDay);
        } else {
            // strEndYear, strEndMonth and strEndDay are not touched here. The end picker is seeded
            // from the start fields anyway.
            mIv_End_Calendar.setVisibility(View.GONE);
            mTv_EndYear.setVisibility(View.VISIBLE);
            mTv_EndDate.setVisibility(View.VISIBLE);

            String strYearText = strYear + getString(R.string.s302);
            mTv_EndYear.setText(strYearText);

            strEndDate = strYear + "-" + cal.getConvertMonth(strMonth) + "-" + cal.getConvertDay(strDay);
            strMonth = cal.getConvertMonth(strMonth) + getString(R.string.s1811);
            strDay = cal.getConvertDay(strDay) + getString(R.string.s1743);
            mTv_EndDate.setText(strMonth + strDay);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result without data is ignored, whatever the result code, so backing out of a
        // selector keeps the previous values.
        if (data == null) {
            return;
        }
        // 40 is shopping type, 70 is city, 80 is currency and 90 is tour theme, matching the codes
        // passed to startActivityForResult in onClick.
        switch (requestCode) {
            case 40: // 쇼핑 종류 선택
                strShoppingTypeNo = data.getStringExtra("SHOPPING_TYPE_NO");
                strShoppingTypeName = data.getStringExtra("SHOPPING_TYPE_NAME");

                mTv_ShoppingType.setText(strShoppingTypeName);
                break;
            case 70: // 도시 선택
                strCity_No = data.getStringExtra("NO");
                strCity_Name = data.getStringExtra("NAME");

                mTv_City_Name.setText(strCity_Name);
                break;
            case 80: // 통화 선택 (처리)
                strCurrency = data.getStringExtra("CURRENCY");
                // The symbol is stored alongside the code, but only the code is shown and sent.
                strCurrency_Symbol = data.getStringExtra("CURRENCY_SYMBOL");

                mTv_Currency.setText(strCurrency);
                break;
            case 90: // 여행 테마 코드
                strTourTypeNo = data.getStringExtra("TOUR_THEME_NO");
                strTourTypeName = data.getStringExtra("TOUR_THEME_NAME");

                mTv_TourTheme.setText(strTourTypeName);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // setText below fires this callback again. On that second pass the text equals strAmount,
        // so the rewrite stops instead of recursing.
        if (!s.toString().equals(strAmount)) {
            // Commas are removed before MoneyHelper.getKor reformats the digits, so separators
            // added by the earlier pass are not counted as input.
            strAmount = MoneyHelper.getKor((s.toString()).replace(",", ""));
            mCet_Plan.edit_text.setText(strAmount);
            // The cursor moves to the end of the rewritten text so that typing keeps appending
            // digits.
            Selection.setSelection(mCet_Plan.edit_text.getText(), strAmount.length());
        }
    }

    /**
     * Required by TextWatcher. Formatting is done in onTextChanged, so this and afterTextChanged
     * stay empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
