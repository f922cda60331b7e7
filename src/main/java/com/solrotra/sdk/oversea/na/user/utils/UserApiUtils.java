/*
 * Wraps the SDK's user-account server calls as static, asynchronous methods that keep no state of
 * their own. Most methods first call requestAuthToken and, once its response carries a success
 * code, post a second request whose parameters UserApiParamBuilder builds around the returned
 * token. requestVerificationCode and verifyAndSendMobileCode chain two such flows. Each outcome is
 * turned into a single RastarResult through dispatchResult or RastarResult.onResult, and branches
 * read the code inside ResponseData, never the statusCode argument. Bind, guest-bind and rename
 * flows also parse the returned account and store it through the user singleton before reporting.
 */
package com.solrotra.sdk.oversea.na.user.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.api.RastarCallback;
import com.solrotra.sdk.oversea.na.api.RastarResult;
import com.solrotra.sdk.oversea.na.api.StatusCode;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.core.init.entity.GameQueueUpConfig;
import com.solrotra.sdk.oversea.na.framework.common.SDKConstants;
import com.solrotra.sdk.oversea.na.framework.model.http.ApiClient;
import com.solrotra.sdk.oversea.na.framework.model.http.ApiUrl;
import com.solrotra.sdk.oversea.na.framework.model.http.callback.ApiCallback;
import com.solrotra.sdk.oversea.na.framework.model.http.entity.ResponseData;
import com.solrotra.sdk.oversea.na.framework.utils.InternalAPI;
import com.solrotra.sdk.oversea.na.framework.utils.SDKUtils;
import com.solrotra.sdk.oversea.na.track.RastarSdkTrack;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.entity.AccountInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 用户接口调用工具类
 *
 */
public class UserApiUtils {

    /**
     * 帐号注册
     *
     * @param context      context
     * @param silent       silent
     * @param extraParams  自定义参数
     * @param callback     callback
     */
    public static void registerAccount(final Activity context, final boolean silent, @Nullable final Map<String, String> extraParams, final RastarCallback callback) {
        // Two steps: fetch an auth token first, then post the register request with it. Every
        // failure, at either step, ends in exactly one callback result.
        requestAuthToken(new ApiCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, ResponseData response) {
                // Only the code inside the body is checked; the statusCode argument is ignored
                // here, as in every callback in this class. A refused token forwards the server's
                // code and message but null data, whereas the register step below forwards all
                // three.
                if (StatusCode.HTTP_SUCCESS != response.getCode()) {
                    dispatchResult(callback, response.getCode(), response.getMsg(), null);
                    return;
                }
                // The token is the whole data string of the token response. It goes into
                // baseParams with the activity and the optional extraParams map, which may be
                // null.
                String auth = response.getData();
                ApiClient.getInstance().postSigned(ApiUrl.API_ACCOUNT_REGISTER,
                        UserApiParamBuilder.baseParams(context, auth, extraParams), new ApiCallback() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(int statusCode, ResponseData response) {
                                // Whatever code the register endpoint returns, success or not,
                                // goes straight to the caller with its message and data; nothing
                                // is parsed or stored here.
                                dispatchResult(callback, response.getCode(), response.getMsg(),
                                        response.getData());
                            }

                            @Override
                            public void onFailure(Throwable exception) {
                                // Transport failures report HTTP_CLIENT_ERROR with the exception's
                                // own message, which may be null. Many other flows in this class
                                // use the core's common error text instead.
                                dispatchResult(callback, StatusCode.HTTP_CLIENT_ERROR, exception.getMessage(),
                                        null);
                            }
                        });
            }

