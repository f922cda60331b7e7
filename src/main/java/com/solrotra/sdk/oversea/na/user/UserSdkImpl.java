/*
 * Implements the user-account side of the SDK: logging in through the SDK server or through
 * third-party channels, binding and unbinding accounts, and keeping the current AccountInfo in
 * memory and on storage. initialize must run first: it creates the SharedPreferences helper,
 * chooses whether the SD card copy is used, and stores the callback that bind and unbind results
 * go to. Every login entry point sends its server reply through handleLoginResult. A reply that
 * parses into an AccountInfo goes to handleLoginSuccess, which persists the account, records
 * tracking, may show a certificate page, and then calls finishLogin. Any other reply goes to
 * handleLoginFailure, which maps server codes to SDK status codes, dialogs or automatic retries.
 * Menu lists, the visibility flag and the notice manager are per-session state that resetSession
 * and releaseResources clear.
 */
package com.solrotra.sdk.oversea.na.user;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.solrotra.sdk.library.utils.AppUtils;
import com.solrotra.sdk.library.utils.FileUtils;
import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.library.utils.SDCardUtils;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.core.ChannelFactory;
import com.solrotra.sdk.oversea.na.core.RSModelBridge;
import com.solrotra.sdk.oversea.na.core.RSProperties;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.core.init.entity.SDKChannelConfig;
import com.solrotra.sdk.oversea.na.framework.common.SDKConstants;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.ApiCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.entity.ResponseData;
import com.solrotra.sdk.oversea.na.framework.model.sp.SPHelper;
import com.solrotra.sdk.oversea.na.framework.permission.PermissionManager;
import com.solrotra.sdk.oversea.na.framework.utils.InternalAPI;
import com.solrotra.sdk.oversea.na.framework.utils.ResourcesUtils;
import com.solrotra.sdk.oversea.na.framework.utils.SDKUtils;
import com.solrotra.sdk.oversea.na.pay.analyze.PayAnalyzer;
import com.solrotra.sdk.oversea.na.track.RastarSdkTrack;
import com.solrotra.sdk.oversea.na.user.entity.AccountInfo;
import com.solrotra.sdk.oversea.na.user.entity.MenuItemData;
import com.solrotra.sdk.oversea.na.user.entity.UserDetail;
import com.solrotra.sdk.oversea.na.user.observer.CSNoticeObserver;
import com.solrotra.sdk.oversea.na.user.utils.AccountInfoParser;
import com.solrotra.sdk.oversea.na.user.utils.UserApiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>这个类是用户模块功能实现的类</p>
 */
class UserSdkImpl {

    /**
     * Menu entries passed in through setInsideMenuItems. The list object is final and is only
     * cleared and refilled, so references handed out by getInsideMenuItems stay tied to the
     * current contents.
     */
    @NonNull
    private final ArrayList<MenuItemData> insideMenuItems = new ArrayList<>(0);

    /**
     * Menu entries passed in through setOutsideMenuItems. Like the inside list, it is refilled in
     * place and never replaced.
     */
    @NonNull
    private final ArrayList<MenuItemData> outsideMenuItems = new ArrayList<>(0);

    /**
     * One notice manager for the whole lifetime of this object. Login, session reset, release and
     * the observer methods below all act on this same instance.
     */
    @NonNull
    private final CSNoticeManager noticeManager = new CSNoticeManager();

    /**
     * 是否登录
     */
    private boolean loggedIn = false;

    /**
     * 是否使用SD卡存储
     */
    private boolean useSdCardStorage = true;

    /**
     * Stays null until initialize runs. The read, write and clear paths check for null, so calls
     * made before initialize skip SharedPreferences and use only the SD card copy, if that is
     * enabled.
     */
    private SPHelper spHelper = null;

    /**
     * 账号信息
     */
    @Nullable
    private AccountInfo accountInfo;

    /**
     * Only stored here. setMenuVisible writes it, isMenuVisible reads it, and resetSession does
     * not touch it.
     */
    private boolean menuVisible = true;

    /**
     * 获取内部菜单项
     *
     * @return 内部菜单项
     */
    public List<MenuItemData> getInsideMenuItems() {
        // Returns the live internal list rather than a copy, so a caller that changes it changes
        // this object's state.
        return insideMenuItems;
    }

    public List<MenuItemData> getOutsideMenuItems() {
        return outsideMenuItems;
    }

