/*
 * Lets the user rate a place on three scales, write a comment and attach photos in three thumbnail
 * slots, then sends all of it as one multipart save request. When started with an existing
 * evaluation in the extras, it fills in the ratings and comment and shows that evaluation's server
 * files in the first slots. Those slots are cleared only through a server delete call, and after
 * that they count as free. Pictures picked on the device are kept in mArrPicture and placed into
 * the free slots in order by toSlot, so each delete removes one picture and redraws the rest from
 * the lowest free slot. A successful save shows the server message and passes the POI number and
 * the TYPE, SUB_TYPE and GUBUN extras to goRefreshActivity.
 */
package com.seldafen.surf.gourmet;

import android.annotation.TargetApi;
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
import com.seldafen.surf.util.helper.ToastHelper;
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
 * Serves as the callback of the save request sent by loadData, so its onResponse and onFailure at
 * the bottom handle only that call; the file delete call uses its own anonymous callback.
 */
public class RestReviewRatingsReg extends BaseActivity implements View.OnClickListener, CDialog.CDialogListener, RatingBar.OnRatingBarChangeListener, Callback<CodeItem> {

    private RatingBar mRb_FoodTasteScore;
    private RatingBar mRb_ClerkServiceScore;
    private RatingBar mRb_PriceScore;
    private TextView mTv_Memo;
    private EditText mEt_Comment;
    private View mView_Progressbar;
    /**
     * Pictures picked on the device, in the order they were added; picture i is shown in slot
     * toSlot(i), not in slot i.
     */
    private ArrayList<CustomPictureItem> mArrPicture;
    /**
     * Server files of the evaluation being edited, taken from the FILE_URL extra; entry i belongs
     * to slot i, and an entry whose file_no is empty counts as a free slot.
     */
    private ArrayList<FileListItem> mArrFile;
    /**
     * The three thumbnail slots; the three arrays are indexed by slot number and filled in
     * initView from the matching id arrays below.
     */
    private FrameLayout[] mFl_Thumbnail = new FrameLayout[3];
    private LinearLayout[] mLl_Thumbnail_Del = new LinearLayout[3];
    private ImageView[] mIv_Thumbnail = new ImageView[3];

    /**
     * Each score stays empty until its rating bar reports a change, and onCompleteClick refuses to
     * save while any of them is empty.
     */
    private String strGoodsScore = "";
    private String strClerkScore = "";
    private String strInteriorScore = "";
    private String strPoiNo = "";
    private String strEvalNo = "";
    private String strGubun = "";
    private int nSelectedPhoto = 0;
    /**
     * Slot chosen for deletion in onClick, read later by the dialog callback, deleteThumbnail and
     * the delete response.
     */
    private int nDeleteIndex;

    private int nType = 100;
    private int nSubType = 0;

    private CommShopListItem mRecommendShopMallItem;
    private EvalListItem mEvalListItem;

    private int[] fl_Id = {R.id.fl_photo_reg_upload_Thumbnail_1, R.id.fl_photo_reg_upload_Thumbnail_2, R.id.fl_photo_reg_upload_Thumbnail_3};
    private int[] iv_Id = {R.id.iv_photo_reg_upload_Thumbnail_1, R.id.iv_photo_reg_upload_Thumbnail_2, R.id.iv_photo_reg_upload_Thumbnail_3};
    private int[] ll_Del_Id = {R.id.ll_photo_reg_upload_Thumbnail_1_del, R.id.ll_photo_reg_upload_Thumbnail_2_del, R.id.ll_photo_reg_upload_Thumbnail_3_del};


