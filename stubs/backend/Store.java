/*
 * Stands in for the app's backend: the state it keeps, all of it in memory (users, SMS codes,
 * tokens, uploaded pictures, banners, system parameters, the published app version) and the
 * payment channel's switch (a billing service that declines unless a test sets it to accept).
 *
 * Seed data: one user, phone 13800000000, login password 123456, payment password 666666, no
 * gesture password, real name verified, user type "vip". The app's invitation code (cdkey) is an
 * existing user's phone: the share link carries "cdkey=" + phone (ShareDetailActivity), so
 * 13800000000 is the invitation code that lets the first new user register.
 *
 * Credentials (login, payment and gesture passwords) are kept as the app sends them: the app
 * passes each through utils.RsaEncryptor.encrypt before sending, and that form is stored and
 * compared. A seed credential has never been sent, so its stored form is made from its plain
 * value by the credential encoder (identity by default, i.e. the app is taken to send it plain);
 * setCredentialEncoder makes it anew from the same plain value.
 */
package backend;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.imageio.ImageIO;

public class Store {
    static final Logger LOG = Logger.getLogger("backend");

    public static final String SEED_PHONE = "13800000000";
    public static final String SEED_PASSWORD = "123456";
    public static final String SEED_PAY_PASSWORD = "666666";

    /**
     * A user as the app's UserInfo reads it: each field is named as the bean property of the
     * getter the app calls (getNickName gives "nickName"), so Gson writes the keys the entity
     * reads. Transient fields are the server's own and never leave it.
     */
    public static class User {
        public long id;
        public long orgId;
        public String relationNo;
        public String realName;
        public String nickName;
        public String loginName;
        public String idType;
        /** DES-encrypted with the user's work key, as the app stores and decrypts it. */
        public String idNO;
        public String phone;
        public long qrCodeId;
        public String createDate;
        public String createTime;
        public String province;
        public String city;
        public String area;
        public String addr;
        /** "T" verified, "N" waiting, "E" refused, "F" never verified. */
        public String isAuth;
        public String failReason;
        /** "T" once a payment password is set. */
        public String isSetTransPwd;
        public String authDate;
        public String authTime;
        public String idFrontImgUrl;
        public String idOppositeImgUrl;
        public String idHandleImgUrl;
        public String bankCardImgUrl;
        public String headImgUrl;
        /** The DES key of this user's encrypted fields; fixed for the user's life. */
        public String workKey;
        public String token;
        /** "vip" or "common". */
        public String userType;
        public String ruleCode;
        /** The PDD promotion position id, issued by PddEndpoints (user/findUserId). */
        public String pId;

        public transient String password;
        public transient String payPassword;
        public transient String gesturePassword;
        /** Id of the user whose invitation code this user registered with; 0 for the seed. */
        public transient long referrerId;
        transient String seedPassword;
        transient String seedPayPassword;
    }

    /** A stored upload, served back under the image server address. */
    public static class StoredFile {
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** The newest app version on offer; versionCode 0 means none is published. */
    public static class AppVersion {
        public int versionCode;
        public String versionName;
        public String memo;
        public String updateUrl;
        public boolean forced;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Map<Class<?>, Object> areas = new HashMap<>();
    /** System parameters; "{base}" stands for the server's own address as the app reaches it. */
    final Map<String, String> params = new LinkedHashMap<>();
    final List<Map<String, Object>> banners = new ArrayList<>();
    private final AppVersion version = new AppVersion();
    private Function<String, String> credentialEncoder = Function.identity();
    private boolean paymentAccepts;
    private long nextUserId = 10000;

    Store() {
        params.put("imageServerApiUrl", "{base}img/upload");
        params.put("imageServerUrl", "{base}img/");
        params.put("imageServerApiEncryptUrl", "{base}img/uploadEncrypt");

        banners.add(banner("top", "banner/top1.png", "local", "/function/news_list", 0xE8B94A));
        banners.add(banner("top", "banner/top2.png", "local", "/shareWithImage/share_list", 0x4A8CE8));
        banners.add(banner("inside", "banner/inside1.png", "local", "/function/apply_credit_card", 0x6CC07A));

        User seed = newUser(SEED_PHONE, null, 0);
        seed.seedPassword = SEED_PASSWORD;
        seed.seedPayPassword = SEED_PAY_PASSWORD;
        seed.password = credentialEncoder.apply(SEED_PASSWORD);
        seed.payPassword = credentialEncoder.apply(SEED_PAY_PASSWORD);
        seed.isSetTransPwd = "T";
        seed.realName = "王一";
        seed.idType = "01";
        seed.idNO = encryptDes("110101199001011234", seed.workKey);
        seed.isAuth = "T";
        seed.authDate = seed.createDate;
        seed.authTime = seed.createTime;
        seed.userType = "vip";
        seed.ruleCode = "V1";
    }

    private Map<String, Object> banner(String type, String imgUrl, String hrefUrl, String path, int rgb) {
        files.put(imgUrl, new StoredFile("image/png", placeholderPng(750, 300, rgb)));
        Map<String, Object> androidParams = new LinkedHashMap<>();
        androidParams.put("path", path);
        Map<String, Object> banner = new LinkedHashMap<>();
        banner.put("type", type);
        banner.put("imgUrl", imgUrl);
        banner.put("hrefUrl", hrefUrl);
        banner.put("androidParams", androidParams);
        return banner;
    }

