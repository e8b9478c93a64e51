package com.zaldarex.journeythrough.team;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.imagepipeline.core.NativeCodeSetup;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.ui.share.ShareDetailActivity;
import com.zaldarex.journeythrough.ui.share.ShareListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Sharing an invitation poster or link; pictures are decoded for real, so graphics are native. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest extends TeamTestBase {

    /**
     * A host part: Fresco copies a bitmap for a postprocessor with native code unless told it has none (the test
     * Application starts its Java-only pipeline, but Fresco.initialize leaves this switch on).
     */
    @Before
    public void frescoWithoutNativeCode() {
        NativeCodeSetup.setUseNativeCode(false);
    }

    /** From the share tab's poster or link entry, picks the first of the list and opens its detail, once its picture is saved. */
    private static ShareDetailActivity openFirst(int entry) throws Exception {
        ShareListActivity list = open(ShareListActivity.class, fromTab(R.id.rl_main_tab_share, main -> true, entry));
        RecyclerView grid = list.findViewById(R.id.rv_share);
        awaitTimed(() -> grid.getAdapter().getItemCount() > 0);
        // The image server's address, which the app fetches at its start (SplashActivity).
        awaitTimed(() -> AppConfig.getImageServerUrl(list) != null);
        RecyclerView.ViewHolder row = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(row, 0);
        click(row.itemView);
        ShareDetailActivity detail = open(ShareDetailActivity.class, nextStarted());
        // The picture with the code is saved once the poster has loaded; its file is complete once its size holds.
        awaitTimed(() -> {
            File saved = savedImage(detail);
            long size = saved == null ? 0 : saved.length();
            Thread.sleep(300);
            return size > 0 && size == saved.length();
        });
        return detail;
    }

    private static File savedImage(ShareDetailActivity detail) throws Exception {
        Field file = ShareDetailActivity.class.getDeclaredField("shareImageFile");
        file.setAccessible(true);
        return (File) file.get(detail);
    }

    /** Taps share, then a WeChat target: the app builds the request, hands it to the WeChat SDK and closes the menu. */
    private static void shareTo(ShareDetailActivity detail, int target) throws Exception {
        click(detail.findViewById(R.id.btn_share));
        View menu = ShadowDialog.getLatestDialog().findViewById(target);
        ShadowLog.clear();
        click(menu);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // WeChat itself is absent: the SDK takes the request and finds no WeChat to pass it to.
        boolean handedOn = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            handedOn |= item.msg.startsWith("sendReq");
        }
        assertTrue(handedOn);
    }

    /** A poster to a WeChat friend, and the invitation link to Moments. */
    @Test
    public void shareInvitationPosterOrLink() throws Exception {
        logIn(verified(member(SEED_PHONE), "冯一"));
        ShareDetailActivity poster = openFirst(R.id.iv_share_by_qrcode);
        assertEquals("海报分享", text(poster, R.id.tv_top_title));
        shareTo(poster, R.id.ll_share_to_wx_session);

        ShareDetailActivity link = openFirst(R.id.iv_share_by_register_page);
        assertEquals("链接分享", text(link, R.id.tv_top_title));
        shareTo(link, R.id.ll_share_to_wx_timeline);
    }

    /** The poster's QR code reads back as the user's invitation link, which opens the invitation page. */
    @Test
    public void posterQrCodeIsTheInvitationLink() throws Exception {
        Store.User me = verified(member(SEED_PHONE), "冯二");
        logIn(me);
        Bitmap poster = BitmapFactory.decodeFile(savedImage(openFirst(R.id.iv_share_by_qrcode)).getPath());
        int[] pixels = new int[poster.getWidth() * poster.getHeight()];
        poster.getPixels(pixels, 0, poster.getWidth(), 0, 0, poster.getWidth(), poster.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(poster.getWidth(), poster.getHeight(), pixels)))).getText();
        assertEquals(backend.baseUrl() + "share/invite?cdkey=" + me.phone, link);
        try (InputStream page = new URL(link).openStream()) {
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("邀请码：" + me.phone));
        }
    }
}
