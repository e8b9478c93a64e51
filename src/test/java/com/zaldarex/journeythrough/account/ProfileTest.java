/*
 * Robolectric tests of MainActivity's profile tab and tab routing, run against the test backend.
 * Tests that need the profile open the tab through profileTab, which stores the activity in the
 * main field so that later wait lambdas and result deliveries can reach it. The nickname, avatar
 * and logout checks read both the tab's views and the backend store. The route tests log in with
 * store fields preset.
 */
package com.zaldarex.journeythrough.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.db.dao.ConfigInfoManager;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.ui.account.LoginAndRegisterActivity;
import com.zaldarex.journeythrough.ui.auth.AuthFirstActivity;
import com.zaldarex.journeythrough.ui.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Editing the profile and logging out on the profile tab; the Team tab and the rejected verification on MainActivity. */
public class ProfileTest extends AccountTestBase {

    /**
     * Set by profileTab, or by the test itself; the wait lambdas and receiveResult use it after
     * the activity is built.
     */
    private MainActivity main;

    /** MainActivity on its profile tab; gives the tab's view (other tabs use some of the same ids). */
    private View profileTab() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rl_main_tab_profile_center));
        // The fragment is added after the click, so the lookup by tag is waited for before getView
        // is read.
        tick(() -> main.getSupportFragmentManager().findFragmentByTag("ProfileCenterFragment") != null);
        return main.getSupportFragmentManager().findFragmentByTag("ProfileCenterFragment").getView();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The nickname dialog, then the avatar from the album; the profile shows the new values. */
    @Test
    public void editNicknameAndAvatar() throws Exception {
        String phone = newPhone();
        register(phone, "pass1234");
        logIn(phone, "pass1234");
        View profile = profileTab();
        // The config fetch is started by hand, and the test waits until the entry is cached, so
        // the profile actions below run with the config loaded.
        AppConfig.fetchConfig(main);   // as the app's start does (SplashActivity)
        tick(() -> ConfigInfoManager.getInstance().getByTypeId(3) != null);

        click(profile.findViewById(R.id.ll_change_info));
        // At this point the latest dialog is the one the change-info click opened.
        Dialog nickname = ShadowDialog.getLatestDialog();
        ((TextView) nickname.findViewById(R.id.et_nickname)).setText("小明");
        click(nickname.findViewById(R.id.btn_confirm));
        awaitToast("修改成功");
        tick(() -> text(profile, R.id.tv_nickname).equals("小明"));
        assertEquals("小明", backend.store().userByPhone(phone).nickName);

        click(profile.findViewById(R.id.sdv_head));
        // Compares by reference: the wait ends only once a dialog other than the nickname dialog
        // has been shown.
        tick(() -> ShadowDialog.getLatestDialog() != nickname);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_album));
        Intent album = requested(main).intent;
        // The decoded bytes are written to a file in the app's files directory, and the album
        // result below points at that file by URI.
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "avatar.png");
        try (OutputStream out = new FileOutputStream(picked)) {
            out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", Base64.DEFAULT));
        }
        // Returns RESULT_OK to the request the album button made, with the file as data, as a
        // gallery pick would.
        org.robolectric.Shadows.shadowOf(main).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Two waits are used so that the second never calls equals on a null URL while the upload
        // is still running.
        tick(() -> backend.store().userByPhone(phone).headImgUrl != null);
        // Waits until the locally saved user carries the same URL as the store.
        tick(() -> backend.store().userByPhone(phone).headImgUrl.equals(UserInfoManager.getInstance().getLoggedInUser().getHeadImgUrl()));
        // The URL also names a file held by the store, showing that the upload itself reached the
        // backend.
        assertNotNull(backend.store().file(backend.store().userByPhone(phone).headImgUrl));
    }

    /** Logging out from the profile tab shows the login prompt. */
    @Test
    public void logOutFromTheProfileTab() throws Exception {
        logIn(SEED_PHONE, SEED_PASSWORD);
        View profile = profileTab();
        // The logged-in layout is waited for before the account text is read from it.
        tick(() -> profile.findViewById(R.id.cl_has_login).getVisibility() == View.VISIBLE);
        assertEquals(SEED_PHONE, text(profile, R.id.tv_account));

        click(profile.findViewById(R.id.ll_logout));
        tick(() -> profile.findViewById(R.id.cl_no_login).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, profile.findViewById(R.id.ll_logout).getVisibility());
        // After logout, AppConfig reports an empty user id.
        assertEquals("", AppConfig.getUserId());
    }

    /** A logged-out user who taps the Team tab is sent to login. */
    @Test
    public void teamTabAsksForLogin() throws Exception {
        // There is no login in this test, so the Team tab click must lead to the login screen.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rl_main_tab_team));
        opened(LoginAndRegisterActivity.class);
    }

    /** A user whose verification was refused opens a route with the auth bit: MainActivity shows the reason, and re-verify. */
    @Test
    public void refusedVerificationShowsTheReason() throws Exception {
        String phone = newPhone();
        register(phone, "pass1234");
        // The refused state "E" and its reason are written to the store before logIn, so the login
        // sees them.
        backend.store().userByPhone(phone).isAuth = "E";
        backend.store().userByPhone(phone).failReason = "身份证照片不清晰";
        logIn(phone, "pass1234");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ARouter.getInstance().build("/function/function").navigation();
        // Waits for a dialog that holds the hint view, not just any dialog, because the reason is
        // read from that view.
        tick(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_content) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("身份证照片不清晰", ((TextView) dialog.findViewById(R.id.tv_hint_content)).getText().toString());
        click(dialog.findViewById(R.id.btn_confirm));
        opened(AuthFirstActivity.class);
    }
}
