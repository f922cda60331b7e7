/*
 * A singleton entry point that turns each API call into an HTTP request through HttpManager. Most
 * request methods follow one path: headers from HttpRequestHelper.buildBaseParams, a parameter map
 * from signParams or from buildSignedParams with a sign flag, a log line, then execute with an
 * adapter from HttpRequestHelper that wraps the caller's typed callback. When buildSignedParams
 * throws, the error goes to the callback's onFailure and no request is sent. First construction
 * replaces HttpManager's shared OkHttpClient with one using 15-second timeouts. The per-call
 * timeout variants derive a private client from that shared one.
 */
package com.solrotra.sdk.oversea.na.framework.model.http;

import android.util.Pair;

import network.HttpManager;

import requests.HeadClient;
import requests.PostClient;
import requests.GetClient;

import com.solrotra.sdk.oversea.na.framework.model.http.callback.ApiCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.DetectCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.DownloadCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.StringCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.SupportLanguageCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.TranslateResultCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.UploadCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.request.HttpRequestHelper;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * ApiClient - 统一HTTP请求客户端
 * 整合签名工具和请求工具类，提供统一的API请求入口
 * <p>
 * 使用方式:
 * ApiClient.getInstance().get(url, params, callback);
 * ApiClient.getInstance().post(url, params, callback);
 */
public class ApiClient {

    public static final String SIGN_LOG_PREFIX = "api_sign : ";
    public static final String REQUEST_LOG_PREFIX = "api_request : ";
    public static final String RESPONSE_LOG_PREFIX = "api_response : ";

    /**
     * Timeouts in seconds, applied in the constructor to the shared client. WRITE_TIMEOUT is also
     * reused as the read timeout in postUnsignedWithTimeout.
     */
    private static final int CONNECT_TIMEOUT = 15;
    private static final int READ_TIMEOUT = 15;
    private static final int WRITE_TIMEOUT = 15;

    /**
     * Lazily set by createInstance. Because the constructor reconfigures HttpManager, the shared
     * client keeps its earlier settings until the first getInstance call.
     */
    private static ApiClient instance = null;

    /**
     * Copies HttpManager's current client with 15-second connect, read and write timeouts and
     * installs the copy globally. Other code that later calls HttpManager.getClient() sees these
     * timeouts, not only this class.
     */
    private ApiClient() {
        OkHttpClient okHttpClient = HttpManager.getClient().newBuilder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .build();

        HttpManager.setClient(okHttpClient);
    }

    /**
     * Fast path reads instance without locking; only a null result goes through the synchronized
     * createInstance.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            return createInstance();
        } else {
            return instance;
        }
    }

    private static ApiClient createInstance() {
        // Re-checking under the class lock means two threads that both saw null construct at most
        // one ApiClient, so the shared client is rebuilt only once.
        synchronized (ApiClient.class) {
            if (instance == null) {
                instance = new ApiClient();
            }
        }
        return instance;
    }

    // ==================== 基础HTTP方法 ====================

    /**
     * GET请求 - 带业务参数
     */
    public void get(String url, HashMap<String, String> params, ApiCallback callback) {
        // The base params are sent as HTTP headers, not as query parameters; null means no caller
        // headers are merged in.
        HashMap<String, String> headers = HttpRequestHelper.buildBaseParams(null);
        // Uses signParams rather than buildSignedParams, so this path has no try block and any
        // exception from signing reaches the caller directly instead of the callback.
        HashMap<String, String> signedParams = HttpRequestHelper.signParams(url, params);

        HttpRequestHelper.logRequest(url, headers, signedParams);

        HttpManager.get()
                .url(url)
                .headers(headers)
                .params(signedParams)
                .execute(HttpRequestHelper.createApiCallback("GET", url, callback));
    }

    /**
     * POST请求 - 带签名
     */
    public void postSigned(String url, HashMap<String, String> params, ApiCallback callback) {
        HashMap<String, String> headers = HttpRequestHelper.buildBaseParams(null);
        HashMap<String, String> signedParams;
        try {
            // A throw here is reported through callback.onFailure and the method returns before
            // logging or sending, so callback must be non-null on this path.
            signedParams = HttpRequestHelper.buildSignedParams(url, params, true);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        HttpRequestHelper.logRequest(url, headers, signedParams);

        HttpManager.post()
                .url(url)
                .headers(headers)
                .params(signedParams)
                .execute(HttpRequestHelper.createApiCallback("POST", url, callback));
    }

    /**
     * POST请求 - 无签名
     */
    public void post(String url, HashMap<String, String> params, ApiCallback callback) {
        HashMap<String, String> headers = HttpRequestHelper.buildBaseParams(null);
        HashMap<String, String> signedParams;
        try {
            // The false flag builds the parameter map without a signature. Otherwise the flow
            // matches postSigned.
            signedParams = HttpRequestHelper.buildSignedParams(url, params, false);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }

        HttpRequestHelper.logRequest(url, headers, signedParams);

        // Execution is wrapped so a synchronous throw while building or dispatching the request
        // reaches the callback when one is given, rather than escaping to the caller.
        try {
            HttpManager.post()
                    .url(url)
                    .headers(headers)
                    .params(signedParams)
                    .execute(HttpRequestHelper.createApiCallback("POST", url, callback));
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(e);
            }
        }
    }

