/*
 * Looks up localized text for TextViews, requests language data from the server, and stores or
 * loads a language map in shared storage. Lookups read a preferences file through SPHelper and
 * fall back to the app string resource named by the default value. If init was never called, the
 * first lookup opens that file. downloadLang makes two asynchronous requests in a row: it fetches
 * an auth token, then posts to the language-list endpoint, and reports every outcome to the
 * caller's RastarCallback. writeLangToSdCard and readLangFromSdCard form a pair that save and load
 * a map as encoded JSON in a file named after its language code.
 */
package com.solrotra.sdk.oversea.na.framework.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.solrotra.sdk.library.utils.FileUtils;
import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.library.utils.SDCardUtils;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.model.http.ApiClient;
import com.solrotra.sdk.oversea.na.framework.model.http.ApiUrl;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.ApiCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.entity.ResponseData;
import com.solrotra.sdk.oversea.na.framework.model.sp.SPHelper;
import com.solrotra.sdk.oversea.na.framework.permission.PermissionManager;
import com.solrotra.sdk.oversea.na.framework.utils.ResourcesUtils;
import com.solrotra.sdk.oversea.na.framework.utils.SDKUtils;
import com.solrotra.sdk.oversea.na.user.utils.UserApiUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide singleton, so every caller shares the one prefs helper that the first lookup or
 * init sets up.
 */
public class LangManager {

    /**
     * Relative path that is appended to SDCardUtils.getShareDataPath(). For language "en" the file
     * part becomes "lang/.rastar_lang_en", and the leading dot hides it in normal directory
     * listings.
     */
    private static final String LANG_FILE_PREFIX = "lang/.rastar_lang_";

    /**
     * Name of the preferences file whose keys getLangString looks up as text keys.
     */
    private static final String PREF_NAME = "sp_rastar_lang_list";

    /**
     * Map entry that writeLangToSdCard reads to pick the file name. A map without it concatenates
     * to "lang/.rastar_lang_null".
     */
    private static final String KEY_LANG_CODE = "key_lang_code";

    private static final String KEY_LANG_HASHCODE = "key_lang_hashcode";


    /**
     * volatile is needed for the double-checked locking in getInstance, so that no thread reads a
     * reference to a half-built instance.
     */
    private static volatile LangManager instance;

    /**
     * Stays null until init or the first getLangString call. It is always built from the
     * application context, so it never holds on to an Activity.
     */
    private SPHelper prefs;

    private LangManager() {
    }

    /**
     * The outer null check avoids locking once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static LangManager getInstance() {
        if (instance == null) {
            synchronized (LangManager.class) {
                if (instance == null) {
                    instance = new LangManager();
                }
            }
        }
        return instance;
    }

    /**
     * Calling init again replaces the helper. Lookups made before any call still work, because
     * getLangString opens the helper itself.
     */
    public void init(Context context) {
        prefs = SPHelper.newInstance(context.getApplicationContext(), PREF_NAME);
    }

    /**
     * A null view is ignored. The view's own context is used both to open prefs lazily and to
     * resolve the resource fallback.
     */
    public static void setLangText(TextView textView, String key, String defValue) {
        if (textView == null) {
            return;
        }
        Context context = textView.getContext();
        textView.setText(getInstance().getLangString(key, defValue, context));
    }

    /**
     * A zero id is treated as not found, and the call does nothing. The id must name a TextView or
     * a subclass, because any other view type throws ClassCastException at the assignment.
     */
    public static void setActivityLangText(Activity activity, String viewIdName, String key, String defValue) {
        int viewId = ResourcesUtils.getID(viewIdName, activity);
        if (viewId == 0) {
            return;
        }
        TextView textView = activity.findViewById(viewId);
        if (textView == null) {
            return;
        }
        textView.setText(getInstance().getLangString(key, defValue, activity));
    }

    /**
     * Searches only the subtree of itemView. Unlike setLangText, itemView must not be null because
     * its context is read first.
     */
    public static void setViewLangText(View itemView, String viewIdName, String key, String defValue) {
        Context context = itemView.getContext();
        int viewId = ResourcesUtils.getID(viewIdName, context);
        if (viewId == 0) {
            return;
        }
        TextView textView = itemView.findViewById(viewId);
        if (textView == null) {
            return;
        }
        textView.setText(getInstance().getLangString(key, defValue, context));
    }

    /**
     * A stored value under key always wins. Otherwise defValue is used as a resource name. For
     * example, with key "title" missing and defValue "rastar_title", the result is the text of the
     * resource named rastar_title. The fallback is resolved even when the key exists.
     */
    private String getLangString(String key, String defValue, Context context) {
        if (prefs == null) {
            init(context);
        }
        return prefs.getString(key, ResourcesUtils.getString(defValue, context));
    }


    private void checkLangCache(String lang) {
        String hash = prefs.getString(KEY_LANG_HASHCODE, "");
        RastarSdkCore.getInstance().getLanguageCode();
    }

    /**
     * Example: "ja" gives "lang/.rastar_lang_ja".
     */
    private String getLangFilePath(String lang) {
        return LANG_FILE_PREFIX + lang;
    }

