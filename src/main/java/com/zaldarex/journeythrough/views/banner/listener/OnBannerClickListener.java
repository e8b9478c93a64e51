package com.zaldarex.journeythrough.views.banner.listener;

/**
 * Told which banner item was tapped: the position in the banner's current images.
 */
public interface OnBannerClickListener {

    void onBannerClick(int position);
}
