/*
 * Drives SDK start-up. It reads the assets config into RSProperties, validates it, loads channel
 * component configs, asks for permissions, reads the advertising ID, starts CORE and AD components
 * and tracking, probes the SDK host, and finally requests the init API. Each stage starts the next
 * from inside a callback, so the order is fixed: init2, requestPermissions, fetchAdvertisingId,
 * checkServerHost, probeHost, HostCheckCallback, fetchInitData, then applyInitData. Host probing
 * and the init request each try the primary domain before the backup one. The init request then
 * falls back to cached data and after that to a bundled asset file. Shared state sits in the
 * RastarSdkCore and RSProperties singletons and the rs_sdk_config preferences.
 */
package com.solrotra.sdk.oversea.na.core.bootstrap;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrotra.sdk.library.utils.AppUtils;
import com.solrotra.sdk.library.utils.DeviceUtils;
import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.library.utils.NetworkUtils;
import com.solrotra.sdk.oversea.na.ad.RSAbsAd;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.core.ChannelFactory;
import com.solrotra.sdk.oversea.na.core.ComponentInfo;
import com.solrotra.sdk.oversea.na.core.ConfigCipher;
import com.solrotra.sdk.oversea.na.core.RSAbsCore;
import com.solrotra.sdk.oversea.na.core.RSModelBridge;
import com.solrotra.sdk.oversea.na.core.RSProperties;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.core.init.entity.ApiData;
import com.solrotra.sdk.oversea.na.core.init.entity.DialogData;
import com.solrotra.sdk.oversea.na.core.init.entity.GameQueueUpConfig;
import com.solrotra.sdk.oversea.na.core.init.entity.InitData;
import com.solrotra.sdk.oversea.na.core.init.entity.LogoutDialogData;
import com.solrotra.sdk.oversea.na.core.init.entity.SDKChannelConfig;
import com.solrotra.sdk.oversea.na.framework.common.SDKConstants;
import com.solrotra.sdk.oversea.na.framework.model.http.ApiClient;
import com.solrotra.sdk.oversea.na.framework.model.http.ApiUrl;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.ApiCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.StringCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.entity.ResponseData;
import com.solrotra.sdk.oversea.na.framework.model.sp.SPHelper;
import com.solrotra.sdk.oversea.na.framework.permission.PermissionManager;
import com.solrotra.sdk.oversea.na.framework.utils.SDKUtils;
import com.solrotra.sdk.oversea.na.framework.view.debug.DebugDialog;
import com.solrotra.sdk.oversea.na.module.online.OnlineManager;
import com.solrotra.sdk.oversea.na.module.translate.TranslateManager;
import com.solrotra.sdk.oversea.na.pay.RastarSdkPay;
import com.solrotra.sdk.oversea.na.pay.analyze.PayAnalyzer;
import com.solrotra.sdk.oversea.na.push.RastarSdkPush;
import com.solrotra.sdk.oversea.na.track.RastarSdkTrack;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.entity.MobileAreaCodeData;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.SortedMap;

import org.xmlpull.v1.XmlPullParserException;

public class InitManager {

    /**
     * Log tag used only by cacheInitData; the other log calls use the default tag or rs_sdk_na.
     */
    private final String tag = "InitManager";

    /**
     * 配置日志相关信息
     */
    private void configureLogging(Context context) {
        // 初始化日志开关
        SPHelper spHelper = SPHelper.newInstance(context, "rs_sdk_config");
        // Logging is on if either flag is true: the preference that applyInitData saved on an
        // earlier run, or the file flag that loadConfig put into RSProperties. For this reason
        // configureLogging must run after loadConfig.
        boolean mIsLogEnable = spHelper.getBoolean("Debug_Switch", false) || RSProperties.getInstance().getBoolean("Debug_Switch", false);
        LogUtils.d(new LogUtils.Builder(context)
                .setLogSwitch(mIsLogEnable)
                .setGlobalTag("rs_sdk_na")
                .setLog2FileSwitch(false)
                .setLogHeadSwitch(true)
                .setBorderSwitch(true)
                .toString());
    }

