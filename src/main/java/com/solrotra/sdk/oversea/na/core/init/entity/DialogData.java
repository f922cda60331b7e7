/*
 * Wraps the logout dialog settings, which stay null until set.
 */
package com.solrotra.sdk.oversea.na.core.init.entity;

public class DialogData {
    private LogoutDialogData logout;

    public LogoutDialogData getLogout() {
        return logout;
    }

    public void setLogout(LogoutDialogData logout) {
        this.logout = logout;
    }
}
