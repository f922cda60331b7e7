/*
 * Turns a language-detection response into one DetectData. It reads data.detections, an array of
 * candidate arrays, and reports the first entry of the first non-empty candidate array through
 * onSuccess. Parsing errors of any kind are logged and sent to onFailure, as are transport errors.
 * If detections is empty, or every candidate array in it is empty, neither onSuccess nor onFailure
 * is called.
 */
package com.solrotra.sdk.oversea.na.framework.model.http.callback;

import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.framework.model.http.entity.DetectData;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class DetectCallback {

    public void onSuccessFilter(int code, String result) {
        LogUtils.d("api_response : on success filter response -> " + "code:" + code + "," +
                "result :" + result);
        try {


            JSONObject jo = new JSONObject(result);
            jo = jo.getJSONObject("data");


            JSONArray detections = jo.getJSONArray("detections");
            String language = "";
            boolean isReliable = false;
            float confidence = 0f;
            // The loop only skips empty inner arrays, and the break after onSuccess reports at
            // most one result, e.g. [[], [{en...}], [{fr...}]] reports en.
            for (int i = 0; i < detections.length(); i++) {
                JSONArray backupDetections = detections.getJSONArray(i);

                if (backupDetections.length() > 0) {
                    jo = backupDetections.getJSONObject(0);

                    language = jo.getString("language");
                    isReliable = jo.getBoolean("isReliable");
                    // getDouble is narrowed to float, so confidence keeps only about seven
                    // significant digits.
                    confidence = (float)jo.getDouble("confidence");

                    DetectData detectData = new DetectData(language, isReliable, confidence);

                    LogUtils.d("api_response : new DetectData --> " + "language:" +
                            language + "," +
                            "isReliable :" + isReliable + "," +
                            "confidence: " + confidence);

                    onSuccess(detectData);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("api_response : on success filter json parse exception -> " + e.toString());
            DetectCallback.this.onFailure(e);
        }
    }


    public void onFailureFilter(Throwable e) {
        LogUtils.d("api_response : response failure exception --> " + e.toString());
        DetectCallback.this.onFailure(e);
    }

    public abstract void onSuccess(DetectData detection);

    public abstract void onFailure(Throwable e);
}
