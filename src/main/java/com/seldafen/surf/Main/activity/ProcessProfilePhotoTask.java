/*
 * Decodes the image file given as the first argument on a background thread, shrinks it through
 * BitmapUtil.resizeBitmapImage with a limit of 600, then rotates it by the file's EXIF orientation
 * and returns that bitmap.
 */
package com.seldafen.surf.Main.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.seldafen.surf.util.BitmapUtil;

import java.io.File;

/** 프로필 사진 파일을 읽어 크기를 줄이고 촬영 방향대로 돌린다 (결과는 onPostExecute 에서 사용) */
@SuppressWarnings("deprecation")
public class ProcessProfilePhotoTask extends AsyncTask<File, Void, Bitmap> {

    @Override
    protected Bitmap doInBackground(File... params) {
        String filepath = params[0].getAbsolutePath();

        // Only params[0] is read; any further files passed to execute are ignored.
        Bitmap sourceBitmap = BitmapFactory.decodeFile(filepath);
        Bitmap resize = BitmapUtil.resizeBitmapImage(sourceBitmap, 600);

        return BitmapUtil.GetRotatedBitmap(resize, BitmapUtil.GetExifOrientation(filepath));
    }
}
