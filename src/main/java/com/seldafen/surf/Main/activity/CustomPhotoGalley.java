/*
 * Shows the device's images in a three-column grid and returns a chosen picture to the calling
 * activity. getThumbInfo queries MediaStore newest first, filling the item list and an
 * index-aligned list of media IDs, and then initList attaches the adapter and a tap listener. A
 * tap on position 0 starts the camera; any other position turns its ID into a file path with
 * getImageInfo and then either returns that file directly or sends it to the system crop action.
 * onActivityResult puts a path, URI or File and a SELECT flag into the result and finishes.
 * mOutputFile and mImageFile carry the target files from launching an activity to handling its
 * result.
 */
package com.seldafen.surf.Main.activity;

import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.CustomPhotoGalleyAdapter;
import com.seldafen.surf.app.widget.SpacesItemDecoration;
import com.seldafen.surf.buy.adapter.item.PhotoGalleryItem;
import com.seldafen.surf.util.helper.ToastHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CustomPhotoGalley extends BaseActivity {
    /**
     * Read from the ACT_TYPE extra; the value 2 makes a gallery pick return the file uncropped,
     * and any other value sends it to cropping.
     */
    private int                     nActType            = 0;
    /**
     * Shared by getThumbInfo and getImageInfo, so each query replaces the cursor the previous one
     * left here.
     */
    private Cursor                  imageCursor         = null;

    private RecyclerView            mRecyclerView       = null;
    /**
     * Media _ID values kept at the same index as the matching entries in mArrPhotoGallery, so grid
     * position n maps to ID n-1 when position 0 is the camera tile.
     */
    private ArrayList<String>       mArrThumbsID        = null;
    private ArrayList<PhotoGalleryItem>  mArrPhotoGallery    = null;

    private RequestManager          mRequestManager     = null;
    /**
     * Set when the camera is launched on newer SDKs and read again in onActivityResult for request
     * 11, so it must survive until that result arrives.
     */
    private File                    mOutputFile         = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customphotogalley);
        initToolbar4(0);
        setToolbarTitle(R.string.s6720);

        // The grid is filled before ACT_TYPE is read; this order is harmless because nActType is
        // only consulted when an item is tapped.
        initView();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            nActType = bundle.getInt("ACT_TYPE");
    }

    private void initView() {
        mArrPhotoGallery = new ArrayList<>();
        mArrThumbsID = new ArrayList<>();
        mRequestManager = Glide.with(this);

        mRecyclerView     = (RecyclerView) findViewById(R.id.recycleView_customphotogalley);

        final GridLayoutManager layoutManager = new GridLayoutManager(CustomPhotoGalley.this, 3);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(3));
        mRecyclerView.setLayoutManager(layoutManager);

        getThumbInfo();
    }

    /**
     * The adapter and the tap listener are attached only for a non-empty list; each call adds
     * another touch listener.
     */
    private void initList(ArrayList<PhotoGalleryItem> listItem) {
        if (listItem.size() > 0) {
            CustomPhotoGalleyAdapter mAdapter = new CustomPhotoGalleyAdapter(this, listItem, mRequestManager);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.addOnItemTouchListener(new RecyclerViewOnItemClickListener(this, mRecyclerView, new RecyclerViewOnItemClickListener.OnItemClickListener() {
                @Override public void onItemClick(View view, int position) {
                    setSelectPicture(position);
                }
                @Override public void onItemLongClick(View view, int position) { /* Empty */ }
            }));
        }
    }

    public File getImageFile() {
        return mImageFile;
    }

    private Uri getTempUri() {
        File tempFile = getTempFile();
        if (tempFile == null) return null;
        return Build.VERSION.SDK_INT >= 24 ? getPhotoUri(tempFile) : Uri.fromFile(tempFile);
    }

    /**
     * Returns null when external storage is not mounted or creating the file throws. Because
     * createNewFile returns false for an existing file, the exists() check lets an earlier
     * tempPt.dat be reused, and in both cases mImageFile points at it.
     */
    private File getTempFile() {
        File file = null;
        if (isSDCARDMounted()) {
            file = new File(Environment.getExternalStorageDirectory(), "tempPt.dat");
            try {
                if (file.createNewFile() || file.exists())
                    mImageFile = file;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return file;
    }

    /**
     * Launches request 4. The 600:600 aspect with 600x600 output asks for a square 600-pixel crop,
     * and return-data false means the result is written to the EXTRA_OUTPUT URI instead of coming
     * back as a bitmap.
     */
    private void cropImage(File imagefile) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Build.VERSION.SDK_INT >= 24 ? getPhotoUri(imagefile) : Uri.fromFile(imagefile), "image/*");

        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 600);
        intent.putExtra("aspectY", 600);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);

        // getTempUri also sets mImageFile, which is the File that the request-4 branch of
        // onActivityResult returns.
        Uri tempUri = getTempUri();
        if (tempUri == null) {
            ToastHelper.showToast(this, "error");
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);

        // The ClipData and grant flags pass read and write access on the temp URI to the crop
        // activity.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setClipData(ClipData.newRawUri("", tempUri));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        startActivityForResult(intent, 4);
    }

    private void setSelectPicture(int nPos) {
        // Position 0 is the camera entry. Above SDK 23 the photo is written to DCIM/Camera under a
        // yyyyMMdd_HHmmss name (request 11); on older versions the camera is given no output file
        // and its URI comes back in the result data (request 10).
        if (nPos == 0) {
            if (Build.VERSION.SDK_INT > 23) {
                String mOutputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                        + "/Camera/" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.KOREA).format(Calendar.getInstance().getTime()) + ".jpg";

                mOutputFile = new File(mOutputPath);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // If no app handles ACTION_IMAGE_CAPTURE, nothing is launched and the tap has no
                // effect.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    if (mOutputFile != null) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, getPhotoUri(mOutputFile));
                        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivityForResult(intent, 11);
                    }
                }
            } else {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 10);
            }
        } else {
            // Grid positions are shifted by one against mArrThumbsID because of the camera entry;
            // an ID with no DATA path ends the tap silently.
            String mPhotoUrl = getImageInfo(mArrThumbsID.get(nPos-1));

            if (TextUtils.isEmpty(mPhotoUrl)) return;

            if (nActType == 2) {
                File mcropFile = new File(mPhotoUrl);
                Intent intent = new Intent();
                intent.putExtra("PIC_CROP", mcropFile);
                intent.putExtra("SELECT", 1);
                // -1 is the value of RESULT_OK; the File goes into the extra as a Serializable.
                setResult(-1, intent);
                finish();
            } else {
                cropImage(new File(mPhotoUrl));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed activities return here without setting a result, so the gallery
        // stays open.
        if (resultCode != RESULT_OK) return;

        final Intent resultIntent = new Intent();

        switch (requestCode) {
            case 11:
                // The result is delivered only after the media scan of the new photo completes,
                // and the callback is where the activity finishes.
                MediaScannerConnection.scanFile(this, new String[]{ mOutputFile.getAbsolutePath() }, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        resultIntent.putExtra("CAMERA_CROP", mOutputFile.getAbsolutePath());

                        resultIntent.putExtra("CAMERA_CROP2", Build.VERSION.SDK_INT >= 24 ? getPhotoUri(mOutputFile) : Uri.fromFile(mOutputFile));
                        resultIntent.putExtra("SELECT", 0);
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }
                });

                break;

            // The cropped image was written to the temp file chosen in cropImage, so it is read
            // back through getImageFile.
            case 4:
                resultIntent.putExtra("PIC_CROP", getImageFile());
                resultIntent.putExtra("SELECT", 1);
                setResult(RESULT_OK, resultIntent);
                finish();
                break;

            // A null data intent makes data.getData() throw; that exception and any lookup failure
            // are caught here and shown as an error toast.
            case 10:
                try {
                    if (data.getData() == null) {
                        ToastHelper.showToast(this, "error");
                    } else {
                        resultIntent.putExtra("CAMERA_CROP", getRealPathFromURI(data.getData()));
                        resultIntent.putExtra("CAMERA_CROP2", data.getData());
                        resultIntent.putExtra("SELECT", 0);
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.showToast(this, "error");
                }
                break;

            default:
                break;
        }
    }

    public String getRealPathFromURI(Uri contentUri) {
        String [] proj = {MediaStore.Images.Media.DATA};
        // Reads the DATA column of the first row; managedQuery ties the cursor to this activity's
        // lifecycle.
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    private void getThumbInfo() {
        // wanted about media info.
        String[] proj = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_TAKEN};
        imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

        // With no cursor or no rows, one placeholder item with empty strings is added, so the grid
        // still shows a single cell.
        if (imageCursor == null || imageCursor.getCount() == 0) {
            PhotoGalleryItem mPhotoGalleryItem = new PhotoGalleryItem("", "");
            mArrPhotoGallery.add(mPhotoGalleryItem);
        } else {
            String url, name;
            int nImageId_Column = imageCursor.getColumnIndex(MediaStore.Images.Media._ID);
            int nPhotoUrl_Column = imageCursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int nNameColumn = imageCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);

            imageCursor.moveToFirst();
            while (true) {
                // url receives the _ID column and name receives the DATA path.
                url = imageCursor.getString(nImageId_Column);
                name = imageCursor.getString(nPhotoUrl_Column);
                String strDisplay_Name = imageCursor.getString(nNameColumn);

                // Rows with a null display name are skipped in both lists, which keeps IDs and
                // items at matching indexes.
                if (strDisplay_Name != null)
                {
                    mArrThumbsID.add(url);
                    PhotoGalleryItem mPhotoGalleryItem = new PhotoGalleryItem(name, "");
                    mArrPhotoGallery.add(mPhotoGalleryItem);
                }

                // The loop ends after processing the last row, and the cursor is closed at that
                // point.
                if (imageCursor.isLast()) {
                    imageCursor.close();
                    break;
                }
                imageCursor.moveToNext();
            }
        }

        initList(mArrPhotoGallery);
    }

    /**
     * Looks up one image by its _ID with a bound selection argument and returns its DATA path, or
     * null when no row matches.
     */
    private String getImageInfo(String url) {
        String[] proj = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE};
        // Looks up the image file path for the given id.
        imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, MediaStore.Images.Media._ID + "=?", new String[]{ url }, null);

        String thumbUrl = null;
        // The getCount check is redundant once moveToFirst succeeds but leaves thumbUrl null for
        // an empty result.
        if (imageCursor != null && imageCursor.moveToFirst() && imageCursor.getCount() > 0) {
            int nPhotoUrl_Column = imageCursor.getColumnIndex(MediaStore.Images.Media.DATA);
            thumbUrl = imageCursor.getString(nPhotoUrl_Column);
        }

        if (imageCursor != null)
            imageCursor.close();

        return thumbUrl;
    }
}
