package com.solrotra.sdk.oversea.na.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.core.init.entity.LogoutDialogData;
import com.solrotra.sdk.oversea.na.framework.permission.RSPermissionWrapper;
import com.solrotra.sdk.oversea.na.framework.utils.SDKUtils;
import com.solrotra.sdk.oversea.na.module.pay.entity.PayInfo;
import com.solrotra.sdk.oversea.na.user.entity.AccountInfo;
import com.solrotra.sdk.oversea.na.user.entity.UserDetail;

import java.util.List;

/**
 * 核心View抽象
 */
public abstract class RSModelBridge {
    /**
     * 支付二次确认年龄——关闭
     */
    public static final int BUTTON_PAY_CLOSE = 1;

    /**
     * 支付二次确认年龄——谷歌支付
     */
    public static final int BUTTON_GOOGLE_PAY = 2;

    /**
     * 支付二次确认年龄——其他支付
     */
    public static final int BUTTON_OTHER_PAY = 3;

    /**
     * 支付二次确认年龄——年龄段一
     */
    public static final int BUTTON_PAY_AGE_LEVEL_ONE = 4;

    /**
     * 支付二次确认年龄——年龄段二
     */
    public static final int BUTTON_PAY_AGE_LEVEL_TWO = 5;

    /**
     * 支付二次确认年龄——年龄段三
     */
    public static final int BUTTON_PAY_AGE_LEVEL_THREE = 6;

    /**
     * 获取市场名称
     *
     *  @return 市场名称
     */
    public abstract String getSdkRegion();

    /**
     * 获取通用错误信息，当用于通信时出错，会返回这个提示文字
     *
     * @param context 上下文环境
     * @return 通用错误提示信息
     */
    public abstract String getCommonErrorMsg(@NonNull Context context);


    /**
     * 展示服务器维护弹窗
     *
     * @param context 上下文环境
     * @param clickListener 点击回调
     */
    public abstract Dialog showServerInvalidDialog(@NonNull Context context, DialogInterface.OnClickListener clickListener);

    /**
     * 网络错误
     *
     * @param context 上下文环境
     */
    public abstract Dialog showNetworkInvalidDialog(@NonNull Context context, DialogInterface.OnClickListener openSettingsListener, DialogInterface.OnClickListener retryListener);

    /**
     * 展示支付年龄确认Dialog
     *
     * @param context 上下文环境
     */
    public Dialog showPaymentAgeConfirmDialog(@NonNull Context context, DialogInterface.OnClickListener clickListener, RastarCallback callback) {
        // A null Dialog means no dialog was shown, and the listener will never be called.
        return null;
    }

    /**
     * 展示选择支付方式Dialog
     *
     * @param context 上下文环境
     */
    public void showPaymentSelectedDialog(@NonNull Context context, @NonNull PayInfo data, DialogInterface.OnClickListener clickListener, RastarCallback callback) {

    }

    /**
     * 展示用户账号封禁弹窗
     *
     * @param context 上下文环境
     * @param message 提示信息
     * @param thawListener 统一回调Dialog点击事件
     */
    public Dialog showAccountFrozenDialog(@NonNull Context context, @NonNull CharSequence message, DialogInterface.OnClickListener thawListener, DialogInterface.OnClickListener cancelLoginListener) {
        // Null means this bridge shows no frozen-account dialog.
        return null;
    }

    /**
     * 展示用户禁止充值弹窗
     *
     * @param context 上下文环境
     * @param message 提示信息
     * @param clickListener 统一回调Dialog点击事件
     */
    public abstract Dialog showForbidPayDialog(@NonNull Context context, @NonNull CharSequence message, DialogInterface.OnClickListener clickListener);

    /**
     *  显示不允许注册弹窗
     * @param context 上下文环境
     * @param message 提示信息
     * @param clickListener 统一回调Dialog点击事件
     */
    public Dialog showForbidRegisterDialog(@NonNull Context context, @NonNull CharSequence message, DialogInterface.OnClickListener clickListener) {
        // Null means registration is not blocked visually. The caller has to handle the message
        // itself.
        return null;
    }

    /**
     * 展示自动登录异常Dialog
     *
     * @param context 上下文环境
     * @param confirmListener 确认点击事件
     * @param retryListener 重试点击事件
     * @return 是否成功显示Dialog
     */
    public boolean showSilentLoginErrorDialog(@NonNull Context context, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener retryListener) {
        // False tells the caller that no dialog appeared, so neither listener will fire.
        return false;
    }

    /**
     * 展示滑块验证View
     *
     * @param context 上下文环境
     * @param sceneId    滑块验证Url
     * @param callback    验证回调
     */
    public boolean showCaptchaVerify(@NonNull Context context, @NonNull String sceneId, RastarCallback callback) {
        // False means captcha verification is not shown, and the callback is not invoked.
        return false;
    }

    /**
     *  获取当前语言编码
     */
    public String getLanguageCode() {
        // By default this defers to SDKUtils. Override it to force a different language.
        return SDKUtils.getLanguageCode();
    }

    /**
     * 初始化结束，即将进入登录页，可做一些其他操作
     *  @param mActivity Activity
     * @param bulletinUrl 公告url
     */
    public void startInit(Activity mActivity, String bulletinUrl) {

    }

    /**
     * 展示浏览器Dialog
     *
     * @param context 上下文环境
     * @param title 标题
     * @param url 网络地址
     */
    public abstract Dialog showFullWebViewDialog(@NonNull Context context, String title, String url);

    /**
     * 登录成功动画
     */
    public void showLoginSuccessView(int loginMode, UserDetail userInfo) {

    }

    /**
     * 显示退出弹窗
     */
    public abstract Dialog showExitDialog(@NonNull Context context, @Nullable LogoutDialogData data, DialogInterface.OnClickListener clickListener);

    /*********************************** SDK权限 *****************************************/

    /**
     * 展示运行时权限提示框
     *
     * @param activity Activity
     * @param wrappers 权限列表
     * @param listener 确认点击事件
     */
    public abstract void showPermissionRationaleDialog(
            @NonNull Context activity,
            @NonNull List<RSPermissionWrapper> wrappers,
            DialogInterface.OnClickListener listener
    );

    /**
     * 展示运行时权限告知框
     * @param activity Activity
     * @param wrappers 权限列表
     * @param listener 确认点击事件
     */
    public abstract void showPermissionStatementDialog(
            @NonNull Context activity,
            @NonNull List<RSPermissionWrapper> wrappers,
            DialogInterface.OnClickListener listener
    );

    /**
     * 展示跳转权限设置框
     *
     * @param activity Activity
     * @param wrappers 权限列表
     * @param listener 确认点击事件
     * @param requestCode 申请权限Code
     */
    public abstract void showPermissionSettingDialog(
            @NonNull Context activity,
            @NonNull List<RSPermissionWrapper> wrappers,
            DialogInterface.OnClickListener listener,
            int requestCode
    );

    /**
     * 展示用户认证界面
     *
     * @param activity 当前Activity
     * @param userInfo 用户信息
     * @param isLogin  是否登录中
     * @param callback 认证回调
     *
     * @return 是否需要展示Dialog
     */
    public boolean showCertificatePage(
            @NonNull Activity activity,
            @NonNull AccountInfo userInfo,
            boolean isCancelable,
            boolean isLogin,
            RastarCallback callback
    ) {
        // The default returns false, meaning no certification page is needed. The login flow can
        // then continue without it.
        return false;
    }

    /*********************************** SDK权限 End *****************************************/

    /**
     * 用户注销
     */
    public abstract void userLogout();

    /**
     * 释放资源
     */
    public abstract void dispose();
}
