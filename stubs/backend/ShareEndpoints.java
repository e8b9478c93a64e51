/*
 * Stands in for the app's backend: the share posters of api2/CommonApi (shareImg/{shareType}) and
 * the invitation page their links open.
 *
 * shareImg/img lists the posters the app draws the user's invitation QR code on, shareImg/url the
 * pictures of the link share (ShareInfo: shareName, imgUrl under the image server, url). The app
 * makes the invitation link from url + "?cdkey=" + the user's phone, the invitation code
 * (ShareDetailActivity); url is this server's share/invite, which shows the code to register with.
 * A poster is 750 x 1334 with a white band from y = 700 where the app puts the 250 x 250 QR code
 * (PublicFunction.drawThumbnail draws it centred, from y = 740).
 */
package backend;

import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShareEndpoints {
    private ShareEndpoints() {
    }

    /** A poster of one colour with a white band for the QR code, made without a graphics environment. */
    private static byte[] poster(int rgb, int width, int height, boolean band) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, band && y >= 700 && y < 1030 ? 0xFFFFFF : rgb);
            }
        }
        return Store.png(image);
    }

    static void register(BackendServer server) {
        Store store = server.store();
        Map<String, List<Map<String, Object>>> shares = new LinkedHashMap<>();
        String[][] seed = {
                {"img", "邀请海报一", "E8B94A"},
                {"img", "邀请海报二", "4A8CE8"},
                {"url", "邀请链接", "6CC07A"},
        };
        for (String[] s : seed) {
            boolean img = "img".equals(s[0]);
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("shareName", s[1]);
            share.put("imgUrl", store.saveFile("share", "poster.png", "image/png",
                    poster(Integer.parseInt(s[2], 16), 750, img ? 1334 : 750, img)));
            shares.computeIfAbsent(s[0], k -> new ArrayList<>()).add(share);
        }

        // CommonApi.getShareImg(shareType): the posters ("img") or link pictures ("url").
        server.route("GET", "shareImg/{shareType}", false, r -> {
            List<Map<String, Object>> list = shares.get(r.var("shareType"));
            if (list == null) {
                return BackendServer.error("分享类型不正确");
            }
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> share : list) {
                Map<String, Object> row = new LinkedHashMap<>(share);
                row.put("url", r.base + "share/invite");
                rows.add(row);
            }
            return BackendServer.success("查询成功", rows);
        });

        // The invitation page a shared link or poster QR code opens: the code to register with.
        server.route("GET", "share/invite", false, r -> {
            Store.User inviter = store.userByInvitationCode(r.param("cdkey"));
            String body = inviter == null ? "<p>邀请码无效</p>"
                    : "<p>" + inviter.nickName + " 邀请你注册</p><p>邀请码：" + inviter.phone + "</p>";
            return new BackendServer.Raw(200, "text/html;charset=UTF-8",
                    ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>邀请注册</title></head><body>"
                            + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
        });
    }
}
