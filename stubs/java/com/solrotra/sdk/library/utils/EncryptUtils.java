// Stand-in for the SDK maker's utility library (EncryptUtils): MD5 as upper-case hex, and
// AES/CBC/PKCS5Padding encryption and decryption of Base64 input, with javax.crypto.
package com.solrotra.sdk.library.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private EncryptUtils() {
    }

    /** MD5 of the string's UTF-8 bytes as 32 upper-case hex digits; "" for null. */
    public static String encryptMD5ToString(String data) {
        if (data == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * AES/CBC/PKCS5Padding; the key length (16, 24 or 32 bytes) picks AES-128/192/256. Null when
     * the key, IV or data is unusable.
     */
    public static byte[] encryptAES(byte[] data, byte[] key, byte[] iv) {
        return aes(data, key, iv, Cipher.ENCRYPT_MODE);
    }

    /** Base64-decodes the data, then AES/CBC/PKCS5Padding-decrypts it; null on failure. */
    public static byte[] decryptBase64AES(byte[] data, byte[] key, byte[] iv) {
        try {
            return aes(Base64.decode(data, Base64.DEFAULT), key, iv, Cipher.DECRYPT_MODE);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] aes(byte[] data, byte[] key, byte[] iv, int mode) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
