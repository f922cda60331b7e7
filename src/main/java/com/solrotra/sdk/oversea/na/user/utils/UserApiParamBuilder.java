/*
 * Builds the string-to-string request maps for account operations: login, registration, binding
 * and unbinding, email and mobile verification codes, password and username changes, account
 * freezing, state queries and SDK info. Many builders start a JSON object from the current
 * account's uinfo, or a fresh object when there is no account. They add the fields the operation
 * needs and send the object's text through SDKUtils.encodeSpecial under the "uinfo" key, beside
 * the caller's token. Most builders that take a Context also add device fields and, as their last
 * step, an ad_id read from the "rs_sdk_config" preferences when it is non-empty. Every method is
 * static and reads shared state through the user and core singletons and those preferences.
 * Several return null when JSON assembly throws.
 */
package com.solrotra.sdk.oversea.na.user.utils;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrotra.sdk.library.utils.AppUtils;
import com.solrotra.sdk.library.utils.DeviceUtils;
import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.oversea.na.core.RastarSdkCore;
import com.solrotra.sdk.oversea.na.framework.common.SDKConstants;
import com.solrotra.sdk.oversea.na.framework.model.sp.SPHelper;
import com.solrotra.sdk.oversea.na.framework.utils.SDKDeviceUtils;
import com.solrotra.sdk.oversea.na.framework.utils.SDKUtils;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.entity.AccountInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
针对特殊业务的参数构建
 */
public class UserApiParamBuilder {

    //用户登录
    public static HashMap<String, String> loginParams(Context context, Bundle loginData, String token, int bindType, @Nullable Map<String, String> extraArgs) {
        // Returns a new map holding ltype, encoded uinfo, device brand and model, token and
        // android_id, then the caller's extras, then ad_id. A JSONException while filling uinfo
        // makes the whole call return null.
        try {

            HashMap<String, String> param = new HashMap<>();

            AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();

            JSONObject uinfo = null;
            // Unlike most builders here, an account whose uinfo string is empty also starts from a
            // fresh object, so getUinfoJSONObject is only reached when getUinfo returns non-empty
            // text.
            if (accountInfo == null || TextUtils.isEmpty(accountInfo.getUinfo())) {
                uinfo = new JSONObject();
            } else {
                uinfo = accountInfo.getUinfoJSONObject();
            }

            // The if-chain picks the credential fields by bind type, and an unmatched type adds
            // nothing but bind_type. Bundle.getString returns null for a missing key, and
            // Android's JSONObject.put with a null value removes that key. For example, an FB
            // login bundle without access_token sends no bind_v, even if the account's uinfo
            // already held one.
            if (bindType == SDKConstants.BIND_TYPE_GP) {
                //google
                if (loginData.containsKey("id_token")) {
                    uinfo.put("bind_v", loginData.getString("id_token"));
                } else {
                    uinfo.put("bind_v", loginData.getString("player_id"));
                }
            } else if (bindType == SDKConstants.BIND_TYPE_FB) {
                //facebook
                uinfo.put("bind_v", loginData.getString("access_token"));
            } else if (bindType == SDKConstants.BIND_TYPE_EMAIL) {
                //email
                //认证码登录
                if (loginData.containsKey("code")) {
                    // A present code key selects verification-code login and takes priority over
                    // pwd when both keys exist. If neither key exists, neither the email nor a
                    // secret is added, and only bind_type is written.
                    uinfo.put("bind_v", loginData.getString("email"));
                    uinfo.put("vcode", loginData.getString("code"));
                } else if (loginData.containsKey("pwd")) {
                    //密码登录
                    uinfo.put("bind_v", loginData.getString("email"));
                    uinfo.put("pwd", loginData.getString("pwd"));
                }
            } else if (bindType == SDKConstants.BIND_TYPE_TWITTER) {
                //twitter
                uinfo.put("oauth_token", loginData.getString("oauth_token"));
                // Twitter sends its token pair under its own keys and writes no bind_v, so any
                // bind_v already in the stored uinfo is left as it was.
                uinfo.put("oauth_token_secret", loginData.getString("oauth_token_secret"));
            } else if (bindType == SDKConstants.BIND_TYPE_LINE) {
                //Line
                uinfo.put("bind_v", loginData.getString("access_token"));
            } else if (bindType == SDKConstants.BIND_TYPE_HUAWEI) {
                uinfo.put("bind_v", loginData.getString("id_token"));
            } else if (bindType == SDKConstants.BIND_TYPE_MOBILE){
                //mobile
                if (loginData.containsKey("vcode")){
                    // For mobile, vcode takes priority over pwd. bind_v is the bare mobile value
                    // without an area code, unlike bindParams, which sends the area code and the
                    // number joined by a dash.
                    uinfo.put("bind_v", loginData.getString("mobile"));
                    uinfo.put("vcode", loginData.getString("vcode"));
                }else if (loginData.containsKey("pwd")){
                    uinfo.put("bind_v", loginData.getString("mobile"));
                    uinfo.put("pwd", loginData.getString("pwd"));
                }
            }
            // bind_type is written after the branches for every type, so it replaces any bind_type
            // carried over from the stored uinfo.
            uinfo.put("bind_type", bindType);

            param.put("ltype", UserApiUtils.platformName(bindType));
            // Only the key names are logged, so credential values stay out of this log line.
            LogUtils.d("make login api param uinfo -> " + uinfo.names());
            param.put("uinfo", SDKUtils.encodeSpecial(uinfo.toString()));
            param.put("device_brand", Build.BRAND);
            param.put("device_model", DeviceUtils.getModel());
            param.put("token", token);
            // android_id here comes from SDKDeviceUtils.getSDKDeviceId, not from
            // DeviceUtils.getAndroidID as in baseParams and accountParams.
            param.put("android_id", SDKDeviceUtils.getSDKDeviceId(context));

            // Extras are merged after the fixed fields, so an extra keyed token, ltype, uinfo or
            // android_id replaces the value built above.
            if (extraArgs != null && !extraArgs.isEmpty()){
                param.putAll(extraArgs);
            }

            // ad_id from the "rs_sdk_config" preferences is applied last. It therefore overrides
            // an ad_id in extraArgs, and it is sent only when non-empty.
            SPHelper helper = new SPHelper(context, "rs_sdk_config");
            String adId = helper.getString("ad_id", "");
            if (!TextUtils.isEmpty(adId)) {
                param.put("ad_id", adId);
            }

            return param;
        } catch (JSONException e) {
            // The partly built map is discarded, and callers receive null rather than an empty
            // map.
            e.printStackTrace();
            LogUtils.d("make login api param exception -> " + e.toString());
            return null;
        }
    }

