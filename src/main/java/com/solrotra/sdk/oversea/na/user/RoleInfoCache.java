/*
 * Keeps the current role in memory and copies its fields into SdkPrefs when a role is created,
 * recorded or levels up. Each save method stores a value under the key made of role name plus
 * server id, sets currentRole and calls saveRoleInfo. They differ only in how they fill in
 * timestamps when getTimeCreate() reads as "-1". clearRole forgets only the in-memory role and
 * leaves stored prefs as they were.
 */
package com.solrotra.sdk.oversea.na.user;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solrotra.sdk.oversea.na.framework.common.SdkPrefs;
import com.solrotra.sdk.oversea.na.module.collect.entity.RoleInfo;

public class RoleInfoCache {

    private final SdkPrefs storage;
    private RoleInfo currentRole;

    public RoleInfoCache(@NonNull Context context) {
        this.storage = new SdkPrefs(context);
    }

    public void clearRole() {
        currentRole = null;
    }

    public RoleInfo getCurrentRole() {
        return currentRole;
    }

    /**
     * Writes each field to its own pref; a null role writes nothing and keeps the earlier values.
     */
    private void saveRoleInfo(RoleInfo roleInfo) {
        if (roleInfo != null) {
            storage.setRoleId(roleInfo.getRoleId());
            storage.setRoleName(roleInfo.getRoleName());
            storage.setRoleLevel(roleInfo.getRoleLevel());
            storage.setServerId(roleInfo.getServerId());
            storage.setServerName(roleInfo.getServerName());
            storage.setVip(roleInfo.getVip());
            storage.setPartyName(roleInfo.getPartyName());
            storage.setBalance(roleInfo.getBalance());
            storage.setExtra(roleInfo.getExtra());
            storage.setRolePay(roleInfo.getRolePay());
            storage.setAccountPay(roleInfo.getAccountPay());
            storage.setPayCurrency(roleInfo.getPayCurrency());
        }
    }

    public void saveNewRole(RoleInfo roleInfo) {
        String time = String.valueOf(roleInfo.getTimeCreate());
        // The branch depends on the string form of getTimeCreate(); only "-1" or an empty string
        // takes the else path.
        if (!TextUtils.isEmpty(time) && !"-1".equals(time)) {
            // The key concatenates name and server id, e.g. "Hero" and "s1" give "Heros1".
            storage.saveValue(roleInfo.getRoleName() + roleInfo.getServerId(), time);
            currentRole = roleInfo;
            saveRoleInfo(roleInfo);
        } else {
            // Converts milliseconds to Unix seconds, e.g. 5000 ms gives 5; the level-up time is
            // then reset to 0.
            roleInfo.setTimeCreate(System.currentTimeMillis() / 1000);

            roleInfo.setTimeLevelUp(0);
            storage.saveValue(roleInfo.getRoleName() + roleInfo.getServerId(), time);
            currentRole = roleInfo;
            saveRoleInfo(roleInfo);
        }

    }

    /**
     * Same steps and branches as saveNewRole.
     */
    public void saveRoleRecord(RoleInfo roleInfo) {
        String time = String.valueOf(roleInfo.getTimeCreate());
        if (!TextUtils.isEmpty(time) && !"-1".equals(time)) {
            storage.saveValue(roleInfo.getRoleName() + roleInfo.getServerId(), time);
            currentRole = roleInfo;
            saveRoleInfo(roleInfo);
        } else {

            roleInfo.setTimeCreate(System.currentTimeMillis() / 1000);

            roleInfo.setTimeLevelUp(0);
            storage.saveValue(roleInfo.getRoleName() + roleInfo.getServerId(), time);
            currentRole = roleInfo;
            saveRoleInfo(roleInfo);
        }

    }

    public void saveRoleLevelUp(RoleInfo roleInfo) {
        String time = String.valueOf(roleInfo.getTimeCreate());
        if (!TextUtils.isEmpty(time) && !"-1".equals(time)) {
            storage.saveValue(roleInfo.getRoleName() + roleInfo.getServerId(), time);
            currentRole = roleInfo;
            saveRoleInfo(roleInfo);
        } else {
            // Unlike the other saves, this branch zeroes the creation time and stamps the level-up
            // time with the current seconds.
            roleInfo.setTimeCreate(0);
            roleInfo.setTimeLevelUp(System.currentTimeMillis() / 1000);
            storage.saveValue(roleInfo.getRoleName() + roleInfo.getServerId(), time);
            currentRole = roleInfo;
            saveRoleInfo(roleInfo);
        }

    }

}
