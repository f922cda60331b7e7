/*
 * Holds what the game passes in for one payment: role, server, amount and currency, the game's own
 * order id, the goods' name and description, and a free extension string, each with a plain getter
 * and setter. Nothing is checked or converted, so money and currency stay in whatever string form
 * the caller gave them. Values a channel needs beyond these go into a string map keyed by name.
 * putStringExtra overwrites an earlier value under the same key, and getStringExtra gives null for
 * a key that was never put.
 */
package com.solrotra.sdk.oversea.na.module.pay.entity;

import java.util.HashMap;

/**
 * A payment as the game asks for it; extras carry channel-specific values.
 */
public class PayInfo {

    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String money;
    private String currency;
    private String orderId;
    private String goodsName;
    private String goodsDesc;
    private String orderExt;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getOrderExt() {
        return orderExt;
    }

    public void setOrderExt(String orderExt) {
        this.orderExt = orderExt;
    }

    /**
     * Made once for each instance and never replaced, so the extras live as long as this PayInfo;
     * a HashMap accepts both null keys and null values.
     */
    private final HashMap<String, String> extras = new HashMap<>();

    public void putStringExtra(String key, String value) {
        extras.put(key, value);
    }

    /**
     * Returns null both when the key was never put and when null was put under it, so callers
     * can't tell the two cases apart.
     */
    public String getStringExtra(String key) {
        return extras.get(key);
    }
}
