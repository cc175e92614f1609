/*
 * Lets the user pick up to three photos from a grid of device images, or take one new photo, and
 * returns the choice to the calling activity through setResult. Pictures already passed in under
 * "PICTURE" reduce the number that can still be picked. Grid position 0 is the camera tile, so
 * grid position p maps to mArrPicture index p-1. Each selected item carries a 1-based selection
 * order that is renumbered on deselect and used to sort the result. The "SELECT" extra tells the
 * caller what came back: -1 for cancel, 1 for a gallery list or crop file, 0 for a camera path.
 */
package com.seldafen.surf.Main.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CustomPictureItem;
import com.seldafen.surf.app.common.SortSelectPos;
import com.seldafen.surf.app.widget.SpacesItemDecoration;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.shop.adapter.MultiSelectPhotoGalleryAdapter;
import com.seldafen.surf.util.helper.MediaStoreHelper;
import com.seldafen.surf.util.helper.TypeHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

public class MultiSelectPhotoGalley extends BaseActivity implements View.OnClickListener, CDialog.CDialogListener {
    private RecyclerView                    mRecyclerView;
    private MultiSelectPhotoGalleryAdapter  mAdapter;
    /**
     * Images loaded from MediaStoreHelper. Each item's select flag and select position are the
     * selection state.
     */
    private ArrayList<CustomPictureItem>    mArrPicture;
    private ArrayList<CustomPictureItem>    mArrSendPicture;
    private Uri                             mImageCaptureUri;
    /**
     * Number of currently selected pictures. It never goes below zero and is kept under nCntMax
     * when selecting.
     */
    private int                             cnt = 0;
    /**
     * Reduced in onCreate by the number of pictures passed in. For example, 1 passed in leaves 2;
     * 3 or more leaves zero or less, so every selection attempt shows the limit dialog.
     */
    private int                             nCntMax = 3;
    /**
     * Target file for the API 24+ camera capture. It is read again in the request-11 result to
     * scan and return its path.
     */
    private File mOutputFile;
    private String imageFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT>=21){
            Window window=getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
        setContentView(R.layout.activity_multi_select_photo_gallery);
        initToolbar();
        initView();

        Bundle bloadsItm = getIntent().getExtras();
        if (bloadsItm != null) {
            mArrSendPicture         = bloadsItm.getParcelableArrayList("PICTURE");

            if(mArrSendPicture != null) {
                // Applied before loadData, so the grid starts with the reduced limit.
                nCntMax -= mArrSendPicture.size();
            }
        }

        loadData();
    }


    private void initToolbar() {
        LinearLayout llCancel   = (LinearLayout) findViewById(R.id.ll_top_header_8_cancel);
        LinearLayout llComplete = (LinearLayout) findViewById(R.id.ll_top_header_8_complete);
        TextView tvTitle        = (TextView) findViewById(R.id.tv_top_header_8_title);

        tvTitle.setText(R.string.s6720);

        llCancel.setOnClickListener(this);
        llComplete.setOnClickListener(this);
    }

    private void initView() {
        mRecyclerView = (RecyclerView)findViewById(R.id.recycleView_multi_select_photo_gallery);

        // Three columns, matching the spacing decoration added just below.
        GridLayoutManager layout = new GridLayoutManager(this, 3);

        mRecyclerView.addItemDecoration(new SpacesItemDecoration(3));
        mRecyclerView.setLayoutManager(layout);
    }

    public File getImageFile() {
        return mImageFile;
    }
    /**
     * From API 24 the URI comes from getPhotoUri; older versions use a plain file URI for the same
     * temp file.
     */
    protected Uri getTempUri() {
        if (Build.VERSION.SDK_INT >= 24) {
            mImageCaptureUri = getPhotoUri(getTempFile());
        }
        else
            mImageCaptureUri = Uri.fromFile(getTempFile());

        return mImageCaptureUri;
    }

    /**
     * Creates or reuses tempPt.dat at the root of external storage and remembers it as mImageFile.
     * It returns null when storage is not mounted or creation throws.
     */
    protected File getTempFile() {
        if (isSDCARDMounted()) {
            File f = new File(Environment.getExternalStorageDirectory(), "tempPt.dat");

            try {
                f.createNewFile();		// 외부저장소에 tempPt.dat 파일을 생성한다.
                mImageFile = f;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return f;
        }
        return null;
    }

    private void loadData() {
        mArrPicture = new ArrayList<>();

        mArrPicture = MediaStoreHelper.selectPicture(this);

        initList(mArrPicture);
    }

    /**
     * A null list leaves the grid without an adapter and without click handling.
     */
    private void initList(ArrayList<CustomPictureItem> _arr) {
        if(_arr != null) {
            mAdapter = new MultiSelectPhotoGalleryAdapter(this, _arr);
            mRecyclerView.setAdapter(mAdapter);

            mRecyclerView.addOnItemTouchListener(new RecyclerViewOnItemClickListener(this, mRecyclerView, new RecyclerViewOnItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The raw grid position is passed on, including 0 for the camera tile.
                    setSelectPicture(position);
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));
        }
    }

    /**
     * Reads the file path from the DATA column of the first row the content resolver returns for
     * the URI.
     */
    public String getRealPathFromURI(Uri uri){

        String[] proj = {MediaStore.Images.Media.DATA};

        Cursor cursor = managedQuery(uri, proj, null, null, null);

        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();

        return cursor.getString(column_index);
    }

    @Override
    public void onBackPressed() {
        // Back reports the same empty cancel result as the cancel button, so the caller always
        // receives RESULT_OK with SELECT -1.
        Intent intent = new Intent();
        intent.putExtra("PICTURE", "");
        intent.putExtra("SELECT", -1);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    private void setSelectPicture(int pos) {
        if(pos == 0) {

            // Above API 23, the photo goes to a timestamped JPEG under DCIM/Camera passed as
            // EXTRA_OUTPUT, and is handled by request code 11. Older versions let the camera
            // choose the location and use request code 10.
            if(Build.VERSION.SDK_INT > 23) {
                String ex_storage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
                String get_folder = "/Camera/";
                String get_file = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.KOREA).format(Calendar.getInstance().getTime())+".jpg";

                mOutputFile = new File(ex_storage + get_folder + get_file);//저장할 파일 객체
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // If no camera activity can handle the intent, nothing is started.
                if (intent.resolveActivity(getPackageManager()) != null) {//카메라 데이터 처리할 클래스가 있으면 사진 파일 생성
                    if (mOutputFile != null) {

                        intent.putExtra(MediaStore.EXTRA_OUTPUT, getPhotoUri(mOutputFile));//사진이 저장될 파일 객체, 파일이 저장될 폴더 권한줌
                        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        startActivityForResult(intent, 11);
                    }
                }
            }
            else {
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, 10);
            }
        } else {
            // Deselecting renumbers the remaining selected items behind the removed one. For
            // example, with A=1, B=2, C=3, deselecting B (nPos 2) moves C to 2 and leaves A at 1.
            // cnt drops to 2, so the next pick gets 3.
            if (mArrPicture.get(pos-1).isSelect()) { // 선택 해제
                int nPos = mArrPicture.get(pos - 1).getSelectPos();

                mArrPicture.get(pos - 1).setSelect(false);
                for (int i = 0; i < mArrPicture.size(); i++) {
                    int nPos2 = mArrPicture.get(i).getSelectPos();
                    if (mArrPicture.get(i).isSelect()) {
                        if (nPos <= nPos2)
                            mArrPicture.get(i).setSelectPos(nPos2 - 1);
                    }
                }

                if (cnt != 0)
                    cnt--;
            } else { // 선택
                // A new selection takes the next order number, cnt after the increment. At the
                // limit, a notice dialog is shown instead.
                if (cnt < nCntMax) {
                    cnt++;
                    mArrPicture.get(pos - 1).setSelectPos(cnt);
                    mArrPicture.get(pos - 1).setSelect(true);
                } else {
                    CDialog dialog = CDialog.newInstance(CDialog.Flag.FLAG_TEXT, "사진 선택", "최대" + nCntMax + "까지 선택할 수 있습니다");
                    dialog.show(getSupportFragmentManager(), "NOTICE");
                }
            }
            // The whole grid is refreshed, because renumbering can change badges on items other
            // than the one tapped.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.ll_top_header_8_cancel :
                Intent intent = new Intent();
                intent.putExtra("PICTURE", "");
                intent.putExtra("SELECT", -1);
                setResult(RESULT_OK, intent);
                finish();
                break;

            case R.id.ll_top_header_8_complete :
                // Selected items are collected in grid order and then sorted with SortSelectPos
                // before being returned under PICTURE.
                mArrSendPicture = new ArrayList<>();

                if(!TypeHelper.isNullOrEmpty(mArrPicture)) {
                    for(int i = 0; i < mArrPicture.size(); i++) {
                        if(mArrPicture.get(i).isSelect())
                            mArrSendPicture.add(mArrPicture.get(i));
                    }
                }

                // With nothing selected, a toast is shown and the screen stays open.
                if(TypeHelper.isNullOrEmpty(mArrSendPicture)) {
                    Toast.makeText(this, getString(R.string.s6760), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Collections.sort(mArrSendPicture, new SortSelectPos());

                    intent = new Intent();
                    intent.putExtra("PICTURE", mArrSendPicture);
                    intent.putExtra("SELECT", 1);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Final because the request-11 scan callback fills and returns this same intent.
        final Intent intent = new Intent();
        switch(requestCode)
        {
            case 4:
                // Request code 4 returns the file last created by getTempFile as PIC_CROP.
                intent.putExtra("PIC_CROP", getImageFile());
                intent.putExtra("SELECT", 1);
                setResult(RESULT_OK, intent);
                finish();
                break;

            case 10:
                // A null data intent or URI, or a failed path lookup, ends in the same error toast
                // and leaves the screen open.
                try {
                    //촬영한 이미지를 가져와서 비트맵에 처리
                    if (data.getData() == null) {
                        Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
                    } else {
                        intent.putExtra("CAMERA_CROP", getRealPathFromURI(data.getData()));
                        intent.putExtra("CAMERA_CROP2", data.getData());
                        intent.putExtra("SELECT", 0);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }catch (Exception e) {
                    Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;

            case 11:
                  // A cancelled capture leaves the screen open. Otherwise the new file is scanned
                  // into the media store, and the result is returned only once the scan completes.
                  if (resultCode != RESULT_OK)
                      break;
                  MediaScannerConnection.scanFile(MultiSelectPhotoGalley.this, new String[]{mOutputFile.getAbsolutePath()},
                            null, new MediaScannerConnection.OnScanCompletedListener() {
                                 public void onScanCompleted(String path, Uri uri) {
                                     intent.putExtra("CAMERA_CROP", mOutputFile.getAbsolutePath());
                                     intent.putExtra("SELECT", 0);
                                     setResult(RESULT_OK, intent);
                                     finish();
                                 }
                           });
                break;

            default:
                break;
        }
    }


    /**
     * The notice dialog needs no follow-up, so its return value is read and discarded.
     */
    @Override
    public void onDialogClick(DialogFragment dialog) {
        ((CDialog) dialog).getReturn();
    }
}
