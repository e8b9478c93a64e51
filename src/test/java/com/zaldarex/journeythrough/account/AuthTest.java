/*
 * Walks real-name verification end to end against the in-process backend. verify registers a fresh
 * user, flags the payment password on the backend's store, logs in and navigates to a gated route.
 * It then drives both verification screens through upload and chooseArea and waits until the
 * backend's isAuth reaches the outcome asked for. The two outcome tests differ only in the review
 * result set through AccountEndpoints, which is restored in a finally. verificationErrors builds
 * both screens directly and checks the toast each missing or malformed field gives, in the order
 * the screens check them.
 */
package com.zaldarex.journeythrough.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.db.dao.ConfigInfoManager;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.db.entity.PicInfo;
import com.zaldarex.journeythrough.ui.auth.AuthFirstActivity;
import com.zaldarex.journeythrough.ui.auth.AuthSecondActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import backend.AccountEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Real-name verification, reached through a route with the auth bit; its error paths. */
public class AuthTest extends AccountTestBase {

    /** A small PNG, the picture the device's camera or album hands over. */
    private static final byte[] PICTURE = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", Base64.DEFAULT);

    /** Photos, details, bank from the card number, province and city, SMS code; then the route asked for opens. */
    @Test
    public void verifyRealNameThenTheRouteOpens() throws Exception {
        // verify returns only once the backend's isAuth is T, so the success toast and the started
        // activity below come from this submission.
        String phone = verify("T");
        awaitToast("实名认证成功");
        // The route's target is recorded on the shadow application, not on the screen, so the
        // application is peeked. Waiting for the peek first keeps getNextStartedActivity from
        // returning null.
        tick(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("com.zaldarex.journeythrough.ui.function.FunctionActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("T", UserInfoManager.getInstance().getLoggedInUser().getIsAuth());
        assertEquals("T", backend.store().userByPhone(phone).isAuth);
        assertEquals("张三", backend.store().userByPhone(phone).realName);
        // The photo URL saved with the user must name a file the backend's store actually holds,
        // so the upload really reached the backend.
        assertNotNull(backend.store().file(backend.store().userByPhone(phone).idHandleImgUrl));
    }

    /** A verification the back office holds for review: the route asked for shows the wait toast instead. */
    @Test
    public void pendingVerificationShowsTheWaitToast() throws Exception {
        // backend is static and outlives this test, so the approving outcome T is put back in the
        // finally even when an assertion fails.
        AccountEndpoints.setReviewOutcome(backend, "N", null);
        try {
            verify("N");
            awaitToast("实名认证审核中，请耐心等待");
            // A pending review must not start the route: nothing may have been started on the
            // application.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
            assertEquals("N", UserInfoManager.getInstance().getLoggedInUser().getIsAuth());
        } finally {
            AccountEndpoints.setReviewOutcome(backend, "T", null);
        }
    }

    /** A new user, with a payment password, verifies from a route gated by login, auth and payment password. */
    private static String verify(String outcome) throws Exception {
        String phone = newPhone();
        register(phone, "pass1234");
        // The flag is set on the stored user before logIn, so the login that follows already sees
        // a payment password and the route is stopped only by the auth check.
        backend.store().userByPhone(phone).isSetTransPwd = "T";
        logIn(phone, "pass1234");
        // Granted up front so that tapping the camera or album goes on to a
        // startActivityForResult, which requested() waits for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // A logged-in but unverified user asking for this route lands on AuthFirstActivity
        // instead.
        ARouter.getInstance().build("/function/function").navigation();
        AuthFirstActivity first = opened(AuthFirstActivity.class);
        AppConfig.fetchConfig(first);   // as the app's start does (SplashActivity)
        // Uploading only starts once the fetch has stored the config entry with type id 10.
        tick(() -> ConfigInfoManager.getInstance().getByTypeId(10) != null);
        // One photo goes through the camera and three through the album, so both result paths of
        // the photo dialog run. Each call waits for its own uploaded marker before the next tap.
        upload(first, R.id.sdv_idcard_posi_image, true, R.id.rl_idcard_posi_succesed);
        upload(first, R.id.sdv_idcard_nega_image, false, R.id.rl_idcard_nega_succesed);
        upload(first, R.id.sdv_bankcard_posi_image, false, R.id.rl_bankcard_posi_succesed);
        upload(first, R.id.sdv_idcard_peo_image, false, R.id.rl_idcard_peo_succesed);
        click(first.findViewById(R.id.btn_next));

        AuthSecondActivity second = opened(AuthSecondActivity.class);
        type(second, R.id.et_confirm_name, "张三");
        type(second, R.id.et_confirm_idcard, "11010119900307123X");
        type(second, R.id.et_confirm_bankcard, "6222 0212 3456 7890 123");
        // The bank name is filled in from the card number after a delay, so the test waits for it
        // instead of reading it at once.
        tick(() -> "中国工商银行".equals(text(second, R.id.tv_confirm_bank)));
        // Indexes are zero-based: the third province and its second city, which the next line
        // expects to read as one joined text.
        chooseArea(second, 2, 1);
        assertEquals("广东省深圳市", text(second, R.id.tv_confirm_area));
        type(second, R.id.et_phone, phone);
        // sendCode waits for a code that differs from the last one for this phone and type, so an
        // old code is never typed.
        type(second, R.id.et_vcode, sendCode(second.findViewById(R.id.btn_send_vcode), phone, "6"));
        click(second.findViewById(R.id.btn_confirm));
        tick(() -> outcome.equals(backend.store().userByPhone(phone).isAuth));
        return phone;
    }

    /** Taps a photo, picks the camera or the album in the dialog; the device answers with a picture; the upload ends. */
    private static void upload(AuthFirstActivity screen, int photo, boolean camera, int uploaded) throws Exception {
        click(screen.findViewById(photo));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(camera ? R.id.btn_camera : R.id.btn_album));
        // requested() also takes the start off the application's list, so it doesn't surface later
        // as the route's activity.
        ShadowActivity.IntentForResult request = requested(screen);
        Intent answer = null;
        if (camera) {
            // the camera writes the picture where EXTRA_OUTPUT (a FileProvider uri of the root path) points
            Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The URI path has a leading /root segment in front of the real absolute path. For
            // example, /root/a/b.jpg is written to /a/b.jpg.
            write(new File(output.getPath().replaceFirst("^/root", "")));
        } else {
            // The album path answers with a file: URI of a picture written to the app's files
            // folder.
            File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
            write(picked);
            answer = new Intent().setData(Uri.fromFile(picked));
        }
        // The camera answer carries no data (answer stays null) because the picture already sits
        // where EXTRA_OUTPUT points.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, answer);
        tick(() -> screen.findViewById(uploaded).getVisibility() == View.VISIBLE);
    }

    private static void write(File file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(PICTURE);
        }
    }

