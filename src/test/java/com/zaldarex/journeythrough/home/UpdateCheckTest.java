/*
 * Three tests publish a version on the in-process backend, open MainActivity and read the outcome
 * of the update check. For a newer version, optional or forced, they check the dialog's text and
 * buttons. When nothing is newer, they check the view model's result and that no dialog shows. A
 * shared helper builds the activity and waits for a showing dialog.
 */
package com.zaldarex.journeythrough.home;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.ui.home.MainActivity;
import com.zaldarex.journeythrough.viewmodels.FunctionViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity asks GET appVersion/updateAndroid/{channel}/{versionCode} on opening. */
public class UpdateCheckTest extends HomeTestBase {

    /**
     * The activity comes back through the one-element array, so the caller gets both it and the
     * dialog. The latest dialog is awaited until it is showing, since the check answers
     * asynchronously.
     */
    private Dialog openMainAndAwaitUpdateDialog(MainActivity[] main) throws Exception {
        main[0] = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void optionalUpdateOffersTheDownloadOrLater() throws Exception {
        backend.publishVersion(2, "1.1.0", "修复已知问题", "http://127.0.0.1/app-1.1.0.apk", false);
        MainActivity[] main = new MainActivity[1];
        Dialog dialog = openMainAndAwaitUpdateDialog(main);
        String info = ((TextView) dialog.findViewById(R.id.tv_update_information)).getText().toString();
        assertTrue(info, info.contains("1.1.0") && info.contains("修复已知问题"));
        // An optional update must not carry the forced-update wording.
        assertFalse(info.contains(main[0].getString(R.string.goldccm_version_force_update)));

        // Update hands the download URL to an ACTION_VIEW intent, closes the dialog and leaves the
        // activity running.
        tap(dialog.findViewById(R.id.btn_update));
        Intent download = shadowOf(main[0]).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/app-1.1.0.apk", download.getDataString());
        assertFalse(dialog.isShowing());
        assertFalse(main[0].isFinishing());

        // later: the dialog closes and the app goes on
        dialog = openMainAndAwaitUpdateDialog(main);
        // This dialog belongs to a newly built MainActivity, now held in main[0], so "later" is
        // tested from a fresh activity.
        tap(dialog.findViewById(R.id.btn_do_later));
        assertFalse(dialog.isShowing());
        assertFalse(main[0].isFinishing());
    }

    @Test
    public void forcedUpdateExitsWhenPutOff() throws Exception {
        backend.publishVersion(3, "2.0.0", "重要更新", "http://127.0.0.1/app-2.0.0.apk", true);
        MainActivity[] main = new MainActivity[1];
        Dialog dialog = openMainAndAwaitUpdateDialog(main);
        String info = ((TextView) dialog.findViewById(R.id.tv_update_information)).getText().toString();
        assertTrue(info, info.contains("2.0.0") && info.contains(main[0].getString(R.string.goldccm_version_force_update)));

        // Putting off a forced update finishes the activity.
        tap(dialog.findViewById(R.id.btn_do_later));
        assertTrue(main[0].isFinishing());
    }

    @Test
    public void noDialogWhenTheAppIsCurrent() throws Exception {
        // Version code 1 is expected to be no newer than the app. The view model's result is
        // awaited first, so a missing dialog means the check finished with "error" rather than
        // still being in flight.
        backend.publishVersion(1, "1.0", "", "", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FunctionViewModel model = ViewModelProviders.of(main).get(FunctionViewModel.class);
        await(() -> model.getCheckUpdateResult().getValue() != null);
        assertEquals("error", model.getCheckUpdateResult().getValue().verify.sign);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());
    }
}
