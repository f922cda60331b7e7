/*
 * Part of the backend stand-in (see SdkServer): the user endpoints of login, registration and
 * password reset, and the slider captcha before an SMS. Every request must carry a valid sign, and
 * every two-step request a token from the token endpoint. Accounts live in the shared store: a guest
 * account belongs to its device until it binds something, a silent login needs a known account
 * (else 6001), a frozen account answers 6002 until thawed, a Google or Facebook login finds (or
 * makes) the account bound to that id, an email or phone login needs the account's password or the
 * code last sent there. Codes are "sent" by keeping them (sentCode reads them back). A password
 * reset needs the code checked first. The captcha asks for the slider; its answer (encrypted with
 * the key it handed out and signed with the app key) passes when the piece lands at the gap.
 */
package com.solrotra.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class UserEndpoints {

    /** Where the gap of every slider captcha is, as a share of the track width. */
    public static final float GAP = 0.6f;

    private static final Map<SdkServer, UserEndpoints> ALL = Collections.synchronizedMap(new WeakHashMap<>());
    private static final String[] BIND_KEYS = {"google_play", "face_book", "email", "xh_account", "twitter", "line",
            "hua_wei", "mobile"};
    private static final SecureRandom RANDOM = new SecureRandom();

    private final SdkServer server;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, Accounts.Account> guests = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Set<String> checked = ConcurrentHashMap.newKeySet();
    private final Map<String, String> captchaKeys = new ConcurrentHashMap<>();
    private final Set<String> passedCaptchas = ConcurrentHashMap.newKeySet();

    private UserEndpoints(SdkServer server) {
        this.server = server;
    }

    static void register(SdkServer server) {
        UserEndpoints user = new UserEndpoints(server);
        ALL.put(server, user);
        server.on("/api/user/token", user.signed(user::token, false));
        server.on("/api/user/acount_reg", user.signed(user::guestLogin, true));
        server.on("/api/user/silent_login", user.signed(user::silentLogin, true));
        server.on("/api/user/login", user.signed(user::login, true));
        server.on("/api/user/general_reg", user.signed(user::register, true));
        server.on("/api/user/check_uname", user.signed(user::checkUname, true));
        server.on("/api/user/send_email", user.signed(call -> user.sendCode(user.address(uinfo(call), "bind_v")), true));
        server.on("/api/user/verify_bind_email", user.signed(user::verifyBindState, true));
        server.on("/api/user/valid_email", user.signed(call -> user.checkEmailCode(user.address(uinfo(call), "email"), call), true));
        server.on("/api/user/change_pwd_email", user.signed(user::resetPassword, true));
        server.on("/api/user/change_pwd_mobile", user.signed(user::resetPassword, true));
        server.on("/api/user/mobile_format_verify", user.signed(user::mobileFormat, true));
        server.on("/api/user/mobile_send", user.signed(user::sendSms, true));
        server.on("/api/user/mobile_sms_check", user.signed(call -> user.checkCode(mobile(uinfo(call)), call), true));
        server.on("/api/user/get_mobile_area_code", user.signed(call -> SdkServer.Reply.ok(areaCodes()), false));
        server.on("/api/user/user_freeze", user.signed(user::thaw, true));
        server.on("/api/user/cs_notice_push", user.signed(user::notices, false));
        server.on("/api/captcha/capt_token", user.signed(user::captchaToken, true));
        server.on("/api/captcha/capt_init", user.signed(user::captchaImages, false));
        server.on("/api/captcha/capt_verify", user.signed(user::captchaVerify, false));
        server.on("/api/captcha/image", call -> SdkServer.Reply.png(image("cover".equals(call.param("part")))));
    }

    /** The code last sent to an email or a phone ("area-mobile"), null when none. */
    public static String sentCode(SdkServer server, String target) {
        return ALL.get(server).codes.get(target);
    }

    /** The login answer for an account: a new access token and the account's details. */
    public static JsonObject loginData(SdkServer server, Accounts.Account account, boolean firstLogin) {
        JsonObject data = new JsonObject();
        data.addProperty("access_token", server.accounts.issueToken(account));
        data.addProperty("uinfo", InitEndpoints.encodeSpecial(SdkServer.GSON.toJson(userDetail(account))));
        data.addProperty("user_login_type", firstLogin ? 0 : 1);
        data.addProperty("is_visitor", isVisitor(account) ? 1 : 0);
        data.addProperty("is_password_set", account.password == null ? 0 : 1);
        JsonObject kefu = menuItem("kefu_display", 1);
        JsonObject gift = menuItem("gift_display", 2);
        JsonArray inside = new JsonArray();
        inside.add(kefu);
        inside.add(gift);
        JsonObject outsides = new JsonObject();
        outsides.add("kefu_display", kefu);
        outsides.add("gift_display", gift);
        outsides.add("inside", inside);
        JsonObject floatIcon = new JsonObject();
        floatIcon.addProperty("display_status", 1);
        floatIcon.add("outsides", outsides);
        data.add("float_icon", floatIcon);
        return data;
    }

    private SdkServer.Endpoint signed(SdkServer.Endpoint endpoint, boolean needsToken) {
        return call -> {
            SdkServer.Reply bad = server.checkSign(call);
            if (bad != null) {
                return bad;
            }
            if (needsToken && !tokens.contains(String.valueOf(call.param("token")))) {
                return SdkServer.Reply.error(401, "token is invalid");
            }
            return endpoint.handle(call);
        };
    }

    private SdkServer.Reply token(SdkServer.Call call) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        return SdkServer.Reply.ok(token);
    }

    private SdkServer.Reply guestLogin(SdkServer.Call call) {
        String device = String.valueOf(call.param("android_id"));
        Accounts.Account account = guests.get(device);
        // A guest that bound an email, a phone or a platform is an account of its own now.
        boolean created = account == null || !isVisitor(account);
        if (created) {
            account = server.accounts.create(null, null);
            account.uname = "guest" + account.uid;
            account.visitor = true;
            guests.put(device, account);
        }
        return answer(account, created);
    }

    private SdkServer.Reply silentLogin(SdkServer.Call call) {
        Accounts.Account account = server.accounts.byUid(str(uinfo(call), "uid"));
        if (account == null) {
            return SdkServer.Reply.error(6001, "Please sign in");
        }
        return answer(account, false);
    }

    private SdkServer.Reply login(SdkServer.Call call) {
        JsonObject uinfo = uinfo(call);
        String bindV = str(uinfo, "bind_v");
        int type = uinfo.has("bind_type") ? uinfo.get("bind_type").getAsInt() : 0;
        if (type == 2 || type == 3) {
            String platform = type == 2 ? "google_play" : "face_book";
            if (bindV.isEmpty()) {
                return SdkServer.Reply.error(1101, "Sign-in token is missing");
            }
            Accounts.Account account = server.accounts.byBind(platform, bindV);
            boolean created = account == null;
            if (created) {
                account = server.accounts.create(null, null);
                account.uname = platform + account.uid;
                account.binds.put(platform, bindV);
            }
            return answer(account, created);
        }
        if (type != 4 && type != 8) {
            return SdkServer.Reply.error(400, "login type not supported");
        }
        Accounts.Account account = server.accounts.find(bindV);
        if (account == null) {
            return SdkServer.Reply.error(1101, "Account not found");
        }
        if (uinfo.has("vcode")) {
            if (!str(uinfo, "vcode").equals(codes.get(bindV))) {
                return SdkServer.Reply.error(1103, "Wrong verification code");
            }
            codes.remove(bindV);
        } else if (account.password == null || !account.password.equals(str(uinfo, "pwd"))) {
            return SdkServer.Reply.error(1102, "Wrong account or password");
        }
        return answer(account, false);
    }

    private SdkServer.Reply register(SdkServer.Call call) {
        JsonObject uinfo = uinfo(call);
        String email = str(uinfo, "bind_v");
        String uname = uinfo.has("bind_v") ? str(uinfo, "new_uname") : str(uinfo, "uname");
        if (!uname.isEmpty() && server.accounts.find(uname) != null) {
            return SdkServer.Reply.error(1105, "This user name is taken");
        }
        if (uinfo.has("bind_v")) {
            if (server.accounts.find(email) != null) {
                return SdkServer.Reply.error(1104, "This email is already registered");
            }
            if (!str(uinfo, "vcode").equals(codes.get(email))) {
                return SdkServer.Reply.error(1103, "Wrong verification code");
            }
            codes.remove(email);
        } else if (uname.isEmpty()) {
            return SdkServer.Reply.error(400, "user name is empty");
        }
        String pwd = str(uinfo, "pwd");
        Accounts.Account account = server.accounts.create(uname.isEmpty() ? email : uname, pwd.isEmpty() ? null : pwd);
        account.email = email.isEmpty() ? null : email;
        return answer(account, true);
    }

    private SdkServer.Reply checkUname(SdkServer.Call call) {
        return server.accounts.find(str(uinfo(call), "new_uname")) == null
                ? SdkServer.Reply.ok("") : SdkServer.Reply.error(1105, "This user name is taken");
    }

    private SdkServer.Reply sendCode(String target) {
        if (target.isEmpty()) {
            return SdkServer.Reply.error(400, "no address to send to");
        }
        codes.put(target, String.format("%06d", RANDOM.nextInt(1000000)));
        return SdkServer.Reply.of(200, "The code is sent", "");
    }

    /** "forget_pwd" needs an account with that email or phone, a bind or a register needs none. */
    private SdkServer.Reply verifyBindState(SdkServer.Call call) {
        JsonObject uinfo = uinfo(call);
        boolean bound = server.accounts.find(str(uinfo, "bind_v")) != null;
        if ("forget_pwd".equals(str(uinfo, "type"))) {
            return bound ? SdkServer.Reply.ok("") : SdkServer.Reply.error(1106, "No account uses this address");
        }
        return bound ? SdkServer.Reply.error(1104, "This address is already used by an account") : SdkServer.Reply.ok("");
    }

    private SdkServer.Reply checkCode(String target, SdkServer.Call call) {
        if (!String.valueOf(call.param("vcode")).equals(codes.get(target))) {
            return SdkServer.Reply.error(1103, "Wrong verification code");
        }
        codes.remove(target);
        checked.add(target);
        JsonObject data = new JsonObject();
        data.addProperty("vcode_verify", InitEndpoints.encodeSpecial(target));
        return SdkServer.Reply.ok(data);
    }

    /** The address a request names, or else (the account centre) the email bound to its account. */
    private String address(JsonObject uinfo, String name) {
        Accounts.Account account = server.accounts.byUid(str(uinfo, "uid"));
        String address = str(uinfo, name);
        return address.isEmpty() && account != null && account.email != null ? account.email : address;
    }

    /** A checked email code answers the checked address, encoded, as old_bind_v. */
    private SdkServer.Reply checkEmailCode(String target, SdkServer.Call call) {
        SdkServer.Reply reply = checkCode(target, call);
        JsonObject data = new JsonObject();
        data.addProperty("old_bind_v", target);
        return reply.body.contains("\"code\":200") ? SdkServer.Reply.ok(InitEndpoints.encodeSpecial(data.toString())) : reply;
    }

    private SdkServer.Reply notices(SdkServer.Call call) {
        Accounts.Account account = server.accounts.byUid(str(uinfo(call), "uid"));
        return account != null && account.unreadNotice ? SdkServer.Reply.ok("") : SdkServer.Reply.error(201, "no new message");
    }

    private SdkServer.Reply resetPassword(SdkServer.Call call) {
        JsonObject uinfo = uinfo(call);
        String target = str(uinfo, "bind_v");
        Accounts.Account account = server.accounts.find(target);
        if (account == null) {
            return SdkServer.Reply.error(1106, "No account uses this address");
        }
        if (!checked.remove(target)) {
            return SdkServer.Reply.error(1103, "Check the verification code first");
        }
        account.password = str(uinfo, "pwd");
        return SdkServer.Reply.ok("");
    }

    private SdkServer.Reply mobileFormat(SdkServer.Call call) {
        JsonObject uinfo = uinfo(call);
        return str(uinfo, "mobile").matches("\\d{6,15}") && !str(uinfo, "area_code").isEmpty()
                ? SdkServer.Reply.ok("") : SdkServer.Reply.error(1107, "Invalid phone number");
    }

    private SdkServer.Reply sendSms(SdkServer.Call call) {
        if (!passedCaptchas.remove(String.valueOf(call.param("capt_token")))) {
            return SdkServer.Reply.error(1108, "Please pass the captcha first");
        }
        return sendCode(mobile(uinfo(call)));
    }

    private SdkServer.Reply thaw(SdkServer.Call call) {
        Accounts.Account account = server.accounts.byUid(str(uinfo(call), "uid"));
        if (account == null || !"2".equals(call.param("state"))) {
            return SdkServer.Reply.error(400, "nothing to unfreeze");
        }
        account.frozen = false;
        return SdkServer.Reply.of(200, "Your account is unfrozen", "");
    }

    private SdkServer.Reply captchaToken(SdkServer.Call call) {
        String captToken = UUID.randomUUID().toString().replace("-", "");
        String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        captchaKeys.put(captToken, key);
        JsonObject data = new JsonObject();
        data.addProperty("vcaptcha", 1);
        data.addProperty("capt_type", 1);
        data.addProperty("capt_token", captToken);
        data.addProperty("en_key", key);
        data.addProperty("version", "1.0");
        return SdkServer.Reply.ok(data);
    }

    private SdkServer.Reply captchaImages(SdkServer.Call call) {
        if (!captchaKeys.containsKey(String.valueOf(call.param("capt_token")))) {
            return SdkServer.Reply.error(26001, "captcha expired");
        }
        JsonObject images = new JsonObject();
        images.addProperty("bg_img", server.url("/api/captcha/image?part=bg"));
        images.addProperty("cover_img", server.url("/api/captcha/image?part=cover"));
        JsonObject data = new JsonObject();
        data.add("slide_wrap", images);
        return SdkServer.Reply.ok(data);
    }

    /**
     * encrypted_data: Base64 of the signed JSON whose ciphertext is Base64 of a 16-char nonce (the
     * IV) and Base64 of AES/CBC (key: lower-case MD5 hex of en_key) of Base64 of the slider JSON
     * {run_env: piece x, bg_width: track width}.
     */
    private SdkServer.Reply captchaVerify(SdkServer.Call call) throws Exception {
        String captToken = String.valueOf(call.param("capt_token"));
        String key = captchaKeys.remove(captToken);
        if (key == null) {
            return SdkServer.Reply.error(26001, "captcha expired");
        }
        JsonObject signed = JsonParser.parseString(decode(call.param("encrypted_data"))).getAsJsonObject();
        Map<String, String> fields = new TreeMap<>();
        for (Map.Entry<String, JsonElement> field : signed.entrySet()) {
            fields.put(field.getKey(), field.getValue().getAsString());
        }
        if (!server.signIsValid(fields)) {
            return SdkServer.Reply.error(403, "sign error");
        }
        String content = decode(fields.get("ciphertext"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(SdkServer.md5(key).getBytes(StandardCharsets.US_ASCII), "AES"),
                new IvParameterSpec(content.substring(0, 16).getBytes(StandardCharsets.US_ASCII)));
        byte[] plain = cipher.doFinal(Base64.getDecoder().decode(content.substring(16)));
        JsonObject slide = JsonParser.parseString(decode(new String(plain, StandardCharsets.US_ASCII))).getAsJsonObject();
        float width = slide.get("bg_width").getAsFloat();
        if (width <= 0 || Math.abs(slide.get("run_env").getAsFloat() / width - GAP) > 0.05f) {
            return SdkServer.Reply.error(400, "The piece is not in place");
        }
        passedCaptchas.add(captToken);
        return SdkServer.Reply.ok("");
    }

    private SdkServer.Reply answer(Accounts.Account account, boolean created) {
        if (account.frozen) {
            return SdkServer.Reply.error(6002, "This account is frozen");
        }
        return SdkServer.Reply.ok(loginData(server, account, created));
    }

    private static boolean isVisitor(Accounts.Account account) {
        return account.visitor && account.email == null && account.mobile == null && account.binds.isEmpty();
    }

    private static JsonObject userDetail(Accounts.Account account) {
        JsonObject bindInfo = new JsonObject();
        JsonObject bindV = new JsonObject();
        for (String key : BIND_KEYS) {
            String value = "email".equals(key) ? account.email : "mobile".equals(key) ? account.mobile : account.binds.get(key);
            bindInfo.addProperty(key, value != null);
            bindV.addProperty("mobile".equals(key) ? "full_mobile" : key, value == null ? "" : value);
        }
        JsonObject detail = new JsonObject();
        detail.add("bind_info", bindInfo);
        detail.add("bind_v", bindV);
        detail.add("bind_vinfo", new JsonObject());
        detail.addProperty("openid", "open" + account.uid);
        detail.addProperty("uid", account.uid);
        detail.addProperty("uname", account.uname);
        detail.addProperty("vname", account.uname);
        return detail;
    }

    private static JsonObject menuItem(String type, int order) {
        JsonObject item = new JsonObject();
        item.addProperty("display_type", type);
        item.addProperty("tag", type);
        item.addProperty("order", order);
        item.addProperty("show_name", type);
        return item;
    }

    private static JsonObject areaCodes() {
        JsonArray countries = new JsonArray();
        for (String[] country : new String[][]{{"United States", "1"}, {"Japan", "81"}, {"United Kingdom", "44"}}) {
            JsonObject item = new JsonObject();
            item.addProperty("name", country[0]);
            item.addProperty("area_code", country[1]);
            item.addProperty("mobile_length", "10");
            item.addProperty("mobile_length_input_tip", "10 digits");
            countries.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("default_area_code", "1");
        data.addProperty("default_mobile_length", "10");
        data.addProperty("default_mobile_length_input_tip", "10 digits");
        data.add("area_code_country_data", countries);
        return data;
    }

    /**
     * The captcha's images, sized as the dialog's 280x160 dp frame at 3 px a dp. The background is a
     * plain field with the gap, a darker square; the piece (cover) is a square of its own colour at
     * the left edge of a clear image, which the dialog moves with the slider's handle. The track is
     * the frame less the 40 dp refresh button, so the piece lands on the gap when the handle stands
     * at GAP of the track: GAP * 240 / 280 of the image's width.
     */
    private static byte[] image(boolean cover) throws IOException {
        int width = 840;
        int height = 480;
        int side = 120;
        int top = (height - side) / 2;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        if (cover) {
            g.setColor(new Color(0xFFFFB300));
            g.fillRect(0, top, side, side);
        } else {
            g.setColor(new Color(0xFF78909C));
            g.fillRect(0, 0, width, height);
            g.setColor(new Color(0xFF263238));
            g.fillRect(Math.round(GAP * 240 / 280 * width), top, side, side);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static JsonObject uinfo(SdkServer.Call call) {
        String uinfo = call.param("uinfo");
        if (uinfo == null || uinfo.isEmpty()) {
            return new JsonObject();
        }
        return JsonParser.parseString(decode(uinfo)).getAsJsonObject();
    }

    private static String mobile(JsonObject uinfo) {
        return str(uinfo, "area_code") + "-" + str(uinfo, "mobile");
    }

    private static String decode(String base64) {
        return new String(Base64.getDecoder().decode(String.valueOf(base64)), StandardCharsets.UTF_8);
    }

    private static String str(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || !value.isJsonPrimitive() ? "" : value.getAsString();
    }
}
