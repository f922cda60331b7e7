/*
 * Dialog button handler that restarts the host check by calling checkServerHost with the activity
 * and callback held by the HostCheckCallback that created it.
 */
package com.solrotra.sdk.oversea.na.core.bootstrap;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {
    final HostCheckCallback hostCheckCallback;

    RetryDialogListener(HostCheckCallback hostCheckCallback) {
        this.hostCheckCallback = hostCheckCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        hostCheckCallback.initManager.checkServerHost(hostCheckCallback.activity, hostCheckCallback.callback);
    }
}
