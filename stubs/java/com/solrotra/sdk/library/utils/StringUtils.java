// Stand-in for the SDK maker's utility library (StringUtils): null-or-empty test for text.
package com.solrotra.sdk.library.utils;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
