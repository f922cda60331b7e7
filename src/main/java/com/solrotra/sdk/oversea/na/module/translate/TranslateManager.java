/*
 * Holds one process-wide Google translation key and uses it to run three remote calls: detecting a
 * text's language, translating text, and listing supported languages. The key is set by one of the
 * init methods, from an app string resource or from a JSON config. Each request first checks the
 * key and, if it is empty, answers the callback at once with HTTP_CLIENT_ERROR and makes no
 * network call. Otherwise it builds a parameter map, hands it to ApiClient, and maps the typed
 * success or failure callback onto a RastarResult.
 */
package com.solrotra.sdk.oversea.na.module.translate;

import android.content.Context;
import android.text.TextUtils;

import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.framework.model.http.ApiClient;
import com.solrotra.sdk.oversea.na.framework.model.http.ApiUrl;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.DetectCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.SupportLanguageCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.TranslateResultCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.entity.DetectData;
import com.solrotra.sdk.oversea.na.framework.model.http.entity.TranslateData;
import com.solrotra.sdk.oversea.na.framework.utils.ResourcesUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TranslateManager {
    /**
     * Volatile so that a thread calling getInstance sees a fully built instance written under the
     * lock in create.
     */
    private static volatile TranslateManager instance;

    public static TranslateManager getInstance() {
        // Fast path without locking; only the first calls, while instance is still null, go
        // through the synchronized create.
        return instance == null ? create() : instance;
    }

    private static TranslateManager create() {
        synchronized (TranslateManager.class) {
            // Checked again inside the lock because two threads may both have seen null in
            // getInstance; only the first one builds the object.
            if (instance == null) {
                instance = new TranslateManager();
            }
        }
        return instance;
    }

    /**
     * Empty until an init call succeeds; every request method treats an empty key as "not
     * configured" and fails immediately.
     */
    private String mKey = "";
    /**
     * Only stored and returned here; nothing in this class reads it to decide whether to
     * translate.
     */
    private boolean isNeedTranslate = false;
    private String TAG = "TranslateManager";

    private TranslateManager() {
    }

    public boolean isNeedTranslate() {
        return isNeedTranslate;
    }

    public void setNeedTranslate(boolean needTranslate) {
        isNeedTranslate = needTranslate;
    }

    public void init(Context context) {
        // A resource id of 0 means no string with that name exists in the app, so the current key
        // is left as it is.
        int id = ResourcesUtils.getStringID("rastar_google_translate_key", context);
        if (id == 0) {
            return;
        }
        mKey = context.getResources().getString(id);
    }

    public void init(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString with a default of "" means a valid config without a "key" field clears any
            // key set before.
            mKey = jsonObject.optString("key", "");
        } catch (JSONException exception) {
            // malformed config is ignored, the key stays unchanged
        }
    }

    public void detectTextLanguage(String text, final RastarCallback callback) {
        if (TextUtils.isEmpty(mKey)) {
            if (callback != null) {
                callback.onResult(new RastarResult(StatusCode.HTTP_CLIENT_ERROR, null, "Google translation key not found."));
            }
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("q", text);
        // The map is logged before the key is added, so the API key never appears in debug output.
        LogUtils.d(TAG, "DetectPost --> hashMap==" + hashMap.toString());
        hashMap.put("key", mKey);
        ApiClient.getInstance().postDetect(ApiUrl.API_GOOGLE_DETECT, hashMap, new DetectCallback() {
            @Override
            public void onSuccess(DetectData detectData) {
                LogUtils.d(TAG, "DetectPost --> translatePostRequest  -->onLoginSuccess " + detectData.toString());
                if (callback != null) {
                    // On success only the detected language code is passed on as the result data;
                    // the rest of DetectData is dropped.
                    callback.onResult(new RastarResult(StatusCode.HTTP_SUCCESS, detectData.getLanguage(), "Detect language success"));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.d(TAG, "DetectPost --> translatePostRequest  -->onFailure -->exception ==" + t.toString());
                if (callback != null) {
                    callback.onResult(new RastarResult(StatusCode.HTTP_CLIENT_ERROR, null, "Detect language failed"));
                }
            }
        });
    }

    public void translateText(String text, String source, String target, final RastarCallback callback) {
        if (TextUtils.isEmpty(mKey)) {
            if (callback != null) {
                callback.onResult(new RastarResult(StatusCode.HTTP_CLIENT_ERROR, null, "Google translation key not found."));
            }
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("q", text);
        hashMap.put("source", source);
        hashMap.put("target", target);
        // Requests plain-text output rather than HTML for the translated string.
        hashMap.put("format", "text");
        LogUtils.d(TAG, "translatePost --> hashMap==" + hashMap.toString());
        hashMap.put("key", mKey);
        ApiClient.getInstance().postTranslate(ApiUrl.API_GOOGLE_TRANSLATE, hashMap, new TranslateResultCallback() {
            @Override
            public void onSuccess(TranslateData translateData) {
                LogUtils.d(TAG, "translatePost --> translatePostRequest  -->onLoginSuccess ");
                if (callback != null) {
                    // Only the first translation entry is used, and it is read only when a
                    // callback exists to receive it.
                    TranslateData.ResultData.Translations translations = translateData.getData().getTranslations().get(0);
                    callback.onResult(new RastarResult(StatusCode.HTTP_SUCCESS, translations.getTranslatedText(), "Translate text success"));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.d(TAG, "translatePost --> translatePostRequest  -->onFailure -->exception ==" + t.toString());
                if (callback != null) {
                    callback.onResult(new RastarResult(StatusCode.HTTP_CLIENT_ERROR, null, "Translate text failed"));
                }
            }
        });
    }

    public void getSupportedLanguage(final RastarCallback callback) {
        if (TextUtils.isEmpty(mKey)) {
            if (callback != null) {
                callback.onResult(new RastarResult(StatusCode.HTTP_CLIENT_ERROR, null, "Google translation key not found."));
            }
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // An empty target is sent as the only query parameter besides the key.
        hashMap.put("target", "");
        LogUtils.d(TAG, "LanguageGet --> hashMap==" + hashMap.toString());
        hashMap.put("key", mKey);
        ApiClient.getInstance().getSupportLanguages(ApiUrl.API_GOOGLE_LANGUAGE, hashMap, new SupportLanguageCallback() {
            @Override
            public void onSuccess(String jsonString) {
                LogUtils.d(TAG, "LanguageGet --> translateGetRequest  -->onLoginSuccess ");
                if (callback != null) {
                    // The raw response JSON is returned unparsed, so callers must decode the
                    // language list themselves.
                    callback.onResult(new RastarResult(StatusCode.HTTP_SUCCESS, jsonString, "Get supported language success"));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.d(TAG, "LanguageGet --> translateGetRequest  -->onFailure -->exception ==" + t.toString());
                if (callback != null) {
                    callback.onResult(new RastarResult(StatusCode.HTTP_CLIENT_ERROR, null, "Get supported language failed"));
                }
            }
        });
    }

}
