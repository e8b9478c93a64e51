/*
 * Stands in for the app's backend: the endpoints of api2/CommonApi (system parameters, update
 * check, SMS codes, banners) and the image server that the upload and the pictures use.
 *
 * The image server's addresses are system parameters that AppConfig fetches at the start:
 * imageServerApiUrl = {base}img/upload (AppConfig splits it at the last "/" into type 1
 * "{base}img/" and type 3 "upload"), imageServerUrl = {base}img/ (type 2; pictures are shown from
 * it plus a stored name, bank logos from it plus "bank/"), imageServerApiEncryptUrl =
 * {base}img/uploadEncrypt (type 10). Either pairing of the upload address (type 1 + type 3, or
 * type 2 + type 3) gives {base}img/upload.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class CommonEndpoints {
    private CommonEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // CommonApi.getParam: data is the parameter's value as a string.
        server.route("GET", "param/{param}", false, r -> {
            String value = store.params.get(r.var("param"));
            if (value == null) {
                return BackendServer.error("参数不存在");
            }
            return BackendServer.success("查询成功", value.replace("{base}", r.base));
        });

        // CommonApi.checkAppUpdate: success with an UpdateDataInfo when a newer version is on
        // offer (the app then shows its update dialog), otherwise a refusal it shows nothing for.
        server.route("GET", "appVersion/updateAndroid/{channel}/{versionCode}", false, r -> {
            int versionCode;
            try {
                versionCode = Integer.parseInt(r.var("versionCode"));
            } catch (NumberFormatException e) {
                return BackendServer.error("版本号不正确");
            }
            Store.AppVersion version = store.version();
            if (version.versionCode <= versionCode) {
                return BackendServer.error("已是最新版本");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("versionName", version.versionName);
            data.put("memo", version.memo);
            data.put("updateUrl", version.updateUrl);
            data.put("isImmediatelyUpdate", version.forced ? "T" : "F");
            return BackendServer.success("有新版本", data);
        });

        // CommonApi.sendSmsCode. Types the app sends: 1 register, 2 reset login password, 3 reset
        // payment password, 4 add credit card, 5 add debit card, 6 verify real name, 11 set payment
        // password, 12 log in. The code is logged, not sent.
        server.route("GET", "code/sendCode/{phone}/{type}", false, r -> {
            String phone = r.var("phone");
            String type = r.var("type");
            if (!phone.matches("1\\d{10}")) {
                return BackendServer.error("手机号格式不正确");
            }
            boolean registered = store.userByPhone(phone) != null;
            if ("1".equals(type) && registered) {
                return BackendServer.error("该手机号已注册");
            }
            if (!registered && ("2".equals(type) || "3".equals(type) || "11".equals(type) || "12".equals(type))) {
                return BackendServer.error("该手机号未注册");
            }
            store.newSmsCode(phone, type);
            return BackendServer.success("验证码已发送", null);
        });

        // CommonApi.getBanners: BannerInfo list; type "inside" goes to the function area, any
        // other to the top banner; hrefUrl "local" opens androidParams.path as an app route.
        server.route("GET", "banner", false, r -> BackendServer.success("查询成功", store.banners));

        // CommonApi.uploadImage to imageServerApiUrl: parts userId, type and the file
        // ("file_name"); data is a PicInfo whose imageFileName is the name under imageServerUrl.
        server.route("POST", "img/upload", false, r -> {
            Store.User user = store.userById(r.param("userId"));
            if (user == null) {
                return BackendServer.answer("userFail", "用户不存在，请重新登录", null);
            }
            if (r.files.isEmpty()) {
                return BackendServer.error("请选择图片");
            }
            BackendServer.Part part = r.files.values().iterator().next();
            String folder = "upload/" + (r.param("type").matches("\\w+") ? r.param("type") : "0");
            Map<String, Object> picInfo = new LinkedHashMap<>();
            picInfo.put("imageFileName", store.saveFile(folder, part.fileName, part.contentType, part.bytes));
            return BackendServer.success("上传成功", picInfo);
        });

        // The pictures themselves: imageServerUrl + stored name.
        server.route("GET", "img/{*name}", false, r -> {
            Store.StoredFile file = store.file(r.var("name"));
            if (file == null) {
                return new BackendServer.Raw(404, "text/plain", new byte[0]);
            }
            return new BackendServer.Raw(200, file.contentType, file.bytes);
        });
    }
}
