/*
 * Holds a logged-in account's flags, access token and user detail, and derives an encoded uinfo
 * string from that detail on demand. getUinfo caches SDKUtils.encodeSpecial of the detail's JSON,
 * getUinfoJSONString reverses it with decodeSpecial, and getUinfoJSONObject parses the decoded
 * text into a JSONObject.
 */
package com.solrotra.sdk.oversea.na.user.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solrotra.sdk.oversea.na.framework.utils.SDKUtils;

import org.json.JSONObject;

/**
 * 用户信息
 */
public class AccountInfo {

    /**
     * Integer flags where 1 means yes; firstLogin and isVisitor start at 1 and isPasswordSet at 0
     * until set.
     */
    private int firstLogin = 1;
    private int isPasswordSet = 0;
    private int isVisitor = 1;//是否游客
    private String uinfo;
    private String access_token;

    private UserDetail userDetail;

    public String getAccess_token() {
        return access_token;
    }

    public int getFirstLogin() {
        return firstLogin;
    }

    public int getIsPasswordSet() {
        return isPasswordSet;
    }

    public int getIsVisitor() {
        return isVisitor;
    }

    /** 编码后的UInfo */
    public String getUinfo() {
        // Encodes lazily and only while uinfo is empty, so a value given through setUinfo is
        // returned as is; with neither set, userDetail must already be present.
        if (TextUtils.isEmpty(uinfo)) {
            uinfo = SDKUtils.encodeSpecial(userDetail.toString());
        }
        return uinfo;
    }

    /** JSONObject格式uinfo */
    public JSONObject getUinfoJSONObject() {
        try {
            return new JSONObject(getUinfoJSONString());
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** JSONString格式uinfo */
    public String getUinfoJSONString() {
        return SDKUtils.decodeSpecial(getUinfo());
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    /**
     * Only the value 1 counts as a visitor; 0 or any other number returns false.
     */
    public boolean isVisitor() {
        return 1 == isVisitor;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setFirstLogin(int firstLogin) {
        this.firstLogin = firstLogin;
    }

    public void setIsPasswordSet(int isPasswordSet) {
        this.isPasswordSet = isPasswordSet;
    }

    public void setIsVisitor(int isVisitor) {
        this.isVisitor = isVisitor;
    }

    public void setUinfo(String uinfo) {
        this.uinfo = uinfo;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }

    @Override
    public String toString() {
        // Gson writes every field, including the cached uinfo and the nested userDetail.
        return new Gson().toJson(this);
    }
}
