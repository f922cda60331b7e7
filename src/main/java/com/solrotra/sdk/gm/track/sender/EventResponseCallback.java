/*
 * OkHttp callback that turns the outcome of a send-event request into an RSResult for an
 * RSCallback. Transport failures and non-2xx responses become FAILURE results with a message; a
 * 2xx body is parsed with Gson into RSResult<String> and passed on as is, or replaced by a FAILURE
 * result when it can't be parsed. OkHttp invokes one of onFailure or onResponse per call.
 */
package com.solrotra.sdk.gm.track.sender;

import androidx.annotation.NonNull;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.solrotra.sdk.gm.track.RSCallback;
import com.solrotra.sdk.gm.track.StatusCode;
import com.solrotra.sdk.gm.track.entity.RSResult;
import com.solrotra.sdk.gm.track.net.parser.ResultParser;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class EventResponseCallback implements Callback {

    /**
     * May be null; then neither method reports anything.
     */
    public final RSCallback callback;

    public EventResponseCallback(EventSender eventSender, RSCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        if (callback != null) {
            callback.onResult(new RSResult<String>(StatusCode.FAILURE, "Send event request failed with exception: " + e.getMessage()));
        }
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

        if (callback != null) {
            if (response.isSuccessful()) {
                // The anonymous TypeToken subclass captures the generic type RSResult<String>,
                // which a plain class literal would lose to erasure.
                ResultParser<String> parser = new ResultParser<String>(
                        new TypeToken<RSResult<String>>() {
                        }.getType()
                );

                // Deserialize the response body into the result type held by the parser
                RSResult<String> responseResult = null;
                ResponseBody body;
                if (response.isSuccessful() && (body = response.body()) != null) {
                    // string() reads the whole body; an IOException here propagates out of
                    // onResponse instead of reaching the callback.
                    String json = body.string();
                    try {
                        responseResult = parser.gson.fromJson(json, parser.type);
                    } catch (JsonParseException e) {
                        // Malformed JSON falls through to the parse-failure result below rather
                        // than throwing.
                        responseResult = null;
                    }
                }

                // A null body also ends here, so the callback gets a FAILURE result in that case
                // too.
                if (responseResult == null) {
                    callback.onResult(new RSResult<String>(StatusCode.FAILURE, "Parse data failed: parse data error."));
                    return;
                }
                callback.onResult(responseResult);
            } else {
                // For example, a 404 whose message is Not Found yields "http response(Not Found :
                // 404)".
                callback.onResult(new RSResult<String>(StatusCode.FAILURE, String.format(Locale.getDefault(), "Send event request failed： http response(%s : %d)", response.message(), response.code())));
            }
        }
    }
}
