package com.zaldarex.journeythrough.home;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.DefaultLogger;
import com.zaldarex.journeythrough.AppTestBase;

import org.junit.After;
import org.junit.Before;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the main-screen tests share: tapping as a user does, the shown tab, where a route led. */
abstract class HomeTestBase extends AppTestBase {
    private final List<String> routerWarnings = new CopyOnWriteArrayList<>();

    /** Each test starts and ends logged out. */
    @Before
    @After
    public void loggedOut() {
        signOutEveryone();
    }

    /** A tap, then the time a user takes before the next (the app drops taps within 500 ms of wall time). */
    static void tap(View view) throws InterruptedException {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Thread.sleep(510);
    }

    /** The tag of the tab fragment MainActivity shows. */
    static String shownFragment(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                return fragment.getTag();
            }
        }
        return null;
    }

    /** Keeps ARouter's warnings, where it names a path that no screen of the build holds. */
    void watchRouter() {
        ARouter.setLogger(new DefaultLogger() {
            @Override
            public void warning(String tag, String message) {
                routerWarnings.add(message);
            }
        });
    }

    /** The route opened its screen when that screen is in the build; otherwise ARouter was asked for it. */
    void assertRouteAsked(String path, String screen) throws Exception {
        try {
            Class.forName(screen);
        } catch (ClassNotFoundException notInBuild) {
            await(() -> routerWarnings.stream().anyMatch(w -> w.contains("[" + path + "]")));
            return;
        }
        // ARouter starts screens from the application context
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        await(() -> app.peekNextStartedActivity() != null);
        assertEquals(screen, app.getNextStartedActivity().getComponent().getClassName());
        assertTrue(routerWarnings.isEmpty());
    }
}