    // ==================== 带TAG的请求方法 ====================

    /**
     * GET请求 - 支持TAG
     */
    public void getTagged(Object requestTag, String url, HashMap<String, String> customHeaders,
            HashMap<String, String> params, ApiCallback callback) {
        // Caller headers are passed to buildBaseParams, which produces the final header map sent
        // with the request.
        HashMap<String, String> headers = HttpRequestHelper.buildBaseParams(customHeaders);
        HashMap<String, String> signedParams;
        try {
            signedParams = HttpRequestHelper.buildSignedParams(url, params, true);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }

        // requestTag must be non-null because toString is called on it for the log line before the
        // request is sent.
        HttpRequestHelper.logRequest(url, headers, signedParams, requestTag.toString());

        HttpManager.get()
                .url(url)
                .tag(requestTag)
                .headers(headers)
                .params(signedParams)
                .execute(HttpRequestHelper.createApiCallback("GET", url, callback));
    }

    /**
     * POST请求 - 支持TAG
     */
    public void postTagged(Object requestTag, String url, HashMap<String, String> customHeaders,
            HashMap<String, String> params, ApiCallback callback) {
        HashMap<String, String> headers = HttpRequestHelper.buildBaseParams(customHeaders);
        HashMap<String, String> signedParams;
        try {
            signedParams = HttpRequestHelper.buildSignedParams(url, params, true);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }

        HttpRequestHelper.logRequest(url, headers, signedParams, requestTag.toString());

        HttpManager.post()
                .url(url)
                .tag(requestTag)
                .headers(headers)
                .params(signedParams)
                .execute(HttpRequestHelper.createApiCallback("POST", url, callback));
    }

    // ==================== 带超时的POST请求 ====================

    /**
     * POST请求 - 自定义超时时间
     */
    public void postWithTimeout(int timeoutSec, String url, HashMap<String, String> params,
            ApiCallback callback) {
        HashMap<String, String> headers = HttpRequestHelper.buildBaseParams(null);
        HashMap<String, String> signedParams;
        try {
            signedParams = HttpRequestHelper.buildSignedParams(url, params, true);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }

        HttpRequestHelper.logRequest(url, headers, signedParams);

        // Builds a one-off client from the shared one with all three timeouts set to timeoutSec.
        // It is not installed in HttpManager, so only this request uses it. For example,
        // timeoutSec 30 gives 30-second connect, read and write limits.
        OkHttpClient client = HttpManager.getClient().newBuilder()
                .connectTimeout(timeoutSec, TimeUnit.SECONDS)
                .readTimeout(timeoutSec, TimeUnit.SECONDS)
                .writeTimeout(timeoutSec, TimeUnit.SECONDS)
                .build();

        // PostClient is constructed directly with the custom client instead of through
        // HttpManager.post(), which would use the shared client.
        new PostClient(client)
                .url(url)
                .headers(headers)
                .params(signedParams)
                .execute(HttpRequestHelper.createApiCallback("POST", url, callback));
    }

    /**
     * GET请求 - 带签名控制
     */
    public void getWithSignFlag(String url, HashMap<String, String> params, boolean withSign,
            ApiCallback callback) {
        HashMap<String, String> headers = HttpRequestHelper.buildBaseParams(null);
        HashMap<String, String> signedParams;
        try {
            // withSign chooses between the signed and unsigned parameter map. getSigned is the
            // same as passing true.
            signedParams = HttpRequestHelper.buildSignedParams(url, params, withSign);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }

        HttpRequestHelper.logRequest(url, headers, signedParams);

        HttpManager.get()
                .url(url)
                .headers(headers)
                .params(signedParams)
                .execute(HttpRequestHelper.createApiCallback("GET", url, callback));
    }

