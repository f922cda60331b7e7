/*
 * Turns a login response string into an AccountInfo and, as a side effect, stores the floating
 * icon settings and menu lists in the RastarSdkUser singleton. parseAccountInfo reads the token
 * flags and the user detail, then hands the float_icon JSON to parseFloatIconData. That method
 * walks the outside menus and sends the "inside" entry to parseInsideMenuData. Both menu parsers
 * build MenuItemData through Gson, fill in default URLs and tags, and preload the icons.
 */
package com.solrotra.sdk.oversea.na.user.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.solrotra.sdk.library.utils.LogUtils;
import com.solrotra.sdk.library.utils.StringUtils;
import com.solrotra.sdk.oversea.na.framework.model.http.ApiUrl;
import com.solrotra.sdk.oversea.na.framework.utils.ImagePreloader;
import com.solrotra.sdk.oversea.na.framework.utils.SDKUtils;
import com.solrotra.sdk.oversea.na.track.RastarSdkTrack;
import com.solrotra.sdk.oversea.na.user.RastarSdkUser;
import com.solrotra.sdk.oversea.na.user.entity.AccountInfo;
import com.solrotra.sdk.oversea.na.user.entity.MenuItemData;
import com.solrotra.sdk.oversea.na.user.entity.UserDetail;
import com.solrotra.sdk.oversea.na.user.entity.UserResultInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号登录信息解析
 */
public class AccountInfoParser {

    /**
     * 解析登录响应返回数据
     *
     * @param originData 登录响应数据
     * @return 账号信息
     */
    public static AccountInfo parseAccountInfo(String originData) {
        // An empty response is reported to tracking and yields null instead of an AccountInfo.
        if (StringUtils.isEmpty(originData)) {
            RastarSdkTrack.getInstance().collectError("error_login", "Login failed: - response data is empty");
            return null;
        }

        AccountInfo accountInfo = new AccountInfo();

        try {
            // Missing fields get defaults through optString/optInt, so only malformed JSON or
            // later failures reach the catch.
            JSONObject jsonObject = new JSONObject(originData);
            accountInfo.setAccess_token(jsonObject.optString("access_token", ""));
            String userInfo = jsonObject.optString("uinfo");
            accountInfo.setUinfo(userInfo);

            // uinfo is stored raw on AccountInfo, but the Gson parse uses its decoded form.
            String infoJson = SDKUtils.decodeSpecial(userInfo);

            LogUtils.d("User detail data:" + infoJson);
            UserDetail userDetail = new Gson().fromJson(infoJson, UserDetail.class);
            accountInfo.setUserDetail(userDetail);

            // 是否是新用户首次登录当前游戏
            accountInfo.setFirstLogin(jsonObject.optInt("user_login_type"));

            // 是否是游客
            accountInfo.setIsVisitor(jsonObject.optInt("is_visitor"));

            // 是否设置过密码
            accountInfo.setIsPasswordSet(jsonObject.optInt("is_password_set", 0));
            LogUtils.d("Current user is first login this game? -- " + accountInfo.getFirstLogin());

            // 解析悬浮图标数据
            String floatIconData = jsonObject.optString("float_icon");
            // This runs inside the try, but parseFloatIconData catches its own exceptions, so a
            // bad menu payload does not fail the login parse.
            parseFloatIconData(floatIconData);
        } catch (Exception e) {
            e.printStackTrace();
            RastarSdkTrack.getInstance().collectError("error_login", "Login failed: - Parse login data with exception: " + e.getMessage());
            LogUtils.d("get account info from response. exception -> " + e.toString());
            return null;
        }

        return accountInfo;
    }