    /**
     * SDK 初始化
     *
     * @param activity         activity
     * @param sdkVersion       版本名
     * @param globalCallback 全局回调
     */
    public void init2(@NonNull Activity activity, String sdkVersion, final RastarCallback globalCallback) {
        boolean loadConfigSuccess;
        // Any IOException from opening or reading the config asset is treated as a missing file.
        // Init is marked failed, and an IllegalStateException goes to the caller instead of a
        // callback result.
        try {
            loadConfigSuccess = loadConfig(activity, globalCallback);
        } catch (IOException e) {
            // config file not found on assets. throw exception.
            RastarSdkCore.getInstance().setInitSuccess(false);
            throw new IllegalStateException(String.format("RastarSdk config file '%s' not found on assets resource, please check it.", SDKConstants.CONFIG_FILE_NAME));
        }
        // loadConfig has already reported SDK_INIT_FAIL through the callback when it returns
        // false, so init just stops.
        if (!loadConfigSuccess) {
            return;
        }
        // checkInitParams likewise reports its own failure before returning false.
        if (!checkInitParams(globalCallback)) {
            return;
        }

        configureLogging(activity);
        // 注册推送的相关信息
        RastarSdkPush.getInstance().init(activity);

        // Channel XML files are parsed only while no component versions are registered, so a
        // repeated init reuses the earlier parse. selectChannelConfig below needs this component
        // list to exist.
        if (RastarSdkCore.getInstance().getAllModelVersions().isEmpty()) {
            loadChannelConfigs(activity);
        }
        // cch_id was stored by loadConfig. An empty value makes selectChannelConfig return without
        // choosing a config.
        String cchId = RSProperties.getInstance().getString("cch_id", "");
        selectChannelConfig(cchId);

        // Everything from here on is asynchronous, and the final init result arrives on
        // globalCallback.
        beginInit(activity, globalCallback);
    }

