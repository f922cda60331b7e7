/*
 * Records whether the user has bound email, Facebook, Game Center and Google Play as four
 * booleans, each false until set, and renders them as JSON through Gson in toString.
 */
package com.solrotra.sdk.oversea.na.user.entity;

import com.google.gson.Gson;

/**
 * 第三方账号绑定情况
 */
public class BindInfo {
    private boolean email; //用户是否绑定了邮箱
    private boolean face_book; //用户是否绑定了facebook
    private boolean game_center; //用户是否绑定了苹果的游戏中心
    private boolean google_play; //用户是否绑定了googleplay服务

    public boolean isEmail() {
        return email;
    }

    public boolean isFace_book() {
        return face_book;
    }

    public boolean isGame_center() {
        return game_center;
    }

    public boolean isGoogle_play() {
        return google_play;
    }

    public void setEmail(boolean email) {
        this.email = email;
    }

    public void setFace_book(boolean face_book) {
        this.face_book = face_book;
    }

    public void setGame_center(boolean game_center) {
        this.game_center = game_center;
    }

    public void setGoogle_play(boolean google_play) {
        this.google_play = google_play;
    }

    @Override
    public String toString() {
        // Gson keeps the field names as they are, e.g.
        // {"email":false,"face_book":true,"game_center":false,"google_play":false}.
        return new Gson().toJson(this);
    }
}