    //创建基本参数；
    public static HashMap<String, String> baseParams(Context context, String token, @Nullable Map<String, String> extraArgs) {
        // Sends no uinfo, only the device brand and model, android_id from getAndroidID, and the
        // token; extras and ad_id follow.
        HashMap<String, String> param = new HashMap<>();
        param.put("device_brand", Build.BRAND);
        param.put("device_model", DeviceUtils.getModel());
        param.put("android_id", DeviceUtils.getAndroidID(context));
        param.put("token", token);

        // Extras override same-named base keys. Example: with extras {token: t2, ad_id: x} and a
        // stored ad_id "abc", the result holds token t2 and ad_id abc; with no stored ad_id, ad_id
        // stays x.
        if (extraArgs != null && !extraArgs.isEmpty()){
            param.putAll(extraArgs);
        }
        SPHelper helper = new SPHelper(context, "rs_sdk_config");
        String adId = helper.getString("ad_id", "");
        if (!TextUtils.isEmpty(adId)) {
            param.put("ad_id", adId);
        }
        return param;
    }

    //创建账户管理接口参数
    public static HashMap<String, String> accountParams(Context context, String token, @Nullable Map<String, String> extraArgs) {
        HashMap<String, String> param = new HashMap<>();
        // uinfo is sent as the account's stored string, without encodeSpecial, unlike the other
        // builders. With no account it is the empty string, so the key is always present.
        AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();
        if (accountInfo == null){
            param.put("uinfo", "");
        }else {
            param.put("uinfo", accountInfo.getUinfo());
        }
        param.put("device_brand", Build.BRAND);
        param.put("device_model", DeviceUtils.getModel());
        param.put("token", token);
        param.put("android_id", DeviceUtils.getAndroidID(context));
        // Extras again override the fixed keys, including uinfo and token, before the stored ad_id
        // is applied last.
        if (extraArgs != null && !extraArgs.isEmpty()){
            param.putAll(extraArgs);
        }
        SPHelper helper = new SPHelper(context, "rs_sdk_config");
        String adId = helper.getString("ad_id", "");
        if (!TextUtils.isEmpty(adId)) {
            param.put("ad_id", adId);
        }

        return param;
    }

