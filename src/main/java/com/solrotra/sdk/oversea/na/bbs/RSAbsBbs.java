/*
 * Base type for community features with two groups of entry points: Naver community calls that
 * take a Context and Naver game community calls that take an Activity. Every instance method has
 * an empty body or returns a fixed default, so a subclass overrides only what it supports and the
 * rest silently do nothing. The static initGlobal and syncGameUserId are also empty, and because
 * they are static they cannot be overridden, so calls made through this type always run these
 * empty bodies.
 */
package com.solrotra.sdk.oversea.na.bbs;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.solrotra.sdk.oversea.na.api.RastarCallback;

/**
 * 社区模块抽象
 */

public abstract class RSAbsBbs {

    // ******************************************** NAVER订阅 ****************************************************************

    /**
     * 设置回调函数
     *
     * @param callback 回调
     */
    public void setNaverCallback(RastarCallback callback) {
    }

    /**
     * 初始化Naver社区
     */
    public void init(Context context, String APPID, String SECRET, int serverCode) {
    }

    /**
     * 全局初始化
     */
    public static void initGlobal(Context context, String APPID, int serverCode) {

    }

    /**
     * 设置下载媒体类型
     * @param context 上下文
     * @param isDown 是否下载图片
     */
    public void setNaverUseScreenshot(Context context, boolean isDown) {
    }

    /**
     * 设置下载媒体类型
     * @param context 上下文
     * @param isDown 是否下载视频
     */
    public void setNaverUseVideoRecord(Context context, boolean isDown) {
    }

    /**
     * 启动Naver社区
     */
    public void startNaverHome(Context context) {

    }

    /**
     * 停止运行Naver社区
     */
    public void stopNaver(Context context) {

    }


    /**
     * 启动Naver写入Page
     */
    public void startNaverWrite(Context context) {
    }

    /**
     * 启动Naver写入Page
     */
    public void startNaverImageWrite(Context context, String filePath) {
    }

    /**
     * 启动Naver写入Page
     */
    public void startNaverVideoWrite(Context context, String filePath) {
    }

    /**
     * 启动悬浮窗
     * @param context 上下文
     */
    public void startNaverWidget(Context context) {
    }

    /**
     * 启动文章界面
     */
    public void startNaveArticle(Context context, String Id) {
    }

    /**
     * 存放全部图片，折叠模式
     */
    public void startNaverAllImages(Context mContext) {
    }

    /**
     * 存放全部视频，折叠模式
     */
    public void startNaverAllVideos(Context mContext) {
    }

    /**
     * No-op by default; the facade subclass forwards this call to the loaded channel module.
     */
    public void stopNaverWidget(Context context) {

    }

    /**
     * Reports false unless overridden, so callers see the community as not showing when no
     * implementation exists.
     */
    public boolean isNaverShowing(Context context) {
        return false;
    }

    /**
     *  设置关闭sdk时是否显示悬浮窗
     */
    public void showNaverWidgetWhenUnloadSdk(Context context, boolean isShow) {

    }

    // **************************************** End **************************************************

    // **************************************** 游戏社区 **************************************************

    /**
     * 启动Naver游戏社区首页
     */
    public void startNaverGameHome(@NonNull Activity activity) {
    }

    /**
     * 启动Naver游戏社区故事
     */
    public void startNaverGameStory(@NonNull Activity activity) {
    }

    /**
     * 启动Naver游戏社区精选帖子
     * @param feedId 帖子ID
     */
    public void startNaverGameFeed(@NonNull Activity activity, int feedId, boolean showComment) {
    }

    /**
     * 启动Naver游戏社区游戏版
     * @param boardId 版面ID
     */
    public void startNaverGameBoard(@NonNull Activity activity, int boardId) {
    }

    /**
     * 获取CommunityGame国家码
     * @return 国家码
     */
    public String getNaverGameCountryCode(@NonNull Activity activity) {
        // An empty string stands for "no country code" when nothing overrides this method.
        return "";
    }

    /**
     * Static, so a subclass method with the same signature hides this one rather than overriding
     * it; RSAbsBbs.syncGameUserId always runs this empty body.
     */
    public static void syncGameUserId(Context mContext, String CCHID) {

    }

    // **************************************** End **************************************************
}
