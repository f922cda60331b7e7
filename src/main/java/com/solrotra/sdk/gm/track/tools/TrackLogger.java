/*
 * Static logger under one tag. info is dropped unless the shared debug flag is true, while warn
 * and error always reach Log.
 */
package com.solrotra.sdk.gm.track.tools;

import android.util.Log;

/**
 * The tracker's log. Info lines only in debug mode (InitConfig.setDebug); warnings and errors
 * always.
 */
public class TrackLogger {

    private static final String TAG = "RastarGMTrack";

    /**
     * This starts false. Setting it changes info logging for every caller in the process at once.
     */
    public static boolean debug = false;

    public static void info(String message) {
        if (debug) {
            Log.i(TAG, message);
        }
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