    //绑定
    public static HashMap<String, String> bindParams(Bundle bindData, String token, int bindType) {
        // Returns btype, the encoded uinfo carrying the new credential, the token, and bind_vinfo,
        // a readable value for the identity being bound; any JSONException gives null.
        try {

            AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();
            JSONObject json = null;
            // Only a null account triggers a fresh object here; an account with an empty uinfo
            // string still goes through getUinfoJSONObject, unlike loginParams.
            if (accountInfo == null) {
                json = new JSONObject();
            } else {
                json = accountInfo.getUinfoJSONObject();
            }

            // bind_vinfo starts as the empty string, so an unmatched bind type sends it empty. GP,
            // FB and email read their display value with no default, so a missing key leaves null.
            // Twitter, Line and Huawei default to "".
            String bindInfo = "";

            if (bindType == SDKConstants.BIND_TYPE_GP) {
                //google
                if (bindData.containsKey("id_token")) {
                    json.put("bind_v", bindData.getString("id_token"));
                } else {
                    json.put("bind_v", bindData.getString("player_id"));
                }
                bindInfo = bindData.getString("display_name");
            } else if (bindType == SDKConstants.BIND_TYPE_FB) {
                //facebook
                json.put("bind_v", bindData.getString("access_token"));
                bindInfo = bindData.getString("name");
            } else if (bindType == SDKConstants.BIND_TYPE_EMAIL) {
                //email
                json.put("bind_v", bindData.getString("email"));
                // pwd is optional for email binding, but vcode is always put, so a bundle without
                // a vcode key removes vcode from the object through the null put.
                if (bindData.containsKey("pwd")) {
                    json.put("pwd", bindData.getString("pwd"));
                }
                json.put("vcode", bindData.getString("vcode"));
                bindInfo = bindData.getString("email");
            } else if (bindType == SDKConstants.BIND_TYPE_TWITTER) {
                //twitter
                bindInfo = bindData.getString("screen_name", "");

                json.put("oauth_token", bindData.getString("oauth_token"));
                json.put("oauth_token_secret", bindData.getString("oauth_token_secret"));
            } else if (bindType == SDKConstants.BIND_TYPE_LINE) {
                //Line
                bindInfo = bindData.getString("display_name", "");

                json.put("bind_v", bindData.getString("access_token"));
            }else if (bindType == SDKConstants.BIND_TYPE_HUAWEI){
                bindInfo = bindData.getString("display_name", "");

                json.put("bind_v", bindData.getString("id_token"));
            } else if (bindType == SDKConstants.BIND_TYPE_MOBILE){
                //Mobile
                bindInfo = String.format("%1s-%2s", bindData.getString("area_code"), bindData.getString("mobile"));

                // One formatted string serves as both bind_v and bind_vinfo. For example,
                // area_code "86" and mobile "5551234" give "86-5551234", and a missing key formats
                // as the text "null".
                json.put("bind_v", bindInfo);
                json.put("vcode", bindData.getString("vcode"));
                if (bindData.containsKey("pwd")){
                    json.put("pwd", bindData.getString("pwd"));
                }
            }
            // As in loginParams, bind_type is written last for every type and replaces any stored
            // value.
            json.put("bind_type", bindType);

            HashMap<String, String> param = new HashMap<>();

            param.put("btype", UserApiUtils.platformName(bindType));
            LogUtils.d("make bind api param. unifo -> " + json.names());
            param.put("uinfo", SDKUtils.encodeSpecial(json.toString()));
            param.put("token", token);
            // HashMap accepts null, so a null bindInfo is kept as a null value under bind_vinfo
            // instead of dropping the key.
            param.put("bind_vinfo", bindInfo);

            return param;
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.d("make bind api param. exception -> " + e.toString());
            return null;
        }
    }

    //解绑
    public static HashMap<String, String> unbindParams(Bundle loginData, String token, int bindType) {
        HashMap<String, String> param = new HashMap<>();
        // token is put before the try, but the map is returned only from inside it, so a
        // JSONException still loses the token along with everything else.
        param.put("token", token);

        try {
            AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();
            // With no account, uinfo is left out and only token and btype are returned. Otherwise
            // bind_v is read from the bundle's own bind_v key, not from a platform-specific key.
            if (accountInfo != null) {
                JSONObject uinfo = accountInfo.getUinfoJSONObject();
                uinfo.put("bind_v", loginData.getString("bind_v"));
                uinfo.put("bind_type", bindType);
                LogUtils.d("make unbind api param. unifo -> " + uinfo.toString());
                param.put("uinfo", SDKUtils.encodeSpecial(uinfo.toString()));
            }
            param.put("btype", UserApiUtils.platformName(bindType));
            return param;
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.d("make unbind api param. exception -> " + e.toString());
        }
        // Reached only after a JSONException is caught.
        return null;
    }

    //重置邮箱密码
    public static HashMap<String, String> resetPasswordParams(String email, String newPassword, String token) {
        try {
            HashMap<String, String> param = new HashMap<>();

            RastarSdkUser.getInstance().getAccountInfo();
            // Starts from a fresh object, so nothing from the current account's uinfo is sent,
            // only pwd, bind_v and the email bind type.
            JSONObject uinfo = new JSONObject();
            uinfo.put("pwd", newPassword);
            uinfo.put("bind_v", email);
            uinfo.put("bind_type", SDKConstants.BIND_TYPE_EMAIL);
            LogUtils.d("make reset pwd param. unifo -> " + uinfo.names());
            param.put("uinfo", SDKUtils.encodeSpecial(uinfo.toString()));
            param.put("token", token);

            return param;
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.d("make reset pwd param. exception -> " + e.toString());
            return null;
        }
    }

    //修改邮箱密码
    public static HashMap<String, String> changePasswordParams(String email, String newPassword, String token) {
        try {
            HashMap<String, String> param = new HashMap<>();

            AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();
            JSONObject uinfo = null;
            if (accountInfo == null) {
                uinfo = new JSONObject();
            } else {
                uinfo = accountInfo.getUinfoJSONObject();
            }
            // The new password and the email overwrite any pwd or bind_v already in the account's
            // uinfo, and bind_type is forced to the email type.
            uinfo.put("pwd", newPassword);
            uinfo.put("bind_v", email);
            uinfo.put("bind_type", SDKConstants.BIND_TYPE_EMAIL);
            LogUtils.d("make change pwd param. unifo -> " + uinfo.names());
            param.put("uinfo", SDKUtils.encodeSpecial(uinfo.toString()));
            param.put("token", token);

            return param;
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.d("make change pwd param. exception -> " + e.toString());
            return null;
        }
    }

