/*
 * Exercises the service and settings screens: a service card opens a dialog of accounts whose row
 * tap copies the account to the clipboard, shows a toast and closes the dialog; a transaction's
 * detail screen hands its hotline to the dialler; settings links open help and about pages; the
 * update check shows a dialog driven by the version published on the test backend; clearing the
 * cache deletes a file under the upload cache directory. Dialogs are found through ShadowDialog's
 * latest dialog, so awaitDialogWith waits for one that is showing and holds a given view, which
 * tells the update or accounts dialog apart from a loading dialog.
 */
package com.zaldarex.journeythrough.function;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.ui.common.TransDetailActivity;
import com.zaldarex.journeythrough.ui.function.ServiceActivity;
import com.zaldarex.journeythrough.ui.function.SettingActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.WalletEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Customer service accounts to the clipboard, the hotline dialled, help and about pages, settings (update check, clear cache). */
public class ServiceAndSettingsTest extends FunctionTestBase {

    @Test
    public void serviceAccountsAreCopiedToTheClipboard() throws Exception {
        ARouter.getInstance().build("/function/service").navigation();
        ServiceActivity screen = open(ServiceActivity.class, started());

        click(screen.findViewById(R.id.card_weixin));
        Dialog weixin = awaitAccounts("微信客服");
        // Row 1 is the second of the two accounts the dialog lists.
        clickRow(weixin.findViewById(R.id.list_service), 1);
        assertEquals("kefu_002", clipboard());
        assertEquals("已复制：kefu_002", ShadowToast.getTextOfLatestToast());
        // Picking an account also dismisses the dialog.
        assertFalse(weixin.isShowing());

        click(screen.findViewById(R.id.card_qq));
        // The latest dialog is now the QQ one; row 0 copies its first account.
        clickRow(awaitAccounts("QQ客服").findViewById(R.id.list_service), 0);
        assertEquals("800000001", clipboard());

        // This row copies straight to the clipboard without opening a dialog.
        click(screen.findViewById(R.id.ll_weixin_mp));
        assertEquals("gh_000000000000", clipboard());
    }

    @Test
    public void theServiceHotlineOnATransactionIsHandedToTheDialler() throws Exception {
        long userId = logIn(SEED_PHONE, SEED_PASSWORD).getId();
        // The seed user needs at least one transaction; the first one's id goes in as the
        // "transid" extra.
        long transId = WalletEndpoints.wallet(backend.store()).transls(userId).get(0).id;
        TransDetailActivity detail = open(TransDetailActivity.class, new Intent().putExtra("transid", transId));
        View content = detail.findViewById(R.id.ll_content);
        // Waits for the loaded content before tapping the hotline row.
        awaitTimed(() -> content.getVisibility() == View.VISIBLE);

        click(detail.findViewById(R.id.ll_server_tel));
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills in the dialler with the number, so no call is placed.
        assertEquals(Uri.parse("tel:4000000000"), dial.getData());
    }

    @Test
    public void helpAndAboutPagesOpenInTheWebView() throws Exception {
        ARouter.getInstance().build("/function/setting").navigation();
        SettingActivity screen = open(SettingActivity.class, started());
        assertEquals("版本号 1.0", text(screen.getWindow().getDecorView(), R.id.tv_version_code));

        click(screen.findViewById(R.id.ll_help));
        Intent help = started();
        assertEquals("使用帮助", help.getStringExtra("title"));
        assertEquals(backend.baseUrl() + "help.html", help.getStringExtra("openurl"));
        assertTrue(Pages.fetch(help.getStringExtra("openurl")).contains("如何制定还款计划"));

        click(screen.findViewById(R.id.ll_about_us));
        Intent about = started();
        assertEquals("关于我们", about.getStringExtra("title"));
        assertTrue(Pages.fetch(about.getStringExtra("openurl")).contains("关于我们"));
    }

    @Test
    public void checkForUpdateOffersTheNewVersionAndOpensItsDownload() throws Exception {
        String url = backend.baseUrl() + "download/app.apk";
        // Arguments: version code, name, notes, download address, forced flag; code 2 yields the
        // update dialog, while code 1 in the next test yields none.
        backend.publishVersion(2, "1.1.0", "修复已知问题", url, false);
        SettingActivity screen = open(SettingActivity.class, new Intent());
        click(screen.findViewById(R.id.ll_check_for_update));
        Dialog update = awaitDialogWith(R.id.tv_update_information);
        String shown = text(update.getWindow().getDecorView(), R.id.tv_update_information);
        // The shown text is the failure message; an unforced update must not show the
        // forced-update text.
        assertTrue(shown, shown.contains("最新版本：1.1.0") && shown.contains("修复已知问题") && !shown.contains("强制更新"));

        click(update.findViewById(R.id.btn_update));
        Intent download = started();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse(url), download.getData());
        // The dialog closes once the download intent has started.
        assertFalse(update.isShowing());
    }

    @Test
    public void aForcedUpdateLeftForLaterClosesTheAppAndNoNewVersionShowsNoDialog() throws Exception {
        // Version code 1 with empty fields gives no newer version.
        backend.publishVersion(1, "1.0", "", "", false);
        SettingActivity screen = open(SettingActivity.class, new Intent());
        click(screen.findViewById(R.id.ll_check_for_update));
        // The click first shows a loading dialog; the test waits for it to close and checks it
        // never held the update text, i.e. no update dialog followed.
        Dialog loading = ShadowDialog.getLatestDialog();
        awaitTimed(() -> !loading.isShowing());
        assertTrue(loading.findViewById(R.id.tv_update_information) == null);

        // Code 3 with the forced flag true.
        backend.publishVersion(3, "2.0.0", "重要安全更新", backend.baseUrl() + "download/app.apk", true);
        click(screen.findViewById(R.id.ll_check_for_update));
        Dialog update = awaitDialogWith(R.id.tv_update_information);
        assertTrue(text(update.getWindow().getDecorView(), R.id.tv_update_information).contains("强制更新"));
        // Choosing later on a forced update finishes the settings screen.
        click(update.findViewById(R.id.btn_do_later));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cleaningTheCacheEmptiesItAndClosesTheScreens() throws Exception {
        File cached = new File(PublicFunction.getUploadCacheDir(RuntimeEnvironment.getApplication()), "photo.jpg");
        // The cache directory may not exist yet in a fresh test sandbox, so it is created before
        // writing.
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        SettingActivity screen = open(SettingActivity.class, new Intent());

        click(screen.findViewById(R.id.ll_clean_cache));
        // Checked right after the click, so the deletion and the finish happen within it.
        assertFalse(cached.exists());
        assertTrue(screen.isFinishing());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    private static String clipboard() {
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        // Reads the first item of the primary clip as the copied text.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static Dialog awaitDialogWith(int viewId) throws Exception {
        // The latest dialog may be null before any dialog shows, or an earlier one already
        // dismissed, hence all three conditions.
        awaitTimed(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static Dialog awaitAccounts(String title) throws Exception {
        Dialog dialog = awaitDialogWith(R.id.list_service);
        assertEquals(title, text(dialog.getWindow().getDecorView(), R.id.tv_title));
        ListView accounts = dialog.findViewById(R.id.list_service);
        // Each accounts dialog is expected to list exactly two accounts.
        assertEquals(2, accounts.getAdapter().getCount());
        return dialog;
    }
}