    /**
     * Replaces the contents rather than the list. The caller's elements are copied into the field,
     * so later changes to menuItemList do not affect it.
     */
    public void setOutsideMenuItems(List<MenuItemData> menuItemList) {
        outsideMenuItems.clear();
        outsideMenuItems.addAll(menuItemList);

        // Sorts by order, highest first. Orders [1, 3, 2] become [3, 2, 1]. Collections.sort is
        // stable, so items with equal order keep the sequence they had in menuItemList.
        Collections.sort(outsideMenuItems, new Comparator<MenuItemData>() {
            @Override
            public int compare(MenuItemData o1, MenuItemData o2) {

                if (o1.getOrder() > o2.getOrder()) {
                    return -1;
                } else if (o1.getOrder() < o2.getOrder()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        LogUtils.d("outsideArrayList ==" + outsideMenuItems.size());
    }

    /**
     * False when there is no account or no UserDetail. Otherwise the answer comes from
     * UserDetail.hadBoundAccount() with no type given, unlike hasBoundAccountType.
     */
    public boolean hasBoundAccount() {
        AccountInfo accountInfo = getAccountInfo();
        if (accountInfo == null)
            return false;

        UserDetail userDetail = accountInfo.getUserDetail();
        if (userDetail == null)
            return false;

        return userDetail.hadBoundAccount();
    }

    /**
     * Becomes true only in finishLogin. resetSession and clearAccountInfo set it back to false.
     */
    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isVisitor() {
        // 是否是未绑定账号访客账号
        AccountInfo accountInfo = getAccountInfo();

        // A missing account counts as not a visitor.
        return accountInfo != null && accountInfo.isVisitor();
    }

    public boolean hasNewMessage() {
        return noticeManager.getNewMsg();
    }

    public boolean isMenuVisible() {
        return menuVisible;
    }

    /**
     * A missing account counts as a first login, so trackLoginSuccess reports first-login events
     * when nothing is loaded.
     */
    private boolean isFirstLogin() {
        // 是否为第一次登陆
        AccountInfo accountInfo = getAccountInfo();

        if (accountInfo == null)
            return true;

        // Only a firstLogin value of 0 means first login. Any other value, such as 1, returns
        // false.
        return accountInfo.getFirstLogin() == 0;
    }

    /**
     * Ends the logged-in state and empties both menu lists, but keeps accountInfo and its stored
     * copies. clearAccountInfo is the method that removes those.
     */
    public void resetSession() {
        loggedIn = false;
        insideMenuItems.clear();
        outsideMenuItems.clear();
        noticeManager.cancelCheck();
    }

    /**
     * Only delegates to the notice manager's enableCheck. refreshNotices and resetSession call
     * cancelCheck on the same manager.
     */
    public void clearNotices() {
        noticeManager.enableCheck();
    }

    public void markNewMessage() {
        noticeManager.setHasNewMsg();
    }

    public void refreshNotices() {
        noticeManager.cancelCheck();
    }

    public void setMenuVisible(boolean visible) {
        this.menuVisible = visible;
    }

    /**
     * Same refill and sort as setOutsideMenuItems, but the comparator is written as a subtraction.
     */
    public void setInsideMenuItems(List<MenuItemData> menuItemList) {
        insideMenuItems.clear();
        insideMenuItems.addAll(menuItemList);

        Collections.sort(insideMenuItems, new Comparator<MenuItemData>() {
            @Override
            public int compare(MenuItemData o1, MenuItemData o2) {
                // A positive result puts o1 after o2. With orders 5 and 2, 2 - 5 = -3 puts 5
                // first, which gives descending order.
                return o2.getOrder() - o1.getOrder();
            }
        });
        LogUtils.d("insideArrayList ==" + insideMenuItems.size());
    }

    /**
     * 初始化读取本地的账号信息
     *
     * @param context
     */
    private void readAccountInfo(@NonNull Context context) {
        // 当配置为单独渠道登录时，则不触发账号相关流程
        SDKChannelConfig channelConfig = RastarSdkCore.getInstance().getChannelConfig();
        // Returns at once when the channel config asks for channel-only login. accountInfo then
        // keeps whatever value it already had, often null.
        if ((channelConfig != null) && (channelConfig.isOnlyChannelLogin()))
            return;

        // 从 SharedPreferences 读取 返回 accountInfo Bean
        String accountJson = null;
        // SharedPreferences is tried first. The stored value is passed through
        // SDKUtils.decodeSpecial, which reverses the encodeSpecial step in writeAccountInfo.
        if (spHelper != null) {
            accountJson = spHelper.getString("account_info", null);
            if (!TextUtils.isEmpty(accountJson)) accountJson = SDKUtils.decodeSpecial(accountJson);

            if(!TextUtils.isEmpty(accountJson)) {
                try {
                    LogUtils.d("Read account info from SP file success --> " + accountJson);
                    accountInfo = new Gson().fromJson(accountJson, AccountInfo.class);
                    // A copy that parses ends the read here, so the SD card file is only read when
                    // SharedPreferences is missing, empty or holds invalid JSON.
                    return;
                } catch (JsonSyntaxException e) {
                    LogUtils.e("Read account info from SP file failed with exception --> " + e.getLocalizedMessage());
                }
            }
        }

        // 从SD卡文件中读取数据
        if (useSdCardStorage) {
            // The do/while(false) runs once and lets each break jump past the rest of the SD card
            // steps, for example when READ_EXTERNAL_STORAGE is not granted.
            do {
                try {
                    if (!PermissionManager.getInstance().hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        LogUtils.w("Read account info from SDCard file failed: No SDCard read permission");
                        break;
                    }
                    if (SDCardUtils.isSDCardEnable()) {
                        String filePath = SDCardUtils.getShareDataPath();
                        // The package name is put into ACCOUNT_INFO_FILE_FORMAT. Package
                        // com.example.game appends "user/.com.example.game_account_info" to the
                        // shared data path.
                        filePath += String.format(ACCOUNT_INFO_FILE_FORMAT, AppUtils.getAppPackageName(context));
                        String fileContent;
                        if (FileUtils.isFileExists(filePath)) {
                            LogUtils.d("path == " + filePath);
                            fileContent = FileUtils.readFile2String(filePath, "UTF-8");
                        } else {
                            // When the per-package file is absent, the single legacy file under
                            // the data path is read instead. clearAccountInfo uses the same
                            // two-step lookup.
                            filePath = SDCardUtils.getDataPath() + STORAGE_FILE_SUFFIX;
                            LogUtils.d("path == " + filePath);
                            fileContent = FileUtils.readFile2String(filePath, "UTF-8");
                        }
                        // If the file is empty, the SharedPreferences string read above is used
                        // instead, and it may already have failed to parse once.
                        String info = accountJson;
                        if (!TextUtils.isEmpty(fileContent)) {
                            info = SDKUtils.decodeLocalInfo(fileContent);
                        }

                        if (!TextUtils.isEmpty(info)) {
                            try {
                                LogUtils.d("Read account info from SP file success --> " + info);
                                // A successful parse here overwrites accountInfo. A failed parse
                                // only logs, and accountInfo keeps its previous value.
                                accountInfo = new Gson().fromJson(info, AccountInfo.class);
                            } catch (JsonSyntaxException e) {
                                LogUtils.e("Read account info from SDCard file failed with exception --> " + e.getLocalizedMessage());
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("Read account info from SDCard file failed with exception --> " + e.getLocalizedMessage());
                }
            } while (false);
        }
    }

    /**
     * 写入账号信息
     *
     * @param context
     */
    private void writeAccountInfo(@NonNull Context context) {
        // accountInfo must be non-null before this is called, because its toString() supplies the
        // JSON that both stores receive. updateAccountInfo sets the field first.
        if (context == null)
            return;

        // 当配置为单独渠道登录时，则不触发账号相关流程
        SDKChannelConfig channelConfig = RastarSdkCore.getInstance().getChannelConfig();
        if ((channelConfig != null) && (channelConfig.isOnlyChannelLogin()))
            return;

        // 存储到 SharedPreferences
        String accountJson = accountInfo.toString();
        LogUtils.d("writeAccountInfo --> " + accountJson);
        // The SharedPreferences copy and the SD card copy are encoded with different SDKUtils
        // encoders. Each read path must use the decoder that matches its store.
        String encoded = SDKUtils.encodeSpecial(accountJson);
        if (spHelper != null) {
            spHelper.put("account_info", encoded);
        }

        // 存储到SD卡文件
        if (useSdCardStorage) {
            // Writing needs WRITE_EXTERNAL_STORAGE. Without it only the SharedPreferences copy is
            // updated.
            do {
                try {
                    if (!PermissionManager.getInstance().hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        LogUtils.w("Write account info to SDCard file failed: No SDCard write permission");
                        break;
                    }
                    try {
                        if (SDCardUtils.isSDCardEnable()) {
                            String filePath = SDCardUtils.getShareDataPath();
                            filePath += String.format(ACCOUNT_INFO_FILE_FORMAT, AppUtils.getAppPackageName(context));
                            LogUtils.d("filePath -> " + filePath);
                            // Writes only to the per-package shared path and never to the legacy
                            // file, so once written, readAccountInfo finds this file first.
                            FileUtils.createFileByDeleteOldFile(filePath);
                            // Append is false, so the file holds exactly one encoded account after
                            // each write.
                            if (FileUtils.writeFileFromString(filePath, SDKUtils.encodeLocalInfo(accountJson), false, "UTF-8")) {
                                LogUtils.d("Write account info to SDCard success");
                            } else {
                                LogUtils.e("Write account info to SDCard failed");
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.e("Write account info to SDCard failed with exception: " + e.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (false);
        }
    }

    /**
     * Does everything resetSession does to the menus, and also unregisters every notice observer.
     * It leaves loggedIn and accountInfo unchanged.
     */
    public void releaseResources() {
        insideMenuItems.clear();
        outsideMenuItems.clear();
        noticeManager.unregisterAll();
    }

    @Nullable
    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    /**
     * Ignores null, so clearing has to go through clearAccountInfo. Unlike updateAccountInfo, this
     * does not write anything to storage.
     */
    public void setAccountInfo(AccountInfo accountInfo) {
        if (accountInfo == null)
            return;

        this.accountInfo = accountInfo;
    }

    /**
     * Turns an SDKConstants bind-type constant into the key string that UserDetail uses. Any
     * constant not listed returns false.
     */
    public boolean hasBoundAccountType(int accountType) {
        AccountInfo accountInfo = getAccountInfo();
        if (accountInfo == null)
            return false;

        UserDetail userDetail = accountInfo.getUserDetail();
        if (userDetail == null)
            return false;

        if (SDKConstants.BIND_TYPE_GP == accountType) {
            return userDetail.hadBoundAccount("google_play");
        } else if (SDKConstants.BIND_TYPE_FB == accountType) {
            return userDetail.hadBoundAccount("face_book");
        } else if (SDKConstants.BIND_TYPE_EMAIL == accountType) {
            return userDetail.hadBoundAccount("email");
        } else if (SDKConstants.BIND_TYPE_RASTAR == accountType) {
            return userDetail.hadBoundAccount("xh_account");
        } else if (SDKConstants.BIND_TYPE_TWITTER == accountType) {
            return userDetail.hadBoundAccount("twitter");
        } else if (SDKConstants.BIND_TYPE_LINE == accountType) {
            return userDetail.hadBoundAccount("line");
        } else if (SDKConstants.BIND_TYPE_HUAWEI == accountType) {
            return userDetail.hadBoundAccount("hua_wei");
        } else if (SDKConstants.BIND_TYPE_MOBILE == accountType) {
            return userDetail.hadBoundAccount("mobile");
        }

        return false;
    }

    /**
     * Must run before the other methods. It stores the callback that onBindSuccess and
     * onUnbindSuccess report to, decides whether SD card storage is used, and loads any saved
     * account.
     */
    public void initialize(Activity activity, boolean isLocalAccount, RastarCallback callback) {
        this.callback = callback;

        this.useSdCardStorage = isLocalAccount;
        // The helper is built from the application context, so it does not keep the Activity
        // alive.
        spHelper = new SPHelper(activity.getApplicationContext(), "rs_account_data");
        // read account info
        readAccountInfo(activity);
    }

    /**
     * Set only by initialize. Unlike the per-call callbacks, this is the one that bind and unbind
     * results reach.
     */
    private RastarCallback callback;

    /**
     * Tries a read only when nothing is loaded. It returns true when the account is still missing
     * after that read, and false when one is available.
     */
    public boolean ensureAccountLoaded(Context context) {
        if (accountInfo == null) {
            readAccountInfo(context);
        }
        return accountInfo == null;
    }

    /**
     * 玩家信息更新更新本地信息，不触发回调
     */
    public void updateAccountInfo(@NonNull Context context, @NonNull AccountInfo info) {
        // Replaces the in-memory account, then persists it to every enabled store. The account is
        // never checked against a user id before it is replaced.
        this.accountInfo = info;

        writeAccountInfo(context);
    }

    /**
     * Mirrors hasBoundAccountType but returns the bound value. It has no Huawei branch, so that
     * type returns null.
     */
    @Nullable
    public String getBindValue(int accountType) {
        AccountInfo accountInfo = getAccountInfo();
        if (accountInfo == null)
            return null;

        UserDetail userDetail = accountInfo.getUserDetail();
        if (userDetail == null)
            return null;

        if (SDKConstants.BIND_TYPE_GP == accountType) {
            return userDetail.getBind_v("google_play");
        } else if (SDKConstants.BIND_TYPE_FB == accountType) {
            return userDetail.getBind_v("face_book");
        } else if (SDKConstants.BIND_TYPE_EMAIL == accountType) {
            return userDetail.getBind_v("email");
        } else if (SDKConstants.BIND_TYPE_RASTAR == accountType) {
            return userDetail.getBind_v("xh_account");
        } else if (SDKConstants.BIND_TYPE_TWITTER == accountType) {
            return userDetail.getBind_v("twitter");
        } else if (SDKConstants.BIND_TYPE_LINE == accountType) {
            return userDetail.getBind_v("line");
        } else if (SDKConstants.BIND_TYPE_MOBILE == accountType) {
            // The mobile type reads the "full_mobile" key here, while hasBoundAccountType checks
            // "mobile".
            return userDetail.getBind_v("full_mobile");
        }

        return null;
    }

    /**
     * Resolves the channel implementation by name. An unknown name fails right away with
     * SDK_LOGIN_FAIL, before any UI-thread work.
     */
    public void switchAccount(Activity activity, String accountPlatform, String accountPlatformParam, RastarCallback callback) {
        RSAbsUser iUser = (RSAbsUser) ChannelFactory.createChannel(accountPlatform, "USER");
        if (null == iUser) {
            if (null != callback) {
                callback.onResult(new RastarResult(StatusCode.SDK_LOGIN_FAIL, null, String.format("Unsupported login channel: %s", accountPlatform)));
            }
            return;
        }

        // The channel's switchAccount runs on the UI thread. Its result then goes through
        // handleCchLogin, the same path that login uses.
        RastarSdkCore.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                iUser.switchAccount(activity, accountPlatformParam, new RastarCallback() {
                    @Override
                    public void onResult(@NonNull RastarResult result) {
                        handleCchLogin(activity, result, callback);
                    }
                });
            }
        });
    }

    /**
     * Verifies channel login data with the server. Success is passed to handleLoginSuccess with
     * LOGIN_TYPE_CHANNEL and firstLauncher false, so finishLogin reports
     * SDK_SWITCH_ACCOUNT_SUCCESS here.
     */
    public void loginWithCchData(Activity activity, Map<String, String> cchMap, RastarCallback callback) {
        UserApiUtils.channelLogin(activity, cchMap, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                if (result.code == StatusCode.HTTP_SUCCESS) {
                    AccountInfo info = AccountInfoParser.parseAccountInfo(result.data);
                    if (info != null) {
                        handleLoginSuccess(activity, info, SDKConstants.LOGIN_TYPE_CHANNEL, false, false, callback);
                        return;
                    }
                }

                // Reached both for a non-success HTTP code and for a success whose data does not
                // parse into an AccountInfo. This path never reaches handleLoginFailure, so it
                // gets no retries or dialogs.
                RastarResult.onResult(callback, StatusCode.SDK_LOGIN_FAIL, "Login verify Fail", null);
            }
        });
    }

    /**
     * The AccountManager account type used by hasGoogleAccount to find Google accounts on the
     * device.
     */
    private final static String GOOGLE_ACCOUNT_TYPE = "com.google";
    /**
     * Two stages: the channel SDK logs in, then its result data is sent to the SDK server through
     * loginByAccountBundle.
     */
    public void loginWithChannel(@NonNull Activity activity, final String channelLoginName, String platformParam, final int bindingAccountType, final boolean firstLauncher, @Nullable final HashMap<String, String> extraParams, final RastarCallback callback) {
        RSAbsUser iUser = (RSAbsUser) ChannelFactory.createChannel(channelLoginName, "USER");
        if (null == iUser) {
            String errorInfo = String.format("Login %s failed: %s login not supported!", channelLoginName, channelLoginName);
            LogUtils.e(errorInfo);
            RastarResult.onResult(callback, StatusCode.SDK_LOGIN_FAIL, errorInfo, null);
            return;
        }
        iUser.login(activity, platformParam, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                switch (result.code) {
                    case StatusCode.SDK_LOGIN_SUCCESS:

                        try {
                            // The channel's JSON result becomes a flat map, and each entry is
                            // copied into a Bundle as a string extra for the server login request.
                            Map<String, String> map = new Gson().fromJson(result.data, new TypeToken<Map>() {
                            }.getType());
                            Bundle bundle = new Bundle();
                            for (Map.Entry<String, String> entry : map.entrySet()) {
                                bundle.putString(entry.getKey(), entry.getValue());
                            }
                            loginByAccountBundle(activity, bindingAccountType, bundle, firstLauncher, extraParams, callback);
                        } catch (JsonSyntaxException e) {
                            String errorInfo = String.format("Login %s failed: get platform data failed!", channelLoginName);
                            LogUtils.e(errorInfo);
                            RastarResult.onResult(callback, StatusCode.SDK_LOGIN_FAIL, errorInfo, null);
                        }
                        break;
                    // A cancel from the channel keeps its own status. Every other code is reported
                    // as SDK_LOGIN_FAIL with the channel's message.
                    case StatusCode.SDK_LOGIN_CANCEL:
                        RastarResult.onResult(callback, StatusCode.SDK_LOGIN_CANCEL, "User canceled", null);
                        break;
                    default:
                        LogUtils.e(result.msg);
                        RastarResult.onResult(callback, StatusCode.SDK_LOGIN_FAIL, result.msg, null);
                        break;
                }
            }
        });
    }

    /**
     * extraParams is read inside the callback, so it must be non-null. Its "pwd" entry and the
     * optional params map are carried forward as a Bundle for the success and failure handlers.
     */
    public void loginByAccountBundle(Activity activity, final int bindingAccountType, final Bundle extraParams, final boolean firstLauncher, @Nullable final HashMap<String, String> params, final RastarCallback callback) {
        UserApiUtils.login(activity, bindingAccountType, extraParams, firstLauncher, params, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                Bundle loginExtraInfo = new Bundle();

                // Only a non-empty "pwd" value sets the flag. handleLoginResult then marks the
                // parsed account as having a password.
                if(extraParams.containsKey("pwd") && !TextUtils.isEmpty(extraParams.getString("pwd"))) {
                    loginExtraInfo.putBoolean("pwd", true);
                }

                if(params != null && !params.isEmpty()) {
                    loginExtraInfo.putSerializable("extra_params", params);
                }

                // The bind-type constant is converted to a login-type constant, since
                // handleLoginResult, tracking and finishLogin switch on login types. The retry
                // count is 0 and reLogin is false, so failures are not retried.
                handleLoginResult(activity, result, UserApiUtils.toSdkPlatformType(bindingAccountType), firstLauncher, false, 0, loginExtraInfo, callback);
            }
        });
    }

    /**
     * 处理登录接口的返回：成功则进入登录成功流程，否则进入失败处理
     */
    public void handleLoginResult(@NonNull Activity activity, @NonNull RastarResult result, int bindingAccountType, boolean firstLauncher, boolean reLogin, int retryCount, @Nullable Bundle extraInfo, RastarCallback callback) {
        // An HTTP_SUCCESS code is not enough: the data must also parse into an AccountInfo, or the
        // reply is treated as a failure.
        if (StatusCode.HTTP_SUCCESS == result.code) {
            AccountInfo info = AccountInfoParser.parseAccountInfo(result.data);
            if (info != null) {
                // Sets the password flag on the parsed account before handleLoginSuccess persists
                // it, so the stored copy carries the flag.
                if (extraInfo != null && extraInfo.containsKey("pwd") && extraInfo.getBoolean("pwd", false)) {
                    info.setIsPasswordSet(1);
                }
                handleLoginSuccess(activity, info, bindingAccountType, firstLauncher, reLogin, callback);
                return;
            }
        }
        // Parse failures and non-success codes both end up here. The retry count and extraInfo
        // pass through so retryLogin can reuse the original params.
        handleLoginFailure(activity, retryCount, bindingAccountType, firstLauncher, reLogin, result, extraInfo, callback);
    }

    /**
     * 访客激活绑定第三方账号
     */
    public void startLogin(@NonNull Activity activity, @NonNull String accountPlatform, int type, RastarCallback callback) {
        // Logs in through a third-party channel and then binds that identity to the current
        // account with the given bind type. An unsupported channel only logs, and the callback is
        // not invoked.
        RSAbsUser iUser = (RSAbsUser) ChannelFactory.createChannel(accountPlatform, "USER");
        if (null == iUser) {
            LogUtils.e(String.format("Login %s failed: %s login not supported!", accountPlatform, accountPlatform));
            return;
        }

        iUser.login(activity, "", new RastarCallback() {
            @Override
            public void onResult(@NonNull final RastarResult result) {
                switch (result.code) {
                    case StatusCode.SDK_LOGIN_CANCEL:
                        // A cancelled channel login is reported as SDK_ACCOUNT_BIND_CANCEL, with a
                        // message from the localized resource string.
                        RastarResult.onResult(callback, StatusCode.SDK_ACCOUNT_BIND_CANCEL, ResourcesUtils.getString("rastar_sdk_user_canceled", activity), null);
                        break;
                    case StatusCode.SDK_LOGIN_SUCCESS:
                        try {
                            Map<String, String> map = new Gson().fromJson(result.data, new TypeToken<Map>() {
                            }.getType());
                            Bundle bundle = new Bundle();
                            for (Map.Entry<String, String> entry : map.entrySet()) {
                                bundle.putString(entry.getKey(), entry.getValue());
                            }

                            // The bind request is posted to the UI thread. Its outcome goes
                            // straight to the caller's callback, without onBindSuccess.
                            RastarSdkCore.getInstance().runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    UserApiUtils.bindAccount(activity, bundle, type, callback);
                                }
                            });

                        } catch (JsonSyntaxException e) {
                            RastarResult.onResult(callback, StatusCode.SDK_ACCOUNT_BIND_FAILED, RastarSdkCore.getInstance().getCommonErrorMsg(activity), null);
                        }
                        break;
                    default:
                        RastarResult.onResult(callback, StatusCode.SDK_ACCOUNT_BIND_FAILED, RastarSdkCore.getInstance().getCommonErrorMsg(activity), null);
                        break;
                }
            }
        });
    }

    /**
     * Any exception from AccountManager becomes null, and so does an empty type. hasGoogleAccount
     * treats null the same as no accounts. The lint suppression relies on the caller having
     * checked GET_ACCOUNTS first.
     */
    @SuppressLint("MissingPermission")
    @Nullable
    private Account[] getAccountsByType(Context context, String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        } else {
            try {
                return AccountManager.get(context).getAccountsByType(type);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Registers or binds an email account on the server and then follows the normal login result
     * path as LOGIN_TYPE_EMAIL.
     */
    public void bindEmail(@NonNull Activity activity, String email, String userName, String password, String verifyCode, final boolean firstLauncher, @Nullable final HashMap<String, String> params, final RastarCallback callback) {
        // UserApiUtils takes verifyCode before password, which is the reverse of this method's
        // parameter order.
        UserApiUtils.registerAccountEmail(activity, email, userName, verifyCode, password, params, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {

                Bundle loginExtraInfo = new Bundle();
                //绑定账号直接传密码。
                if(!TextUtils.isEmpty(password)) {
                    loginExtraInfo.putBoolean("pwd", true);
                }

                if(params != null && !params.isEmpty()) {
                    loginExtraInfo.putSerializable("extra_params", params);
                }

                handleLoginResult(activity, result, SDKConstants.LOGIN_TYPE_EMAIL, firstLauncher, false, 0, loginExtraInfo, callback);
            }
        });
    }

    /**
     * Same flow as bindEmail, but calls registerEmailAccount. Its result is handled identically.
     */
    public void loginByEmail(@NonNull Activity activity, String email, String userName, String password, String verifyCode, final boolean firstLauncher, @Nullable final HashMap<String, String> params, final RastarCallback callback) {
        UserApiUtils.registerEmailAccount(activity, email, userName, verifyCode, password, params, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                Bundle loginExtraInfo = new Bundle();
                //绑定账号直接传密码。
                if(!TextUtils.isEmpty(password)) {
                    loginExtraInfo.putBoolean("pwd", true);
                }

                if(params != null && !params.isEmpty()) {
                    loginExtraInfo.putSerializable("extra_params", params);
                }

                handleLoginResult(activity, result, SDKConstants.LOGIN_TYPE_EMAIL, firstLauncher, false, 0, loginExtraInfo, callback);
            }
        });
    }

