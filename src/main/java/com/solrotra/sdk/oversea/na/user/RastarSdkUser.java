/*
 * Exposes the SDK's account features through one shared instance that forwards each call either to
 * a private UserSdkImpl or to static UserApiUtils requests. Login, session, notice, menu and
 * bind-state calls go to the impl, while many password, verification-code and binding requests go
 * to UserApiUtils with the caller's callback. logout also reaches the tracking module and, for
 * channel-only setups, the channel's RSAbsUser module. Registered UserObserver instances are
 * notified only through userInvalid. dispose releases the impl and drops the shared instance, so
 * the next getInstance call builds a fresh one.
 */
package com.solrotra.sdk.oversea.na.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.common.observer.ObserverRegistry;
import com.solrotra.sdk.oversea.na.core.ChannelFactory;
import com.solrotra.sdk.oversea.na.core.RSModelBridge;
import com.solrotra.sdk.oversea.na.core.RSProperties;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.core.init.entity.SDKChannelConfig;
import com.solrotra.sdk.oversea.na.framework.common.SDKConstants;
import com.solrotra.sdk.oversea.na.track.RastarSdkTrack;
import com.solrotra.sdk.oversea.na.user.entity.AccountInfo;
import com.solrotra.sdk.oversea.na.user.entity.MenuItemData;
import com.solrotra.sdk.oversea.na.user.observer.CSNoticeObserver;
import com.solrotra.sdk.oversea.na.user.observer.UserObserver;
import com.solrotra.sdk.oversea.na.user.utils.UserApiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RastarSdkUser extends ObserverRegistry<UserObserver> {

    /**
     * Created with this object, so a new instance made after dispose also gets a new impl.
     */
    private final UserSdkImpl impl = new UserSdkImpl();

    private static volatile RastarSdkUser instance;

    public static RastarSdkUser getInstance() {
        // Locks on every call, not only the first; volatile lets the reset done by dispose be seen
        // by other threads.
        synchronized (RastarSdkUser.class) {
            if (instance == null) {
                instance = new RastarSdkUser();
            }

            return instance;
        }
    }

    public void init(Activity context, RastarCallback callback) {
        // Reads the saveUserInfoToSDCard property, defaulting to true when it is absent, and
        // passes it to the impl.
        impl.initialize(context, RSProperties.getInstance().getBoolean("saveUserInfoToSDCard", true), callback);
    }

    public void requestToken(@NonNull Context context, RastarCallback callback) {
        impl.requestToken(context, callback);
    }

    public boolean hadLogin() {
        return impl.isLoggedIn();
    }

    public void startCSNotice(boolean force) {
        // Passes force straight to impl.setNoticeEnabled. The notice methods here each forward to
        // one impl method and do nothing else.
        impl.setNoticeEnabled(force);
    }

    public void stopCSNotice() {
        impl.refreshNotices();
    }

    public boolean hasCSNewMsg() {
        return impl.hasNewMessage();
    }

    public void registerCSNoticeObserver(CSNoticeObserver observer) {
        impl.registerNoticeObserver(observer);
    }

    public void unregisterCSNoticeObserver(CSNoticeObserver observer) {
        impl.unregisterNoticeObserver(observer);
    }

    public void pauseCSNotice() {
        impl.clearNotices();
    }

    public void clearCSMsgFlag() {
        impl.checkNotices();
    }

    public void deleteAccount(Context context) {
        impl.clearAccountInfo(context);
        // Account info is cleared first; then the model bridge, when the core has one, is told
        // that the user logged out.
        RSModelBridge modelBridge = RastarSdkCore.getInstance().getModelBridge();
        if (modelBridge != null) {
            modelBridge.userLogout();
        }
    }

    public void setShowFloatIcon(boolean isShow) {
        impl.setMenuVisible(isShow);
    }

    public boolean isShowFloatIcon() {
        return impl.isMenuVisible();
    }

    @Nullable
    public AccountInfo getAccountInfo() {
        return impl.getAccountInfo();
    }

    @Nullable
    public String getBind_v(int loginType) {
        return impl.getBindValue(loginType);
    }

    public void updateAccountInfo(@NonNull Context context, @NonNull AccountInfo account) {
        impl.updateAccountInfo(context, account);
    }

    public boolean isDeviceFirstLogin(Context context) {
        // Returns the result of impl.ensureAccountLoaded directly.
        return impl.ensureAccountLoaded(context);
    }

    public void deviceSilentLogin(Activity activity, boolean isEnableRegister, @Nullable HashMap<String, String> extras, boolean hideLoading, RastarCallback callBack) {
        // Passes the fixed value 2 as the impl's third argument; guestRegisterLogin passes the
        // same 2 when hideLoading is true.
        impl.loginSilently(activity, isEnableRegister, 2, extras, hideLoading, callBack);
    }

    public void loginRastar(Activity activity, int pid, Bundle uinfo, boolean silent, @Nullable HashMap<String, String> extras, RastarCallback callback) {
        impl.loginByAccountBundle(activity, pid, uinfo, silent, extras, callback);
    }

    public void channelLoginRastar(Activity activity, Map<String, String> params, RastarCallback callback) {
        impl.loginWithCchData(activity, params, callback);
    }

    public void guestRegisterLogin(Activity activity, boolean enableRegister, @Nullable HashMap<String, String> extras, boolean hideLoading, RastarCallback callBack) {
        // hideLoading is passed twice: once as itself and once mapped to the int argument, e.g.
        // true gives 2 and false gives 0.
        impl.loginAsGuest(activity, enableRegister, extras, hideLoading, hideLoading ? 2 : 0, callBack);
    }

    public void accountRegister(@NonNull Activity activity, String uname, String pwd, boolean hideLoading, @Nullable HashMap<String, String> extras, RastarCallback callBack) {
        impl.loginByPassword(activity, uname, pwd, hideLoading, extras, callBack);
    }

    public void accountAndEmailRegister(@NonNull Activity activity, String uname, String pwd, String email, String vcode, boolean hideLoading, @Nullable HashMap<String, String> extras, RastarCallback callBack) {
        // The impl takes email before pwd, unlike this method's parameter order; keep the mapping
        // intact when changing either signature.
        impl.bindEmail(activity, uname, email, pwd, vcode, hideLoading, extras, callBack);
    }

    public void emailRegister(@NonNull Activity activity, String uname, String pwd, String payPwd, String sms, boolean hideLoading, @Nullable HashMap<String, String> extras, RastarCallback callBack) {
        // payPwd is passed ahead of pwd to the impl, swapped from this method's parameter order.
        impl.loginByEmail(activity, uname, payPwd, pwd, sms, hideLoading, extras, callBack);
    }

    public void accountPwdLogin(Activity activity, String uname, String pwd, boolean hideLoading, RastarCallback callBack) {
        impl.loginByAccountPassword(activity, uname, pwd, hideLoading, callBack);
    }

    public void platformLogin(@NonNull Activity activity, @NonNull String url, String uid, int plat, boolean hideLoading, @Nullable HashMap<String, String> extras, RastarCallback callBack) {
        impl.loginWithChannel(activity, url, uid, plat, hideLoading, extras, callBack);
    }

    public void bindPlatformAccount(@NonNull Activity activity, @NonNull String uid, int plat, RastarCallback callback) {
        impl.startLogin(activity, uid, plat, callback);
    }

    public void channelLogin(Activity activity, String username, String channel, RastarCallback callBack) {
        impl.login(activity, username, channel, callBack);
    }

    public void channelSwitchAccount(Activity activity, String username, String channel, RastarCallback callBack) {
        impl.switchAccount(activity, username, channel, callBack);
    }

    public void logout(RastarCallback callBack) {
        // The local session and tracking are reset before the channel is consulted, so they are
        // cleared even when a channel module handles the rest.
        impl.resetSession();

        RastarSdkTrack.getInstance().logout();

        SDKChannelConfig channelConfig = RastarSdkCore.getInstance().getChannelConfig();
        if (channelConfig != null && channelConfig.isOnlyChannelLogin()) {
            // The module registered for the channel under "USER" must extend RSAbsUser, or this
            // cast throws.
            RSAbsUser absUser = (RSAbsUser) ChannelFactory.getModuleInstance(channelConfig.getChannelName(), "USER");
            if (absUser != null) {
                // The channel module takes over the callback; because this returns here,
                // SDK_LOGOUT is not sent from this class.
                absUser.logout(callBack);
                return;
            }
        }

        // With a null callback the logout still happens, but nobody is told.
        if (callBack != null) {
            RastarResult.onResult(callBack, StatusCode.SDK_LOGOUT, "Logout success", null);
        }

    }

    public void dispose() {
        // Only the static reference is cleared; callers still holding the old instance keep using
        // its released impl.
        impl.releaseResources();
        instance = null;
    }

    public void guestBindUname(Context context, String uname, String pwd, RastarCallback callBack) {
        UserApiUtils.bindGuestUname(context, uname, pwd, callBack);
    }

    public void changePwdByEmail(Context context, String uname, String email, RastarCallback callBack) {
        UserApiUtils.resetPasswordByEmail(context, uname, email, callBack);
    }

    public void changePwdByMobile(Context context, String uname, String mobile, RastarCallback callBack) {
        UserApiUtils.changePasswordMobile(context, uname, mobile, callBack);
    }

    public void verifyBindEmail(Context context, String uname, String vCode, RastarCallback callBack) {
        // Same request as verifyBindState, with loginType fixed to SDKConstants.BIND_TYPE_EMAIL.
        UserApiUtils.verifyBindEmail(context, uname, vCode, SDKConstants.BIND_TYPE_EMAIL, callBack);
    }

    public void verifyBindState(Context context, String uname, String vCode, int loginType, RastarCallback callBack) {
        UserApiUtils.verifyBindEmail(context, uname, vCode, loginType, callBack);
    }

    public void bindEmailWithAccount(@NonNull Context context, @NonNull String uname, @NonNull String pwd, @NonNull String payPwd, String vCode, RastarCallback callBack) {
        UserApiUtils.registerEmailWithToken(context, uname, pwd, payPwd, vCode, callBack);
    }

    public void bindAccount(Context context, Bundle bundle, int loginType, RastarCallback callBack) {
        UserApiUtils.bindAccount(context, bundle, loginType, callBack);
    }

    public void unbindAccount(Context context, Bundle bundle, int loginType, RastarCallback callBack) {
        UserApiUtils.unbindAccount(context, bundle, loginType, callBack);
    }

    public void changeBind(Context context, Bundle bundle, int loginType, RastarCallback callBack) {
        // Calls UserApiUtils.bindEmail with whatever loginType is given, not only the email type.
        UserApiUtils.bindEmail(context, bundle, loginType, callBack);
    }

    public void sendVerificationCode(Context context, String uname, String payPwd, RastarCallback callBack) {
        UserApiUtils.sendVerificationCode(context, uname, payPwd, callBack);
    }

    public void sendVerificationCodeWithVerifyEmail(Context context, String uname, String email, RastarCallback callBack) {
        UserApiUtils.requestVerificationCode(context, uname, email, callBack);
    }

    public void verifyEmailVerificationCode(Context context, String uname, String email, String vCode, RastarCallback callBack) {
        UserApiUtils.verifyEmailCode(context, uname, email, vCode, callBack);
    }

    public void resetPwd(Context context, String uname, String pwd, RastarCallback callBack) {
        UserApiUtils.resetEmailPassword(context, uname, pwd, callBack);
    }

    public void verifyMobileFormat(Context context, String mobile, String areaCode, String isoCode, RastarCallback callBack) {
        UserApiUtils.verifyMobileFormat(context, mobile, areaCode, isoCode, callBack);
    }

    public void sendMobileVCode(@NonNull Context context, String mobile, String areaCode, String isoCode, String codeType, RastarCallback callBack) {
        UserApiUtils.sendMobileVerificationCode(context, mobile, areaCode, isoCode, codeType, callBack);
    }

    public void verifyMobileVCode(Context context, String mobile, String areaCode, String isoCode, String vCode, RastarCallback callBack) {
        UserApiUtils.verifyMobileCodeResetPassword(context, mobile, areaCode, isoCode, vCode, callBack);
    }

    public void changePwdByOldPwd(@NonNull Context context, String old, String pwd, RastarCallback callBack) {
        UserApiUtils.changePassword(context, old, pwd, callBack);
    }

    /**
     * Iterates a copy of the observers, so one may unregister itself (a dialog that dismisses)
     * during the callback.
     */
    public void userInvalid() {
        for (UserObserver observer : new ArrayList<>(observers)) {
            observer.onUserInvalid();
        }
    }

    public boolean isVisitor() {
        return impl.isVisitor();
    }

    public void sendMobileVCodeWithCheckMobile(@NonNull Context context, String mobile, String areaCode, String isoCode, String codeType, RastarCallback callBack) {
        UserApiUtils.verifyAndSendMobileCode(context, mobile, areaCode, isoCode, codeType, callBack);
    }

    public void checkUserName(@NonNull Context context, String uname, RastarCallback callBack) {
        UserApiUtils.checkUserName(context, uname, callBack);
    }

    public void checkAccountBoundEmail(@NonNull Context context, String uname, RastarCallback callBack) {
        impl.verifyAccount(context, uname, callBack);
    }

    public void changeUserName(@NonNull Context context, String uname, RastarCallback callBack) {
        UserApiUtils.changeUserName(context, uname, callBack);
    }

    public boolean hadBoundAccount() {
        // Without a type, the answer comes from impl.hasBoundAccount; the overload below asks
        // about one loginType.
        return impl.hasBoundAccount();
    }

    public boolean hadBoundAccount(int loginType) {
        return impl.hasBoundAccountType(loginType);
    }

    public void getGameQueueUpConfig(RastarCallback callBack) {
        impl.joinGameQueue(callBack);
    }

    public void handleBindSuccess(@NonNull Context context, AccountInfo accountInfo, int loginType) {
        impl.onBindSuccess(context, accountInfo, loginType);
    }

    public void handleUnbindSuccess(@NonNull Context context, AccountInfo accountInfo, int loginType) {
        impl.onUnbindSuccess(context, accountInfo, loginType);
    }

    public int getLoginTypeCode(int loginType) {
        // Both loginType conversions are done by UserApiUtils; this class holds no mapping of its
        // own.
        return UserApiUtils.toSdkPlatformType(loginType);
    }

    public String getLoginTypeName(int loginType) {
        return UserApiUtils.platformName(loginType);
    }

    public List<MenuItemData> getInsideMenuDataList() {
        return impl.getInsideMenuItems();
    }

    public void setInsideMenuData(List<MenuItemData> menuDataList) {
        impl.setInsideMenuItems(menuDataList);
    }

    public List<MenuItemData> getOutsideMenuDataList() {
        return impl.getOutsideMenuItems();
    }

    public void setOutsideMenuData(List<MenuItemData> menuDataList) {
        impl.setOutsideMenuItems(menuDataList);
    }

    public void setHasNewMsg() {
        // Forwards only to impl.markNewMessage; observers registered with this class are not
        // notified here.
        impl.markNewMessage();
    }
}
