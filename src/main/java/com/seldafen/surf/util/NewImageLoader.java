package com.seldafen.surf.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * Universal Image Loader 로 이미지 표시
 */
public class NewImageLoader {

    /**
     * url 이미지를 ImageView 에 표시
     */
    public static void setImageLoader(Context context, String url, ImageView imageView) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        imageLoader.displayImage(url, imageView, new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build());
    }

    /**
     * 표시 옵션
     *
     * @param stubRes  로딩 중 이미지
     * @param emptyRes url 이 없을 때 이미지
     * @param failRes  실패 시 이미지
     * @param radius   모서리 둥글기 (0 : 없음)
     */
    public static DisplayImageOptions setImageLoaderOption2(Context context, int stubRes, int emptyRes, int failRes, int radius) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(stubRes)
                .showImageForEmptyUri(emptyRes)
                .showImageOnFail(failRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(radius > 0 ? new RoundedBitmapDisplayer(radius) : new SimpleBitmapDisplayer())
                .build();
    }
}
