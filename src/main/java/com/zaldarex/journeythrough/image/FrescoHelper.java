/*
 * Configures and drives Fresco image loading for SimpleDraweeView widgets. A static pipeline
 * config is built lazily with a bitmap memory cache of a quarter of the heap and two size-capped
 * disk caches, then passed to Fresco.initialize. The three load methods initialise on demand when
 * that config is null. Each load records the requested URI in the view's uriPath tag and does
 * nothing when isUriChanged reports no change; otherwise it builds an auto-rotating controller and
 * sets a logo placeholder, failure image and fade. Exceptions inside a load are logged, not
 * thrown, and shutdown clears the caches and drops the config so the next load rebuilds it.
 */
package com.zaldarex.journeythrough.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.Postprocessor;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zaldarex.journeythrough.AppApplication;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.utils.LogUtils;

public class FrescoHelper {

    /**
     * Null means Fresco has not been initialised through this class, or shutdown has run since;
     * the load methods check it before every load.
     */
    private static ImagePipelineConfig pipelineConfig = null;

    private static final int maxMemory = ((int) Runtime.getRuntime().maxMemory());

    /**
     * A quarter of the heap limit in bytes; for a 256 MB heap this is 64 MB, used as both the
     * bitmap cache size and its eviction queue size.
     */
    public static final int cacheSize = maxMemory / 4;

    /**
     * Reuses an existing config but calls Fresco.initialize on every call, which is why the load
     * methods and shutdown call it only when pipelineConfig is null.
     */
    public static void initFresco(){
        if(pipelineConfig == null){
            pipelineConfig = buildPipelineConfig(AppApplication.getAppContext());
        }
        Fresco.initialize(AppApplication.getAppContext(), pipelineConfig);
    }


    private static ImagePipelineConfig buildPipelineConfig(Context context) {
        // Byte limits are cacheSize; the entry-count and per-entry-size limits are
        // Integer.MAX_VALUE, so only total bytes bound the cache and eviction queue.
        MemoryCacheParams pool = new MemoryCacheParams(cacheSize, Integer.MAX_VALUE, cacheSize,
                Integer.MAX_VALUE, Integer.MAX_VALUE);
        // Hands Fresco the same params object on every get(), so the limits never change while the
        // app runs.
        Supplier supplier = new Supplier() {

            public MemoryCacheParams getPool() {
                return pool;
            }

            @Override
            public Object get() {
                return getPool();
            }
        };

        // Small images get their own folder under the app cache directory, capped at 20 MB,
        // dropping to 10 MB on low disk space and 5 MB on very low.
        DiskCacheConfig smallImageCache = DiskCacheConfig.newBuilder(AppApplication.getAppContext())
                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                .setBaseDirectoryName("imagepipeline_small_cache")
                .setMaxCacheSize(20L * 1024 * 1024)
                .setMaxCacheSizeOnLowDiskSpace(10L * 1024 * 1024)
                .setMaxCacheSizeOnVeryLowDiskSpace(5L * 1024 * 1024)
                .build();

        // Kept in the app's internal cache directory.
        DiskCacheConfig defaultImageCache = DiskCacheConfig.newBuilder(AppApplication.getAppContext())
                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                .setBaseDirectoryName("imagepipeline_default_cache")
                .setMaxCacheSize(50L * 1024 * 1024)
                .setMaxCacheSizeOnLowDiskSpace(30L * 1024 * 1024)
                .setMaxCacheSizeOnVeryLowDiskSpace(10L * 1024 * 1024)
                .build();

        // The main cache (50, 30 or 10 MB by disk state) and the small-image cache live in
        // separate folders with separate limits.
        return ImagePipelineConfig.newBuilder(context)
                .setBitmapMemoryCacheParamsSupplier(supplier)
                .setMainDiskCacheConfig(defaultImageCache)
                .setSmallImageDiskCacheConfig(smallImageCache)
                .build();
    }


    /**
     * Loads only when the URI differs from the one last recorded on the view; a null or empty URI
     * returns early, leaving whatever the view already shows. Exceptions, such as from a null
     * view, are caught and logged under the "setAsynImage" tag.
     */
    public static void loadImage(SimpleDraweeView simpleDraweeView, String imageUri) {
        try {
            if(pipelineConfig == null){
                initFresco();
            }
            if(isUriChanged(simpleDraweeView, imageUri)) {
                // The tag is written before the controller is built, so if a later step throws, a
                // retry with the same URI is treated as unchanged and skipped.
                simpleDraweeView.setTag(R.id.uriPath, imageUri);
                com.facebook.drawee.controller.AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setAutoPlayAnimations(true)
                        .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUri))
                                .setRotationOptions(RotationOptions.autoRotate())
                                .build())
                        .build(); // 自动播放
                GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
                // A placeholder already on the hierarchy is kept and only views without one get
                // the logo, while the failure image is replaced on every load.
                if(!hierarchy.hasPlaceholderImage()) {
                    hierarchy.setPlaceholderImage(ContextCompat.getDrawable(AppApplication.getAppContext(), R.drawable.goldccm_logo),
                            ScalingUtils.ScaleType.FIT_CENTER);
                }
                hierarchy.setFailureImage(ContextCompat.getDrawable(AppApplication.getAppContext(),
                                R.drawable.goldccm_logo)
                        , ScalingUtils.ScaleType.FIT_CENTER);
                // Fade-in from placeholder to image takes 500 ms.
                hierarchy.setFadeDuration(500);