    /**
     * Email and password without a verification code. Its result is treated as
     * LOGIN_TYPE_ACCOUNT_PWD rather than as an email login.
     */
    public void loginByPassword(@NonNull Activity activity, String email, String password, final boolean firstLauncher, @Nullable final HashMap<String, String> params, final RastarCallback callback) {

        UserApiUtils.registerEmailWithPassword(activity, email, password, params, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                Bundle loginExtraInfo = new Bundle();
                //绑定账号直接传密码。
                if(!TextUtils.isEmpty(password)) {
                    loginExtraInfo.putBoolean("pwd", true);
                }

                if(params != null && !params.isEmpty()) {
                    loginExtraInfo.putSerializable("extra_params", params);
                }

                handleLoginResult(activity, result, SDKConstants.LOGIN_TYPE_ACCOUNT_PWD, firstLauncher, false, 0, loginExtraInfo, callback);
            }
        });
    }

    /**
     * Turns the ApiCallback reply into an SDK result. The context is used only to build the common
     * error message.
     */
    public void requestToken(@NonNull Context context, RastarCallback callback) {
        UserApiUtils.requestAuthToken(new ApiCallback() {
            @Override
            public void onFailure(Throwable exceptionInfo) {
                LogUtils.d("Request token fail. exception -> " + exceptionInfo.toString());
                if (callback != null) {
                    // A transport failure is always reported with code 500 and the common error
                    // message.
                    callback.onResult(new RastarResult(500, null, RastarSdkCore.getInstance().getCommonErrorMsg(context)));
                }
            }

            @Override
            public void onSuccess(int statusCode, ResponseData responseData) {
                if (callback != null) {
                    if (StatusCode.HTTP_SUCCESS == responseData.getCode()) {
                        String data = responseData.getData();
                        // A success code with empty data is downgraded to HTTP_CLIENT_ERROR, so
                        // callers can count on non-empty data whenever they see HTTP_SUCCESS.
                        if (TextUtils.isEmpty(data)) {
                            callback.onResult(new RastarResult(StatusCode.HTTP_CLIENT_ERROR, responseData.getData(), responseData.getMsg()));
                        } else {
                            callback.onResult(new RastarResult(StatusCode.HTTP_SUCCESS, data, responseData.getMsg()));
                        }
                    } else {
                        // Server error codes pass through unchanged, with the server's data and
                        // message.
                        callback.onResult(new RastarResult(responseData.getCode(), responseData.getData(), responseData.getMsg()));
                    }
                }
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * No "pwd" flag is set on this path. reLogin and retryCount are forwarded so that retryLogin
     * can call this method again with a lower count.
     */
    public void loginAsGuest(Activity activity, final boolean firstLauncher, @Nullable final HashMap<String, String> params, final boolean reLogin, final int retryCount, final RastarCallback callback) {
        UserApiUtils.registerAccount(activity, firstLauncher, params, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                Bundle loginExtraInfo = new Bundle();

                if(params != null && !params.isEmpty()) {
                    loginExtraInfo.putSerializable("extra_params", params);
                }

                handleLoginResult(activity, result, SDKConstants.LOGIN_TYPE_GUEST, firstLauncher, reLogin, retryCount, loginExtraInfo, callback);
            }
        });
    }

    public void loginSilently(Activity activity, boolean firstLauncher, int retryCount, @Nullable final HashMap<String, String> params, final boolean reLogin, final RastarCallback callback) {
        // The attempt is recorded before the request, so every call, including automatic retries,
        // produces one "sl_login" event.
        RastarSdkTrack.getInstance().eventTracking("sl_login", null);
        UserApiUtils.silentLogin(activity, firstLauncher, params, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                Bundle loginExtraInfo = new Bundle();

                if(params != null && !params.isEmpty()) {
                    loginExtraInfo.putSerializable("extra_params", params);
                }

                handleLoginResult(activity, result, SDKConstants.LOGIN_TYPE_SILENT, firstLauncher, reLogin, retryCount, loginExtraInfo, callback);
            }
        });
    }

    /**
     * Takes no params map, so a failure here leaves retryLogin and handleLoginError with no
     * "extra_params" to reuse.
     */
    public void loginByAccountPassword(Activity activity, String account, String password, final boolean firstLauncher, RastarCallback callback) {
        UserApiUtils.accountPasswordLogin(activity, account, password, firstLauncher, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                Bundle loginExtraInfo = new Bundle();
                //绑定账号直接传密码。
                if(!TextUtils.isEmpty(password)) {
                    loginExtraInfo.putBoolean("pwd", true);
                }

                handleLoginResult(activity, result, SDKConstants.LOGIN_TYPE_ACCOUNT_PWD, firstLauncher, false, 0, loginExtraInfo, callback);
            }
        });
    }

    /**
     * Only forwards to UserApiUtils.checkBoundEmail. The reply goes straight to the caller's
     * callback.
     */
    public void verifyAccount(@NonNull Context context, String account, RastarCallback callback) {
        UserApiUtils.checkBoundEmail(context, account, callback);
    }

    /**
     * Shared by login and switchAccount. Channel success is turned into a server verification
     * through loginWithCchData, and any other channel result is passed on unchanged.
     */
    private void handleCchLogin(@NonNull Activity activity, @NonNull RastarResult result, RastarCallback callback) {
        if (result.code == StatusCode.SDK_LOGIN_SUCCESS) {
            String message = "";
            try {
                JSONObject data = new JSONObject(result.data);
                // optString returns an empty string when the key is absent, so a reply without
                // "cch_login_data" still reaches the server request rather than failing here.
                String cch_login_data = data.optString("cch_login_data");

                Map<String, String> params = new HashMap<>();
                params.put("cch_login_data", cch_login_data);
                loginWithCchData(activity, params, callback);
                return;
            } catch (JSONException e) {
                // Only invalid JSON reaches this point, and it is reported as SDK_LOGIN_FAIL.
                message = "Login failed";
                e.printStackTrace();
            }
            if (callback != null) {
                callback.onResult(new RastarResult(StatusCode.SDK_LOGIN_FAIL, null, message));
            }
        } else if (callback != null) {
            callback.onResult(result);
        }
    }

    /**
     * Identical to switchAccount except that it calls the channel's login instead of
     * switchAccount.
     */
    public void login(Activity activity, String accountPlatform, String accountPlatformParam, RastarCallback callback) {
        RSAbsUser iUser = (RSAbsUser) ChannelFactory.createChannel(accountPlatform, "USER");
        if (null == iUser) {
            if (null != callback) {
                callback.onResult(new RastarResult(StatusCode.SDK_LOGIN_FAIL, null, String.format("Unsupported login channel: %s", accountPlatform)));
            }
            return;
        }

        RastarSdkCore.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                iUser.login(activity, accountPlatformParam, new RastarCallback() {
                    @Override
                    public void onResult(@NonNull RastarResult result) {
                        handleCchLogin(activity, result, callback);
                    }
                });
            }
        });
    }

    /**
     * Google登陆，成功后静默绑定Google账号
     */
    private void loginWithGoogle(Activity activity) {

        // Silently binds a device Google account to the current user. It gives up quietly, with
        // only a log line, if GET_ACCOUNTS is denied, no Google account exists, or the GOOGLE
        // channel cannot be created.
        int checkGetAccountsPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.GET_ACCOUNTS);
        if (checkGetAccountsPermission != PackageManager.PERMISSION_GRANTED) {
            LogUtils.e("Login Google", "Login Google failed: No GET_ACCOUNTS permission!");
            return;
        }

        if (!hasGoogleAccount(activity)) {
            LogUtils.e("Login Google", "Login Google failed: No Google account in this devices!");
            return;
        }

        RSAbsUser iUser = (RSAbsUser) ChannelFactory.createChannel("GOOGLE", "USER");
        if (null == iUser) {
            LogUtils.e("Login Google", "Login Google failed: google login not supported!");
            return;
        }

        // The channel login runs on the UI thread. A cancel is ignored, and other failures go only
        // to error collection.
        RastarSdkCore.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                iUser.login(activity, "", new RastarCallback() {
                    @Override
                    public void onResult(@NonNull RastarResult result) {
                        // 登录成功判断
                        switch (result.code) {
                            case StatusCode.SDK_LOGIN_CANCEL:
                                // cancel
                                break;
                            case StatusCode.SDK_LOGIN_SUCCESS:
                                try {
                                    Map<String, String> map = new Gson().fromJson(result.data, new TypeToken<Map>() {
                                    }.getType());
                                    Bundle bundle = new Bundle();
                                    for (Map.Entry<String, String> entry : map.entrySet()) {
                                        bundle.putString(entry.getKey(), entry.getValue());
                                    }

                                    // The channel data is sent as a BIND_TYPE_GP bind. The outcome
                                    // is not sent to any per-call callback.
                                    UserApiUtils.bindAccount(activity, bundle, SDKConstants.BIND_TYPE_GP, new RastarCallback() {
                                        @Override
                                        public void onResult(@NonNull RastarResult result) {
                                            // 登录成功判断
                                            switch (result.code) {
                                                // With no break, an HTTP_SUCCESS whose data does not
                                                // parse falls through to the default branch and is
                                                // logged as a failed silent bind. A parsed account
                                                // goes to onBindSuccess, which reports to the stored
                                                // callback.
                                                case StatusCode.HTTP_SUCCESS: {
                                                    //更新accountInfo，
                                                    AccountInfo accountInfo = AccountInfoParser.parseAccountInfo(result.data);
                                                    if (accountInfo != null) {
                                                        onBindSuccess(activity, accountInfo, SDKConstants.BIND_TYPE_GP);
                                                        return;
                                                    }
                                                }
                                                default:
                                                    LogUtils.d("do silent bind google account fail. msg -> " + result.msg);
                                                    break;
                                            }
                                        }
                                    });

                                } catch (JsonSyntaxException e) {
                                }
                                break;
                            default:
                                RastarSdkTrack.getInstance().collectError("error_bind", "google login fail. exception -> " + result.toString());
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * 是否存在Google账号
     */
    private boolean hasGoogleAccount(Context context) {
        // True only when AccountManager returns at least one account of the Google type.
        Account[] accounts = getAccountsByType(context, GOOGLE_ACCOUNT_TYPE);
        return accounts != null && accounts.length > 0;
    }

    /**
     * The last step of every successful login. The success view is posted to the UI thread, while
     * the state changes and the caller's callback run straight away on the calling thread.
     */
    private void finishLogin(@NonNull Activity activity, int bindingAccountType, boolean firstLauncher, AccountInfo accountInfo, RastarCallback callback) {

        RastarSdkCore.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                RSModelBridge modelBridge = RastarSdkCore.getInstance().getModelBridge();
                // A missing model bridge skips only the success view. Login state, notices and the
                // callback below are still handled.
                if(modelBridge == null) return;

                switch (bindingAccountType) {
                    case SDKConstants.LOGIN_TYPE_ACCOUNT_PWD:
                    case SDKConstants.LOGIN_TYPE_MOBILE:
                    case SDKConstants.LOGIN_TYPE_HUAWEI:
                    case SDKConstants.LOGIN_TYPE_FACEBOOK:
                    case SDKConstants.LOGIN_TYPE_EMAIL:
                    case SDKConstants.LOGIN_TYPE_GUEST:
                    case SDKConstants.LOGIN_TYPE_SILENT: {
                        modelBridge.showLoginSuccessView(bindingAccountType, accountInfo.getUserDetail());
                        break;
                    }
                    // Google logins show the success view only when the server client id resource
                    // is non-empty. Types not listed, such as channel, show no view.
                    case SDKConstants.LOGIN_TYPE_GOOGLE: {
                        // 仅在配置了 server client id 时显示
                        if (!TextUtils.isEmpty(ResourcesUtils.getString("rastar_google_server_client_id", activity))) {
                            modelBridge.showLoginSuccessView(bindingAccountType, accountInfo.getUserDetail());
                        }
                        break;
                    }
                }
            }
        });

        // 标记为已经登陆
        loggedIn = true;
        // loggedIn is set before the core, pay and notice hooks run, so any of them that checks
        // isLoggedIn sees true.
        RastarSdkTrack.getInstance().collectEnterGame();

        // The core hook runs first, then the pending order query is scheduled, then notice
        // checking is switched on for the new session.
        RastarSdkCore.getInstance().onLoginSuccess(accountInfo);
        PayAnalyzer.getInstance().scheduleOrderQuery();
        noticeManager.checkNewMsg(true);

        String message;
        if (firstLauncher) {
            message = "Login account success.";
        } else {
            message = "Switch account success.";
        }

        LogUtils.d(message);
        // firstLauncher selects both the status code and the message. true gives
        // SDK_LOGIN_SUCCESS, false gives SDK_SWITCH_ACCOUNT_SUCCESS, and the account goes along as
        // the result string.
        RastarResult.onResult(callback, firstLauncher ? StatusCode.SDK_LOGIN_SUCCESS : StatusCode.SDK_SWITCH_ACCOUNT_SUCCESS, message, AccountInfoParser.toResultInfoString(accountInfo));
    }

    /**
     * The account is persisted before tracking on purpose: trackLoginSuccess calls isFirstLogin,
     * which has to read the newly logged-in account rather than the previous one.
     */
    private void handleLoginSuccess(Activity activity, AccountInfo accountInfo, int bindingAccountType, boolean firstLauncher, boolean reLogin, RastarCallback callback) {
        updateAccountInfo(activity, accountInfo);

        trackLoginSuccess(bindingAccountType, firstLauncher);

        RSModelBridge modelBridge = RastarSdkCore.getInstance().getModelBridge();
        // When the bridge reports that it showed the certificate page, finishLogin is put off
        // until that page returns SDK_LOGIN_SUCCESS. Any other result from the page is forwarded
        // unchanged and login never finishes.
        boolean shouldShowCertificatePage = modelBridge != null
                && modelBridge.showCertificatePage(activity, accountInfo, firstLauncher, reLogin, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                if (StatusCode.SDK_LOGIN_SUCCESS == result.code) {
                    finishLogin(activity, bindingAccountType, firstLauncher, accountInfo, callback);
                } else {
                    RastarResult.onResult(callback, result.code, result.msg, result.data);
                }
            }
        });

        // A missing bridge, or a bridge that declines to show the page, finishes the login right
        // away.
        if (!shouldShowCertificatePage) {
            finishLogin(activity, bindingAccountType, firstLauncher, accountInfo, callback);
        }
    }

    /**
     * Everything runs on the UI thread, since several branches open dialogs. Exactly one branch
     * handles each result code, and 5608/5609, 6002, 1000010 and the retry path may answer later
     * from a dialog.
     */
    private void handleLoginFailure(@NonNull final Activity activity, final int retryCount, final int bindingAccountType, final boolean firstLauncher, final boolean reLogin, final RastarResult result, Bundle extraInfo, RastarCallback callback) {
        RastarSdkCore.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d((firstLauncher ? "Login account failed: " : "Switch account failed: ") + result.msg);

                // - 5608：冻结之类的弹框显示
                if (5608 == result.code || 5609 == result.code) {
                    // 5608 and 5609 share one handler. The code itself later chooses the unfreeze
                    // mode.
                    handleLogin5608Error(activity, result, callback);
                } else if (6001 == result.code) {
                    RastarResult.onResult(callback, StatusCode.SDK_LOGIN_INVALID, result.msg, result.data);
                } else if (6002 == result.code) {
                    handleLoginError(activity, result, bindingAccountType, firstLauncher, reLogin, extraInfo, callback);
                } else if (6003 == result.code) {
                    RastarResult.onResult(callback, StatusCode.SDK_ACCOUNT_DESTROYED, result.msg, result.data);
                } else if (result.code >= 6004 && result.code <= 6100) {
                    // The branches above catch 6001, 6002 and 6003 first. Any other code from 6004
                    // to 6100 inclusive becomes SDK_LOGIN_INVALID.
                    RastarResult.onResult(callback, StatusCode.SDK_LOGIN_INVALID, result.msg, result.data);
                } else if (result.code >= 9000 && result.code <= 9300) {
                    // Inside the 9000 to 9300 range, only 9010 and 9011 map to
                    // SDK_GUEST_REGISTER_LIMIT. For example, 9005 becomes SDK_LOGIN_ERROR.
                    if (9010 == result.code || 9011 == result.code) {
                        RastarResult.onResult(callback, StatusCode.SDK_GUEST_REGISTER_LIMIT, result.msg, result.data);
                    } else {
                        RastarResult.onResult(callback, StatusCode.SDK_LOGIN_ERROR, result.msg, result.data);
                    }
                } else if (result.code == 1000010) {
                    // 账号注册受限
                    handleForbidRegister(activity, result, callback);
                } else if (reLogin && retryLogin(activity, result, bindingAccountType, firstLauncher, reLogin, retryCount, extraInfo, callback))
                    return;
                else {
                    // The generic path runs for other codes, for reLogin false, or when retryLogin
                    // returns false. Only this path and a shown retry dialog record a login error.
                    trackLoginError(result, bindingAccountType, firstLauncher);

                    int status = firstLauncher ? StatusCode.SDK_LOGIN_FAIL : StatusCode.SDK_SWITCH_ACCOUNT_FAIL;
                    // An HTTP_CLIENT_ERROR code gets the common localized message in place of the
                    // raw one.
                    String msg = StatusCode.HTTP_CLIENT_ERROR == result.code ? RastarSdkCore.getInstance().getCommonErrorMsg(activity) : result.msg;
                    RastarResult.onResult(callback, status, msg, result.data);
                }
            }
        });
    }

    /**
     * Without a bridge, or when the bridge returns no dialog, the caller gets SDK_LOGIN_FAIL right
     * away.
     */
    private void handleForbidRegister(Activity activity, RastarResult result, RastarCallback callback) {
        RSModelBridge modelBridge = RastarSdkCore.getInstance().getModelBridge();
        if(modelBridge == null) {
            RastarResult.onResult(callback, StatusCode.SDK_LOGIN_FAIL, result.msg, result.data);
            return;
        }

        // The result is only sent when the dialog button is clicked, and then with the literal
        // status 1003 and the original message and data.
        if (modelBridge.showForbidRegisterDialog(activity, result.msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RastarResult.onResult(callback, 1003, result.msg, result.data);
            }
        }) == null) {
            RastarResult.onResult(callback, StatusCode.SDK_LOGIN_FAIL, result.msg, result.data);
        }
    }

    /**
     * Handles code 6002 with a dialog. Confirming calls thawUser, and declining reports
     * SDK_LOGIN_FAIL with the original error.
     */
    private void handleLoginError(final Activity activity, RastarResult result, final int bindingAccountType, final boolean firstLauncher, final boolean reLogin, final Bundle extraParams, final RastarCallback callback) {
        RSModelBridge modelBridge = RastarSdkCore.getInstance().getModelBridge();
        if(modelBridge == null) {
            RastarResult.onResult(callback, StatusCode.SDK_LOGIN_INVALID, result.msg, result.data);
            return;
        }

        // Keeps the original failure in its own variable, because the thaw callback's parameter
        // shadows the name result.
        final RastarResult error = result;

        if (modelBridge.showAccountFrozenDialog(activity, error.msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                UserApiUtils.thawUser(activity, new RastarCallback() {
                    @Override
                    public void onResult(@NonNull final RastarResult result) {
                        // On success the dialog is dismissed before the toast is posted. On
                        // failure only a toast is shown, the dialog stays open, and the callback
                        // is not called, so the user can try again.
                        if (StatusCode.HTTP_SUCCESS == result.code) {
                            dialog.dismiss();

                            // 成功弹窗
                            InternalAPI.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, result.msg, Toast.LENGTH_SHORT).show();
                                }
                            });

                            // Gets back the params map that the login methods stored under
                            // "extra_params", so a silent re-login sends the same extra
                            // parameters.
                            HashMap params = null;

                            if(extraParams != null && extraParams.containsKey("extra_params")) {
                                params = (HashMap) extraParams.getSerializable("extra_params");
                            }

                            // Only silent logins restart automatically, with a retry count of 2.
                            // Other login types report SDK_UNFROZE_ACCOUNT_SUCCESS and leave the
                            // next step to the caller.
                            if (SDKConstants.LOGIN_TYPE_SILENT == bindingAccountType) {
                                loginSilently(activity, firstLauncher, 2, params, reLogin, callback);
                            } else {
                                RastarResult.onResult(callback, StatusCode.SDK_UNFROZE_ACCOUNT_SUCCESS, result.msg, result.data);
                            }
                        } else {
                            // 解除失败-弹窗
                            InternalAPI.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, result.msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }
        },
        new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                RastarResult.onResult(callback, StatusCode.SDK_LOGIN_FAIL, error.msg, error.data);
            }
        }) == null) {
            RastarResult.onResult(callback, StatusCode.SDK_LOGIN_INVALID, result.msg, result.data);
        }
    }

    /**
     * Handles codes 5608 and 5609. It needs the "uinfo" value from the result data to ask for an
     * unfreeze. Without a bridge, with unreadable data or with empty uinfo, it reports
     * SDK_LOGIN_INVALID.
     */
    private void handleLogin5608Error(Activity activity, RastarResult result, RastarCallback callback) {
        RSModelBridge modelBridge = RastarSdkCore.getInstance().getModelBridge();
        if(modelBridge == null) {
            RastarResult.onResult(callback, StatusCode.SDK_LOGIN_INVALID, result.msg, result.data);
            return;
        }

        String uInfo = null;
        // new JSONObject throws for invalid JSON, and optString gives an empty string for a
        // missing key. Both cases end at the empty check below.
        try {
            JSONObject obj = new JSONObject(result.data);
            uInfo = obj.optString("uinfo");
        } catch (Exception e) {
            LogUtils.e("onLogin5608Error -- parse uinfo failed: " + e.getMessage());
        }

        if (TextUtils.isEmpty(uInfo)) {
            LogUtils.e("onLogin5608Error -- parse uinfo failed: uinfo data is null");
            RastarResult.onResult(callback, StatusCode.SDK_LOGIN_INVALID, result.msg, result.data);
            return;
        }

        final String finalUInfo = uInfo;
        final RastarResult error = result;
        if (modelBridge.showAccountFrozenDialog(activity, result.msg, new DialogInterface.OnClickListener() {

            // The flag belongs to this listener instance and blocks a second unfreeze request
            // while one is still in progress.
            private boolean clicked = false;

            @Override
            public void onClick(final DialogInterface dialog, int which) {
                if(clicked) return;

                clicked = true;
                // Code 5609 sends unfreeze mode 2, and 5608 sends mode 1.
                UserApiUtils.unfreezeAccount(activity, finalUInfo, 5609 == error.code ? 2 : 1, new RastarCallback() {
                    @Override
                    public void onResult(@NonNull final RastarResult result) {
                        // The flag is cleared as soon as any reply arrives. Both outcomes then
                        // dismiss the dialog on the UI thread and finish the flow, so the flag
                        // matters only while a request is in flight.
                        clicked = false;
                        if (StatusCode.HTTP_SUCCESS == result.code) {

                            InternalAPI.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    RastarResult.onResult(callback, StatusCode.SDK_UNFROZE_ACCOUNT_SUCCESS, result.msg, result.data);
                                }
                            });
                        } else {
                            InternalAPI.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    RastarResult.onResult(callback, StatusCode.SDK_UNFROZE_ACCOUNT_FAILED, result.msg, result.data);
                                }
                            });
                        }
                    }
                });
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                RastarResult.onResult(callback, StatusCode.SDK_LOGIN_FAIL, error.msg, error.data);
            }
        }) == null) {
            // Reached when the bridge shows no dialog. The caller then gets SDK_LOGIN_INVALID
            // right away.
            RastarResult.onResult(callback, StatusCode.SDK_LOGIN_INVALID, result.msg, result.data);
        }
    }

    /**
     * Returns true when it took over the result, either through an automatic retry or a shown
     * dialog. It returns false when the caller should report the generic failure.
     */
    private boolean retryLogin(@NonNull final Activity activity, @NonNull final RastarResult result, final int bindingAccountType, final boolean firstLauncher, final boolean reLogin, final int retryCount, @Nullable final Bundle extraParams, final RastarCallback callback) {
        HashMap params = null;
        if(extraParams != null) {
            params = (HashMap) extraParams.getSerializable("extra_params");
        }

        // Each retry lowers the count by one. A silent login started with 2 tries twice more, 2 to
        // 1 to 0, and the failure at 0 shows the dialog.
        if(retryCount > 0) {
            if (SDKConstants.LOGIN_TYPE_GUEST == bindingAccountType) {
                // Guest retries always pass reLogin true, whatever value came in, so the retry
                // chain keeps going. Any type that is not guest is retried as a silent login.
                loginAsGuest(activity, firstLauncher, params, true, retryCount - 1, callback);
            } else {
                loginSilently(activity, firstLauncher, retryCount - 1, params, reLogin, callback);
            }

            return true;
        }

        // A final copy, so the dialog listeners can reuse the params.
        final HashMap finalParams = params;
        RSModelBridge modelBridge = RastarSdkCore.getInstance().getModelBridge();
        if (modelBridge != null) {
            // The first listener reports the generic failure. The second starts a new attempt with
            // a fresh count of 2, which gives two more automatic retries before the dialog
            // returns.
            boolean shown = modelBridge.showSilentLoginErrorDialog(activity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            int status = firstLauncher ? StatusCode.SDK_LOGIN_FAIL : StatusCode.SDK_SWITCH_ACCOUNT_FAIL;
                            String msg = StatusCode.HTTP_CLIENT_ERROR == result.code ? RastarSdkCore.getInstance().getCommonErrorMsg(activity) : result.msg;
                            RastarResult.onResult(callback, status, msg, result.data);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (SDKConstants.LOGIN_TYPE_GUEST == bindingAccountType) {
                                loginAsGuest(activity, firstLauncher, finalParams, true, 2, callback);
                            } else {
                                loginSilently(activity, firstLauncher, 2, finalParams, reLogin, callback);
                            }
                        }
                    }
            );

            // The error is recorded only when the dialog is actually shown. Otherwise the generic
            // failure path records it.
            if(shown) {
                trackLoginError(result, bindingAccountType, firstLauncher);
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     * Persists the account returned by the unbind and records a per-type event on the UI thread.
     * An email unbind records nothing. The result goes to the callback stored by initialize.
     */
    public void onUnbindSuccess(@NonNull Context context, final AccountInfo accountInfo, final int bindingAccountType) {
        LogUtils.d("handle bind success.");
        updateAccountInfo(context, accountInfo);
        RastarSdkCore.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (SDKConstants.BIND_TYPE_GP == bindingAccountType) {
                    LogUtils.d("handle unbind success:Google");
                    RastarSdkTrack.getInstance().eventTracking("gp_unbind_success", null);
                } else if (SDKConstants.BIND_TYPE_FB == bindingAccountType) {
                    LogUtils.d("handle unbind success:Facebook");
                    RastarSdkTrack.getInstance().eventTracking("fb_unbind_success", null);
                } else if (SDKConstants.BIND_TYPE_EMAIL == bindingAccountType) {
                    // nothing
                } else if (SDKConstants.BIND_TYPE_TWITTER == bindingAccountType) {
                    LogUtils.d("handle bind success:Twitter");
                    RastarSdkTrack.getInstance().eventTracking("twitter_unbind_success", null);
                } else if (SDKConstants.BIND_TYPE_LINE == bindingAccountType) {
                    LogUtils.d("handle bind success:Twitter");
                    RastarSdkTrack.getInstance().eventTracking("line_unbind_success", null);
                }

                // Every bind type, including ones not listed above, ends with
                // SDK_ACCOUNT_UNBIND_SUCCESS and the updated account.
                RastarResult.onResult(callback, StatusCode.SDK_ACCOUNT_UNBIND_SUCCESS, "unbind account success", AccountInfoParser.toResultInfoString(accountInfo));
            }
        });
    }

    /**
     * Same pattern as onUnbindSuccess. Here email records an event, and mobile only logs.
     */
    public void onBindSuccess(@NonNull Context context, final AccountInfo accountInfo, final int bindingAccountType) {
        LogUtils.d("handle bind success.");
        updateAccountInfo(context, accountInfo);
        RastarSdkCore.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (SDKConstants.BIND_TYPE_GP == bindingAccountType) {
                    LogUtils.d("handle bind success:Google");
                    RastarSdkTrack.getInstance().eventTracking("gp_bind_success", null);
                } else if (SDKConstants.BIND_TYPE_FB == bindingAccountType) {
                    LogUtils.d("handle bind success:Facebook");
                    RastarSdkTrack.getInstance().eventTracking("fb_bind_success", null);
                } else if (SDKConstants.BIND_TYPE_EMAIL == bindingAccountType) {
                    LogUtils.d("handle bind success:Email");
                    RastarSdkTrack.getInstance().eventTracking("email_bind_success", null);
                } else if (SDKConstants.BIND_TYPE_TWITTER == bindingAccountType) {
                    LogUtils.d("handle bind success:Twitter");
                    RastarSdkTrack.getInstance().eventTracking("twitter_bind_success", null);
                } else if (SDKConstants.BIND_TYPE_LINE == bindingAccountType) {
                    LogUtils.d("handle bind success:LINE");
                    RastarSdkTrack.getInstance().eventTracking("line_bind_success", null);
                } else if (SDKConstants.BIND_TYPE_MOBILE == bindingAccountType) {
                    LogUtils.d("handle bind success: Mobile");
                }

                // Reports SDK_ACCOUNT_BIND_SUCCESS to the stored callback, which may be null if
                // initialize has not run.
                RastarResult.onResult(callback, StatusCode.SDK_ACCOUNT_BIND_SUCCESS, "bind account success", AccountInfoParser.toResultInfoString(accountInfo));
            }
        });
    }

    /**
     * The queue config request is sent only when the "game_queue_up_enabled" property is true. It
     * defaults to false when the property is absent.
     */
    public void joinGameQueue(final RastarCallback callback) {
        // 是否开启排队系统
        boolean isEnableQueueUp = RSProperties.getInstance().getBoolean("game_queue_up_enabled", false);
        // The server reply goes straight to the caller. The disabled case answers synchronously
        // with SDK_GAME_QUEUE_DISABLED.
        if (isEnableQueueUp) {
            UserApiUtils.queryGameQueueUpConfig(callback);
        } else {
            LogUtils.d("初始化获取排队系统未启用。。。。。。。。。");
            RastarResult.onResult(callback, StatusCode.SDK_GAME_QUEUE_DISABLED, "Game queue up is disabled", null);
        }
    }

    private void trackLoginSuccess(int loginType, boolean firstLauncher) {
        // 打入通用事件
        if (isFirstLogin()) {
            // There are three possible channel events. A first login gives vs_login_success for a
            // new launch or switch_vs_login_success for a switch. Any later login gives
            // login_success whatever the launch type.
            RastarSdkTrack.getInstance().channelEventTracking(firstLauncher ? "vs_login_success" : "switch_vs_login_success", null);
        } else {
            RastarSdkTrack.getInstance().channelEventTracking("login_success", null);
        }

        switch (loginType) {
            case SDKConstants.LOGIN_TYPE_EMAIL:
                RastarSdkTrack.getInstance().eventTracking("email_login_success", null);
                break;
            case SDKConstants.LOGIN_TYPE_GOOGLE:
                RastarSdkTrack.getInstance().eventTracking(
                        isFirstLogin() ? "register_loginhome_google_success" : "gp_login_success", null);
                break;
            case SDKConstants.LOGIN_TYPE_FACEBOOK:
                RastarSdkTrack.getInstance().eventTracking(
                        isFirstLogin() ? "register_loginhome_facebook_success" : "fb_login_success", null);
                break;
            case SDKConstants.LOGIN_TYPE_GUEST:
                RastarSdkTrack.getInstance().eventTracking("vs_login_success", null);
                break;
            case SDKConstants.LOGIN_TYPE_SILENT:
                RastarSdkTrack.getInstance().eventTracking("sl_login_success", null);
                break;
            case SDKConstants.LOGIN_TYPE_ACCOUNT_PWD:
                RastarSdkTrack.getInstance().eventTracking("account_login_success", null);
                break;
            case SDKConstants.LOGIN_TYPE_TWITTER:
                RastarSdkTrack.getInstance().eventTracking("twitter_login_success", null);
                break;
            case SDKConstants.LOGIN_TYPE_LINE:
                RastarSdkTrack.getInstance().eventTracking("line_login_success", null);
                break;
            case SDKConstants.LOGIN_TYPE_MOBILE:
                // Mobile logins record an event only on first login. Channel logins and types not
                // listed record no type-specific event.
                if (isFirstLogin()) {
                    RastarSdkTrack.getInstance().eventTracking("register_phonenumber_success", null);
                }
                break;
            case SDKConstants.LOGIN_TYPE_HUAWEI:
                RastarSdkTrack.getInstance().eventTracking(
                        isFirstLogin() ? "register_loginhome_huawei_success" : "login_loginhome_huawei_success", null);
                break;
        }
    }

    private void trackLoginError(@NonNull RastarResult result, int loginType, boolean firstLauncher) {
        // 打入登陆与切换账号的错误
        if (firstLauncher) {
            // For GUEST with code 500 and message "x", the first-launch text is "Login(login type:
            // GUEST) failed: - [500]x", recorded under "error_login".
            RastarSdkTrack.getInstance().collectError("error_login",
                    String.format("Login(login type: %s) failed: - [%d]%s", getLoginTypeName(loginType), result.code, result.msg));
        } else {
            RastarSdkTrack.getInstance().collectError("error_switch",
                    String.format("Switch Account(login type: %s) failed: - [%d]%s", getLoginTypeName(loginType), result.code, result.msg));
        }
    }

    /**
     * Turns a login-type constant into a readable label, used only in error-report text.
     */
    private String getLoginTypeName(int loginType) {
        switch (loginType) {
            case SDKConstants.LOGIN_TYPE_GOOGLE:
                return "GOOGLE";
            case SDKConstants.LOGIN_TYPE_FACEBOOK:
                return "FACEBOOK ";
            case SDKConstants.LOGIN_TYPE_ACCOUNT_PWD:
                return "ACCOUNT_PWD";
            case SDKConstants.LOGIN_TYPE_EMAIL:
                return "EMAIL";
            case SDKConstants.LOGIN_TYPE_GUEST:
                return "GUEST";
            case SDKConstants.LOGIN_TYPE_SILENT:
                return "SILENT";
            case SDKConstants.LOGIN_TYPE_CHANNEL:
                return "CHANNEL";
            case SDKConstants.LOGIN_TYPE_TWITTER:
                return "TWITTER";
            case SDKConstants.LOGIN_TYPE_LINE:
                return "LINE";
            case SDKConstants.LOGIN_TYPE_HUAWEI:
                return "HUAWEI";
            case SDKConstants.LOGIN_TYPE_MOBILE:
                return "MOBILE";
            default:
                // An unknown type falls back to its decimal value, so 42 becomes "42".
                return String.valueOf(loginType);
        }
    }

    /**
     * Passes the flag to the notice manager's checkNewMsg. finishLogin makes the same call with
     * true.
     */
    public void setNoticeEnabled(boolean enabled) {
        noticeManager.checkNewMsg(enabled);
    }

    /**
     * Skips observers that are already registered, so one observer added twice is still registered
     * only once.
     */
    public void registerNoticeObserver(CSNoticeObserver observer) {
        if (noticeManager.containsObserver(observer))
            return;

        noticeManager.registerObserver(observer);
    }

    /**
     * Does nothing for an observer that was never registered.
     */
    public void unregisterNoticeObserver(CSNoticeObserver observer) {
        if (noticeManager.containsObserver(observer)) {
            noticeManager.unregisterObserver(observer);
        }
    }

    /**
     * Only delegates to the notice manager's clearNewMsg.
     */
    public void checkNotices() {
        noticeManager.clearNewMsg();
    }

    /**
     * Removes the account from memory, from SharedPreferences and, if enabled, from the SD card
     * file, and logs the user out. The menu lists and notice state are left as they are.
     */
    public void clearAccountInfo(@NonNull Context context) {
        accountInfo = null;
        //清空SP
        if (spHelper != null) {
            spHelper.remove("account_info");
        }

        //清除SD卡文件数据
        if (useSdCardStorage) {
            do {
                try {
                    // Deletion checks only READ_EXTERNAL_STORAGE. Without it, the SD card file
                    // stays, and readAccountInfo can load it again later.
                    if (!PermissionManager.getInstance().hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        LogUtils.w("Clear account info from SDCard file failed: No SDCard read permission");
                        break;
                    }
                    if (SDCardUtils.isSDCardEnable()) {
                        String filePath = SDCardUtils.getShareDataPath();
                        filePath += String.format(ACCOUNT_INFO_FILE_FORMAT, AppUtils.getAppPackageName(context));

                        // Uses the same lookup as readAccountInfo. It deletes the per-package file
                        // when it exists, and otherwise the legacy file.
                        if (!FileUtils.isFileExists(filePath)) {
                            filePath = SDCardUtils.getDataPath() + STORAGE_FILE_SUFFIX;
                        }

                        // If neither file exists there is nothing to delete, and break leaves the
                        // block.
                        if (!FileUtils.isFileExists(filePath))
                            break;

                        LogUtils.d("path == " + filePath + " delete success ? " + FileUtils.deleteFile(filePath));
                    }
                } catch (Exception e) {
                    LogUtils.e("Read account info from SDCard file failed with exception --> " + e.getLocalizedMessage());
                }
            } while (false);
        }

        // Setting accountInfo to null a second time also covers the case where something set it
        // while the storage was being cleared.
        loggedIn = false;
        accountInfo = null;
    }

    /**
     * The per-package file name pattern, filled with the app package name and appended to the
     * shared data path. The second constant names the legacy file under the plain data path.
     */
    private static final String ACCOUNT_INFO_FILE_FORMAT = "user/.%s_account_info";
    private static final String STORAGE_FILE_SUFFIX = ".rastar_games_account_info_storage";
}