    /**
     * Runs in two steps: the token request, then the language-list post, and each reports
     * asynchronously. Success gives StatusCode.HTTP_SUCCESS with null data. Any failure at either
     * step gives 500 with a message beginning "Download language failed: ".
     */
    public void downloadLang(final String lang, final RastarCallback callback) {
        UserApiUtils.requestAuthToken(new ApiCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, ResponseData responseData) {
                // Checks the code carried in the response body against 200. The statusCode
                // argument is not consulted.
                if (HttpURLConnection.HTTP_OK == responseData.getCode()) {
                    final String token = responseData.getData();
                    HashMap<String, String> parameters = new HashMap<>();
                    // The post carries a timestamp, the token returned by the first request, the
                    // channel and app ids from RastarSdkCore, and the requested language.
                    parameters.put("tm", String.valueOf(SDKUtils.getTimeStamp()));
                    parameters.put("token", token);
                    parameters.put("cch_id", RastarSdkCore.getInstance().getCCHID());
                    parameters.put("app_id", RastarSdkCore.getInstance().getAppID());
                    parameters.put("sys_language", lang);
                    ApiClient.getInstance().post(ApiUrl.API_LANG_LIST, parameters, new ApiCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(int statusCode, ResponseData responseData) {
                            LogUtils.e("Success: " + responseData.getData());
                            if (HttpURLConnection.HTTP_OK == responseData.getCode()) {
                                RastarResult.onResult(callback, StatusCode.HTTP_SUCCESS,
                                        "Download language success", null);
                            } else {
                                String err = "Download language failed: " + responseData.getMsg();
                                RastarResult.onResult(callback, 500, err, null);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            String err = "Download language failed: " + throwable.getMessage();
                            RastarResult.onResult(callback, 500, err, null);
                        }
                    });
                } else {
                    String err = "Download language failed: " + responseData.getMsg();
                    RastarResult.onResult(callback, 500, err, null);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                String err = "Download language failed: " + throwable.getMessage();
                RastarResult.onResult(callback, 500, err, null);
            }
        });
    }

    /**
     * Returns without writing unless an app context exists and WRITE_EXTERNAL_STORAGE is granted.
     * Every exception is caught and logged, so callers get no failure signal.
     */
    private void writeLangToSdCard(Map<String, String> langMap) {
        Context context = RastarSdkCore.getInstance().getAppContext();
        if (context == null) {
            return;
        }
        if (!PermissionManager.getInstance().hasPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            LogUtils.w("Write language data to SDCard file failed: No SDCard write permission");
            return;
        }
        try {
            if (SDCardUtils.isSDCardEnable()) {
                String filePath = SDCardUtils.getShareDataPath() + getLangFilePath(langMap.get(KEY_LANG_CODE));
                LogUtils.d("LangManager save filePath -> " + filePath);
                // Deletes any old file and creates it afresh before the write, which is
                // non-appending anyway.
                FileUtils.createFileByDeleteOldFile(filePath);
                String mapString = new Gson().toJson(langMap);
                // The map goes to JSON first and is then encoded with SDKUtils.encodeLocalInfo.
                // readLangFromSdCard undoes these steps in reverse order.
                String encodeContent = SDKUtils.encodeLocalInfo(mapString);
                if (FileUtils.writeFileFromString(filePath, encodeContent, false, "UTF-8")) {
                    LogUtils.d("Write language data to SDCard file success");
                } else {
                    LogUtils.e("Write language data to SDCard file failed");
                }
            }
        } catch (Exception e) {
            LogUtils.e("Write language data to SDCard file failed with exception: " + e.getMessage());
        }
    }

    /**
     * Returns null on every failure: read permission denied, storage disabled, empty content,
     * decoding failure, malformed JSON or any exception. When the app context is null, the
     * permission check is skipped and the read is still attempted.
     */
    private Map<String, String> readLangFromSdCard(String lang) {
        Context context = RastarSdkCore.getInstance().getAppContext();
        if (context != null && !PermissionManager.getInstance().hasPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            LogUtils.w("Read language data from SDCard file failed: No SDCard read permission");
            return null;
        }
        try {
            if (SDCardUtils.isSDCardEnable()) {
                String filePath = SDCardUtils.getShareDataPath() + getLangFilePath(lang);
                // A missing file is only logged, and execution continues to the read below.
                if (!FileUtils.isFileExists(filePath)) {
                    LogUtils.w(String.format("Read language data from SDCard file failed: not found language file with code '%s'", lang));
                }
                String encodeString = FileUtils.readFile2String(filePath, "UTF-8");
                if (TextUtils.isEmpty(encodeString)) {
                    LogUtils.w("Read language data from SDCard file failed: read data failed");
                    return null;
                }
                String decodeContent = SDKUtils.decodeLocalInfo(encodeString);
                if (TextUtils.isEmpty(decodeContent)) {
                    LogUtils.w("Read language data from SDCard file failed: decode data failed");
                    return null;
                } else {
                    try {
                        // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                        // a String-to-String map.
                        return new Gson().fromJson(decodeContent, new TypeToken<Map<String, String>>() {
                        }.getType());
                    } catch (JsonSyntaxException e) {
                        LogUtils.e("Read language data from SDCard file failed with exception: " + e.getLocalizedMessage());
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("Read language data from SDCard file failed with exception: " + e.getLocalizedMessage());
            return null;
        }
        return null;
    }
}
