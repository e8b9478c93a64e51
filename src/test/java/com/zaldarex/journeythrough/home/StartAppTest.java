/*
 * A single end-to-end test follows the real launch path under native graphics. It moves from the
 * launcher to the splash and then to the main screen by waiting on shared state (the config store
 * and the view tree) and by advancing the main looper's clock. Each stage depends on what the one
 * before left behind, so the steps must run in order. The private helpers only read views: one
 * finds a loaded banner image, one maps a tab position to its selected look, and two render the
 * visible screen and collect its text into files.
 */
package com.zaldarex.journeythrough.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.dao.ConfigInfoManager;
import com.zaldarex.journeythrough.utils.PublicFunction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README "Start"): the backend replacement runs in-process (AppTestBase); the manifest's
 * launcher activity starts with the app's own Application, fetches the config, finds its permissions granted and
 * opens MainActivity, whose home tab shows the backend's banners. Writes target/start/screen.png and
 * target/start/texts.txt, then goes through the five tabs as a new user.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends HomeTestBase {

    @Test
    public void launcherOpensMainActivityWithBannersAndFiveTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PublicFunction.logout();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // The launcher class is read from the package manager's launch intent, so the test follows
        // whichever activity the manifest declares. The same intent is handed to the controller.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        // the config parameters from GET param/{param}: API, image and encrypted upload addresses
        await(() -> ConfigInfoManager.getInstance().getByTypeId(10) != null);
        // Waiting for type 10 lets the config fetch finish before type 2 is read. Type 2 must be
        // the backend base URL plus "img/".
        assertEquals(backend.baseUrl() + "img/", ConfigInfoManager.getInstance().getByTypeId(2).getContent());

        // Robolectric's paused main looper runs delayed work only when its clock is advanced, and
        // 3000 ms lets the splash's timer fire. The started intent is only recorded, so the main
        // activity is built by hand next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertNotNull("Splash opens MainActivity after 3 s", toMain);
        FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(
                Class.forName(toMain.getComponent().getClassName()).asSubclass(Activity.class), toMain).setup().get();
        // Another 600 ms of looper time lets the covered splash finish before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue("Splash finishes once covered", splash.isFinishing());

        // home tab: the two banners filled from GET banner/, their images loaded from the image server
        await(() -> main.findViewById(R.id.iv_banner_placeholder).getVisibility() == View.GONE
                && main.findViewById(R.id.iv_banner_function_placeholder).getVisibility() == View.GONE
                && bannerImageShown(main.findViewById(R.id.banner)));
        // Reaching here means both placeholders are hidden and a drawee inside the banner holds an
        // image.
        assertEquals("HomepageFragment", shownFragment(main));
        writeStartOutputs(main);

        // the five tabs as a new user: each shows its fragment; Team asks for the login screen
        String[] names = {"HomepageFragment", "PddGoodsFragment", "ShareFragment", null, "ProfileCenterFragment"};
        // names and selectedTabLook's ids are indexed by tab position, from 0 for home to 4 for
        // profile. tabs lists the taps in order, and index maps each tap to its position. Trace:
        // tap 0 is classification, position 1, PddGoodsFragment. Tap 2 is team, position 3, where
        // names[3] is null, so the else branch expects the previous tap's ShareFragment to stay.
        // Team must therefore come right after share, and the last tap returns to home.
        int[] tabs = {R.id.rl_main_tab_classification, R.id.rl_main_tab_share, R.id.rl_main_tab_team,
                R.id.rl_main_tab_profile_center, R.id.rl_main_tab_homepage};
        int[] index = {1, 2, 3, 4, 0};
        // Called before any tap, ahead of the team tab's assertRouteAsked check.
        watchRouter();
        for (int i = 0; i < tabs.length; i++) {
            tap(main.findViewById(tabs[i]));
            if (names[index[i]] != null) {
                assertEquals(names[index[i]], shownFragment(main));
                assertEquals(View.VISIBLE, selectedTabLook(main, index[i]).getVisibility());
            } else {
                assertEquals("the shown tab stays", "ShareFragment", shownFragment(main));
                assertRouteAsked("/account/login_and_register", "com.zaldarex.journeythrough.ui.account.LoginAndRegisterActivity");
            }
        }
    }

    private static View selectedTabLook(Activity main, int index) {
        int[] ids = {R.id.ll_main_tab_homepage_selected, R.id.ll_main_tab_classification_selected,
                R.id.ll_main_tab_share_selected, R.id.ll_main_tab_team_selected, R.id.ll_main_tab_profile_center_selected};
        return main.findViewById(ids[index]);
    }

    /**
     * Depth-first search that returns true at the first SimpleDraweeView holding an image. Other
     * leaf views and empty groups give false. hasHierarchy is checked before the hierarchy is
     * cast.
     */
    private static boolean bannerImageShown(View view) {
        if (view instanceof SimpleDraweeView) {
            return ((SimpleDraweeView) view).hasHierarchy()
                    && ((GenericDraweeHierarchy) ((SimpleDraweeView) view).getHierarchy()).hasImage();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (bannerImageShown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The first draw only starts the drawees' fade-in. 600 ms of looper time outlasts the 500 ms
     * fade. The bitmap, sized to the laid-out decor view, is cleared to transparent before the
     * second draw so nothing of the half-faded frame remains.
     */
    private static void writeStartOutputs(Activity main) throws Exception {
        File dir = new File("target/start");
        dir.mkdirs();
        View decor = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap)); // starts the images' fade-in, which takes 500 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        bitmap.eraseColor(0);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        Files.write(new File(dir, "texts.txt").toPath(), texts, StandardCharsets.UTF_8);
    }

    /**
     * Pre-order walk in child order. A view that is not shown, or has no part in the visible
     * window, is skipped along with its whole subtree. Empty TextViews add nothing.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
