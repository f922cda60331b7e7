package com.solrotra.sdk.oversea.na.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.core.init.entity.SDKChannelConfig;
import com.solrotra.sdk.oversea.na.framework.permission.RSPermissionWrapper;
import com.solrotra.sdk.oversea.na.user.entity.AccountInfo;

/**
 * 核心抽象模块
 */
public abstract class RSAbsCore {
    /**************************************** SDK生命周期 ************************************************/
    public SDKChannelConfig getChannelConfig() {
        // Null means no channel config exists. Callers have to handle null here, because no
        // subclass supplies one.
        return null;
    }

    /**
     * 初始化SDK
     *
     * @param activity 当前Activity
     * @param custom   自定义ID
     * @param callback 回调
     */
    public abstract void init(Activity activity, String custom, RastarCallback callback);

    /**
     * 退出游戏
     *
     * @param callback 关闭游戏回调
     */
    public void userExit(RastarCallback callback) {

    }

    /**
     * 释放SDK资源
     */
    public abstract void dispose();

    /**
     * 获取SDK版本号
     *
     * @return SDK版本号
     */
    public String getSDKVersion() {
        // An empty string here means the version is unknown.
        return "";
    }

    /**
     * SDK应用程序创建
     *
     * @param application 应用程序
     **/
    public void onApplicationCreate(@NonNull Application application) {

    }

    /**
     * SDK Activity生命周期函数
     **/
    public void onStart() {

    }

    /**
     * SDK Activity生命周期函数
     **/
    public void onRestart() {

    }

    /**
     * SDK Activity生命周期函数
     **/
    public void onResume() {

    }

    /**
     * SDK Activity生命周期函数
     **/
    public void onPause() {

    }

    /**
     * SDK Activity生命周期函数
     **/
    public void onStop() {

    }

    /**
     * SDK Activity生命周期函数
     **/
    public void onDestroy() {

    }

    /**
     * SDK Activity生命周期函数
     **/
    public void onNewIntent(Intent intent) {

    }

    /**
     * SDK Activity生命周期函数
     *
     * @param requestCode 请求码
     * @param permissions 权限数组
     * @param grantResults 授权结果数组
     **/
    public void handleOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     *  SDK Activity生命周期函数
     */
    public void onConfigurationChanged(Configuration newConfig) {

    }
    /**
     * SDK Activity生命周期函数
     **/
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    /**
     * SDK Activity生命周期函数
     **/
    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
    }

    /**
     * SDK Activity生命周期函数
     **/
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Return true only when the result was consumed. False lets the caller handle it
        // elsewhere.
        return false;
    }

    /**
     * 添加游戏启动时需要进行的权限
     *
     * @param permissionWrappers 权限列表
     */
    public void addGameInitPermissions(RSPermissionWrapper... permissionWrappers) {
    }

    /**************************************** 获取相关Id ************************************************/
    /**
     * 获取CCH ID
     *
     * @return CCH ID
     */
    public String getCCHID() {
        // The ID getters return "" rather than null when no subclass supplies a value.
        return "";
    }

    /**
     * 获取MD ID
     *
     * @return MD ID
     */
    public String getMDID() {
        return "";
    }
    /**************************************** 获取相关Id End ************************************************/

    /**************************************** Firebase ************************************************/
    /**
     * 获取FireBaseToken
     *
     * @return FireBaseToken
     */
    @Nullable
    public String getFirebaseToken() {
        // The method is annotated @Nullable even though the default returns "". Overrides may
        // return null.
        return "";
    }

    /**
     * 获取FireBaseToken
     *
     * @param callback 回调
     */
    public void getFirebaseToken(RastarCallback callback) {

    }

    /**
     * The default ignores both the context and the token.
     */
    public void onFirebaseTokenRefresh(Context context, String token) {

    }

    /**************************************** Firebase ************************************************/

    /**************************************** Google服务 ***********************************************/

    /**
     * 是否存在Google Play服务
     * @param context 上下文环境
     * @return 是否存在Google Play服务
     */
    public boolean isGooglePlayServiceAvailable(Context context) {
        // The default reports that Play services are unavailable, so callers should take the path
        // without them.
        return false;
    }

    public void getGoogleAdvertisingID(Context context, RastarCallback callback) {

    }

    /**
     *  调用ReviewFlow接口
     */
    public void showGoogleReviewFlow(RastarCallback callback) {

    }
    /**************************************** Google服务 End ***********************************************/

    /**************************************** 内部交互 ************************************************/

    /**
     * 内部交互Native页面
     *
     * @param viewName     Native页面名称
     * @param extraData    附带数据
     * @param innerCallback 回调Bundle
     */
    public boolean openCustomView(String viewName, Bundle extraData, RastarCallback innerCallback) {
        // False means no view was opened for viewName, and the callback may never fire.
        return false;
    }
    /**************************************** 内部交互 End ************************************************/

    /**
     * 获取配置的APPID
     *
     * @return AppID
     */
    public String getAppID() {
        // An empty string means no AppID is configured.
        return "";
    }

    /**
     * 获取配置的AppKey
     *
     * @return AppKey
     */
    public String getAppKey() {
        return "";
    }

    /**
     * 当账号登录成功时回调
     *
     * @param accountInfo 账号信息
     */
    public void onLoginSuccess(AccountInfo accountInfo) {

    }
}
