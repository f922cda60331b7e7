/*
 * Static helpers for the SDK's HTTP layer, in two groups. The parameter side copies caller maps,
 * adds common device and app fields, trims values and signs them: buildSignedParams runs
 * putCommonParams, then merges the caller's map, then signParams, which must come last because it
 * hashes whatever the map holds at that moment. The callback side adapts the network library's
 * HttpCallback, UploadProgressCallback and DownloadProgressCallback to the SDK's own callback
 * classes, logging the method, URL and body where it does. logRequest only writes a debug dump of
 * an outgoing request.
 */
package com.solrotra.sdk.oversea.na.framework.model.http.request;

import android.text.TextUtils;

import com.solrotra.sdk.library.utils.EncryptUtils;
import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.ApiCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.DetectCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.DownloadCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.StringCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.SupportLanguageCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.TranslateResultCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.UploadCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.entity.Progress;
import com.solrotra.sdk.oversea.na.framework.utils.SDKDeviceUtils;
import com.solrotra.sdk.oversea.na.framework.utils.SDKUtils;

import parser.StringParser;

import progress.ProgressInfo;

import sdk.net.http.client.core.request.callback.HttpCallback;

import transfer.DownloadProgressCallback;
import transfer.UploadProgressCallback;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Response;

public class HttpRequestHelper {

