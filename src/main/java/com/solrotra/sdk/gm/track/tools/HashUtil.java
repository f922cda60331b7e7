/*
 * Two static helpers with no shared state. hash turns UTF-8 text into an uppercase hex MD5 string,
 * and encode turns bytes into single-line Base64.
 */
package com.solrotra.sdk.gm.track.tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * hash: the MD5 of a text as hex, for request signs and ids. encode: Base64 (no line breaks) of a
 * trace payload, the form the collector reads the "content" parameter in.
 */
public class HashUtil {

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02X keeps leading zeros and uses uppercase, so byte 0x0A becomes "0A" and every
                // 16-byte digest gives exactly 32 characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected; if it happens,
            // the exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
