/*
 * Holds the payment endpoint strings: create order, currency, quota, pay center and reward. No
 * value is checked, and any field may be null.
 */
package com.solrotra.sdk.oversea.na.core.init.entity;

/**
 * 支付
 */
public class ApiPay {
    private String create_order;
    /**
     * This is the only field here with a getter but no setter, so it stays null unless the field
     * is written directly.
     */
    private String currency;
    private String op_quota;
    private String paycenter;
    private String reward;

    public String getCreate_order() {
        return create_order;
    }

    public String getCurrency() {
        return currency;
    }

    public String getOp_quota() {
        return op_quota;
    }

    public String getPaycenter() {
        return paycenter;
    }

    public String getReward() {
        return reward;
    }

    public void setCreate_order(String create_order) {
        this.create_order = create_order;
    }

    public void setOp_quota(String op_quota) {
        this.op_quota = op_quota;
    }

    public void setPaycenter(String paycenter) {
        this.paycenter = paycenter;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }
}