    /**
     * Builds a fresh map, so the caller's map is not modified. Caller keys are added after the
     * common ones and therefore win on a duplicate key, e.g. passing tm replaces the generated
     * timestamp.
     */
    public static HashMap<String, String> buildSignedParams(String requestUrl, HashMap<String, String> original, boolean isNeedCommonParams) {
        HashMap<String, String> params = new HashMap<String, String>();
        // 1. 添加公共上报参数
        if (isNeedCommonParams) {
            putCommonParams(params);
        }

        // 2. 添加其他参数
        if (original != null) {
            for (Map.Entry<String, String> entry : original.entrySet()) {
                // 空值处理
                if(entry.getValue() == null){
                    // A null value is sent as the literal text "null", so it is signed and sent
                    // rather than skipped by the empty check in signParams.
                    params.put(entry.getKey(), "null");
                }else {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }

        // trim
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Trimming here makes the sent values equal to the trimmed values signParams hashes.
            entry.setValue(entry.getValue().trim());
        }

        // 3. 按字母自小到大排序参数列表并签名
        return signParams(requestUrl, params);
    }

    /**
     * 添加默认全局参数
     */
    public static HashMap<String, String> buildBaseParams(HashMap<String, String> params) {
        // api_type is put first so a caller entry with the same key replaces it.
        HashMap<String, String> baseParams = new HashMap<>();
        baseParams.put("api_type", "rastar_na_android");
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                baseParams.put(entry.getKey(), entry.getValue());
            }
        }
        return baseParams;
    }

    /**
     * 拷贝传入的参数
     */
    public static HashMap<String, String> copyParams(HashMap<String, String> formParams) {
        // Shallow copy into a new map; a null argument gives an empty map rather than null.
        HashMap<String, String> hashMap = new HashMap<>();
        if (formParams != null) {
            for (Map.Entry<String, String> entry : formParams.entrySet()) {
                hashMap.put(entry.getKey(), entry.getValue());
            }
        }
        return hashMap;
    }

    public static HashMap<String, String> copyParamMap(HashMap<String, String> params) {
        // Same shallow copy as copyParams: null yields an empty map, and later changes to the copy
        // leave the caller's map alone.
        HashMap<String, String> paramsCopy = new HashMap<String, String>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                paramsCopy.put(entry.getKey(), entry.getValue());
            }
        }
        return paramsCopy;
    }

    public static void putCommonParams(HashMap<String, String> params) {
        // Each value is read from the SDK core or device utilities at call time; tm is the current
        // timestamp as a string, so two calls can produce different signatures.
        params.put("tm", String.valueOf(SDKUtils.getTimeStamp()));
        params.put("cch_id", RastarSdkCore.getInstance().getCCHID());
        params.put("app_id", RastarSdkCore.getInstance().getAppID());
        params.put("md_id", RastarSdkCore.getInstance().getMDID());
        params.put("sys_language", RastarSdkCore.getInstance().getLanguageCode());
        params.put("time_zone", SDKUtils.getTimeZoneID());
        params.put("device_id", SDKDeviceUtils.getSDKDeviceId(RastarSdkCore.getInstance().getAppContext()));
        params.put("sdk_ver", RastarSdkCore.getInstance().getSDKVersion());
    }


    /**
     * Signs the map in place and returns the same instance; a null map is returned as null without
     * signing. Call it once, after every other parameter is set: an existing sign entry would
     * itself be hashed before being overwritten, and any change made after signing would no longer
     * match the hash.
     */
    public static HashMap<String, String> signParams(String requestUrl, HashMap<String, String> oldParams) {
        // 3. 按字母自小到大排序参数列表
        if (oldParams != null) {
            String[] keys = new String[oldParams.keySet().size()];
            Iterator<String> iterator = oldParams.keySet().iterator();
            int count = 0;
            while (iterator.hasNext()) {
                keys[count] = iterator.next();
                count++;
            }

            // String natural order is case-sensitive by UTF-16 code, so "Zone" sorts before "app".
            Arrays.sort(keys);

            // 4. 按字段排列的参数拼接（跳过空值）
            StringBuilder beforeSignValue = new StringBuilder();
            String key = "";
            String value = "";
            for (int i = 0; i < oldParams.keySet().size(); i++) {
                key = keys[i];
                value = oldParams.get(key);
                // Null or empty values are left out of the signed text but stay in the map, e.g.
                // {b=2, a=1, c=} gives "a=1&b=2&" followed directly by the app key.
                if (!TextUtils.isEmpty(value)) {
                    beforeSignValue.append(key + "=" + value.trim() + "&");
                }
            }

            // 6. 按字段排列后再拼接上appKey
            String appKey = RastarSdkCore.getInstance().getAppKey();
            beforeSignValue.append(appKey);

            String beforeSignStr = beforeSignValue.toString();

            // 7. MD5 加密拼接后的字符串
            String sign = EncryptUtils.encryptMD5ToString(beforeSignStr).toLowerCase();

            LogUtils.d("api_sign : requestUrl ---> " +
                    requestUrl +
                    "\nbefore sign --> " +
                    beforeSignStr +
                    "\nsign data --> " +
                    sign);

            // 8. 将签名的数据添加到请求参数中

            oldParams.put("sign", sign);
        }
        return oldParams;
    }

    /**
     * Wraps an ApiCallback so the raw body is logged with method and URL, then parsed into
     * ResponseData by onSuccessFilter; transport errors are logged and passed to onFailureFilter.
     */
    public static HttpCallback createApiCallback(final String method, final String requestUrl, final ApiCallback callback) {
        return new HttpCallback<String>(new StringParser()) {
            @Override
            public void onSuccess(int code, String result) {
                LogUtils.d(String.format("%s[%s] > %s\nresponse->%s", "api_response : ", method, requestUrl, result));
                callback.onSuccessFilter(code, result);
            }

            @Override
            public void onFailure(Throwable e) {
                LogUtils.d(String.format("%s[%s] > %s\nresponse->%s", "api_response : ", method, requestUrl, e.toString()));
                callback.onFailureFilter(e);
            }
        };
    }

    /**
     * Like createApiCallback, but passes the body and status code straight to StringCallback
     * without parsing, calling its onSuccess and onFailure directly.
     */
    public static HttpCallback createStringCallback(final String method, final String requestUrl, final StringCallback callback) {
        return new HttpCallback<String>(new StringParser()) {
            @Override
            public void onSuccess(int code, String result) {
                LogUtils.d(String.format("%s[%s] > %s\nresponse->%s", "api_response : ", method, requestUrl, result));
                callback.onSuccess(code, result);
            }

            @Override
            public void onFailure(Throwable e) {
                LogUtils.d(String.format("%s[%s] > %s\nresponse->%s", "api_response : ", method, requestUrl, e.toString()));
                callback.onFailure(e);
            }
        };
    }

    /**
     * Adapts the upload library's listener: the final Response goes to onSuccessFilter, and each
     * ProgressInfo is copied into an SDK Progress of current bytes, total length and done flag
     * before reaching onUIProgressFilter.
     */
    public static UploadProgressCallback createUploadCallback(final UploadCallback callback) {
        return new UploadProgressCallback() {
            @Override
            public void onResponse(Response response) {
                callback.onSuccessFilter(response);
            }

            @Override
            public void onProgress(ProgressInfo progressInfo) {
                Progress progress = new Progress(progressInfo.getCurrentBytes(), progressInfo.getContentLength(), progressInfo.isDone());
                callback.onUIProgressFilter(progress);
            }

            @Override
            public void onFailure(final Exception e) {
                callback.onFailureFilter(e);
            }
        };
    }

    /**
     * The folder and file name go to DownloadProgressCallback; the saved File is passed on to
     * onSuccessFilter.
     */
    public static DownloadProgressCallback createDownloadCallback(final String fileDir, String fileName, final DownloadCallback callback) {
        return new DownloadProgressCallback(fileDir, fileName) {
            @Override
            public void onFileSaved(File file) {
                callback.onSuccessFilter(file);
            }

            @Override
            public void onProgress(ProgressInfo progressInfo) {
                // Same ProgressInfo-to-Progress conversion as for uploads, so both callbacks see
                // identical progress fields.
                Progress progress = new Progress(progressInfo.getCurrentBytes(), progressInfo.getContentLength(), progressInfo.isDone());
                callback.onUIProgressFilter(progress);
            }

            @Override
            public void onFailure(final Exception e) {
                callback.onFailureFilter(e);
            }
        };
    }

    /**
     * Writes one debug entry with two views of the request: a line-per-field listing of URL,
     * headers, form fields and extra lines, and request_data, a query-string style line. Fields
     * follow HashMap iteration order, are not URL-encoded and keep a trailing "&", e.g. url u with
     * {a=1} gives "u?a=1&". Null or empty parts are omitted.
     */
    public static void logRequest(String requestUrl, HashMap<String, String> headerParams, HashMap<String, String> formParams, String... extraLogLines) {
        final StringBuilder log = new StringBuilder();
        final StringBuilder requestData = new StringBuilder();

        if (!TextUtils.isEmpty(requestUrl)) {
            log.append("url -> " + requestUrl + "\n");
            requestData.append(requestUrl);
        }

        if (headerParams != null && headerParams.size() > 0) {
            log.append("header ==>> \n");
            for (Map.Entry<String, String> entry : headerParams.entrySet()) {
                log.append(entry.getKey() + "=" + entry.getValue() + "\n");
            }
        }

        if (formParams != null && formParams.size() > 0) {
            log.append("param ==>> \n");
            Iterator<Map.Entry<String, String>> iterator = formParams.entrySet().iterator();
            requestData.append("?");
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                log.append(entry.getKey() + "=" + entry.getValue() + "\n");
                requestData.append(entry.getKey() + "=" + entry.getValue() + "&");
            }
        }

        if (extraLogLines != null && extraLogLines.length > 0) {
            // Every extra line but the last gets a newline, so the log does not end with a blank
            // line; an empty varargs array adds nothing.
            for (int i = 0; i < extraLogLines.length - 1; i++) {
                log.append(extraLogLines[i] + "\n");
            }
            log.append(extraLogLines[extraLogLines.length - 1]);
        }

        LogUtils.d("api_request : " + "\n" + log.toString()
                + "\nrequest_data" + "->" + requestData.toString()
        );
    }

    /**
     * Same logging wrapper as createApiCallback, but success bodies go to TranslateResultCallback
     * for Gson parsing.
     */
    public static HttpCallback createTranslateCallback(final String method, final String url, final TranslateResultCallback callback) {
        return new HttpCallback<String>(new StringParser()) {
            @Override
            public void onSuccess(int code, String result) {
                LogUtils.d(String.format("%s[%s] > %s\nresponse->%s", "api_response : ", method, url, result));
                callback.onSuccessFilter(code, result);
            }

            @Override
            public void onFailure(Throwable e) {
                LogUtils.d(String.format("%s[%s] > %s\nresponse->%s", "api_response : ", method, url, e.toString()));
                callback.onFailureFilter(e);
            }
        };
    }


    /**
     * No logging here, since DetectCallback logs the code, body and failures itself.
     */
    public static HttpCallback createDetectCallback(final DetectCallback callback) {
        return new HttpCallback<String>(new StringParser()) {
            @Override
            public void onSuccess(int code, String result) {

                callback.onSuccessFilter(code, result);
            }

            @Override
            public void onFailure(Throwable e) {

                callback.onFailureFilter(e);
            }
        };
    }

    /**
     * Same thin wrapper as createDetectCallback; SupportLanguageCallback does its own logging.
     */
    public static HttpCallback createSupportLanguageCallback(final SupportLanguageCallback callback) {
        return new HttpCallback<String>(new StringParser()) {
            @Override
            public void onSuccess(int code, String result) {

                callback.onSuccessFilter(code, result);
            }

            @Override
            public void onFailure(Throwable e) {

                callback.onFailureFilter(e);
            }
        };
    }
}
