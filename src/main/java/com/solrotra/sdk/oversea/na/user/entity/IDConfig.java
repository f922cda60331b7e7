/*
 * Read-only switches for the identity-verification, registration, login and underage limits, with
 * getters only, so values come from deserialization. A missing int field reads 0 and a missing
 * boolean reads false; for limit_underage_state, 0 means off.
 */
package com.solrotra.sdk.oversea.na.user.entity;

/**
 * 防沉迷配置
 */
public class IDConfig {
    /** 限制新用户注册开关 */
    private int limit_reg_state;
    /** 限制用户登入开关 */
    private int limit_login_state;
    /** 实名认证弹窗提示开关：弹窗频率配置 */
    private boolean certification_popup_show;
    /** 用户累计登入或登出次数超过指定次数，是否开启每次登入和登入进行提示，true 开启，false 关闭 */
    private boolean underage_popup_show;
    /** 用户累计登入或登出次数超过指定次数，采取限制策略开关，0 关闭，1-开启，默认关闭 */
    private int limit_underage_state;
    /** 用户关闭实名认证后是否提示，true 开启，false 关闭，累计登入或登出次数在指定范围内不进行任何弹窗 */
    private boolean certification_close_show;

    /**
     * Switch values are returned raw, with no range check on the 0 and 1 values.
     */
    public int getLimit_login_state() {
        return limit_login_state;
    }

    public int getLimit_reg_state() {
        return limit_reg_state;
    }

    public int getLimit_underage_state() {
        return limit_underage_state;
    }

    public boolean isCertification_close_show() {
        return certification_close_show;
    }

    public boolean isCertification_popup_show() {
        return certification_popup_show;
    }

    public boolean isUnderage_popup_show() {
        return underage_popup_show;
    }

    @Override
    public String toString() {
        // Prints limit_underage_state before underage_popup_show, not in the order the fields are
        // declared.
        return "IDConfig{" +
                "limit_reg_state=" + limit_reg_state +
                ", limit_login_state=" + limit_login_state +
                ", certification_popup_show=" + certification_popup_show +
                ", limit_underage_state=" + limit_underage_state +
                ", underage_popup_show=" + underage_popup_show +
                ", certification_close_show=" + certification_close_show +
                '}';
    }
}
