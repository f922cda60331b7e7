/*
 * Holds the logout dialog settings: app name, dialog URL, int state and target URL.
 */
package com.solrotra.sdk.oversea.na.core.init.entity;

public class LogoutDialogData {
    private String app_name;//注销的游戏名字
    private String dialog_url;
    /**
     * Starts at 0 when never set. Nothing here interprets the value.
     */
    private int state;
    private String target_url;//网址

    public String getApp_name() {
        return app_name;
    }

    public String getDialog_url() {
        return dialog_url;
    }

    public int getState() {
        return state;
    }

    public String getTarget_url() {
        return target_url;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setDialog_url(String dialog_url) {
        this.dialog_url = dialog_url;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }
}
