/*
 * Narrows an AccountInfo to its access token, openid and binding map, and serializes those three
 * with Gson.
 */
package com.solrotra.sdk.oversea.na.user.entity;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.util.Map;

public class UserResultInfo {

    private String accessToken;
    private String openId;
    private Map<String,Boolean> bindInfo;

    /**
     * The token is always copied; openId and bindInfo stay null when the account has no
     * UserDetail.
     */
    public UserResultInfo(@NonNull AccountInfo accountInfo) {
        this.accessToken = accountInfo.getAccess_token();
        UserDetail userDetail = accountInfo.getUserDetail();
        if (userDetail != null) {
            this.openId = userDetail.getOpenid();
            // Holds the same map instance as the UserDetail, so later changes made through either
            // object show in both.
            this.bindInfo = userDetail.getBind_info();
        }
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Map<String, Boolean> getBindInfo() {
        return bindInfo;
    }

    public String getOpenId() {
        return openId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setBindInfo(Map<String, Boolean> bindInfo) {
        this.bindInfo = bindInfo;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    @NonNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
