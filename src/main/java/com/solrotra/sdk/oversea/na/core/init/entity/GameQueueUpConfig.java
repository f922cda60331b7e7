/*
 * Holds the game-queue settings: an int open state and two endpoint strings. Plain getters,
 * setters and a toString expose them.
 */
package com.solrotra.sdk.oversea.na.core.init.entity;

public class GameQueueUpConfig {
    /**
     * Starts at 0 and, being a primitive, is never null. Any int is accepted, and nothing in this
     * class interprets it.
     */
    private int open_state = 0;
    private String game_notify_api;//排队接口回调入队
    private String game_gateway_api;//游戏网关接口

    public String getGame_gateway_api() {
        return game_gateway_api;
    }

    public String getGame_notify_api() {
        return game_notify_api;
    }

    public int getOpen_state() {
        return open_state;
    }

    public void setGame_gateway_api(String game_gateway_api) {
        this.game_gateway_api = game_gateway_api;
    }

    public void setGame_notify_api(String game_notify_api) {
        this.game_notify_api = game_notify_api;
    }

    public void setOpen_state(int open_state) {
        this.open_state = open_state;
    }

    /**
     * Unset strings print as the text null inside quotes, for example open_state=0,
     * game_notify_api='null'.
     */
    @Override
    public String toString() {
        return "GameQueueUpConfig{" +
                "open_state=" + open_state +
                ", game_notify_api='" + game_notify_api + '\'' +
                ", game_gateway_api='" + game_gateway_api + '\'' +
                '}';
    }
}
