/*
 * Static bitmap helpers. They read the EXIF rotation and apply it, shrink images to a maximum
 * side, download images over HTTP, list files in a folder, and save bitmaps as JPEG or PNG. All
 * the save methods go through save, which creates missing folders and prints write errors instead
 * of throwing them.
 */
package com.seldafen.surf.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import com.seldafen.surf.app.config.AppController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 이미지 회전, 크기 조절, 읽기 및 저장
 */
public class BitmapUtil {

    /**
     * 사진의 회전 각도 (EXIF)
     */
    public static int GetExifOrientation(String filePath) {
        // Only the three plain rotation tags give a non-zero angle. Any other orientation value,
        // or a file that cannot be read, gives 0.
        try {
            ExifInterface exif = new ExifInterface(filePath);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static Bitmap GetRotatedBitmap(Bitmap bitmap, int degrees) {
        // Returns the same object, not a copy, when there is nothing to rotate.
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        // Filtering is on. For 90 and 270 degrees, the new bitmap's width and height are swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 긴 변이 maxSize 를 넘지 않도록 줄인다.
     */
    public static Bitmap resizeBitmapImage(Bitmap source, int maxSize) {
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        if (width <= maxSize && height <= maxSize) {
            return source;
        }
        // The longer side becomes maxSize and the other side is scaled by integer math. For
        // example, 4000x3000 with maxSize 1000 gives a height of 3000*1000/4000 = 750. Math.max
        // keeps very thin images at least 1 pixel; 5000x2 would otherwise become 0.
        if (width >= height) {
            height = Math.max(1, height * maxSize / width);
            width = maxSize;
        } else {
            width = Math.max(1, width * maxSize / height);
            height = maxSize;
        }
        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    public static Bitmap getBitmapFromURL(String src) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(src).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // Null if the stream does not decode as an image. The connection closes in finally
            // after decoding ends.
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 폴더 안의 파일 경로 목록
     */
    public static String[] readImage(String path) {
        File[] files = new File(path).listFiles();
        // listFiles returns null when the path is not a readable directory, and this method turns
        // that into an empty array. Paths come back in listFiles order, which is unsorted.
        if (files == null) {
            return new String[0];
        }
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        return paths;
    }

    /**
     * 기기 사진 폴더(DCIM) 아래 경로에 JPEG 로 저장
     */
    public static void saveBitmapToJpeg(Bitmap bitmap, String path) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), path);
        save(bitmap, file, Bitmap.CompressFormat.JPEG);
    }

    public static void saveBitmapToJpeg(Bitmap bitmap, String folder, String name) {
        save(bitmap, new File(folder, name), Bitmap.CompressFormat.JPEG);
    }

    /**
     * 앱 캐시 폴더에 PNG 로 저장
     *
     * @return 저장한 파일 경로
     */
    public static String saveBitmapToPng(Bitmap bitmap, String name) {
        File file = new File(AppController.getGlobalApplicationContext().getCacheDir(), name);
        save(bitmap, file, Bitmap.CompressFormat.PNG);
        return file.getAbsolutePath();
    }

    private static void save(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 affects JPEG; PNG is lossless and ignores it. A failure is only printed,
            // so callers cannot tell whether the file was written.
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
