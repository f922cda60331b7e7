/*
 * Process-wide facade that routes community calls to whatever implementation ChannelFactory
 * returns at call time. Naver community calls look it up under "NAVER" and game community calls
 * under "NAVER_GAME", both paired with "BBS". Each call casts the result to RSAbsBbs and forwards
 * the same arguments. When the lookup yields null the call does nothing, or returns an empty
 * string for the country code. Methods not overridden here, such as init or the media-type
 * setters, fall through to the empty base bodies and never reach a channel module.
 */
package com.solrotra.sdk.oversea.na.bbs;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.core.ChannelFactory;

/**
 * SDK社区模块
 */

public class RastarSdkBbs extends RSAbsBbs {

    /**
     * Lazily created single instance; volatile so that every thread sees a fully built object.
     */
    private static volatile RastarSdkBbs mInstance;

    private RastarSdkBbs() {}

    public static RastarSdkBbs getInstance() {
        // Locks on every call, not only on first creation, so concurrent first calls still produce
        // at most one instance.
        synchronized (RastarSdkBbs.class) {
            if (mInstance == null) {
                mInstance = new RastarSdkBbs();
            }
            return mInstance;
        }
    }

    @Override
    public String getNaverGameCountryCode(@NonNull Activity activity) {
        // The module is fetched anew on each call; this class holds no reference to it.
        RSAbsBbs bbs = (RSAbsBbs) ChannelFactory.getModuleInstance("NAVER_GAME", "BBS");
        if (bbs != null) {
            return bbs.getNaverGameCountryCode(activity);
        }
        // Same empty fallback as the base class when no game community module is available.
        return "";
    }

    @Override
    public void setNaverCallback(RastarCallback callback) {
        // The callback goes only to the "NAVER" module; the "NAVER_GAME" module never receives it
        // through this method.
        RSAbsBbs currentBbs = (RSAbsBbs) ChannelFactory.getModuleInstance("NAVER", "BBS");
        if (currentBbs != null) {
            currentBbs.setNaverCallback(callback);
        }
    }

    @Override
    public void startNaverGameBoard(@NonNull Activity activity, int boardId) {
        RSAbsBbs bbs = (RSAbsBbs) ChannelFactory.getModuleInstance("NAVER_GAME", "BBS");
        if (bbs != null) {
            bbs.startNaverGameBoard(activity, boardId);
        }
    }

    @Override
    public void startNaverGameFeed(@NonNull Activity activity, int feedId, boolean showComment) {
        RSAbsBbs bbs = (RSAbsBbs) ChannelFactory.getModuleInstance("NAVER_GAME", "BBS");
        if (bbs != null) {
            bbs.startNaverGameFeed(activity, feedId, showComment);
        }
    }

    @Override
    public void startNaverGameHome(@NonNull Activity activity) {
        RSAbsBbs bbs = (RSAbsBbs) ChannelFactory.getModuleInstance("NAVER_GAME", "BBS");
        if (bbs != null) {
            bbs.startNaverGameHome(activity);
        }
    }

    @Override
    public void startNaverGameStory(@NonNull Activity activity) {
        RSAbsBbs bbs = (RSAbsBbs) ChannelFactory.getModuleInstance("NAVER_GAME", "BBS");
        if (bbs != null) {
            bbs.startNaverGameStory(activity);
        }
    }

    @Override
    public void startNaverHome(Context context) {
        RSAbsBbs currentBbs = (RSAbsBbs) ChannelFactory.getModuleInstance("NAVER", "BBS");
        if (currentBbs != null) {
            currentBbs.startNaverHome(context);
        }
    }

    @Override
    public void startNaverImageWrite(Context context, String filePath) {
        RSAbsBbs currentBbs = (RSAbsBbs) ChannelFactory.getModuleInstance("NAVER", "BBS");
        if (currentBbs != null) {
            currentBbs.startNaverImageWrite(context, filePath);
        }
    }

    @Override
    public void startNaverVideoWrite(Context context, String filePath) {
        RSAbsBbs currentBbs = (RSAbsBbs) ChannelFactory.getModuleInstance("NAVER", "BBS");
        if (currentBbs != null) {
            currentBbs.startNaverVideoWrite(context, filePath);
        }
    }

    @Override
    public void startNaverWidget(Context context) {
        RSAbsBbs currentBbs = (RSAbsBbs) ChannelFactory.getModuleInstance("NAVER", "BBS");
        if (currentBbs != null) {
            currentBbs.startNaverWidget(context);
        }
    }

    @Override
    public void startNaverWrite(Context context) {
        RSAbsBbs currentBbs = (RSAbsBbs) ChannelFactory.getModuleInstance("NAVER", "BBS");
        if (currentBbs != null) {
            currentBbs.startNaverWrite(context);
        }
    }

    /**
     * Stop calls also go through the lookup; if the module is absent, nothing is stopped and no
     * error is raised.
     */
    @Override
    public void stopNaver(Context context) {
        RSAbsBbs currentBbs = (RSAbsBbs) ChannelFactory.getModuleInstance("NAVER", "BBS");
        if (currentBbs != null) {
            currentBbs.stopNaver(context);
        }
    }

    @Override
    public void stopNaverWidget(Context context) {
        RSAbsBbs currentBbs = (RSAbsBbs) ChannelFactory.getModuleInstance("NAVER", "BBS");
        if (currentBbs != null) {
            currentBbs.stopNaverWidget(context);
        }
    }
}