    /**
     * GET请求 - 带签名
     */
    public void getSigned(String url, HashMap<String, String> params, ApiCallback callback) {
        HashMap<String, String> headers = HttpRequestHelper.buildBaseParams(null);
        HashMap<String, String> signedParams;
        try {
            signedParams = HttpRequestHelper.buildSignedParams(url, params, true);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }

        HttpRequestHelper.logRequest(url, headers, signedParams);

        HttpManager.get()
                .url(url)
                .headers(headers)
                .params(signedParams)
                .execute(HttpRequestHelper.createApiCallback("GET", url, callback));
    }

    /**
     * GET请求 - 无签名
     */
    public void getUnsigned(String url, HashMap<String, String> params, ApiCallback callback) {
        HashMap<String, String> headers = HttpRequestHelper.buildBaseParams(null);
        // Despite the method name, the parameters still pass through signParams, the same call
        // that get uses.
        HashMap<String, String> allParams = HttpRequestHelper.signParams(url, params);

        // The log receives the caller's params as given, while allParams is the map actually sent.
        HttpRequestHelper.logRequest(url, headers, params);

        HttpManager.get()
                .url(url)
                .headers(headers)
                .params(allParams)
                .execute(HttpRequestHelper.createApiCallback("GET", url, callback));
    }

    /**
     * POST请求 - 无签名，自定义超时
     */
    public void postUnsignedWithTimeout(int timeoutSec, String url,
            HashMap<String, String> params, ApiCallback callback) {
        HashMap<String, String> headers = HttpRequestHelper.buildBaseParams(null);
        HashMap<String, String> signedParams;
        try {
            signedParams = HttpRequestHelper.buildSignedParams(url, params, false);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }

        HttpRequestHelper.logRequest(url, headers, signedParams);

        // Only the connect timeout takes timeoutSec; read and write stay at WRITE_TIMEOUT. For
        // example, timeoutSec 5 gives 5-second connect and 15-second read and write limits.
        OkHttpClient client = HttpManager.getClient().newBuilder()
                .connectTimeout(timeoutSec, TimeUnit.SECONDS)
                .readTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .build();

        new PostClient(client)
                .url(url)
                .headers(headers)
                .params(signedParams)
                .execute(HttpRequestHelper.createApiCallback("POST", url, callback));
    }

    /**
     * GET请求 - 自定义超时
     */
    public void getWithTimeout(int timeoutSec, String url, HashMap<String, String> params,
            ApiCallback callback) {
        HashMap<String, String> headers = HttpRequestHelper.buildBaseParams(null);
        // Parameters come from signParams, as in get, so a signing exception is not routed to the
        // callback here.
        HashMap<String, String> allParams = HttpRequestHelper.signParams(url, params);

        HttpRequestHelper.logRequest(url, headers, allParams);

        OkHttpClient client = HttpManager.getClient().newBuilder()
                .connectTimeout(timeoutSec, TimeUnit.SECONDS)
                .readTimeout(timeoutSec, TimeUnit.SECONDS)
                .writeTimeout(timeoutSec, TimeUnit.SECONDS)
                .build();

        // GetClient is built directly with the derived client so the custom timeouts apply to this
        // request alone.
        new GetClient(client)
                .url(url)
                .headers(headers)
                .params(allParams)
                .execute(HttpRequestHelper.createApiCallback("GET", url, callback));
    }

    // ==================== 特殊请求方法 ====================

    /**
     * POST请求 - 翻译专用
     */
    public void postTranslate(String url, HashMap<String, String> params,
            TranslateResultCallback callback) {
        HashMap<String, String> headers = HttpRequestHelper.buildBaseParams(null);
        HashMap<String, String> signedParams;
        try {
            // Translation requests are sent unsigned and use their own callback type.
            signedParams = HttpRequestHelper.buildSignedParams(url, params, false);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }

        HttpRequestHelper.logRequest(url, headers, signedParams);

        // createTranslateCallback receives the method and URL, like createApiCallback, and hands
        // the result to the TranslateResultCallback.
        HttpManager.post()
                .url(url)
                .headers(headers)
                .params(signedParams)
                .execute(HttpRequestHelper.createTranslateCallback("POST", url, callback));
    }

    /**
     * POST请求 - 语言检测
     */
    public void postDetect(String url, HashMap<String, String> params, DetectCallback callback) {
        HashMap<String, String> headers = HttpRequestHelper.buildBaseParams(null);
        HashMap<String, String> signedParams;
        try {
            signedParams = HttpRequestHelper.buildSignedParams(url, params, false);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }

        HttpRequestHelper.logRequest(url, headers, signedParams);

        // Unlike the translate adapter, the detect adapter is built from the callback alone,
        // without method or URL.
        HttpManager.post()
                .url(url)
                .headers(headers)
                .params(signedParams)
                .execute(HttpRequestHelper.createDetectCallback(callback));
    }