    //发送邮箱验证码
    public static HashMap<String, String> sendEmailParams(String email, String token, String type) {
        try {
            HashMap<String, String> param = new HashMap<>();

            AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();

            JSONObject uinfo = null;
            if (accountInfo == null) {
                uinfo = new JSONObject();
            } else {
                uinfo = accountInfo.getUinfoJSONObject();
            }

            // A null or empty email leaves any existing bind_v in place rather than clearing it.
            // type and token go as top-level params, not inside uinfo.
            if (!TextUtils.isEmpty(email)) {
                uinfo.put("bind_v", email);
            }

            LogUtils.d("make send email api param. uinfo -> " + uinfo.toString());
            param.put("uinfo", SDKUtils.encodeSpecial(uinfo.toString()));
            param.put("type", type);
            param.put("token", token);

            return param;
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.d("make send email api param. exception -> " + e.toString());
            return null;
        }
    }

    //校验邮箱信息
    public static HashMap<String, String> verifyEmailParams(String email, String token, String type, int bindType) {
        try {
            HashMap<String, String> param = new HashMap<>();

            AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();

            JSONObject uinfo = null;
            if (accountInfo == null) {
                uinfo = new JSONObject();
            } else {
                uinfo = accountInfo.getUinfoJSONObject();
            }

            // type is written inside uinfo here, whereas sendEmailParams and verifyEmailCodeParams
            // send type as a top-level param. A null email removes bind_v.
            uinfo.put("bind_v", email);
            uinfo.put("bind_type", bindType);
            uinfo.put("type", type);

            LogUtils.d("make verify email param. unifo -> " + uinfo.toString());
            param.put("uinfo", SDKUtils.encodeSpecial(uinfo.toString()));
            param.put("token", token);


            return param;
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.d("make verify email param. exception -> " + e.toString());
            return null;
        }
    }

    //校验邮箱验证码
    public static HashMap<String, String> verifyEmailCodeParams(String email, String code, String token, String type){
        try{
            HashMap<String, String> param = new HashMap<>();

            AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();

            JSONObject uinfo = null;
            if (accountInfo == null) {
                uinfo = new JSONObject();
            } else {
                uinfo = accountInfo.getUinfoJSONObject();
            }

            // Only a null email is skipped, and an empty string is still written. The key is
            // email, not bind_v, and the code travels outside uinfo as vcode.
            if (email != null){
                uinfo.put("email", email);
            }

            LogUtils.d("make verify email code api param. uinfo -> " + uinfo.toString());
            param.put("uinfo", SDKUtils.encodeSpecial(uinfo.toString()));
            param.put("type", type);
            param.put("vcode", code);
            param.put("token", token);

            return param;
        }catch (JSONException e){
            e.printStackTrace();
            LogUtils.d("make verify email code api param. exception -> " + e.toString());
            return null;
        }
    }

    //校验手机号格式
    public static HashMap<String, String> verifyMobileFormatParams(String areaCode, String mobile, String sceneType, String token) {
        try {
            HashMap<String, String> param = new HashMap<>();

            AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();
            JSONObject uinfo = null;
            if (accountInfo == null) {
                uinfo = new JSONObject();
            } else {
                uinfo = accountInfo.getUinfoJSONObject();
            }
            // area_code and mobile go in as separate uinfo keys. The request also carries a nonce
            // from getNonce(12), a fixed version "1.0" and the scene type.
            uinfo.put("area_code", areaCode);
            uinfo.put("mobile", mobile);
            LogUtils.d("make verify mobile format param. unifo -> " + uinfo.toString());

            param.put("uinfo", SDKUtils.encodeSpecial(uinfo.toString()));
            param.put("nonce", SDKUtils.getNonce(12));
            param.put("version", "1.0");
            param.put("scene_type", sceneType);
            param.put("token", token);

            return param;
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.d("make change pwd param. exception -> " + e.toString());
            return null;
        }
    }

    //激活邮箱
    public static HashMap<String, String> activeEmailParams(Context context, String token, String unameOrNull, String email, String emailCode, String pwdOrNull, @Nullable Map<String, String> extraArgs) {
        HashMap<String, String> param = new HashMap<>();

        // Unlike most builders here, a JSONException does not abort. It is logged, and whatever
        // keys were already put are still encoded and sent.
        JSONObject uinfo = new JSONObject();
        try {
            // new_uname is added only for a non-empty name, so a null or "" name leaves the
            // account name choice out of the request.
            if (!TextUtils.isEmpty(unameOrNull)) {
                uinfo.put("new_uname", unameOrNull);
            }

            uinfo.put("bind_v", email);
            uinfo.put("bind_type", SDKConstants.BIND_TYPE_EMAIL);

            uinfo.put("vcode", emailCode);
            // A null pwdOrNull goes through Android's null put, which removes the key, so no pwd
            // key is sent.
            uinfo.put("pwd", pwdOrNull);

            // bind_vinfo goes inside uinfo here, whereas bindParams and emailBindSubmitParams send
            // it as a top-level param.
            uinfo.put("bind_vinfo", email);

            LogUtils.d("make send email api param. uinfo -> " + uinfo.names());
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.d("make send email api param. exception -> " + e.toString());
        }

        param.put("uinfo", SDKUtils.encodeSpecial(uinfo.toString()));
        param.put("ltype", UserApiUtils.platformName(SDKConstants.BIND_TYPE_EMAIL));
        param.put("token", token);
        param.put("device_brand", Build.BRAND);
        param.put("device_model", DeviceUtils.getModel());
        // android_id comes from getSDKDeviceId, as in loginParams.
        param.put("android_id", SDKDeviceUtils.getSDKDeviceId(context));

        SPHelper helper = new SPHelper(context, "rs_sdk_config");
        // ad_id is read before extraArgs are merged but applied after them, so the stored ad_id
        // still wins.
        String adId = helper.getString("ad_id", "");

        // Extras can replace any fixed key here, ltype and uinfo included; only ad_id is restored
        // afterwards when one is stored.
        if (extraArgs != null && !extraArgs.isEmpty()){
            param.putAll(extraArgs);
        }

        if (!TextUtils.isEmpty(adId)) {
            param.put("ad_id", adId);
        }

        return param;
    }

