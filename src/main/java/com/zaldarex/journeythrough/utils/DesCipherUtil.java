/*
 * Encrypts and decrypts strings and file contents with DES in CBC mode with PKCS5 padding, and
 * carries the ciphertext as uppercase hex text. Each call builds a key from the key string's bytes
 * and a fresh Cipher that uses the shared fixed IV. Output goes through bytesToHex and input
 * through hexToBytes, so encryptDes output decrypts with decryptDes and the same key. Errors are
 * printed and swallowed: the string methods return their input and the file method returns null.
 */
package com.zaldarex.journeythrough.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipherUtil {
    //加密偏移量8个字节
    private static byte[] iv = { 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38 };

    /**
     * 对传入的数据进行DES加密
     *
     * @param content
     *            需要加密的内容
     * @param key
     *            密码
     */
    public static String encryptDes(String content, String key) {
        if (null == content) {
            return null;
        }
        // A null key skips encryption and hands back the plaintext.
        if (null == key) {
            return content;
        }
        // DESKeySpec needs at least 8 key bytes and uses only the first 8, so a shorter key throws
        // into the catch, and keys that share their first 8 bytes encrypt alike.
        try {
            // 从原始密匙数据创建一个DESKeySpec对象
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            // 创建一个密匙工厂，然后用它把DESKeySpec对象转换成一个SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);
            // Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // 用密匙初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
            // 执行加密操作
            byte[] encryptedData = cipher.doFinal(content.getBytes());
            // Padding adds 1 to 8 bytes, so 5 content bytes give 8 bytes and 16 hex characters,
            // while 8 content bytes give 16 bytes and 32 characters.
            return bytesToHex(encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
            return content;
        }
    }

    /**
     * 对传入的数据进行DES解密
     *
     * @param encContent
     *            需要解密的内容
     * @param key
     *            密码
     */
    public static String decryptDes(String encContent, String key) {
        if (null == encContent) {
            return null;
        }
        if (null == key) {
            return encContent;
        }
        // Odd-length or non-hex input, a wrong key or bad padding all throw here, and the input
        // comes back unchanged.
        try {
            // 从原始密匙数据创建DESKeySpec对象
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            // 创建一个密匙工厂，然后用它把DESKeySpec转换成一个SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);
            // Cipher对象实际完成解密操作
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // 用密匙初始化Cipher对象
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
            //get byte data from hex string;
            byte []encData = hexToBytes(encContent.getBytes());
            // 真正开始解密操作
            byte[] encryptedData = cipher.doFinal( encData);
            // Decoded with the platform default charset, the same one getBytes used in encryptDes.
            return new String(encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
            return encContent;
        }
    }
    /**
     * Unlike the string methods, null arguments or any failure give null, and the whole file is
     * held in memory before encryption.
     */
    public static String encryptFileDes(File file, String key){
        if(null == file){
            return null;
        }
        if (null == key) {
            return null;
        }
        try {
            // 从原始密匙数据创建一个DESKeySpec对象
            DESKeySpec dks = new DESKeySpec(key.getBytes());

            // 创建一个密匙工厂，然后用它把DESKeySpec对象转换成一个SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);

            // Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

            // 用密匙初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));

            //get byte from file
            byte []fileData = readFileBytes(file.getPath());
            // 真正开始加密操作
            byte[] encryptedData = cipher.doFinal(fileData);
            return bytesToHex( encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
    /**
     * 把二进制的数据转化为十六进制的字符串
     *
     * @param bytes
     *            二进制
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; bytes != null && i < bytes.length; i++) {
            // & 0xFF turns the signed byte into 0..255, so -1 gives "ff"; values under 16 give one
            // digit, so 10 becomes "a" and is padded to "0a".
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        String result = sb.toString();
        // A fixed locale keeps the result independent of the device locale; null or empty input
        // gives an empty string.
        return result.toUpperCase(Locale.CHINA);
    }

    /**
     * 将十六进制的字符串，转化成byte
     */
    private static byte[] hexToBytes(byte []buff) {
        // Each byte takes two hex characters, so odd lengths are rejected.
        if (buff.length % 2 != 0) {
            throw new IllegalArgumentException();
        }
        byte[] result = new byte[buff.length / 2];
        for (int i = 0; i < buff.length; i += 2) {
            String subStr = new String(buff,i,2);
            // parseInt accepts either letter case, and the cast wraps values over 127, so "FF"
            // gives -1.
            result[i / 2] = (byte) Integer.parseInt(subStr, 16);
        }
    return result;
    }

    /**
     * 获取指定文件的byte
     */
    public static byte[] readFileBytes(String filePath){
        // Stays null when the file is missing or unreadable.
        byte[] buffer = null;
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            // Reads 1024-byte chunks until -1 marks the end of the file, and writes only the n
            // bytes actually read.
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }
}
