/*
 * Pops up an alert with the scene as title and the message as body, guarded by a property switch
 * that is off by default.
 */
package com.solrotra.sdk.oversea.na.framework.view.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.solrotra.sdk.oversea.na.core.RSProperties;

/**
 * Shows an error's scene and message on screen when the debug switch is on.
 */
public class DebugDialog {

    public static void showDebugDialog(Context context, String scene, String message) {
        // An absent Debug_Switch reads as false, so nothing is shown unless the property is set.
        if (context == null || !RSProperties.getInstance().getBoolean("Debug_Switch", false)) {
            return;
        }
        // Showing a dialog on a finishing activity can fail with a bad window token, so that case
        // is skipped.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // The OK button has no listener; tapping it only dismisses the alert.
        new AlertDialog.Builder(context)
                .setTitle(scene)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
