/*
 * Decrypts a stored configuration string with AES. The key is the lowercase MD5 hex of a fixed
 * salt, the package ID and the SDK version, joined in that order, and the IV is the first 16
 * characters of the input. Null, empty or undecryptable input yields an empty string.
 */
package com.solrotra.sdk.oversea.na.core;

import android.content.Context;
import android.text.TextUtils;

import com.solrotra.sdk.library.utils.EncryptUtils;

import java.nio.charset.StandardCharsets;

/**
 * <p> 说明: 配置信息加解密</p>
 */
public final class ConfigCipher {

    private static final String SECRET_SALT = "MiHqKnXuykWYmaNP";

    /**
     * 解析热更包私有内容
     *
     * @param context    上下文环境
     * @param sdkVersion SDK版本
     * @param packageId  包体ID
     * @param encrypted  加密内容，前16位为IV
     * @return 解密结果
     */
    public static String decrypt(Context context, String sdkVersion, String packageId, String encrypted) {
        if (TextUtils.isEmpty(encrypted)) {
            return "";
        }
        String secretKey;
        try {
            secretKey = SECRET_SALT + packageId + sdkVersion;
            // The hex digest is 32 characters long, which gives 32 key bytes.
            secretKey = EncryptUtils.encryptMD5ToString(secretKey).toLowerCase();

            // Input shorter than 16 characters throws here and ends in the empty-string return
            // below.
            final String ivData = encrypted.substring(0, 16);
            final String contentData = encrypted.substring(16);

            return new String(
                    EncryptUtils.decryptBase64AES(
                            contentData.getBytes(StandardCharsets.UTF_8),
                            secretKey.getBytes(StandardCharsets.UTF_8),
                            ivData.getBytes(StandardCharsets.UTF_8)
                    ), StandardCharsets.UTF_8
            );

        } catch (Exception e) {
            return "";
        }
    }
}