    private void requestPermissions(@NonNull final Activity activity, final RastarCallback globalCallback) {
        // Only SDK_REQUEST_PERMISSION_SUCCESS continues init; any other result ends the session
        // through userExit with the global callback.
        PermissionManager.getInstance().checkPermissions(activity, true, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                if (result.code != StatusCode.SDK_REQUEST_PERMISSION_SUCCESS) {
                    RastarSdkCore.getInstance().userExit(globalCallback);
                } else {
                    LogUtils.d("init permissions request success. called onFinish.");
                    // fetch init config.
                    String appKey = RSProperties.getInstance().getString("app_key", "");
                    // The app key passed on is the decrypted value that loadConfig stored in
                    // RSProperties.
                    fetchAdvertisingId(activity, appKey, globalCallback);
                }
            }
        });
    }

    /**
     * 读取配置文件
     */
    public boolean loadConfig(@NonNull Context context, RastarCallback globalCallback) throws IOException {
        // cch_id, app_id and app_key must be present in the file, because trim is called directly
        // on each lookup. md_id and Appflyer_key may be absent and are passed on as null.
        Properties properties = new Properties();
        InputStream assets = context.getResources().getAssets().open(SDKConstants.CONFIG_FILE_NAME);
        properties.load(assets);
        String cch_id = properties.getProperty("cch_id").trim();
        String app_id = properties.getProperty("app_id").trim();
        String encryptedAppKey = properties.getProperty("app_key").trim();
        // The key in the file is encrypted and is decrypted using cch_id and app_id as well. An
        // empty result fails init with SDK_INIT_FAIL before anything is stored.
        String realAppKey = ConfigCipher.decrypt(context, cch_id, app_id, encryptedAppKey);
        if (TextUtils.isEmpty(realAppKey)) {
            LogUtils.e("Invalid appKey, Please check your configuration file");
            RastarResult.onResult(globalCallback, StatusCode.SDK_INIT_FAIL, "Invalid appKey", null);
            return false;
        }
        // The decrypted key is written to the preferences as well as to RSProperties.
        SPHelper spHelper = new SPHelper(context.getApplicationContext(), "rs_sdk_config");
        spHelper.put("app_key", realAppKey);
        RSProperties.getInstance().set("app_id", app_id);
        RSProperties.getInstance().set("app_key", realAppKey);
        RSProperties.getInstance().set("cch_id", cch_id);
        RSProperties.getInstance().set("md_id", properties.getProperty("md_id"));
        // company and bind_reward must be integer text when present. Otherwise parseInt throws
        // NumberFormatException out of init2, which catches only IOException.
        RSProperties.getInstance().set("company", Integer.parseInt(properties.getProperty("company", "1")));
        RSProperties.getInstance().set("sdk_version", "4.5.4");
        RSProperties.getInstance().set("Appflyer_key", properties.getProperty("Appflyer_key"));
        // Absent flags take the defaults shown. parseBoolean treats any text other than true, in
        // any letter case, as false.
        RSProperties.getInstance().set("autoShowFlowBall", Boolean.parseBoolean(properties.getProperty("autoShowFlowBall", "true")));
        RSProperties.getInstance().set("autoLogin", Boolean.parseBoolean(properties.getProperty("autoLogin", "false")));
        RSProperties.getInstance().set("Debug_Switch", Boolean.parseBoolean(properties.getProperty("Debug_Switch", "false")));
        RSProperties.getInstance().set("bind_reward", Integer.parseInt(properties.getProperty("bind_reward", "0")));
        RSProperties.getInstance().set("onlyThirdPay", Boolean.parseBoolean(properties.getProperty("onlyThirdPay", "false")));
        RSProperties.getInstance().set("enablePhoneLogin", Boolean.parseBoolean(properties.getProperty("enablePhoneLogin", "true")));
        RSProperties.getInstance().set("enableAutoGuestRegister", Boolean.parseBoolean(properties.getProperty("enableAutoGuestRegister", "false")));
        RSProperties.getInstance().saveProperties(context);
        return true;
    }

    /**
     * 初始化getGoogleAdvertisingID
     */
    private void fetchAdvertisingId(final Activity activity, final String appKey, final RastarCallback callback) {
        // The callback body runs on every result, so failing to get an advertising ID does not
        // stop init.
        RastarSdkCore.getInstance().getGoogleAdvertisingID(activity, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                // 初始化核心 CORE 模块
                initCoreComponents(activity, appKey, callback);
                // 初始化埋点
                RastarSdkTrack.getInstance().initialize(activity);
                // 初始化 online 模块
                OnlineManager.getInstance().init(activity);

                // The ready flag is set only after the CORE, tracking and online modules have been
                // started. The device-info and init events are tracked next, and the host check
                // comes last.
                RSProperties.getInstance().setReady(true);
                // 设备信息埋点
                RastarSdkTrack.getInstance().collectDeviceInfo(activity);
                // 事件埋点
                RastarSdkTrack.getInstance().eventTracking("init", null);

                // step checkServerHost host.
                checkServerHost(activity, callback);
            }
        });
    }

    /**
     * 开始初始化
     */
    private void beginInit(@NonNull Activity activity, final RastarCallback callback) {
        // Init starts with the permission check, and every later stage is chained from its
        // callback.
        requestPermissions(activity, callback);
    }

    /**
     * load rsdk_channel_config_[channelId].xml on assets/rsdk folder.
     */
    public void loadChannelConfigs(Context context) {
        // Merges every matching XML file under assets/rsdk. putAll lets a later file replace an
        // earlier file's entry under the same key, and versions are keyed by each file's first
        // channel.
        Map<String, SortedMap<String, ComponentInfo>> allComponents = new HashMap<>();
        Map<String, String> allModelVersions = new HashMap<>();
        // If listing the folder throws, both registry updates below are skipped. An empty or null
        // listing still pushes two empty maps.
        try {
            String[] assets = context.getAssets().list("rsdk");
            if (null != assets) {
                for (String fileName : assets) {
                    // Each file has its own try block, so an unreadable or malformed file is
                    // logged and skipped while the rest still load.
                    try {
                        if (fileName.matches("rsdk_channel_config_\\w*.xml")) {
                            RSModuleConfig config = RSConfigParser.parse(context.getAssets().open("rsdk" + File.separator + fileName));
                            allComponents.putAll(config.getSupportedComponents());
                            allModelVersions.put(config.getFirstChannel(), config.getVersion());
                        }
                    } catch (IOException | XmlPullParserException e) {
                        e.printStackTrace();
                        LogUtils.e("rs_sdk_na", String.format("Parse channel config file '%s' error: %s", fileName, e.getMessage()));
                    }
                }
            }

            // 更新可支持的Channel配置
            RastarSdkCore.getInstance().updateSupportedComponent(allComponents);
            RastarSdkCore.getInstance().updateComponentVersions(allModelVersions);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.e("rs_sdk_na", "Load channel config error: " + e.getMessage());
        }
    }

    /**
     * Retry plan for probeHost. Starting from probeHost(0, 1), the primary host is tried with
     * counts 0, 1 and 2, then the backup host with counts 1 and 2. After that the callback gets
     * code 500 with FAILED, which makes five probes in all. A domain other than 1 or 2 fails at
     * once.
     */
    private void retryInit(int count, int domain, RastarCallback callback) {
        if (domain == 1) {
            if (count < 2) {
                probeHost(count + 1, 1, callback);
            } else {
                probeHost(1, 2, callback);
            }
        } else if (domain == 2) {
            if (count < 2) {
                probeHost(count + 1, 2, callback);
            } else {
                RastarResult.onResult(callback, 500, "FAILED", null);
            }
        } else {
            RastarResult.onResult(callback, 500, "FAILED", null);
        }

    }

    /**
     * The values are checked in this order, and the first empty one stops the check with
     * SDK_INIT_FAIL and a message naming that value.
     */
    private boolean checkInitParams(RastarCallback globalCallback) {
        if (TextUtils.isEmpty(RSProperties.getInstance().getString("app_id", ""))) {
            LogUtils.d("checkInit -> appId is illegal");
            RastarResult.onResult(globalCallback, StatusCode.SDK_INIT_FAIL, "appId is illegal", null);
            return false;
        } else if (TextUtils.isEmpty(RSProperties.getInstance().getString("app_key", ""))) {
            LogUtils.d("checkInit -> appKey is illegal");
            RastarResult.onResult(globalCallback, StatusCode.SDK_INIT_FAIL, "appKey is illegal", null);
            return false;
        } else if (TextUtils.isEmpty(RSProperties.getInstance().getString("cch_id", ""))) {
            LogUtils.d("checkInit -> cchId is illegal");
            RastarResult.onResult(globalCallback, StatusCode.SDK_INIT_FAIL, "cchId is illegal", null);
            return false;
        } else if (TextUtils.isEmpty(RSProperties.getInstance().getString("md_id", ""))) {
            LogUtils.d("checkInit -> mdId is illegal");
            RastarResult.onResult(globalCallback, StatusCode.SDK_INIT_FAIL, "mdId is illegal", null);
            return false;
        } else if (TextUtils.isEmpty(RSProperties.getInstance().getString("sdk_version", ""))) {
            LogUtils.d("checkInit -> sdkVersion is illegal");
            RastarResult.onResult(globalCallback, StatusCode.SDK_INIT_FAIL, "sdkVersion is illegal", null);
            return false;
        } else if (RastarSdkCore.getInstance().getGlobalCallback() == null) {
            LogUtils.d("checkInit -> globalCallback is illegal");
            RastarResult.onResult(globalCallback, StatusCode.SDK_INIT_FAIL, "Global callback should not be null.", null);
            return false;
        }
        return true;
    }

    /**
     * Entry point of the host check, also re-entered from both retry dialogs. It needs the model
     * bridge to show dialogs, so without one it reports HTTP_CLIENT_ERROR with an empty message.
     */
    void checkServerHost(final Activity activity, final RastarCallback callback) {
        final RSModelBridge modelBridge = RastarSdkCore.getInstance().getModelBridge();
        if (null == modelBridge) {
            RastarResult.onResult(callback, StatusCode.HTTP_CLIENT_ERROR, "", null);
            return;
        }

        if (NetworkUtils.isConnected(activity)) {
            // Starts the probe chain at count 0 on the primary domain. HostCheckCallback then
            // either starts fetchInitData or shows the retry dialog.
            probeHost(0, 1, new HostCheckCallback(this, activity, callback, modelBridge));
        } else {
            try {
                DialogInterface.OnClickListener enterNetWorkListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent settings = new Intent("android.settings.SETTINGS");
                        settings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(settings);
                    }
                };
                DialogInterface.OnClickListener tryAgainListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trying again re-runs the whole check, including the connectivity test,
                        // so the dialog appears again while the device is still offline.
                        checkServerHost(activity, callback);
                    }
                };
                modelBridge.showNetworkInvalidDialog(activity, enterNetWorkListener, tryAgainListener);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 初始化核心 CORE 模块
     */
    private void initCoreComponents(Activity activity, String appKey, RastarCallback callback) {
        // Each CORE component name in the registry is created through ChannelFactory and given the
        // decrypted app key and the init callback. Names the factory returns null for are skipped.
        Map<String, ComponentInfo> coreInfo = RastarSdkCore.getInstance().getComponentsByModule("CORE");
        Set<String> channels = coreInfo.keySet();
        for (String name : channels) {
            RSAbsCore core = (RSAbsCore) ChannelFactory.create(name, "CORE");
            if (core != null) {
                core.init(activity, appKey, callback);
            }
        }
        // The AD components start after the CORE ones, so the ad networks' settings are in place.
        for (String name : RastarSdkCore.getInstance().getComponentsByModule("AD").keySet()) {
            RSAbsAd ad = (RSAbsAd) ChannelFactory.create(name, "AD");
            if (ad != null) {
                ad.initialize(activity);
            }
        }
    }

    /**
     * 选定 Channel 配置
     */
    private void selectChannelConfig(String channelId) {
        // With no channel id, no channel config is set on RastarSdkCore.
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        Map<String, ComponentInfo> coreInfo = RastarSdkCore.getInstance().getComponentsByModule("CORE");
        Set<String> channels = coreInfo.keySet();
        // The first CORE component whose channel config has this id is used, and the loop stops
        // there.
        for (String name : channels) {
            RSAbsCore core = (RSAbsCore) ChannelFactory.create(name, "CORE");
            if (core != null) {
                SDKChannelConfig channelConfig = core.getChannelConfig();
                if (channelConfig != null && channelId.equals(channelConfig.getChannelId())) {
                    RastarSdkCore.getInstance().setChannelConfig(channelConfig);
                    break;
                }
            }
        }
    }

    /**
     * 请求 init 接口
     */
    final void fetchInitData(@NonNull final Activity activity, final int count, final int domain, final RastarCallback callback) {
        // Makes one init request. count is the attempt number within the domain, and domain is 1
        // for primary or 2 for backup. handleInitFailure picks the next attempt when this one
        // fails.
        HashMap<String, String> initParams = new HashMap<>();
        initParams.put("app_ver", AppUtils.getAppVersionName(activity));
        initParams.put("app_vercode", String.valueOf(AppUtils.getAppVersionCode(activity)));
        // Android ID
        initParams.put("android_id", DeviceUtils.getAndroidID(activity));
        SPHelper spHelper = new SPHelper(activity, "rs_sdk_config");
        // ad_id is sent only when a non-empty value is stored in the preferences.
        String adId = spHelper.getString("ad_id", "");
        if (!TextUtils.isEmpty(adId)) {
            // Google Advertising ID
            initParams.put("ad_id", adId);
        }
        // Backup-domain requests also send the slave2 prefix as a parameter.
        if (domain == 2) {
            initParams.put("domain_prefix", "slave2");
        }

        // init_url is the URL cached from the last successful response by cacheInitData, or null
        // if there is none.
        String cacheUrl = spHelper.getString("init_url", null);

        String initApi = ApiUrl.API_INIT;
        // Without a cached URL, the default URL for the domain is used. With one, the slave2
        // substring marks it as a backup URL. A cached backup URL on domain 1 falls back to
        // API_INIT, a cached primary URL on domain 2 falls back to API_INIT2, and a cached URL
        // that matches the domain is used as is.
        if (TextUtils.isEmpty(cacheUrl)) {
            if(domain==1){
                initApi = ApiUrl.API_INIT;
            }else {
                initApi = ApiUrl.API_INIT2;
            }

        } else {
            if(domain==1 && cacheUrl.contains("slave2")){
                initApi =  ApiUrl.API_INIT;
            }else if(domain==2 && !cacheUrl.contains("slave2")){
                initApi =  ApiUrl.API_INIT2;
            }else {
                initApi =  cacheUrl;
            }
        }

        ApiClient.getInstance().postWithTimeout(5, initApi, initParams, new ApiCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, ResponseData responseData) {
                // Only a body code of HTTP_SUCCESS counts as success. Other codes and JSON parse
                // errors take the same retry path as a network failure.
                if (responseData.getCode() == StatusCode.HTTP_SUCCESS) {
                    try {
                        InitData initData = new Gson().fromJson(responseData.getData(), InitData.class);
                        // applyInitData reports SDK_INIT_SUCCESS to the callback before the data
                        // is cached.
                        applyInitData(activity, initData, callback);
                        cacheInitData(activity, initData);
                        RastarSdkPay.getInstance().notifySupplementDelivery();
                        RastarSdkPay.getInstance().queryPayCurrencyLimit();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        LogUtils.d("handle init data exception -> " + e.toString());
                        handleInitFailure(activity, count, domain, e, callback);

                        if (domain == 2) {
                            if(count == 3){
                                String message = String.format("code : %d,\nmsg : %s", responseData.getCode(), responseData.getMsg());
                                DebugDialog.showDebugDialog(activity, "error_init", message);
                            }
                        }
                    }
                } else {
                    handleInitFailure(activity, count, domain, null, callback);
                    if (domain == 2) {
                        if(count == 3){
                            String message = String.format("code : %d,\nmsg : %s", responseData.getCode(), responseData.getMsg());
                            DebugDialog.showDebugDialog(activity, "error_init", message);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Network failures are also sent to error tracking; failures by body code are not.
                handleInitFailure(activity, count, domain, throwable, callback);
                RastarSdkTrack.getInstance().collectError("error_init", throwable.toString());
            }
        });
    }

    /**
     * 处理 init 接口初始化失败的逻辑
     */
    private void handleInitFailure(@NonNull final Activity activity, int count, int domain, @Nullable final Throwable throwable, final RastarCallback callback) {
        // Starting from fetchInitData(1, 1), the primary domain gets attempts 1 and 2, then the
        // backup domain gets attempts 1 and 2, four requests in all. After the fourth failure,
        // cached init data is used, then the bundled default file.
        if (domain == 1) {
            if (count < 2) {
                fetchInitData(activity, count + 1, 1, callback);
            } else {
                fetchInitData(activity, 1, 2, callback);
            }
        } else if (domain == 2 && count < 2) {
            fetchInitData(activity, count + 1, 2, callback);
        } else {

            // Fallback data is applied without being cached again, and without the currency limit
            // query that a live success runs.
            InitData initData = readCachedInitData(activity);
            if (null == initData) {
                initData = readDefaultInitData(activity);
            }
            if (null == initData) {
                // Neither source is available, so init fails with the last throwable's text. A
                // failure by body code passes null here, which gives an empty message.
                RastarResult.onResult(callback, StatusCode.SDK_INIT_FAIL, throwable == null ? "" : throwable.toString(), null);
            } else {
                applyInitData(activity, initData, callback);
                RastarSdkPay.getInstance().notifySupplementDelivery();
            }
        }
    }

    /**
     * 缓存 init 接口中返回的 api 与 web 信息
     */
    private void cacheInitData(@NonNull Context context, @NonNull InitData initData) {
        // init_url is updated only when the response has a non-empty init API, so an empty one
        // keeps the previous value.
        ApiData api = initData.getApi();
        SPHelper spHelper = new SPHelper(context, "rs_sdk_config");
        if (api != null && !TextUtils.isEmpty(api.getInit_api())) {
            spHelper.put("init_url", api.getInit_api());
        }
        // Only the api and web sections are cached. Every other field is left out of the copy that
        // the fallback path reads back later.
        InitData cachedInitData = new InitData();
        cachedInitData.setApi(api);
        cachedInitData.setWeb(initData.getWeb());
        try {
            spHelper.put("sdk_cached_init_data", new Gson().toJson(cachedInitData));
        } catch (JsonSyntaxException ignored) {
        }
        LogUtils.d(tag, "init response success");
    }

    /**
     * Returns null when nothing is cached or when the stored JSON does not parse.
     */
    private InitData readCachedInitData(@NonNull Context context) {
        SPHelper spHelper = new SPHelper(context, "rs_sdk_config");
        String initDataJson = spHelper.getString("sdk_cached_init_data", "");
        if (TextUtils.isEmpty(initDataJson)) {
            return null;
        }
        try {
            return new Gson().fromJson(initDataJson, InitData.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读取 assets 目录下的默认 init 数据文件兜底
     */
    private InitData readDefaultInitData(@NonNull Activity activity) {
        // Reads the whole asset into memory in 1024-byte chunks and parses it as UTF-8 JSON. A
        // missing file or bad JSON gives null.
        InputStream inputStream = null;
        BufferedInputStream bf = null;
        ByteArrayOutputStream baos = null;
        try {
            AssetManager assets = activity.getAssets();
            inputStream = assets.open(SDKConstants.DATA_DEFAULT_FILE_NAME);
            bf = new BufferedInputStream(inputStream);
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = bf.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.flush();
            return new Gson().fromJson(baos.toString("UTF-8"), InitData.class);
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
        } finally {
            // Closing the buffered stream also closes the asset stream it wraps.
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 初始化成功后更新一些配置信息
     */
    private void applyInitData(@NonNull final Activity context, InitData initData, RastarCallback callback) {
        // 刷新SDK时间戳
        RastarSdkTrack.getInstance().setServerTimeMillis(initData.getLocal_timestamp());
        // 初始化接口URL
        ApiUrl.applyInitConfig(initData);
        // 初始化语言翻译管理
        String translation_key = initData.getTranslation_key();
        // The key is decoded with SDKUtils.decodeSpecial before use; an empty key leaves
        // TranslateManager uninitialised here.
        if (!TextUtils.isEmpty(translation_key)) {
            TranslateManager.getInstance().init(SDKUtils.decodeSpecial(translation_key));
        }
        // 初始化日志输出开关
        SPHelper.newInstance(context, "rs_sdk_config").put("Debug_Switch", initData.getIs_test_device() == 1);
        // configureLogging reads the stored preference on the next start. A value other than 1
        // stores false but does not turn off logging that is already on.
        if (initData.getIs_test_device() == 1) {
            RSProperties.getInstance().set("Debug_Switch", true);
            LogUtils.sLogSwitch = true;
        }

        GameQueueUpConfig gameQueueUpConfig = initData.getGameQueueUpConfig();
        // Game queueing is enabled only when the config is present and open_state is 1.
        boolean gameQueueUpEnabled = null != gameQueueUpConfig && gameQueueUpConfig.getOpen_state() == 1;
        RSProperties.getInstance().set("game_queue_up_enabled", gameQueueUpEnabled);
        // 初始化个人中心
        RastarSdkUser.getInstance().init(context, RastarSdkCore.getInstance().getGlobalCallback());
        // 初始化支付
        RastarSdkPay.getInstance().initialize(context, RastarSdkCore.getInstance().getGlobalCallback());
        // 初始化退出对话框相关
        DialogData dialog = initData.getDialog();
        if (dialog != null) {
            LogoutDialogData logout = dialog.getLogout();
            // Passes null when the dialog section has no logout part.
            RastarSdkCore.getInstance().setExitDialogData(logout);
            if (logout != null) {
                String dialogUrl = logout.getDialog_url();
                // Picasso fetch loads the exit panel image into its cache ahead of use.
                if (!TextUtils.isEmpty(dialogUrl)) {
                    // preloading exitPanel url
                    Picasso.get().load(Uri.parse(dialogUrl)).fetch();
                }
            }
        }

        LogUtils.d("congratulation init success");
        // Success is flagged and reported here, before the follow-up steps below run.
        RastarSdkCore.getInstance().setInitSuccess(true);
        RastarResult.onResult(callback, StatusCode.SDK_INIT_SUCCESS, "init success.", null);

        // 上传Firebase设备token
        SPHelper spHelper = SPHelper.newInstance(context, "rs_sdk_config");
        String firebaseToken = spHelper.getString("firebase_token", "");
        boolean firebaseTokenRefreshed = spHelper.getBoolean("firebase_token_refreshed", false);
        // The token is uploaded only when it is flagged as refreshed, and the flag is then
        // cleared, so each refresh is sent once.
        if (firebaseTokenRefreshed) {
            RastarSdkCore.getInstance().onFirebaseTokenRefresh(context.getApplicationContext(), firebaseToken);
            spHelper.put("firebase_token_refreshed", false);
        }

        // Cached area code data is loaded first. AreaCodeCallback then sees non-null data and
        // schedules no retries if the new request fails.
        String areaCodeDataStr = spHelper.getString("mobile_area_code_data");
        if (!TextUtils.isEmpty(areaCodeDataStr)) {
            try {
                MobileAreaCodeData areaCodeData = new Gson().fromJson(areaCodeDataStr, MobileAreaCodeData.class);
                RastarSdkCore.getInstance().setMobileAreaCodeData(areaCodeData);
            } catch (Exception e) {
                LogUtils.e("Parse cached mobile area code data error: data = " + areaCodeDataStr);
            }
        }

        // The area code request starts at retry count 0 only when this URL is non-empty. The URL
        // is read after applyInitConfig has run.
        if (!TextUtils.isEmpty(ApiUrl.API_GET_MOBILE_AREA_CODE)) {
            fetchMobileAreaCode(context.getApplicationContext(), 0);
        }

        RastarSdkTrack.getInstance().channelEventTracking("init_success", null);
        // 上报事件
        RastarSdkTrack.getInstance().eventTracking("init_success", null);

        // 启动一次订单查询
        PayAnalyzer.getInstance().scheduleOrderQuery();
    }

    /**
     * 请求Mobile Area Code Data
     */
    void fetchMobileAreaCode(@NonNull final Context context, final int retry_count) {
        // Each call makes one request. On failure, AreaCodeCallback schedules the next call with
        // retry_count + 1.
        RastarSdkCore.getInstance().requestMobileAreaCodeData(context, null, new AreaCodeCallback(this, retry_count, context));
    }

    /**
     * 检测 SDK host 是否可用
     *
     * @param count  当前尝试次数
     * @param domain 1 为主域名，2 为备用域名
     */
    private void probeHost(int count, int domain, final RastarCallback callback) {
        // Domain 1 probes the primary host, and any other value probes the backup host.
        String hostUrl = 1 == domain ? "https://sy.sdkhost.example" : "https://slave2sy.sdkhost.example";
        HashMap<String, String> params = new HashMap<>();
        // Sends a HEAD request with no parameters. Any success callback counts as reachable and
        // passes the body on with HTTP_SUCCESS.
        ApiClient.getInstance().headWithTimeout(5, hostUrl, params, new StringCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String responseData) {
                RastarResult.onResult(callback, StatusCode.HTTP_SUCCESS, "SUCCESS", responseData);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Failures go to retryInit with this attempt's count and domain.
                retryInit(count, domain, callback);
            }
        });
    }

}
