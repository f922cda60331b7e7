/*
 * Read-only record of the user's identity-verification status, age, underage flag, whether these
 * rules are in effect and the nested IDConfig. Fields have getters only, so they are filled by
 * deserialization, and the constants give the 0 and 1 meanings of certification_state and state.
 */
package com.solrotra.sdk.oversea.na.user.entity;

/**
 * 防沉迷认证信息
 */
public class IDCard {

    /**
     * Values for certification_state.
     */
    public static final int CERTIFICATION_STATE_NO = 0;
    public static final int CERTIFICATION_STATE_YES = 1;
    /**
     * Values for state.
     */
    public static final int STATE_DISABLE = 0;
    public static final int STATE_ENABLE = 1;

    // State-用户实名认证状态，是否已实名认证，0：没有，1：已经
    private int certification_state;
    // 用户年龄，值不存在的时候，表示未实名认证，或者实名认证信息失败了
    private int age;
    // 用户是否未成年人，false-成年，true-未成年
    private boolean is_underage;
    // 防沉迷信息生效状态，0：无效，1：生效
    private int state;
    // id卡配置信息
    private IDConfig id_config;

    /**
     * An absent age reads as 0, since the field is a primitive int.
     */
    public int getAge() {
        return age;
    }

    public int getCertification_state() {
        return certification_state;
    }

    public IDConfig getId_config() {
        return id_config;
    }

    public int getState() {
        return state;
    }

    public boolean isIs_underage() {
        return is_underage;
    }

    @Override
    public String toString() {
        // The nested id_config prints through IDConfig.toString, or as null when absent.
        return "IDCard{" +
                "certification_state=" + certification_state +
                ", age=" + age +
                ", is_underage=" + is_underage +
                ", state=" + state +
                ", id_config=" + id_config +
                '}';
    }
}
