/*
 * Lets the user rate a shop on three scores, write a comment and attach up to three photos, then
 * sends everything to the server as one multipart save request. onCreate binds the views in
 * initView and then fills them in settingData; if a "POI_EVAL" extra is present, the screen edits
 * that evaluation, preloading its scores, comment and server photos from "FILE_URL". Photo slots
 * run through a chain of steps: an optional permission request, the gallery (request 5), and then
 * onActivityResult, which appends to mArrPicture and redraws the slots. Deletion runs through a
 * confirmation dialog and then onDialogClick, which either clears a local picture or calls the
 * file-delete API. nDeleteIndex carries the chosen slot across these asynchronous steps.
 */
package com.seldafen.surf.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.CustomPhotoUpdateTask;
import com.seldafen.surf.Main.activity.MultiSelectPhotoGalley;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CustomPictureItem;
import com.seldafen.surf.adapter.item.FileListItem;
import com.seldafen.surf.app.config.iConfig;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.EvalListItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.PermissionUtil;
import com.seldafen.surf.util.helper.KeyboardHelper;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the Retrofit callback for the save request itself; the photo-delete request uses its own
 * anonymous callback in loadDelete.
 */
public class ShopEvaluateReg extends BaseActivity implements View.OnClickListener, CDialog.CDialogListener, RatingBar.OnRatingBarChangeListener, Callback<CodeItem> {
    /**
     * The three arrays are parallel and indexed by slot 0..2, and initView fills them from fl_Id,
     * iv_Id and ll_Del_Id.
     */
    private FrameLayout[] mFl_Thumbnail = new FrameLayout[3]; //썸네일
    private LinearLayout[] mLl_Thumbnail_Del = new LinearLayout[3]; //삭제버튼
    private ImageView[] mIv_Thumbnail = new ImageView[3]; // 이미지

    private TextView mTv_Memo;
    private EditText mEt_Comment; //코멘트 입력

    private RatingBar mRb_GoodsScore;
    private RatingBar mRb_ClerkScore;
    private RatingBar mRb_InteriorScore;

    /**
     * Each score stays empty until onRatingChanged writes it, and onCompleteClick treats an empty
     * score as an unrated bar.
     */
    private String strGoodsScore = "", strClerkScore = "", strInteriorScore = "";
    /**
     * strEvalNo is only set when editing, so a new evaluation sends an empty "no" to the server.
     */
    private String strPoiNo = "", strEvalNo = "", strGubun = "";

    private int nSelectedPhoto = 0;
    private View mView_Progressbar;

    /**
     * Overwritten by the "TYPE" extra whenever a bundle exists, where a missing key reads as 0; it
     * is passed on to goRefreshActivity after a save.
     */
    private int nType = 100;
    private int nSubType = 0;

    private CommShopListItem mRecommendShopMallItem; // 추천매장 아이템
    private EvalListItem mEvalListItem; // 편집의 경우 해당 아이템

    /**
     * Newly picked local photos; the picture at list index i is drawn into thumbnail slot i.
     */
    private ArrayList<CustomPictureItem> mArrPicture;  //사진 목록

    /**
     * Server-side files of the evaluation being edited, aligned by index with the thumbnail slots.
     */
    private ArrayList<FileListItem> mArrFile;
    /**
     * Written when a delete button is tapped and read again after the dialog answer and inside the
     * delete API callback.
     */
    private int nDeleteIndex; //삭제대상 인덱스

