/*
 * Stands in for the app's backend: the real-name verification endpoints (api2/CommonApi
 * province/city lists, api2/AccountApi card/getBankCodeByCardBin, api2/UserApi user/verify) and
 * the encrypted upload of the verification photos (imageServerApiEncryptUrl = {base}img/uploadEncrypt).
 *
 * The encrypted upload's file part is what the app's DesCipherUtil.encryptFileDes gives: the
 * picture DES-encrypted with the user's work key, as upper-case hex. It is decrypted and kept
 * like any upload. Recognising the text on the photo (the OCR service of an ID card's front, type
 * "2", and of a bank card, type "1") is a service no served package gives: it recognises nothing,
 * so those answer "ocr" (recognition failed, the picture kept) and the user types the details.
 * Other photos (type "3") answer "success".
 *
 * user/verify checks the SMS code (type 6) sent to the given phone, the four uploaded photos, the
 * name, the ID number (18 characters: 17 digits and a digit or X), the card number and the region,
 * then keeps the details on the user. The review outcome (isAuth) is "T", verified, unless a test
 * sets another one with setReviewOutcome: "N" under manual review, "E" refused (with a reason).
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class AccountEndpoints {
    private AccountEndpoints() {
    }

    /** Provinces and their cities: code, name, then the cities' code/name pairs. */
    private static final String[][] REGIONS = {
            {"110000", "北京市", "110100", "北京市"},
            {"310000", "上海市", "310100", "上海市"},
            {"440000", "广东省", "440100", "广州市", "440300", "深圳市", "441900", "东莞市"},
            {"330000", "浙江省", "330100", "杭州市", "330200", "宁波市"},
            {"510000", "四川省", "510100", "成都市", "510700", "绵阳市"},
    };

    /** Card BINs (first six digits): BIN, card type ("1" debit, "2" credit), bank code, bank name. */
    private static final String[][] BINS = {
            {"622202", "1", "ICBC", "中国工商银行"},
            {"621700", "1", "CCB", "中国建设银行"},
            {"622848", "1", "ABC", "中国农业银行"},
            {"621661", "1", "BOC", "中国银行"},
            {"621483", "1", "CMB", "招商银行"},
            {"625965", "2", "ICBC", "中国工商银行"},
            {"436742", "2", "CCB", "中国建设银行"},
            {"622836", "2", "ABC", "中国农业银行"},
            {"625907", "2", "BOC", "中国银行"},
            {"439225", "2", "CMB", "招商银行"},
    };

    private static final Map<Store, String[]> REVIEW = new WeakHashMap<>();

    /** The isAuth that the next verifications get ("T", "N" or "E") and, for "E", the reason. */
    public static synchronized void setReviewOutcome(BackendServer server, String isAuth, String failReason) {
        REVIEW.put(server.store(), new String[]{isAuth, failReason});
    }

    private static synchronized String[] reviewOutcome(Store store) {
        String[] outcome = REVIEW.get(store);
        return outcome != null ? outcome : new String[]{"T", null};
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // CommonApi.getProvinces: ProvinceInfo list.
        server.route("GET", "province/list", false, r -> {
            List<Map<String, Object>> provinces = new ArrayList<>();
            for (String[] region : REGIONS) {
                Map<String, Object> province = new LinkedHashMap<>();
                province.put("provinceCode", region[0]);
                province.put("provinceName", region[1]);
                provinces.add(province);
            }
            return BackendServer.success("查询成功", provinces);
        });

        // CommonApi.getCities(provinceCode): CityInfo list.
        server.route("GET", "city/list", false, r -> {
            String[] region = region(r.param("provinceCode"));
            if (region == null) {
                return BackendServer.error("省份不存在");
            }
            List<Map<String, Object>> cities = new ArrayList<>();
            for (int i = 2; i + 1 < region.length; i += 2) {
                Map<String, Object> city = new LinkedHashMap<>();
                city.put("cityCode", region[i]);
                city.put("cityName", region[i + 1]);
                cities.add(city);
            }
            return BackendServer.success("查询成功", cities);
        });

        // AccountApi.queryBankCode(cardBin, type): BankInfo list of the banks issuing cards of this
        // type under the BIN (the first six digits of what the app sends).
        server.route("GET", "card/getBankCodeByCardBin", true, r -> {
            String bin = r.param("cardBin").replace(" ", "");
            List<Map<String, Object>> banks = new ArrayList<>();
            for (String[] row : BINS) {
                if (bin.length() >= 6 && bin.startsWith(row[0]) && row[1].equals(r.param("type"))) {
                    Map<String, Object> bank = new LinkedHashMap<>();
                    bank.put("bankCode", row[2]);
                    bank.put("bankName", row[3]);
                    banks.add(bank);
                }
            }
            if (banks.isEmpty()) {
                return BackendServer.error("未查询到该卡号的银行信息");
            }
            return BackendServer.success("查询成功", banks);
        });

        // CommonApi.uploadImage to imageServerApiEncryptUrl: parts userId, type and the encrypted
        // file ("file_name"); data is a PicInfo.
        server.route("POST", "img/uploadEncrypt", false, r -> {
            Store.User user = store.userById(r.param("userId"));
            if (user == null) {
                return BackendServer.answer("userFail", "用户不存在，请重新登录", null);
            }
            if (r.files.isEmpty()) {
                return BackendServer.error("请选择图片");
            }
            BackendServer.Part part = r.files.values().iterator().next();
            byte[] picture = decryptDes(new String(part.bytes, "ISO-8859-1").trim(), user.workKey);
            if (picture == null || picture.length == 0) {
                return BackendServer.error("图片解析失败，请重新上传");
            }
            String type = r.param("type").matches("\\w+") ? r.param("type") : "0";
            Map<String, Object> picInfo = new LinkedHashMap<>();
            picInfo.put("imageFileName", store.saveFile("auth/" + type, part.fileName, "image/jpeg", picture));
            if ("1".equals(type) || "2".equals(type)) {
                return BackendServer.answer("ocr", "未能识别图片中的信息", picInfo);
            }
            return BackendServer.success("上传成功", picInfo);
        });

        // UserApi.verifyUser: data is a VerifyInfo with the review outcome.
        server.route("POST", "user/verify", true, r -> {
            Store.User user = r.user;
            if (r.param("realName").trim().isEmpty()) {
                return BackendServer.error("请输入真实姓名");
            }
            String idNo = Store.decryptDes(r.param("idNO"), user.workKey);
            if (idNo == null || !idNo.matches("\\d{17}[\\dXx]")) {
                return BackendServer.error("身份证号格式不正确");
            }
            String cardNo = Store.decryptDes(r.param("cardNo"), user.workKey);
            if (cardNo == null || !cardNo.matches("\\d{12,19}")) {
                return BackendServer.error("银行卡号格式不正确");
            }
            for (String photo : new String[]{"idFront", "idOpposite", "idHand", "bankCard"}) {
                if (store.file(r.param(photo)) == null) {
                    return BackendServer.error("请上传完整的证件照片");
                }
            }
            String[] region = region(r.param("province"));
            if (region == null || !java.util.Arrays.asList(region).contains(r.param("city"))) {
                return BackendServer.error("请选择开户地区");
            }
            if (r.param("bankCode").isEmpty()) {
                return BackendServer.error("请选择开户银行");
            }
            if (!store.useSmsCode(r.param("phone"), "6", r.param("code"))) {
                return BackendServer.error("验证码错误");
            }
            String[] outcome = reviewOutcome(store);
            Date now = new Date();
            synchronized (store) {
                user.realName = r.param("realName").trim();
                user.idType = r.param("idType");
                user.idNO = r.param("idNO");
                user.idFrontImgUrl = r.param("idFront");
                user.idOppositeImgUrl = r.param("idOpposite");
                user.idHandleImgUrl = r.param("idHand");
                user.bankCardImgUrl = r.param("bankCard");
                user.province = r.param("province");
                user.city = r.param("city");
                user.addr = r.param("address");
                user.isAuth = outcome[0];
                user.failReason = outcome[1];
                user.authDate = new SimpleDateFormat("yyyy-MM-dd").format(now);
                user.authTime = new SimpleDateFormat("HH:mm:ss").format(now);
            }
            Map<String, Object> verifyInfo = new LinkedHashMap<>();
            verifyInfo.put("isAuth", outcome[0]);
            String desc = "T".equals(outcome[0]) ? "实名认证成功"
                    : "E".equals(outcome[0]) ? "实名认证未通过：" + outcome[1] : "资料已提交，请等待审核";
            return BackendServer.success(desc, verifyInfo);
        });
    }

    private static String[] region(String provinceCode) {
        for (String[] region : REGIONS) {
            if (region[0].equals(provinceCode)) {
                return region;
            }
        }
        return null;
    }

    /** As DesCipherUtil.encryptFileDes, reversed: DES/CBC/PKCS5Padding, IV "12345678", hex. */
    private static byte[] decryptDes(String hex, String key) {
        if (key == null || hex.isEmpty() || hex.length() % 2 != 0) {
            return null;
        }
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes())),
                    new IvParameterSpec("12345678".getBytes()));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
