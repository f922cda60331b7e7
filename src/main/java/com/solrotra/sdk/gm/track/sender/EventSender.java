/*
 * Sends one event to the configured tracking URL as a signed GET request through a shared OkHttp
 * client. Failed attempts retry by calling send again with count + 1 until count reaches max. A
 * retrying callback wraps the caller's callback, so the caller receives only the first success or
 * the final failure. Parameters come from GlobalParams, and the signature is a lowercase hash over
 * the sorted non-empty parameters, joined as key=value& and followed by the app key.
 */
package com.solrotra.sdk.gm.track.sender;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solrotra.sdk.gm.track.GlobalParams;
import com.solrotra.sdk.gm.track.RSCallback;
import com.solrotra.sdk.gm.track.StatusCode;
import com.solrotra.sdk.gm.track.entity.RSResult;
import com.solrotra.sdk.gm.track.event.RSEvent;
import com.solrotra.sdk.gm.track.tools.HashUtil;
import com.solrotra.sdk.gm.track.tools.TrackLogger;
import com.solrotra.sdk.gm.track.util.DeviceHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class EventSender {

    public static EventSender sInstance;

    /**
     * Every construction builds a new client with 15-second timeouts and installs it through
     * DeviceHelper; EventCache creates only one sender.
     */
    public EventSender() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);
        DeviceHelper.setHttpClient(builder.build());
    }

    public final void send(@NonNull final Context context, @NonNull final RSEvent event, final int count, final int max, final RSCallback<String> callback) {
        TrackLogger.info(String.format(Locale.getDefault(), "Sending event(%s) in %d times", event.getEventId(), count));
        // With no network this fails straight to the caller's callback, bypassing the retrying
        // wrapper, so no retries happen.
        if (!DeviceHelper.isNetworkAvailable(context)) {
            TrackLogger.error("网络不可用，事件发送失败！");
            if (callback != null) {
                callback.onResult(new RSResult<String>(StatusCode.FAILURE, "Network unavailable!", null));
            }
            return;
        }
        RSCallback<String> retryingCallback = new RSCallback<String>() {
            @Override
            public void onResult(@NonNull RSResult<String> result) {
                // With max 2, attempts run with count 0, 1 and 2, and the third failure is the one
                // passed to the caller.
                if (!result.isSuccess() && count < max) {
                    send(context, event, count + 1, max, callback);
                    return;
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        };

        String url = GlobalParams.sInstance.getString("trackUrl", "");
        if (TextUtils.isEmpty(url)) {
            // A missing URL goes through the retrying callback, so it is retried up to max more
            // times, and each attempt fails the same way.
            retryingCallback.onResult(new RSResult<String>(StatusCode.FAILURE, "url is null", null));
            return;
        }

        OkHttpClient client = DeviceHelper.httpClient;

        Map<String, String> urlParams = new HashMap<>(1);
        urlParams.put("ts", String.valueOf(System.currentTimeMillis()));
        urlParams.put("event", event.getEventName());
        urlParams.put("content", event.getEventContent());
        urlParams.put("app_id", GlobalParams.sInstance.getString("appId", ""));
        urlParams.put("cch_id", GlobalParams.sInstance.getString("cchId", ""));

        Random random = new Random();
        StringBuffer nonceBuilder = new StringBuffer();
        String nonceAlphabet = "0123456789abcdefghijklmnopqrstuvwxyz";
        // The nonce is 12 characters drawn from the 36-character alphabet.
        for (int i = 0; i < 12; i++) {
            nonceBuilder.append(nonceAlphabet.charAt(random.nextInt(36)));
        }
        String nonce = nonceBuilder.toString();
        if (TextUtils.isEmpty(nonce)) {
            nonce = System.currentTimeMillis() / 1000 + "ab";
        }
        urlParams.put("nonce", nonce);
        urlParams.put("version", GlobalParams.sInstance.getString("trackApiVersion", ""));

        // Sorting by key makes the signed string independent of HashMap order. Empty values are
        // skipped and values are trimmed, e.g.
        // "app_id=7&content=x&event=e&nonce=…&ts=…&version=1.0&" followed by the app key.
        TreeMap<String, String> sorted = new TreeMap<>(urlParams);
        StringBuilder signString = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                signString.append(entry.getKey()).append("=").append(entry.getValue().trim()).append("&");
            }
        }

        String appKey = GlobalParams.sInstance.getString("appKey", "");
        String sign = HashUtil.hash(signString.append(appKey).toString()).toLowerCase();
        // The sign is added after hashing, so it is not part of its own input.
        urlParams.put("sign", sign);

        TrackLogger.info(String.format("url: %s\nevent_id: %s\nevent_name: %s\nevent_content: %s\nsign: %s", url, event.getEventId(), event.getEventName(), event.getEventContent(), sign));

        Request.Builder requestBuilder;
        Callback requestCallback;
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url can not be null !");
        }
        // EventResponseCallback receives the retrying callback, so HTTP outcomes also go through
        // the retry logic.
        requestCallback = new EventResponseCallback(this, retryingCallback);
        if (urlParams.size() > 0) {
            try {
                // append all parameters to the request URL
                StringBuilder buffer = new StringBuilder();
                buffer.append(url + "?");
                if (!urlParams.isEmpty()) {
                    // The query uses HashMap iteration order with UTF-8 encoded values, and the
                    // trailing "&" is removed afterwards.
                    for (String key : urlParams.keySet()) {
                        String encodedValue = URLEncoder.encode(urlParams.get(key), "UTF-8");
                        buffer.append(key).append("=").append(encodedValue).append("&");
                    }
                }
                url = buffer.deleteCharAt(buffer.length() - 1).toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        requestBuilder = new Request.Builder().url(url);
        new Headers.Builder();

        // Add OKHTTP request object.
        client.newCall(requestBuilder.build()).enqueue(requestCallback);
    }

}
