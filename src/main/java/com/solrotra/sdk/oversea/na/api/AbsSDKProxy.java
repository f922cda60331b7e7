/*
 * Shared base of the game-facing SDK proxy: most public methods log and forward to a module
 * singleton (RastarSdkCore, RastarSdkUser, RastarSdkPay, RastarSdkTrack, RastarSdkShare,
 * RastarSdkPush, RastarSdkBbs, OnlineManager), while login, account switch and logout stay
 * abstract for subclasses. Exit, pay, share, the review flow and the web pages are posted through
 * RastarSdkCore.runOnUIThread. Custom views need a successful init, bind info needs init plus
 * login, and the account-freeze and gift pages need login. Ad calls look up a component on every
 * call through getFirstAdComponent, and do nothing or return false or null when none is
 * registered.
 */
package com.solrotra.sdk.oversea.na.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.ad.RSAbsAd;
import com.solrotra.sdk.oversea.na.ad.RSBannerAdListener;
import com.solrotra.sdk.oversea.na.ad.RSBannerSize;
import com.solrotra.sdk.oversea.na.ad.RSInterstitialAdListener;
import com.solrotra.sdk.oversea.na.ad.RSRewardedVideoAdListener;
import com.solrotra.sdk.oversea.na.bbs.RastarSdkBbs;
import com.solrotra.sdk.oversea.na.core.ChannelFactory;
import com.solrotra.sdk.oversea.na.core.ComponentInfo;
import com.solrotra.sdk.oversea.na.core.RSAbsCore;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.core.init.entity.SDKChannelConfig;
import com.solrotra.sdk.oversea.na.framework.activity.FullWebViewActivity;
import com.solrotra.sdk.oversea.na.framework.common.RSCallbackManager;
import com.solrotra.sdk.oversea.na.framework.common.RSCallbackManagerImpl;
import com.solrotra.sdk.oversea.na.framework.model.http.ApiUrl;
import com.solrotra.sdk.oversea.na.framework.permission.RSPermissionWrapper;
import com.solrotra.sdk.oversea.na.framework.utils.SDKWebUtils;
import com.solrotra.sdk.oversea.na.module.collect.entity.RoleInfo;
import com.solrotra.sdk.oversea.na.module.online.OnlineManager;
import com.solrotra.sdk.oversea.na.module.pay.entity.PayInfo;
import com.solrotra.sdk.oversea.na.pay.RastarSdkPay;
import com.solrotra.sdk.oversea.na.push.RastarSdkPush;
import com.solrotra.sdk.oversea.na.share.RastarSdkShare;
import com.solrotra.sdk.oversea.na.share.model.RSShareContent;
import com.solrotra.sdk.oversea.na.track.RastarSdkTrack;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.delete.DeleteAccountActivity;
import com.solrotra.sdk.oversea.na.user.entity.AccountInfo;
import com.solrotra.sdk.oversea.na.user.entity.UserResultInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

/**
 * 代理基类
 */
abstract class AbsSDKProxy {

    public static final String REPORT_TUTORIAL_COMPLETION = "tutorial_complete";

    /**
     * Abstract login entry points, one taking a caller-supplied user id; concrete proxies define
     * these together with account switching and logout.
     */
    public abstract void userLogin(String userId);

    public abstract void userLogin();

    public abstract void userSwitchAccount();

    /**
     * Delegates straight to the user module, with no logging or thread switch, unlike userExit.
     */
    public void userInvalid() {
        RastarSdkUser.getInstance().userInvalid();
    }

    public abstract void userLogout();

