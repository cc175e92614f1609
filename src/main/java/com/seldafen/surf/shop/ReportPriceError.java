/*
 * Runs a screen for reporting a wrong price for one goods item at one shop. The goods and shop
 * come from intent extras and are shown on screen. The user types either the goods price or the
 * tax price, and the other value is computed and shown as a hint. The user can also pick a date
 * and attach photos in three thumbnail slots. onCreate runs initView and then makeInfo. The focus
 * and text listeners keep nType, strGoodsPrice and strTaxPrice in step. onCompleteClick checks the
 * input and calls loadData, which sends a multipart request with this activity as the Retrofit
 * callback.
 */
package com.seldafen.surf.shop;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.CustomPhotoUpdateTask;
import com.seldafen.surf.Main.activity.MultiSelectPhotoGalley;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CustomPictureItem;
import com.seldafen.surf.app.config.iConfig;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.fragment.DatePickerFragment;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.CalendarHelper;
import com.seldafen.surf.util.PermissionUtil;
import com.seldafen.surf.util.helper.MoneyHelper;
import com.seldafen.surf.util.helper.ToastHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dialog 상속받지 않음
 */
public class ReportPriceError extends BaseActivity implements View.OnClickListener, DatePickerFragment.SelectDate, TextWatcher, View.OnFocusChangeListener, CDialog.CDialogListener, Callback<CodeItem> {

