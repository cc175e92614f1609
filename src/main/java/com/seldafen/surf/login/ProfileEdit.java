/*
 * Shows the signed-in member's stored profile and lets them edit it before sending it to the
 * server. setData fills the views from the saved login record. Taps open CDialog editors or
 * pickers, and their results come back through onDialogClick. nType records which text field an
 * edit dialog belongs to, while strGender, strCountry_no and strCountry_name hold the values that
 * loadProfileUpdate sends and then writes back into the saved login record. A photo comes from the
 * gallery activity or the crop intent, arrives in onActivityResult, and setPhotoUpload sends it as
 * a multipart request.
 */
package com.seldafen.surf.login;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.CustomPhotoGalley;
import com.seldafen.surf.Main.activity.Launcher;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.adapter.item.CountryListResponse;
import com.seldafen.surf.adapter.item.LoginItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.config.iConfig;
import com.seldafen.surf.buy.adapter.item.PictureItem;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.PermissionUtil;
import com.seldafen.surf.util.helper.KeyboardHelper;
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

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as both the click listener and the CDialog listener, so every row tap and every dialog
 * result passes through onClick and onDialogClick in this one activity.
 */
public class ProfileEdit extends BaseActivity implements View.OnClickListener, CDialog.CDialogListener{
    private RequestManager mRequestManager;
    private LoginItem mLoginItem;
    private Toolbar mToolbar;
    private View mView_Progressbar;
    private ImageView mIv_Profile;
    private ImageView mIv_Bg;

    private LinearLayout mLl_Id;            //아이디
    private LinearLayout mLl_Password;      //비밀번호
    private LinearLayout mLl_Email;         //이메일
    private TextView mTv_Id;                //아디디
    private TextView mTv_Password;          //비밀번호
    private TextView mTv_Name;              //닉네임
    private TextView mTv_Sex;               //성별
    private TextView mTv_Email;             //이메일
    private TextView mTv_Country;           //국가
    private TextView mTv_Birthday;          //생년월일
    private CheckBox mCb_Email;

    /**
     * Holds exactly one PictureItem, built in setData. Index 0 receives the chosen image file in
     * onActivityResult, and setPhotoUpload reads it from there.
     */
    private ArrayList<PictureItem> arrImageFile;
    private ArrayList<CommItem> mArrCountry;
    /**
     * Filled by loadCountry with only the entries whose code is one of the six listed codes.
     * addCountry takes their names from here when it puts them back at the top of the country
     * list.
     */
    private ArrayList<CommItem> mArrCountry2;
    /**
     * Birth-year choices built once by loadBirthday and shown by the birthday row.
     */
    private ArrayList<CommItem> mArrBirthday;

    private ArrayList<LoginItem> mArrLogin;

    /**
     * Codes as they appear in LoginItem.getSex and as sent in the "sex" field.
     */
    private final String GENDER_MALE = "1";
    private final String GENDER_FEMALE = "2";