    /**
     * GET请求 - 获取支持的语言列表
     */
    public void getSupportLanguages(String url, HashMap<String, String> params,
            SupportLanguageCallback callback) {
        HashMap<String, String> headers = HttpRequestHelper.buildBaseParams(null);
        HashMap<String, String> signedParams;
        try {
            // The language list is fetched with an unsigned parameter map over GET.
            signedParams = HttpRequestHelper.buildSignedParams(url, params, false);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }

        HttpRequestHelper.logRequest(url, headers, signedParams);

        HttpManager.get()
                .url(url)
                .headers(headers)
                .params(signedParams)
                .execute(HttpRequestHelper.createSupportLanguageCallback(callback));
    }

    /**
     * 文件上传
     */
    public void upload(Object requestTag, String url, HashMap<String, String> customHeaders,
            HashMap<String, String> params, Pair<String, File> fileInfo, UploadCallback callback) {
        HashMap<String, String> headers = HttpRequestHelper.buildBaseParams(customHeaders);
        HashMap<String, String> signedParams;
        try {
            // Uploads always sign their parameters and merge caller headers into the base headers,
            // as postTagged does.
            signedParams = HttpRequestHelper.buildSignedParams(url, params, true);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }

        // fileInfo and its first element must be non-null, since first.toString() is logged before
        // sending.
        HttpRequestHelper.logRequest(url, headers, signedParams, fileInfo.first.toString());

        // The tag makes the upload cancellable through cancel. The file pair, signed params and
        // headers all go in one request with its own timeout of 20 set on the builder.
        HttpManager.upload()
                .url(url)
                .tag(requestTag)
                .file(fileInfo)
                .headers(headers)
                .params(signedParams)
                .timeout(20)
                .execute(HttpRequestHelper.createUploadCallback(callback));
    }

    /**
     * 文件下载
     *
     * @param url      下载URL
     * @param fileDir  保存目录路径
     * @param fileName 保存文件名
     * @param callback 下载回调
     */
    public void download(String url, String fileDir, String fileName, DownloadCallback callback) {
        // Nothing is signed and no headers or params are built; the log gets nulls for both plus
        // the target directory and file name.
        HttpRequestHelper.logRequest(url, null, null, fileDir, fileName);
        // Saving to fileDir/fileName is left to the adapter from createDownloadCallback;
        // HttpManager.download receives only the URL and that adapter.
        HttpManager.download(url, HttpRequestHelper.createDownloadCallback(fileDir, fileName, callback));
    }

    /**
     * 取消请求
     *
     * @param requestTag 请求TAG
     */
    public void cancel(String requestTag) {
        // A null tag is ignored instead of being passed to HttpManager.cancelTag.
        if (requestTag != null) {
            HttpManager.cancelTag(requestTag);
        }
    }

    /**
     * HEAD请求 - 网络探测
     */
    public void head(String url, HashMap<String, String> params, StringCallback callback) {
        // A fresh map carries a single operation header, so the base headers from buildBaseParams
        // are not sent on HEAD requests.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Rastar-Client-Op", "detectionNetwork");

        // params are logged and sent as given, with no signing step.
        HttpRequestHelper.logRequest(url, headers, params);

        HttpManager.head()
                .url(url)
                .headers(headers)
                .params(params)
                .execute(HttpRequestHelper.createStringCallback("HEAD", url, callback));
    }

    /**
     * HEAD请求 - 带超时
     */
    public void headWithTimeout(int timeoutSec, String url, HashMap<String, String> params,
            StringCallback callback) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Rastar-Client-Op", "detectionNetwork");

        HttpRequestHelper.logRequest(url, headers, params);
        // As in getWithTimeout, a private client with timeoutSec on all three timeouts is used
        // only for this probe.
        OkHttpClient client = HttpManager.getClient().newBuilder()
                .connectTimeout(timeoutSec, TimeUnit.SECONDS)
                .readTimeout(timeoutSec, TimeUnit.SECONDS)
                .writeTimeout(timeoutSec, TimeUnit.SECONDS)
                .build();

        // HeadClient is built directly with the derived client; the response is delivered through
        // the string adapter with method HEAD.
        new HeadClient(client)
                .url(url)
                .headers(headers)
                .params(params)
                .execute(HttpRequestHelper.createStringCallback("HEAD", url, callback));
    }

}
