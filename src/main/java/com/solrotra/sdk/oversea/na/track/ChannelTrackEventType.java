/*
 * Event-name strings reported from game logic for initialisation, login, account switch, role
 * creation, entering the game, level-up and payment. The values init_success, vs_login_success and
 * switch_vs_login_success are the same strings as in RSTrackEventType. EVENT_TYPE_LEVEL_PREFIX is
 * a stem rather than a full name: appending 5 yields level_5.
 */
package com.solrotra.sdk.oversea.na.track;

public class ChannelTrackEventType {
    /**
     * 游戏逻辑中的事件类型
     */

    /* 初始化成功*/
    public final static String EVENT_TYPE_INIT_SUCCESS = "init_success";
    /* 登录成功*/
    public final static String EVENT_TYPE_LOGIN_SUCCESS = "login_success";
    /* SDK登录成功*/
    public final static String EVENT_TYPE_VS_LOGIN_SUCCESS = "vs_login_success";
    /* 玩家切换账号成功*/
    public final static String EVENT_TYPE_SWITCH_VS_LOGIN_SUCCESS = "switch_vs_login_success";
    /* 创建角色*/
    public final static String EVENT_TYPE_ROLE_CREATE = "Create_Role";
    /* 玩家进入游戏*/
    public final static String EVENT_TYPE_ENTER_GAME = "Enter_Game";
    /* 玩家升级*/
    public final static String EVENT_TYPE_LEVEL_UP = "Level_Up";
    /* 用户当前等级，如level_10、level_20*/
    public final static String EVENT_TYPE_LEVEL_PREFIX = "level_";
    /* 充值成功*/
    public final static String EVENT_TYPE_PAY_SUCCESS = "pay_success";

    private ChannelTrackEventType() {
        // can't be instantiated
    }
}
