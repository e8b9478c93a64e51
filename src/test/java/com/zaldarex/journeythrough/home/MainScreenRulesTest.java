/*
 * Checks rules the splash and main screens enforce, with the main looper advanced by hand. The
 * splash test lets time pass, reads the permission request, replays a result with the camera
 * refused, and expects a toast and then MainActivity. The Team tab test compares the seeded user,
 * who sees the team, with a freshly registered one, who stays on the home tab while the auth route
 * is asked for. The back test sends two full back presses.
 */
package com.zaldarex.journeythrough.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.ui.function.SplashActivity;
import com.zaldarex.journeythrough.ui.home.MainActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules Splash and MainActivity check: refused permissions, the Team tab's login and verification, back. */
public class MainScreenRulesTest extends HomeTestBase {

    @Test
    public void splashAsksForPermissionsAndGoesOnWhenOneIsRefused() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the looper 1000 ms lets the splash reach its permission request before it is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The result below is replayed with this same request code, 54.
        assertEquals(54, request.requestCode);
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
        assertArrayEquals(asked, request.requestedPermissions);

        // the user refuses the camera
        splash.onRequestPermissionsResult(54, asked, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(splash.getString(R.string.toast_tip_for_refuse_camera_permission), ShadowToast.getTextOfLatestToast());
        // Another 2000 ms lets the splash go on to MainActivity despite the refusal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void teamTabShowsTheTeamOfAVerifiedUserAndSendsOthersToVerify() throws Exception {
        logIn(SEED_PHONE, SEED_PASSWORD);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tap also waits 510 ms of wall time, so the app does not drop this tap as too quick.
        tap(main.findViewById(R.id.rl_main_tab_team));
        assertEquals("TeamFragment", shownFragment(main));

        // Registers a new phone, then logs out and back in so the current user is this new,
        // unverified account.
        register("13900000004", "abc12345");
        PublicFunction.logout();
        logIn("13900000004", "abc12345");
        // A fresh MainActivity for the new user.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rl_main_tab_team));
        assertEquals("HomepageFragment", shownFragment(main));
        // Passes whether or not the auth screen is in the build: it checks either the started
        // screen or ARouter's warning.
        assertRouteAsked("/auth/auth_first", "com.zaldarex.journeythrough.ui.auth.AuthFirstActivity");
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        PublicFunction.logout();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only shows the exit-confirm toast and keeps the activity open.
        pressBack(main);
        assertEquals(main.getString(R.string.toast_exit_confirm), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    private static void pressBack(MainActivity main) {
        // A full press is a down then an up event; idle() then runs whatever the key posted to the
        // main looper.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