    /**
     * The length of these id tables sets the slot count that every loop over the thumbnails uses.
     */
    private int fl_Id[] = {R.id.fl_photo_reg_upload_Thumbnail_1, R.id.fl_photo_reg_upload_Thumbnail_2, R.id.fl_photo_reg_upload_Thumbnail_3};
    private int iv_Id[] = {R.id.iv_photo_reg_upload_Thumbnail_1, R.id.iv_photo_reg_upload_Thumbnail_2, R.id.iv_photo_reg_upload_Thumbnail_3};
    private int ll_Del_Id[] = {R.id.ll_photo_reg_upload_Thumbnail_1_del, R.id.ll_photo_reg_upload_Thumbnail_2_del, R.id.ll_photo_reg_upload_Thumbnail_3_del};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and newer, makes the status bar translucent and paints its background with
        // the app colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_shop_evaluate_reg);
        initToolbar8();
        setToolbarTitle(R.string.s7408);

        // initView must run first, because settingData writes into the views it binds; it also
        // registers the rating listeners before settingData calls setRating.
        initView();
        settingData();
    }

    private void initView() {
        mArrPicture = new ArrayList<>();

        for (int i = 0; i < fl_Id.length; i++) {
            mFl_Thumbnail[i] = findViewById(fl_Id[i]);
            mIv_Thumbnail[i] = findViewById(iv_Id[i]);
            mLl_Thumbnail_Del[i] = findViewById(ll_Del_Id[i]);

            mFl_Thumbnail[i].setOnClickListener(this);
            mLl_Thumbnail_Del[i].setOnClickListener(this);

            // The tag stores the slot index so that onClick can map a tapped view back to its
            // slot.
            mFl_Thumbnail[i].setTag(i);
            mLl_Thumbnail_Del[i].setTag(i);
        }

        mView_Progressbar = findViewById(R.id.pv_progressbar);

        mTv_Memo = findViewById(R.id.tv_custom_memo);
        mEt_Comment = findViewById(R.id.et_custom_memo);

        mRb_GoodsScore = findViewById(R.id.ratingbar_shop_evaluate_reg_goods_score);
        mRb_ClerkScore = findViewById(R.id.ratingbar_shop_evaluate_reg_clerk_score);
        mRb_InteriorScore = findViewById(R.id.ratingbar_shop_evaluate_reg_interior_score);

        mTv_Memo.setText(R.string.s7021);
        mRb_GoodsScore.setOnRatingBarChangeListener(this);
        mRb_ClerkScore.setOnRatingBarChangeListener(this);
        mRb_InteriorScore.setOnRatingBarChangeListener(this);
    }

    /**
     * The shop number is resolved by precedence: the "NO" extra first, then "SELECT_SHOP"
     * overrides it, then "POI_EVAL" overrides both. For example, when both items are given, the
     * edited evaluation's poi_no wins.
     */
    private void settingData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            nType = bundle.getInt("TYPE");
            nSubType = bundle.getInt("SUB_TYPE");
            strGubun = bundle.getString("GUBUN");
            strPoiNo = bundle.getString("NO"); // 매장번호
            mRecommendShopMallItem = bundle.getParcelable("SELECT_SHOP"); // 추천매장 아이템
            mEvalListItem = bundle.getParcelable("POI_EVAL"); // 편집할 평가 아이템
            mArrFile = bundle.getParcelableArrayList("FILE_URL");

            if (mRecommendShopMallItem != null) {
                strPoiNo = mRecommendShopMallItem.getPoi_no();
            }
            if (mEvalListItem != null) {
                strPoiNo = mEvalListItem.getPoi_no();
                strEvalNo = mEvalListItem.getEval_no();

                // Scores arrive as strings and are parsed with Float.valueOf; empty ones leave the
                // bar at its default.
                if (!TextUtils.isEmpty(mEvalListItem.getGoods_score()))
                    mRb_GoodsScore.setRating(Float.valueOf(mEvalListItem.getGoods_score()));
                if (!TextUtils.isEmpty(mEvalListItem.getClerk_score()))
                    mRb_ClerkScore.setRating(Float.valueOf(mEvalListItem.getClerk_score()));
                if (!TextUtils.isEmpty(mEvalListItem.getInterior_score()))
                    mRb_InteriorScore.setRating(Float.valueOf(mEvalListItem.getInterior_score()));

                mEt_Comment.setText(mEvalListItem.getComment());
                // Puts the cursor at the end of the prefilled comment.
                mEt_Comment.setSelection(mEt_Comment.getText().toString().length());

                // Server file i is drawn into slot i. Making the slot non-clickable keeps taps
                // from opening the gallery over an existing photo, and the delete button is shown
                // instead.
                if (mArrFile.size() > 0) {
                    for (int i = 0; i < mArrFile.size(); i++) {
                        Glide.with(this).load(mArrFile.get(i).getFile_url()).into(mIv_Thumbnail[i]);
                        mFl_Thumbnail[i].setClickable(false);
                        mLl_Thumbnail_Del[i].setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Builds the text parts of the save request. "poi_no" is only added when a shop number is
     * known, while the other fields are always sent, even when empty.
     */
    private void loadData() {
        mView_Progressbar.setVisibility(View.VISIBLE);

        Map<String, RequestBody> map = new HashMap<>();
        map.put("no", toRequestBody(strEvalNo));
        map.put("region", toRequestBody(config.getCityNo(ShopEvaluateReg.this)));
        map.put("goods_score", toRequestBody(strGoodsScore));
        map.put("clerk_score", toRequestBody(strClerkScore));
        map.put("interior_score", toRequestBody(strInteriorScore));
        map.put("user_no", toRequestBody(config.getLoginInfo(this).getNo()));
        map.put("val", toRequestBody(mEt_Comment.getText().toString()));
        if (!TextUtils.isEmpty(strPoiNo)) map.put("poi_no", toRequestBody(strPoiNo));

        // Each file that getImageMap2 returns for mArrPicture becomes a form-data part named by
        // its map key and carrying the file's own name; with no pictures, an empty part list is
        // sent.
        Map<String, File> map2 = getImageMap2(mArrPicture);
        List<MultipartBody.Part> parts;

        if (map2.size() > 0) {
            parts = new ArrayList<>();
            for (String key : map2.keySet()) {
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), map2.get(key));
                parts.add(MultipartBody.Part.createFormData(key, map2.get(key).getName(), requestBody));
            }
        } else {
            parts = new ArrayList<>();
        }

        // Enqueued with this activity as the callback, so the result arrives in onResponse or
        // onFailure at the end of this class.
        Call<CodeItem> call = retrofit.create(APIService.class).setSurfPoiEvalSave(map, parts);
        call.enqueue(this);
    }

    /**
     * Only when the server answers with code "200" is the slot reset and its mArrFile entry's
     * file_no and url cleared. A later delete on that slot then takes the local path in
     * onDialogClick. The progress view is hidden on every outcome.
     */
    private void loadDelete(String file_no) {
        if (NetworkUtils.isConnected(ShopEvaluateReg.this)) {
            Call<CodeItem> call = retrofit.create(APIService.class).setSurfPoiEvalFileDel(file_no); // 매장평가사진 삭제
            call.enqueue(new Callback<CodeItem>() {
                @Override
                public void onResponse(@NonNull Call<CodeItem> call, @NonNull Response<CodeItem> response) {
                    mView_Progressbar.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        CodeItem body = response.body();
                        if (body != null && body.getCode().equals("200")) {
                            Toast.makeText(ShopEvaluateReg.this, getString(R.string.s7053), Toast.LENGTH_SHORT).show();
                            mFl_Thumbnail[nDeleteIndex].setClickable(true);
                            mIv_Thumbnail[nDeleteIndex].setImageResource(R.drawable.photo_empty);
                            mLl_Thumbnail_Del[nDeleteIndex].setVisibility(View.GONE);
                            mArrFile.get(nDeleteIndex).setFile_no("");
                            mArrFile.get(nDeleteIndex).setFile_url("");
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CodeItem> call, @NonNull Throwable e) {
                    mView_Progressbar.setVisibility(View.GONE);
                    e.printStackTrace();
                    Toast.makeText(ShopEvaluateReg.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(ShopEvaluateReg.this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request code 5 is the one matched in onActivityResult; the current pictures are passed along
     * to the gallery.
     */
    private void goMultiSelectPhotoGallery() {
        Intent intent = new Intent(ShopEvaluateReg.this, MultiSelectPhotoGalley.class);
        intent.putExtra("ACT_TYPE", 2);
        intent.putExtra("PICTURE", mArrPicture);
        startActivityForResult(intent, 5);
    }

    /**
     * The checks run in the order goods, clerk, interior, then comment; the first empty one shows
     * its toast and stops, and loadData runs only when all four pass.
     */
    @Override
    protected void onCompleteClick() {
        super.onCompleteClick();
        if (TextUtils.isEmpty(strGoodsScore)) {
            Toast.makeText(this, getString(R.string.s7263), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(strClerkScore)) {
            Toast.makeText(this, getString(R.string.s7262), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(strInteriorScore)) {
            Toast.makeText(this, getString(R.string.s7261), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mEt_Comment.getText().toString())) {
            Toast.makeText(this, getString(R.string.s7264), Toast.LENGTH_SHORT).show();
            return;
        }
        loadData();
    }

    @Override
    protected void onCancelClick() {
        super.onCancelClick();
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_photo_reg_upload_Thumbnail_1:
            case R.id.fl_photo_reg_upload_Thumbnail_2:
            case R.id.fl_photo_reg_upload_Thumbnail_3:
                // On Marshmallow and newer, the gallery opens at once only if the permission is
                // already granted; otherwise the request with code 1 continues in
                // onRequestPermissionsResult.
                nSelectedPhoto = (int) v.getTag();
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
                // The slot is made non-clickable while the confirmation dialog is open, so tapping
                // the photo cannot open the gallery for the slot being deleted.
                nDeleteIndex = Integer.parseInt(v.getTag().toString());
                mFl_Thumbnail[nDeleteIndex].setClickable(false);
                CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s1653), getString(R.string.s6761)).show(getSupportFragmentManager(), "text");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5:
                Bundle bundle;
                // A null result intent maps to -1 and changes nothing. SELECT 0 returns one
                // cropped camera image path, and SELECT 1 returns a list of pictures.
                switch (data != null ? data.getIntExtra("SELECT", -1) : -1) {
                    case 0:
                        bundle = data.getExtras();
                        String strCropImage = bundle != null ? bundle.getString("CAMERA_CROP") : null;
                        if (strCropImage != null && !TextUtils.isEmpty(strCropImage)) {
                            File file = new File(strCropImage);
                            mArrPicture.add(new CustomPictureItem(file.getName(), strCropImage, file));
                            // Rebuilds the File from the stored path, so the item's file always
                            // matches its path.
                            mArrPicture.get(mArrPicture.size() - 1).setFile(new File(mArrPicture.get(mArrPicture.size() - 1).getFilePath()));
                            new CustomPhotoUpdateTask(mFl_Thumbnail, mLl_Thumbnail_Del, mIv_Thumbnail, mArrPicture.size() - 1).execute(file.getPath());
                        }
                        break;
                    case 1:
                        ArrayList<CustomPictureItem> arrGetPicture = data.getParcelableArrayListExtra("PICTURE");
                        mArrPicture.addAll(arrGetPicture);
                        // Redraws every picture, not only the new ones, so slot i always shows
                        // list entry i after the append.
                        for (int i = 0; i < mArrPicture.size(); i++) {
                            mArrPicture.get(i).setFile(new File(mArrPicture.get(i).getFilePath()));
                            if (!TextUtils.isEmpty(mArrPicture.get(i).getFilePath())) {
                                new CustomPhotoUpdateTask(mFl_Thumbnail, mLl_Thumbnail_Del, mIv_Thumbnail, i).execute(mArrPicture.get(i).getFilePath());
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Removes the picture, blanks all three slots and redraws the remaining pictures packed from
     * slot 0. For example, with photos in slots 0, 1 and 2, deleting slot 1 moves the former
     * slot-2 photo into slot 1 and leaves slot 2 empty.
     */
    private void deleteThumbnail() {
        mFl_Thumbnail[nDeleteIndex].setClickable(true);
        mIv_Thumbnail[nDeleteIndex].setImageResource(R.drawable.photo_empty);
        mIv_Thumbnail[nDeleteIndex].setClickable(false);
        mLl_Thumbnail_Del[nDeleteIndex].setVisibility(View.GONE);
        mArrPicture.remove(nDeleteIndex);

        for (int i = 0; i < fl_Id.length; i++) {
            mFl_Thumbnail[i].setClickable(true);
            mIv_Thumbnail[i].setImageResource(R.drawable.photo_empty);
            mIv_Thumbnail[i].setClickable(false);
            mLl_Thumbnail_Del[i].setVisibility(View.GONE);
        }

        for (int i = 0; i < mArrPicture.size(); i++) {
            new CustomPhotoUpdateTask(mFl_Thumbnail, mLl_Thumbnail_Del, mIv_Thumbnail, i).execute(mArrPicture.get(i).getFilePath());
        }
    }

    /**
     * FLAG_TEXT2 answers the delete confirmation and FLAG_TEXT5 answers the permission-denied
     * dialog; in both, "1" means the user agreed.
     */
    @Override
    public void onDialogClick(DialogFragment f) {
        CDialog dialog = (CDialog) f;
        CDialogReturnItem rtn = dialog.getReturn();
        switch (rtn.getFlag()) {
            case FLAG_TEXT2:
                if (rtn.getNo().equals("1")) {
                    // A new evaluation only holds local pictures, so it always deletes locally.
                    // When editing, a slot whose server file still has a file_no is deleted on the
                    // server through loadDelete, and any other slot is cleared locally.
                    if (mEvalListItem == null) {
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
                if (Integer.valueOf(rtn.getNo()) == 1) {
                    // Opens this app's system settings page so the user can grant the denied
                    // permission by hand.
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName())));
                }
                break;
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        switch (ratingBar.getId()) {
            case R.id.ratingbar_shop_evaluate_reg_goods_score:
                strGoodsScore = String.valueOf((int) rating);
                break;

            case R.id.ratingbar_shop_evaluate_reg_clerk_score:
                strClerkScore = String.valueOf((int) rating);
                break;

            case R.id.ratingbar_shop_evaluate_reg_interior_score:
                strInteriorScore = String.valueOf((int) rating);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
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

    /**
     * Only code "200" counts as saved; it shows the server's message, hides the keyboard and
     * refreshes. The refresh uses the recommended shop's poi_no when the screen was opened with
     * one, and strPoiNo otherwise. Any other answer only hides the progress view.
     */
    @Override
    public void onResponse(@NonNull Call<CodeItem> call, @NonNull Response<CodeItem> response) {
        mView_Progressbar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            CodeItem body = response.body();
            if (body != null && body.getCode().equals("200")) {
                Toast.makeText(ShopEvaluateReg.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                KeyboardHelper.hideKeyboard(ShopEvaluateReg.this, mEt_Comment);

                if (mRecommendShopMallItem != null) {
                    goRefreshActivity(mRecommendShopMallItem.getPoi_no(), strGubun, nType, nSubType);
                } else {
                    if (mEvalListItem != null) {
                        goRefreshActivity(strPoiNo, strGubun, nType, nSubType);
                    } else {
                        goRefreshActivity(strPoiNo, strGubun, nType, nSubType);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<CodeItem> call, @NonNull Throwable e) {
        mView_Progressbar.setVisibility(View.GONE);
        e.printStackTrace();
    }
}
