/*
 * Application subclass that stores itself in a static field in onCreate and lazily builds one
 * Volley RequestQueue and one ImageLoader on top of that queue. getInstance and
 * getGlobalApplicationContext depend on onCreate having already run. The language code is looked
 * up through Config.
 */
package com.seldafen.surf.app.config;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Application : Volley 요청 큐, 이미지 로더, 앱 언어코드
 */
public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();

    private static AppController mInstance;

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    /**
     * Returns the instance stored in onCreate, which is null until then.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public static Context getGlobalApplicationContext() {
        return mInstance.getApplicationContext();
    }

    /**
     * 선택한 언어코드 (en, jp, cn, cn2, kr)
     */
    public String getLangCode(Context context) {
        // A null context falls back to the application context.
        return Config.getInstance().getLanguage(context != null ? context : getGlobalApplicationContext());
    }

    /**
     * The queue is created on first use with the application context, so it never holds an
     * Activity.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                // An LruCache without a sizeOf override counts entries, so this keeps the last 20
                // bitmaps by URL whatever their byte size.
                private final LruCache<String, Bitmap> mCache = new LruCache<>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return mCache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    mCache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag becomes TAG, so every request carries a tag that cancelAll can
        // match.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }
}