    /**
     * The state that one area of endpoints (cards, wallet, plans, ...) keeps for this store, made by make on first
     * use.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T area(Class<T> kind, Function<Store, T> make) {
        T state = (T) areas.get(kind);
        if (state == null) {
            state = make.apply(this);
            areas.put(kind, state);
        }
        return state;
    }

    /** A plain picture of one colour, made without a graphics environment. */
    static byte[] placeholderPng(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), rgb);
        return png(image);
    }

    static byte[] png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- users ----

    synchronized User newUser(String phone, String password, long referrerId) {
        Date now = new Date();
        User user = new User();
        user.id = nextUserId++;
        user.phone = phone;
        user.loginName = phone;
        user.nickName = phone.length() > 4 ? "用户" + phone.substring(phone.length() - 4) : phone;
        user.password = password;
        user.referrerId = referrerId;
        user.createDate = new SimpleDateFormat("yyyy-MM-dd").format(now);
        user.createTime = new SimpleDateFormat("HH:mm:ss").format(now);
        user.isAuth = "F";
        user.isSetTransPwd = "F";
        user.userType = "common";
        user.ruleCode = "C1";
        user.workKey = hex(8);
        users.put(user.id, user);
        return user;
    }

    public synchronized User userByPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User userById(long id) {
        return users.get(id);
    }

    /** The user of a userId parameter, or null when there is none or it is not a number. */
    public synchronized User userById(String userId) {
        try {
            return userById(Long.parseLong(userId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A user's invitation code is the phone number the app puts into its share link. */
    public synchronized User userByInvitationCode(String code) {
        return code == null ? null : userByPhone(code);
    }

    /** The users who registered with this user's invitation code, in the order they registered. */
    public synchronized List<User> usersReferredBy(long id) {
        List<User> list = new ArrayList<>();
        for (User user : users.values()) {
            if (user.referrerId == id) {
                list.add(user);
            }
        }
        return list;
    }

    /** Starts a new session: the new token replaces the one before. */
    synchronized String newToken(User user) {
        user.token = hex(16);
        return user.token;
    }

    /**
     * Sets the function that gives the form the app sends a credential in from its plain value,
     * i.e. what utils.RsaEncryptor.encrypt does; the seed credentials are made anew with it.
     */
    public synchronized void setCredentialEncoder(Function<String, String> encoder) {
        credentialEncoder = encoder;
        for (User user : users.values()) {
            if (user.seedPassword != null) {
                user.password = encoder.apply(user.seedPassword);
            }
            if (user.seedPayPassword != null) {
                user.payPassword = encoder.apply(user.seedPayPassword);
            }
        }
    }

    // ---- SMS codes ----

    /** Makes a 6-digit code for this phone and type, replacing any earlier one, and logs it. */
    synchronized String newSmsCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "/" + type, code);
        LOG.info("SMS code " + code + " for phone " + phone + ", type " + type);
        return code;
    }

    /** True when the code is the one last sent to this phone for this type; it is used up then. */
    synchronized boolean useSmsCode(String phone, String type, String code) {
        String key = phone + "/" + type;
        if (code != null && code.equals(smsCodes.get(key))) {
            smsCodes.remove(key);
            return true;
        }
        return false;
    }

    public synchronized String lastSmsCode(String phone, String type) {
        return smsCodes.get(phone + "/" + type);
    }

    // ---- files ----

    synchronized String saveFile(String folder, String fileName, String contentType, byte[] bytes) {
        String ext = "";
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        if (dot >= 0) {
            ext = fileName.substring(dot).replaceAll("[^.A-Za-z0-9]", "");
        }
        String name = folder + "/" + hex(8) + ext;
        files.put(name, new StoredFile(contentType == null ? "application/octet-stream" : contentType, bytes));
        return name;
    }

    public synchronized StoredFile file(String name) {
        return files.get(name);
    }

    // ---- app version and payment channel ----

    public synchronized void publishVersion(int versionCode, String versionName, String memo, String updateUrl, boolean forced) {
        version.versionCode = versionCode;
        version.versionName = versionName;
        version.memo = memo;
        version.updateUrl = updateUrl;
        version.forced = forced;
    }

    synchronized AppVersion version() {
        return version;
    }

    public synchronized void setPaymentAccepts(boolean accepts) {
        paymentAccepts = accepts;
    }

    public synchronized boolean paymentAccepts() {
        return paymentAccepts;
    }

    // ---- helpers ----

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xFF));
        }
        return sb.toString();
    }

    /** As the app's DesCipherUtil: DES/CBC/PKCS5Padding, IV "12345678", upper-case hex. */
    static String encryptDes(String content, String key) {
        return des(Cipher.ENCRYPT_MODE, content, key);
    }

    static String decryptDes(String content, String key) {
        return des(Cipher.DECRYPT_MODE, content, key);
    }

    private static String des(int mode, String content, String key) {
        if (content == null || key == null) {
            return content;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes())),
                    new IvParameterSpec("12345678".getBytes()));
            if (mode == Cipher.ENCRYPT_MODE) {
                StringBuilder sb = new StringBuilder();
                for (byte x : cipher.doFinal(content.getBytes())) {
                    sb.append(String.format("%02X", x & 0xFF));
                }
                return sb.toString();
            }
            byte[] data = new byte[content.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(content.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(cipher.doFinal(data));
        } catch (Exception e) {
            return null;
        }
    }
}