    //修改绑定信息
    public static HashMap<String, String> changeBindParams(Bundle data, String token, int bindType) {

        // The catch takes every Exception, not only JSONException, so for example a
        // NullPointerException from a null data bundle also yields null.
        try {
            HashMap<String, String> param = new HashMap<>();

            AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();

            JSONObject uinfo = null;

            if (accountInfo == null) {
                uinfo = new JSONObject();
            } else {
                uinfo = accountInfo.getUinfoJSONObject();
            }

            // Only the email and mobile types fill bind_v and old_bind_v; for other types uinfo
            // gains just bind_type.
            if (SDKConstants.BIND_TYPE_EMAIL == bindType) {
                uinfo.put("bind_v", data.getString("email"));
                // old_email defaults to "", so old_bind_v is always present for email. The mobile
                // branch has no default, so a missing old_area_code with old_mobile "5551234"
                // formats as "null-5551234".
                uinfo.put("old_bind_v", data.getString("old_email", ""));

                if (data.containsKey("pwd")) {
                    uinfo.put("pwd", data.getString("pwd"));
                }
            }else if (SDKConstants.BIND_TYPE_MOBILE == bindType){
                // Both the new and old mobile identities use the same area-dash-number format as
                // bindParams, for example "86-5551234".
                uinfo.put("bind_v", String.format("%1s-%2s", data.getString("area_code"), data.getString("mobile")));
                uinfo.put("old_bind_v", String.format("%1s-%2s", data.getString("old_area_code"), data.getString("old_mobile")));

                if (data.containsKey("pwd")) {
                    uinfo.put("pwd", data.getString("pwd"));
                }
            }

            uinfo.put("bind_type", bindType);

            // vcode is a top-level param here, not part of uinfo, and a missing key stores null.
            param.put("vcode", data.getString("vcode"));
            LogUtils.d("make change bind param. unifo -> " + uinfo.names());
            param.put("uinfo", SDKUtils.encodeSpecial(uinfo.toString()));
            param.put("token", token);


            return param;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("make change bind param. exception -> " + e.toString());
            return null;
        }
    }


    //注销账户
    public static HashMap<String, String> freezeParams(String token, String uinfo, int freezeType) {
        // The caller's uinfo string is sent exactly as given, with no account lookup and no
        // encodeSpecial. freezeType is sent as its decimal string, for example 3 becomes "3". A
        // nonce and version "1.0" are added.
        HashMap<String, String> param = new HashMap<>();
        param.put("token", token);
        param.put("nonce", SDKUtils.getNonce(12));
        param.put("version", "1.0");
        param.put("uinfo", uinfo);
        param.put("freeze_type", String.valueOf(freezeType));

        return param;
    }
    //用户名注册
    public static HashMap<String, String> unameRegisterParams(Context context, String token, String uname, String pwd, @Nullable Map<String, String> extraArgs) {
        HashMap<String, String> param = new HashMap<>();

        // A JSONException is logged but does not abort; the map is still built from whatever the
        // object holds.
        JSONObject uinfo = new JSONObject();
        try {
            uinfo.put("uname", uname);
            uinfo.put("pwd", pwd);
            LogUtils.d("make uname and pwd register param. uinfo -> " + uinfo.names());
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.d("make uname and pwd register api param. exception -> " + e.toString());
        }

        param.put("uinfo", SDKUtils.encodeSpecial(uinfo.toString()));
        param.put("token", token);
        param.put("device_brand", Build.BRAND);
        param.put("device_model", DeviceUtils.getModel());

        String appVersionName = AppUtils.getAppVersionName(context);
        // A null or empty version name becomes "", so app_ver is always a non-null string here.
        param.put("app_ver", TextUtils.isEmpty(appVersionName) ? "" : appVersionName);
        param.put("android_id", SDKDeviceUtils.getSDKDeviceId(context));

        // Extras are merged after app_ver and the device fields, so they can replace them; ad_id
        // is applied after the merge.
        if (extraArgs != null && !extraArgs.isEmpty()){
            param.putAll(extraArgs);
        }

        SPHelper helper = new SPHelper(context, "rs_sdk_config");
        String adId = helper.getString("ad_id", "");

        if (!TextUtils.isEmpty(adId)) {
            param.put("ad_id", adId);
        }

        return param;
    }

