/*
 * Carries the binding detail string for Facebook, Game Center and Google Play, each null until
 * set, and serializes the three fields to JSON with Gson in toString.
 */
package com.solrotra.sdk.oversea.na.user.entity;

import com.google.gson.Gson;

/**
 * 第三方账号绑定渠道
 */
public class BindPlatformInfo {
    private String face_book; // 用户如果绑定了facebook，facebook的绑定信息
    private String game_center; // 用户如果绑定了苹果的游戏中心，游戏中心的绑定信息
    private String google_play; // 用户如果绑定了googleplay服务，googleplay服务的绑定信息

    public String getFace_book() {
        return face_book;
    }

    public String getGame_center() {
        return game_center;
    }

    public String getGoogle_play() {
        return google_play;
    }

    public void setFace_book(String face_book) {
        this.face_book = face_book;
    }

    public void setGame_center(String game_center) {
        this.game_center = game_center;
    }

    public void setGoogle_play(String google_play) {
        this.google_play = google_play;
    }

    @Override
    public String toString() {
        // Gson leaves out null fields by default, so an object with only face_book set serializes
        // as a single-key JSON object.
        return new Gson().toJson(this);
    }
}
