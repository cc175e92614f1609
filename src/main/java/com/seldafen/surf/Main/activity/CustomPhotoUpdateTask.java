/*
 * Loads a photo off the UI thread and shows it in one slot of a thumbnail set. The caller's three
 * arrays are indexed by pos, so pos must be valid in each.
 */
package com.seldafen.surf.Main.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldafen.surf.util.BitmapUtil;

public class CustomPhotoUpdateTask extends AsyncTask<String, Void, Bitmap> {
    private FrameLayout[]         mFl_Thumbnail;
    private LinearLayout[]         mLl_Thumbnail_Del;
    private ImageView[]         mIv_Thumbnail;
    private int pos;

    public CustomPhotoUpdateTask(FrameLayout[] fl, LinearLayout[] ll, ImageView[] iv, int pos) {
        mFl_Thumbnail = fl;
        mLl_Thumbnail_Del = ll;
        mIv_Thumbnail = iv;
        this.pos = pos;
    }

    /**
     * Decodes the file at params[0], resizes it through BitmapUtil with 600, then rotates it by
     * the EXIF orientation read from the same path.
     */
    @Override
    protected Bitmap doInBackground(String... params) {
        String filepath = params[0];

        Bitmap sourceBitmap = BitmapFactory.decodeFile(filepath);
        Bitmap resize = BitmapUtil.resizeBitmapImage(sourceBitmap, 600);

        return BitmapUtil.GetRotatedBitmap(resize, BitmapUtil.GetExifOrientation(filepath));
    }

    /**
     * Runs on the UI thread: the slot stops taking clicks, its delete control appears and the
     * image is set.
     */
    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);

        mFl_Thumbnail[pos].setClickable(false);
        mLl_Thumbnail_Del[pos].setVisibility(View.VISIBLE);
        mIv_Thumbnail[pos].setImageBitmap(result);
    }
}
