/*
 * The top-level init object. It gathers the api, dialog, queue, update and web sections with the
 * device string, translation key, test-device flag and local timestamp. Object sections stay null
 * until set. The two primitives start at 0. toString renders the whole tree as JSON through Gson.
 */
package com.solrotra.sdk.oversea.na.core.init.entity;

import com.google.gson.Gson;

public class InitData {
    private ApiData api;
    private String device;
    private DialogData dialog;//获取可以弹出的弹窗对象
    /**
     * The accessors use camelCase, but Gson reads the field name, so the JSON key is
     * game_queue_up_config.
     */
    private GameQueueUpConfig game_queue_up_config;
    private String translation_key;
    private ApiUpdate update;
    private WebData web;
    /**
     * A primitive int starting at 0, so it never reads as null. Nothing here checks its range.
     */
    private int is_test_device = 0;
    /**
     * A primitive long starting at 0. Nothing in this class updates it automatically.
     */
    private long local_timestamp = 0;//本机时间戳

    public ApiData getApi() {
        return api;
    }

    public String getDevice() {
        return device;
    }

    public DialogData getDialog() {
        return dialog;
    }

    public GameQueueUpConfig getGameQueueUpConfig() {
        return game_queue_up_config;
    }

    public int getIs_test_device() {
        return is_test_device;
    }

    public long getLocal_timestamp() {
        return local_timestamp;
    }

    public String getTranslation_key() {
        return translation_key;
    }

    public ApiUpdate getUpdate() {
        return update;
    }

    public WebData getWeb() {
        return web;
    }

    public void setApi(ApiData api) {
        this.api = api;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDialog(DialogData dialog) {
        this.dialog = dialog;
    }

    public void setGameQueueUpConfig(GameQueueUpConfig game_queue_up_config) {
        this.game_queue_up_config = game_queue_up_config;
    }

    public void setIs_test_device(int is_test_device) {
        this.is_test_device = is_test_device;
    }

    public void setLocal_timestamp(long local_timestamp) {
        this.local_timestamp = local_timestamp;
    }

    public void setTranslation_key(String translation_key) {
        this.translation_key = translation_key;
    }

    public void setUpdate(ApiUpdate update) {
        this.update = update;
    }

    public void setWeb(WebData web) {
        this.web = web;
    }

    @Override
    public String toString() {
        // Builds a fresh Gson on each call. With default settings Gson leaves out null fields but
        // always writes primitives, so an empty InitData renders as
        // {"is_test_device":0,"local_timestamp":0}.
        return new Gson().toJson(this);
    }
}
