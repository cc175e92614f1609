/*
 * Caches shop list items in shared preferences and their images as JPEG files. loadSaveImages
 * starts one background task per item; each task downloads the bitmap from the item's file_url and
 * saves it under filePath, named after the URL's last path segment. readArrayList reads the list
 * back, treating an empty stored list the same as none. readImages hands reading saved images to
 * BitmapUtil.
 */
package com.seldafen.surf.Main.activity

import android.content.Context
import android.graphics.Bitmap
import android.os.AsyncTask
import com.seldafen.surf.shop.adapter.item.CommShopListItem
import com.seldafen.surf.util.BitmapUtil
import com.seldafen.surf.util.helper.CSharedPreferencesHelper
import kotlin.jvm.JvmStatic

class AppCacheHelper {

    companion object {

        @JvmStatic
        fun saveArrayList(ctx: Context, arr: ArrayList<CommShopListItem>, key: String) {
            CSharedPreferencesHelper.setValueCustomList(ctx, key, arr)
        }

        @JvmStatic
        fun saveImages(bm: Bitmap, filePath: String, fileName: String) {
            BitmapUtil.saveBitmapToJpeg(bm, filePath, fileName)
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun readArrayList(ctx: Context, key: String): ArrayList<CommShopListItem>? {
            var arr: ArrayList<CommShopListItem>? = null
            if (CSharedPreferencesHelper.getValueCustomList(ctx, key) != null) {
                arr = CSharedPreferencesHelper.getValueCustomList(ctx, key) as ArrayList<CommShopListItem>?
            }
            // Returning null for an empty list lets callers test one value for both a missing and
            // an empty cache.
            if(arr != null && arr.isEmpty()) {
                return null
            }
            return arr
        }

        @JvmStatic
        fun readImages(path: String): Array<String?> {
            return BitmapUtil.readImage(path)
        }

        @JvmStatic
        fun loadSaveImages(arr: ArrayList<CommShopListItem>, filePath: String) {
            if(arr.size > 0) {
                for (i in arr.indices) {
                    // A new task is built for each item, since an AsyncTask instance can be
                    // executed only once.
                    SaveBitmapAsyncTask(filePath).execute(arr[i])
                }
            }
        }

        class SaveBitmapAsyncTask(private val filePath: String) :
            AsyncTask<CommShopListItem, Void, Void>() {
            override fun doInBackground(vararg params: CommShopListItem?): Void? {
                // Only the first parameter is read, matching the single item passed per task by
                // loadSaveImages.
                val item = params[0]
                if (item != null) {
                    val bitmap = BitmapUtil.getBitmapFromURL(item.file_url)
                    // file name is the last non-empty path segment of the URL
                    val split = item.file_url.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // For "x/img/a.jpg/" the trailing empty segment is dropped, leaving [x, img,
                    // a.jpg], so the file is saved as "a.jpg".
                    saveImages(bitmap, filePath, split[split.lastIndex])
                }
                return null
            }
        }

    }
}