                simpleDraweeView.setHierarchy(hierarchy);
                simpleDraweeView.setController(controller);
            }
        } catch (Exception e) {
            LogUtils.logError("setAsynImage", e.toString());
        }
    }


    /**
     * Same flow as loadImage plus a controller listener; the listener is attached only to loads
     * actually started, so an unchanged or empty URI produces no callbacks.
     */
    public static void loadImageWithListener(SimpleDraweeView simpleDraweeView, String imageUri,
                                             com.facebook.drawee.controller.BaseControllerListener<ImageInfo> myListener) {
        try {
            if(pipelineConfig == null){
                initFresco();
            }
            if(isUriChanged(simpleDraweeView, imageUri)) {
                simpleDraweeView.setTag(R.id.uriPath, imageUri);
                com.facebook.drawee.controller.AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setAutoPlayAnimations(true)
                        .setControllerListener(myListener)
                        .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUri))
                                .setRotationOptions(RotationOptions.autoRotate())
                                .build())
                        .build(); // 自动播放
                GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
                if(!hierarchy.hasPlaceholderImage()) {
                    hierarchy.setPlaceholderImage(ContextCompat.getDrawable(AppApplication.getAppContext(), R.drawable.goldccm_logo),
                            ScalingUtils.ScaleType.FIT_CENTER);
                }
                hierarchy.setFailureImage(ContextCompat.getDrawable(AppApplication.getAppContext(),
                                R.drawable.goldccm_logo)
                        , ScalingUtils.ScaleType.FIT_CENTER);
                hierarchy.setFadeDuration(500);

                simpleDraweeView.setHierarchy(hierarchy);
                simpleDraweeView.setController(controller);
            }
        } catch (Exception e) {
            LogUtils.logError("setAsynImage", e.toString());
        }
    }


    /**
     * Same as loadImageWithListener, with the Postprocessor attached to the image request so
     * Fresco applies it to the decoded bitmap before display.
     */
    public static void loadImageWithListenerAndProcessor(SimpleDraweeView simpleDraweeView, String imageUri,
                                             com.facebook.drawee.controller.BaseControllerListener<ImageInfo> myListener,
                                                         Postprocessor processor) {
        try {
            if(pipelineConfig == null){
                initFresco();
            }
            if(isUriChanged(simpleDraweeView, imageUri)) {
                simpleDraweeView.setTag(R.id.uriPath, imageUri);
                com.facebook.drawee.controller.AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setAutoPlayAnimations(true)
                        .setControllerListener(myListener)
                        .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUri))
                                .setRotationOptions(RotationOptions.autoRotate())
                                .setPostprocessor(processor)
                                .build())
                        .build(); // 自动播放
                GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
                if(!hierarchy.hasPlaceholderImage()) {
                    hierarchy.setPlaceholderImage(ContextCompat.getDrawable(AppApplication.getAppContext(), R.drawable.goldccm_logo),
                            ScalingUtils.ScaleType.FIT_CENTER);
                }
                hierarchy.setFailureImage(ContextCompat.getDrawable(AppApplication.getAppContext(),
                                R.drawable.goldccm_logo)
                        , ScalingUtils.ScaleType.FIT_CENTER);
                hierarchy.setFadeDuration(500);

                simpleDraweeView.setHierarchy(hierarchy);
                simpleDraweeView.setController(controller);
            }
        } catch (Exception e) {
            LogUtils.logError("setAsynImage", e.toString());
        }
    }

    /**
     * An unset tag becomes the string "null" after concatenation, so the first call with "img1"
     * returns true. A second call with "img1" matches the tag and returns false. A null or empty
     * uri returns false whatever the tag holds.
     */
    public static boolean isUriChanged(SimpleDraweeView simpleDraweeView, String uri){
        if(TextUtils.isEmpty(uri) || TextUtils.isEmpty(simpleDraweeView.getTag(R.id.uriPath) + "")){
            return false;
        } else if((simpleDraweeView.getTag(R.id.uriPath)+ "").equals(uri)){
            return false;
        }
        return true;
    }


    /**
     * Initialises first if needed, so Fresco is set up before Fresco.getImagePipeline() is used. Clearing the
     * config afterwards makes the next initFresco rebuild it.
     */
    public static void shutdown(Context context) {
        if(pipelineConfig == null){
            initFresco();
        }
        // clearCaches empties the pipeline's memory and disk caches.
        Fresco.getImagePipeline().clearCaches();
        // Views keep their uriPath tags, so after shutdown a view asked for its current URI again
        // is still skipped.
        pipelineConfig = null;
    }
}
