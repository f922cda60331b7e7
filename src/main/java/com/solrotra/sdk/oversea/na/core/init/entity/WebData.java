/*
 * Holds twelve web-setting strings with getters and setters. toString renders them as JSON through
 * Gson. No value is checked, and each field stays null until set.
 */
package com.solrotra.sdk.oversea.na.core.init.entity;

import com.google.gson.Gson;

public class WebData {
    private String gift;
    /**
     * This is the only field here with a getter but no setter, so it stays null unless the field
     * is written directly.
     */
    private String id_certificate_page;
    private String initiation_protocol;
    private String judgment_protocol;
    /**
     * kf and kf_dialog are separate fields. Setting one leaves the other unchanged.
     */
    private String kf;
    private String kf_dialog;
    private String logout_account_page;
    private String operation_protocol;
    private String private_protocol;
    private String transaction_protocol;
    /**
     * user_agreement and user_protocol are separate strings. Neither getter falls back to the
     * other.
     */
    private String user_agreement;
    private String user_protocol;

    /**
     * Getters return the stored string or null, with no default.
     */
    public String getGift() {
        return gift;
    }

    public String getId_certificate_page() {
        return id_certificate_page;
    }

    public String getInitiation_protocol() {
        return initiation_protocol;
    }

    public String getJudgment_protocol() {
        return judgment_protocol;
    }

    public String getKf() {
        return kf;
    }

    public String getKf_dialog() {
        return kf_dialog;
    }

    public String getLogout_account_page() {
        return logout_account_page;
    }

    public String getOperation_protocol() {
        return operation_protocol;
    }

    public String getPrivate_protocol() {
        return private_protocol;
    }

    public String getTransaction_protocol() {
        return transaction_protocol;
    }

    public String getUser_agreement() {
        return user_agreement;
    }

    public String getUser_protocol() {
        return user_protocol;
    }

    /**
     * Each setter replaces a single field and accepts null.
     */
    public void setGift(String gift) {
        this.gift = gift;
    }

    public void setInitiation_protocol(String initiation_protocol) {
        this.initiation_protocol = initiation_protocol;
    }

    public void setJudgment_protocol(String judgment_protocol) {
        this.judgment_protocol = judgment_protocol;
    }

    public void setKf(String kf) {
        this.kf = kf;
    }

    public void setKf_dialog(String kf_dialog) {
        this.kf_dialog = kf_dialog;
    }

    public void setLogout_account_page(String logout_account_page) {
        this.logout_account_page = logout_account_page;
    }

    public void setOperation_protocol(String operation_protocol) {
        this.operation_protocol = operation_protocol;
    }

    public void setPrivate_protocol(String private_protocol) {
        this.private_protocol = private_protocol;
    }

    public void setTransaction_protocol(String transaction_protocol) {
        this.transaction_protocol = transaction_protocol;
    }

    public void setUser_agreement(String user_agreement) {
        this.user_agreement = user_agreement;
    }

    public void setUser_protocol(String user_protocol) {
        this.user_protocol = user_protocol;
    }

    @Override
    public String toString() {
        // Builds a fresh Gson on each call. With default settings null fields are left out, so a
        // WebData with only gift set to "x" renders as {"gift":"x"}, and an empty one as {}.
        return new Gson().toJson(this);
    }
}
