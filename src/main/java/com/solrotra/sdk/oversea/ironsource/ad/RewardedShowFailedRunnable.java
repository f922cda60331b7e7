/*
 * Handles a rewarded video show failure on the UI thread: the error message is shown as a short
 * toast first, then its code and message go to the rewarded listener when one is registered.
 */
package com.solrotra.sdk.oversea.ironsource.ad;

import android.widget.Toast;

import com.ironsource.mediationsdk.logger.IronSourceError;

class RewardedShowFailedRunnable implements Runnable {

    final RewardedVideoListener listener;
    final IronSourceError error;

    RewardedShowFailedRunnable(RewardedVideoListener listener, IronSourceError error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {

        listener.manager.showToast(listener.activity, error.getErrorMessage(), Toast.LENGTH_SHORT);

        if(listener.manager.rewardedVideoListener != null) {
            listener.manager.rewardedVideoListener.onAdShowFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }

}