    public void userExit() {
        LogUtils.d("userExit called.");
        // Exit is posted to the UI thread, and the global callback is read when the runnable runs
        // rather than when userExit is called, so a callback registered in between is the one
        // handed to the core.
        RastarSdkCore.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                RastarSdkCore.getInstance().userExit(RastarSdkCore.getInstance().getGlobalCallback());
            }
        });
    }

    public void init(Activity activity, @NonNull RastarCallback callback) {
        // The core's second init argument is passed as null here; the callback is marked non-null
        // and goes to the core together with the activity.
        RastarSdkCore.getInstance().init(activity, null, callback);
    }

    public void onApplicationCreate(Application application) {
        RastarSdkCore.getInstance().onApplicationCreate(application);
    }

    /**
     * Each lifecycle method from here on writes a debug line and calls the core method of the same
     * name; the host activity should call them from its matching callbacks.
     */
    public void onStart() {
        LogUtils.d("onStart called.");
        RastarSdkCore.getInstance().onStart();
    }

    public void onStop() {
        LogUtils.d("onStop called.");
        RastarSdkCore.getInstance().onStop();
    }

    public void onResume() {
        LogUtils.d("onStart called.");
        RastarSdkCore.getInstance().onResume();
    }

    public void onPause() {
        LogUtils.d("onStop called.");
        RastarSdkCore.getInstance().onPause();
    }

    public void onDestroy() {
        LogUtils.d("onDestroy called.");
        RastarSdkCore.getInstance().onDestroy();
    }

    public void onRestart() {
        LogUtils.d("onRestart called.");
        RastarSdkCore.getInstance().onRestart();
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("onActivityResult called.");
        // Returns the core's boolean unchanged; the proxy adds no handling of its own.
        return RastarSdkCore.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        LogUtils.d("onConfigurationChanged called.");
        RastarSdkCore.getInstance().onConfigurationChanged(newConfig);
    }

    public void onNewIntent(Intent intent) {
        LogUtils.d("onNewIntent called.");
        RastarSdkCore.getInstance().onNewIntent(intent);
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
        LogUtils.d("onSaveInstanceState called.");
        RastarSdkCore.getInstance().onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        LogUtils.d("onRestoreInstanceState called.");
        RastarSdkCore.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    public void shareToFacebook(Activity activity, Uri tagUrl, int requestCode, RastarCallback callback) {
        LogUtils.d("shareToFacebook");
        RastarSdkShare.getInstance().shareToFacebook(activity, tagUrl, requestCode, callback);
    }

    /**
     * 支持语言
     * @param callback 渠道接口执行结果回调
     */
    public void supportLanguage(RastarCallback callback) {
        LogUtils.d("supportLanguage");
        RastarSdkCore.getInstance().supportLanguage(callback);
    }

    /**
     * 文本语言检测
     * @param text 需要检测的文本
     * @param callback 渠道接口执行结果回调
     */
    public void detectText(String text, RastarCallback callback) {
        LogUtils.d("detectTextLanguage");
        RastarSdkCore.getInstance().detectText(text, callback);
    }

    /**
     * 文本翻译
     * @param text 需要翻译的文本
     * @param sourceLanguage 当前文本语言
     * @param targetLanguage 翻译目标语言
     * @param callback 渠道接口执行结果回调
     */
    public void translateText(String text, String sourceLanguage, String targetLanguage, RastarCallback callback) {
        LogUtils.d("translateText");
        RastarSdkCore.getInstance().translateText(text, sourceLanguage, targetLanguage, callback);
    }

    /**
     * 检查渠道绑定信息
     * @return 渠道绑定信息
     */
    public Map<String, Boolean> checkBindInfo() {
        // Returns a new empty map in four cases: the SDK has not initialized successfully, no user
        // is logged in, the user module holds no account info, or UserResultInfo yields no bind
        // map. Callers can iterate the result in these cases without a null check.
        if (!RastarSdkCore.getInstance().isInitSuccess() ||
                !RastarSdkUser.getInstance().hadLogin()) {
            return new HashMap<>();
        }
        AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();
        if (accountInfo == null) {
            return new HashMap<>();
        }
        // Bind data is read through a UserResultInfo built from the account, and the map it gives
        // is returned to the caller as is.
        UserResultInfo userResultInfo = new UserResultInfo(accountInfo);
        if (userResultInfo.getBindInfo() == null) {
            return new HashMap<>();
        }
        return userResultInfo.getBindInfo();
    }

    /**
     * 展示渠道提供的自定义视图
     * @param type 视图类型
     * @param extras 自定义参数
     * @param callback 结果回调
     */
    public void openCustomView(@NonNull String type, @Nullable Bundle extras, @Nullable RastarCallback callback) {
        // Three gates run in order, and each one that fails reports HTTP_CLIENT_ERROR with its own
        // message and stops: init must have succeeded, a channel config must exist, and that
        // config must declare a custom window. A null callback is allowed because
        // RastarResult.onResult skips it.
        if (!RastarSdkCore.getInstance().isInitSuccess()) {
            RastarResult.onResult(callback, StatusCode.HTTP_CLIENT_ERROR, "SDK Not initialize", null);
            return;
        }
        SDKChannelConfig channelConfig = RastarSdkCore.getInstance().getChannelConfig();
        if (channelConfig == null) {
            RastarResult.onResult(callback, StatusCode.HTTP_CLIENT_ERROR, "API not supported in current channel", null);
            return;
        }
        if (!channelConfig.hasCustomWindow()) {
            RastarResult.onResult(callback, StatusCode.HTTP_CLIENT_ERROR, "No custom window to open in current channel", null);
            return;
        }
        // Each channel registered under CORE is asked in key order to open the view. Channels for
        // which ChannelFactory returns no component are skipped, and the first component that
        // returns true ends the call, so earlier keys take priority when several could handle the
        // same type.
        Set<String> channels = RastarSdkCore.getInstance().getComponentsByModule("CORE").keySet();
        for (String channel : channels) {
            RSAbsCore absCore = (RSAbsCore) ChannelFactory.getComponent(channel, "CORE");
            if (absCore != null) {
                boolean done = absCore.openCustomView(type, extras, callback);
                if (done) {
                    return;
                }
            }
        }
        // Reached when no channel is registered or every component returned false, for example for
        // a type none of them recognises.
        RastarResult.onResult(callback, StatusCode.HTTP_CLIENT_ERROR, "No module to handle this action or unsupported view type", null);
    }

    /**
     * 添加游戏初始化时申请的权限
     * @param permissions 权限
     */
    public void addGameInitPermissions(RSPermissionWrapper... permissions) {
        LogUtils.d("addGameInitPermissions.");
        RastarSdkCore.getInstance().addGameInitPermissions(permissions);
    }

    /**
     * 检查是否有对应的系统权限
     * @param activity Activity对象
     * @param callback 权限申请回调
     * @param permissions 权限
     */
    public void checkSelfPermissions(Activity activity,
                                                    RastarCallback callback,
                                                    RSPermissionWrapper... permissions) {
        RastarSdkCore.getInstance().checkSelfPermissions(activity, callback, permissions);
    }

    /**
     * 请求权限回调处理方法
     * @param requestCode 申请权限时的code
     * @param permissions 已经申请的权限
     * @param grantResults 权限申请结果
     */
    public void handleOnRequestPermissionsResult(int requestCode,
                                                 String[] permissions,
                                                 int[] grantResults) {
        LogUtils.d("handleOnRequestPermissionsResult.");
        RastarSdkCore.getInstance().handleOnRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 打开删除用户数据页面
     * @param activity 上下文
     */
    public void openFreezeAccountPage(@NonNull Activity activity) {
        // Without a logged-in user the call only writes an error log; no page opens and the caller
        // gets no result.
        if (!RastarSdkUser.getInstance().hadLogin()) {
            LogUtils.e("打开删除用户数据页面失败，用户未登录");
            return;
        }
        activity.startActivity(new Intent(activity, DeleteAccountActivity.class));
    }

    /**
     * 打开服务中心
     * @param activity 上下文
     */
    public void openServiceCenter(Activity activity) {
        // The request code is taken before the URL checks. Nothing else happens, not even callback
        // registration, when API_SERVICE_CENTER or the built URL is empty.
        int requestCode = RSCallbackManagerImpl.RequestCodeOffset.RSServiceCenter.toRequestCode();
        if (!TextUtils.isEmpty(ApiUrl.API_SERVICE_CENTER)) {
            // Unlike openGiftDisplay, this method has no login check, so buildWebUrlWithParams
            // receives whatever account info the user module holds at that moment.
            AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();
            String webUrl = SDKWebUtils.buildWebUrlWithParams(activity, ApiUrl.API_SERVICE_CENTER, accountInfo);
            if (TextUtils.isEmpty(webUrl)) {
                return;
            }
            // The registered result handler ignores resultCode and data and only returns true.
            RSCallbackManager.getInstance().registerCallbackImpl(requestCode, new RSCallbackManagerImpl.Callback() {
                @Override
                public boolean onActivityResult(int resultCode, Intent data) {
                    return true;
                }
            });
            try {
                RastarSdkCore.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // The caller's activity, not the core's stored one, launches
                        // FullWebViewActivity, with the URL under the extra key url. It uses the
                        // shared request code, so the host activity sees the result under that
                        // code.
                        Intent intent = new Intent(activity, FullWebViewActivity.class);
                        intent.putExtra("url", webUrl);
                        activity.startActivityForResult(intent, requestCode);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开礼物中心
     * @param activity 上下文
     */
    public void openGiftDisplay(Activity activity) {
        if (!RastarSdkUser.getInstance().hadLogin()) {
            LogUtils.e("未登录登录");
            return;
        }
        // The gift page reuses the RSServiceCenter request code, so its result handler is
        // registered under the same code as the service center's.
        int requestCode = RSCallbackManagerImpl.RequestCodeOffset.RSServiceCenter.toRequestCode();
        if (!TextUtils.isEmpty(ApiUrl.API_GIFT_CENTER)) {
            AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();
            String url = SDKWebUtils.buildWebUrlWithParams(activity, ApiUrl.API_GIFT_CENTER, accountInfo);
            if (TextUtils.isEmpty(url)) {
                return;
            }

            // The suffix starts with an ampersand, so it depends on the built URL already carrying
            // a query string; for example a?uid=1 becomes a?uid=1&theme=light.
            String webUrl = url + "&theme=light";
            RSCallbackManager.getInstance().registerCallbackImpl(requestCode, new RSCallbackManagerImpl.Callback() {
                @Override
                public boolean onActivityResult(int resultCode, Intent data) {
                    return true;
                }
            });
            try {
                RastarSdkCore.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(activity, FullWebViewActivity.class);
                        intent.putExtra("url", webUrl);
                        activity.startActivityForResult(intent, requestCode);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 游戏上线
     */
    public void gameOnline() {
        // Online state is handed to OnlineManager: gameOnline starts it, and gameOffline stops it
        // with the flag set to true.
        OnlineManager.getInstance().startOnline();
    }

    /**
     * 游戏下线
     */
    public void gameOffline() {
        OnlineManager.getInstance().stopOnline(true);
    }

    /**
     * 玩家角色登录上线时调用
     * @param roleInfo 角色信息对象
     */
    public void roleEnterGame(RoleInfo roleInfo) {
        // Role events go to RastarSdkTrack unchanged; no init or login check is made here.
        LogUtils.d("roleEnterGame called");
        RastarSdkTrack.getInstance().roleEnterGame(roleInfo);
    }

    /**
     * 创建角色时调用
     * @param roleInfo 角色信息对象
     */
    public void roleCreate(RoleInfo roleInfo) {
        LogUtils.d("roleCreate called.");
        RastarSdkTrack.getInstance().roleCreate(roleInfo);
    }

    /**
     * 角色升级时调用
     * @param roleInfo 角色信息对象
     */
    public void roleUpgrade(RoleInfo roleInfo) {
        LogUtils.d("roleUpgrade called.");
        RastarSdkTrack.getInstance().roleUpgrade(roleInfo);
    }

    /**
     * 支付
     * @param payInfo 订单信息对象
     */
    public void userPay(PayInfo payInfo) {
        LogUtils.d("userPay called.");
        // Payment is posted to the UI thread, and both the activity and the global callback are
        // read when it runs. If the core has no activity yet, SDK_PAY_FAIL is sent to the global
        // callback instead of starting the purchase. The method takes no per-call callback, so
        // outcomes go to the global one.
        RastarSdkCore.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = RastarSdkCore.getInstance().getActivity();
                if (activity == null) {
                    RastarResult.onResult(RastarSdkCore.getInstance().getGlobalCallback(), StatusCode.SDK_PAY_FAIL, "SDK not init", null);
                } else {
                    RastarSdkPay.getInstance().pay(activity, payInfo, RastarSdkCore.getInstance().getGlobalCallback());
                }
            }
        });
    }

    /**
     * 查询Google内购商品具体信息
     * @param skuList 商品Id列表
     * @param callback 查询结果回调
     */
    public void queryGoogleSkuDetailsAsync(List<String> skuList, RastarCallback callback) {
        // Product queries go straight to RastarSdkPay on the calling thread, unlike userPay.
        RastarSdkPay.getInstance().queryGoogleSkuDetailsAsync(skuList, callback);
    }

    /**
     * 查询商品信息
     * @param productType 商品类型
     * @param skuList SKU列表
     * @param callback 查询结果回调
     */
    public void queryProductDetailsAsync(String productType, List<String> skuList, RastarCallback callback) {
        RastarSdkPay.getInstance().queryProductDetailsAsync(productType, skuList, callback);
    }

    /**
     * 将事件上报给所有支持事件上报的渠道
     * @param event 事件名称
     * @param extras 自定义参数
     */
    public void eventTracking(String event, @Nullable Map<String, Object> extras) {
        LogUtils.d("event tracking called.");
        // Extras may be null and are passed unchanged to the track module.
        RastarSdkTrack.getInstance().channelEventTracking(event, extras);
    }

    /**
     * 显示退出确认页
     */
    public void showExitDialog() {
        RastarSdkCore.getInstance().showExitDialog();
    }

    /**
     * 设置原生消息推送
     * @param id 唯一标识id
     * @param title 通知标题
     * @param content 通知内容
     * @param delay 延时时长
     * @param isRepeat 是否重复
     */
    public void setNormalClientPushEvent(int id, String title, String content, int delay, boolean isRepeat) {
        // The push module's second argument is filled with an empty string. The id given here is
        // the value cancelNormalClientPushEvent takes to cancel the same push.
        RastarSdkPush.getInstance().setNormalClientPushEvent(id, "", title, content, delay, isRepeat);
    }

    /**
     * 取消原生消息推送
     * @param id 唯一标识id
     */
    public void cancelNormalClientPushEvent(int id) {
        RastarSdkPush.getInstance().cancelNormalClientPushEvent(id);
    }

    /**
     * 获取游戏申请排队信息
     * @param callback 结果回调
     */
    public void getGameQueueUpConfig(RastarCallback callback) {
        RastarSdkUser.getInstance().getGameQueueUpConfig(callback);
    }

    public void share(Activity activity, RSShareContent shareContent, String shareTo, RastarCallback callback) {
        // The arguments are captured in a ShareTask so the share runs on the UI thread; shareTo
        // becomes the task's channel field.
        RastarSdkCore.getInstance().runOnUIThread(new ShareTask(activity, shareContent, shareTo, callback));
    }

    /**
     * Static nested runnable that holds the share arguments until the UI thread runs it. Being
     * static, it keeps no reference to the proxy instance.
     */
    private static class ShareTask implements Runnable {

        private Activity activity;
        private RSShareContent shareContent;
        private String channel;
        private RastarCallback callback;

        public ShareTask(Activity activity, RSShareContent shareContent, String channel, RastarCallback callback) {
            this.activity = activity;
            this.shareContent = shareContent;
            this.channel = channel;
            this.callback = callback;
        }

        @Override
        public void run() {
            RastarSdkShare.getInstance().share(activity, shareContent, channel, callback);
        }
    }

    /**
     * 获取sdk渠道层版本号
     */
    public String getSDKVersion() {
        return RastarSdkCore.getInstance().getSDKVersion();
    }

    /**
     * 获取渠道AppId
     */
    public String getAppID() {
        return RastarSdkCore.getInstance().getAppID();
    }

    /**
     * 获取渠道AppKey
     */
    public String getAppKey() {
        return RastarSdkCore.getInstance().getAppKey();
    }

    /**
     * 获取渠道MDID
     */
    public String getMDID() {
        return RastarSdkCore.getInstance().getMDID();
    }

    /**
     * 获取渠道CCHID
     */
    public String getCCHID() {
        return RastarSdkCore.getInstance().getCCHID();
    }

    /**
     * 获取SDKDeviceId
     */
    public String getSDKDeviceId() {
        return RastarSdkCore.getInstance().getSDKDeviceId();
    }

    /**
     * 展示Google Play 评分流程接口
     * @param callback 结果回调
     */
    public void showGoogleReviewFlow(RastarCallback callback) {
        // The review flow works only through the component registered for channel GOOGLE in the
        // CORE module. If it is missing, the error is reported at once on the calling thread;
        // otherwise the flow starts on the UI thread.
        RSAbsCore absCore = (RSAbsCore) ChannelFactory.getComponent("GOOGLE", "CORE");
        if (absCore == null) {
            RastarResult.onResult(callback, StatusCode.SDK_SHOW_GOOGLE_REVIEW_FLOW_ERROR, "Show google play review flow error: Google not supported", null);
            return;
        }
        RastarSdkCore.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                absCore.showGoogleReviewFlow(callback);
            }
        });
    }

    // ---------------------- Naver相关API ------------------------

    /**
     * 停止Naver
     */
    public void stopNaver(Context context) {
        // The community calls in this block forward to RastarSdkBbs with the given context or
        // activity and add no checks.
        RastarSdkBbs.getInstance().stopNaver(context);
    }

    /**
     * 显示悬浮组件
     */
    public void showFloatBall() {

    }

    /**
     * 隐藏悬浮组件
     */
    public void hideFloatBall() {

    }

    /**
     * 设置Naver监听
     */
    public void setNaverCallback(RastarCallback callback) {
        RastarSdkBbs.getInstance().setNaverCallback(callback);
    }

    /**
     * 展示Naver悬浮窗
     */
    public void startNaverWidget(Context context) {
        RastarSdkBbs.getInstance().startNaverWidget(context);
    }

    /**
     * 关闭Naver悬浮窗
     */
    public void stopNaverWidget(Context context) {
        RastarSdkBbs.getInstance().stopNaverWidget(context);
    }

    /**
     * 打开Naver发帖界面
     */
    public void startNaverWrite(Context context) {
        RastarSdkBbs.getInstance().startNaverWrite(context);
    }

    /**
     * 游戏录屏后上传并分享到Naver接口
     * @param videoPath 视频文件路径
     */
    public void startNaverVideoWrite(Context context, String videoPath) {
        RastarSdkBbs.getInstance().startNaverVideoWrite(context, videoPath);
    }

    /**
     * 游戏截屏取图并上传分享到Naver接口
     * @param imagePath 图片文件路径
     */
    public void startNaverImageWrite(Context context, String imagePath) {
        RastarSdkBbs.getInstance().startNaverImageWrite(context, imagePath);
    }

    /**
     * 打开Naver社区主页
     */
    public void startNaverHome(Activity activity) {
        RastarSdkBbs.getInstance().startNaverHome(activity);
    }

    // ----------------------- Naver相关API ---------------------

    // ----------------------Ad-----------------------------

    /**
     * 获取第一个可用广告组件
     */
    private RSAbsAd getFirstAdComponent() {
        // Resolves the ad component on every call: takes the first key of the sorted AD component
        // map and asks ChannelFactory for that channel's AD component. Returns null when the map
        // is empty, the first entry is null, or the factory has no component. With keys A and B in
        // that order, only A's channel is used, and B is not tried even when A yields nothing.
        SortedMap<String, ComponentInfo> sortedMap = RastarSdkCore.getInstance().getComponentsByModule("AD");
        if (sortedMap.isEmpty()) {
            return null;
        }
        ComponentInfo componentInfo = sortedMap.get(sortedMap.firstKey());
        if (componentInfo == null) {
            return null;
        }
        // The channel name comes from the ComponentInfo, not from the map key.
        return (RSAbsAd) ChannelFactory.getComponent(componentInfo.getChannel(), "AD");
    }

    /**
     * 展示广告测试套件
     */
    public void launchTestSuite(@NonNull Activity activity) {
        // launchTestSuite, the two listener setters and validateIntegration return silently when
        // there is no ad component; the other void ad calls log an error first.
        RSAbsAd absAd = getFirstAdComponent();
        if (absAd == null) {
            return;
        }
        absAd.launchTestSuite(activity);
    }

    /**
     * 设置动态用户ID
     * @param dynamicUserId 动态用户ID
     */
    public void setDynamicUserId(String dynamicUserId) {
        RSAbsAd absAd = getFirstAdComponent();
        if (absAd == null) {
            LogUtils.e("没有可用的广告渠道可用!");
            return;
        }
        absAd.setDynamicUserId(dynamicUserId);
    }

    /**
     * Returns null when no ad component exists, so callers must check before adding the view to a
     * layout.
     */
    @Nullable
    public View createBannerView(@NonNull Activity activity, RSBannerSize bannerSize) {
        RSAbsAd absAd = getFirstAdComponent();
        if (absAd == null) {
            LogUtils.e("没有可用的广告渠道可用!");
            return null;
        }
        return absAd.createBannerView(activity, bannerSize);
    }

    /**
     * Each banner call looks the ad component up again rather than remembering the one that
     * created the view.
     */
    public void loadBannerAd(@NonNull View bannerView, @Nullable String placement, @Nullable RSBannerAdListener listener) {
        RSAbsAd absAd = getFirstAdComponent();
        if (absAd == null) {
            LogUtils.e("没有可用的广告渠道可用!");
            return;
        }
        absAd.loadBannerAd(bannerView, placement, listener);
    }

    public void destroyBannerView(@NonNull View bannerView) {
        RSAbsAd absAd = getFirstAdComponent();
        if (absAd == null) {
            LogUtils.e("没有可用的广告渠道可用!");
            return;
        }
        absAd.destroyBannerView(bannerView);
    }

    /**
     * The availability and cap checks return false when no ad component exists, so a missing ad
     * module gives the same answer as an ad that is not ready.
     */
    public boolean isInterstitialAdReady() {
        RSAbsAd absAd = getFirstAdComponent();
        return absAd != null && absAd.isInterstitialAdReady();
    }

    public boolean isInterstitialPlacementCapped(String placement) {
        RSAbsAd absAd = getFirstAdComponent();
        return absAd != null && absAd.isInterstitialPlacementCapped(placement);
    }

    public void showInterstitialAd(@NonNull Activity activity, @Nullable String placement) {
        RSAbsAd absAd = getFirstAdComponent();
        if (absAd == null) {
            LogUtils.e("没有可用的广告渠道可用!");
            return;
        }
        absAd.showInterstitialAd(activity, placement);
    }

    /**
     * The listener is handed to the current component and is not kept here. If no component
     * exists, the listener is dropped, and a component registered later will not receive it.
     */
    public void setInterstitialAdListener(RSInterstitialAdListener listener) {
        RSAbsAd absAd = getFirstAdComponent();
        if (absAd == null) {
            return;
        }
        absAd.setInterstitialAdListener(listener);
    }

    public boolean isRewardedVideoAvailable() {
        RSAbsAd absAd = getFirstAdComponent();
        return absAd != null && absAd.isRewardedVideoAdAvailable();
    }

    public boolean isRewardedVideoPlacementCapped(String placement) {
        RSAbsAd absAd = getFirstAdComponent();
        return absAd != null && absAd.isRewardedVideoPlacementCapped(placement);
    }

    public void showRewardedVideo(@NonNull Activity activity, @Nullable String placement) {
        RSAbsAd absAd = getFirstAdComponent();
        if (absAd == null) {
            LogUtils.e("没有可用的广告渠道可用!");
            return;
        }
        absAd.showRewardedVideoAd(activity, placement);
    }

    public void setRewardedVideoAdListener(RSRewardedVideoAdListener listener) {
        RSAbsAd absAd = getFirstAdComponent();
        if (absAd == null) {
            return;
        }
        absAd.setRewardedVideoAdListener(listener);
    }

    public void validateIntegration(Context context) {
        RSAbsAd absAd = getFirstAdComponent();
        if (absAd == null) {
            return;
        }
        absAd.validateIntegration(context);
    }

// ------------------Ad

}
