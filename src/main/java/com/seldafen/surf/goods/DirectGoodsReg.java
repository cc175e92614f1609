/*
 * Registers or edits a goods entry for a tour. The entry has a name, a memo and up to three photo
 * slots. onCreate builds the views, then settingData fills them from intent extras. A GOODS_LIST
 * extra turns on edit mode, and the goods item's existing server files are shown through Glide.
 * New photos come from a gallery activity after a permission check; they are kept in mArrPicture
 * and drawn into slots by CustomPhotoUpdateTask. Removing a photo goes through a confirm dialog,
 * which then deletes on the server or only locally. The toolbar's complete action validates the
 * name and sends a multipart save; a "200" code opens ShoppingList and closes this screen.
 */
package com.seldafen.surf.goods;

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
import com.seldafen.surf.app.widget.CustomEditText;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.fragment.adapter.item.TourListItem;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.PermissionUtil;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own Retrofit callback for the save request sent in loadData; the photo
 * delete request uses a separate anonymous callback.
 */
public class DirectGoodsReg extends BaseActivity implements View.OnClickListener, CDialog.CDialogListener, Callback<CodeItem> {

    private TourListItem mTourListItem;             // 투어 아이템
    private GoodsItem mGoodsItem;                   // 상품 아이템
    /**
     * Server-side files of the goods being edited, where entry i matches thumbnail slot i. It
     * stays null when no GOODS_LIST extra was passed, and onDialogClick only reads it in edit
     * mode.
     */
    private ArrayList<FileListItem> mArrFile;
    /**
     * Photos picked in this session, where list position i is drawn into slot i. loadData uploads
     * them as multipart parts.
     */
    private ArrayList<CustomPictureItem> mArrPicture;

    /**
     * The three slot view arrays are parallel: index 0 to 2 matches the matching entry of fl_Id,
     * iv_Id and ll_Del_Id.
     */
    private FrameLayout[] mFl_Thumbnail = new FrameLayout[3];
    private LinearLayout[] mLl_Thumbnail_Del = new LinearLayout[3];
    private ImageView[] mIv_Thumbnail = new ImageView[3];

    private EditText mEt_Memo;
    private CustomEditText mCet_GoodsName;

    private int nSelectedPhoto = 0;
    private int[] fl_Id = {R.id.fl_photo_reg_upload_Thumbnail_1, R.id.fl_photo_reg_upload_Thumbnail_2, R.id.fl_photo_reg_upload_Thumbnail_3};
    private int[] iv_Id = {R.id.iv_photo_reg_upload_Thumbnail_1, R.id.iv_photo_reg_upload_Thumbnail_2, R.id.iv_photo_reg_upload_Thumbnail_3};
    private int[] ll_Del_Id = {R.id.ll_photo_reg_upload_Thumbnail_1_del, R.id.ll_photo_reg_upload_Thumbnail_2_del, R.id.ll_photo_reg_upload_Thumbnail_3_del};
    private View mView_Progressbar;

    /**
     * The slot chosen for deletion. onClick sets it, and it is read later by onDialogClick,
     * deleteThumbnail and the loadDelete callback, so it must not change while the dialog is open.
     */
    private int nDeleteIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS need API 21, so older devices
        // keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
        setContentView(R.layout.activity_direct_goods_reg);

