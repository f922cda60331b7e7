/*
 * Runs the slider captcha network flow. getCaptchaToken first fetches a common token and then
 * exchanges it for a CaptchaTokenData. loadSliderData fetches the slider images for that captcha
 * token, and verifyCaptcha posts the encrypted slider result. Each request carries os, action,
 * version and a fresh 12-character nonce. Every failure is logged and passed to the callback with
 * code 400 and a message, whether it is a non-200 body code, a parse exception or a transport
 * error. encryptData and signParams build the encrypted_data field: the slider values are
 * encrypted with AES under a key derived from encKey, then signed with the app key.
 */
package com.solrotra.sdk.oversea.en.captcha.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.solrotra.sdk.library.utils.EncryptUtils;
import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.en.common.captcha.SmsCodeCallback;
import com.solrotra.sdk.oversea.en.module.captcha.entity.CaptchaTokenData;
import com.solrotra.sdk.oversea.en.module.captcha.entity.SliderCaptchaData;
import com.solrotra.sdk.oversea.na.api.RastarSDKProxy;
import com.solrotra.sdk.oversea.na.framework.model.http.ApiUrl;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.ApiCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.entity.ResponseData;
import com.solrotra.sdk.oversea.na.framework.utils.InternalAPI;
import com.solrotra.sdk.oversea.na.framework.utils.SDKUtils;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.entity.AccountInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * @Description: 与人机校验相关的API
 */
public class CaptchaApi {

    /**
     * Sent as the version of every request and also written into the signed map inside
     * encrypted_data.
     */
    private final static String VERSION = "1.0";

