/*
 * Holds three account-freeze endpoint strings. There are getters but no setters, so the fields
 * stay null unless something writes the fields directly.
 */
package com.solrotra.sdk.oversea.na.core.init.entity;

public class ApiFreeze {
    private String check_account_state;
    private String freeze_account;
    private String unfreeze_account;

    public String getCheck_account_state() {
        return check_account_state;
    }

    public String getFreeze_account() {
        return freeze_account;
    }

    public String getUnfreeze_account() {
        return unfreeze_account;
    }

    /**
     * Prints the fields in reverse declaration order, and a null prints as the text null inside
     * the quotes, for example unfreeze_account='null'.
     */
    @Override
    public String toString() {
        return "ApiFreeze{" +
                "unfreeze_account='" + unfreeze_account + '\'' +
                ", freeze_account='" + freeze_account + '\'' +
                ", check_account_state='" + check_account_state + '\'' +
                '}';
    }
}
