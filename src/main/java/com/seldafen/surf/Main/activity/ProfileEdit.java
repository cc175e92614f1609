/*
 * Lets a signed-in user view and edit their profile: thumbnail photo, nickname, birthday, gender
 * and country, plus a password change. initView fills the screen from the stored login info. Taps
 * open dialogs or pickers, and their choices come back through onDialogClick, onDate and
 * onActivityResult into TextViews and the strGender and strCountry fields. The confirm button
 * posts those values. Server replies return by request tag to onPosResponse, or to onResponse for
 * the country list, which store the results back into the login info.
 */
package com.seldafen.surf.Main.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.annotation.ColorInt;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.adapter.item.LoginItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.CircleImageView;
import com.seldafen.surf.buy.CustomPhotoGalley2;
import com.seldafen.surf.buy.adapter.item.PictureItem;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.fragment.DatePickerFragment;
import com.seldafen.surf.util.CustomLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click, date-picker and dialog listener, so every edit flow ends in a callback of
 * this same instance.
 */
public class ProfileEdit extends BaseActivity implements View.OnClickListener, DatePickerFragment.SelectDate,
		CDialog.CDialogListener {

	/** Toolbar **/
	private Toolbar mToolbar;
	
	/** ImageView **/
	private ImageView mIv_Add_Thumbnail;
	private ImageView mIv_Back;
	private CircleImageView mCircleImageView;
	
	/** LinearLayout **/
	private LinearLayout mLl_Id;
	private LinearLayout mLl_Password;
	private LinearLayout mLl_Email;
	private LinearLayout mLl_Name;
	private LinearLayout mLl_Last_Name;
	private LinearLayout mLl_Birthday;
	private LinearLayout mLl_Sex;
	private LinearLayout mLl_Country;
	
	/** TextView **/
	private TextView mTv_Id;
	private TextView mTv_Password;
	private TextView mTv_Email;
	private TextView mTv_Name;
	private TextView mTv_Birthday;
	private TextView mTv_Sex;
	private TextView mTv_Country;

	/** Button **/
	private Button mBtn_Confirm;
	
	/** UI Type**/
	private final int TYPE_ID = 0;
	/**
	 * nType is compared against these in onDialogClick to decide which TextView an edit-text
	 * dialog result updates.
	 */
	private final int TYPE_PASSWORD = 1;
	private final int TYPE_EMAIL = 2;
	private final int TYPE_NAME = 3;
	private final int TYPE_LAST_NAME = 4;

	/** VALUE INFO **/
	private ArrayList<PictureItem> arrImageFile;
	/**
	 * Gender codes compared with LoginItem.getSex() and sent as the "sex" field in loadDataUpdate.
	 */
	private final String GENDER_MALE = "M";
	private final String GENDER_FEMALE = "F";
	/**
	 * Stays empty when the stored gender is neither "M" nor "F" until the gender dialog returns a
	 * value.
	 */
	private String strGender = "";
	/**
	 * Country number and name held apart from the TextView so loadDataUpdate and the
	 * PROFILE_UPDATE handler can send and store the number.
	 */
	private String strCountry_no = "";
	private String strCountry_name = "";
	private String strBirthday = "";
	/**
	 * Today's date as zero-padded strings, set by initDate and used as the birthday picker's
	 * default.
	 */
	private String strYear = "";
	private String strMonth = "";
	private String strDay = "";
	
	private LoginItem mLoginItem;
	/**
	 * Cached country list: null means not loaded yet, so a country tap fetches it; once filled it
	 * is reused without another request.
	 */
	private ArrayList<CommItem> mArrCountry;
	private ArrayList<LoginItem> mArrLogin;
	
	/** FLAG INFO **/
	private int nType = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_edit);
		initView();
		initDate();
	}

	/**
	 * Must run before any click, since onClick and the network callbacks all read mLoginItem and
	 * the views bound here.
	 */
	private void initView() {
		
		mToolbar = (Toolbar)findViewById(R.id.toolbar);
		
		mLl_Id = (LinearLayout)findViewById(R.id.ll_profile_edit_id);
		mLl_Password = (LinearLayout)findViewById(R.id.ll_profile_edit_pw);
		mLl_Email = (LinearLayout)findViewById(R.id.ll_profile_edit_email);
		mLl_Name = (LinearLayout)findViewById(R.id.ll_profile_edit_name);
		mLl_Birthday = (LinearLayout)findViewById(R.id.ll_profile_edit_birthday);
		mLl_Sex = (LinearLayout)findViewById(R.id.ll_profile_edit_sex);
		mLl_Country = (LinearLayout)findViewById(R.id.ll_profile_edit_country);
		
		mTv_Id = (TextView)findViewById(R.id.tv_profile_edit_id);
		mTv_Password = (TextView)findViewById(R.id.tv_profile_edit_pw);
		mTv_Email = (TextView)findViewById(R.id.tv_profile_edit_email);
		mTv_Name = (TextView)findViewById(R.id.tv_profile_edit_name);
		mTv_Birthday = (TextView)findViewById(R.id.tv_profile_edit_birthday);
		mTv_Sex = (TextView)findViewById(R.id.tv_profile_edit_sex);
		mTv_Country = (TextView)findViewById(R.id.tv_profile_edit_country);
		
		mCircleImageView = (CircleImageView)findViewById(R.id.iv_profile_edit_thumbnail);
		mIv_Add_Thumbnail = (ImageView)findViewById(R.id.iv_profile_edit_add_thumbnail);
		mIv_Back = (ImageView)findViewById(R.id.iv_profile_edit_back);
		
		mBtn_Confirm = (Button)findViewById(R.id.btn_profile_edit_confirm);
		
		/** photo resource **/
		arrImageFile = new ArrayList<>();
		// Creates exactly one empty photo slot; onActivityResult and setPhotoUpload always use
		// index 0.
		for (int i = 0; i < 1; i++) {
			PictureItem item = new PictureItem();
			item.is_empty = true;
			item.is_server = false;
			item.thumbnail_no = "";
			item.thumbnail_path = "";
			arrImageFile.add(item);
		}
		
		mLoginItem =  config.getLoginInfo(this);
		
		/** 인증정보 **/
		mTv_Id.setText(mLoginItem.getUser_email());
		// Both the id row and the email row show the stored email, while the name row shows
		// getUser_id.
		mTv_Email.setText(mLoginItem.getUser_email());
		mTv_Name.setText(mLoginItem.getUser_id());
		mTv_Birthday.setText(mLoginItem.getBirthday());
		
		// Maps the stored code to a localized label and seeds strGender, so saving without opening
		// the gender dialog resends the current value.
		if (mLoginItem.getSex().equals("M")) {
			mTv_Sex.setText(getString(R.string.s3618));
			strGender = GENDER_MALE;
		} else if (mLoginItem.getSex().equals("F")) {
			mTv_Sex.setText(getString(R.string.s3619));
			strGender = GENDER_FEMALE;
		} else {
			mTv_Sex.setText("");
		}
		
		/** 국적 정보 **/
		CustomLog.d("comm", "mLoginItem.getCountry_name() :" + mLoginItem.getCountry_name());
		// Seeds the country fields so an update without a new selection keeps the current country.
		strCountry_no = mLoginItem.getCountry_no();
		strCountry_name = mLoginItem.getCountry_name();
		mTv_Country.setText(mLoginItem.getCountry_name());
		
		/** 썸네일 **/
		if(mLoginItem.getPhoto_url() != null) {
			// The thumbnail URL is fetched through the app-wide Volley ImageLoader, and the
			// listener sets the circular view once a bitmap arrives.
			ImageLoader imageLoader = AppController.getInstance().getImageLoader();
			imageLoader.get(mLoginItem.getThumb_url(), new ImageLoader.ImageListener() {

				@Override
				public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
					if (response.getBitmap() != null) {
						mCircleImageView.setImageBitmap(response.getBitmap());
						
						// Copies into a mutable ARGB_8888 bitmap because drawing on a Canvas needs
						// a mutable one; 0x60000000 is black with alpha 0x60, a translucent dark
						// overlay.
						Bitmap bitmapTemp = response.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
				        Canvas canvas = new Canvas(bitmapTemp);
				        @ColorInt int red = 0x60000000;
				        canvas.drawColor(red);
				        BitmapDrawable result = new BitmapDrawable(getResources(), bitmapTemp);
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					CustomLog.e("comm", error.toString());
				}

			});
		} else {
			// With no photo URL, the toolbar gets the same translucent black as the overlay
			// instead.
			mToolbar.setBackgroundColor(Color.parseColor("#60000000"));
		}
		
		mLl_Id.setOnClickListener(this);
		mLl_Password.setOnClickListener(this);
		mTv_Password.setOnClickListener(this);
		mLl_Email.setOnClickListener(this);
		mLl_Name.setOnClickListener(this);
		mLl_Birthday.setOnClickListener(this);
		mLl_Sex.setOnClickListener(this);
		mLl_Country.setOnClickListener(this);
		mIv_Add_Thumbnail.setOnClickListener(this);
		mIv_Back.setOnClickListener(this);
		mBtn_Confirm.setOnClickListener(this);
	}

	private void initDate() {
		// For example, on 5 March 2024 the fields become "2024", "03" and "05".
		long now = System.currentTimeMillis();
		Date date = new Date(now);
		SimpleDateFormat currYear = new SimpleDateFormat("yyyy");
		SimpleDateFormat currMonth = new SimpleDateFormat("MM");
		SimpleDateFormat currDay = new SimpleDateFormat("dd");
		strYear = currYear.format(date);
		strMonth = currMonth.format(date);
		strDay = currDay.format(date);
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void setPhotoUpload() {

		// Multipart POST with language and member number; the response comes back to onPosResponse
		// under tag PROFILE_IMG_UPLOAD.
		StringBuffer sb = new StringBuffer("http://api.service.example/");
		sb.append("data/app/surf/surf_profile_photo.php");

		HashMap<String, String> updateMap = new HashMap<String, String>();
		updateMap.put("lang", config.getLanguage(this));
		updateMap.put("member_no", mLoginItem.getNo());

		HashMap<String, File> upfile = new HashMap<>();
		// Reads the file in slot 0, which onActivityResult must have set; if it is null,
		// .getPath() throws.
		upfile.put("upfile[]", new File(arrImageFile.get(0).file.getPath()));

		sendDataPostMultipart(sb.toString(), "PROFILE_IMG_UPLOAD", updateMap, upfile);
	}

	private void loadCountry() {
		// GET request whose reply is parsed as a country list in onResponse, which then opens the
		// list dialog.
		StringBuffer sb = new StringBuffer("http://api.service.example/");
		sb.append("data/app/smartmall/mypage/get_surf_countries.php?");
		sb.append("lang=" + config.getLanguage(this));
		addHttpQueue(this, sb.toString());
	}
	
	private void loadDataChangePw(String old_pw, String new_pw) {
		// POSTs the current and new password over HTTPS with tag PASSWORD_UPDATE; onPosResponse
		// has no case for that tag, so it only dismisses the progress bar.
		StringBuffer sb = new StringBuffer("https://api.service.example/");
		sb.append("data/app/surf/pswd_update.php");
		HashMap<String, String> pwMap = new HashMap<String, String>();
		pwMap.put("lang", config.getLanguage(this));
		pwMap.put("member_no", mLoginItem.getNo());
		pwMap.put("current_pswd", old_pw);
		pwMap.put("new_pswd", new_pw);
		pwMap.put("flag", "surf");
		addHttpQueue(this, sb.toString(), pwMap, "PASSWORD_UPDATE");
	}

	/** URL-encodes a query parameter value **/
	private static String encodeParam(String value) {
		// Null becomes the literal text "null" rather than an empty value; if UTF-8 were
		// unsupported, the raw value is returned unencoded.
		if (value == null) {
			return "null";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void loadDataUpdate() {
		// Sends what the screen currently shows for name and birthday, plus strGender and
		// strCountry_no, so edits made only in dialogs are included.
		StringBuffer sb = new StringBuffer("http://api.service.example/");
		sb.append("data/app/surf/surf_user_update.php");
		HashMap<String, String> updateMap = new HashMap<String, String>();
		updateMap.put("user_no", mLoginItem.getNo());
		updateMap.put("lang", config.getLanguage(this));
		updateMap.put("user_id", mTv_Name.getText().toString());
		updateMap.put("birthday", mTv_Birthday.getText().toString());
		updateMap.put("sex", strGender);
		updateMap.put("country_no", strCountry_no);
		
		addHttpQueue(this, sb.toString(), updateMap, "PROFILE_UPDATE");
	}
	
	private void initCountryList(ArrayList<CommItem> arr) {
		// The chosen entry returns to onDialogClick as FLAG_LIST, with the code as getNo and the
		// name as getName.
		CDialog cdialog = CDialog.newInstance(CDialog.Flag.FLAG_LIST, getString(R.string.s23), arr);
		cdialog.show(getSupportFragmentManager(), "LIST");
	}
	
	private void setCustomDialog(String title, String name) {
		CDialog cdialog = CDialog.newInstance(CDialog.Flag.FLAG_EDITTEXT, title, name, 0);
		cdialog.show(getSupportFragmentManager(), "PROFILE");
	}
	
	private void setPasswordDialog(String title, String name) {
		// Returns as FLAG_EDITTEXT2, which onDialogClick sends straight to the password-change
		// request.
		CDialog cdialog = CDialog.newInstance(CDialog.Flag.FLAG_EDITTEXT2, title, name, 0);
		if (!cdialog.isVisible()) {
			cdialog.show(getSupportFragmentManager(), "PASSWORD");
		}
	}
	
	private void setSexDialog(String name, int pos) {
		// pos selects the preselected radio button, 1 for male and 0 otherwise, as chosen in
		// onClick.
		CDialog cdialog = CDialog.newInstance(CDialog.Flag.FLAG_RADIOBUTTON2, name, "", pos);
		cdialog.show(getSupportFragmentManager(), "SEX");
	}

	public File getImageFile() {
		return mImageFile;
	}

	public Uri getImageCaptureUri() {
		return mImageCaptureUri;
	}

	protected Uri getTempUri() {
		// Also records the URI in mImageCaptureUri; it is null when getTempFile fails.
		mImageCaptureUri = Uri.fromFile(getTempFile());
		return mImageCaptureUri;
	}

	protected boolean isSDCARDMounted() {
		String status = Environment.getExternalStorageState();

		// Only MEDIA_MOUNTED counts as usable, so read-only or absent storage falls through to
		// false.
		if (status.equals(Environment.MEDIA_MOUNTED))
			return true;

		return false;
	}

	protected File getTempFile() {
		if (isSDCARDMounted()) {
			// The same fixed file name is reused each time, so every capture overwrites the
			// previous temporary image.
			File file = new File(Environment.getExternalStorageDirectory(), "tempPt.dat");
			try {

				// createNewFile returning false for an existing file is ignored; only an exception
				// makes the method return null.
				file.createNewFile();
				mImageFile = file;

				return file;

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return null;
	}

	/**
	 * Crop == 1 crops an existing URI; any other value opens a gallery pick that crops as it
	 * picks.
	 */
	protected void performCrop(int Crop, Uri picUri, Uri getTempUri) {

		try {

			Intent cropIntent;
			if (Crop == 1) {
				cropIntent = new Intent("com.android.camera.action.CROP");
				cropIntent.setDataAndType(picUri, "image/*");
			} else {
				// KitKat and later pick from MediaStore external images; older versions use a
				// generic GET_CONTENT chooser.
				boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
				if (isKitKat) {
					cropIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				} else {
					cropIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
				}
				cropIntent.setType("image/*");

			}

			// Asks for a square 1:1 crop scaled to 600x600 and written as JPEG to the given URI;
			// return-data false keeps the bitmap out of the result Intent.
			cropIntent.putExtra("crop", "true");
			cropIntent.putExtra("aspectX", 1);
			cropIntent.putExtra("aspectY", 1);
			cropIntent.putExtra("outputX", 600);
			cropIntent.putExtra("outputY", 600);
			cropIntent.putExtra("scale", true);
			cropIntent.putExtra("return-data", false);
			cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri);
			cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			cropIntent.putExtra("noFaceDetection", false);

			// Request code 3 is separate from the gallery's code 5, which is the only code
			// onActivityResult handles.
			startActivityForResult(cropIntent, 3);
		} catch (ActivityNotFoundException anfe) {
			String errorMessage = "Whoops - your device doesn't support the crop action!";
			Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.iv_profile_edit_back :
			// CLEAR_TOP brings an existing Launcher2 to the front and removes activities above it;
			// finish() also closes this screen.
			Intent intent = new Intent(this, Launcher2.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case R.id.iv_profile_edit_add_thumbnail :
			// From Android M on, camera permissions are checked at runtime; when missing, the
			// request result is handled by request code 1 in onRequestPermissionsResult.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				boolean checkCameraPermissions = hasPermissions(this, CAMERA_PERMISSIONS);
				if(checkCameraPermissions) {
					Intent i = new Intent(this, CustomPhotoGalley2.class);
					i.putExtra("ACT_TYPE", "goods_register");
					startActivityForResult(i, 5);
				} else {
					checkPermission(CAMERA_PERMISSIONS, 1);
				}
			} else {
				Intent i = new Intent(this, CustomPhotoGalley2.class);
				i.putExtra("ACT_TYPE", "goods_register");
				startActivityForResult(i, 5);
			}
			break;
		case R.id.ll_profile_edit_id :
			// Setting nType before opening a dialog is what lets onDialogClick route the returned
			// text to the right field.
			nType = TYPE_ID;
			break;
		case R.id.ll_profile_edit_pw :
		case R.id.tv_profile_edit_pw :
			// 1 equals TYPE_PASSWORD.
			nType = 1;
			setPasswordDialog(getString(R.string.s3565), 
					mTv_Password.getText().toString() != null ? mTv_Id.getText().toString() : getString(R.string.s77));
			break;
		case R.id.ll_profile_edit_email :
			nType = TYPE_EMAIL;
			setCustomDialog(getString(R.string.s382),
					mTv_Email.getText().toString() != null ? mTv_Email.getText().toString() : getString(R.string.s4770));
			break;
		case R.id.ll_profile_edit_name :
			nType = TYPE_NAME;
			setCustomDialog(getString(R.string.s68), 
					mTv_Name.getText().toString() != null ? mTv_Name.getText().toString() : getString(R.string.s78));
			break;
		case R.id.ll_profile_edit_birthday :
			// The picker gets YEAR, MONTH and DAY strings; its result comes back through onDate.
			DialogFragment newFragment = new DatePickerFragment();
			newFragment.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Dialog);
			if (mLoginItem.getBirthday() != null) {
				// A stored birthday is split on "-" and expects three parts, e.g. "1990-03-12"
				// gives "1990", "03", "12"; without a dash, or when null, today's date from
				// initDate is used.
				if (mLoginItem.getBirthday().indexOf("-") != -1) {
					String[] temp = mLoginItem.getBirthday().split("-");
					Bundle args = new Bundle();
					args.putString("YEAR", temp[0]);
					args.putString("MONTH", temp[1]);
					args.putString("DAY", temp[2]);
					
					newFragment.setArguments(args);
					newFragment.show(getSupportFragmentManager(), "datePicker");
				} else {
					Bundle args = new Bundle();
					args.putString("YEAR", strYear);
					args.putString("MONTH", strMonth);
					args.putString("DAY", strDay);
					
					newFragment.setArguments(args);
					newFragment.show(getSupportFragmentManager(), "datePicker");
				}
			} else {
				Bundle args = new Bundle();
				args.putString("YEAR", strYear);
				args.putString("MONTH", strMonth);
				args.putString("DAY", strDay);
				
				newFragment.setArguments(args);
				newFragment.show(getSupportFragmentManager(), "datePicker");
			}
			break;
		case R.id.ll_profile_edit_sex :
			// A null, empty or "0" sex counts as unset and preselects position 0.
			if (mLoginItem.getSex() != null && mLoginItem.getSex().length() > 0 && !mLoginItem.getSex().equals("0")) {
				setSexDialog(getString(R.string.s410), mLoginItem.getSex().equals(GENDER_MALE) ? 1 : 0);
			} else {
				setSexDialog(getString(R.string.s410), 0);
			}
			break;
		case R.id.ll_profile_edit_country :
			// A loaded but empty list does nothing, and no new request is made.
			if (mArrCountry != null) {
				if (mArrCountry.size() > 0) {
					initCountryList(mArrCountry);	
				}
			} else {
				loadCountry();
			}
			break;
		case R.id.btn_profile_edit_confirm :
			// Saving sends the whole profile in one request, not just the changed fields.
			loadDataUpdate();
			break;
		default :
			break;
		}
	}

	@Override
	public void onDialogClick(DialogFragment dialog) {
		// The returned item's flag says which kind of dialog closed, so one callback serves all
		// dialogs.
		CDialogReturnItem item = ((CDialog) dialog).getReturn();

		switch(item.getFlag()) {
		case FLAG_EDITTEXT :
			// Only these three types update a field; with TYPE_ID the result is dropped.
			if (nType == TYPE_PASSWORD) {
				mTv_Password.setText(item.getName());
			} else if (nType == TYPE_EMAIL) {
				mTv_Email.setText(item.getName());
			} else if (nType == TYPE_NAME) {
				mTv_Name.setText(item.getName());
			}
			break;
		case FLAG_EDITTEXT2 :
			// getNo carries the current password and getName the new one, matching
			// loadDataChangePw's parameter order.
			loadDataChangePw(item.getNo(), item.getName());
			mTv_Password.setText(item.getName());
			break;
		case FLAG_RADIOBUTTON2 :
			// The radio dialog returns the gender code in getNo and its label in getName.
			strGender = item.getNo();
			mTv_Sex.setText(item.getName());
			break;
		case FLAG_LIST :
			// For the country list, getNo is the code taken from the server's "code" field.
			strCountry_no = item.getNo();
			strCountry_name = item.getName();
			mTv_Country.setText(strCountry_name);
			break;
		}
	}

	@Override
	public void onDate(int year, int month, int day) {
		String strYear = String.valueOf(year);
		String strMonth = null;
		// Pads to two digits, e.g. year 1990, month 3, day 7 gives "1990-03-07"; the month is used
		// as the picker passes it.
		if (month > 9) {
			strMonth = String.valueOf(month);
		} else {
			strMonth = "0" + String.valueOf(month);
		}
		String strDay = null;
		if (day > 9) {
			strDay = String.valueOf(day);
		} else {
			strDay = "0" + String.valueOf(day);
		}
		
		// Only the shown text is changed here; the saved value comes from mTv_Birthday when
		// loadDataUpdate runs.
		strBirthday = strYear + "-" + strMonth + "-" + strDay;
		mTv_Birthday.setText(strBirthday);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
        try {
			// Only the gallery's request code 5 is handled; a cancelled result with null data
			// throws a NullPointerException that is caught and logged.
			if (requestCode == 5) {
				int type = data.getIntExtra("SELECT", -1);
				 
				if(type != -1) {
					
					// SELECT 0 means a camera shot that still needs cropping; other values carry
					// an already cropped file in PIC_CROP.
					if(type == 0) {
						Uri picUri = data.getParcelableExtra("CAMERA_CROP2");
						// Sends the photo to crop into the temp file from getTempUri; slot 0's
						// file is not set in this branch.
						performCrop(1, picUri, getTempUri());
					} else {
						File file = (File) data.getSerializableExtra("PIC_CROP");
						arrImageFile.get(0).file = file;
					}
					
					// Runs right after either branch and uploads whatever file slot 0 holds at
					// that moment.
					setPhotoUpload();
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

    private void processPhotoUpdate(File file) {
        // Runs the photo task on the uploaded file, and onPostExecute shows the resulting bitmap
        // in the circular view.
        ProcessProfilePhotoTask photoTask = new ProcessProfilePhotoTask() {
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                CustomLog.d("comm", "bitmap.getWidth() : " + bitmap.getWidth());
                CustomLog.d("comm", "bitmap.getHeight() : " + bitmap.getHeight());
                
                Bitmap bitmapTemp = bitmap;
                mCircleImageView.setImageBitmap(bitmapTemp);
                
                // Same mutable copy and translucent overlay as in initView.
                Bitmap bitmapTemp2 = bitmapTemp.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(bitmapTemp2);
                @ColorInt int red = 0x60000000;
                canvas.drawColor(red);
                BitmapDrawable result = new BitmapDrawable(getResources(), bitmapTemp2);
            }
             
        };
        // Called only after the server returns code 200 for the upload, so the local image is
        // shown once the server has accepted it.
        photoTask.execute(file);
    }
	
	@Override
	public void onBackPressed() {
		// Opens Launcher2 with CLEAR_TOP before super.onBackPressed() closes this screen, as the
		// back icon does.
		Intent intent = new Intent(this, Launcher2.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		super.onBackPressed();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		// Code 1 comes from the thumbnail tap's checkPermission call.
		case 1 : {
			Map<String, Integer> perms = new HashMap<>();
			
			// Fills every permission as granted, then the second loop overwrites each with its
			// actual result.
			for (int i=0; i<permissions.length; i++) {
				perms.put(permissions[i], PackageManager.PERMISSION_GRANTED);
			}
			
			for (int i=0; i<permissions.length; i++) {
				perms.put(permissions[i], grantResults[i]);
			}
			
			// Reads indexes 0 to 2, so CAMERA_PERMISSIONS must contain at least three entries; all
			// three granted reopens the gallery picker.
			if (perms.get(permissions[0]) == PackageManager.PERMISSION_GRANTED
					&& perms.get(permissions[1]) == PackageManager.PERMISSION_GRANTED
					&& perms.get(permissions[2]) == PackageManager.PERMISSION_GRANTED) {
				Intent i = new Intent(this, CustomPhotoGalley2.class);
				i.putExtra("ACT_TYPE", "goods_register");
				startActivityForResult(i, 5);
			}
			break;
		}
		}
	}

	@Override
	public void onResponse(Object obj) {
		super.onResponse(obj);
		try {
			// Treats any plain response as the country list reply from loadCountry.
			dismissProgressBar();
			JSONObject jobj = new JSONObject(obj.toString());
			
			// A missing "list" key throws a JSONException, which is caught, and no dialog opens.
			JSONArray jarrList =  jobj.getJSONArray("list");
			if ((jarrList.length() == 0)) {
				Toast.makeText(this, "not null", Toast.LENGTH_SHORT).show();
			} else {
				// Replaces the cache on each successful load, so later country taps reuse it
				// without a request.
				mArrCountry = new ArrayList<>();
				for (int j=0; j<jarrList.length(); j++) {
					JSONObject jsonList = jarrList.getJSONObject(j);
					String code = jsonList.optString("code", "");
					String name = jsonList.optString("name", "");
					CommItem item = new CommItem(code, name);
					mArrCountry.add(item);
				}
				// Opens the list right away, so the first country tap shows the dialog after the
				// fetch.
				initCountryList(mArrCountry);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("unused")
	@Override
	public void onPosResponse(String code, String tag) {
		super.onPosResponse(code, tag);
		dismissProgressBar();
		
		// Routes on the tag given when the request was queued; unmatched tags only dismiss the
		// progress bar.
		switch(tag) {
		case "PROFILE_IMG_UPLOAD" :
			try {
				JSONObject resultObject = new JSONObject(code);
				String resultcode = resultObject.optString("code", "");
				String message = resultObject.optString("message", "");
				String thumb_url = resultObject.optString("thumb_url", "");
				String photo_url = resultObject.optString("photo_url", "");

				// Only code "200" updates the image and URLs, but the toast below is shown
				// whatever the code.
				if (resultcode.equals("200")) {
					processPhotoUpdate(arrImageFile.get(0).file);
					mLoginItem.setThumb_url(thumb_url);
					mLoginItem.setPhoto_url(photo_url);

					// Reloads the stored login info, changes only the two URLs, and saves it back
					// so other stored fields are kept.
					ArrayList<LoginItem> items = new ArrayList<>();
					items.add(config.getLoginInfo(this));
					items.get(0).setThumb_url(thumb_url);
					items.get(0).setPhoto_url(photo_url);
					config.setLoginInfo(this, items);
				}

				// A parse failure skips this toast, since it sits inside the try.
				Toast.makeText(this, getString(R.string.s322), Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case "PROFILE_UPDATE" :
			try {
				JSONObject resultObject = new JSONObject(code);
				String resultcode = resultObject.optString("code", "");
				String message = resultObject.optString("message", "");
				
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
				
				/** state update **/
				CustomLog.d("comm", "strCountry_name :" + strCountry_name);
				
				// Rebuilds the stored login from the screen text and the tracked gender and
				// country; the last five fields are stored as empty strings.
				mArrLogin = new ArrayList<>();
				LoginItem item = new LoginItem(mLoginItem.getNo(), mLoginItem.getUser_email(), 
						mTv_Name.getText().toString(), 
						strGender, 
						mTv_Birthday.getText().toString(), 
						mLoginItem.getThumb_url(), 
						mLoginItem.getThumb_url(), 
						strCountry_no,
						strCountry_name, "", "", "", "", "");
				mArrLogin.add(item);
				// Runs whatever result code the server sent, since nothing is checked first.
				config.setLoginInfo(this, mArrLogin);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// Errors only go to the base handler and get no handling here.
		super.onErrorResponse(error);
	}
}