    /**
     * The status bar calls need API 21, so they run behind the runtime version check as well as
     * the annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
        // The layout must be set before initView looks up views, and initView must run before
        // settingData, which writes into those views.
        setContentView(R.layout.activity_rest_review_ratings_reg);
        initToolbar8();

        setToolbarTitle(R.string.s7409);

        initView();
        settingData();
    }

    private void initView() {
        mArrPicture = new ArrayList<>();
        // Each view gets its slot index as its tag, which onClick reads back to learn which slot
        // was touched.
        for (int i = 0; i < fl_Id.length; i++) {
            mFl_Thumbnail[i] = findViewById(fl_Id[i]);
            mIv_Thumbnail[i] = findViewById(iv_Id[i]);
            mLl_Thumbnail_Del[i] = findViewById(ll_Del_Id[i]);

            mFl_Thumbnail[i].setOnClickListener(this);
            mLl_Thumbnail_Del[i].setOnClickListener(this);

            mFl_Thumbnail[i].setTag(i);
            mLl_Thumbnail_Del[i].setTag(i);

        }

        mView_Progressbar = findViewById(R.id.progress_loading);
        mTv_Memo = findViewById(R.id.tv_custom_memo);
        mEt_Comment = findViewById(R.id.et_custom_memo);
        mRb_FoodTasteScore = findViewById(R.id.ratingbar_review_ratings_food_taste_score);
        mRb_ClerkServiceScore = findViewById(R.id.ratingbar_review_ratings_clerk_service_score);
        mRb_PriceScore = findViewById(R.id.ratingbar_review_ratings_price_score);

        mTv_Memo.setText(R.string.s7021);
        // The listeners are set here, before settingData calls setRating, so the filled-in ratings
        // reach the score fields through onRatingChanged.
        mRb_FoodTasteScore.setOnRatingBarChangeListener(this);
        mRb_ClerkServiceScore.setOnRatingBarChangeListener(this);
        mRb_PriceScore.setOnRatingBarChangeListener(this);

    }

    private void settingData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            nType = bundle.getInt("TYPE");
            nSubType = bundle.getInt("SUB_TYPE");
            strGubun = bundle.getString("GUBUN");
            // NO gives the POI number directly; a SELECT_SHOP item and then a POI_EVAL item, if
            // present, overwrite it, so the evaluation's number wins when both are passed.
            strPoiNo = bundle.getString("NO");
            mRecommendShopMallItem = bundle.getParcelable("SELECT_SHOP");
            mEvalListItem = bundle.getParcelable("POI_EVAL");
            mArrFile = bundle.getParcelableArrayList("FILE_URL");
            if (mRecommendShopMallItem != null) {
                strPoiNo = mRecommendShopMallItem.getPoi_no();
            }
            // A POI_EVAL extra means an existing evaluation is being edited: its number is sent as
            // "no" on save and its scores, comment and files are shown.
            if (mEvalListItem != null) {
                strPoiNo = mEvalListItem.getPoi_no();
                strEvalNo = mEvalListItem.getEval_no();
                if (!TextUtils.isEmpty(mEvalListItem.getGoods_score()))
                    mRb_FoodTasteScore.setRating(Float.valueOf(mEvalListItem.getGoods_score()));
                if (!TextUtils.isEmpty(mEvalListItem.getClerk_score()))
                    mRb_ClerkServiceScore.setRating(Float.valueOf(mEvalListItem.getClerk_score()));
                if (!TextUtils.isEmpty(mEvalListItem.getInterior_score()))
                    mRb_PriceScore.setRating(Float.valueOf(mEvalListItem.getInterior_score()));

                mEt_Comment.setText(mEvalListItem.getComment());
                // Puts the cursor after the filled-in comment.
                mEt_Comment.setSelection(mEt_Comment.getText().toString().length());

                if (mArrFile.size() > 0) {
                    for (int i = 0; i < mArrFile.size(); i++) {
                        // Server file i fills slot i; the frame is made unclickable so the slot
                        // cannot be picked again, and only its delete button stays active.
                        Glide.with(this).load(mArrFile.get(i).getFile_url()).into(mIv_Thumbnail[i]);
                        mFl_Thumbnail[i].setClickable(false);
                        mLl_Thumbnail_Del[i].setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }


    // 후기등록
    private void loadData() {
        // Shown here and hidden again in onResponse or onFailure.
        mView_Progressbar.setVisibility(View.VISIBLE);
        Map<String, RequestBody> data = new HashMap<>();
        data.put("no", toRequestBody(strEvalNo)); // 평가 번호
        data.put("region", toRequestBody(config.getCityNo(this))); // 도시 번호
        data.put("goods_score", toRequestBody(strGoodsScore)); // 물품 점수
        data.put("clerk_score", toRequestBody(strClerkScore)); // 종업원 점수
        data.put("interior_score", toRequestBody(strInteriorScore)); // 가격 점수
        // strEvalNo stays empty for a new review, so the server gets an empty "no" in that case.
        data.put("user_no", toRequestBody(config.getLoginInfo(this).getNo())); // 유저 번호

        data.put("val", toRequestBody(mEt_Comment.getText().toString())); // 평가 작성 내용
        if (!TextUtils.isEmpty(strPoiNo)) {
            data.put("poi_no", toRequestBody(strPoiNo)); // POI 번호
        }

        // 추가된 이미지가 있는지 확인한다.
        List<MultipartBody.Part> parts;
        Map<String, File> imgFile = getImageMap2(mArrPicture);
        // 이미지가 있으면 리스트에 담는다.
        if (imgFile.size() > 0) {
            parts = new ArrayList<>();
            for (String key : imgFile.keySet()) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile.get(key));
                // Each image becomes a form part named by its map key and carrying the file's own
                // name.
                parts.add(MultipartBody.Part.createFormData(key, imgFile.get(key).getName(), fileBody));
            }
        } // 이미지가 없으면 빈 리스트를 전송
        else {
            parts = new ArrayList<>();
        }
        // Sent even with an empty parts list, so a review with no new pictures still goes out as a
        // multipart request.
        Call<CodeItem> call = retrofit.create(APIService.class).setSurfPoiEvalSave(data, parts);
        call.enqueue(this);
    }

    // 첨부된 사진 삭제
    private void loadDelete(String file_no) {
        Call<CodeItem> cllvBodyCall;
        // Without a network connection, no call is made and only a toast is shown.
        if (NetworkUtils.isConnected(this)) {
            cllvBodyCall = retrofit.create(APIService.class).setSurfPoiEvalFileDel(file_no);
            cllvBodyCall.enqueue(new Callback<CodeItem>() {
                @Override
                public void onResponse(@NonNull Call<CodeItem> call, @NonNull Response<CodeItem> response) {
                    mView_Progressbar.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        CodeItem item = response.body();
                        if (item != null) {
                            if (item.getCode().equals("200")) {
                                Toast.makeText(RestReviewRatingsReg.this, getString(R.string.s7053), Toast.LENGTH_SHORT).show();
                                mFl_Thumbnail[nDeleteIndex].setClickable(true);
                                mIv_Thumbnail[nDeleteIndex].setImageResource(R.drawable.photo_empty);
                                mLl_Thumbnail_Del[nDeleteIndex].setVisibility(View.GONE);
                                // Clearing file_no makes isServerSlot false for this slot, so
                                // toSlot treats it as free for device pictures from now on.
                                mArrFile.get(nDeleteIndex).setFile_no("");
                                mArrFile.get(nDeleteIndex).setFile_url("");
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CodeItem> call, @NonNull Throwable t) {
                    mView_Progressbar.setVisibility(View.GONE);
                    t.printStackTrace();
                    Toast.makeText(RestReviewRatingsReg.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    private void goMultiSelectPhotoGallery() {
        Intent intent = new Intent(this, MultiSelectPhotoGalley.class);
        intent.putExtra("ACT_TYPE", 2);
        // Passes the pictures already chosen to the gallery screen; the result comes back in
        // onActivityResult under request code 5.
        intent.putExtra("PICTURE", mArrPicture);
        startActivityForResult(intent, 5);
    }

    @Override
    protected void onCompleteClick() {
        super.onCompleteClick();
        if (TextUtils.isEmpty(strGoodsScore)) {
            Toast.makeText(this, getString(R.string.s7263), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(strClerkScore)) {
            Toast.makeText(this, getString(R.string.s7262), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(strInteriorScore)) {
            Toast.makeText(this, getString(R.string.s7261), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEt_Comment.getText().toString())) {
            Toast.makeText(this, getString(R.string.s7264), Toast.LENGTH_SHORT).show();
        } else {
            loadData();
        }
    }

    @Override
    protected void onCancelClick() {
        super.onCancelClick();
        finish();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.fl_photo_reg_upload_Thumbnail_1:
            case R.id.fl_photo_reg_upload_Thumbnail_2:
            case R.id.fl_photo_reg_upload_Thumbnail_3:
                // On Android 6 and later, the gallery opens at once only if the permission is
                // already held; otherwise it opens from onRequestPermissionsResult with the same
                // request code 1.
                nSelectedPhoto = (int) view.getTag();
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
                nDeleteIndex = Integer.parseInt(view.getTag().toString());
                // The frame is disabled while the confirm dialog is open; the FLAG_TEXT2 answer is
                // handled in onDialogClick.
                mFl_Thumbnail[nDeleteIndex].setClickable(false);
                CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s1653), getString(R.string.s6761)).show(getSupportFragmentManager(), "text");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 사진 선택 결과
        if (requestCode == 5 && data != null) {
            // SELECT tells how the picture was chosen: 0 for one cropped camera shot, 1 for a list
            // from the gallery.
            int nReqCode = data.getIntExtra("SELECT", -1);
            switch (nReqCode) {
                // 카메라 촬영 후 자른 사진
                case 0: {
                    String strUri = data.getStringExtra("CAMERA_CROP");
                    if (!TextUtils.isEmpty(strUri)) {
                        File file = new File(strUri);
                        mArrPicture.add(new CustomPictureItem(file.getName(), strUri, file));
                        mArrPicture.get(mArrPicture.size() - 1).setFile(new File(mArrPicture.get(mArrPicture.size() - 1).getFilePath()));

                        // The new picture is the last one in mArrPicture, so it goes to the free
                        // slot with that index.
                        CustomPhotoUpdateTask task = new CustomPhotoUpdateTask(mFl_Thumbnail, mLl_Thumbnail_Del, mIv_Thumbnail, toSlot(mArrPicture.size() - 1));
                        task.execute(file.getPath());
                    }
                }
                break;
                // 갤러리에서 선택한 사진
                case 1: {
                    ArrayList<CustomPictureItem> arrPath = data.getParcelableArrayListExtra("PICTURE");
                    mArrPicture.addAll(arrPath);
                    // All pictures are drawn again, not only the new ones, and any picture past
                    // the last free slot (toSlot gives -1) is skipped.
                    for (int i = 0; i < mArrPicture.size(); i++) {
                        mArrPicture.get(i).setFile(new File(mArrPicture.get(i).getFilePath()));
                        int nSlot = toSlot(i);
                        if (!TextUtils.isEmpty(mArrPicture.get(i).getFilePath()) && nSlot >= 0) {
                            CustomPhotoUpdateTask task = new CustomPhotoUpdateTask(mFl_Thumbnail, mLl_Thumbnail_Del, mIv_Thumbnail, nSlot);
                            task.execute(mArrPicture.get(i).getFilePath());
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Used only for slots without a server file; it removes the matching picture and repacks the
     * rest.
     */
    private void deleteThumbnail() {
        mFl_Thumbnail[nDeleteIndex].setClickable(true);
        mIv_Thumbnail[nDeleteIndex].setImageResource(R.drawable.photo_empty);
        mIv_Thumbnail[nDeleteIndex].setClickable(false);
        mLl_Thumbnail_Del[nDeleteIndex].setVisibility(View.GONE);
        // Turns the slot into a picture index by counting the free slots before it. Example: slot
        // 0 holds a server file and pictures A and B are in slots 1 and 2; deleting slot 2 counts
        // one free slot before it and removes B.
        int nPicture = 0;
        for (int i = 0; i < nDeleteIndex; i++) {
            if (!isServerSlot(i)) nPicture++;
        }
        if (nPicture < mArrPicture.size()) mArrPicture.remove(nPicture);
        // Every free slot is emptied before the remaining pictures are drawn again, so pictures
        // after the removed one move down a slot; in the example, deleting slot 1 removes A and
        // redraws B in slot 1.
        for (int i = 0; i < fl_Id.length; i++) {
            if (isServerSlot(i)) continue;
            mFl_Thumbnail[i].setClickable(true);
            mIv_Thumbnail[i].setImageResource(R.drawable.photo_empty);
            mIv_Thumbnail[i].setClickable(false);
            mLl_Thumbnail_Del[i].setVisibility(View.GONE);
        }
        for (int i = 0; i < mArrPicture.size(); i++) {
            int nSlot = toSlot(i);
            if (nSlot < 0) continue;
            CustomPhotoUpdateTask task = new CustomPhotoUpdateTask(mFl_Thumbnail, mLl_Thumbnail_Del, mIv_Thumbnail, nSlot);
            task.execute(mArrPicture.get(i).getFilePath());
        }
    }

