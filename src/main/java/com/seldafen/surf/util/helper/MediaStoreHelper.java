/*
 * Queries the device's MediaStore for images. selectPicture lists every image that has a file
 * path, newest taken first, as CustomPictureItem entries, and getRealPathFromURI resolves a
 * content URI to a file path through the same DATA column. Both close their cursors through
 * try-with-resources.
 */
package com.seldafen.surf.util.helper;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.seldafen.surf.adapter.item.CustomPictureItem;

import java.io.File;
import java.util.ArrayList;

/**
 * 기기 사진 (MediaStore)
 */
@SuppressWarnings("deprecation")
public class MediaStoreHelper {

    /**
     * 기기의 사진 목록 (최근 사진 먼저)
     */
    public static ArrayList<CustomPictureItem> selectPicture(Context context) {
        ArrayList<CustomPictureItem> arrPicture = new ArrayList<>();
        // This column order is the order read below by index: 0 id, 1 name, 2 path, 3 date taken,
        // 4 orientation, 5 bucket, 6 size, 7 mime type, 8 width, 9 height.
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.ORIENTATION,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};

        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC")) {
            if (cursor == null) {
                return arrPicture;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(2);
                if (path == null) {
                    // Rows without a file path are skipped, since each item also needs a File
                    // built from that path.
                    continue;
                }
                arrPicture.add(new CustomPictureItem(cursor.getString(0), cursor.getString(1), path, new File(path),
                        cursor.getString(3), 0, 0, cursor.getString(4), cursor.getString(5), cursor.getLong(6),
                        cursor.getString(7), cursor.getString(8), cursor.getString(9), null, false, 0));
            }
        }
        return arrPicture;
    }

    /**
     * content:// 주소의 파일 경로
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        String path = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        }
        // When the URI gives no DATA value, the URI's own path part is returned instead, which is
        // not necessarily a file path.
        return path != null ? path : uri.getPath();
    }
}
