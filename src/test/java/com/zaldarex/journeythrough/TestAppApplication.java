package com.zaldarex.journeythrough;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;
import com.alibaba.android.arouter.utils.Consts;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.zaldarex.journeythrough.utils.PublicFunction;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/**
 * The host parts that Robolectric lacks, around the app's own Application (named in robolectric.properties):
 * ARouter finds its route tables by scanning dex files, which Robolectric has none of, so its cache is filled with
 * the table classes on the class path before the app's onCreate; Fresco's default pipeline loads native code, so
 * it is set up again with its Java-only pipeline afterwards. ARouter keeps its state in statics, which outlive the
 * Application of one test: it is made to start afresh with each Application, as it does in each process of a device.
 * So do its thread pool (an interceptor that sends the user elsewhere keeps its thread waiting for minutes, as the
 * app's interceptors do) and EventBus's default bus, which would otherwise still hold the screens of the tests before.
 */
public class TestAppApplication extends AppApplication {

    @Override
    public void onCreate() {
        resetStatics();
        fillARouterCache();
        keepFilesInThisApplication();
        super.onCreate();
        Fresco.shutDown();
        ImagePipelineConfig.Builder config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER);
        config.experiment().setNativeCodeDisabled(true);
        Fresco.initialize(this, config.build());
    }

    /**
     * The app's upload and download folders fall back to a fixed /data/data path, which on the host is one real
     * folder shared by every test and every test JVM: they are put in this Application's own cache folder.
     */
    private void keepFilesInThisApplication() {
        try {
            setStatic(PublicFunction.class, "uploadCacheDir", new File(getCacheDir(), "uploadcache"));
            setStatic(PublicFunction.class, "downloadCacheDir", new File(getCacheDir(), "downcache"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void resetStatics() {
        try {
            setStatic(ARouter.class, "hasInit", false);
            setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
            setStatic(Class.forName("com.alibaba.android.arouter.core.InterceptorServiceImpl"), "interceptorHasInit", false);
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
            setStatic(DefaultPoolExecutor.class, "instance", null);
            ARouter.setExecutor(DefaultPoolExecutor.getInstance());
            setStatic(EventBus.class, "defaultInstance", null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private void fillARouterCache() {
        try {
            Set<String> tables = new HashSet<>();
            String dir = Consts.ROUTE_ROOT_PAKCAGE.replace('.', '/');
            Enumeration<URL> urls = getClass().getClassLoader().getResources(dir);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                File[] files = "file".equals(url.getProtocol()) ? new File(url.toURI()).listFiles() : null;
                for (File file : files == null ? new File[0] : files) {
                    if (file.getName().endsWith(".class")) {
                        tables.add(Consts.ROUTE_ROOT_PAKCAGE + "." + file.getName().replace(".class", ""));
                    }
                }
            }
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            SharedPreferences.Editor cache = getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit();
            cache.putStringSet(Consts.AROUTER_SP_KEY_MAP, tables)
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .commit();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
