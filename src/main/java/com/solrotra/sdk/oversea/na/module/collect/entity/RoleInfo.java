/*
 * Mutable bean for the game's role, filled field by field through setters and turned by toString
 * into the JSON the SDK sends. String fields start null and the two pay counters start at 0.
 * timeLevelUp has a getter and setter but toString leaves it out.
 */
package com.solrotra.sdk.oversea.na.module.collect.entity;

import com.solrotra.sdk.oversea.na.framework.common.SDKConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's role, as the game fills it in for the role calls. timeCreate is -1 until known.
 */
public class RoleInfo {

    private String roleId;
    private String roleName;
    /**
     * Level, vip and balance are strings and are sent as given, with no number parsing.
     */
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String vip;
    private String partyName;
    private String balance;
    /**
     * Sent as a plain string value, so JSON text placed here ends up escaped and quoted inside
     * role_info.
     */
    private String extra;
    private String payCurrency;
    private int rolePay;
    private int accountPay;
    /**
     * -1 marks an unknown creation time and is sent as is.
     */
    private long timeCreate = -1;
    private long timeLevelUp;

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

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getPayCurrency() {
        return payCurrency;
    }

    public void setPayCurrency(String payCurrency) {
        this.payCurrency = payCurrency;
    }

    public int getRolePay() {
        return rolePay;
    }

    public void setRolePay(int rolePay) {
        this.rolePay = rolePay;
    }

    public int getAccountPay() {
        return accountPay;
    }

    public void setAccountPay(int accountPay) {
        this.accountPay = accountPay;
    }

    public long getTimeCreate() {
        return timeCreate;
    }

    public void setTimeCreate(long timeCreate) {
        this.timeCreate = timeCreate;
    }

    public long getTimeLevelUp() {
        return timeLevelUp;
    }

    public void setTimeLevelUp(long timeLevelUp) {
        this.timeLevelUp = timeLevelUp;
    }

    /**
     * The role as JSON, the form the SDK sends as role_info.
     */
    @Override
    public String toString() {
        // Keys come from SDKConstants, so the wire names are set there and not by the field names.
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so unset string fields are left
            // out of the JSON instead of being sent as null.
            json.put(SDKConstants.ROLEINFO_ROLE_ID, roleId);
            json.put(SDKConstants.ROLEINFO_ROLE_NAME, roleName);
            json.put(SDKConstants.ROLEINFO_ROLE_LEVEL, roleLevel);
            json.put(SDKConstants.ROLEINFO_SERVER_ID, serverId);
            json.put(SDKConstants.ROLEINFO_SERVER_NAME, serverName);
            json.put(SDKConstants.ROLEINFO_VIP, vip);
            // The pay counters go in as JSON numbers, while every string field goes in as a JSON
            // string.
            json.put(SDKConstants.ROLEINFO_ROLE_PAY, rolePay);
            json.put(SDKConstants.ROLEINFO_ACCOUNT_PAY, accountPay);
            json.put(SDKConstants.ROLEINFO_BALANCE, balance);
            json.put(SDKConstants.ROLEINFO_PAY_CURRENCY, payCurrency);
            json.put(SDKConstants.ROLEINFO_CREATETIME, timeCreate);
            json.put(SDKConstants.ROLEINFO_EXTRA, extra);
            json.put(SDKConstants.ROLEINFO_PARTYNAME, partyName);
        } catch (JSONException e) {
            // If a put throws, the fields added before it are still returned.
            e.printStackTrace();
        }
        return json.toString();
    }
}