    /**
     * True only in edit mode for a slot that still has a server file with a non-empty file_no.
     */
    private boolean isServerSlot(int nSlot) {
        return mEvalListItem != null && mArrFile != null && nSlot < mArrFile.size()
                && !TextUtils.isEmpty(mArrFile.get(nSlot).getFile_no());
    }

    /**
     * Returns the nPicture-th free slot, counting from zero, or -1 if there are not enough free
     * slots. Example: if slot 0 is a server slot, picture 0 goes to slot 1, picture 1 to slot 2,
     * and picture 2 gets -1.
     */
    private int toSlot(int nPicture) {
        int nFree = -1;
        for (int i = 0; i < mIv_Thumbnail.length; i++) {
            if (!isServerSlot(i) && ++nFree == nPicture) return i;
        }
        return -1;
    }

    @Override
    public void onDialogClick(DialogFragment dialog) {
        CDialogReturnItem returnItem = ((CDialog) dialog).getReturn();
        switch (returnItem.getFlag()) {

            case FLAG_TEXT2:
                // "1" is the confirm answer. In a new review every slot is local; in edit mode a
                // slot with a server file_no is deleted on the server first, and any other slot is
                // deleted locally.
                if (returnItem.getNo().equals("1")) {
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
                // The dialog shown after permission is denied; confirming opens this app's system
                // settings page so the permission can be granted there.
                if (Integer.valueOf(returnItem.getNo()) == 1) {
                    Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    i.setData(uri);
                    startActivity(i);
                }

                break;
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        switch (ratingBar.getId()) {

            case R.id.ratingbar_review_ratings_food_taste_score:
                // The rating is cut to a whole number, so 3.5 stars is sent as "3".
                strGoodsScore = String.valueOf((int) v);
                break;
            case R.id.ratingbar_review_ratings_clerk_service_score:
                strClerkScore = String.valueOf((int) v);
                break;
            case R.id.ratingbar_review_ratings_price_score:
                strInteriorScore = String.valueOf((int) v);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // If the user refuses, a FLAG_TEXT5 dialog is shown, which onDialogClick turns
                // into a link to the app settings.
                if (PermissionUtil.verifyPermission(grantResults)) {
                    goMultiSelectPhotoGallery();
                } else {
                    CDialog.newInstance(CDialog.Flag.FLAG_TEXT5, "", getString(R.string.s7088)).show(getSupportFragmentManager(), "PERMISSION");
                }
                break;
        }
    }

    @Override
    public void onResponse(@NonNull Call<CodeItem> call, @NonNull Response<CodeItem> response) {
        mView_Progressbar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            CodeItem item = response.body();
            if (item != null) {
                // Only code "200" leads anywhere; any other code just hides the progress view and
                // leaves the form as it is.
                if (item.getCode().equals("200")) {
                    Toast.makeText(this, item.getMessage(), Toast.LENGTH_SHORT).show();
                    // 키보드 내리기
                    KeyboardHelper.hideKeyboard(this, mEt_Comment);
                    // The selected shop's own POI number is used when a shop was passed; otherwise
                    // strPoiNo, taken from the evaluation or the NO extra, is used.
                    if (mRecommendShopMallItem != null) {
                        // 상세 정보 액티비티 재시작
                        goRefreshActivity(mRecommendShopMallItem.getPoi_no(), strGubun, nType, nSubType);
                    } else if (mEvalListItem != null) {
                        // 상세 정보 액티비티 재시작
                        goRefreshActivity(strPoiNo, strGubun, nType, nSubType);
                    } else {
                        // 상세 정보 액티비티 재시작
                        goRefreshActivity(strPoiNo, strGubun, nType, nSubType);
                    }

                }
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<CodeItem> call, @NonNull Throwable t) {
        // A failed save leaves all input in place, so the user can tap complete again.
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        ToastHelper.showToast(this, getString(R.string.s5143));
    }
}
