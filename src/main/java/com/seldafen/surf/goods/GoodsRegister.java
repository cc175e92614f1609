/*
 * Runs the screen for registering goods on a tour: the user enters a name, an optional brand, a
 * two-level category, a planned quantity, a memo and up to three photos, and the form is posted as
 * a multipart request. Category lists are fetched on demand through addHttpQueue and arrive in
 * onResponse, where the shared nCateType field decides whether the large or the middle list is
 * filled and shown in a dropdown popup. Photo slots are chosen by index into selectedPhoto, filled
 * through a gallery screen, an optional crop activity and onActivityResult, and recorded in
 * arrImageFile, which loadData reads when it builds the upload. The save reply in onPosResponse
 * reopens Launcher2 with the return URL when the server reports success.
 */
package com.seldafen.surf.goods;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.fragment.app.DialogFragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.Launcher2;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.app.config.Config;
import com.seldafen.surf.buy.CustomPhotoGalley2;
import com.seldafen.surf.buy.adapter.item.PictureItem;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.goods.adapter.PopupWindowAdapter;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.goods.adapter.item.PhotoItem;
import com.seldafen.surf.util.CustomLog;
import com.seldafen.surf.util.NewImageLoader;
import com.seldafen.surf.util.helper.KeyboardHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for clicks, dialog buttons, keyboard actions, touches and focus
 * changes, so each callback below switches on the view id or dialog flag to tell its sources
 * apart.
 */
public class GoodsRegister extends BaseActivity implements View.OnClickListener, CDialog.CDialogListener, TextView.OnEditorActionListener, View.OnTouchListener, View.OnFocusChangeListener {
    /**
     * Request code for the brand search screen; onActivityResult matches it as the literal case 0,
     * so the two must stay equal.
     */
    private final int REQUEST_BRAND_SEARCH = 0;
    /**
     * View tags read back in onTouch; the memo field is tagged TAG_MENU in initView, and a tag
     * equal to TAG_GOODS_NAME turns on the goods-name cursor.
     */
    private final int TAG_GOODS_NAME = 0;
    private final int TAG_MENU = 1;
    /**
     * Values of nCateType, which records which category level the user last asked for so that a
     * later network reply fills the right list.
     */
    private final int TYPE_LG_CATEGORY = 0;
    private final int TYPE_MD_CATEGORY = 1;
    private Button mBtn_Confirm, mBtn_MemoConfirm;
    private ImageButton mIb_BrandSearch, mIb_Plus, mIb_Minus, mIb_Lg_Arrow, mIb_Md_Arrow, mIb_Close;
    private ImageButton mIb_GoodsName_Delete, mIb_BrandSearch_Delete;
    private ImageView[] mIv_Thumbnail = new ImageView[3];
    private ImageView[] mIv_Thumbnail_Del = new ImageView[3];
    private ImageView mIv_RegisterInfo;
    private EditText mEt_GoodsName, mEt_BrandName, mEt_GoodsMemo;
    private TextView mTv_Lg_Cate, mTv_Md_Cate, mTv_GoodsCount;
    private LinearLayout mLl_Cate, mLl_Confirm, mLl_Lg_Cate, mLl_Sm_Cate;

    /**
     * Form state sent by loadData; each starts with a default so the request never carries null
     * for these keys, e.g. strGoodsNo "0" and strCateSm "0" unless replaced.
     */
    private String strTourNo = "";
    private String strGoodsNo = "0";
    private String strGoodsName = "", strBrandNo = "", strBrandName = "", strCateLg = "", strCateMd = "", strCateSm = "0";
    /**
     * Planned quantity kept both as text for the request and the label and as an int for the plus
     * and minus buttons; nGoodsCount stays within 0 to nGoodsMax.
     */
    private String strGoodsCount = "1";
    private String strReturnUrl = "";
    private int pos;
    private int nGoodsCount = 1, nGoodsMax = 100;
    /**
     * Shared by onClick, setPopupWindow and onResponse; it must be set before a category request
     * is queued, because the reply carries no marker of which level it answers.
     */
    private int nCateType = TYPE_LG_CATEGORY;
    /**
     * Index 0 to 2 of the photo slot being filled; it is read again when the crop result and the
     * thumbnail task finish, so it must not change while a pick is in progress.
     */
    private int selectedPhoto;
    private String strGoodsMenu;
    private String strPic_Crop;
    /**
     * Slot chosen for deletion, kept in a field because the confirming dialog answers later
     * through onDialogClick.
     */
    private int deleteIndex;