        initToolbar8();
        setToolbarTitle(R.string.s7046);
        initView();
        settingData();
    }

    private void initView(){
        mArrPicture = new ArrayList<>();
        for (int i = 0; i < fl_Id.length; i++) {
            mFl_Thumbnail[i] = findViewById(fl_Id[i]);
            mFl_Thumbnail[i].setOnClickListener(this);
            // The slot index is stored as the tag so onClick can map a clicked view back to its
            // array position.
            mFl_Thumbnail[i].setTag(i);
        }
        mView_Progressbar = findViewById(R.id.v_progressbar);
        mCet_GoodsName = findViewById(R.id.cet_direct_goods_reg_goods_name);
        mEt_Memo = findViewById(R.id.et_custom_memo);

        for (int i = 0; i < iv_Id.length; i++) {
            mIv_Thumbnail[i] = findViewById(iv_Id[i]);
        }
        for (int i = 0; i < ll_Del_Id.length; i++) {
            mLl_Thumbnail_Del[i] = findViewById(ll_Del_Id[i]);
            mLl_Thumbnail_Del[i].setOnClickListener(this);
            // Delete badges carry the same index as their slot, so a badge click resolves to the
            // slot it belongs to.
            mLl_Thumbnail_Del[i].setTag(i);
        }
    }

    private void settingData(){
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTourListItem = bundle.getParcelable("TOUR_INFO");
            mGoodsItem = bundle.getParcelable("GOODS_LIST");

            if(mGoodsItem != null){
                mArrFile = new ArrayList<FileListItem>();
                // The new list is replaced at once by the goods item's own list. File i fills slot
                // i, so the list is expected to hold at most three entries for the three-slot
                // arrays.
                mArrFile = mGoodsItem.getFile_array();
                mCet_GoodsName.setText(mGoodsItem.getGoods_name());
                mEt_Memo.setText(mGoodsItem.getGoods_note());

                if(mArrFile.size() >0){
                    for(int i=0;i<mArrFile.size();i++){
                        if(!TextUtils.isEmpty(mArrFile.get(i).getFile_url())) {
                            Glide.with(this)
                                    .load(mArrFile.get(i).getFile_url())
                                    .into(mIv_Thumbnail[i]);
                        }

                        // A filled slot is locked against opening the gallery, and its delete
                        // badge is shown even when the file has no URL to display.
                        mFl_Thumbnail[i].setClickable(false);
                        mLl_Thumbnail_Del[i].setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Shows the progress view, then builds one text part per form field. The picked photos are
     * added as file parts and the save is sent asynchronously.
     */
    private void loadData() {
        mView_Progressbar.setVisibility(View.VISIBLE);
        if (mTourListItem != null) {
            // 이미지 파일 서버 전송을 위한 Map
            Map<String, RequestBody> params = new HashMap<>();

            params.put("region", toRequestBody(config.getCityNo(this)));
            params.put("tour_no", toRequestBody(mTourListItem.getNo_tour()));
            params.put("user_no", toRequestBody(config.getLoginInfo(this).getNo()));
            params.put("goods_name", toRequestBody(mCet_GoodsName.getText()));
            params.put("goods_note", toRequestBody(mEt_Memo.getText().toString()));

            // shopping_no is sent only in edit mode, where it identifies the goods entry being
            // saved.
            if(mGoodsItem != null){
                params.put("shopping_no", toRequestBody(mGoodsItem.getShopping_no()));
            }

            Map<String, File> mapFile = getImageMap2(mArrPicture);
            List<MultipartBody.Part> mapImageFiles = new ArrayList<>();
            // Each map key becomes the multipart field name, and the file's own name is sent as
            // the part's filename.
            for (String key : mapFile.keySet()) {
                RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), mapFile.get(key));
                mapImageFiles.add(MultipartBody.Part.createFormData(key, mapFile.get(key).getName(), imageBody));
            }

            Call<CodeItem> mCall = retrofit.create(APIService.class).setSurfUserTourGoodsSave(params, mapImageFiles);
            // onResponse and onFailure below receive the result on the main thread.
            mCall.enqueue(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Blanks the chosen slot and drops its picked photo, then resets all three slots and redraws
     * the remaining picks from slot 0. Picks therefore shift left. Example: picks a, b, c in slots
     * 0 to 2, delete slot 1, and the list becomes [a, c], drawn into slots 0 and 1 with slot 2
     * empty.
     */
    private void deleteThumbnail(){
        mFl_Thumbnail[nDeleteIndex].setClickable(true);
        mIv_Thumbnail[nDeleteIndex].setImageResource(R.drawable.photo_empty);
        mIv_Thumbnail[nDeleteIndex].setClickable(false);
        mLl_Thumbnail_Del[nDeleteIndex].setVisibility(View.GONE);

        // The index can point past the picked list when the slot held a server file rather than a
        // local pick, so the removal is guarded.
        if (nDeleteIndex < mArrPicture.size()) mArrPicture.remove(nDeleteIndex);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_photo_reg_upload_Thumbnail_1:
            case R.id.fl_photo_reg_upload_Thumbnail_2:
            case R.id.fl_photo_reg_upload_Thumbnail_3:
                nSelectedPhoto = (int) v.getTag();
                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
                    int REQUEST_CODE_PERMISSIONS = 1;
                    // Request code 1 matches onRequestPermissionsResult. If permission is not yet
                    // granted, the gallery opens from that callback instead of here.
                    if (PermissionUtil.checkAndRequestPermission(this, REQUEST_CODE_PERMISSIONS, iConfig.CAMERA_PERMISSIONS)) {
                        goMultiSelectPhotoGallery();
                    }
                } else {
                    goMultiSelectPhotoGallery();
                }
                break;
            case R.id.clearable_button_clear:
                mCet_GoodsName.setText("");
                break;
            case R.id.ll_photo_reg_upload_Thumbnail_1_del:
            case R.id.ll_photo_reg_upload_Thumbnail_2_del:
            case R.id.ll_photo_reg_upload_Thumbnail_3_del:
                // The slot is locked so it cannot open the gallery while the confirm dialog is
                // showing.
                nDeleteIndex = Integer.parseInt(v.getTag().toString());
                mFl_Thumbnail[nDeleteIndex].setClickable(false);
                // The FLAG_TEXT2 answer is handled in onDialogClick.
                CDialog.newInstance(CDialog.Flag.FLAG_TEXT2,getString(R.string.s1653), getString(R.string.s6761)).show(getSupportFragmentManager(),"text");
                break;

            default:
                break;
        }
    }

    private void goMultiSelectPhotoGallery() {
        Intent intent = new Intent(this, MultiSelectPhotoGalley.class);
        intent.putExtra("ACT_TYPE", 2);
        // The current picks are passed to the gallery, which sends back a list under the same
        // "PICTURE" key.
        intent.putExtra("PICTURE", mArrPicture);
        startActivityForResult(intent, 5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 5 matches goMultiSelectPhotoGallery. SELECT 0 carries one path under
        // CAMERA_CROP, SELECT 1 carries a list of picks, and a missing value (-1) is ignored.
        if (requestCode == 5 && data != null) {
            switch (data.getIntExtra("SELECT", -1)) {
                case 0:
                    File file;
                    String filePath = data.getStringExtra("CAMERA_CROP");
                    if (!TextUtils.isEmpty(filePath)) {
                        file = new File(filePath);

                        mArrPicture.add(new CustomPictureItem(file.getName(), filePath, file));
                        // The new item's File is rebuilt from its stored path before the task
                        // draws it into the last slot (size - 1).
                        mArrPicture.get(mArrPicture.size() - 1).setFile(new File(mArrPicture.get(mArrPicture.size() - 1).getFilePath()));

                        new CustomPhotoUpdateTask(mFl_Thumbnail, mLl_Thumbnail_Del, mIv_Thumbnail, mArrPicture.size() - 1).execute(file.getPath());
                    }

                    break;

                case 1:
                    ArrayList<CustomPictureItem> item = data.getParcelableArrayListExtra("PICTURE");

                    // The returned picks are appended, then every pick is redrawn from slot 0.
                    // File objects are rebuilt from the paths because they are not kept on the
                    // returned items.
                    mArrPicture.addAll(item);
                    for (int i = 0; i < mArrPicture.size(); i++) {
                        mArrPicture.get(i).setFile(new File(mArrPicture.get(i).getFilePath()));
                        if (!TextUtils.isEmpty(mArrPicture.get(i).getFilePath())) {
                            new CustomPhotoUpdateTask(mFl_Thumbnail, mLl_Thumbnail_Del, mIv_Thumbnail, i).execute(mArrPicture.get(i).getFilePath());
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCompleteClick() {
        super.onCompleteClick();
        saveDirectGoodsReg();
    }

    @Override
    protected void onCancelClick() {
        super.onCancelClick();
        finish();
    }

    private void saveDirectGoodsReg(){
        // An empty goods name shows a toast and sends nothing.
        if (TextUtils.isEmpty(mCet_GoodsName.getText())) {
            Toast.makeText(this, getString(R.string.s6582), Toast.LENGTH_SHORT).show();
        } else {
            loadData();
        }
    }

    @Override
    public void onDialogClick(DialogFragment dialog) {
        CDialogReturnItem item = ((CDialog) dialog).getReturn();

        switch (item.getFlag()){
            case FLAG_TEXT2:
                // Only the answer "1" confirms the delete. Without a goods item every slot is
                // local; in edit mode a slot whose server file still has a file_no is deleted on
                // the server.
                if(item.getNo().equals("1")){
                    if(mGoodsItem == null){
                        deleteThumbnail();
                    }else{
                        // Slots beyond the server file list, or whose file_no was blanked by an
                        // earlier loadDelete, take the local path.
                        if(mArrFile.size() > nDeleteIndex){
                            if(TextUtils.isEmpty(mArrFile.get(nDeleteIndex).getFile_no())){
                                deleteThumbnail();
                            }else{
                                loadDelete(mArrFile.get(nDeleteIndex).getFile_no());
                            }
                        }else{
                            deleteThumbnail();
                        }
                    }
                }
                break;
            // This dialog comes from a permission denial. Confirming opens this app's system
            // settings page so the permission can be granted by hand.
            case FLAG_TEXT5:
                if (Integer.valueOf(item.getNo()) == 1) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }

                break;
        }
    }

    /**
     * 사진 삭제 API
     */
    private void loadDelete(String no) {
        // When there is no connection, a toast is shown and nothing is sent. On a "200" reply the
        // slot at nDeleteIndex is emptied and unlocked. Its file_no and url are also blanked, so a
        // later delete of that slot goes through deleteThumbnail instead of the server.
        if (NetworkUtils.isConnected(this)) {
            retrofit.create(APIService.class).setSurfUserTourFileDel(no).enqueue(new Callback<CodeItem>() {
                @Override
                public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                    mView_Progressbar.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        CodeItem item = response.body();

                        if (item != null && item.getCode().equals("200")) {
                            Toast.makeText(DirectGoodsReg.this, getString(R.string.s7053), Toast.LENGTH_SHORT).show();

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
                    t.printStackTrace();
                    Toast.makeText(DirectGoodsReg.this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPosResponse(String tr, String ex) {
        super.onPosResponse(tr, ex);
        try {
            mView_Progressbar.setVisibility(View.GONE);
            JSONObject result = new JSONObject(tr);

            int code = result.optInt("code");

            Toast.makeText(DirectGoodsReg.this, result.optString("message", ""), Toast.LENGTH_SHORT).show();
            if (code == 200) {
                Intent intent = new Intent(DirectGoodsReg.this, ShoppingList.class);
                intent.putExtra("TOUR_INFO", mTourListItem);
                // FLAG_ACTIVITY_CLEAR_TOP pops screens above an existing ShoppingList instead of
                // stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the request made in onClick. A grant opens the gallery; a denial offers the
        // settings dialog handled as FLAG_TEXT5.
        if (requestCode == 1) {
            if (PermissionUtil.verifyPermission(grantResults)) {
                goMultiSelectPhotoGallery();
            } else {
                CDialog.newInstance(CDialog.Flag.FLAG_TEXT5, "", getString(R.string.s7088)).show(getSupportFragmentManager(), "PERMISSION");
            }
        }
    }

    @Override
    public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
        mView_Progressbar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            CodeItem item = response.body();

            if (item != null && item.getCode().equals("200")) {
                Intent intent = new Intent(DirectGoodsReg.this, ShoppingList.class);
                intent.putExtra("TOUR_INFO", mTourListItem);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onFailure(Call<CodeItem> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
    }
}
