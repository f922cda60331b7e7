/*
 * Groups the endpoint settings: captcha, freeze, log, pay and user sections as nested objects,
 * plus game_queue_up and init_api as plain strings. When InitData's toString serializes this
 * object with Gson, these field names become the JSON keys.
 */
package com.solrotra.sdk.oversea.na.core.init.entity;

public class ApiData {
    /**
     * Each nested section stays null until it is set, so callers must check it before using its
     * getters.
     */
    private ApiCaptcha captcha;
    private ApiFreeze freeze;
    /**
     * Only a string here. The queue's open state and its other endpoints live in InitData's
     * GameQueueUpConfig.
     */
    private String game_queue_up;
    private String init_api;
    private ApiLog log;
    private ApiPay pay;
    private ApiUser user;

    public ApiCaptcha getCaptcha() {
        return captcha;
    }

    public ApiFreeze getFreeze() {
        return freeze;
    }

    public String getGame_queue_up() {
        return game_queue_up;
    }

    public String getInit_api() {
        return init_api;
    }

    public ApiLog getLog() {
        return log;
    }

    public ApiPay getPay() {
        return pay;
    }

    public ApiUser getUser() {
        return user;
    }

    public void setCaptcha(ApiCaptcha captcha) {
        this.captcha = captcha;
    }

    public void setFreeze(ApiFreeze freeze) {
        this.freeze = freeze;
    }

    public void setGame_queue_up(String game_queue_up) {
        this.game_queue_up = game_queue_up;
    }

    public void setInit_api(String init_api) {
        this.init_api = init_api;
    }

    public void setLog(ApiLog log) {
        this.log = log;
    }

    public void setPay(ApiPay pay) {
        this.pay = pay;
    }

    public void setUser(ApiUser user) {
        this.user = user;
    }
}
