/*
 * Singleton that every SDK module reaches through getInstance. init and doInit record the activity
 * and context, then hand off to InitManager. Init results come back through setters: the component
 * table, the channel config and the success flag. Lifecycle, activity-result, permission and
 * Firebase events are forwarded to each channel's CORE component. That component is found by
 * listing the channels that declare a CORE module and creating or reusing it through
 * ChannelFactory. dispose clears the success flag and tears down the bridge, the cores and the
 * module singletons.
 */
package com.solrotra.sdk.oversea.na.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;
import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.core.bootstrap.InitManager;
import com.solrotra.sdk.oversea.na.core.init.entity.LogoutDialogData;
import com.solrotra.sdk.oversea.na.core.init.entity.SDKChannelConfig;
import com.solrotra.sdk.oversea.na.framework.common.RSCallbackManager;
import com.solrotra.sdk.oversea.na.framework.common.SDKConstants;
import com.solrotra.sdk.oversea.na.framework.model.sp.SPHelper;
import com.solrotra.sdk.oversea.na.framework.model.sp.SPKeyConstants;
import com.solrotra.sdk.oversea.na.framework.permission.PermissionManager;
import com.solrotra.sdk.oversea.na.framework.permission.RSPermissionWrapper;
import com.solrotra.sdk.oversea.na.framework.utils.SDKDeviceUtils;
import com.solrotra.sdk.oversea.na.framework.utils.SDKUtils;
import com.solrotra.sdk.oversea.na.module.translate.TranslateManager;
import com.solrotra.sdk.oversea.na.pay.RastarSdkPay;
import com.solrotra.sdk.oversea.na.push.RastarSdkPush;
import com.solrotra.sdk.oversea.na.share.RastarSdkShare;
import com.solrotra.sdk.oversea.na.track.RastarSdkTrack;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.entity.AccountInfo;
import com.solrotra.sdk.oversea.na.user.entity.MobileAreaCodeData;
import com.solrotra.sdk.oversea.na.user.utils.UserApiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * The SDK's core: holds the game's activity and callback, the channel components, and the ids from
 * the config; starts init and forwards the game's lifecycle to the CORE components.
 */
public class RastarSdkCore extends RSAbsCore {

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully built
     * object to other threads.
     */
    private static volatile RastarSdkCore instance;

    /**
     * runOnUIThread always posts through this handler, so even a call made on the main thread runs
     * later, not inline.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps channel to (module to ComponentInfo). Both getComponentsByModule and ChannelFactory
     * read this table.
     */
    private final Map<String, SortedMap<String, ComponentInfo>> supportedComponents = new HashMap<>();
    private final Map<String, String> componentVersions = new HashMap<>();

    private Activity activity;
    private Context appContext;
    private RastarCallback globalCallback;
    private RSModelBridge modelBridge;
    /**
     * This flag is read without a lock from any thread. It decides whether token refreshes are
     * forwarded now or marked for later.
     */
    private volatile boolean initSuccess;
    private SDKChannelConfig channelConfig;
    private LogoutDialogData exitDialogData;
    private MobileAreaCodeData mobileAreaCodeData;

    private RastarSdkCore() {
    }

    public static RastarSdkCore getInstance() {
        if (instance == null) {
            synchronized (RastarSdkCore.class) {
                if (instance == null) {
                    instance = new RastarSdkCore();
                }
            }
        }
        return instance;
    }

    /**************************************** init ************************************************/

    @Override
    public void init(Activity activity, String custom, RastarCallback callback) {
        // Activity, context and game callback are stored before init2 starts, so getActivity,
        // getAppContext and getGlobalCallback already return them while init runs.
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.globalCallback = callback;
        new InitManager().init2(activity, getSDKVersion(), callback);
    }

    /**
     * Runs init again with the config from assets; the callback gets its answer (1001 on success).
     */
    public void doInit(Activity activity, String appKey, RastarCallback callback) {
        // Unlike init, this leaves globalCallback as it was. Only this call's callback hears the
        // result.
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        new InitManager().init2(activity, getSDKVersion(), callback);
    }

