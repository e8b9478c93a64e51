/*
 * Configures the Universal Image Loader singleton and keeps shared display options.
 * initImageLoader builds a full config with bounded memory and disk caches every time it runs.
 * initImageLoaderAndClear reuses whatever config exists, building a minimal one only if none does,
 * then initialises the loader and wipes both caches. memoryCacheSize is computed when the class
 * loads, so the application context must be available by then.
 */
package com.zaldarex.journeythrough.image;

import android.app.ActivityManager;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zaldarex.journeythrough.AppApplication;
import com.zaldarex.journeythrough.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds one shared configuration for the ImageLoader and two display option sets.
 */
public class ImageLoaderHelper {
    // an eighth of the app's memory class, in bytes
    private static final int memoryCacheSize = ((ActivityManager) AppApplication.getAppContext()
            .getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass()
            * 1024 * 1024 / 8;

    /**
     * Clearing after init means every previously cached image is fetched from its source on next
     * display. The fallback config here sets no cache sizes or thread pool size, leaving library
     * defaults.
     */
    public static void initImageLoaderAndClear(Context context) {
        if(imageLoaderConfig == null){
            imageLoaderConfig = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(3).denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
                    .build();
        }
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(imageLoaderConfig);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiskCache();
    }


    private static com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadingListener = new SimpleLoadingListener();
    private static class SimpleLoadingListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener{}
    final static List<String> loadingUris = Collections.synchronizedList(new LinkedList<String>());
    private static ImageLoaderConfiguration imageLoaderConfig = null;
    /**
     * Replaces any earlier config on each call. For a 192 MB memory class the memory cache is 24
     * MB; the disk cache is 209715200 bytes (200 MB) with a 50-file cap. LIFO processing starts
     * the newest requests first, and denyCacheImageMultipleSizesInMemory keeps one decoded size
     * per image in memory.
     */
    public static void initImageLoader() {
        imageLoaderConfig = new ImageLoaderConfiguration.Builder(
                AppApplication.getAppContext())
                .writeDebugLogs()
                .threadPriority(3)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSize(memoryCacheSize)
                .diskCacheSize(209715200)
                .diskCacheFileCount(50)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
                .build();

        com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        imageLoader.init(imageLoaderConfig);
    }

    /**
     * Shows the logo while loading, for an empty URI and on failure, caches in memory and on disk,
     * and honours EXIF orientation.
     */
    private static com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.goldccm_logo)
            .showImageForEmptyUri(R.drawable.goldccm_logo)
            .showImageOnFail(R.drawable.goldccm_logo).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .build();

    private static com.nostra13.universalimageloader.core.DisplayImageOptions cachedDisplayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.goldccm_logo)
            .showImageForEmptyUri(R.drawable.goldccm_logo)
            .showImageOnFail(R.drawable.goldccm_logo).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .build();
}