    /**
     * Stays empty until setData reads a known gender or the gender dialog returns.
     * loadProfileUpdate sends it unchanged, so an empty value is sent as empty.
     */
    private String strGender = "";
    private String strCountry_no = "";
    private String strCountry_name = "";
    /**
     * Set in onClick just before a dialog opens (0 id, 1 password, 2 email, 3 nickname) and read
     * in onDialogClick to pick which view a FLAG_EDIT_TEXT result fills.
     */
    private int nType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On Lollipop and later the status bar is made translucent and tinted with the color
        // resource. Older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
        setContentView(R.layout.activity_profile_edit);
        initView();
    }

    /**
     * Finds every view and registers this activity for clicks.
     */
    private void initView() {
        mRequestManager = Glide.with(this);
        mToolbar = findViewById(R.id.toolbar);
        mView_Progressbar = findViewById(R.id.progressbar_id);
        mLl_Id = findViewById(R.id.ll_profile_edit_id);
        mLl_Password = findViewById(R.id.ll_profile_edit_pw);
        mLl_Email = findViewById(R.id.ll_profile_edit_email);
        mTv_Id = findViewById(R.id.tv_profile_edit_id);
        mTv_Password = findViewById(R.id.tv_profile_edit_pw);
        mTv_Email = findViewById(R.id.tv_profile_edit_email);
        mTv_Name = findViewById(R.id.tv_profile_edit_name);
        mTv_Sex = findViewById(R.id.tv_profile_edit_sex);
        mTv_Country = findViewById(R.id.tv_profile_edit_country);
        mTv_Birthday = findViewById(R.id.tv_profile_edit_birthday);
        mIv_Profile = findViewById(R.id.iv_profile_edit_thumbnail);
        mIv_Bg = findViewById(R.id.iv_profile_edit_bg);
        mCb_Email = findViewById(R.id.cb_profile_edit_email_check);

        findViewById(R.id.ll_profile_edit_name).setOnClickListener(this);
        findViewById(R.id.ll_profile_edit_sex).setOnClickListener(this);
        findViewById(R.id.ll_profile_edit_country).setOnClickListener(this);
        findViewById(R.id.ll_profile_edit_birthday).setOnClickListener(this);
        findViewById(R.id.btn_profile_edit_confirm).setOnClickListener(this);
        findViewById(R.id.btn_my_page_member_leave).setOnClickListener(this);
        findViewById(R.id.iv_profile_edit_add_thumbnail).setOnClickListener(this);
        findViewById(R.id.iv_profile_edit_back).setOnClickListener(this);
        // setData writes into the views found above, so it must run after them. loadBirthday fills
        // mArrBirthday before the birthday row can be tapped.
        setData();
        loadBirthday();
        mLl_Id.setOnClickListener(this);
        mLl_Password.setOnClickListener(this);
        mTv_Password.setOnClickListener(this);
        mLl_Email.setOnClickListener(this);
        mCb_Email.setOnClickListener(this);
    }

    private void setData() {
        arrImageFile = new ArrayList<>();
        // Runs once, giving a single placeholder that is marked empty and not from the server,
        // with blank number and path.
        for(int i = 0 ; i < 1 ; i++) {
            PictureItem item = new PictureItem();
            boolean is_emptyThumb = true;
            item.setIs_empty(is_emptyThumb);

            boolean is_serverThumb = false;
            item.setIs_server(is_serverThumb);
            item.setThumbnail_no("");
            item.setThumbnail_path("");
            arrImageFile.add(item);
        }

        // The rest of this method calls methods on the result directly, so a stored login record
        // must exist when this activity opens.
        mLoginItem = config.getLoginInfo(this);

        //SNS로 회원가입시에는 아이디 비밀번호를 사용하지 않는다
        if(!TextUtils.isEmpty(mLoginItem.getSns_id())) {
            // For SNS accounts the id and password rows are hidden and the email row is shown
            // instead.
            mLl_Id.setVisibility(View.GONE);
            mLl_Password.setVisibility(View.GONE);
            mLl_Email.setVisibility(View.VISIBLE);
        }
        // The stored email fills both the id row and the email row, and user_id fills the nickname
        // row.
        mTv_Id.setText(mLoginItem.getUser_email());
        mTv_Email.setText(mLoginItem.getUser_email());
        mTv_Name.setText(mLoginItem.getUser_id());
        mTv_Birthday.setText(mLoginItem.getBirthday());
        // Any value other than "1" or "2" blanks the gender text and leaves strGender at its empty
        // start value.
        switch (mLoginItem.getSex()) {
            case GENDER_MALE:
                mTv_Sex.setText(getString(R.string.s3618));
                strGender = GENDER_MALE;
                break;
            case GENDER_FEMALE:
                mTv_Sex.setText(getString(R.string.s3619));
                strGender = GENDER_FEMALE;
                break;
            default:
                mTv_Sex.setText("");
                break;
        }
        strCountry_no = mLoginItem.getCountry_no();
        strCountry_name = mLoginItem.getCountry_name();
        mTv_Country.setText(strCountry_name);

        // With no photo URL, sex "1" gets the circle-cropped man image, "2" gets the uncropped
        // girl image, and any other value loads nothing. The toolbar is then given a
        // semi-transparent black background.
        if(TextUtils.isEmpty(mLoginItem.getPhoto_url())) {
            if (mLoginItem.getSex().equals("1")) {
                mRequestManager.load(R.drawable.no_img_man).transform(new CropCircleTransformation()).into(mIv_Profile);
            } else if (mLoginItem.getSex().equals("2")) {
                mRequestManager.load(R.drawable.no_img_girl).into(mIv_Profile);
            }
            mToolbar.setBackgroundColor(Color.parseColor("#60000000"));
        }else {
            // With a photo, the background image comes from the stored city info, but only if it
            // exists and has a non-empty image URL.
            if(config.getCityInfo(this) != null) {
                if(!TextUtils.isEmpty(config.getCityInfo(this).getImg_url()))
                    mRequestManager.load(config.getCityInfo(this).getImg_url()).into(mIv_Bg);
            }
            mRequestManager.load(mLoginItem.getPhoto_url()).transform(new CropCircleTransformation()).into(mIv_Profile);
        }
    }

    //프로필 사진 등록 및 수정
    public void setPhotoUpload() {
        // The language and member number go as text parts beside the file.
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("lang", toRequestBody(new AppController().getLangCode(this)));
        map.put("member_no", toRequestBody(mLoginItem.getNo()));

        HashMap<String, File> params = new HashMap<>();
        // Assumes onActivityResult has already put a file at index 0. If none has been set yet,
        // getPath throws, and the request-5 path of onActivityResult catches that exception.
        params.put("upfile[]", new File(arrImageFile.get(0).getFile().getPath()));

        List<MultipartBody.Part> parts = new ArrayList<>();
        // The map has one key, so this builds a single part named "upfile[]" that carries the
        // file's own name.
        for(String key : params.keySet()) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), params.get(key));
            MultipartBody.Part multipartBody = MultipartBody.Part.createFormData(key, params.get(key).getName(), requestBody);
            parts.add(multipartBody);
        }

        // On code "200" the new photo is shown and both the in-memory and stored login records get
        // the new URLs. The success toast appears whenever a body arrives, whatever its code.
        apiService2.surfProfilePhoto(map, parts).enqueue(new Callback<CodeItem>() {
            @Override
            public void onResponse(@NonNull Call<CodeItem> call, @NonNull Response<CodeItem> response) {
                if(response.isSuccessful()) {
                    CodeItem item = response.body();
                    if(item != null) {
                        if(item.getCode().equals("200")) {
                            // Removes any background resource from the profile image view before
                            // the new photo is loaded.
                            mIv_Profile.setBackgroundResource(0);
                            if(!TextUtils.isEmpty(item.getPhoto_url())) {
                                Glide.with(ProfileEdit.this)
                                        .load(item.getPhoto_url())
                                        .transform(new CropCircleTransformation()).into(mIv_Profile);
                            }
                            mLoginItem.setThumb_url(item.getThumb_url());
                            mLoginItem.setPhoto_url(item.getPhoto_url());
                            // Re-reads the stored record and changes only its two URL fields, so
                            // other stored fields are kept as they were.
                            ArrayList<LoginItem> arrLogin = new ArrayList<>();
                            arrLogin.add(config.getLoginInfo(ProfileEdit.this));
                            arrLogin.get(0).setThumb_url(item.getThumb_url());
                            arrLogin.get(0).setPhoto_url(item.getPhoto_url());
                            config.setLoginInfo(ProfileEdit.this, arrLogin);
                        }
                        ToastHelper.showToast(ProfileEdit.this, getString(R.string.s322));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<CodeItem> call, @NonNull Throwable t) {
                // A failed upload is only logged and shows nothing to the user.
                t.printStackTrace();
            }
        });
    }

    /**
     * 국가 정보 API
     * 서핑상품 국가 리스트
     */
    private void loadCountry() {
        // The progress view stays up until the request either responds or fails.
        mView_Progressbar.setVisibility(View.VISIBLE);
        apiService2.countryList(new AppController().getLangCode(this)).enqueue(new Callback<CountryListResponse>() {
            @Override
            public void onResponse(@NonNull Call<CountryListResponse> call, @NonNull Response<CountryListResponse> response) {
                mView_Progressbar.setVisibility(View.GONE);
                // Both lists are rebuilt on every tap. An unsuccessful response or an empty body
                // leaves them empty and opens no dialog.
                mArrCountry = new ArrayList<>();
                mArrCountry2 = new ArrayList<>();
                if(response.isSuccessful()) {
                    CountryListResponse item = response.body();
                    if(item != null) {
                        mArrCountry = item.getList();
                        // Copies the code and name of each of the six listed codes, in the
                        // server's order.
                        for(int i = 0 ; i < mArrCountry.size() ; i++) {
                            switch (mArrCountry.get(i).getCode()) {
                                case "52111":
                                case "52112":
                                case "53397":
                                case "53414":
                                case "53426":
                                case "53569":
                                    mArrCountry2.add(new CommItem(mArrCountry.get(i).getCode(), mArrCountry.get(i).getName()));
                                    break;
                            }
                        }
                        // Passes mArrCountry itself, so initCountryList reorders that same list in
                        // place.
                        initCountryList(mArrCountry);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<CountryListResponse> call, @NonNull Throwable t) {
                mView_Progressbar.setVisibility(View.GONE);
                t.printStackTrace();
            }
        });
    }

    /**
     * 비밀번호 업데이트 API
     * @param currPass 현재 비밀번호
     * @param newPass 신규 비빌번호
     */
    private void loadDataChangePw(String currPass, String newPass) {
        // Sends the current and new password with flag "surf". Only a "200" code shows the
        // server's message; other codes give no feedback.
        mView_Progressbar.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        map.put("lang", new AppController().getLangCode(this));
        map.put("member_no", mLoginItem.getNo());
        map.put("current_pswd", currPass);
        map.put("new_pswd", newPass);
        map.put("flag", "surf");
        apiService2.changePw(map).enqueue(new Callback<CodeItem>() {
            @Override
            public void onResponse(@NonNull Call<CodeItem> call, @NonNull Response<CodeItem> response) {
                mView_Progressbar.setVisibility(View.GONE);
                if(response.isSuccessful()) {
                    CodeItem item = response.body();
                    if(item != null) {
                        if(item.getCode().equals("200")) {
                            ToastHelper.showToast(ProfileEdit.this, item.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<CodeItem> call, @NonNull Throwable t) {
                mView_Progressbar.setVisibility(View.GONE);
                t.printStackTrace();
            }
        });
    }

    /**
     * 개인정보 업데이트 API
     */
    private void loadProfileUpdate() {
        mView_Progressbar.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        map.put("user_no", mLoginItem.getNo());
        map.put("lang", new AppController().getLangCode(this));
        // The email is sent only when the checkbox is ticked and the account has an SNS id.
        // Otherwise the field is left out of the request.
        if(mCb_Email.isChecked()) {
            if(!TextUtils.isEmpty(mLoginItem.getSns_id())) {
                map.put("user_email", mTv_Email.getText().toString());
            }
        }
        // The other fields come from the view texts and the fields set by the dialogs, so whatever
        // is on screen is what gets saved.
        map.put("user_id", mTv_Name.getText().toString());
        map.put("birthday", mTv_Birthday.getText().toString());
        map.put("sex", strGender);
        map.put("country_no", strCountry_no);
        apiService2.surfUserUpdate(map).enqueue(new Callback<CodeItem>() {
            @Override
            public void onResponse(@NonNull Call<CodeItem> call, @NonNull Response<CodeItem> response) {
                mView_Progressbar.setVisibility(View.GONE);
                if(response.isSuccessful()) {
                    CodeItem item = response.body();
                    if(item != null) {
                        // On "200" a fresh LoginItem is built and stored as a one-element list,
                        // replacing the saved login record.
                        if (item.getCode().equals("200")) {
                            ToastHelper.showToast(ProfileEdit.this, item.getMessage());
                            mArrLogin = new ArrayList<>();
                            String userEmail = "";
                            // Accounts without an SNS id keep the email already stored, while SNS
                            // accounts save what the email field shows.
                            if(TextUtils.isEmpty(config.getLoginInfo(ProfileEdit.this).getSns_id())) {
                                userEmail = mLoginItem.getUser_email();
                            }else {
                                userEmail = mTv_Email.getText().toString();
                            }

                            // The arguments are positional, so their order must match LoginItem's
                            // constructor. The empty strings clear those positions in the saved
                            // record.
                            LoginItem loginItem = new LoginItem(
                                    mLoginItem.getNo(),
                                    userEmail,
                                    mTv_Name.getText().toString(),
                                    strGender,
                                    mTv_Birthday.getText().toString(),
                                    mLoginItem.getThumb_url(),
                                    mLoginItem.getThumb_url(),
                                    strCountry_no,
                                    strCountry_name,
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    mLoginItem.getSns_id(),
                                    mLoginItem.getSns_site(),
                                    "");
                            mArrLogin.add(loginItem);
                            config.setLoginInfo(ProfileEdit.this, mArrLogin);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<CodeItem> call, @NonNull Throwable t) {
                mView_Progressbar.setVisibility(View.GONE);
                t.printStackTrace();
            }
        });
    }

    //생년월일
    private void loadBirthday() {
        // If the current year is Y, the list runs from Y down to Y minus 110, giving 111 entries
        // with the newest first. Code and name are both the year text.
        mArrBirthday = new ArrayList<>();
        long mNow = System.currentTimeMillis();
        Date mReDate = new Date(mNow);
        // The year is read from the device clock using a fixed Korean locale, which gives plain
        // digits for Integer.valueOf.
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy", Locale.KOREA);
        String strNow = mFormat.format(mReDate);
        int nStart = Integer.valueOf(strNow) - 110;
        for(int i = Integer.valueOf(strNow) ; i >= nStart ; i--) {
            CommItem item = new CommItem(String.valueOf(i), String.valueOf(i));
            mArrBirthday.add(item);
        }
    }

    private void initCountryList(ArrayList<CommItem> arr) {
        // Removes every entry with one of the six codes. The i-- makes up for the shift after each
        // removal: if indices 3 and 4 both match, removing 3 moves the next entry into 3, and
        // after i-- and the loop's i++ index 3 is checked again.
        for(int i = 0 ; i < arr.size() ; i++) {
            switch (arr.get(i).getCode()) {
                case "52111":
                case "52112":
                case "53397":
                case "53414":
                case "53426":
                case "53569":
                    arr.remove(i);
                    i--;
                    break;
            }
        }
        // Puts the saved entries back at the front in a fixed order. pos only advances when a code
        // is found, so if 52112 is missing, 52111 takes index 1 and no gap is left.
        int pos = 0;
        pos = addCountry(arr, pos, "53397");
        pos = addCountry(arr, pos, "52112");
        pos = addCountry(arr, pos, "52111");
        pos = addCountry(arr, pos, "53426");
        pos = addCountry(arr, pos, "53569");
        addCountry(arr, pos, "53414");
        // The "COUNTRY_LIST" tag is what onDialogClick uses to tell this list's result from the
        // birthday list's.
        CDialog.newInstance(CDialog.Flag.FLAG_LIST, getString(R.string.s23), arr).show(getSupportFragmentManager(), "COUNTRY_LIST");
    }

    /**
     * Inserts a new entry for the first mArrCountry2 match at index and returns index + 1. With no
     * match it returns index unchanged and the list is left as it was.
     */
    private int addCountry(ArrayList<CommItem> arr, int index, String code) {
        for (CommItem country : mArrCountry2) {
            if (country.getNo().equals(code)) {
                arr.add(index, new CommItem("", code, country.getName()));
                return index + 1;
            }
        }
        return index;
    }

    /**
     * The result comes back as FLAG_EDIT_TEXT, and nType decides which field it fills.
     */
    private void setCustomDialog(String title, String textLabel) {
        CDialog.newInstance(CDialog.Flag.FLAG_EDIT_TEXT, title, textLabel, 0).show(getSupportFragmentManager(), "PROFILE");
    }

    /**
     * The result comes back as FLAG_EDIT_TEXT2, which onDialogClick turns into a password-change
     * request.
     */
    private void setPasswordDialog(String title, String textLabel) {
        CDialog dialog = CDialog.newInstance(CDialog.Flag.FLAG_EDIT_TEXT2, title, textLabel, 0);
        if(!dialog.isVisible()) {
            dialog.show(getSupportFragmentManager(), "PASSWORD");
        }
    }

    /**
     * no is the preselected option: 0 when the current gender is male, otherwise 1.
     */
    private void setSexDialog(String title, int no) {
        CDialog.newInstance(CDialog.Flag.FLAG_RADIOBUTTON2, title, "", no).show(getSupportFragmentManager(), "SEX");
    }

    /**
     * Returns the file last set by getTempFile. This is what the request-4 crop result uploads.
     */
    public File getImageFile() {
        return mImageFile;
    }

    private Uri getTempUri() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return getPhotoUri(getTempFile());
        else
            return Uri.fromFile(getTempFile());
    }

    /**
     * Uses the fixed name "tempPt.dat" in the external storage root. createNewFile returns false
     * without throwing when the file already exists, so that file is reused. It also stores the
     * file for getImageFile. It returns null when storage isn't mounted or creation throws.
     */
    protected File getTempFile() {
        if(isSDCARDMounted()){
            File f = new File(Environment.getExternalStorageDirectory(), "tempPt.dat");
            try {
                f.createNewFile();
                mImageFile = f;
                return f;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }else{
            return null;
        }
    }

    private void cropImage(Uri uri) {
        // Asks a crop activity for a 600 by 600 JPEG written to the temp URI instead of returned
        // in the intent. Its result arrives in onActivityResult under request code 4.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 600);
        intent.putExtra("aspectY", 600);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri());

        // grant permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The ClipData carries the URI so that the read and write grant flags cover it for the
            // receiving app. Each getTempUri call returns the same file path.
            intent.setClipData(ClipData.newRawUri("", getTempUri()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        startActivityForResult(intent, 4);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_profile_edit_pw:   //비밀번호
            case R.id.tv_profile_edit_pw:
                nType = 1;
                // The password dialog's label is the id text when the password field has text,
                // otherwise a placeholder string.
                setPasswordDialog(getString(R.string.s3565), !TextUtils.isEmpty(mTv_Password.getText().toString()) ? mTv_Id.getText().toString() : getString(R.string.s77));
                break;
            case R.id.ll_profile_edit_id:   //아이디
                // Tapping the id row only records the type and opens no dialog.
                nType = 0;
                break;
            case R.id.ll_profile_edit_name: //닉네임
                nType = 3;
                setCustomDialog(getString(R.string.s68), !TextUtils.isEmpty(mTv_Name.getText().toString()) ? mTv_Name.getText().toString() : getString(R.string.s78));
                break;
            case R.id.ll_profile_edit_email:  //이메일
                nType = 2;
                setCustomDialog(getString(R.string.s382), !TextUtils.isEmpty(mTv_Email.getText().toString()) ? mTv_Email.getText().toString() : getString(R.string.s4770));
                break;
            case R.id.ll_profile_edit_sex:  //성별
                setSexDialog(getString(R.string.s410), strGender.equals(GENDER_MALE) ? 0 : 1);
                break;
            case R.id.ll_profile_edit_country:  //국가
                loadCountry();
                break;
            case R.id.ll_profile_edit_birthday: //생년월일
                // Hides the keyboard before the untitled birth-year list is shown.
                KeyboardHelper.hideKeyboard(this, v);
                CDialog dialog = CDialog.newInstance(CDialog.Flag.FLAG_LIST, "", mArrBirthday);
                dialog.show(getSupportFragmentManager(), "BIRTHDAY_LIST");
                break;
            case R.id.btn_profile_edit_confirm: //저장하기
                // Saving is refused while the email field is empty, so loadProfileUpdate is never
                // called without an email on screen.
                if(TextUtils.isEmpty(mTv_Email.getText().toString())) {
                    ToastHelper.showToast(ProfileEdit.this, "이메일 등록은 필수입니다");
                    return;
                }
                loadProfileUpdate();
                break;
            case R.id.btn_my_page_member_leave: //회원탈퇴
                intent = new Intent(this, MemberLeave.class);
                startActivity(intent);
                break;
            case R.id.iv_profile_edit_add_thumbnail:
                //프로필 사진 갤러리로 이동
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Opens the gallery with request code 5 only if the permission is already
                    // granted. Otherwise onRequestPermissionsResult, under request code 1,
                    // continues once the user answers.
                    if (PermissionUtil.checkAndRequestPermission(this, 1, iConfig.CAMERA_PERMISSIONS)) {
                        intent = new Intent(this, CustomPhotoGalley.class);
                        intent.putExtra("ACT_TYPE","goods_register");
                        startActivityForResult(intent, 5);// 회원 프로필 사진 등록
                    }
                } else {
                    intent = new Intent(this, CustomPhotoGalley.class);
                    intent.putExtra("ACT_TYPE","goods_register");
                    startActivityForResult(intent, 5);// 회원 프로필 사진 등록
                }
                break;
            case R.id.iv_profile_edit_back:
                // Returns to the Launcher with CLEAR_TOP and closes this screen. onBackPressed
                // does the same.
                intent = new Intent(this, Launcher.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                this.finish();
                break;
        }
    }

    @Override
    public void onDialogClick(DialogFragment dialog) {
        // Every dialog this activity shows is a CDialog, so the cast holds for each result that
        // reaches here.
        CDialog cDialog = (CDialog) dialog;
        CDialogReturnItem item = cDialog.getReturn();
        switch (item.getFlag()) {
            case FLAG_EDIT_TEXT:
                switch (nType) {
                    case 1: //비밀번호
                        mTv_Password.setText(item.getName());
                        break;
                    case 2: //이메일
                        // A new email that differs from the stored one ticks the checkbox, so
                        // loadProfileUpdate includes it in the save.
                        if(!mLoginItem.getUser_email().equals(item.getName())) {
                            mCb_Email.setChecked(true);
                        }
                        mTv_Email.setText(item.getName());
                        break;
                    case 3: //닉네임
                        mTv_Name.setText(item.getName());
                        break;
                }
                break;
            case FLAG_EDIT_TEXT2:
                // getNo holds the current password and getName the new one. The field is updated
                // right away, without waiting for the server's answer.
                loadDataChangePw(item.getNo(), item.getName());
                mTv_Password.setText(item.getName());
                break;
            case FLAG_LIST:
                // Both the birthday and country pickers return FLAG_LIST, so the tag decides which
                // field the choice fills.
                if(dialog.getTag() != null) {
                    switch (dialog.getTag()) {
                        case "BIRTHDAY_LIST":
                            mTv_Birthday.setText(item.getName());
                            break;
                        case "COUNTRY_LIST":
                            strCountry_no = item.getNo();
                            strCountry_name = item.getName();
                            mTv_Country.setText(strCountry_name);
                            break;
                    }
                }
                break;
            case FLAG_RADIOBUTTON2: //성별
                // Option "1" means male. Any other option means female.
                strGender = item.getNo().equals("1") ? GENDER_MALE : GENDER_FEMALE;
                mTv_Sex.setText(item.getName());
                break;
            case FLAG_TEXT5:    //권한
                // Comes from the permission-denied dialog. Option "1" opens this app's system
                // settings page so the user can grant the permission there.
                if(Integer.valueOf(item.getNo()) == 1) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.parse("package:" + getPackageName());
                    intent.setData(uri);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5) {
            try {
                // SELECT is 0 for a camera shot, which is sent to cropImage and comes back later
                // under code 4, or 1 for an album pick, whose file is stored at once. A missing
                // SELECT is -1 and is skipped.
                int select = data.getIntExtra("SELECT", -1);

                if(select != -1){
                    switch (select) {
                        case 0:// 카메라 촬영
                            cropImage((Uri) data.getParcelableExtra("CAMERA_CROP2"));
                            break;
                        case 1:// 앨범 선택
                            File imgFile = (File) data.getSerializableExtra("PIC_CROP");
                            arrImageFile.get(0).setFile(imgFile);
                            break;
                    }
                }
                // Runs for every request-5 result. A null data intent, or no file stored yet,
                // throws a NullPointerException that the catch below handles.
                setPhotoUpload();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }else if (requestCode == 4 && resultCode == RESULT_OK) {
            File imgFile = getImageFile();
            if (imgFile == null) return;
            arrImageFile.get(0).setFile(imgFile);

            setPhotoUpload();
        }
    }

    @Override
    public void onBackPressed() {
        // Opens the Launcher with CLEAR_TOP before the default back handling finishes this
        // activity.
        Intent intent = new Intent(this, Launcher.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the permission request made in onClick. A grant opens the gallery as
        // onClick would have. A denial shows a FLAG_TEXT5 dialog whose result onDialogClick
        // handles.
        if (requestCode == 1) {
            if(PermissionUtil.verifyPermission(grantResults)) {
                Intent intent = new Intent(this, CustomPhotoGalley.class);
                intent.putExtra("ACT_TYPE","goods_register");
                startActivityForResult(intent, 5);// 회원 프로필 사진 등록
            }else {
                CDialog.newInstance(CDialog.Flag.FLAG_TEXT5, "", getString(R.string.s7088)).show(getSupportFragmentManager(), "PERMISSION");
            }
        }
    }
}