    /**
     * 解析悬浮图标数据
     *
     * @param floatIconData 悬浮图标数据
     */
    private static void parseFloatIconData(String floatIconData) {
        // An empty float_icon returns before the setters run, so RastarSdkUser keeps whatever icon
        // and menu state it already had.
        if (TextUtils.isEmpty(floatIconData)) {
            return;
        }

        // These defaults are what get stored if parsing fails early: the icon is shown and the
        // outside menu list is empty.
        boolean showFloatIcon = true;
        List<MenuItemData> outsideMenuData = new ArrayList<>(0);

        try {
            JSONObject floatIconJson = new JSONObject(floatIconData);
            // Only value 2 hides the icon; a missing key defaults to 1 and is shown.
            int displayStatus = floatIconJson.optInt("display_status", 1); // 2：隐藏，其余：显示
            if (2 == displayStatus) {
                showFloatIcon = false;
            }

            JSONObject outsidesJson = floatIconJson.optJSONObject("outsides");
            if (outsidesJson == null) {
                // A missing "outsides" object becomes an empty one, so the loop is skipped and an
                // empty outside list is stored.
                outsidesJson = new JSONObject();
            }

            Iterator it = outsidesJson.keys();

            // 遍历外部菜单
            while (it.hasNext()) {
                String key = (String) it.next();

                // 内部菜单数据需要单独处理
                if ("inside".equals(key)) {
                    String insideMenuData = outsidesJson.optString(key);
                    // If the "inside" value is not a JSON array this throws, ending the loop; the
                    // outside items added so far are still stored below.
                    parseInsideMenuData(insideMenuData);

                    // The inside entry is not added to the outside list.
                    continue;
                }

                // 外部菜单数据
                MenuItemData menuItemData;
                if ("gift_display".equals(key)) {
                    String giftData = outsidesJson.optString(key);

                    // parseMenuItem gives null for unparsable or empty text, since optString
                    // returns "" for a non-string and Gson yields null for empty input; such keys
                    // are skipped.
                    menuItemData = parseMenuItem(giftData);
                    if (menuItemData == null) {
                        continue;
                    }

                    // 礼包：未配置地址时使用默认地址
                    if (TextUtils.isEmpty(menuItemData.getUrl())) {
                        menuItemData.setUrl(ApiUrl.API_GIFT_CENTER);
                    }
                } else if ("kefu_display".equals(key)) {
                    String cusData = outsidesJson.optString(key);

                    menuItemData = parseMenuItem(cusData);
                    if (menuItemData == null) {
                        continue;
                    }

                    // 客服：未配置地址时使用默认地址
                    if (TextUtils.isEmpty(menuItemData.getUrl())) {
                        menuItemData.setUrl(ApiUrl.API_SERVICE_SIDE);
                    }
                } else {
                    String data = outsidesJson.optString(key);

                    // Unlike the gift and customer-service entries, other keys get no default URL,
                    // but their icons are preloaded.
                    menuItemData = parseMenuItem(data);
                    if (menuItemData == null) {
                        continue;
                    }

                    // 预加载图标
                    ImagePreloader.preload(menuItemData.getExt_icon());
                    ImagePreloader.preload(menuItemData.getExt_a_icon());
                }

                // 记录菜单标识
                menuItemData.setTag(key);
                outsideMenuData.add(menuItemData);
            }

        } catch (JSONException e) {
            LogUtils.e("Parse float icon data with exception: " + e.getMessage());
        } catch (Exception e) {
            LogUtils.e("Parse float icon data with exception: " + e.getMessage());
        }

        // These run after either catch too, so partial results from a failed parse are still
        // published.
        RastarSdkUser.getInstance().setShowFloatIcon(showFloatIcon);
        RastarSdkUser.getInstance().setOutsideMenuData(outsideMenuData);
    }

    /**
     * 解析内部菜单数据
     *
     * @param insideMenuData 内部菜单数据
     */
    private static void parseInsideMenuData(String insideMenuData) {
        List<MenuItemData> insideMenuDataList = new ArrayList<>(0);

        JsonParser jsonParser = new JsonParser();
        // Throws if the text is not a JSON array; the exception is caught by parseFloatIconData,
        // and the inside menu data is then left unset.
        JsonArray jsonArray = jsonParser.parse(insideMenuData).getAsJsonArray();
        for (JsonElement jsonElement : jsonArray) {
            MenuItemData menuItemData = new Gson().fromJson(jsonElement, MenuItemData.class);

            // 礼包和客服菜单使用固定地址
            if ("gift_display".equals(menuItemData.getDisplay_type())) {
                menuItemData.setUrl(ApiUrl.API_GIFT_CENTER);
            } else if ("kefu_display".equals(menuItemData.getDisplay_type())) {
                menuItemData.setUrl(ApiUrl.API_SERVICE_SIDE);
            }

            // 预加载图标
            ImagePreloader.preload(menuItemData.getExt_icon());
            ImagePreloader.preload(menuItemData.getExt_a_icon());

            // 记录菜单标识
            menuItemData.setTag(menuItemData.getDisplay_type());
            insideMenuDataList.add(menuItemData);
        }

        RastarSdkUser.getInstance().setInsideMenuData(insideMenuDataList);
    }

    /**
     * 解析单个菜单数据
     *
     * @param menuData 单个菜单数据
     * @return 菜单模型数据
     */
    private static MenuItemData parseMenuItem(String menuData) {
        MenuItemData menuItemData;
        try {
            // Only JsonSyntaxException is caught, so other Gson failures reach the caller's catch.
            menuItemData = new Gson().fromJson(menuData, MenuItemData.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }

        return menuItemData;
    }

    /**
     * AccountInfo转字符串
     *
     * @param accountInfo AccountInfo
     * @return 字符串
     */
    public static String toResultInfoString(AccountInfo accountInfo) {
        // The string form comes from UserResultInfo.toString applied to the account.
        UserResultInfo userResultInfo = new UserResultInfo(accountInfo);
        return userResultInfo.toString();
    }
}