    private LinearLayout mLl_StatisticalInfo, mLl_TourFavor;
    /**
     * The three slot arrays are indexed alike: slot i is built from fl_Id[i], iv_Id[i] and
     * ll_Del_Id[i], and its frame and delete views carry i as their tag.
     */
    private LinearLayout[] mLl_Thumbnail_Del = new LinearLayout[3];
    private FrameLayout[] mFl_Thumbnail = new FrameLayout[3];
    private ImageView[] mIv_Thumbnail = new ImageView[3];
    private TextView mTv_Name, mTv_NameLocal, mTv_Category, mTv_Price, mTv_Date, mTv_ShopName, mTv_ShopNameLocal, mTv_GoodsPrice, mTv_TaxPrice, mTv_GoodsCurrency, mTv_GoodsCurrency2, mTv_PhotoRegTitle;
    private EditText mEt_GoodsPrice, mEt_TaxPrice;
    private ImageView mIv_GoodsThumbnail;
    private Button mBtn_SelectDate;
    // Req Data
    private GoodsItem mGoodsItem;
    private CommShopListItem mShopListItem;
    /**
     * strGoodsPrice and strTaxPrice are set only by onTextChanged, and strDate is set by makeInfo
     * or onDate as year, month and day joined with no separators; all of them are sent as form
     * fields by loadData.
     */
    private String strPoiNo = "", strGoodsNo = "", strGoodsPrice = "", strTaxPrice = "", strDate = "";
    /**
     * Today's year, month and day from makeInfo, passed to the date picker as its starting values.
     */
    private String strStartYear = "", strStartMonth = "", strStartDay = "";
    /**
     * Selected photos in slot order: entry i is drawn in thumbnail slot i, and deleteThumbnail and
     * onActivityResult redraw the slots to keep that match.
     */
    private ArrayList<CustomPictureItem> mArrPicture;
    private CalendarHelper cal = new CalendarHelper(this);
    /**
     * nType is 0 while the goods price field is being edited and 1 for the tax price field;
     * onFocusChange sets it and onTextChanged reads it. nDeleteIndex holds the slot picked for
     * deletion until the confirm dialog answers.
     */
    private int nSelectedPhoto = 0, input = 0, nType = 0, nDeleteIndex;
    private RequestManager mRequestManager;
    private View mView_Progressbar;
    /**
     * Resource ids in slot order, so index 0 is the first thumbnail in each of these arrays.
     */
    private int[] fl_Id = new int[]{R.id.fl_photo_reg_upload_Thumbnail_1, R.id.fl_photo_reg_upload_Thumbnail_2,
            R.id.fl_photo_reg_upload_Thumbnail_3};
    private int[] iv_Id = new int[]{R.id.iv_photo_reg_upload_Thumbnail_1, R.id.iv_photo_reg_upload_Thumbnail_2,
            R.id.iv_photo_reg_upload_Thumbnail_3};
    private int[] ll_Del_Id = new int[]{R.id.ll_photo_reg_upload_Thumbnail_1_del, R.id.ll_photo_reg_upload_Thumbnail_2_del,
            R.id.ll_photo_reg_upload_Thumbnail_3_del};
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar colouring uses window APIs that exist only from Lollipop on, so older devices
        // skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
        setContentView(R.layout.activity_report_price_error);
        initToolbar8();
        setToolbarTitle(R.string.s6981);
        // initView must run before makeInfo, because makeInfo writes into the views and uses
        // mRequestManager, which initView creates.
        initView();
        // intent extra
        Bundle b = getIntent().getExtras();
        // With no extras, makeInfo never runs, so no goods or shop is shown and strDate and the
        // start date fields stay empty.
        if (b != null) {
            mGoodsItem = b.getParcelable("GOODS_LIST");
            mShopListItem = b.getParcelable("SHOP_INFO");
            makeInfo();
        }
    }
    
    private void initView() {
        mArrPicture = new ArrayList<CustomPictureItem>();
        mRequestManager = Glide.with(this);
        mView_Progressbar = findViewById(R.id.layout_progressbar);
        mLl_StatisticalInfo = findViewById(R.id.ll_goods_list_statistics_info);
        mLl_TourFavor = findViewById(R.id.ll_goods_list_tour_favor);
        mTv_Name = findViewById(R.id.tv_goods_list_name);
        mTv_NameLocal = findViewById(R.id.tv_goods_list_name_local);
        mTv_Category = findViewById(R.id.tv_goods_list_category);
        mTv_Price = findViewById(R.id.tv_goods_list_price);
        mTv_ShopName = findViewById(R.id.tv_report_price_error_shop_name);
        mTv_ShopNameLocal = findViewById(R.id.tv_report_price_error_shop_name_local);
        mTv_GoodsPrice = findViewById(R.id.tv_report_price_error_goods_price);
        mTv_TaxPrice = findViewById(R.id.tv_report_price_error_tax_price);
        mTv_GoodsCurrency = findViewById(R.id.tv_report_price_error_goods_currency);
        mTv_GoodsCurrency2 = findViewById(R.id.tv_report_price_error_goods_currency2);
        mTv_Date = findViewById(R.id.tv_report_price_error_select_date);
        mTv_PhotoRegTitle = findViewById(R.id.tv_photo_reg_title);
        mEt_GoodsPrice = findViewById(R.id.et_report_price_error_goods_price);
        mEt_TaxPrice = findViewById(R.id.et_report_price_error_tax_price);
        mIv_GoodsThumbnail = findViewById(R.id.iv_goods_list_thumbnail);
        Button btn_RelationGoods = findViewById(R.id.btn_goods_list_relation_goods);
        mBtn_SelectDate = findViewById(R.id.btn_report_price_error_select_date);
        // Moves the cursor to the end of any existing text in each price field.
        mEt_GoodsPrice.setSelection(mEt_GoodsPrice.length());
        mEt_TaxPrice.setSelection(mEt_TaxPrice.length());
        // Each frame's tag is its slot index, and onClick reads it back to know which slot was
        // tapped.
        for (int i=0; i<fl_Id.length; i++) {
            mFl_Thumbnail[i] = findViewById(fl_Id[i]);
            mFl_Thumbnail[i].setOnClickListener(this);
            mFl_Thumbnail[i].setTag(i);
        }
        for (int i=0; i<iv_Id.length; i++) {
            mIv_Thumbnail[i] = findViewById(iv_Id[i]);
        }
        for (int i=0; i<ll_Del_Id.length; i++) {
            mLl_Thumbnail_Del[i] = findViewById(ll_Del_Id[i]);
            mLl_Thumbnail_Del[i].setOnClickListener(this);
            mLl_Thumbnail_Del[i].setTag(i);
        }
        mTv_PhotoRegTitle.setText(R.string.s6987);
        mTv_PhotoRegTitle.setTypeface(null, Typeface.NORMAL);
        // Capping each price at 8 characters keeps the typed number well inside int range:
        // 99,999,999 is below 2,147,483,647, so Integer.valueOf in onTextChanged cannot overflow.
        mEt_GoodsPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        mEt_TaxPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        mLl_StatisticalInfo.setVisibility(View.GONE);
        mTv_Category.setVisibility(View.GONE);
        mTv_Price.setVisibility(View.GONE);
        btn_RelationGoods.setVisibility(View.GONE);
        mLl_TourFavor.setVisibility(View.GONE);
        // The activity listens to both price fields with one TextWatcher, and nType is what tells
        // onTextChanged which field changed.
        mBtn_SelectDate.setOnClickListener(this);
        mEt_GoodsPrice.addTextChangedListener(this);
        mEt_TaxPrice.addTextChangedListener(this);
        mEt_GoodsPrice.setOnFocusChangeListener(this);
        mEt_TaxPrice.setOnFocusChangeListener(this);
    }
    
    /**
     * Builds the report as multipart form data: each text value becomes a RequestBody, and each
     * image file becomes a part named by its map key and carrying the file's name. The call is
     * enqueued with this activity, so onResponse or onFailure hides the progress bar shown here.
     */
    private void loadData() {
        mView_Progressbar.setVisibility(View.VISIBLE);
        // Req
        Map<String, RequestBody> map = new HashMap<>();
        map.put("region", toRequestBody(config.getCityNo(this)));
        map.put("poi_no", toRequestBody(mShopListItem.getPoi_no()));
        map.put("goods_no", toRequestBody(strGoodsNo));
        map.put("user_no", toRequestBody(config.getLoginInfo(this).getNo()));
        map.put("price", toRequestBody(strGoodsPrice));
        map.put("tax_price", toRequestBody(strTaxPrice));
        map.put("user_date", toRequestBody(strDate));
        map.put("currency", toRequestBody(mShopListItem.getGoods_currency()));
        // Picture files are gathered from the current mArrPicture list, so thumbnails deleted
        // earlier are not sent.
        Map<String, File> imageMap2 = getImageMap2(mArrPicture);
        List<MultipartBody.Part> imgList = new ArrayList<>();
        for (String key: imageMap2.keySet()){
            RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageMap2.get(key));
            imgList.add(MultipartBody.Part.createFormData(key, imageMap2.get(key).getName(), fileRequestBody));
        }
        retrofit.create(APIService.class).setPriceReport(map, imgList).enqueue(this);
    }
    
    /**
     * Fills the goods and shop views when those items exist and copies their ids into the request
     * fields. It then sets both the request date and the visible date to today.
     */
    private void makeInfo() {
        if (mGoodsItem != null) {
            mTv_Name.setText(mGoodsItem.getGoods_name());
            mTv_NameLocal.setText(mGoodsItem.getGoods_name_local());
            if (!TextUtils.isEmpty(mGoodsItem.getThumb_url())) mRequestManager.load(mGoodsItem.getThumb_url()).into(mIv_GoodsThumbnail);
            strGoodsNo = mGoodsItem.getGoods_no();
        }
        if (mShopListItem != null) {
            mTv_ShopName.setText(mShopListItem.getPoi_name());
            mTv_ShopNameLocal.setText(mShopListItem.getLocal_poi_name());
            mTv_GoodsPrice.setText(mShopListItem.getGoods_price());
            mTv_TaxPrice.setText(mShopListItem.getTax_curprice());
            mTv_GoodsCurrency.setText(mShopListItem.getGoods_currency());
            mTv_GoodsCurrency2.setText(mShopListItem.getGoods_currency());
            strPoiNo = mShopListItem.getPoi_no();
        }
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        // The "MM" and "dd" patterns always give two digits, so strDate always has eight digits in
        // year, month, day order, which is what the server receives when no date is picked.
        SimpleDateFormat CurYearFormat = new SimpleDateFormat("yyyy", Locale.KOREA);
        SimpleDateFormat CurMonthFormat = new SimpleDateFormat("MM", Locale.KOREA);
        SimpleDateFormat CurDayFormat = new SimpleDateFormat("dd", Locale.KOREA);
        strStartYear = CurYearFormat.format(date);
        strStartMonth = CurMonthFormat.format(date);
        strStartDay = CurDayFormat.format(date);
        strDate = strStartYear + strStartMonth + strStartDay;
        // The visible date puts each number before its localized unit suffix, while strDate keeps
        // the bare digits.
        String vCalDate = strStartYear + getString(R.string.s302) + " "
                + strStartMonth + getString(R.string.s1811) + " "
                + strStartDay + getString(R.string.s1743);
        mTv_Date.setText(vCalDate);
    }
    
    /**
     * Removes the picture at nDeleteIndex, resets all three slots to empty, then redraws the
     * remaining pictures from slot 0 so they shift left. For example, with pictures in slots 0, 1
     * and 2, deleting slot 1 redraws the former slot 0 and slot 2 pictures into slots 0 and 1 and
     * leaves slot 2 empty.
     */
    private void deleteThumbnail() {
        mFl_Thumbnail[nDeleteIndex].setClickable(true);
        mIv_Thumbnail[nDeleteIndex].setImageResource(R.drawable.photo_empty);
        mIv_Thumbnail[nDeleteIndex].setClickable(false);
        mLl_Thumbnail_Del[nDeleteIndex].setVisibility(View.GONE);
        // List removal happens before the redraw loop so later pictures move down one index and
        // match their new slots.
        mArrPicture.remove(nDeleteIndex);
        for (int i=0; i<fl_Id.length; i++) {
            mFl_Thumbnail[i].setClickable(true);
            mIv_Thumbnail[i].setImageResource(R.drawable.photo_empty);
            mIv_Thumbnail[i].setClickable(false);
            mLl_Thumbnail_Del[i].setVisibility(View.GONE);
        }
        for (int i=0;i<mArrPicture.size();i++) {
            new CustomPhotoUpdateTask(mFl_Thumbnail, mLl_Thumbnail_Del, mIv_Thumbnail, i).execute(mArrPicture.get(i).getFilePath());
        }
    }
    
    /**
     * Hands the current picture list to the gallery with ACT_TYPE 2; request code 5 is the case
     * onActivityResult handles.
     */
    private void goMultiSelectPhotoGallery() {
        Intent intent = new Intent(this, MultiSelectPhotoGalley.class);
        intent.putExtra("ACT_TYPE", 2);
        intent.putExtra("PICTURE", mArrPicture);
        startActivityForResult(intent, 5);
    }
    
    @Override
    protected void onCompleteClick() { // onCompleteClick
        super.onCompleteClick();
        // Submission needs at least one price string. onTextChanged sets both together for any
        // input above zero, so both are empty only when no positive amount is in place.
        if (TextUtils.isEmpty(strGoodsPrice) && TextUtils.isEmpty(strTaxPrice)) {
            ToastHelper.showToast(this, getString(R.string.s7260));
        } else {
            loadData();
        }
    }
    
    @Override
    protected void onCancelClick() { // onCancelClick
        super.onCancelClick();
        finish();
    }
    
    @Override
    public void onClick(View v) { // onClick
        // The date button opens the picker seeded with today's parts. A thumbnail frame opens the
        // gallery, after a camera permission check on Marshmallow and above. A delete button asks
        // for confirmation first.
        switch (v.getId()) {
            case R.id.btn_report_price_error_select_date:
                DatePickerFragment newFragment = new DatePickerFragment();
                newFragment.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Dialog);
                Bundle args = new Bundle();
                args.putString("YEAR", strStartYear);
                args.putString("MONTH", strStartMonth);
                args.putString("DAY", strStartDay);
                newFragment.setArguments(args);
                newFragment.show(getSupportFragmentManager(), "datePicker");
                break;
            case R.id.fl_photo_reg_upload_Thumbnail_1:
            case R.id.fl_photo_reg_upload_Thumbnail_2:
            case R.id.fl_photo_reg_upload_Thumbnail_3:
                nSelectedPhoto = (int) v.getTag();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // When permission is not yet granted, the check asks for it with request code
                    // 1, and the gallery then opens from onRequestPermissionsResult instead.
                    if (PermissionUtil.checkAndRequestPermission(this, 1,
                            iConfig.CAMERA_PERMISSIONS)) goMultiSelectPhotoGallery(); //permited 여부
                } else {
                    goMultiSelectPhotoGallery();
                }
                break;
            case R.id.ll_photo_reg_upload_Thumbnail_1_del:
            case R.id.ll_photo_reg_upload_Thumbnail_2_del:
            case R.id.ll_photo_reg_upload_Thumbnail_3_del:
                // The tag was stored as an Integer in initView; it is read back through its text
                // form.
                nDeleteIndex = Integer.parseInt(v.getTag().toString());
                // The slot is made unclickable while the confirm dialog is shown; deleteThumbnail
                // makes every slot clickable again.
                mFl_Thumbnail[nDeleteIndex].setClickable(false);
                CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s1653), getString(R.string.s6761)).show(getSupportFragmentManager(), "text");
                break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { // onActivityResult
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5:
                // 0: camera capture, 1: pictures picked from the gallery
                switch (data == null ? -1 : data.getIntExtra("SELECT", -1)) {
                    case 0:
                        String strCameraCrop = data.getStringExtra("CAMERA_CROP");
                        if (!TextUtils.isEmpty(strCameraCrop)) {
                            File f = new File(strCameraCrop);
                            String strFileName = f.getName();
                            // A camera shot is appended as one new picture and drawn into the next
                            // slot, index size - 1.
                            mArrPicture.add(new CustomPictureItem(strFileName, strCameraCrop, f));
                            mArrPicture.get(mArrPicture.size() - 1).setFile(new File(mArrPicture.get(mArrPicture.size() - 1).getFilePath()));
                            new CustomPhotoUpdateTask(mFl_Thumbnail, mLl_Thumbnail_Del, mIv_Thumbnail, mArrPicture.size() - 1).execute(f.getPath());
                        }
                        break;
                    case 1:
                        ArrayList<CustomPictureItem> galleryFiles = data.getParcelableArrayListExtra("PICTURE");
                        // Gallery picks are appended to the existing list, and then every picture
                        // is redrawn by its index so slots match list order.
                        mArrPicture.addAll(galleryFiles);
                        for (int i=0; i<mArrPicture.size(); i++) {
                            mArrPicture.get(i).setFile(new File(mArrPicture.get(i).getFilePath()));
                            if (!TextUtils.isEmpty(mArrPicture.get(i).getFilePath()))  new CustomPhotoUpdateTask(mFl_Thumbnail, mLl_Thumbnail_Del, mIv_Thumbnail, i).execute(mArrPicture.get(i).getFilePath());
                        }
                        break;
                }
                break;
        }
    }
    
    @Override
    public void onDate(int year, int month, int day) {  // onDate 프래그먼트 날짜 선택시
        String vYear = String.valueOf(year);
        String vMonth = String.valueOf(month);
        String vDay = String.valueOf(day);
        String vCalDate = vYear + getString(R.string.s302) + " "
                + cal.getConvertMonth(vMonth) + getString(R.string.s1811) + " "
                + cal.getConvertDay(vDay) + getString(R.string.s1743);
        strDate = vYear + cal.getConvertMonth(vMonth) + cal.getConvertDay(vDay);
        mTv_Date.setText(vCalDate);
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {} // beforeTextChanged
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { // onTextChanged
        // An emptied field clears both price strings and the other field's hint. The listener is
        // detached around setText("") so that this call does not re-enter onTextChanged.
        if (s.length() == 0) {
            strGoodsPrice = "";
            strTaxPrice = "";
            switch (nType) {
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
        } else if (s.length() > 0) {
            // Parses the typed text as a whole number; the 8-character filter from initView keeps
            // it within int range.
            input = Integer.valueOf(s.toString());
            // A value of zero changes nothing, so the strings keep whatever they last held.
            if (input > 0) {
                // The typed amount goes through MoneyHelper.getKor and then calculatorPrice with
                // nType, and the result is rounded to a whole number. For example, typing 1000 in
                // the goods field (nType 0) stores "1000" as strGoodsPrice and the computed value
                // as strTaxPrice, which is also shown as the tax field's hint.
                String kor = MoneyHelper.getKor(String.valueOf(input));
                String price = String.valueOf(Math.round(MoneyHelper.calculatorPrice(ReportPriceError.this, kor, nType)));
                switch (nType) {
                    case 0:
                        mEt_TaxPrice.setHint(price);
                        strGoodsPrice = String.valueOf(input);
                        strTaxPrice = price;
                        break;
                    case 1:
                        mEt_GoodsPrice.setHint(price);
                        strGoodsPrice = price;
                        strTaxPrice = String.valueOf(input);
                        break;
                }
            }
        }
    }
    
    @Override
    public void afterTextChanged(Editable s) {} // afterTextChanged
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) { // onFocusChange
        // hasFocus is not checked, so the case runs when a field gains focus and when it loses it.
        // Each case clears the other field, so only one typed price exists at a time, and the
        // cleared text runs onTextChanged's empty branch, which resets both price strings.
        switch (v.getId()) {
            case R.id.et_report_price_error_goods_price:
                nType = 0;
                mEt_TaxPrice.setHint("");
                mEt_TaxPrice.setText("");
                break;
            case R.id.et_report_price_error_tax_price:
                nType = 1;
                mEt_GoodsPrice.setHint("");
                mEt_GoodsPrice.setText("");
                break;
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (PermissionUtil.verifyPermission(grantResults)) {
                    goMultiSelectPhotoGallery();
                } else {
                    CDialog.newInstance(CDialog.Flag.FLAG_TEXT5, "", getString(R.string.s7088)).show(getSupportFragmentManager(), "PERMISSION");
                }
                break;
        }
    }
    
    @Override
    public void onDialogClick(DialogFragment dialogFragment) {
        // FLAG_TEXT2 is the delete confirmation, and only the answer "1" removes the picture.
        // FLAG_TEXT5 is the permission notice, and answer 1 opens this app's system settings page.
        CDialogReturnItem result = ((CDialog)dialogFragment).getReturn();
        switch(result.getFlag()) {
            case FLAG_TEXT2:
                switch (result.getNo()) {
                    case "1":
                        deleteThumbnail();
                        break;
                }
                break;
            case FLAG_TEXT5:
                if (Integer.valueOf(result.getNo()) == 1) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.parse("package:" + getPackageName());
                    intent.setData(uri);
                    startActivity(intent);
                }
                break;
        }
    }
    
    @Override
    public void onResponse(@NonNull Call<CodeItem> call, @NonNull Response<CodeItem> response) {
        mView_Progressbar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            CodeItem codeItem = response.body();
            if (codeItem != null) {
                if (codeItem.getCode().equals("200")) {
                    ToastHelper.showToast(this, "가격오류 신고가 등록되었습니다.");
                    finish();
                }
            }
        }
    }
    
    @Override
    public void onFailure(@NonNull Call<CodeItem> call, @NonNull Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
    }
}