    /**
     * Posts capt_token with capt_type fixed at 1, and parses the data field as SliderCaptchaData
     * when the body code is 200. The Context argument is not read here.
     */
    public static void loadSliderData(Context mContext, String action, String captToken, SmsCodeCallback<SliderCaptchaData> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("os", "android");
        params.put("capt_token", captToken);
        params.put("action", action);
        params.put("capt_type", String.valueOf(1));
        params.put("version", VERSION);
        params.put("nonce", SDKUtils.getNonce(12));

        InternalAPI.postRequest(ApiUrl.API_CAPTCHA_INIT, params, new ApiCallback() {
            @Override
            public void onStart() {
                // ignore
            }

            @Override
            public void onSuccess(int statusCode, ResponseData data) {
                // Success is judged by the code inside ResponseData, not by the statusCode
                // argument.
                if (200 == data.getCode()) {
                    try {
                        SliderCaptchaData sliderCaptchaData = new Gson().fromJson(data.getData(), SliderCaptchaData.class);

                        if (callback != null) {
                            callback.onSuccess(sliderCaptchaData);
                        }
                    } catch (Exception e) {
                        // Malformed JSON throws inside fromJson and ends up here, so the callback
                        // sees a failure rather than a partly parsed result.
                        String errorMsg = "Get captcha data failed, parse data with exception: " + e.getMessage();
                        LogUtils.e(errorMsg);
                        if (callback != null) {
                            callback.onFailure(400, errorMsg);
                        }
                    }
                } else {
                    // Whatever code the server returned, the callback gets 400; the server code
                    // and message survive only in this text, e.g. "[500] - busy".
                    String errorMsg = String.format("Get captcha data failed: [%d] - %s", data.getCode(), data.getMsg());
                    LogUtils.e(errorMsg);
                    if (callback != null) {
                        callback.onFailure(400, errorMsg);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                String errorMsg = "Get captcha data failed: " + throwable.getMessage();
                LogUtils.e(errorMsg);
                if (callback != null) {
                    callback.onFailure(400, errorMsg);
                }
            }
        });
    }

    /**
     * 获取人机校验凭证，同时会获取校验时候的对称秘钥
     */
    public static void getCaptchaToken(Context mContext, String action, String captchaType, SmsCodeCallback<CaptchaTokenData> callback) {
        // First of two steps: the common token from InternalAPI.getToken is handed to
        // requestCaptchaToken, which delivers the final CaptchaTokenData to the same callback.
        // This path calls the callback without a null check, so a callback must be supplied.
        InternalAPI.getToken(new ApiCallback() {
            @Override
            public void onStart() {
                // ignore
            }

            @Override
            public void onSuccess(int statusCode, ResponseData data) {
                if (200 == data.getCode()) {
                    requestCaptchaToken(data.getData(), action, captchaType, callback);
                } else {
                    String errorMsg = String.format("Get captcha token -- get common token failed: [%d]-%s", statusCode, data.getMsg());
                    LogUtils.e(errorMsg);
                    callback.onFailure(400, errorMsg);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                String errorMsg = "Get captcha token -- get common token failed: " + throwable.getMessage();
                LogUtils.e(errorMsg);
                callback.onFailure(400, errorMsg);
            }
        });
    }

    /**
     * On a 200 body code the callback receives the captchaToken that was passed in, not data from
     * the response, so the caller gets back the token it just verified.
     */
    public static void verifyCaptcha(Context mContext, String action, String captchaToken, String encKey, float sliderTime, float sliderMoveX, SmsCodeCallback<String> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("capt_type", String.valueOf(1));
        params.put("version", VERSION);
        params.put("capt_token", captchaToken);
        params.put("nonce", SDKUtils.getNonce(12));
        // 进行滑块数据的加密
        String encryptedData = encryptData(encKey, sliderTime, sliderMoveX);
        params.put("encrypted_data", encryptedData);
        params.put("action", action);
        params.put("os", "android");

        // The slider values travel only inside encrypted_data; the other fields go as plain
        // parameters.
        InternalAPI.postRequest(ApiUrl.API_CAPTCHA_VERIFY, params, new ApiCallback() {
            @Override
            public void onStart() {
                // ignore
            }

            @Override
            public void onSuccess(int statusCode, ResponseData data) {
                if (200 == data.getCode()) {
                    if (callback != null) {
                        callback.onSuccess(captchaToken);
                    }
                } else {
                    String errorMsg = String.format("Captcha verify failed: [%d] - %s", data.getCode(), data.getMsg());
                    LogUtils.e(errorMsg);
                    if (callback != null) {
                        callback.onFailure(400, errorMsg);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                String errorMsg = "Captcha verify failed: " + throwable.getMessage();
                LogUtils.e(errorMsg);
                if (callback != null) {
                    callback.onFailure(400, errorMsg);
                }
            }
        });
    }

    /**
     * The common token is sent as token and captchaType is sent as given, so the type is decided
     * by the caller rather than fixed at 1 as in the other two requests.
     */
    private static void requestCaptchaToken(String commonToken, String action, String captchaType, SmsCodeCallback<CaptchaTokenData> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", commonToken);
        params.put("action", action);
        params.put("version", VERSION);
        params.put("nonce", SDKUtils.getNonce(12));
        params.put("os", "android");
        params.put("capt_type", captchaType);
        AccountInfo userInfo = RastarSdkUser.getInstance().getAccountInfo();
        // uinfo is always present: it carries the account's uinfo only when account info exists
        // and the user has logged in, and is an empty string otherwise.
        if (userInfo != null && RastarSdkUser.getInstance().hadLogin()) {
            params.put("uinfo", userInfo.getUinfo());
        } else {
            params.put("uinfo", "");
        }

        InternalAPI.postRequest(ApiUrl.API_CAPTCHA_TOKEN, params, new ApiCallback() {
            @Override
            public void onStart() {
                // ignore
            }

            @Override
            public void onSuccess(int statusCode, ResponseData data) {
                if (200 == data.getCode()) {
                    try {
                        // The parsed CaptchaTokenData is passed on whole; the caller reads the
                        // captcha token and key from it.
                        CaptchaTokenData captchaTokenData = new Gson().fromJson(data.getData(), CaptchaTokenData.class);
                        if (callback != null) {
                            callback.onSuccess(captchaTokenData);
                        }
                    } catch (Exception e) {
                        String errorMsg = "Get common token failed, parse data with exception: ";
                        LogUtils.e(errorMsg);
                        callback.onFailure(400, errorMsg);
                    }
                } else {
                    String errorMsg = String.format("Get captcha token failed: [%d]-%s", statusCode, data.getMsg());
                    LogUtils.e(errorMsg);
                    callback.onFailure(400, errorMsg);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                String errorMsg = "Get captcha token failed: " + throwable.getMessage();
                LogUtils.e(errorMsg);
                callback.onFailure(400, errorMsg);
            }
        });

    }

    /**
     * 加密滑块数据
     */
    private static String encryptData(String encKey, float sliderTime, float sliderMoveX) {
        HashMap<String, Object> data = new HashMap<>();
        // sliderTime is stored under run_env and sliderMoveX under bg_width. Gson writes both as
        // JSON numbers, e.g. sliderTime 2 and sliderMoveX 135.5 give run_env 2.0 and bg_width
        // 135.5, with keys in HashMap order.
        data.put("run_env", sliderTime);
        data.put("bg_width", sliderMoveX);

        String encData = new Gson().toJson(data);

        // 真正用来作为AES的加密向量的是 nonce。
        String nonce = SDKUtils.getNonce(16);
        // 让后台生成的原始秘钥，需要经过MD5才是真正用来加密的秘钥。
        String realEncKey = EncryptUtils.encryptMD5ToString(encKey).toLowerCase();

        // The bytes of the 16-character nonce serve as the IV. The key is the bytes of the
        // lowercase MD5 hex text of encKey, 32 characters, so the hex string itself and not the
        // raw digest is used.
        byte[] iv = nonce.getBytes();
        byte[] key = realEncKey.getBytes();

        // 要加密的内容，需要经过BASE64先编码一次。
        byte[] content = Base64.encode(encData.getBytes(), Base64.NO_WRAP);
        // The AES input is the Base64 text of the JSON, not the JSON itself.
        byte[] aesEnc = EncryptUtils.encryptAES(content, key, iv);
        // The IV nonce is prefixed in plain text to the Base64 AES output so it travels with the
        // ciphertext. The joined string is then Base64-encoded once more, e.g. nonce N and output
        // X become Base64 of N followed by X.
        String contentRaw = nonce + Base64.encodeToString(aesEnc, Base64.NO_WRAP);
        String ciphertext = Base64.encodeToString(contentRaw.getBytes(), Base64.NO_WRAP);

        HashMap<String, String> signData = new HashMap<>();
        signData.put("ciphertext", ciphertext);
        signData.put("version", VERSION);
        // This 12-character nonce is a separate value from the 16-character IV nonce above and
        // only feeds the signature.
        signData.put("nonce", SDKUtils.getNonce(12));
        // Because it is empty, signParams leaves associated_data out of the signed string, yet the
        // key still appears in the JSON.
        signData.put("associated_data", "");

        // signParams returns the same map object with a sign entry added.
        HashMap<String, String> signResult = signParams(signData, RastarSDKProxy.getInstance().getAppKey());
        // 代表滑块信息的JSON，需要经过BASE64编码一次。
        String encrypted_data = new Gson().toJson(signResult);

        // The signed map is serialized to JSON and Base64-encoded to give the final encrypted_data
        // value.
        return Base64.encodeToString(encrypted_data.getBytes(), Base64.NO_WRAP);
    }


    /**
     * 参数签名<br>
     *
     * @param params    需要签名上送的参数
     * @param signature 签名密钥，分配的应用程序密钥
     * @return 签名后的数据<br>
     */
    private static HashMap<String, String> signParams(HashMap<String, String> params, String signature) {
        if (params != null) {
            // Non-empty values are trimmed in place, so the values that are signed and the values
            // later serialized are identical.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    entry.setValue(entry.getValue().trim());
                }
            }

            Set<String> keysSet = params.keySet();
            // The keys are copied into an array so they can be sorted before building the string
            // to sign.
            String[] keysArray = new String[keysSet.size()];
            int i = 0;
            for (String temp : keysSet) {
                keysArray[i++] = temp;
            }
            // 字典序排序
            Arrays.sort(keysArray);
            StringBuilder paramsSb = new StringBuilder();
            String key;
            String value;
            for (int j = 0; j < keysArray.length; j++) {
                key = keysArray[j];
                value = params.get(key);
                // 空值不参与签名运算
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                paramsSb.append(key).append("=").append(value).append("&");
            }
            // The last pair keeps its trailing ampersand and the app key follows it directly. For
            // example, ciphertext C, nonce N, version 1.0 and an empty associated_data give
            // "ciphertext=C&nonce=N&version=1.0&" followed by the key.
            paramsSb.append(signature);
            //做加密
            String encrypted = EncryptUtils.encryptMD5ToString(paramsSb.toString());
            //小写
            String lowerEncrypted = encrypted.toLowerCase();
            // sign is added only after the digest is computed, so it never signs itself. Note that
            // this changes the caller's map.
            params.put("sign", lowerEncrypted);
        }
        // A null params map is returned as null without a sign.
        return params;
    }


}
