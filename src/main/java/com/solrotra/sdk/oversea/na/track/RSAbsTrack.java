package com.solrotra.sdk.oversea.na.track;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrotra.sdk.oversea.na.module.collect.entity.RoleInfo;

import java.util.Map;

/**
 * Base for tracking backends. Every event hook is an empty default, so a subclass overrides only
 * the events it reports; dispose is the one method it must implement.
 */
public abstract class RSAbsTrack {
    /**
     * 创建角色事件
     * @param roleInfo role information, Refer to {@link RoleInfo}
     */
    public void roleCreate(RoleInfo roleInfo){

    }

    /**
     * 角色进入游戏事件
     * @param roleInfo role information, Refer to {@link RoleInfo}
     */
    public void roleEnterGame(RoleInfo roleInfo){

    }

    /**
     * 角色升级事件
     * @param roleInfo role information, Refer to {@link RoleInfo}
     */
    public void roleUpgrade(RoleInfo roleInfo){

    }

    /**
     * 事件收集
     * @param context - activity context
     * @param eventName - event name
     * @param eventData - event content object
     */
    public void eventTracking(Context context, String eventName, @Nullable Map<String, Object> eventData){

    }

    /**
     * 获取AppsFlyer的UID
     * @param context - context
     * @return AppsFlyerUID
     */
    @Nullable
    public String getAppsFlyerUID(@NonNull Context context){
        // The default gives an empty string rather than null, though the method is annotated to
        // allow null.
        return "";
    }

    /**
     * 清理资源
     */
    public abstract void dispose();
}
