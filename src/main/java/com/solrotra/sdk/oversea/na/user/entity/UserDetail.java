/*
 * Holds a user's identifiers, third-party binding maps and identity-card data, and answers binding
 * questions from bind_info. hadBoundAccount() checks whether any platform is bound,
 * hadBoundAccount(type) checks one platform key, and getBind_v(key) looks up a single value from
 * bind_v. toString gives the Gson JSON that AccountInfo encodes as its uinfo.
 */
package com.solrotra.sdk.oversea.na.user.entity;

import com.google.gson.Gson;

import java.util.Map;

/**
 * 用户详情info
 */
public class UserDetail {

    /**
     * Platform key to bound flag; both hadBoundAccount methods read only this map.
     */
    private Map<String,Boolean> bind_info;
    /**
     * Platform key to binding value, read by getBind_v(String).
     */
    private Map<String,String> bind_v;
    private Map<String,String> bind_vinfo;
    /**
     * Has no setter, so only deserialization fills it.
     */
    private IDCard id_card;

    private String openid;
    private String uid;
    private String uname;
    private String vname;

    public Map<String, Boolean> getBind_info() {
        return bind_info;
    }

    public Map<String, String> getBind_v() {
        return bind_v;
    }

    public Map<String, String> getBind_vinfo() {
        return bind_vinfo;
    }

    public IDCard getId_card() {
        return id_card;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getVname() {
        return vname;
    }

    /** 是否绑定了任意一个账号 */
    public boolean hadBoundAccount() {
        // A missing or empty map means nothing is bound.
        if (bind_info == null || bind_info.isEmpty()) {
            return false;
        }
        for (Map.Entry<String, Boolean> entry : bind_info.entrySet()) {
            // Stops at the first true value, e.g. {face_book=false, google_play=true} returns true
            // when it reaches google_play.
            if (entry.getValue()) {
                // 只要存在一个绑定的 就认为用户绑定了账号
                return true;
            }
        }
        return false;
    }

    /** 是否绑定了某一个特定的平台 */
    public boolean hadBoundAccount(String type) {
        if (bind_info == null || bind_info.isEmpty()) {
            return false;
        }
        // An unknown key and a null value both give false, e.g. with {email=true},
        // hadBoundAccount("google_play") is false.
        Boolean bind = bind_info.get(type);
        if (bind != null) {
            return bind;
        } else {
            return false;
        }
    }

    public String getBind_v(String key) {
        // A missing or empty map returns an empty string, while a key absent from a non-empty map
        // returns null.
        if (bind_v == null || bind_v.isEmpty()) {
            return "";
        }
        return  bind_v.get(key);
    }

    public void setBind_info(Map<String, Boolean> bind_info) {
        this.bind_info = bind_info;
    }

    public void setBind_v(Map<String, String> bind_v) {
        this.bind_v = bind_v;
    }

    public void setBind_vinfo(Map<String, String> bind_vinfo) {
        this.bind_vinfo = bind_vinfo;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    @Override
    public String toString() {
        // Gson folds id_card and the three maps into one JSON object, leaving out null fields.
        return new Gson().toJson(this);
    }
}