    /** Opens the region dialog and taps a province and, when given (not -1), a city, then confirm. */
    private static void chooseArea(AuthSecondActivity screen, int province, int city) throws Exception {
        click(screen.findViewById(R.id.tv_confirm_area));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView provinces = dialog.findViewById(R.id.list_province);
        ListView cities = dialog.findViewById(R.id.list_city);
        // The province list fills after the dialog opens, so the index must exist before
        // performItemClick.
        tick(() -> provinces.getAdapter().getCount() > province);
        Thread.sleep(550);
        provinces.performItemClick(null, province, province);
        // A city of -1 skips the city tap, leaving the dialog confirmed with only a province.
        if (city >= 0) {
            tick(() -> cities.getAdapter().getCount() > city);
            Thread.sleep(550);
            cities.performItemClick(null, city, city);
        }
        click(dialog.findViewById(R.id.tv_confirm));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The checks: a missing photo, no province and city (nor a city in the dialog), an ID number of the wrong form. */
    @Test
    public void verificationErrors() throws Exception {
        String phone = newPhone();
        register(phone, "pass1234");
        logIn(phone, "pass1234");
        // Built with no photos, so the first tap of next fails on the first photo check.
        AuthFirstActivity first = Robolectric.buildActivity(AuthFirstActivity.class).setup().get();
        click(first.findViewById(R.id.btn_next));
        awaitToast("请上传身份证正面照片");

        // The four photos go in as PicInfo extras under the keys the second screen is opened with,
        // so it can be built without the upload screen.
        Intent photos = new Intent();
        for (String key : new String[]{"idposi", "idnega", "bankposi", "idpeo"}) {
            PicInfo pic = new PicInfo();
            pic.setImageFileName("auth/" + key + ".jpg");
            photos.putExtra(key, pic);
        }
        AuthSecondActivity second = Robolectric.buildActivity(AuthSecondActivity.class, photos).setup().get();
        type(second, R.id.et_confirm_name, "张三");
        // Sixteen digits, shorter than the eighteen-character number in verify. The area toast
        // comes first, so the ID check is reached only once an area is set.
        type(second, R.id.et_confirm_idcard, "1101011990030712");
        type(second, R.id.et_confirm_bankcard, "6222 0212 3456 7890 123");
        tick(() -> "中国工商银行".equals(text(second, R.id.tv_confirm_bank)));
        click(second.findViewById(R.id.btn_confirm));
        awaitToast("请选择省份和城市");

        // A province without a city is refused like no choice at all, and the area text stays
        // empty.
        chooseArea(second, 0, -1);
        awaitToast("请选择省份和城市");
        assertEquals("", text(second, R.id.tv_confirm_area));
        chooseArea(second, 0, 0);
        type(second, R.id.et_phone, phone);
        type(second, R.id.et_vcode, "123456");
        click(second.findViewById(R.id.btn_confirm));
        awaitToast("身份证号格式不正确");
        // None of the failed checks reached the backend, so the new user is still unverified
        // there.
        assertEquals("F", backend.store().userByPhone(phone).isAuth);
    }
}
