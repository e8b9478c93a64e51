package com.zaldarex.journeythrough.image;

import android.app.ActivityManager;
import android.content.Context;

import com.b.a.a.a.b.c_2;
import com.b.a.b.d_2;
import com.zaldarex.journeythrough.AppApplication;
import com.zaldarex.journeythrough.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds one shared configuration for the com.b.a.b.c_2 loader and two display option sets.
 */
public class ImageLoaderHelper {
    // an eighth of the app's memory class, in bytes
    private static final int memoryCacheSize = ((ActivityManager) AppApplication.getAppContext()
            .getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass()
            * 1024 * 1024 / 8;

    /**
     * Builds a config only if none exists yet. It then applies the config and makes two further
     * calls on the same singleton, in this order.
     */
    public static void initImageLoaderAndClear(Context context) {
        if(imageLoaderConfig == null){
            imageLoaderConfig = new d_2.a_2(context)
                    .b(3).a()
                    .a(new c_2())
                    .a(com.b.a.b.a.b_2.LIFO)
                    .c();
        }
        com.b.a.b.c_2.a().a(imageLoaderConfig);
        com.b.a.b.c_2.a().b();
        com.b.a.b.c_2.a().c();
    }


    private static com.b.a.b.e.a_2 loadingListener = new SimpleLoadingListener();
    private static class SimpleLoadingListener extends com.b.a.b.e.b_2{}
    /**
     * Single calls are synchronized, but iterating the list needs a synchronized block on it.
     */
    final static List<String> loadingUris = Collections.synchronizedList(new LinkedList<String>());
    private static d_2 imageLoaderConfig = null;
    /**
     * Always replaces any existing config. With a memory class of 192, memoryCacheSize is 192 ×
     * 1024 × 1024 / 8 = 24 MiB. 209715200 is 200 × 1024 × 1024.
     */
    public static void initImageLoader() {
        imageLoaderConfig = new d_2.a_2(
                AppApplication.getAppContext())
                .b()
                .b(3)
                .a(3)
                .a()
                .c(memoryCacheSize)
                .d(209715200)
                .e(50)
                .a(new c_2())
                .a(com.b.a.b.a.b_2.LIFO)
                .c();

        com.b.a.b.c_2 imageLoader = com.b.a.b.c_2.a();
        imageLoader.a(imageLoaderConfig);
    }

    /**
     * Both option sets are built identically and pass the logo drawable to all three drawable
     * setters.
     */
    private static com.b.a.b.b_2 displayOptions = new com.b.a.b.b_2.a_2()
            .a(R.drawable.goldccm_logo)
            .b(R.drawable.goldccm_logo)
            .c(R.drawable.goldccm_logo).a(true).b(true).c(true)
            .a();

    private static com.b.a.b.b_2 cachedDisplayOptions = new com.b.a.b.b_2.a_2()
            .a(R.drawable.goldccm_logo)
            .b(R.drawable.goldccm_logo)
            .c(R.drawable.goldccm_logo).a(true).b(true).c(true)
            .a();
}
