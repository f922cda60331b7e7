// Stand-in for the SDK maker's utility library (SDCardUtils): whether external storage is mounted,
// and the folders on it where data kept across app installs is stored.
package com.solrotra.sdk.library.utils;

import android.os.Environment;

import java.io.File;

@SuppressWarnings("deprecation")
public final class SDCardUtils {

    /** Folder, under the external storage root, shared by the games that use the SDK. */
    private static final String SHARE_DIR = ".game_sdk_share";

    private SDCardUtils() {
    }

    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The external storage root, ending with a separator. */
    public static String getDataPath() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator;
    }

    /** The shared data folder on external storage, ending with a separator. */
    public static String getShareDataPath() {
        return getDataPath() + SHARE_DIR + File.separator;
    }
}
