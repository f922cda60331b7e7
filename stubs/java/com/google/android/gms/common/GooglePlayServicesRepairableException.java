// Stand-in for Google Play services base
// (com.google.android.gms.common.GooglePlayServicesRepairableException): the exception type only.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
