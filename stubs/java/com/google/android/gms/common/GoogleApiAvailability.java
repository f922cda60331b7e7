// Stand-in for Google Play services base (com.google.android.gms.common.GoogleApiAvailability):
// answers SUCCESS, since the Play services stand-ins are present, unless a test set another
// status with the test hook setTestStatus; the error dialog is a plain dialog with the error name.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();
    private static int testStatus = ConnectionResult.SUCCESS;

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** Test hook: the status isGooglePlayServicesAvailable answers from now on. */
    public static void setTestStatus(int status) {
        testStatus = status;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return testStatus;
    }

    public String getErrorString(int errorCode) {
        switch (errorCode) {
            case ConnectionResult.SUCCESS:
                return "SUCCESS";
            case ConnectionResult.SERVICE_MISSING:
                return "SERVICE_MISSING";
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                return "SERVICE_VERSION_UPDATE_REQUIRED";
            case ConnectionResult.SERVICE_DISABLED:
                return "SERVICE_DISABLED";
            case ConnectionResult.SERVICE_INVALID:
                return "SERVICE_INVALID";
            default:
                return "UNKNOWN_ERROR_CODE(" + errorCode + ")";
        }
    }

    public boolean isUserResolvableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING
                || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == ConnectionResult.SERVICE_DISABLED
                || errorCode == ConnectionResult.SERVICE_INVALID;
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        if (!isUserResolvableError(errorCode)) {
            return null;
        }
        // The request code is unused, and the dialog has only a message here; the Play services
        // dialog has a button that starts the repair and reports back with that request code.
        return new AlertDialog.Builder(activity).setMessage(getErrorString(errorCode)).create();
    }
}