    /**
     * Cached category lists; a null or empty list makes the next click fetch it from the server
     * instead of showing the popup.
     */
    private List<CommItem> mArrLgCate;
    private List<CommItem> mArrMdCate;
    private int[] iv_Id = new int[]{R.id.iv_goods_register_upload_Thumbnail_1, R.id.iv_goods_register_upload_Thumbnail_2, R.id.iv_goods_register_upload_Thumbnail_3}; //카메라 id
    private int[] iv_Del_Id = new int[]{R.id.iv_goods_register_upload_Thumbnail_1_del, R.id.iv_goods_register_upload_Thumbnail_2_del, R.id.iv_goods_register_upload_Thumbnail_3_del}; //카메라 id

    /**
     * Always holds three PictureItem slots once setGoodsInfo has run, indexed the same way as
     * mIv_Thumbnail and the view tags.
     */
    private ArrayList<PictureItem> arrImageFile; // 파일명을 저장해 놓는다.

    /**
     * When set, setGoodsInfo fills the form from it instead of starting blank.
     */
    private GoodsItem mGoodsItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_register);
        initToolbar();

        // Both extras fall back to an empty string, so strTourNo and strReturnUrl are never null
        // even when the screen is opened without them.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            strTourNo = mBundle.getString("NO_TOUR", "");
            strReturnUrl = mBundle.getString("RETURN_URL", "");
            CustomLog.d("comm", "strReturnUrl : " + strReturnUrl);

        }

        // initView also calls setGoodsInfo, so the photo slots exist only after this line; every
        // photo, delete and confirm handler relies on them.
        initView();
    }


    /**
     * Shows the toolbar confirm area, which acts as the save button handled in onClick under
     * ll_custom_toolbar_confirm, and wires the close button to finish.
     */
    private void initToolbar() {
        setToolbar(getString(R.string.s6772));
        mLl_Confirm = (LinearLayout) findViewById(R.id.ll_custom_toolbar_confirm);
        mIb_Close = (ImageButton) findViewById(R.id.ib_custom_toolbar_close);
        mLl_Confirm.setVisibility(View.VISIBLE);
        mLl_Confirm.setOnClickListener(this);
        mIb_Close.setOnClickListener(this);
    }

    private void initView() {
        mLl_Cate = (LinearLayout) findViewById(R.id.ll_goods_register_goods_category);
        mLl_Lg_Cate = (LinearLayout) findViewById(R.id.ll_goods_register_goods_lg_category);
        mLl_Sm_Cate = (LinearLayout) findViewById(R.id.ll_goods_register_goods_md_category);
        mEt_GoodsName = (EditText) findViewById(R.id.et_goods_register_goods_name);
        mEt_BrandName = (EditText) findViewById(R.id.et_goods_register_brand_name);
        mEt_GoodsMemo = (EditText) findViewById(R.id.et_goods_register_meno);
        mTv_Lg_Cate = (TextView) findViewById(R.id.tv_goods_register_goods_lg_category);
        mTv_Md_Cate = (TextView) findViewById(R.id.tv_goods_register_goods_md_category);
        mTv_GoodsCount = (TextView) findViewById(R.id.tv_goods_register_goods_count);
        mIb_Minus = (ImageButton) findViewById(R.id.ib_goods_register_minus);
        mIb_Plus = (ImageButton) findViewById(R.id.ib_goods_register_plus);
        mIb_GoodsName_Delete = (ImageButton) findViewById(R.id.ib_goods_register_goods_name_delete);
        mIb_Lg_Arrow = (ImageButton) findViewById(R.id.ib_goods_register_goods_lg_category_arrow);
        mIb_Md_Arrow = (ImageButton) findViewById(R.id.ib_goods_register_goods_md_category_arrow);
        mIb_BrandSearch = (ImageButton) findViewById(R.id.ib_goods_register_brand_search);
        mIb_BrandSearch_Delete = (ImageButton) findViewById(R.id.ib_goods_register_brand_name_delete);
        mBtn_MemoConfirm = (Button) findViewById(R.id.btn_goods_register_memo_confirm);
        mBtn_Confirm = (Button) findViewById(R.id.btn_goods_register_confirm);
        mIv_RegisterInfo = (ImageView) findViewById(R.id.iv_goods_register_info);

        // Each thumbnail and its delete icon get their slot index as a tag, which onClick reads
        // back to know which of the three slots was touched.
        for (int i = 0; i < iv_Id.length; i++) {
            mIv_Thumbnail[i] = (ImageView) findViewById(iv_Id[i]);
            mIv_Thumbnail[i].setOnClickListener(this);
            mIv_Thumbnail[i].setTag(i);
        }

        for (int i = 0; i < iv_Del_Id.length; i++) {
            mIv_Thumbnail_Del[i] = (ImageView) findViewById(iv_Del_Id[i]);
            mIv_Thumbnail_Del[i].setOnClickListener(this);
            mIv_Thumbnail_Del[i].setTag(i);
        }

        // The IME action set here is what onEditorAction tests for: NEXT on the name field hides
        // the keyboard and SEARCH on the brand field starts the brand search.
        mEt_GoodsName.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mEt_GoodsMemo.setImeOptions(EditorInfo.IME_ACTION_NONE);
        mEt_BrandName.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEt_GoodsMemo.setTag(TAG_MENU);
        // Runs before the text watchers are added, so text set from an existing item does not
        // trigger them.
        setGoodsInfo();

        //상품명 입력 textChangeListener
        mEt_GoodsName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty name swaps the info icon for the clear button; clearing the text
                // brings the info icon back.
                if (s != null) {
                    if (s.length() > 0) {
                        mIv_RegisterInfo.setVisibility(View.GONE);
                        mIb_GoodsName_Delete.setVisibility(View.VISIBLE);
                    } else {
                        mIv_RegisterInfo.setVisibility(View.VISIBLE);
                        mIb_GoodsName_Delete.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEt_BrandName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // Any edit that makes the text differ from the name returned by the brand
                    // search drops the brand number, so typed text is sent with an empty no_brand;
                    // e.g. picking a brand and then adding one letter clears strBrandNo.
                    if (!s.toString().equals(strBrandName)) {
                        strBrandNo = "";
                    }
                    if (s.length() > 0) {
                        mIb_BrandSearch.setVisibility(View.GONE);
                        mIb_BrandSearch_Delete.setVisibility(View.VISIBLE);
                    } else {
                        mIb_BrandSearch.setVisibility(View.VISIBLE);
                        mIb_BrandSearch_Delete.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEt_GoodsMemo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The memo confirm button only ever appears here; onClick hides it again together
                // with the keyboard.
                if (s != null) {
                    if (s.length() > 0) {
                        mBtn_MemoConfirm.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Request code 1 is the one onRequestPermissionsResult handles.
        checkPermission(CAMERA_PERMISSIONS, 1);

        mLl_Lg_Cate.setOnClickListener(this);
        mLl_Sm_Cate.setOnClickListener(this);
        mIb_GoodsName_Delete.setOnClickListener(this);
        mIb_BrandSearch_Delete.setOnClickListener(this);
        mIb_Minus.setOnClickListener(this);
        mIb_Plus.setOnClickListener(this);
        mIb_BrandSearch.setOnClickListener(this);
        mEt_GoodsMemo.setOnTouchListener(this);
        mIv_RegisterInfo.setOnClickListener(this);
        mBtn_MemoConfirm.setOnClickListener(this);
        mBtn_Confirm.setOnClickListener(this);

        mEt_GoodsName.setOnEditorActionListener(this);
        mEt_BrandName.setOnEditorActionListener(this);
    }

    /**
     * Builds three empty photo slots; for an existing item it also loads each server photo into
     * its thumbnail in order, shows its delete icon, stores its URL in the slot, and fills name,
     * memo and quantity.
     */
    private void setGoodsInfo() {
        if (mGoodsItem != null) {
            strGoodsNo = mGoodsItem.getNo_item();
            arrImageFile = new ArrayList<PictureItem>();
            for (int i = 0; i < 3; i++) {
                PictureItem pi = new PictureItem();
                pi.is_empty = true;
                pi.is_server = false;
                pi.thumbnail_no = "";
                pi.thumbnail_path = "";
                arrImageFile.add(pi);
            }

            CustomLog.d("comm", "mGoodsItem.getArrPhotoItem().size():" + mGoodsItem.getArrPhotoItem().size());

            // Photos are placed by list position, so this loop expects at most three, one per
            // thumbnail view.
            if (mGoodsItem.getArrPhotoItem() != null && mGoodsItem.getArrPhotoItem().size() > 0) {
                for (int i = 0; i < mGoodsItem.getArrPhotoItem().size(); i++) {
                    PhotoItem mPhoto = mGoodsItem.getArrPhotoItem().get(i);
                    NewImageLoader.setImageLoader(this, mPhoto.getPhoto_url(), mIv_Thumbnail[i]);
                    mIv_Thumbnail_Del[i].setVisibility(View.VISIBLE);
                    arrImageFile.get(i).photoUrl = mPhoto.getPhoto_url();
                }
            }
            mEt_GoodsName.setText(mGoodsItem.getNm_item());
            mEt_GoodsMemo.setText(mGoodsItem.getMm_note());
            // The item quantity must be a numeric string; Integer.valueOf throws on anything else.
            nGoodsCount = Integer.valueOf(mGoodsItem.getQty_plan());
            strGoodsCount = nGoodsCount + "";
            mTv_GoodsCount.setText(strGoodsCount);
            // Relabels the bottom button for an existing item.
            mBtn_Confirm.setText(getString(R.string.s5330));
        } else {
            arrImageFile = new ArrayList<PictureItem>();
            for (int i = 0; i < 3; i++) {
                PictureItem pi = new PictureItem();
                pi.is_empty = true;
                pi.is_server = false;
                pi.thumbnail_no = "";
                pi.thumbnail_path = "";
                arrImageFile.add(pi);
            }
        }

    }

    private void attrEditText(EditText et, String strHint) {
        et.setHint(strHint);
        et.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    public File getImageFile() {
        return mImageFile;
    }

    public Uri getImageCaptureUri() {
        return mImageCaptureUri;
    }

    /**
     * Posts the form as multipart under the tag "GOODSSAVE", whose reply comes back in
     * onPosResponse; name and memo are left out when empty, while brand and category keys are
     * always sent, possibly as empty strings.
     */
    private void loadData() {
        StringBuffer sb = new StringBuffer("http://tour-api.example/api/surf_tour_item_save.php?");
        HashMap<String, String> goodsSave = new HashMap<String, String>();
        goodsSave.put("lang", Config.getInstance().getLanguage(this));
        goodsSave.put("no_tour", strTourNo);

        goodsSave.put("no_item", strGoodsNo);

        if (!mEt_GoodsName.getText().toString().isEmpty()) {
            goodsSave.put("nm_item", mEt_GoodsName.getText().toString());
        }
        if (!mEt_GoodsMemo.getText().toString().isEmpty()) {
            goodsSave.put("mm_note", mEt_GoodsMemo.getText().toString());
        }

        //상품 등록 정보를 추가.
        if (strGoodsCount != null) {
            goodsSave.put("qty_plan", strGoodsCount);
        }

        goodsSave.put("member_no", Config.getInstance().getLoginInfo(this).getNo());
        //상품 등록 정보를 추가.
        goodsSave.put("no_brand", strBrandNo);
        goodsSave.put("cate_lg", strCateLg);
        goodsSave.put("cate_md", strCateMd);
        goodsSave.put("cate_sm", strCateSm);

        //사진 등록
        HashMap<String, File> files = new HashMap<String, File>();

        // Only slots holding a local file and no server URL are uploaded; the key keeps the slot
        // index, so a photo only in the third slot goes up as "upfile[2]" with no upfile[0] or
        // upfile[1].
        for (int i = 0; i < arrImageFile.size(); i++) {
            if (arrImageFile.get(i).file != null && arrImageFile.get(i).photoUrl == null) {
                files.put("upfile[" + i + "]", new File(arrImageFile.get(i).file.getPath()));
            }
        }

        sendDataPostMultipart(sb.toString(), "GOODSSAVE", goodsSave, files);
    }

    /**
     * Fetches the top category codes; the reply arrives in onResponse, which relies on nCateType
     * already being TYPE_LG_CATEGORY.
     */
    private void loadLgCate() {
        StringBuffer sb = new StringBuffer("http://tour-api.example/api/get_codes.php?");
        sb.append("code=GOODS_CATEGORY");
        sb.append("&lang=" + config.getLanguage(this));
        addHttpQueue(this, sb.toString());
    }

    /**
     * Fetches the middle categories under the given large category number; onClick passes
     * strCateLg, so a large category should be picked first.
     */
    private void loadMdCate(String no) {
        StringBuffer sb = new StringBuffer("http://tour-api.example/api/get_codes.php?");
        sb.append("parent_no=" + no);
        sb.append("&lang=" + config.getLanguage(this));
        addHttpQueue(this, sb.toString());
    }

    protected boolean isSDCARDMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Also stores the URI in the shared capture field; it is null when no temp file could be made,
     * which makes performCrop return without doing anything.
     */
    protected Uri getTempUri() {
        File f = getTempFile();
        mImageCaptureUri = f != null ? Uri.fromFile(f) : null;
        return mImageCaptureUri;
    }

    /**
     * Creates a temp file on external storage named after the current slot, e.g. "tempPt1.dat" for
     * the second slot, and records it both in that slot and as the shared image file read by
     * getImageFile after a crop.
     */
    protected File getTempFile() {
        if (isSDCARDMounted()) {

            File f = new File(Environment.getExternalStorageDirectory(), "tempPt" + selectedPhoto + ".dat");

            try {
                // createNewFile returns false without throwing when the file already exists, so a
                // slot's earlier temp file is reused and overwritten by the next crop.
                f.createNewFile();

                arrImageFile.get(selectedPhoto).file = f;
                mImageFile = f;
                return f;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Shows the given category list as a dropdown under the anchor view, as wide as the anchor;
     * being focusable and outside-touchable lets a tap elsewhere close it without a choice.
     */
    private void setPopupWindow(View v, List<CommItem> arr) {
        final PopupWindow popupWindow = new PopupWindow(this);

        ListView listview = new ListView(this);
        listview.setBackgroundColor(getResources().getColor(R.color.white));
        listview.setDivider(null);
        PopupWindowAdapter adapter = new PopupWindowAdapter(this, arr);

        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a different large category clears the middle list, code and label, so
                // the next middle click reloads for the new parent; picking the same one keeps
                // them.
                if (nCateType == TYPE_LG_CATEGORY) {
                    if (!mArrLgCate.get(position).getNo().equals(strCateLg)) {
                        mArrMdCate = null;
                        strCateMd = "";
                        mTv_Md_Cate.setText("");
                    }
                    strCateLg = mArrLgCate.get(position).getNo();
                    mArrLgCate.get(position).setSelect(true);
                    mTv_Lg_Cate.setText(mArrLgCate.get(position).getName());
                    mIb_Lg_Arrow.setBackgroundResource(R.drawable.btn_write_cate_down);
                } else {
                    strCateMd = mArrMdCate.get(position).getNo();
                    mTv_Md_Cate.setText(mArrMdCate.get(position).getName());
                    mIb_Md_Arrow.setBackgroundResource(R.drawable.btn_write_cate_down);
                }
                // Each choice closes the popup, and the arrow icon is set back to its down state.
                pos = position;
                popupWindow.dismiss();

            }
        });

        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(v.getWidth());
        popupWindow.setContentView(listview);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(v);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With a cached large list the popup opens at once; otherwise the request is sent and
            // onResponse opens the popup when the list arrives.
            case R.id.ll_goods_register_goods_lg_category:
                nCateType = TYPE_LG_CATEGORY;
                KeyboardHelper.hideKeyboard(this, mEt_GoodsName);
                if (mArrLgCate != null && mArrLgCate.size() > 0) {
                    mIb_Lg_Arrow.setBackgroundResource(R.drawable.btn_write_cate_up);
                    setPopupWindow(mLl_Cate, mArrLgCate);
                } else {
                    loadLgCate();
                }
                break;

            case R.id.ll_goods_register_goods_md_category:
                nCateType = TYPE_MD_CATEGORY;
                KeyboardHelper.hideKeyboard(this, mEt_GoodsName);

                // The middle category needs the large list to have loaded; without it a toast is
                // shown and nothing is fetched.
                if (mArrLgCate != null && mArrLgCate.size() > 0) {
                    if (mArrMdCate != null && mArrMdCate.size() > 0) {
                        setPopupWindow(mLl_Cate, mArrMdCate);
                        mIb_Md_Arrow.setBackgroundResource(R.drawable.btn_write_cate_up);
                    } else {
                        loadMdCate(strCateLg);
                    }
                } else {
                    Toast.makeText(this, getString(R.string.s5698), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ib_goods_register_goods_name_delete:
                mEt_GoodsName.setText("");
                break;

            case R.id.ib_goods_register_brand_name_delete:
                // The brand number is cleared first, though the text watcher also clears it when
                // the new empty text differs from the saved brand name.
                strBrandNo = "";
                mEt_BrandName.setText("");
                break;

            case R.id.ib_goods_register_brand_search:
                goBrandSearch(mEt_BrandName.getText().toString());
                break;

            case R.id.ib_goods_register_minus:
                mEt_GoodsName.setCursorVisible(false);
                KeyboardHelper.hideKeyboard(this, mEt_GoodsName);
                // The count never drops below 0; the save check then refuses a count of "0".
                if (nGoodsCount > 0) {
                    nGoodsCount -= 1;
                }
                strGoodsCount = nGoodsCount + "";
                mTv_GoodsCount.setText(strGoodsCount);
                break;

            case R.id.ib_goods_register_plus:
                mEt_GoodsName.setCursorVisible(false);
                KeyboardHelper.hideKeyboard(this, mEt_GoodsName);
                // The count is capped at nGoodsMax, so at 100 another tap leaves it at 100.
                if (nGoodsCount >= nGoodsMax) {
                    nGoodsCount = nGoodsMax;
                } else {
                    nGoodsCount++;
                }
                CustomLog.d("comm", "nGoodsCount : " + nGoodsCount);
                strGoodsCount = nGoodsCount + "";
                mTv_GoodsCount.setText(strGoodsCount);
                break;

            case R.id.iv_goods_register_upload_Thumbnail_1:
            case R.id.iv_goods_register_upload_Thumbnail_2:
            case R.id.iv_goods_register_upload_Thumbnail_3:

                mEt_GoodsName.setNextFocusDownId(R.id.et_goods_register_meno);
                KeyboardHelper.hideKeyboard(this, mEt_GoodsName);
                // The slot index comes from the tag set in initView; the gallery's answer arrives
                // in onActivityResult with request code 5.
                selectedPhoto = (Integer) v.getTag();

                //기기가 마쉬멜로 버전 이상인지 체크 (버전코드 : 23)
                if (Build.VERSION.SDK_INT >= 23) {
                    // 퍼미션 재확인
                    boolean checkPermission = hasPermissions(this, CAMERA_PERMISSIONS);
                    if (checkPermission) {
                        Intent intent = new Intent(this, CustomPhotoGalley2.class);
                        intent.putExtra("ACT_TYPE", "goods_register");
                        startActivityForResult(intent, 5);
                    } else {
                        // 퍼미션 팝업 띄움
                        checkPermission(CAMERA_PERMISSIONS, 1);
                    }
                } else {
                    selectedPhoto = (Integer) v.getTag();
                    Intent intent = new Intent(this, CustomPhotoGalley2.class);
                    intent.putExtra("ACT_TYPE", "goods_register");
                    startActivityForResult(intent, 5);
                }

                break;

            case R.id.iv_goods_register_upload_Thumbnail_1_del:
            case R.id.iv_goods_register_upload_Thumbnail_2_del:
            case R.id.iv_goods_register_upload_Thumbnail_3_del:
                // The index is kept and a confirm dialog is shown; the slot is only cleared when
                // onDialogClick receives button "1" for this FLAG_TEXT2 dialog.
                deleteIndex = Integer.parseInt(v.getTag().toString());
                CDialog dialog = CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s3529), "사진을 삭제하시겠습니까?");
                dialog.show(this.getSupportFragmentManager(), "text");

                break;
            case R.id.iv_goods_register_info:
                Intent intent = new Intent(this, GoodsNameRegisterInfo.class);
                startActivity(intent);
                break;

            case R.id.btn_goods_register_memo_confirm:
                KeyboardHelper.hideKeyboard(this, mEt_GoodsMemo);
                mBtn_MemoConfirm.setVisibility(View.GONE);
                break;

            case R.id.ll_custom_toolbar_confirm:
                // Checks run in a fixed order, name, large category, middle category, then
                // quantity, and only the first failure shows a toast.
                if (mEt_GoodsName.getText() != null && mEt_GoodsName.getText().length() > 0) {
                    if (mTv_Lg_Cate.getText() != null && mTv_Lg_Cate.getText().length() > 0) {
                        if (mTv_Md_Cate.getText() != null && mTv_Md_Cate.getText().length() > 0) {
                            if (!mTv_GoodsCount.getText().toString().equals("0")) {
                                // At least one slot must hold a file before loadData is called;
                                // when none does, no request is sent and no message is shown.
                                if (arrImageFile.get(0).file != null || arrImageFile.get(1).file != null || arrImageFile.get(2).file != null) {
                                    loadData();
                                }

                            } else {
                                Toast.makeText(this, "구입수량을 선택해주세요.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, getString(R.string.s5699), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.s5698), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.s6582), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ib_custom_toolbar_close:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * The search result returns through onActivityResult with REQUEST_BRAND_SEARCH, carrying the
     * brand number and name.
     */
    private void goBrandSearch(String strName) {
        Intent brandIntent = new Intent(this, BrandSearch.class);
        brandIntent.putExtra("NAME", strName);
        startActivityForResult(brandIntent, REQUEST_BRAND_SEARCH);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;

        // Only the brand search action returns true; other actions return false so the default
        // keyboard handling still runs.
        switch (v.getId()) {
            case R.id.clearable_edit:
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    mEt_GoodsName.setCursorVisible(false);
                    mEt_GoodsMemo.setCursorVisible(false);
                    KeyboardHelper.hideKeyboard(this, v);
                }
                break;

            case R.id.et_goods_register_goods_name:
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    KeyboardHelper.hideKeyboard(this, mEt_GoodsName);
                }
                break;

            case R.id.et_goods_register_brand_name:
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    goBrandSearch(mEt_BrandName.getText().toString());

                    handled = true;
                }
                break;
            default:
                break;
        }
        return handled;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the memo field is registered for touches in initView; touching it moves the visible
        // cursor from the name field to the memo. Returning false lets the field handle the touch
        // as usual.
        if (v.getId() == R.id.clearable_edit) {
            int inType = (Integer) v.getTag();
            if (inType == TAG_GOODS_NAME) {
                mEt_GoodsName.setCursorVisible(true);
                mEt_GoodsMemo.setCursorVisible(false);
            }
        } else if (v.getId() == R.id.et_goods_register_meno) {
            mEt_GoodsName.setCursorVisible(false);
            mEt_GoodsMemo.setCursorVisible(true);
        }
        return false;
    }

    @Override
    public void onDialogClick(DialogFragment dialog) {
        // One callback serves two dialogs told apart by flag: FLAG_LIST2 chooses between camera
        // capture and gallery pick, FLAG_TEXT2 confirms a photo deletion.
        CDialogReturnItem item = ((CDialog) dialog).getReturn();

        if (item.getFlag() == CDialog.Flag.FLAG_LIST2) {
            if (item.getNo().equals("0")) {
                final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(captureIntent, 10);
            } else {
                // Any choice other than "0" picks an image from the gallery with crop extras,
                // writing into a temp file for the current slot.
                performCrop(2, null, getTempUri());
            }
        } else if (item.getFlag() == CDialog.Flag.FLAG_TEXT2) {
            if (item.getNo().equals("1")) {
                // Clearing the slot makes the thumbnail clickable again so a new photo can be
                // chosen; the confirm check no longer counts this slot because its file is null.
                arrImageFile.get(deleteIndex).file = null;
                arrImageFile.get(deleteIndex).is_empty = true;
                mIv_Thumbnail[deleteIndex].setImageResource(R.drawable.gallery_write_bg);
                mIv_Thumbnail[deleteIndex].setClickable(true);
                mIv_Thumbnail_Del[deleteIndex].setVisibility(View.GONE);
            }

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving slots and brand fields as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // Brand number and name both come from the search screen; the saved name is
                    // what the brand text watcher compares later edits against.
                    strBrandNo = data.getStringExtra("NO");
                    strBrandName = data.getStringExtra("NAME");
                    mEt_BrandName.setText(strBrandName);
                    if (strBrandNo != null) {
                        mIb_BrandSearch.setVisibility(View.GONE);
                        mIb_BrandSearch_Delete.setVisibility(View.VISIBLE);
                    }
                    break;
                case 5:
                    // The gallery screen reports how the photo was chosen: type 0 sends a URI that
                    // still needs cropping, any other value sends an already cropped file stored
                    // straight into the slot.
                    int type = data.getIntExtra("SELECT", -1);
                    if (type == 0) {
                        Uri picUri = data.getParcelableExtra("CAMERA_CROP2");
                        CustomLog.d("comm", "picUri : " + picUri);
                        // Crops into a fresh temp file for the slot; the crop activity answers
                        // with request code 3.
                        performCrop(1, picUri, getTempUri());
                    } else {
                        File picUri = (File) data.getSerializableExtra("PIC_CROP");
                        CustomLog.d("comm", "new File(picUri.getPath()) : " + picUri);
                        arrImageFile.get(selectedPhoto).file = picUri;
                        processPhotoUpdate(picUri);
                    }

                    break;
                case 3:
                    // The cropped image was written to the temp file made by getTempFile, which is
                    // read back here through getImageFile.
                    File file = getImageFile();
                    arrImageFile.get(selectedPhoto).is_empty = false;
                    processPhotoUpdate(file);
                    break;
            }
        }

    }

    /**
     * Decodes the chosen file off the main thread, scales it to 81 by 81 pixels without keeping
     * the aspect ratio, and shows it in the slot that selectedPhoto names when the task finishes.
     */
    private void processPhotoUpdate(final File file){
        // 선택한 사진을 썸네일 크기로 줄여서 표시
        class PhotoTask extends AsyncTask<String, Void, Bitmap>{
            Bitmap bitmap = null;

            protected Bitmap doInBackground(String... params){
                Bitmap bitmapTemp = BitmapFactory.decodeFile(params[0]);
                // decodeFile returns null for a missing or unreadable image; the task then returns
                // null and the thumbnail is left unchanged.
                if (bitmapTemp == null) {
                    return null;
                }
                bitmap = Bitmap.createScaledBitmap(bitmapTemp, 81, 81, false);

                return bitmap;
            }

            protected void onPostExecute(Bitmap bitmap){
                super.onPostExecute(bitmap);
                if (bitmap == null) {
                    return;
                }
                mIv_Thumbnail[selectedPhoto].setImageBitmap(bitmap);
                // A filled thumbnail stops taking clicks, so only its delete icon reacts until the
                // photo is removed.
                mIv_Thumbnail[selectedPhoto].setClickable(false);

                mIv_Thumbnail_Del[selectedPhoto].setVisibility(View.VISIBLE);
            }
        }
        PhotoTask photoTask = new PhotoTask();
        photoTask.execute(file.getPath());
    }


    /**
     * Crop 1 crops the given image; any other value picks one from the gallery, with ACTION_PICK
     * from KitKat and ACTION_GET_CONTENT before it. A null output URI means no temp file could be
     * made, so nothing is started.
     */
    protected void performCrop(int Crop, Uri picUri, Uri getTempUri) {
        if (getTempUri == null) {
            return;
        }
        try {
            Intent cropIntent = null;

            if (Crop == 1) {
                cropIntent = new Intent("com.android.camera.action.CROP");
                cropIntent.setDataAndType(picUri, "image/*");
            } else {
                boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
                if (isKitKat) {
                    cropIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                } else {
                    cropIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
                }

                cropIntent.setType("image/*");

            }

            // The extras ask for a square 1:1 crop of 600 by 600 pixels, saved as JPEG into the
            // temp file instead of returned inline, which is why request 3 reads the file back.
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
            startActivityForResult(cropIntent, 3);


        } catch (ActivityNotFoundException anfe) {
            String errorMessage = "Whoops - your device doesn't support the crop action!";
            Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.clearable_edit) {
            int inType = Integer.valueOf(v.getId());
            if (inType == TAG_GOODS_NAME && hasFocus) {
                mEt_GoodsName.setCursorVisible(true);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the permission requests made in initView and on a thumbnail click.
        switch (requestCode) {
            case 1:
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // The first three names are set to granted before the real results overwrite them,
                // so the check below needs at least three entries in permissions.
                perms.put(permissions[0], PackageManager.PERMISSION_GRANTED);
                perms.put(permissions[1], PackageManager.PERMISSION_GRANTED);
                perms.put(permissions[2], PackageManager.PERMISSION_GRANTED);
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // 퍼미션이 모두 허용되면 사진 선택 화면으로 이동
                if (perms.get(permissions[0]) == PackageManager.PERMISSION_GRANTED
                        && perms.get(permissions[1]) == PackageManager.PERMISSION_GRANTED
                        && perms.get(permissions[2]) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, CustomPhotoGalley2.class);
                    intent.putExtra("ACT_TYPE", "goods_register");
                    startActivityForResult(intent, 5);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPosResponse(String response, String tag) {
        super.onPosResponse(response, tag);
        try {
            JSONObject object = new JSONObject(response);
            String code = object.optString("code", "");
            String message = object.optString("message", "");
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            if (code.equals("200")) {
                Intent intent = new Intent(this, Launcher2.class);
                intent.putExtra("URL", strReturnUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        try {
            dismissProgressBar();
            // The list is recreated before parsing, so a reply whose JSON fails part way leaves a
            // partly filled list, and later clicks treat it as cached if it is not empty.
            if (nCateType == TYPE_LG_CATEGORY) {
                mArrLgCate = new ArrayList<CommItem>();
            } else {
                mArrMdCate = new ArrayList<CommItem>();
            }
            JSONArray list = new JSONObject(response.toString()).getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject obj = list.getJSONObject(i);
                // Missing fields become empty strings, so an entry without "no" still appears but
                // sends an empty category code when picked.
                String no = obj.optString("no", "");
                String name = obj.optString("name", "");
                String parent_no = obj.optString("parent_no", "");
                CommItem item = new CommItem(no, parent_no, name);
                if (nCateType == TYPE_LG_CATEGORY) {
                    mArrLgCate.add(item);
                } else {
                    mArrMdCate.add(item);
                }
            }
            if (nCateType == TYPE_LG_CATEGORY) {
                mIb_Lg_Arrow.setBackgroundResource(R.drawable.btn_write_cate_up);
                setPopupWindow(mLl_Cate, mArrLgCate);
            } else {
                mIb_Md_Arrow.setBackgroundResource(R.drawable.btn_write_cate_up);
                setPopupWindow(mLl_Cate, mArrMdCate);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