    //检查账户是否已绑定邮箱
    public static HashMap<String, String> checkBoundEmailParams(Context context, String token, String uname){
        // The only builder that takes a Context but adds neither ad_id nor extras. It sends a
        // fresh uinfo holding only uname, plus the tm, cch_id, app_id, md_id, sys_language,
        // time_zone and device_id fields.
        HashMap<String,String> param = new HashMap<>();
        JSONObject uinfo = new JSONObject();
        try {
            uinfo.put("uname", uname);
            LogUtils.d("make check account bound email api param. uinfo -> " + uinfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.d("make check account bound email api param. exception -> " + e.toString());
        }

        param.put("uinfo", SDKUtils.encodeSpecial(uinfo.toString()));
        param.put("token", token);

        // tm is SDKUtils.getTimeStamp() as a decimal string, taken when the map is built.
        param.put("tm", String.valueOf(SDKUtils.getTimeStamp()));
        param.put("cch_id", RastarSdkCore.getInstance().getCCHID());
        param.put("app_id", RastarSdkCore.getInstance().getAppID());
        param.put("md_id", RastarSdkCore.getInstance().getMDID());
        param.put("sys_language", RastarSdkCore.getInstance().getLanguageCode());
        param.put("time_zone", SDKUtils.getTimeZoneID());
        // device_id uses the same getSDKDeviceId source that loginParams sends as android_id.
        param.put("device_id", SDKDeviceUtils.getSDKDeviceId(context));

        return param;
    }

    //邮箱绑定提交
    public static HashMap<String, String> emailBindSubmitParams(String token, String email, String code, String pwd, String uname){
        try {

            // Gives the same output shape as the email branch of bindParams (btype, uinfo, token,
            // and bind_vinfo set to the email), but takes its values as arguments. pwd and vcode
            // are put without a key check, so a null value removes that key.
            AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();
            JSONObject json = null;
            if (accountInfo == null) {
                json = new JSONObject();
            } else {
                json = accountInfo.getUinfoJSONObject();
            }
            json.put("bind_v", email);
            json.put("pwd", pwd);
            json.put("vcode", code);
            // new_uname is added only for a non-empty uname.
            if (!TextUtils.isEmpty(uname)){
                json.put("new_uname", uname);
            }
            json.put("bind_type", SDKConstants.BIND_TYPE_EMAIL);

            HashMap<String, String> param = new HashMap<>();

            param.put("btype", UserApiUtils.platformName(SDKConstants.BIND_TYPE_EMAIL));
            LogUtils.d("make bind api param. unifo -> " + json.names());
            param.put("uinfo", SDKUtils.encodeSpecial(json.toString()));
            param.put("token", token);
            param.put("bind_vinfo", email);

            return param;
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.d("make bind api param. exception -> " + e.toString());
            return null;
        }
    }

    //发送手机验证码（附带人机验证token）
    public static HashMap<String, String> captchaSmsParams(String token, String areaCode, String mobile, String sceneType, String captToken){
        HashMap<String, String> param = new HashMap<>();
        param.put("token", token);
        // token is put first, and the map is always returned. A failure while adding mobile and
        // area_code is only logged as a warning, and the uinfo is still sent.
        AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();
        JSONObject json = null;
        if (accountInfo == null) {
            json = new JSONObject();
        } else {
            json = accountInfo.getUinfoJSONObject();
        }
        try {
            json.put("mobile", mobile);
            json.put("area_code", areaCode);
        }catch (Exception e){
            LogUtils.w("发送手机验证码，拼接参数出错：" + e.getMessage());
        }

        param.put("uinfo", SDKUtils.encodeSpecial(json.toString()));
        param.put("scene_type", sceneType);
        param.put("nonce", SDKUtils.getNonce(12));
        // Sends version "1.1", while smsCodeParams sends "1.0". A null or empty captToken becomes
        // "", so capt_token is always a non-null string.
        param.put("version", "1.1");
        param.put("capt_token", TextUtils.isEmpty(captToken) ? "" : captToken);

        return param;
    }

    //发送手机验证码
    public static HashMap<String, String> smsCodeParams(String token, String areaCode, String mobile, String sceneType, String vcode){
        HashMap<String, String> param = new HashMap<>();
        param.put("token", token);
        // Same uinfo and nonce handling as captchaSmsParams, but this map carries vcode instead of
        // capt_token, and a null vcode is stored as null.
        AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();
        JSONObject json = null;
        if (accountInfo == null) {
            json = new JSONObject();
        } else {
            json = accountInfo.getUinfoJSONObject();
        }
        try {
            json.put("mobile", mobile);
            json.put("area_code", areaCode);
        }catch (Exception e){
            LogUtils.w("发送手机验证码，拼接参数出错：" + e.getMessage());
        }

        param.put("uinfo", SDKUtils.encodeSpecial(json.toString()));
        param.put("scene_type", sceneType);
        param.put("nonce", SDKUtils.getNonce(12));
        param.put("version", "1.0");
        param.put("vcode", vcode);

        return param;
    }

    //账号与邮箱注册
    public static HashMap<String,String> emailRegisterParams(Context context, String token, String newUname, String email, String emailCode, String password, @Nullable Map<String, String> extraArgs){
        HashMap<String,String> param = new HashMap<>();

        JSONObject uinfo = new JSONObject();
        // Starts from a fresh object, with the email as both bind_v and bind_vinfo inside uinfo. A
        // JSONException is logged, and the partly filled object is still sent.
        try {
            uinfo.put("bind_v",email);
            uinfo.put("bind_type", SDKConstants.BIND_TYPE_EMAIL);
            uinfo.put("vcode",emailCode);
            uinfo.put("pwd",password);
            uinfo.put("bind_vinfo", email);
            // new_uname is the last key added and only for a non-empty name, so registration
            // without a chosen name sends email credentials alone.
            if (!TextUtils.isEmpty(newUname)){
                uinfo.put("new_uname", newUname);
            }
            LogUtils.d("make account and email register api param. uinfo -> " + uinfo.names());
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.d("make account and email register api param. exception -> " + e.toString());
        }
        param.put("uinfo", SDKUtils.encodeSpecial(uinfo.toString()));
        param.put("ltype", UserApiUtils.platformName(SDKConstants.BIND_TYPE_EMAIL));
        param.put("token", token);
        param.put("device_brand", Build.BRAND);
        param.put("device_model", DeviceUtils.getModel());
        param.put("android_id", SDKDeviceUtils.getSDKDeviceId(context));


        // Extras override the fixed keys before the stored ad_id is applied last.
        if (extraArgs != null && !extraArgs.isEmpty()){
            param.putAll(extraArgs);
        }
        SPHelper helper = new SPHelper(context, "rs_sdk_config");
        String adId = helper.getString("ad_id", "");
        if (!TextUtils.isEmpty(adId)) {
            param.put("ad_id", adId);
        }

        return param;
    }

    //cch登录入口
    public static HashMap<String,String> cchLoginParams(@NonNull Context context, @NonNull Map<String, String> data, String token){
        HashMap<String,String> param = new HashMap<>();
        // Copies only the cch_login_data entry from data; other entries are ignored, and a missing
        // key stores null. There is no uinfo and no extras merge.
        param.put("cch_login_data",data.get("cch_login_data"));
        param.put("device_brand", Build.BRAND);
        param.put("device_model", DeviceUtils.getModel());
        param.put("token", token);
        param.put("android_id", SDKDeviceUtils.getSDKDeviceId(context));


        SPHelper helper = new SPHelper(context, "rs_sdk_config");
        String adId = helper.getString("ad_id", "");
        if (!TextUtils.isEmpty(adId)) {
            param.put("ad_id", adId);
        }

        return param;
    }

    //查询账户状态
    public static HashMap<String, String> stateQueryParams(String token){
        HashMap<String,String> param = new HashMap<>();
        param.put("token", token);

        // The current uinfo is sent unchanged, or as "{}" when there is no account, beside a fixed
        // state of "2".
        AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();
        JSONObject json = null;
        if (accountInfo == null) {
            json = new JSONObject();
        } else {
            json = accountInfo.getUinfoJSONObject();
        }
        param.put("uinfo", SDKUtils.encodeSpecial(json.toString()));

        param.put("state", "2");

        return param;
    }

    //修改用户名
    public static HashMap<String, String> changeUnameParams(String newUname, String token){
        HashMap<String,String> param = new HashMap<>();
        param.put("token", token);
        JSONObject json = null;

        AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();
        // With no account, uinfo holds only new_uname. In either case a failed put falls back to
        // an empty object, so a request still goes out, just without new_uname.
        if (accountInfo == null){
            json = new JSONObject();
            try {
                json.put("new_uname", newUname);
            } catch (JSONException e) {
                json = new JSONObject();
            }
        }else {
            try {
                json = accountInfo.getUinfoJSONObject();
                json.put("new_uname",newUname);
            } catch (JSONException e) {
                json = new JSONObject();
            }
        }

        param.put("uinfo", SDKUtils.encodeSpecial(json.toString()));

        return param;
    }

    //修改密码
    public static HashMap<String,String> changePasswordByMobileParams(String bind_v, String pwd, String token){
        try {
            HashMap<String, String> param = new HashMap<>();

            AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();
            JSONObject uinfo = null;
            if (accountInfo == null) {
                uinfo = new JSONObject();
            } else {
                // bind_v is used exactly as passed, with no area-code formatting here, and
                // bind_type is forced to the mobile type. A nonce and version "1.0" are added.
                uinfo = accountInfo.getUinfoJSONObject();
            }
            uinfo.put("pwd", pwd);
            uinfo.put("bind_v", bind_v);
            uinfo.put("bind_type", SDKConstants.BIND_TYPE_MOBILE);
            LogUtils.d("make change pwd param. unifo -> " + uinfo.names());

            param.put("uinfo", SDKUtils.encodeSpecial(uinfo.toString()));
            param.put("nonce", SDKUtils.getNonce(12));
            param.put("version", "1.0");
            param.put("token", token);

            return param;
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.d("make change pwd param. exception -> " + e.toString());
            return null;
        }
    }


    //旧密码修改密码
    public static HashMap<String,String> changeOldPasswordParams(String token, String old_password, String new_password){
        try{
            HashMap<String,String> param = new HashMap<>();

            param.put("token",token);

            AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();
            JSONObject uinfo;
            if (accountInfo == null){
                uinfo = new JSONObject();
            }else {
                uinfo = accountInfo.getUinfoJSONObject();
            }
            // old_pwd is added only when non-empty, so a caller without the old password sends
            // just the new pwd. No bind_type or device fields are added.
            if (!TextUtils.isEmpty(old_password)){
                uinfo.put("old_pwd",old_password);
            }
            uinfo.put("pwd", new_password);

            LogUtils.d("make change pwd param. unifo -> " + uinfo.names());
            param.put("uinfo", SDKUtils.encodeSpecial(uinfo.toString()));


            return param;

        }catch (JSONException e){
            e.printStackTrace();
            LogUtils.d("make email change password param. exception -> " + e.toString());
            return null;
        }
    }

    //用户名密码登录
    public static HashMap<String,String> unameLoginParams(Context context, String token, String uname, String pwd){
        HashMap<String,String> param = new HashMap<>();
        param.put("token", token);
        param.put("device_brand", Build.BRAND);
        param.put("device_model", DeviceUtils.getModel());
        // Fixed fields come first and no extras are merged. app_ver is sent as getAppVersionName
        // returns it, without the "" default used in unameRegisterParams.
        param.put("android_id", DeviceUtils.getAndroidID(context));
        param.put("app_ver", AppUtils.getAppVersionName(context));

        // Starts from a fresh object, so the current account's uinfo is not included. A
        // JSONException is swallowed without logging.
        JSONObject json = new JSONObject();
        try {
            json.put("uname", uname);
            json.put("pwd", pwd);
        }catch (JSONException e){

        }
        param.put("uinfo", SDKUtils.encodeSpecial(json.toString()));

        SPHelper helper = new SPHelper(context, "rs_sdk_config");
        String adId = helper.getString("ad_id", "");
        if (!TextUtils.isEmpty(adId)) {
            param.put("ad_id", adId);
        }

        return param;
    }

    //用户名密码参数（附带当前账户的access_token）
    public static HashMap<String,String> unamePwdParams(Context context, String token, String uname, String pwd){
        HashMap<String,String> param = new HashMap<>();

        param.put("token", token);
        param.put("device_brand", Build.BRAND);
        param.put("device_model", DeviceUtils.getModel());
        param.put("android_id", DeviceUtils.getAndroidID(context));
        param.put("app_ver", AppUtils.getAppVersionName(context));

        AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();
        // Identical to unameLoginParams except for access_token, which comes from the current
        // account when one exists; with no account the key is absent.
        if (accountInfo != null){
            param.put("access_token", accountInfo.getAccess_token());
        }

        JSONObject json = new JSONObject();
        try {
            json.put("uname", uname);
            json.put("pwd", pwd);
        }catch (JSONException e){

        }
        param.put("uinfo", SDKUtils.encodeSpecial(json.toString()));

        SPHelper helper = new SPHelper(context, "rs_sdk_config");
        String adId = helper.getString("ad_id", "");
        if (!TextUtils.isEmpty(adId)) {
            param.put("ad_id", adId);
        }

        return param;
    }

    //使用新用户名
    public static HashMap<String,String> newUnameParams(String newUname, String token){
        HashMap<String,String> param = new HashMap<>();
        param.put("token", token);
        JSONObject json;
        AccountInfo accountInfo = RastarSdkUser.getInstance().getAccountInfo();

        // When an account exists, its uinfo is sent with new_uname added, and a failed put falls
        // back to an empty object. Only token and uinfo are sent.
        if (accountInfo == null){
            json = new JSONObject();
        }else {
            try {
                json = accountInfo.getUinfoJSONObject();
                json.put("new_uname",newUname);
            } catch (JSONException e) {
                json = new JSONObject();
            }
        }
        param.put("uinfo", SDKUtils.encodeSpecial(json.toString()));


        return param;
    }

    //SDK基础信息参数
    public static HashMap<String,String> sdkInfoParams(String token){
        HashMap<String, String> param = new HashMap<>();

        // Uses only the token argument. Every other value comes from the core singleton and
        // SDKUtils, and device_id is derived from the app context held by the core rather than a
        // passed Context.
        param.put("token", token);
        param.put("version", "1.0");
        param.put("nonce", SDKUtils.getNonce(12));
        // tm and nonce are generated per call, so two maps built back to back differ in these
        // fields.
        param.put("tm", String.valueOf(SDKUtils.getTimeStamp()));
        param.put("cch_id", RastarSdkCore.getInstance().getCCHID());
        param.put("app_id", RastarSdkCore.getInstance().getAppID());
        param.put("sys_language", RastarSdkCore.getInstance().getLanguageCode());
        param.put("time_zone", SDKUtils.getTimeZoneID());
        param.put("device_id", SDKDeviceUtils.getSDKDeviceId(RastarSdkCore.getInstance().getAppContext()));
        param.put("sdk_ver", RastarSdkCore.getInstance().getSDKVersion());

        return param;
    }

}