            @Override
            public void onFailure(Throwable exception) {
                dispatchResult(callback, StatusCode.HTTP_CLIENT_ERROR, exception.getMessage(), null);
            }
        });
    }


    /**
     * 解绑定接口
     *
     * @param context      context
     * @param bundle       bundle
     * @param platformType platformType
     * @param callbackUser callbackUser
     */
    public static void unbindAccount(final Context context, final Bundle bundle,
                                     final int platformType, final RastarCallback callbackUser) {
        // ApiUnbindCallback posts API_USER_UNBIND when the token arrives and passes the reply to
        // UnbindResultCallback. Every outcome, including a failed token request, is reported under
        // SDK_ACCOUNT_UNBIND_SUCCESS or SDK_ACCOUNT_UNBIND_FAILED, never the server's raw code.
        requestAuthToken(new ApiUnbindCallback(bundle, platformType, context, callbackUser));
    }

    /**
     * 游客绑定帐号密码
     *
     * @param context        context
     * @param username       帐号
     * @param password       密码
     * @param callbackInside callbackInside
     */
    public static void bindGuestUname(@NonNull final Context context, final String username,
                                      final String password, final RastarCallback callbackInside) {
        requestAuthToken(new ApiCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, ResponseData response) {
                if (StatusCode.HTTP_SUCCESS == response.getCode()) {
                    String auth = response.getData();
                    // The username and password travel with the context and token through
                    // unamePwdParams to API_GUEST_BIND_UNAME.
                    ApiClient.getInstance().postSigned(ApiUrl.API_GUEST_BIND_UNAME,
                            UserApiParamBuilder.unamePwdParams(context, auth, username, password), new ApiCallback() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(int statusCode, ResponseData response) {
                                    // On a success code the returned account is parsed and stored
                                    // through updateAccountInfo before the caller is notified, so
                                    // the callback sees the updated account. If parsing yields
                                    // null nothing is stored, but the success code is still
                                    // forwarded.
                                    if (StatusCode.HTTP_SUCCESS == response.getCode()) {
                                        AccountInfo accountInfo = AccountInfoParser.parseAccountInfo(response.getData());
                                        if (accountInfo != null) {
                                            RastarSdkUser.getInstance().updateAccountInfo(context, accountInfo);
                                        }
                                    }
                                    dispatchResult(callbackInside, response.getCode(),
                                            response.getMsg(), response.getData());
                                }

                                @Override
                                public void onFailure(Throwable exception) {
                                    // The exception text goes only to the log; the caller gets
                                    // HTTP_CLIENT_ERROR with the core's common error message for
                                    // this context.
                                    LogUtils.d("Guest bind uname fail. exception -> " + exception.toString());
                                    dispatchResult(callbackInside, StatusCode.HTTP_CLIENT_ERROR,
                                            RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
                                }
                            });
                } else {
                    // A refused token forwards the server's code, message and data unchanged
                    // instead of mapping them to HTTP_CLIENT_ERROR.
                    dispatchResult(callbackInside, response.getCode(), response.getMsg(),
                            response.getData());
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                dispatchResult(callbackInside, StatusCode.HTTP_CLIENT_ERROR,
                        RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
            }
        });
    }

    /**
     * 重置邮箱密码
     *
     * @param context
     * @param code
     * @param password
     * @param callback
     */
    public static void resetEmailPassword(final Context context, final String code,
                                          final String password, final RastarCallback callback) {
        requestAuthToken(new ApiCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, ResponseData response) {
                if (StatusCode.HTTP_SUCCESS == response.getCode()) {
                    String auth = response.getData();
                    // Posts to API_CHANGE_EMAIL_PWD, the same endpoint resetPasswordByEmail uses.
                    // The two methods differ only in the parameter builder (resetPasswordParams
                    // here, with the token last) and in their log text.
                    ApiClient.getInstance().postSigned(ApiUrl.API_CHANGE_EMAIL_PWD,
                            UserApiParamBuilder.resetPasswordParams(code, password, auth), new ApiCallback() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(int statusCode, ResponseData response) {
                                    dispatchResult(callback, response.getCode(),
                                            response.getMsg(), response.getData());
                                }

                                @Override
                                public void onFailure(Throwable exception) {
                                    LogUtils.d("reset email password fail. exception -> " + exception.toString());
                                    dispatchResult(callback, StatusCode.HTTP_CLIENT_ERROR,
                                            RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
                                }
                            });
                } else {
                    dispatchResult(callback, response.getCode(), response.getMsg(),
                            response.getData());
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                // The log line names the token step, which tells this failure apart from the reset
                // step's failure logged above; the caller sees the same HTTP_CLIENT_ERROR and
                // common message for both.
                LogUtils.d("get Token Fail. exception -> " + exception.toString());
                dispatchResult(callback, StatusCode.HTTP_CLIENT_ERROR,
                        RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
            }
        });
    }

    /**
     * 发送验证码
     *
     * @param context     Context对象
     * @param email       邮箱
     * @param type        验证类型
     * @param callbackIns 结果回调
     */
    public static void sendVerificationCode(final Context context, final String email,
                                            final String type, final RastarCallback callbackIns) {
        requestAuthToken(new ApiCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, ResponseData response) {
                if (StatusCode.HTTP_SUCCESS == response.getCode()) {
                    String authToken = response.getData();
                    // This send step is also what requestVerificationCode runs after its email
                    // check succeeds; the email, token and type go into sendEmailParams in that
                    // order.
                    ApiClient.getInstance().postSigned(ApiUrl.API_SEND_CODE,
                            UserApiParamBuilder.sendEmailParams(email, authToken, type), new ApiCallback() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(int statusCode, ResponseData response) {
                                    dispatchResult(callbackIns, response.getCode(),
                                            response.getMsg(), response.getData());
                                }

                                @Override
                                public void onFailure(Throwable exception) {
                                    LogUtils.d("Send verification code fail: " + exception.toString());
                                    dispatchResult(callbackIns, StatusCode.HTTP_CLIENT_ERROR,
                                            RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
                                }
                            });
                } else {
                    // Unlike the reset flows, a refused token is reported as HTTP_CLIENT_ERROR and
                    // the server's own token code is lost, though its message and data are still
                    // passed along.
                    dispatchResult(callbackIns, StatusCode.HTTP_CLIENT_ERROR, response.getMsg(),
                            response.getData());
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                LogUtils.d("Send verification code fail: " + exception.toString());
                dispatchResult(callbackIns, StatusCode.HTTP_CLIENT_ERROR,
                        RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
            }
        });
    }

    /**
     * 验证绑定邮箱后发送验证码
     *
     * @param context     context
     * @param email       邮箱
     * @param type        验证类型
     * @param callbackIns callbackIns
     */
    public static void requestVerificationCode(final Context context, final String email, final String type,
                                               final RastarCallback callbackIns) {
        // Two token-backed flows run one after the other: verifyBindEmail with verifyType
        // BIND_TYPE_EMAIL, then sendVerificationCode only if the check reports HTTP_SUCCESS. A
        // full success therefore costs four requests: token, verify, token, send.
        verifyBindEmail(context, email, type, SDKConstants.BIND_TYPE_EMAIL, new RastarCallback() {
            @Override
            public void onResult(@NonNull RastarResult result) {
                int code = result.code;
                // Any other code from the check is forwarded with its message and data, and no
                // code is sent. That includes the HTTP_CLIENT_ERROR that verifyBindEmail produces
                // for token or transport failures.
                if (StatusCode.HTTP_SUCCESS == code) {
                    UserApiUtils.sendVerificationCode(context, email, type, callbackIns);
                } else {
                    dispatchResult(callbackIns, code, result.msg,
                            result.data);
                }
            }
        });
    }

    /**
     * 获取权限
     *
     * @param callback 结果回调
     */
    public static void requestAuthToken(ApiCallback callback) {
        // Each call builds a fresh local map, so concurrent flows never share parameters. The GET
        // to API_TOKEN returns the token as the response data string, and every caller here reads
        // it only after seeing HTTP_SUCCESS.
        HashMap<String, String> map = new HashMap<>();
        Random random = new Random();
        map.put("tm", String.valueOf(SDKUtils.getTimeStamp()));
        // nextInt(99999999) yields a value from 0 to 99999998 inclusive, and a new Random instance
        // is created on every call.
        map.put("random", String.valueOf(random.nextInt(99999999)));
        // cch_id, app_id and md_id are read from the core singleton on each call, so every token
        // request carries the identifiers the core holds at that moment.
        map.put("cch_id", RastarSdkCore.getInstance().getCCHID());
        map.put("app_id", RastarSdkCore.getInstance().getAppID());
        map.put("md_id", RastarSdkCore.getInstance().getMDID());

        // The token is fetched with get, while the follow-up requests in this class mostly use
        // postSigned; the supplied callback alone decides what happens next.
        ApiClient.getInstance().get(ApiUrl.API_TOKEN, map, callback);
    }


    /**
     * 帐号注册接口
     *
     * @param context        context
     * @param username       username
     * @param password       password
     * @param code           code
     * @param token          token
     * @param customMap      customMap
     * @param callbackInside callbackInside
     */
    public static void registerEmailAccount(final Context context, final String username, final String password,
                                            final String code, final String token, @Nullable final Map<String, String> customMap,
                                            final RastarCallback callbackInside) {
        requestAuthToken(new ApiCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, ResponseData response) {
                if (StatusCode.HTTP_SUCCESS == response.getCode()) {
                    String auth = response.getData();
                    // Posts API_EMAIL_REGISTER, the endpoint registerEmailWithPassword also uses,
                    // but through activeEmailParams, which adds the verification code, its token
                    // and the optional custom map to the username and password.
                    ApiClient.getInstance().postSigned(ApiUrl.API_EMAIL_REGISTER,
                            UserApiParamBuilder.activeEmailParams(context, auth, username, password, code, token, customMap), new ApiCallback() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(int statusCode, ResponseData response) {
                                    dispatchResult(callbackInside, response.getCode(), response.getMsg(),
                                            response.getData());
                                }

                                @Override
                                public void onFailure(Throwable exception) {
                                    LogUtils.d("Register account with email password failed. exception -> " + exception.toString());
                                    // Both failure paths in this method hand the caller the
                                    // exception's message, not the core's common error text.
                                    dispatchResult(callbackInside, StatusCode.HTTP_CLIENT_ERROR, exception.getMessage(),
                                            null);
                                }
                            });
                } else {
                    // A refused token becomes HTTP_CLIENT_ERROR; only the server's message and
                    // data survive.
                    dispatchResult(callbackInside, StatusCode.HTTP_CLIENT_ERROR, response.getMsg(),
                            response.getData());
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                LogUtils.d("Register account with email password failed. exception -> " + exception.toString());
                dispatchResult(callbackInside, StatusCode.HTTP_CLIENT_ERROR, exception.getMessage(),
                        null);
            }
        });
    }

    /**
     * 修改密码
     *
     * @param context     context
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @param callbackIns callbackIns
     */
    public static void changePassword(@NonNull final Context context, final String oldPassword,
                                      final String newPassword, final RastarCallback callbackIns) {
        requestAuthToken(new ApiCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, ResponseData response) {
                if (StatusCode.HTTP_SUCCESS == response.getCode()) {
                    String auth = response.getData();
                    // This is the only second step in the class that goes through
                    // InternalAPI.postRequest rather than ApiClient; it still takes an
                    // ApiCallback, so the result handling below matches the other flows.
                    InternalAPI.postRequest(ApiUrl.API_CHANGE_PWD,
                            UserApiParamBuilder.changeOldPasswordParams(auth, oldPassword, newPassword), new ApiCallback() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(int statusCode, ResponseData response) {
                                    dispatchResult(callbackIns, response.getCode(), response.getMsg(),
                                            response.getData());
                                }

                                @Override
                                public void onFailure(Throwable exception) {
                                    LogUtils.d("change password fail. exception -> " + exception.toString());
                                    dispatchResult(callbackIns, StatusCode.HTTP_CLIENT_ERROR,
                                            RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
                                }
                            });
                } else {
                    // A refused token forwards the server's code, message and data as received.
                    dispatchResult(callbackIns, response.getCode(), response.getMsg(),
                            response.getData());
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                LogUtils.d("change password fail. exception -> " + exception.toString());
                dispatchResult(callbackIns, StatusCode.HTTP_CLIENT_ERROR,
                        RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
            }
        });
    }

    /**
     * 通过手机验证码重置密码接口
     *
     * @param context        context
     * @param code           code
     * @param area_code      area_code
     * @param mobile         mobile
     * @param password       password
     * @param callbackInside callbackInside
     */
    public static void verifyMobileCodeResetPassword(final Context context, final String code, final String area_code,
                                                     final String mobile, final String password, final RastarCallback callbackInside) {
        requestAuthToken(new ApiCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, ResponseData response) {
                if (StatusCode.HTTP_SUCCESS == response.getCode()) {
                    String auth = response.getData();
                    // The token, SMS code, area code, mobile and new password all go to
                    // API_VERIFY_MOBILE_VCODE through smsCodeParams in this one request; no
                    // separate verify call runs first.
                    ApiClient.getInstance().postSigned(ApiUrl.API_VERIFY_MOBILE_VCODE,
                            UserApiParamBuilder.smsCodeParams(auth, code, area_code, mobile, password), new ApiCallback() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(int statusCode, ResponseData response) {
                                    dispatchResult(callbackInside, response.getCode(), response.getMsg(),
                                            response.getData());
                                }

                                @Override
                                public void onFailure(Throwable exception) {
                                    LogUtils.d("verify mobile vCode fail when reset password. exception -> " + exception.toString());
                                    // The exception text is only logged; the caller gets
                                    // HTTP_CLIENT_ERROR with the context's common error message.
                                    dispatchResult(callbackInside, StatusCode.HTTP_CLIENT_ERROR,
                                            RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
                                }
                            });
                } else {
                    dispatchResult(callbackInside, response.getCode(), response.getMsg(),
                            response.getData());
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                LogUtils.d("get Token Fail. exception -> " + exception.toString());
                dispatchResult(callbackInside, StatusCode.HTTP_CLIENT_ERROR,
                        RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
            }
        });
    }

    /**
     * 校验绑定邮箱
     *
     * @param context     context
     * @param email       email
     * @param callbackIns callbackIns
     */
    public static void checkBoundEmail(@NonNull final Context context, final String email,
                                       final RastarCallback callbackIns) {
        requestAuthToken(new ApiCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, ResponseData response) {
                if (StatusCode.HTTP_SUCCESS == response.getCode()) {
                    String auth = response.getData();
                    // This check uses plain post rather than postSigned; the token still goes into
                    // checkBoundEmailParams together with the context and the email.
                    ApiClient.getInstance().post(ApiUrl.API_CHECK_BOND_EMAIL,
                            UserApiParamBuilder.checkBoundEmailParams(context, auth, email), new ApiCallback() {

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(int statusCode, ResponseData response) {
                                    dispatchResult(callbackIns, response.getCode(), response.getMsg(),
                                            response.getData());
                                }

                                @Override
                                public void onFailure(Throwable exception) {
                                    LogUtils.d("Check account bound email failed. exception -> " + exception.toString());
                                    dispatchResult(callbackIns, StatusCode.HTTP_CLIENT_ERROR,
                                            RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
                                }
                            });
                } else {
                    // A refused token is mapped to HTTP_CLIENT_ERROR while the server's message
                    // and data are kept, which hides the server's own token code from the caller.
                    dispatchResult(callbackIns, StatusCode.HTTP_CLIENT_ERROR, response.getMsg(),
                            response.getData());
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                LogUtils.d("Check account bound email failed. exception -> " + exception.toString());
                dispatchResult(callbackIns, StatusCode.HTTP_CLIENT_ERROR,
                        RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
            }
        });
    }

    /**
     * 校验用户名
     *
     * @param context        context
     * @param username       username
     * @param callbackInside callbackInside
     */
    public static void checkUserName(@NonNull final Context context, final String username,
                                     final RastarCallback callbackInside) {
        requestAuthToken(new ApiCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, ResponseData response) {
                if (StatusCode.HTTP_SUCCESS == response.getCode()) {
                    String auth = response.getData();
                    // changeUnameParams receives the username first and the token second. The
                    // result goes to the caller without touching stored account data, unlike
                    // changeUserName, which stores the parsed account on success.
                    ApiClient.getInstance().postSigned(ApiUrl.API_CHECK_UNAME,
                            UserApiParamBuilder.changeUnameParams(username, auth), new ApiCallback() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(int statusCode, ResponseData response) {
                                    dispatchResult(callbackInside, response.getCode(), response.getMsg(),
                                            response.getData());
                                }

                                @Override
                                public void onFailure(Throwable exception) {
                                    LogUtils.d("Check user name fail. exception -> " + exception.toString());
                                    dispatchResult(callbackInside, StatusCode.HTTP_CLIENT_ERROR,
                                            RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
                                }
                            });
                } else {
                    dispatchResult(callbackInside, response.getCode(), response.getMsg(),
                            response.getData());
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                LogUtils.d("get Token Fail. exception -> " + exception.toString());
                dispatchResult(callbackInside, StatusCode.HTTP_CLIENT_ERROR,
                        RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
            }
        });
    }

    /**
     * 绑定邮箱
     *
     * @param context     context
     * @param bundle      bundle
     * @param callbackIns callbackIns
     */
    public static void bindEmail(final Context context, final Bundle bundle, final int platformType,
                                 final RastarCallback callbackIns) {
        requestAuthToken(new ApiCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, ResponseData response) {
                // Every outcome of this method is reported as SDK_ACCOUNT_BIND_SUCCESS or
                // SDK_ACCOUNT_BIND_FAILED, never the server's own code, though the server's
                // message and data still come through.
                if (response.getCode() == StatusCode.HTTP_SUCCESS) {
                    String auth = response.getData();
                    // platformType only shapes the request through changeBindParams. After
                    // success, the bind is always recorded as BIND_TYPE_EMAIL.
                    ApiClient.getInstance().postSigned(ApiUrl.API_CHANGE_BIND,
                            UserApiParamBuilder.changeBindParams(bundle, auth, platformType), new ApiCallback() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(int statusCode, ResponseData response) {
                                    // Success needs both the success code and an AccountInfo
                                    // parsed from the data. handleBindSuccess runs before the
                                    // caller is told, and the early return keeps the failure
                                    // dispatch below from also firing.
                                    if (response.getCode() == StatusCode.HTTP_SUCCESS) {
                                        AccountInfo accountInfo = AccountInfoParser.parseAccountInfo(response.getData());
                                        if (accountInfo != null) {
                                            RastarSdkUser.getInstance().handleBindSuccess(context, accountInfo, SDKConstants.BIND_TYPE_EMAIL);
                                            dispatchResult(callbackIns, StatusCode.SDK_ACCOUNT_BIND_SUCCESS,
                                                    response.getMsg(), response.getData());
                                            return;
                                        }
                                    }
                                    dispatchResult(callbackIns, StatusCode.SDK_ACCOUNT_BIND_FAILED,
                                            response.getMsg(), response.getData());
                                }

                                @Override
                                public void onFailure(Throwable exception) {
                                    LogUtils.d("binding email failure. exception -> " + exception.toString());
                                    dispatchResult(callbackIns, StatusCode.SDK_ACCOUNT_BIND_FAILED,
                                            RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
                                }
                            });
                } else {
                    // A refused token ends the flow as SDK_ACCOUNT_BIND_FAILED, and the
                    // change-bind request is never sent.
                    dispatchResult(callbackIns, StatusCode.SDK_ACCOUNT_BIND_FAILED, response.getMsg(),
                            response.getData());
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                LogUtils.d("get Token Fail. exception -> " + exception.toString());
                dispatchResult(callbackIns, StatusCode.SDK_ACCOUNT_BIND_FAILED,
                        RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
            }
        });
    }

    /**
     * 先校验手机，成功后发送手机验证码
     */
    public static void verifyAndSendMobileCode(@NonNull final Context context, final String username,
                                               final String password, final String token, final String code,
                                               final RastarCallback callbackInside) {
        // The first argument joins username and password with a hyphen, so "a" and "b" become
        // "a-b". token is passed as the type argument, and the check runs with verifyType
        // BIND_TYPE_MOBILE.
        verifyBindEmail(context, String.format("%1s-%2s", username, password), token,
                SDKConstants.BIND_TYPE_MOBILE, new RastarCallback() {
                    @Override
                    public void onResult(@NonNull RastarResult result) {
                        int resultCode = result.code;
                        // Only HTTP_SUCCESS moves on to sendMobileVerificationCode, which fetches
                        // a fresh token of its own. Any other code is forwarded through
                        // RastarResult.onResult rather than dispatchResult, with the check's
                        // message and data.
                        if (StatusCode.HTTP_SUCCESS == resultCode) {
                            sendMobileVerificationCode(context, username, password, token, code, callbackInside);
                        } else {
                            RastarResult.onResult(callbackInside, resultCode, result.msg,
                                    result.data);
                        }
                    }
                });
    }

    /**
     * 发送验证码到手机
     *
     * @param context     context
     * @param username    username
     * @param areaCode    areaCode
     * @param mobile      mobile
     * @param vCode       vCode
     * @param callbackIns callbackIns
     */
    public static void sendMobileVerificationCode(@NonNull final Context context, final String username,
                                                  final String areaCode,
                                                  final String mobile, final String vCode, final RastarCallback callbackIns) {
        requestAuthToken(new ApiCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, ResponseData response) {
                if (StatusCode.HTTP_SUCCESS == response.getCode()) {
                    String auth = response.getData();
                    // captchaSmsParams gets the token followed by the four caller values in their
                    // declared order and is posted to API_SEND_MOBILE_VCODE.
                    ApiClient.getInstance().postSigned(ApiUrl.API_SEND_MOBILE_VCODE,
                            UserApiParamBuilder.captchaSmsParams(auth, username, areaCode, mobile, vCode), new ApiCallback() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(int statusCode, ResponseData response) {
                                    dispatchResult(callbackIns, response.getCode(), response.getMsg(),
                                            response.getData());
                                }

                                @Override
                                public void onFailure(Throwable exception) {
                                    LogUtils.d("Guest bind uname fail. exception -> " + exception.toString());
                                    dispatchResult(callbackIns, StatusCode.HTTP_CLIENT_ERROR,
                                            RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
                                }
                            });
                } else {
                    // A refused token forwards the server's code, message and data unchanged.
                    dispatchResult(callbackIns, response.getCode(), response.getMsg(),
                            response.getData());
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                // A token transport failure is not logged here; the caller still gets
                // HTTP_CLIENT_ERROR with the common message.
                dispatchResult(callbackIns, StatusCode.HTTP_CLIENT_ERROR,
                        RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
            }
        });
    }

    /**
     * 验证手机格式
     *
     * @param context     context
     * @param areaCode    areaCode
     * @param mobile      mobile
     * @param callbackIns callbackIns
     */
    public static void verifyMobileFormat(final Context context, final String areaCode, final String mobile,
                                          final String command, final RastarCallback callbackIns) {
        requestAuthToken(new ApiCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, ResponseData response) {
                if (StatusCode.HTTP_SUCCESS == response.getCode()) {
                    String auth = response.getData();
                    // command is passed to verifyMobileFormatParams together with the area code,
                    // mobile and token; this method never inspects it.
                    ApiClient.getInstance().postSigned(ApiUrl.API_MOBILE_FORMAT_VERIFY,
                            UserApiParamBuilder.verifyMobileFormatParams(areaCode, mobile, command, auth), new ApiCallback() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(int statusCode, ResponseData response) {
                                    dispatchResult(callbackIns, response.getCode(), response.getMsg(),
                                            response.getData());
                                }

                                @Override
                                public void onFailure(Throwable exception) {
                                    LogUtils.d("verify mobile format fail. exception -> " + exception.toString());
                                    dispatchResult(callbackIns, StatusCode.HTTP_CLIENT_ERROR,
                                            RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
                                }
                            });
                } else {
                    // A refused token forwards the server's code, message and data as received.
                    dispatchResult(callbackIns, response.getCode(), response.getMsg(),
                            response.getData());
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                LogUtils.d("get Token Fail. exception -> " + exception.toString());
                dispatchResult(callbackIns, StatusCode.HTTP_CLIENT_ERROR,
                        RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
            }
        });
    }


    /**
     * 通过手机修改密码
     */
    public static void changePasswordMobile(final Context context, final String mobile,
                                            final String password, final RastarCallback callbackIns) {
        requestAuthToken(new ApiCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, ResponseData response) {
                if (StatusCode.HTTP_SUCCESS == response.getCode()) {
                    String auth = response.getData();
                    // Posts API_CHANGE_PWD_MOBILE; its builder receives only the mobile, the new
                    // password and the token, with no old password as in changePassword and no SMS
                    // code as in verifyMobileCodeResetPassword.
                    ApiClient.getInstance().postSigned(ApiUrl.API_CHANGE_PWD_MOBILE,
                            UserApiParamBuilder.changePasswordByMobileParams(mobile, password, auth), new ApiCallback() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(int statusCode, ResponseData response) {
                                    dispatchResult(callbackIns, response.getCode(), response.getMsg(),
                                            response.getData());
                                }

                                @Override
                                public void onFailure(Throwable exception) {
                                    LogUtils.d("reset email password fail. exception -> " + exception.toString());
                                    dispatchResult(callbackIns, StatusCode.HTTP_CLIENT_ERROR,
                                            RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
                                }
                            });
                } else {
                    dispatchResult(callbackIns, response.getCode(), response.getMsg(),
                            response.getData());
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                LogUtils.d("reset email password fail. exception -> " + exception.toString());
                dispatchResult(callbackIns, StatusCode.HTTP_CLIENT_ERROR,
                        RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
            }
        });
    }

    /**
     * 获取游戏排队配置
     *
     * @param callbackInside 回调
     */
    public static void queryGameQueueUpConfig(final RastarCallback callbackInside) {
        // This method needs no context: every error message it produces is built from literals and
        // the exception, not from the core's common error text.
        requestAuthToken(new ApiCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, ResponseData response) {
                if (StatusCode.HTTP_SUCCESS == response.getCode()) {
                    String authToken = response.getData();
                    // The config request uses plain post, with only the token supplied through
                    // sdkInfoParams.
                    ApiClient.getInstance().post(ApiUrl.API_GAME_QUEUE_UP_CONFIG,
                            UserApiParamBuilder.sdkInfoParams(authToken), new ApiCallback() {

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(int statusCode, ResponseData response) {
                                    // The body code, not the statusCode argument, selects the
                                    // branch, and only a success code leads to parsing.
                                    if (StatusCode.HTTP_SUCCESS == response.getCode()) {
                                        LogUtils.d("Get game queue up config success: " + response.toString());
                                        Gson gson = new Gson();
                                        // Gson returns null for null or empty data and throws
                                        // JsonSyntaxException on malformed JSON; the exception
                                        // leaves onSuccess before any result is dispatched.
                                        GameQueueUpConfig config = gson.fromJson(response.getData(), GameQueueUpConfig.class);
                                        // Queueing counts as disabled when the config is absent or
                                        // open_state is 0, and then the caller gets
                                        // SDK_GAME_QUEUE_DISABLED with null data. Any other
                                        // open_state, such as 1, yields SDK_GAME_QUEUE_ENABLED
                                        // carrying the raw JSON string rather than the parsed
                                        // object.
                                        if (config == null || config.getOpen_state() == 0) {
                                            dispatchResult(callbackInside, StatusCode.SDK_GAME_QUEUE_DISABLED,
                                                    "Game queue up is disabled", null);
                                            return;
                                        }
                                        dispatchResult(callbackInside, StatusCode.SDK_GAME_QUEUE_ENABLED,
                                                "Game queue up is enabled", response.getData());
                                    } else {
                                        LogUtils.d("Get game queue up config failed: " + response.toString());
                                        dispatchResult(callbackInside, response.getCode(), response.getMsg(),
                                                response.getData());
                                    }
                                }

                                @Override
                                public void onFailure(Throwable exception) {
                                    LogUtils.d("Get game queue up config fail. exception -> " + exception.toString());
                                    // The message is "Request error: " followed by the exception
                                    // message; a null message produces "Request error: null"
                                    // through string concatenation.
                                    dispatchResult(callbackInside, StatusCode.HTTP_CLIENT_ERROR, "Request error: " + exception.getMessage(),
                                            null);
                                }
                            });
                } else {
                    // A refused token forwards the server's code, message and data, so a caller
                    // may receive codes other than the two queue codes.
                    dispatchResult(callbackInside, response.getCode(), response.getMsg(),
                            response.getData());
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                LogUtils.d("get Token Fail. exception -> " + exception.toString());
                dispatchResult(callbackInside, StatusCode.HTTP_CLIENT_ERROR, "Request error: " + exception.getMessage(), null);
            }
        });
    }

    /**
     * 内部结果回调
     *
     * @param callback 回调接口
     * @param code     结果码
     * @param msg      成功或失败 信息
     */
    static void dispatchResult(RastarCallback callback, int code, String msg, String data) {
        // This helper is package-private and is shared with the bind and unbind callback classes.
        // A null callback makes the result disappear without any error. The RastarResult
        // constructor receives data before msg, the reverse of this method's own parameter order.
        if (null != callback) {
            callback.onResult(new RastarResult(code, data, msg));
        }
    }


    /**
     * Same two-step shape as login, but it posts API_USER_SILENT_LOGIN with accountParams built
     * from the activity, the token and the optional map; no bundle or login type is involved.
     */
    public static void silentLogin(final Activity context, final boolean silent, @Nullable final Map<String, String> map, final RastarCallback callback) {
        requestAuthToken(new ApiCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, ResponseData responseData) {
                // A refused token forwards the server's code and message with null data.
                if (StatusCode.HTTP_SUCCESS != responseData.getCode()) {
                    dispatchResult(callback, responseData.getCode(), responseData.getMsg(), null);
                    return;
                }

                ApiClient.getInstance().postSigned(ApiUrl.API_USER_SILENT_LOGIN, UserApiParamBuilder.accountParams(context, responseData.getData(), map)
                        , new ApiCallback() {
                    @Override
                    public void onStart() {

                    }

                    // The inner responseData parameter shadows the token response, so inside this
                    // callback that name refers to the login reply; the reply is forwarded whole
                    // and nothing is parsed or stored here.
                    @Override
                    public void onSuccess(int statusCode, ResponseData responseData) {
                        dispatchResult(callback, responseData.getCode(), responseData.getMsg(), responseData.getData());
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        dispatchResult(callback, StatusCode.HTTP_CLIENT_ERROR, throwable.getMessage(), null);
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable) {
                dispatchResult(callback, StatusCode.HTTP_CLIENT_ERROR, throwable.getMessage(), null);
            }
        });
    }

    /**
     * 登陆
     *
     * @param context  Activity
     * @param silent   silent
     * @param callback 登陆回调
     */
    public static void login(final Activity context, final int loginType, final Bundle bundle, final boolean silent, @Nullable final Map<String, String> map, final RastarCallback callback) {
        // loginType and bundle only feed loginParams, together with the token and the optional
        // map; this method never branches on them, and every result, success or not, is passed
        // through.
        requestAuthToken(new ApiCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, ResponseData responseData) {
                // A refused token forwards the server's code and message with null data, and no
                // login request is sent.
                if (StatusCode.HTTP_SUCCESS != responseData.getCode()) {
                    dispatchResult(callback, responseData.getCode(), responseData.getMsg(), null);
                    return;
                }

                ApiClient.getInstance().postSigned(ApiUrl.API_USER_LOGIN, UserApiParamBuilder.loginParams(context, bundle, responseData.getData(), loginType, map)
                        , new ApiCallback() {
                    @Override
                    public void onStart() {

                    }

                    // This responseData shadows the outer token response; the login reply's code,
                    // message and data go to the caller unchanged.
                    @Override
                    public void onSuccess(int statusCode, ResponseData responseData) {
                        dispatchResult(callback, responseData.getCode(), responseData.getMsg(), responseData.getData());
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        dispatchResult(callback, StatusCode.HTTP_CLIENT_ERROR, throwable.getMessage(), null);
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Both failure paths use HTTP_CLIENT_ERROR with the throwable's message, which may
                // be null.
                dispatchResult(callback, StatusCode.HTTP_CLIENT_ERROR, throwable.getMessage(), null);
            }
        });
    }

    /**
     * 账号密码登陆
     *
     * @param context     Activity
     * @param username    帐号
     * @param password    密码
     * @param callbackIns 登陆回调
     */
    public static void accountPasswordLogin(final Activity context, final String username, final String password,
                                            final boolean silent, final RastarCallback callbackIns) {
        requestAuthToken(new ApiCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, ResponseData response) {
                // A refused token forwards the server's code and message with null data.
                if (StatusCode.HTTP_SUCCESS != response.getCode()) {
                    dispatchResult(callbackIns, response.getCode(), response.getMsg(), null);
                    return;
                }
                String auth_token = response.getData();
                // The username and password travel with the activity and token through
                // unameLoginParams to API_ACCOUNT_PWD_LOGIN, and the reply is passed straight
                // through.
                ApiClient.getInstance().postSigned(ApiUrl.API_ACCOUNT_PWD_LOGIN,
                        UserApiParamBuilder.unameLoginParams(context, auth_token, username, password), new ApiCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(int statusCode, ResponseData response) {
                                dispatchResult(callbackIns, response.getCode(), response.getMsg(),
                                        response.getData());
                            }

                            @Override
                            public void onFailure(Throwable exception) {
                                dispatchResult(callbackIns, StatusCode.HTTP_CLIENT_ERROR, exception.getMessage(),
                                        null);
                            }
                        });
            }

            @Override
            public void onFailure(Throwable exception) {
                dispatchResult(callbackIns, StatusCode.HTTP_CLIENT_ERROR, exception.getMessage(), null);
            }
        });
    }

    /**
     * 渠道登陆
     *
     * @param context     Activity
     * @param customMap   customMap
     * @param callbackIns 登陆回调
     */
    public static void channelLogin(final Activity context, final Map<String, String> customMap, final RastarCallback callbackIns) {
        requestAuthToken(new ApiCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, ResponseData response) {
                if (StatusCode.HTTP_SUCCESS != response.getCode()) {
                    dispatchResult(callbackIns, response.getCode(), response.getMsg(), null);
                    return;
                }
                String token = response.getData();
                // Posts API_CHANNEL_LOGIN through cchLoginParams. As in the other login paths, a
                // refused token yields null data and transport failures carry the exception
                // message.
                ApiClient.getInstance().postSigned(ApiUrl.API_CHANNEL_LOGIN,
                        UserApiParamBuilder.cchLoginParams(context, customMap, token), new ApiCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(int statusCode, ResponseData response) {
                                dispatchResult(callbackIns, response.getCode(), response.getMsg(),
                                        response.getData());
                            }

                            @Override
                            public void onFailure(Throwable exception) {
                                dispatchResult(callbackIns, StatusCode.HTTP_CLIENT_ERROR, exception.getMessage(),
                                        null);
                            }
                        });
            }

            @Override
            public void onFailure(Throwable exception) {
                dispatchResult(callbackIns, StatusCode.HTTP_CLIENT_ERROR, exception.getMessage(),
                        null);
            }
        });
    }

    /**
     * 验证绑定邮箱
     *
     * @param context     context
     * @param email       邮箱
     * @param type        验证类型
     * @param verifyType  验证方式
     * @param callbackIns callbackIns
     */
    public static void verifyBindEmail(final Context context, final String email, final String type, final int verifyType,
                                       final RastarCallback callbackIns) {
        requestAuthToken(new ApiCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, ResponseData response) {
                if (StatusCode.HTTP_SUCCESS == response.getCode()) {
                    String authToken = response.getData();
                    // The type "change_bind" is sent as action "bind"; any other type, null
                    // included, goes out unchanged, because equals is called on the literal and
                    // cannot throw on null.
                    String action = "change_bind".equals(type) ? "bind" : type;
                    ApiClient.getInstance().postSigned(ApiUrl.API_USER_VERIFY_BIND_EMAIL,
                            UserApiParamBuilder.verifyEmailParams(email, authToken, action, verifyType), new ApiCallback() {

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(int statusCode, ResponseData response) {
                                    // The check's raw code is returned; requestVerificationCode
                                    // and verifyAndSendMobileCode continue only when it is
                                    // HTTP_SUCCESS.
                                    dispatchResult(callbackIns, response.getCode(), response.getMsg(),
                                            response.getData());
                                }

                                @Override
                                public void onFailure(Throwable exception) {
                                    LogUtils.d("Verify bind email fail. exception -> " + exception.toString());
                                    dispatchResult(callbackIns, StatusCode.HTTP_CLIENT_ERROR,
                                            RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
                                }
                            });
                } else {
                    // A refused token becomes HTTP_CLIENT_ERROR, which the chaining callers treat
                    // like any failed check and pass on with the server's message and data.
                    dispatchResult(callbackIns, StatusCode.HTTP_CLIENT_ERROR, response.getMsg(),
                            response.getData());
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                LogUtils.d("get Token Fail. exception -> " + exception.toString());
                dispatchResult(callbackIns, StatusCode.HTTP_CLIENT_ERROR, RastarSdkCore.getInstance().getCommonErrorMsg(context),
                        null);
            }
        });
    }

    /**
     * 帐号注册接口
     *
     * @param context      context
     * @param username     username
     * @param password     password
     * @param codeTokenStr code_token
     * @param emailId      email_id
     * @param customMap    customMap
     * @param callbackIns  callbackIns
     */
    public static void registerAccountEmail(final Context context, final String username, final String password,
                                            final String codeTokenStr, final String emailId, @Nullable final Map<String, String> customMap,
                                            final RastarCallback callbackIns) {
        requestAuthToken(new ApiCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, ResponseData response) {
                if (StatusCode.HTTP_SUCCESS == response.getCode()) {
                    String authToken = response.getData();
                    // emailRegisterParams bundles the context, token, username, password, code
                    // token, email id and optional custom map for API_ACCOUNT_EMAIL_REG.
                    ApiClient.getInstance().postSigned(ApiUrl.API_ACCOUNT_EMAIL_REG,
                            UserApiParamBuilder.emailRegisterParams(context, authToken, username, password,
                                    codeTokenStr, emailId, customMap), new ApiCallback() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(int statusCode, ResponseData response) {
                                    dispatchResult(callbackIns, response.getCode(), response.getMsg(),
                                            response.getData());
                                }

                                @Override
                                public void onFailure(Throwable exception) {
                                    LogUtils.d("Register account with email password failed. exception -> " + exception.toString());
                                    dispatchResult(callbackIns, StatusCode.HTTP_CLIENT_ERROR, exception.getMessage(),
                                            null);
                                }
                            });
                } else {
                    // A refused token becomes HTTP_CLIENT_ERROR with the server's message and
                    // data, and transport failures on either step carry the exception message.
                    dispatchResult(callbackIns, StatusCode.HTTP_CLIENT_ERROR, response.getMsg(),
                            response.getData());
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                LogUtils.d("Register account with email password failed. exception -> " + exception.toString());
                dispatchResult(callbackIns, StatusCode.HTTP_CLIENT_ERROR, exception.getMessage(),
                        null);
            }
        });
    }

    /**
     * 帐号和密码注册
     *
     * @param context     context
     * @param username    帐号
     * @param password    密码
     * @param customMap   customMap
     * @param callbackIns callbackIns
     */
    public static void registerEmailWithPassword(final Context context, final String username, final String password,
                                                 @Nullable final Map<String, String> customMap, final RastarCallback callbackIns) {
        requestAuthToken(new ApiCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, ResponseData response) {
                if (StatusCode.HTTP_SUCCESS == response.getCode()) {
                    String auth = response.getData();
                    // Shares API_EMAIL_REGISTER with registerEmailAccount but builds its
                    // parameters with unameRegisterParams, which takes no verification code or
                    // verification token argument.
                    ApiClient.getInstance().postSigned(ApiUrl.API_EMAIL_REGISTER,
                            UserApiParamBuilder.unameRegisterParams(context, auth, username, password, customMap), new ApiCallback() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(int statusCode, ResponseData response) {
                                    dispatchResult(callbackIns, response.getCode(), response.getMsg(),
                                            response.getData());
                                }

                                @Override
                                public void onFailure(Throwable exception) {
                                    LogUtils.d("Register account with account password failed. exception -> " + exception.toString());
                                    dispatchResult(callbackIns, StatusCode.HTTP_CLIENT_ERROR, exception.getMessage(),
                                            null);
                                }
                            });
                } else {
                    // A refused token becomes HTTP_CLIENT_ERROR with the server's message and
                    // data.
                    dispatchResult(callbackIns, StatusCode.HTTP_CLIENT_ERROR, response.getMsg(),
                            response.getData());
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                LogUtils.d("Register account with account password failed. exception -> " + exception.toString());
                dispatchResult(callbackIns, StatusCode.HTTP_CLIENT_ERROR, exception.getMessage(),
                        null);
            }
        });
    }

    /**
     * ApiBindCallback receives the token response and posts API_USER_BIND. BindResultCallback then
     * records the bind through the user singleton before reporting SDK_ACCOUNT_BIND_SUCCESS, and
     * any failure along the way is reported as SDK_ACCOUNT_BIND_FAILED.
     */
    public static void bindAccount(final Context context, final Bundle bundle, final int platformType, final RastarCallback callbackInternal) {
        requestAuthToken(new ApiBindCallback(bundle, platformType, context, callbackInternal));
    }

    /**
     * 校验绑定邮箱的token并且绑定邮箱
     *
     * @param context          context
     * @param email            邮箱
     * @param configPassword   密码
     * @param verifyCode       验证码
     * @param verifyToken      验证Token
     * @param callbackInternal 回调接口
     */
    public static void registerEmailWithToken(final Context context, final String email, final String configPassword,
                                              final String verifyCode, final String verifyToken, final RastarCallback callbackInternal) {
        requestAuthToken(new ApiCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, ResponseData response) {
                if (StatusCode.HTTP_SUCCESS == response.getCode()) {
                    String authToken = response.getData();
                    // Posts API_BIND_EMAIL_WITH_UNAME with the email, password, verification code
                    // and verification token, and reports only bind codes, as bindEmail does.
                    ApiClient.getInstance().postSigned(ApiUrl.API_BIND_EMAIL_WITH_UNAME,
                            UserApiParamBuilder.emailBindSubmitParams(authToken, email, configPassword, verifyCode, verifyToken),
                            new ApiCallback() {

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(int statusCode, ResponseData response) {
                                    // Success requires an AccountInfo parsed from the data.
                                    // handleBindSuccess records it under BIND_TYPE_EMAIL before
                                    // the caller is told, and the return skips the failure
                                    // dispatch.
                                    if (response.getCode() == StatusCode.HTTP_SUCCESS) {
                                        AccountInfo accountInfo = AccountInfoParser.parseAccountInfo(response.getData());
                                        if (accountInfo != null) {
                                            RastarSdkUser.getInstance().handleBindSuccess(context, accountInfo, SDKConstants.BIND_TYPE_EMAIL);
                                            dispatchResult(callbackInternal, StatusCode.SDK_ACCOUNT_BIND_SUCCESS,
                                                    response.getMsg(), response.getData());
                                            return;
                                        }
                                    }
                                    dispatchResult(callbackInternal, StatusCode.SDK_ACCOUNT_BIND_FAILED,
                                            response.getMsg(), response.getData());
                                }

                                @Override
                                public void onFailure(Throwable exception) {
                                    LogUtils.d(String.format(
                                            "Bind Email to server. exception -> %s",
                                            exception.toString()));
                                    dispatchResult(callbackInternal, StatusCode.SDK_ACCOUNT_BIND_FAILED,
                                            RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
                                }
                            });
                } else {
                    // A refused token ends as SDK_ACCOUNT_BIND_FAILED with the server's message
                    // and data, and no bind request is sent.
                    dispatchResult(callbackInternal, StatusCode.SDK_ACCOUNT_BIND_FAILED, response.getMsg(),
                            response.getData());
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                LogUtils.d(String.format(
                        "Bind Email to server. exception -> %s",
                        exception.toString()));
                dispatchResult(callbackInternal, StatusCode.SDK_ACCOUNT_BIND_FAILED,
                        RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
            }
        });
    }

    /**
     * 通过邮箱重置密码
     *
     * @param context    context
     * @param code       code
     * @param password   password
     * @param callbackIn callbackIn
     */
    public static void resetPasswordByEmail(final Context context, final String code, final String password, final RastarCallback callbackIn) {
        requestAuthToken(new ApiCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, ResponseData response) {
                if (StatusCode.HTTP_SUCCESS == response.getCode()) {
                    String auth = response.getData();
                    // Same endpoint as resetEmailPassword, but changePasswordParams takes the
                    // code, password and token in that order.
                    ApiClient.getInstance().postSigned(ApiUrl.API_CHANGE_EMAIL_PWD,
                            UserApiParamBuilder.changePasswordParams(code, password, auth), new ApiCallback() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(int statusCode, ResponseData response) {
                                    dispatchResult(callbackIn, response.getCode(), response.getMsg(),
                                            response.getData());
                                }

                                @Override
                                public void onFailure(Throwable exception) {
                                    LogUtils.d("reset email password fail. exception -> " + exception.toString());
                                    dispatchResult(callbackIn, StatusCode.HTTP_CLIENT_ERROR,
                                            RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
                                }
                            });
                } else {
                    // A refused token forwards the server's code, message and data unchanged.
                    dispatchResult(callbackIn, response.getCode(), response.getMsg(),
                            response.getData());
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                LogUtils.d("reset email password fail. exception -> " + exception.toString());
                dispatchResult(callbackIn, StatusCode.HTTP_CLIENT_ERROR,
                        RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
            }
        });
    }

    /**
     * 校验邮箱验证码
     *
     * @param context    Context对象
     * @param email      邮箱
     * @param code       验证码
     * @param callbackIn 结果回调
     */
    public static void verifyEmailCode(final Context context, final String email, final String code, final String verifyToken, final RastarCallback callbackIn) {
        requestAuthToken(new ApiCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, ResponseData response) {
                if (StatusCode.HTTP_SUCCESS == response.getCode()) {
                    String auth = response.getData();
                    // The email, code, token and verifyToken go to API_VERIFY_CODE through
                    // verifyEmailCodeParams; the reply, whatever its code, goes straight back.
                    ApiClient.getInstance().postSigned(ApiUrl.API_VERIFY_CODE,
                            UserApiParamBuilder.verifyEmailCodeParams(email, code, auth, verifyToken), new ApiCallback() {

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(int statusCode, ResponseData response) {
                                    dispatchResult(callbackIn, response.getCode(), response.getMsg(),
                                            response.getData());
                                }

                                @Override
                                public void onFailure(Throwable exception) {
                                    LogUtils.d("verify email fail when reset password. exception -> " + exception.toString());
                                    dispatchResult(callbackIn, StatusCode.HTTP_CLIENT_ERROR,
                                            RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
                                }
                            });
                } else {
                    dispatchResult(callbackIn, response.getCode(), response.getMsg(),
                            response.getData());
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                LogUtils.d("get Token Fail. exception -> " + exception.toString());
                dispatchResult(callbackIn, StatusCode.HTTP_CLIENT_ERROR,
                        RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
            }
        });
    }

    /**
     * 修改用户名
     *
     * @param context            context
     * @param username           username
     * @param callbackInside     callbackInside
     */
    public static void changeUserName(@NonNull final Context context, final String username,
                                      final RastarCallback callbackInside) {
        requestAuthToken(new ApiCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, ResponseData response) {
                if (StatusCode.HTTP_SUCCESS == response.getCode()) {
                    String authToken = response.getData();
                    ApiClient.getInstance().postSigned(ApiUrl.API_CHANGE_UNAME,
                            UserApiParamBuilder.newUnameParams(username, authToken), new ApiCallback() {

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(int statusCode, ResponseData response) {
                                    // On success the returned account is parsed and stored before
                                    // dispatch, as in bindGuestUname. A null parse leaves stored
                                    // data alone, but the success code still reaches the caller.
                                    if (StatusCode.HTTP_SUCCESS == response.getCode()) {
                                        AccountInfo accountInfo = AccountInfoParser.parseAccountInfo(response.getData());
                                        if (null != accountInfo) {
                                            RastarSdkUser.getInstance().updateAccountInfo(context, accountInfo);
                                        }
                                    }
                                    dispatchResult(callbackInside, response.getCode(), response.getMsg(),
                                            response.getData());
                                }

                                @Override
                                public void onFailure(Throwable exception) {
                                    LogUtils.d("Change user name fail. exception -> " + exception.toString());
                                    dispatchResult(callbackInside, StatusCode.HTTP_CLIENT_ERROR,
                                            RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
                                }
                            });
                } else {
                    dispatchResult(callbackInside, response.getCode(), response.getMsg(),
                            response.getData());
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                LogUtils.d("get Token Fail. exception -> " + exception.toString());
                dispatchResult(callbackInside, StatusCode.HTTP_CLIENT_ERROR,
                        RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
            }
        });
    }

    /**
     * 解冻用户
     *
     * @param context
     * @param callbackIn
     */
    public static void thawUser(@NonNull final Context context, final RastarCallback callbackIn) {
        requestAuthToken(new ApiCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, ResponseData response) {
                if (StatusCode.HTTP_SUCCESS == response.getCode()) {
                    String auth = response.getData();
                    // The builder receives only the token, and the reply's code, message and data
                    // are forwarded as they come.
                    ApiClient.getInstance().postSigned(ApiUrl.API_USER_THAW,
                            UserApiParamBuilder.stateQueryParams(auth), new ApiCallback() {

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(int statusCode, ResponseData response) {
                                    dispatchResult(callbackIn, response.getCode(), response.getMsg(),
                                            response.getData());
                                }

                                @Override
                                public void onFailure(Throwable exception) {
                                    LogUtils.d("Thaw user fail. exception -> " + exception.toString());
                                    dispatchResult(callbackIn, StatusCode.HTTP_CLIENT_ERROR,
                                            RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
                                }
                            });
                } else {
                    dispatchResult(callbackIn, response.getCode(), response.getMsg(),
                            response.getData());
                }

            }

            @Override
            public void onFailure(Throwable exception) {
                // A token transport failure is not logged; the caller gets HTTP_CLIENT_ERROR with
                // the common error message.
                dispatchResult(callbackIn, StatusCode.HTTP_CLIENT_ERROR,
                        RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
            }
        });
    }

    /**
     * Follows the shape of thawUser but posts API_UNFREEZE_ACCOUNT with action and platformType
     * through freezeParams. Transport failures of either step are also reported to the tracking
     * singleton under the "error_login" tag before the caller is answered.
     */
    public static void unfreezeAccount(@NonNull final Context context, final String action, final int platformType, final RastarCallback callbackIn) {
        requestAuthToken(new ApiCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, ResponseData response) {
                if (StatusCode.HTTP_SUCCESS == response.getCode()) {
                    String auth = response.getData();
                    ApiClient.getInstance().postSigned(ApiUrl.API_UNFREEZE_ACCOUNT,
                            UserApiParamBuilder.freezeParams(auth, action, platformType), new ApiCallback() {

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(int statusCode, ResponseData response) {
                                    dispatchResult(callbackIn, response.getCode(), response.getMsg(),
                                            response.getData());
                                }

                                @Override
                                public void onFailure(Throwable exception) {
                                    LogUtils.d("Thaw user fail. exception -> " + exception.toString());
                                    // The tracked message appends exception.getMessage(), which
                                    // reads "null" when the exception has no message.
                                    RastarSdkTrack.getInstance().collectError("error_login", "解冻账号出现异常：" + exception.getMessage());
                                    dispatchResult(callbackIn, StatusCode.HTTP_CLIENT_ERROR,
                                            RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
                                }
                            });
                } else {
                    // A refused token is not reported to tracking; only thrown exceptions are.
                    dispatchResult(callbackIn, response.getCode(), response.getMsg(),
                            response.getData());
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                RastarSdkTrack.getInstance().collectError("error_login", "解冻账号出现异常：" + exception.getMessage());
                dispatchResult(callbackIn, StatusCode.HTTP_CLIENT_ERROR,
                        RastarSdkCore.getInstance().getCommonErrorMsg(context), null);
            }
        });
    }

    /**
     * 获取客户服未读消息数量
     *
     * @param callbackInside 回调接口
     */
    public static void queryNoticeNum(final RastarCallback callbackInside) {
        // No token step here: the map is built and sent directly with plain post.
        HashMap<String, String> map = new HashMap<>();
        map.put("tm", String.valueOf(SDKUtils.getTimeStamp()));
        map.put("sys_language", RastarSdkCore.getInstance().getLanguageCode());
        map.put("app_id", RastarSdkCore.getInstance().getAppID());
        map.put("cch_id", RastarSdkCore.getInstance().getCCHID());
        // uinfo is added only when the user singleton holds an account, so a call made with no
        // account stored sends the request without that key.
        AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();
        if (null != accountInfo) {
            map.put("uinfo", accountInfo.getUinfo());
        }

        ApiClient.getInstance().post(ApiUrl.API_CS_NOTICE_NUM, map, new ApiCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, ResponseData response) {
                if (StatusCode.HTTP_SUCCESS == response.getCode()) {
                    // Results go through RastarResult.onResult. Any non-success body code is
                    // replaced by a literal 500, while the server's message and data are kept.
                    RastarResult.onResult(callbackInside, StatusCode.HTTP_SUCCESS,
                            response.getMsg(), response.getData());
                } else {
                    RastarResult.onResult(callbackInside, 500,
                            response.getMsg(), response.getData());
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                LogUtils.d("Guest bind uname fail. exception -> " + exception.toString());
                // A transport failure also reports 500, with the exception message and null data.
                RastarResult.onResult(callbackInside, 500,
                        exception.getMessage(), null);
            }
        });
    }

    /**
     * 获取手机验证码区号
     *
     * @param version        非空时附带 area_code 参数
     * @param callbackInside 回调接口
     */
    public static void getMobileAreaCode(String version, final RastarCallback callbackInside) {
        HashMap<String, String> map = new HashMap<>();
        // Also tokenless: getNonce(12) and a version value make up the base parameters, which are
        // sent through postSigned.
        map.put("nonce", SDKUtils.getNonce(12));
        // The version key is always "1.0". The method's version argument is never sent; it only
        // decides whether area_code, filled from the core's app ID, is added.
        map.put("version", "1.0");
        if (!TextUtils.isEmpty(version)) {
            map.put("area_code", RastarSdkCore.getInstance().getAppID());
        }
        ApiClient.getInstance().postSigned(ApiUrl.API_GET_MOBILE_AREA_CODE, map, new ApiCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, ResponseData response) {
                LogUtils.d("Get mobile area code success");
                if (StatusCode.HTTP_SUCCESS == response.getCode()) {
                    // A success code is passed through as HTTP_SUCCESS; any other code is reported
                    // as 500 with the server's message and data.
                    RastarResult.onResult(callbackInside, StatusCode.HTTP_SUCCESS,
                            response.getMsg(), response.getData());
                } else {
                    RastarResult.onResult(callbackInside, 500,
                            response.getMsg(), response.getData());
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                // The exception is null-checked; a null exception still yields code 500, with the
                // fixed message "Get mobile area code failed".
                LogUtils.w("Get mobile area code failed: " + (null == exception ? "" : exception.getStackTrace()));
                RastarResult.onResult(callbackInside, 500,
                        null == exception ? "Get mobile area code failed" : exception.getMessage(),
                        null);
            }
        });
    }

    /**
     * 内部方法
     * 平台类型转化
     * @param bindType
     * @return SdkPlatformType
     */
    public static int toSdkPlatformType(int bindType) {
        // -1 is returned for any bind type without a matching case. For example, BIND_TYPE_LINE,
        // BIND_TYPE_GC and BIND_TYPE_TWITTER, which platformName does name, all map to -1 here.
        int ret = -1;
        switch (bindType) {
            case SDKConstants.BIND_TYPE_GP:
                ret = SDKConstants.LOGIN_TYPE_GOOGLE;
                break;
            case SDKConstants.BIND_TYPE_FB:
                ret = SDKConstants.LOGIN_TYPE_FACEBOOK;
                break;
            case SDKConstants.BIND_TYPE_EMAIL:
                ret = SDKConstants.LOGIN_TYPE_EMAIL;
                break;
            case SDKConstants.BIND_TYPE_HUAWEI:
                ret = SDKConstants.LOGIN_TYPE_HUAWEI;
                break;
            case SDKConstants.BIND_TYPE_GUEST:
                ret = SDKConstants.LOGIN_TYPE_GUEST;
                break;
            case SDKConstants.BIND_TYPE_MOBILE:
                ret = SDKConstants.LOGIN_TYPE_MOBILE;
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * 平台描述
     *
     * @param bindType
     * @return platformDesc
     */
    public static String platformName(int bindType) {
        // The bind and unbind callbacks put this name into their failure logs. A value matching
        // none of the nine cases yields an empty string, so such a log reads "Bind  to server"
        // with two spaces.
        String platformDesc;
        switch (bindType) {
            case SDKConstants.BIND_TYPE_GUEST:
                platformDesc = "Guest";
                break;
            case SDKConstants.BIND_TYPE_GC:
                platformDesc = "GameCenter";
                break;
            case SDKConstants.BIND_TYPE_GP:
                platformDesc = "GooglePlay";
                break;
            case SDKConstants.BIND_TYPE_FB:
                platformDesc = "FaceBook";
                break;
            case SDKConstants.BIND_TYPE_EMAIL:
                platformDesc = "Email";
                break;
            case SDKConstants.BIND_TYPE_MOBILE:
                platformDesc = "Mobile";
                break;
            case SDKConstants.BIND_TYPE_LINE:
                platformDesc = "Line";
                break;
            case SDKConstants.BIND_TYPE_HUAWEI:
                platformDesc = "HuaWei";
                break;
            case SDKConstants.BIND_TYPE_TWITTER:
                platformDesc = "Twitter";
                break;
            default:
                platformDesc = "";
                break;
        }
        return platformDesc;
    }
}
