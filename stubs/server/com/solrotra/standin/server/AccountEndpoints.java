/*
 * Part of the backend stand-in (see SdkServer): the account centre's endpoints (binding an email, a
 * phone or a Google/Facebook/HUAWEI id, changing a bind, setting or changing the password,
 * unbinding), the account freeze endpoints the delete-account page posts to, and the small web pages
 * the SDK opens (service centre, gift centre, protocol pages, delete-account page). Every request
 * must carry a valid sign; the account is the one whose uid the request's uinfo names. An email or
 * phone bind needs the code last sent there (UserEndpoints keeps the sent codes). A bind answers the
 * account's login data, as the SDK parses it.
 */
package com.solrotra.standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class AccountEndpoints {

    private AccountEndpoints() {
    }

    /** The platforms of the third-party binds: bind type -> key of the account's binds. */
    private static String platform(int bindType) {
        return bindType == 2 ? "google_play" : bindType == 3 ? "face_book" : bindType == 325 ? "hua_wei" : null;
    }

    static void register(final SdkServer server) {
        server.on("/api/user/bind_info", signed(server, (call, account, uinfo) -> bind(server, account, uinfo)));
        server.on("/api/user/change_bind", signed(server, (call, account, uinfo) -> changeBind(server, call, account, uinfo)));
        server.on("/api/user/change_pwd", signed(server, (call, account, uinfo) -> changePassword(account, uinfo)));
        server.on("/api/user/unbind", signed(server, (call, account, uinfo) -> unbind(server, account, uinfo)));
        server.on("/api/freeze/freeze_account", signed(server, (call, account, uinfo) -> setFrozen(account, true)));
        server.on("/api/freeze/unfreeze_account", signed(server, (call, account, uinfo) -> setFrozen(account, false)));
        server.on("/api/freeze/check_account_state", signed(server, (call, account, uinfo) -> state(account)));
        for (String key : InitEndpoints.WEB_KEYS) {
            server.on("/web/" + key, call -> SdkServer.Reply.raw(200, page(server, key), "text/html"));
        }
    }

    private interface AccountEndpoint {
        SdkServer.Reply handle(SdkServer.Call call, Accounts.Account account, JsonObject uinfo) throws Exception;
    }

    private static SdkServer.Endpoint signed(final SdkServer server, final AccountEndpoint endpoint) {
        return call -> {
            SdkServer.Reply bad = server.checkSign(call);
            if (bad != null) {
                return bad;
            }
            JsonObject uinfo = uinfo(call);
            Accounts.Account account = server.accounts.byUid(str(uinfo, "uid"));
            if (account == null) {
                return SdkServer.Reply.error(1101, "Account not found");
            }
            return endpoint.handle(call, account, uinfo);
        };
    }

    private static SdkServer.Reply bind(SdkServer server, Accounts.Account account, JsonObject uinfo) {
        int type = uinfo.get("bind_type").getAsInt();
        String value = str(uinfo, "bind_v");
        if (value.isEmpty()) {
            return SdkServer.Reply.error(400, "Nothing to bind");
        }
        if (type == 4 || type == 8) {
            SdkServer.Reply bad = checkAddress(server, account, value, str(uinfo, "vcode"));
            if (bad != null) {
                return bad;
            }
            if (type == 4) {
                account.email = value;
            } else {
                account.mobile = value;
            }
        } else if (platform(type) != null) {
            Accounts.Account owner = server.accounts.byBind(platform(type), value);
            if (owner != null && owner != account) {
                return SdkServer.Reply.error(1104, "This account is already bound to another user");
            }
            account.binds.put(platform(type), value);
        } else {
            return SdkServer.Reply.error(400, "bind type not supported");
        }
        setPassword(account, uinfo);
        return SdkServer.Reply.ok(UserEndpoints.loginData(server, account, false));
    }

    private static SdkServer.Reply changeBind(SdkServer server, SdkServer.Call call, Accounts.Account account, JsonObject uinfo) {
        int type = uinfo.get("bind_type").getAsInt();
        String old = type == 4 ? account.email : type == 8 ? account.mobile : null;
        if (old == null || !old.equals(str(uinfo, "old_bind_v"))) {
            return SdkServer.Reply.error(1106, "The old address is not the bound one");
        }
        String value = str(uinfo, "bind_v");
        SdkServer.Reply bad = checkAddress(server, account, value, String.valueOf(call.param("vcode")));
        if (bad != null) {
            return bad;
        }
        if (type == 4) {
            account.email = value;
        } else {
            account.mobile = value;
        }
        setPassword(account, uinfo);
        return SdkServer.Reply.ok(UserEndpoints.loginData(server, account, false));
    }

    /** A new email or phone: free, and the code last sent to it. */
    private static SdkServer.Reply checkAddress(SdkServer server, Accounts.Account account, String address, String code) {
        Accounts.Account owner = server.accounts.find(address);
        if (owner != null && owner != account) {
            return SdkServer.Reply.error(1104, "This address is already used by an account");
        }
        if (!code.equals(UserEndpoints.sentCode(server, address))) {
            return SdkServer.Reply.error(1103, "Wrong verification code");
        }
        return null;
    }

    /** A bind may set the first password of an account that has none. */
    private static void setPassword(Accounts.Account account, JsonObject uinfo) {
        if (account.password == null && !str(uinfo, "pwd").isEmpty()) {
            account.password = str(uinfo, "pwd");
        }
    }

    /** With old_pwd it must match; without, only an account with no password or a bound phone sets one. */
    private static SdkServer.Reply changePassword(Accounts.Account account, JsonObject uinfo) {
        String pwd = str(uinfo, "pwd");
        if (pwd.isEmpty()) {
            return SdkServer.Reply.error(400, "Enter a password");
        }
        if (uinfo.has("old_pwd") ? !str(uinfo, "old_pwd").equals(account.password)
                : account.password != null && account.mobile == null) {
            return SdkServer.Reply.error(1102, "Wrong password");
        }
        account.password = pwd;
        return SdkServer.Reply.ok("");
    }

    private static SdkServer.Reply unbind(SdkServer server, Accounts.Account account, JsonObject uinfo) {
        String platform = platform(uinfo.get("bind_type").getAsInt());
        if (platform == null || account.binds.remove(platform) == null) {
            return SdkServer.Reply.error(400, "Nothing to unbind");
        }
        return SdkServer.Reply.ok(UserEndpoints.loginData(server, account, false));
    }

    private static SdkServer.Reply setFrozen(Accounts.Account account, boolean frozen) {
        account.frozen = frozen;
        return state(account);
    }

    private static SdkServer.Reply state(Accounts.Account account) {
        JsonObject data = new JsonObject();
        data.addProperty("state", account.frozen ? 2 : 1);
        return SdkServer.Reply.ok(data);
    }

    /**
     * A small page per web address. The delete-account page offers the protocol page, freezes the
     * account through its JS bridge (RaStarWeb: sign, then post) and reports back.
     */
    private static String page(SdkServer server, String key) {
        String body = "<h1>" + key + "</h1>";
        if ("logout_account_page".equals(key)) {
            body += "<a href=\"javascript:RaStarWeb.openTemplate('" + server.url("/web/user_protocol") + "')\">Terms</a>"
                    + "<button onclick=\"freeze()\">Delete account</button>"
                    + "<button onclick=\"RaStarWeb.cancelDeleteAccount()\">Cancel</button>"
                    + "<script>function freeze(){var q=new URLSearchParams(location.search);"
                    + "var p={uinfo:q.get('uinfo'),nonce:q.get('nonce'),version:'1.0',freeze_type:'1'};"
                    + "p.sign=RaStarWeb.getSDKParamsSign(JSON.stringify(p));var x=new XMLHttpRequest();"
                    + "x.open('POST','" + server.url("/api/freeze/freeze_account") + "');"
                    + "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
                    + "x.onload=function(){RaStarWeb.finishDeleteAccount();};x.send(new URLSearchParams(p).toString());}</script>";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + key + "</title></head><body>"
                + body + "</body></html>";
    }

    private static JsonObject uinfo(SdkServer.Call call) {
        String uinfo = call.param("uinfo");
        if (uinfo == null || uinfo.isEmpty()) {
            return new JsonObject();
        }
        return JsonParser.parseString(new String(Base64.getDecoder().decode(uinfo), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String str(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || !value.isJsonPrimitive() ? "" : value.getAsString();
    }
}
