/*
 * Polls a notice-count request for the logged-in user and tells registered CSNoticeObserver
 * instances whether a new-message flag is set. checkNewMsg starts a query through requestNewMsg,
 * whose callback sets the flag on success and schedules the next poll as a MSG_CHECK_NEW message
 * on a main-looper Handler; handleMessage turns that message back into requestNewMsg. The fields
 * requesting, newMsg and checkPaused are shared by these paths. checkPaused starts true, so
 * nothing is queried until checkNewMsg clears it.
 */
package com.solrotra.sdk.oversea.na.user;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.common.observer.ObserverRegistry;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.utils.InternalAPI;
import com.solrotra.sdk.oversea.na.user.observer.CSNoticeObserver;
import com.solrotra.sdk.oversea.na.user.utils.UserApiUtils;

import java.util.HashMap;
import java.util.Map;

public class CSNoticeManager extends ObserverRegistry<CSNoticeObserver> implements Handler.Callback {

    private final Handler handler;
    /**
     * Guards against overlapping queries; it is set before the request and cleared first thing in
     * its callback.
     */
    private boolean requesting = false;
    private boolean newMsg = false;
    private boolean checkPaused = true;
    private final Map<String,Boolean> flagMap = new HashMap<>();

    private final static int MSG_CHECK_NEW = 1;

    public CSNoticeManager() {
        // Bound to the main looper with this class as callback, so delayed polls arrive through
        // handleMessage on the main thread.
        handler = new Handler(Looper.getMainLooper(),this);
    }

    public boolean getNewMsg() {
        return newMsg;
    }

    /**
     * Sets checkPaused, which makes requestNewMsg return early, scheduled polls included, until
     * checkNewMsg clears it again.
     */
    public void enableCheck() {
        checkPaused = true;
    }

    /**
     * Removes the pending poll and clears the flag without notifying observers or changing
     * checkPaused.
     */
    public void cancelCheck() {
        if (handler.hasMessages(MSG_CHECK_NEW)) {
            handler.removeMessages(MSG_CHECK_NEW);
        }

        newMsg = false;

    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (msg.what == MSG_CHECK_NEW) {
            requestNewMsg();
            return true;
        }
        return false;
    }

    public void setHasNewMsg() {
        newMsg = true;

        InternalAPI.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                notifyNoticeState(true);
            }
        });

        // Fires on every call, including each successful poll, not only when the flag changes.
        InternalAPI.globalCallback(StatusCode.SDK_NEW_MESSAGE, "Has new message.", null);
    }

    public void checkNewMsg(boolean immediately) {

        if (!RastarSdkCore.getInstance().isInitSuccess()) return;
        checkPaused = false;
        // Without immediately, an already scheduled poll is left to run instead of querying now.
        if (immediately || !handler.hasMessages(MSG_CHECK_NEW)) {
            requestNewMsg();
        }
    }

    private void notifyNoticeState(boolean hasNotice) {
        synchronized (observers) {
            // Walks from the last observer to the first while holding the observers lock.
            for (int i = observers.size() - 1; i >= 0; --i) {
                observers.get(i).onNoticeStateUpdate(hasNotice);
            }
        }
    }

    public void clearNewMsg() {
        newMsg = false;
        InternalAPI.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                notifyNoticeState(false);
            }
        });
    }

    private void requestNewMsg() {
        // Checks run in order: paused, then login, then an in-flight query. Any one of them skips
        // the request without scheduling another poll.
        if (checkPaused) return;
        if (!RastarSdkUser.getInstance().hadLogin()) return;
        if (requesting) return;

        requesting = true;
        UserApiUtils.queryNoticeNum(new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                requesting = false;
                if (StatusCode.HTTP_SUCCESS == result.code) {
                    setHasNewMsg();
                }

                // Removing first keeps at most one pending poll when this callback and an earlier
                // schedule overlap.
                if (handler.hasMessages(MSG_CHECK_NEW)) {
                    handler.removeMessages(MSG_CHECK_NEW);
                }

                // poll again in ten minutes
                handler.sendEmptyMessageDelayed(MSG_CHECK_NEW,600000L);
            }
        });
    }
}
