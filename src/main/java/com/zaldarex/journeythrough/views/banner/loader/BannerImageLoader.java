package com.zaldarex.journeythrough.views.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one banner page and shows an image item in it; path is the item itself as
 * given to Banner.setImages/update.
 */
public interface BannerImageLoader<T extends View> {

    T createImageView(Context context);

    void displayImage(Context context, Object path, T imageView);
}
