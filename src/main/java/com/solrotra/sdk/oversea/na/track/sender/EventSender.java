/*
 * Reports one tracking event as a signed GET request, turning the event's values into string
 * parameters and mapping the server's reply into a RastarResult. send starts at attempt 1, and
 * sendWithRetry repeats the whole postEvent after each failed result until the attempt number
 * passes the retry count, then hands only the final result to the caller. postEvent falls back
 * once to a secondary URL when the primary request fails with an exception, but not when the
 * server answers with a non-success code.
 */
package com.solrotra.sdk.oversea.na.track.sender;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.framework.model.http.ApiClient;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.ApiCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.entity.ResponseData;
import com.solrotra.sdk.oversea.na.track.entity.RSEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class EventSender {

    private static volatile EventSender instance;
    private EventSender(){}

    /**
     * Creates the shared sender lazily under the class lock, so concurrent first calls all receive
     * the same instance.
     */
    public static EventSender getInstance(){
        synchronized (EventSender.class){
            if(instance == null){
                instance = new EventSender();
            }
            return instance;
        }
    }

    /**
     * times counts the extra attempts after the first one: with times 3 a failing event is tried
     * four times (attempts 1 to 4), and with 0 it is tried only once.
     */
    public void send(@NonNull Context context, @NonNull RSEvent event, int times, RastarCallback callback){
        sendWithRetry(context, event, 1, times, callback);
    }

    // Retries recursively while the attempt count does not exceed the configured times
    private void sendWithRetry(@NonNull Context context, @NonNull RSEvent event, int attempt, int times, RastarCallback callback){

        LogUtils.d(String.format(Locale.getDefault(),"Sending event(%s) in %d times", event.getEventId(), attempt));

        postEvent(context, event, new RastarCallback() {

            @Override
            public void onResult(@NonNull RastarResult result) {
                if(StatusCode.HTTP_SUCCESS == result.code){
                    // Event report is succeed
                } else {
                    // Example: with times 3, a failure on attempt 3 retries (3 <= 3), while a
                    // failure on attempt 4 does not (4 <= 3 is false) and is delivered below.
                    if(attempt <= times){
                        // Real send times less than configured send times
                        sendWithRetry(context, event, attempt + 1, times, callback);
                        // Returning here keeps an intermediate failure from reaching the caller,
                        // so the callback fires once per send, with the last result.
                        return;
                    }
                }

                if(callback != null){
                    callback.onResult(result);
                }
            }
        });
    }

    private void postEvent(@NonNull Context context, @NonNull RSEvent event, final RastarCallback callback){
        ApiClient.getInstance().getWithSignFlag(event.getTrackUrl(), buildParams(event), true, new ApiCallback() {
            @Override
            public void onStart() {}

            @Override
            public void onSuccess(int code, ResponseData response) {
                // Success is judged by the code inside the response body, not by the transport
                // code argument; any other body code becomes HTTP_CLIENT_ERROR, carrying the
                // body's message and code.
                if (StatusCode.HTTP_SUCCESS == response.getCode()) {
                    RastarResult.onResult(callback, StatusCode.HTTP_SUCCESS, response.getMsg(), response.getData());
                } else {
                    RastarResult.onResult(callback, StatusCode.HTTP_CLIENT_ERROR, String.format(Locale.getDefault(), "Send event request failed\uff1a http response(%s : %d)", response.getMsg(), response.getCode() ), null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // The secondary URL is used only when the request fails with an exception and the
                // event has a non-empty secondary URL.
                if (TextUtils.isEmpty(event.getTrackUrlSlaver())) {
                    RastarResult.onResult(callback, StatusCode.HTTP_CLIENT_ERROR, "Send event request failed with exception: " + t.getMessage(), null);
                } else {
                    LogUtils.d(String.format("Event[%s] send failed with exception, try to resend with slaver server api", event.getEventId()));
                    // The secondary request is made once; its failure goes straight to the
                    // callback, and any outer retry starts again at the primary URL.
                    ApiClient.getInstance().getWithSignFlag(event.getTrackUrlSlaver(), buildParams(event), true, new ApiCallback() {
                        @Override
                        public void onStart() {}

                        @Override
                        public void onSuccess(int code, ResponseData response) {
                            if (StatusCode.HTTP_SUCCESS == response.getCode()) {
                                RastarResult.onResult(callback, StatusCode.HTTP_SUCCESS, response.getMsg(), response.getData());
                            } else {
                                RastarResult.onResult(callback, StatusCode.HTTP_CLIENT_ERROR, String.format(Locale.getDefault(), "Send event request failed\uff1a http response(%s : %d)", response.getMsg(), response.getCode() ), null);
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            RastarResult.onResult(callback, StatusCode.HTTP_CLIENT_ERROR, "Send event request failed with exception: " + t.getMessage(), null);
                        }
                    });
                }
            }
        });
    }

    private HashMap<String, String> buildParams(@NonNull RSEvent event){
        // The capacity of 1 is only an initial size; the map grows as entries are added.
        HashMap<String, String> params = new HashMap<>(1);
        HashMap<String, Object> values = event.getEventValues();
        if(values != null && !values.isEmpty()){
            Iterator<Map.Entry<String, Object>> it = values.entrySet().iterator();
            while (it.hasNext()){
                Map.Entry<String, Object> entry = it.next();
                // Each value is converted with String.valueOf, so a null value is sent as "null";
                // a null or empty value map yields no parameters.
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return params;
    }


}
