/*
 * setImages copies the items. start, or update once started, asks the image loader to create and
 * fill one view per item and adds a matching dot. It then returns to page 0 and schedules
 * autoPlayTask on a main-looper handler. The pager's adapter serves the views held in pages, and
 * returning POSITION_NONE makes each rebuild replace the old pages. Page selections recolour the
 * dots. setImageLoader must be called before start whenever there are images. Auto play keeps
 * rescheduling itself until stopAutoPlay or until there are fewer than two pages.
 */
package com.zaldarex.journeythrough.views.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zaldarex.journeythrough.views.banner.listener.OnBannerClickListener;
import com.zaldarex.journeythrough.views.banner.loader.BannerImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: one page per image item, made and filled by the image loader, paged by swiping
 * and, while auto play runs, every delay seconds (after the last page it goes back to the first).
 * A tap reports the page's position to the banner listener. Style 1 shows a row of dots under the
 * pages marking the current one.
 */
public class Banner extends FrameLayout {

    /**
     * The value setBannerStyle needs for the dot row to be shown.
     */
    private static final int CIRCLE_INDICATOR = 1;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * The main looper runs auto play on the UI thread, which setCurrentItem needs.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Index i of pages, of images and of the dot row all refer to the same item.
     */
    private final List<View> pages = new ArrayList<>();
    private final ArrayList<Object> images = new ArrayList<>();

    private BannerImageLoader<View> imageLoader;
    private OnBannerClickListener listener;
    private int bannerStyle;
    private int delaySeconds = 6;
    /**
     * Set by start. Before the first start, update only stores the images.
     */
    private boolean started;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            // Moves forward and wraps around; for example, with 3 pages, page 2 goes to (2 + 1) %
            // 3 = 0. With fewer than two pages the task stops rescheduling itself.
            if (pages.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
                // Multiplying by 1000L does the arithmetic in long, so large delays do not
                // overflow int.
                handler.postDelayed(this, delaySeconds * 1000L);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(indicator, indicatorParams);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The page views themselves are the keys returned by instantiateItem.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The removed view stays in pages, so it can be added back when the pager returns
                // to it.
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes notifyDataSetChanged drop every current page, so views from
                // an earlier build are never kept.
                return POSITION_NONE;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    @SuppressWarnings("unchecked")
    public void setImageLoader(BannerImageLoader<? extends View> imageLoader) {
        // The unchecked cast works because a view comes only from createImageView and goes back to
        // the same loader's displayImage.
        this.imageLoader = (BannerImageLoader<View>) imageLoader;
    }

    public void setImages(List<?> imageItems) {
        images.clear();
        images.addAll(imageItems);
    }

    public List<?> getImages() {
        return images;
    }

    /** The time between two pages while auto play runs, in seconds. */
    public void setDelayTime(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    public void setOnBannerListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    /** Builds the pages from the images and starts auto play. */
    public void start() {
        started = true;
        buildPages();
        // startAutoPlay removes any pending post first, so calling start again does not run two
        // chains at once.
        startAutoPlay();
    }

    /** Replaces the images and rebuilds the pages, from the first one. */
    public void update(List<?> imageItems) {
        setImages(imageItems);
        if (started) {
            start();
        }
    }

    public void startAutoPlay() {
        // Removing first keeps at most one pending autoPlayTask.
        handler.removeCallbacks(autoPlayTask);
        // With zero or one page nothing is scheduled.
        if (pages.size() > 1) {
            handler.postDelayed(autoPlayTask, delaySeconds * 1000L);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
    }

    private void buildPages() {
        pages.clear();
        indicator.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            final int position = i;
            // imageLoader must already be set here whenever images is not empty.
            View page = imageLoader.createImageView(getContext());
            page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageLoader.displayImage(getContext(), images.get(i), page);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the captured index, which is the image's index in images.
                        listener.onBannerClick(position);
                    }
                }
            });
            pages.add(page);

            View dot = new View(getContext());
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(6), dp(6));
            dotParams.leftMargin = dp(3);
            dotParams.rightMargin = dp(3);
            indicator.addView(dot, dotParams);
        }
        // Dots are shown only for style 1 and when there are at least two pages.
        indicator.setVisibility(bannerStyle == CIRCLE_INDICATOR && pages.size() > 1 ? VISIBLE : GONE);
        // Notifies before setCurrentItem, so the pager uses the new page count.
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        // Called directly because setCurrentItem(0) fires no onPageSelected when the pager is
        // already on page 0.
        selectDot(0);
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // A new oval per dot on each call; the current dot is white and the others get the
            // dimmer colour.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(circle);
        }
    }

    /**
     * Truncates to whole pixels; for example, 6dp at density 2.625 gives 15.75, which becomes
     * 15px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
