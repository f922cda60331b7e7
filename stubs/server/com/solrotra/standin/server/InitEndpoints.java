/*
 * Part of the backend stand-in (see SdkServer): the init endpoint, whose answer points every api and
 * web URL of the SDK at the stand-in itself, the collect-log endpoints init posts to, and a plain
 * stand-in for the Google translation v2 endpoints (no translation service is reachable here).
 */
package com.solrotra.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class InitEndpoints {

    static final String[] USER_KEYS = {"acount_reg", "bind_info", "bind_per", "change_bind", "change_pwd",
            "change_pwd_email", "change_pwd_mobile", "change_uname", "channel_login", "check_email", "check_uname",
            "cs_notice_push", "firebase_push", "general_reg", "get_bind_info", "get_mobile_area_code", "id_certificate",
            "id_certificate_official", "id_check", "id_check_official", "login", "mobile_format_verify", "mobile_send",
            "mobile_sms_check", "normal_login", "per_normal", "reg_per_login", "send_email", "silent_login", "token",
            "unbind", "unbind_url", "user_freeze", "valid_email", "verify_bind_email", "ws_token"};
    static final String[] PAY_KEYS = {"create_order", "currency", "op_quota", "paycenter", "reward"};
    static final String[] LOG_KEYS = {"device_log", "enter_game_log", "online_data", "online_hole_data", "role_log",
            "sdkerror_log", "sdkrun_log", "twoday_login_data"};
    static final String[] CAPTCHA_KEYS = {"capt_init", "capt_token", "capt_verify"};
    static final String[] FREEZE_KEYS = {"check_account_state", "freeze_account", "unfreeze_account"};
    static final String[] WEB_KEYS = {"gift", "id_certificate_page", "initiation_protocol", "judgment_protocol", "kf",
            "kf_dialog", "logout_account_page", "operation_protocol", "private_protocol", "transaction_protocol",
            "user_agreement", "user_protocol"};

    /** The translation key the init answer hands out, and the one the translate endpoints accept. */
    static final String TRANSLATION_KEY = "standin-translation-key";

    private InitEndpoints() {
    }

    static void register(final SdkServer server) {
        server.on("/v1/init/index", call -> {
            SdkServer.Reply bad = server.checkSign(call);
            return bad != null ? bad : SdkServer.Reply.ok(initData(server));
        });
        for (String key : LOG_KEYS) {
            server.on("/api/log/" + key, call -> {
                SdkServer.Reply bad = server.checkSign(call);
                return bad != null ? bad : SdkServer.Reply.ok("");
            });
        }
        server.on("/language/translate/v2", call -> {
            if (!TRANSLATION_KEY.equals(call.param("key"))) {
                return SdkServer.Reply.raw(400, "{\"error\":{\"code\":400,\"message\":\"API key not valid\"}}", "application/json");
            }
            JsonObject translation = new JsonObject();
            translation.addProperty("translatedText", "[" + call.param("target") + "] " + call.param("q"));
            JsonArray translations = new JsonArray();
            translations.add(translation);
            JsonObject data = new JsonObject();
            data.add("translations", translations);
            return google(data);
        });
        server.on("/language/translate/v2/detect", call -> {
            JsonObject detection = new JsonObject();
            detection.addProperty("language", detect(call.param("q")));
            detection.addProperty("isReliable", false);
            detection.addProperty("confidence", 1);
            JsonArray inner = new JsonArray();
            inner.add(detection);
            JsonArray detections = new JsonArray();
            detections.add(inner);
            JsonObject data = new JsonObject();
            data.add("detections", detections);
            return google(data);
        });
        server.on("/language/translate/v2/languages", call -> {
            JsonArray languages = new JsonArray();
            for (String code : new String[]{"en", "ja", "ko", "zh"}) {
                JsonObject language = new JsonObject();
                language.addProperty("language", code);
                languages.add(language);
            }
            JsonObject data = new JsonObject();
            data.add("languages", languages);
            return google(data);
        });
    }

    /** The init answer: every api and web URL points at this server. */
    static JsonObject initData(SdkServer server) {
        JsonObject api = new JsonObject();
        api.add("user", urls(server, "/api/user/", USER_KEYS));
        api.add("pay", urls(server, "/api/pay/", PAY_KEYS));
        api.add("log", urls(server, "/api/log/", LOG_KEYS));
        api.add("captcha", urls(server, "/api/captcha/", CAPTCHA_KEYS));
        api.add("freeze", urls(server, "/api/freeze/", FREEZE_KEYS));
        api.addProperty("game_queue_up", server.url("/api/game_queue_up"));
        api.addProperty("init_api", server.url("/v1/init/index/"));

        JsonObject logout = new JsonObject();
        logout.addProperty("state", 1);
        logout.addProperty("app_name", "Stand-in games");
        logout.addProperty("dialog_url", "");
        logout.addProperty("target_url", server.url("/web/more_games"));
        JsonObject dialog = new JsonObject();
        dialog.add("logout", logout);

        JsonObject data = new JsonObject();
        data.add("api", api);
        data.add("web", urls(server, "/web/", WEB_KEYS));
        data.add("dialog", dialog);
        data.add("game_queue_up_config", QueueEndpoints.config(server));
        data.addProperty("translation_key", encodeSpecial("{\"key\":\"" + TRANSLATION_KEY + "\"}"));
        data.addProperty("is_test_device", 0);
        data.addProperty("local_timestamp", System.currentTimeMillis());
        return data;
    }

    /** The encoding SDKUtils.decodeSpecial reads, for encoded fields of the answers. */
    static String encodeSpecial(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject urls(SdkServer server, String prefix, String[] keys) {
        JsonObject group = new JsonObject();
        for (String key : keys) {
            group.addProperty(key, server.url(prefix + key));
        }
        return group;
    }

    private static SdkServer.Reply google(JsonObject data) {
        JsonObject body = new JsonObject();
        body.add("data", data);
        return SdkServer.Reply.raw(200, SdkServer.GSON.toJson(body), "application/json");
    }

    private static String detect(String text) {
        if (text == null) {
            return "und";
        }
        for (char c : text.toCharArray()) {
            Character.UnicodeScript script = Character.UnicodeScript.of(c);
            if (script == Character.UnicodeScript.HANGUL) {
                return "ko";
            }
            if (script == Character.UnicodeScript.HIRAGANA || script == Character.UnicodeScript.KATAKANA) {
                return "ja";
            }
            if (script == Character.UnicodeScript.HAN) {
                return "zh";
            }
        }
        return "en";
    }
}
