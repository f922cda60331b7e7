/*
 * Only getAppDev keeps state, in shared preferences; the other helpers read the clock, the locale
 * or the time zone on each call. The encode and decode pairs are inverses for any text, except
 * that null encodes to "" and decoding maps empty or malformed input to "", so a round trip of
 * null ends as "".
 */
package com.solrotra.sdk.oversea.na.framework.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.solrotra.sdk.oversea.na.framework.model.sp.SPHelper;
import com.solrotra.sdk.oversea.na.framework.model.sp.SPKeyConstants;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * SDK helpers: time, nonce, language, and the encoding of the data fields the SDK exchanges with
 * its server and keeps in local files (Base64 of the UTF-8 text).
 */
public class SDKUtils {

    private static final String NONCE_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * One shared SecureRandom serves all nonces; SecureRandom is thread-safe, so concurrent
     * getNonce calls can share it.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * @return device time in seconds
     */
    public static long getTimeStamp() {
        // Integer division drops the milliseconds, e.g. 1700000000999 ms becomes 1700000000 s.
        return System.currentTimeMillis() / 1000;
    }

    public static String getTimeZoneID() {
        return TimeZone.getDefault().getID();
    }

    /**
     * Each character is drawn uniformly from the 62 letters and digits; length 0 gives "", and a
     * negative length throws from the StringBuilder capacity.
     */
    public static String getNonce(int length) {
        StringBuilder nonce = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            nonce.append(NONCE_CHARS.charAt(RANDOM.nextInt(NONCE_CHARS.length())));
        }
        return nonce.toString();
    }

    public static String getLanguageCode() {
        // The default locale's language code, e.g. "en".
        return Locale.getDefault().getLanguage();
    }

    /**
     * The app's own device id, made once and kept in the SDK's preferences.
     */
    public static String getAppDev(Context context) {
        SPHelper spHelper = new SPHelper(context, "rs_sdk_config");
        String appDev = spHelper.getString(SPKeyConstants.RS_APP_DEV, "");
        if (TextUtils.isEmpty(appDev)) {
            // Removing the four dashes leaves the 32 hex digits of the random UUID.
            appDev = UUID.randomUUID().toString().replace("-", "");
            spHelper.put(SPKeyConstants.RS_APP_DEV, appDev);
        }
        return appDev;
    }

    public static String encodeSpecial(String text) {
        if (text == null) {
            return "";
        }
        // NO_WRAP keeps the result on one line with no trailing newline, e.g. "hi" becomes "aGk=".
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * @return the decoded text, or "" when the input is empty or not encoded
     */
    public static String decodeSpecial(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return "";
        }
        try {
            // DEFAULT decoding tolerates line breaks, so wrapped input still decodes; invalid
            // Base64 throws IllegalArgumentException, which is caught below.
            return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    public static String encodeLocalInfo(String text) {
        // Local files use the same encoding as server fields, so either decoder reads what either
        // encoder wrote.
        return encodeSpecial(text);
    }

    public static String decodeLocalInfo(String encoded) {
        return decodeSpecial(encoded);
    }
}
