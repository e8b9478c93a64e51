package com.zaldarex.journeythrough.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * encrypt: RSA with the server's public key and no padding (what Android's plain "RSA" cipher
 * does), as upper-case hex. It is deterministic, so the same text always gives the same result,
 * and the result is as long as the key (256 hex chars for a 1024-bit key) whatever the text,
 * even an empty one; AppConfig.buildSign cuts fixed ranges out of it.
 * The key is not in the code: it is read from the system property journeythrough.rsaPublicKey
 * (Base64 of the X.509 encoded key); without it a key is made once per process.
 * hash: MD5 digest as upper-case hex (the PDD open platform's request sign).
 */
public class RsaEncryptor {

    public static final String PUBLIC_KEY_PROPERTY = "journeythrough.rsaPublicKey";

    private static RsaEncryptor instance;

    private final PublicKey publicKey;

    private RsaEncryptor(PublicKey publicKey) {
        this.publicKey = publicKey;
    }

    public static synchronized RsaEncryptor getInstance() {
        if (instance == null) {
            instance = new RsaEncryptor(loadPublicKey());
        }
        return instance;
    }

    private static PublicKey loadPublicKey() {
        try {
            String encoded = System.getProperty(PUBLIC_KEY_PROPERTY);
            if (encoded != null && !encoded.trim().isEmpty()) {
                byte[] der = Base64.decode(encoded.trim(), Base64.DEFAULT);
                return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
            }
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair().getPublic();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String encrypt(String text) {
        if (text == null) {
            return null; // the SMS-code login sends no password (UserViewModel.login)
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return DesCipherUtil.bytesToHex(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String hash(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return DesCipherUtil.bytesToHex(md5.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