    @Override
    public void onApplicationCreate(@NonNull Application application) {
        appContext = application.getApplicationContext();
        // Configs are loaded only while no component version has been recorded, so a repeated call
        // doesn't parse them again.
        if (getAllModelVersions().isEmpty()) {
            new InitManager().loadChannelConfigs(application);
        }
        // This must run after the configs are loaded, because cores() finds the CORE components
        // through the table that the configs fill.
        for (RSAbsCore core : cores()) {
            core.onApplicationCreate(application);
        }
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void setInitSuccess(boolean initSuccess) {
        this.initSuccess = initSuccess;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getAppContext() {
        return appContext;
    }

    public RastarCallback getGlobalCallback() {
        return globalCallback;
    }

    public void setModelBridge(RSModelBridge modelBridge) {
        this.modelBridge = modelBridge;
    }

    public RSModelBridge getModelBridge() {
        return modelBridge;
    }

    public void runOnUIThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**************************************** components ************************************************/

    /**
     * @param components channel -> (module -> component)
     */
    public void updateSupportedComponent(Map<String, SortedMap<String, ComponentInfo>> components) {
        synchronized (supportedComponents) {
            // putAll replaces a channel's whole module map when that channel appears again. It
            // does not merge the modules.
            supportedComponents.putAll(components);
        }
    }

    public void updateComponentVersions(Map<String, String> versions) {
        synchronized (componentVersions) {
            componentVersions.putAll(versions);
        }
    }

    public Map<String, String> getAllModelVersions() {
        synchronized (componentVersions) {
            // Callers get a copy, so they can't change the stored versions or race with updates.
            return new HashMap<>(componentVersions);
        }
    }

    /**
     * @return channel -> component of that module, in channel order; empty when none
     */
    public SortedMap<String, ComponentInfo> getComponentsByModule(String module) {
        // TreeMap orders the channels by their names in String order. That fixes the order in
        // which cores() and ChannelFactory visit them.
        SortedMap<String, ComponentInfo> components = new TreeMap<>();
        synchronized (supportedComponents) {
            for (Map.Entry<String, SortedMap<String, ComponentInfo>> channelEntry : supportedComponents.entrySet()) {
                ComponentInfo info = channelEntry.getValue().get(module);
                if (info != null) {
                    components.put(channelEntry.getKey(), info);
                }
            }
        }
        return components;
    }

    public boolean isComponentSupported(String channel, String module) {
        // The null check matters: TreeMap.containsKey(null) would throw instead of answering
        // false.
        return channel != null && getComponentsByModule(module).containsKey(channel);
    }

    @Override
    public SDKChannelConfig getChannelConfig() {
        return channelConfig;
    }

    public void setChannelConfig(SDKChannelConfig channelConfig) {
        this.channelConfig = channelConfig;
    }

    private interface CoreAction {
        void run(RSAbsCore core);
    }

    /**
     * The list is rebuilt on each call, but ChannelFactory's cache returns the same objects every
     * time. Channels whose component can't be created are simply left out.
     */
    private List<RSAbsCore> cores() {
        List<RSAbsCore> cores = new ArrayList<>();
        for (String channel : getComponentsByModule("CORE").keySet()) {
            // If the configured class is not an RSAbsCore, this cast throws ClassCastException
            // during whatever lifecycle call is forwarding.
            RSAbsCore core = (RSAbsCore) ChannelFactory.create(channel, "CORE");
            if (core != null) {
                cores.add(core);
            }
        }
        return cores;
    }

    private void forEachCore(CoreAction action) {
        for (RSAbsCore core : cores()) {
            action.run(core);
        }
    }

    /**************************************** ids ************************************************/

    @Override
    public String getSDKVersion() {
        return SDKConstants.RSDK_VERSION;
    }

    @Override
    public String getAppID() {
        // These ids come from RSProperties, and each falls back to "" when its key is missing.
        return RSProperties.getInstance().getString("app_id", "");
    }

    @Override
    public String getAppKey() {
        return RSProperties.getInstance().getString("app_key", "");
    }

    @Override
    public String getMDID() {
        return RSProperties.getInstance().getString("md_id", "");
    }

    @Override
    public String getCCHID() {
        return RSProperties.getInstance().getString("cch_id", "");
    }

    public String getSDKDeviceId() {
        return SDKDeviceUtils.getSDKDeviceId(appContext);
    }

    public String getLanguageCode() {
        // Until a model bridge is set, the language comes from SDKUtils.
        return modelBridge != null ? modelBridge.getLanguageCode() : SDKUtils.getLanguageCode();
    }

    public String getCommonErrorMsg(Context context) {
        return modelBridge != null ? modelBridge.getCommonErrorMsg(context) : "";
    }

    /**************************************** Google ************************************************/

    /**
     * Reads the advertising id off the main thread, keeps it in the SDK's preferences and always
     * answers on the main thread: 200 with the id, or 400 when there is none.
     */
    @Override
    public void getGoogleAdvertisingID(final Context context, final RastarCallback callback) {
        // AdvertisingIdClient blocks and must not run on the main thread, so the lookup runs on a
        // new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String adId = "";
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    // When the user has limited ad tracking, the id is treated as missing, so the
                    // callback gets 400.
                    if (info != null && !info.isLimitAdTrackingEnabled() && info.getId() != null) {
                        adId = info.getId();
                    }
                } catch (Exception e) {
                    LogUtils.w("Get advertising id failed: " + e);
                }
                SPHelper spHelper = new SPHelper(context.getApplicationContext(), "rs_sdk_config");
                if (!TextUtils.isEmpty(adId)) {
                    // Only a non-empty id is stored, so a failed lookup leaves any earlier stored
                    // id in place.
                    spHelper.put("ad_id", adId);
                }
                // This flag is set whether or not an id was found.
                spHelper.put(SPKeyConstants.RS_GET_AD_ID_CALLED, true);
                final String result = adId;
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(result)) {
                            RastarResult.onResult(callback, StatusCode.HTTP_CLIENT_ERROR, "Get advertising id failed", null);
                        } else {
                            RastarResult.onResult(callback, StatusCode.HTTP_SUCCESS, "success", result);
                        }
                    }
                });
            }
        }).start();
    }

    /**************************************** exit ************************************************/

    /**
     * A channel with its own exit API exits through its CORE component; otherwise the game gets 1003.
     */
    @Override
    public void userExit(final RastarCallback callback) {
        // Before a channel config is set, or when the channel has no exit API, the game is told
        // directly to exit.
        if (channelConfig != null && channelConfig.hasExitApi()) {
            // The same callback goes to every CORE component, whichever channels are listed.
            forEachCore(new CoreAction() {
                @Override
                public void run(RSAbsCore core) {
                    core.userExit(callback);
                }
            });
            return;
        }
        RastarResult.onResult(callback, StatusCode.SDK_EXIT_SUCCESS, "exit", null);
    }

    public void setExitDialogData(LogoutDialogData exitDialogData) {
        this.exitDialogData = exitDialogData;
    }

    /**
     * Shows the exit dialog; its confirm exits with the game's callback.
     */
    public void showExitDialog() {
        // Without a bridge or an activity, the dialog is not shown and nothing is reported.
        if (modelBridge == null || activity == null) {
            return;
        }
        modelBridge.showExitDialog(activity, exitDialogData, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirm uses the callback stored by init. If only doInit ran, that callback is
                // null.
                userExit(globalCallback);
            }
        });
    }

    /**************************************** lifecycle ************************************************/

    @Override
    public void onStart() {
        forEachCore(new CoreAction() {
            @Override
            public void run(RSAbsCore core) {
                core.onStart();
            }
        });
    }

    @Override
    public void onRestart() {
        forEachCore(new CoreAction() {
            @Override
            public void run(RSAbsCore core) {
                core.onRestart();
            }
        });
    }

    @Override
    public void onResume() {
        forEachCore(new CoreAction() {
            @Override
            public void run(RSAbsCore core) {
                core.onResume();
            }
        });
    }

    @Override
    public void onPause() {
        forEachCore(new CoreAction() {
            @Override
            public void run(RSAbsCore core) {
                core.onPause();
            }
        });
    }

    @Override
    public void onStop() {
        forEachCore(new CoreAction() {
            @Override
            public void run(RSAbsCore core) {
                core.onStop();
            }
        });
    }

    @Override
    public void onDestroy() {
        // CORE components get onDestroy, and then dispose calls their dispose as well.
        forEachCore(new CoreAction() {
            @Override
            public void run(RSAbsCore core) {
                core.onDestroy();
            }
        });
        dispose();
    }

    @Override
    public void onNewIntent(final Intent intent) {
        forEachCore(new CoreAction() {
            @Override
            public void run(RSAbsCore core) {
                core.onNewIntent(intent);
            }
        });
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        forEachCore(new CoreAction() {
            @Override
            public void run(RSAbsCore core) {
                core.onConfigurationChanged(newConfig);
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        forEachCore(new CoreAction() {
            @Override
            public void run(RSAbsCore core) {
                core.onSaveInstanceState(outState);
            }
        });
    }

    @Override
    public void onRestoreInstanceState(@Nullable final Bundle savedInstanceState) {
        forEachCore(new CoreAction() {
            @Override
            public void run(RSAbsCore core) {
                core.onRestoreInstanceState(savedInstanceState);
            }
        });
    }

    /**
     * The SDK's own screens and the channels' sign-in pages are started from the game's activity:
     * their results come back here.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // The non-short-circuit |= makes every core see each result, even after an earlier handler
        // has returned true.
        boolean handled = RSCallbackManager.getInstance().onActivityResult(requestCode, resultCode, data);
        for (RSAbsCore core : cores()) {
            handled |= core.onActivityResult(requestCode, resultCode, data);
        }
        return handled;
    }

    @Override
    public void handleOnRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // The permission manager sees the result before the cores do.
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        forEachCore(new CoreAction() {
            @Override
            public void run(RSAbsCore core) {
                core.handleOnRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        });
    }

    /**************************************** permissions ************************************************/

    @Override
    public void addGameInitPermissions(RSPermissionWrapper... permissionWrappers) {
        // These permissions are only queued, with false. checkSelfPermissions queues its own with
        // true and checks them at once.
        PermissionManager.getInstance().addPermissions(Arrays.asList(permissionWrappers), false);
    }

    public void checkSelfPermissions(Activity activity, RastarCallback callback, RSPermissionWrapper... permissions) {
        PermissionManager.getInstance().addPermissions(Arrays.asList(permissions), true);
        PermissionManager.getInstance().checkPermissions(activity, true, callback);
    }

    /**************************************** Firebase / login ************************************************/

    /**
     * Keeps the token; before init it is marked to be handled once init succeeds, after init the
     * CORE components and the game hear of it.
     */
    @Override
    public void onFirebaseTokenRefresh(final Context context, final String token) {
        SPHelper spHelper = new SPHelper(context.getApplicationContext(), "rs_sdk_config");
        // The token is stored first in every case, so the latest one is kept whether it is
        // forwarded now or later.
        spHelper.put(SPKeyConstants.RS_FIREBASE_TOKEN, token);
        // initSuccess is also false after dispose, so a refresh that arrives after dispose is
        // deferred the same way as one before init.
        if (!initSuccess) {
            spHelper.put(SPKeyConstants.RS_FIREBASE_TOKEN_REFRESHED, true);
            return;
        }
        forEachCore(new CoreAction() {
            @Override
            public void run(RSAbsCore core) {
                core.onFirebaseTokenRefresh(context, token);
            }
        });
        // The game receives the new token as the result data.
        RastarResult.onResult(globalCallback, StatusCode.SDK_FIREBASE_TOKEN_REFRESHED, "Firebase token refreshed", token);
    }

    @Override
    public void onLoginSuccess(final AccountInfo accountInfo) {
        forEachCore(new CoreAction() {
            @Override
            public void run(RSAbsCore core) {
                core.onLoginSuccess(accountInfo);
            }
        });
    }

    /**************************************** translation ************************************************/

    public void supportLanguage(RastarCallback callback) {
        TranslateManager.getInstance().getSupportedLanguage(callback);
    }

    public void detectText(String text, RastarCallback callback) {
        TranslateManager.getInstance().detectTextLanguage(text, callback);
    }

    public void translateText(String text, String sourceLanguage, String targetLanguage, RastarCallback callback) {
        TranslateManager.getInstance().translateText(text, sourceLanguage, targetLanguage, callback);
    }

    /**************************************** mobile area codes ************************************************/

    public MobileAreaCodeData getMobileAreaCodeData() {
        return mobileAreaCodeData;
    }

    public void setMobileAreaCodeData(MobileAreaCodeData mobileAreaCodeData) {
        this.mobileAreaCodeData = mobileAreaCodeData;
    }

    /**
     * Fetches the area codes, keeps them (and their JSON in the SDK's preferences for the next
     * launch), then answers the callback.
     */
    public void requestMobileAreaCodeData(final Context context, String version, final RastarCallback callback) {
        UserApiUtils.getMobileAreaCode(version, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                // Only a successful answer is parsed. Any other result goes to the callback
                // unchanged.
                if (result.code == StatusCode.HTTP_SUCCESS) {
                    try {
                        MobileAreaCodeData data = new Gson().fromJson(result.data, MobileAreaCodeData.class);
                        // Gson returns null for empty input, in which case nothing is kept.
                        if (data != null) {
                            setMobileAreaCodeData(data);
                            // The raw JSON is stored as received, not data serialized again.
                            new SPHelper(context.getApplicationContext(), "rs_sdk_config").put("mobile_area_code_data", result.data);
                        }
                    } catch (Exception e) {
                        LogUtils.e("Parse mobile area code data error: " + e);
                    }
                }
                RastarResult.onResult(callback, result.code, result.msg, result.data);
            }
        });
    }

    /**************************************** dispose ************************************************/

    @Override
    public void dispose() {
        // The flag is cleared first, so token refreshes from here on are deferred instead of
        // reaching cores that are being disposed.
        initSuccess = false;
        if (modelBridge != null) {
            modelBridge.dispose();
        }
        forEachCore(new CoreAction() {
            @Override
            public void run(RSAbsCore core) {
                core.dispose();
            }
        });
        // The module singletons are disposed after the CORE components.
        RastarSdkUser.getInstance().dispose();
        RastarSdkPay.getInstance().dispose();
        RastarSdkTrack.getInstance().dispose();
        RastarSdkPush.getInstance().dispose();
        RastarSdkShare.getInstance().dispose();
    }
}
