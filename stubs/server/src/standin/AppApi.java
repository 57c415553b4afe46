/*
 * Stand-in server (not the product's): the app's own API (HttpService, LogApiServices). Sign-in, SMS
 * codes, password and phone changes, STS, log keys and the version check are answered here in Java,
 * every other path from the routes-*.json files in data. Answers use the app's envelope
 * {"status_code":200,"message":...,"data":...}; a refused request is HTTP 200 with another
 * status_code and a message the app shows, a request without a valid Authorization token is HTTP 401.
 * An account with "session_seconds" (users.json) gets tokens that lapse that long after they were
 * handed out; a lapsed token is answered as one never handed out.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * handle parses the body, answers sign-in, SMS-code and service paths before any token check, then
 * requires a session with a chosen user for every non-public route and fills the rest from the
 * route's template. That template fails on its error condition or a null answer. Sign-in takes two
 * steps: POST auth or auth/code_login hands out an account-level token with the account's
 * organisations, and auth/login trades it plus an organisation user id for the token other calls
 * need. auth/check_code only checks a code, while the other code paths use it up. sessions and
 * codes are plain HashMaps, reached only through the synchronized handle.
 */
final class AppApi {

    /** The key the app encrypts with (utils.AesEncodeUtil): the same system property and default. */
    static final String KEY_PROPERTY = "msassistant.aeskey";
    private static final String DEV_KEY = "msassistant-dev!";

    /** A reply: HTTP status and JSON body. */
    static final class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    /** A token's owner: an account (after auth), and the organisation's user once logged in. */
    private static final class Session {
        final JsonObject account;
        final JsonObject user;
        /** When the token lapses (System.currentTimeMillis()), or 0: never. */
        final long expires;

        Session(JsonObject account, JsonObject user) {
            this.account = account;
            this.user = user;
            this.expires = account.has("session_seconds")
                    ? System.currentTimeMillis() + account.get("session_seconds").getAsLong() * 1000 : 0;
        }
    }

    private final Templates data;
    private final String serverUrl;
    private final Map<String, Session> sessions = new HashMap<>();
    /** Codes sent "by SMS": phone -> code, until used. */
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    AppApi(Templates data, String serverUrl) {
        this.data = data;
        this.serverUrl = serverUrl;
    }

    boolean handles(String method, String path) {
        return data.routes.has(method + " " + path) || javaRoute(method, path);
    }

    private static boolean javaRoute(String method, String path) {
        switch (method + " " + path) {
            case "POST auth":
            case "POST auth/code_login":
            case "POST auth/verify_code":
            case "POST auth/check_code":
            case "POST auth/login":
            case "POST auth/logout":
            case "GET auth/users":
            case "POST auth/change_password":
            case "POST auth/user_change_telephone":
            case "POST aliyun/oss/sts_token_encrypt":
            case "GET aliyun/log/aksk":
            case "POST v1/lighthouse/version/update/app":
                return true;
            default:
                return false;
        }
    }

    /** path has no leading "/"; query values are decoded. */
    synchronized Reply handle(String method, String path, Map<String, String> query, String authorization, String body,
                        Map<String, List<String>> headers) {
        JsonElement json = JsonNull.INSTANCE;
        if (body != null && !body.trim().isEmpty()) {
            try {
                json = JsonParser.parseString(body);
            } catch (RuntimeException e) {
                return fail("请求格式错误");
            }
        }
        JsonObject in = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        switch (method + " " + path) {
            case "POST auth":
                return passwordAuth(in);
            case "POST auth/code_login":
                return codeAuth(in);
            case "POST auth/verify_code":
                return sendCode(decrypt(str(in, "telephone")), in.has("type") ? in.get("type").getAsInt() : 1);
            case "POST auth/check_code": {
                String phone = decrypt(query.get("telephone"));
                if (!checkCode(phone, query.get("code"), false)) {
                    return fail("验证码错误");
                }
                JsonObject result = new JsonObject();
                result.addProperty("result", true);
                return ok(result);
            }
            case "POST auth/login":
                return login(in);
            case "POST auth/change_password":
                return changePassword(in);
            case "POST aliyun/oss/sts_token_encrypt":
            case "GET aliyun/log/aksk":
            case "POST v1/lighthouse/version/update/app":
                return service(path, in);
            default:
                break;
        }
        JsonObject route = data.routes.has(method + " " + path) ? data.routes.getAsJsonObject(method + " " + path) : null;
        boolean isPublic = route != null && route.has("public") && route.get("public").getAsBoolean();
        Session session = session(token(authorization));
        if (!isPublic && (session == null || session.user == null)) {
            JsonObject error = new JsonObject();
            error.addProperty("status_code", 401);
            error.addProperty("message", "登录已失效，请重新登录");
            return new Reply(401, error);
        }
        switch (method + " " + path) {
            case "POST auth/logout":
                sessions.remove(token(authorization));
                return ok(new JsonArray());
            case "GET auth/users":
                return ok(authResult(session.account));
            case "POST auth/user_change_telephone":
                return changeTelephone(session, in);
            default:
                break;
        }
        Templates.Ctx ctx = new Templates.Ctx(query, json, session == null ? null : session.user);
        headers.forEach((k, v) -> ctx.headers.put(k, v.get(0)));
        if (route.has("error")) {
            JsonObject error = route.getAsJsonObject("error");
            if (Templates.truthy(data.eval(error.get("if"), ctx))) {
                return fail(error.get("message").getAsString());
            }
        }
        JsonElement answer = data.run(route, ctx);
        if (answer.isJsonNull()) {
            // a lookup by an id that the data files don't hold
            return fail(route.has("notfound") ? route.get("notfound").getAsString() : "数据不存在或已删除");
        }
        return ok(answer);
    }

    private static String token(String authorization) {
        if (authorization == null) {
            return "";
        }
        String t = authorization.trim();
        return t.regionMatches(true, 0, "Bearer ", 0, 7) ? t.substring(7).trim() : t;
    }

    /** The token's session, or null when it was never handed out or has lapsed (then it is dropped). */
    private Session session(String token) {
        Session s = sessions.get(token);
        if (s != null && s.expires != 0 && System.currentTimeMillis() >= s.expires) {
            sessions.remove(token);
            return null;
        }
        return s;
    }

    private JsonObject account(String telephone) {
        for (JsonElement e : data.collection("users")) {
            if (telephone != null && telephone.equals(str(e.getAsJsonObject(), "telephone"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Reply passwordAuth(JsonObject in) {
        String phone = decrypt(str(in, "telephone"));
        String password = decrypt(str(in, "password"));
        JsonObject account = account(phone);
        if (account == null) {
            return fail("该手机号未注册");
        }
        if (password == null || !password.equals(str(account, "password"))) {
            return fail("账号或密码错误");
        }
        return ok(authResult(account));
    }

    private Reply codeAuth(JsonObject in) {
        String phone = decrypt(str(in, "telephone"));
        JsonObject account = account(phone);
        if (account == null) {
            return fail("该手机号未注册");
        }
        if (!checkCode(phone, str(in, "code"), true)) {
            return fail("验证码错误或已过期");
        }
        return ok(authResult(account));
    }

    /** type 1 login, 2 change password: a known phone; 3 change phone: a phone no account has. */
    private Reply sendCode(String phone, int type) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        JsonObject account = account(phone);
        if (type == 3 && account != null) {
            return fail("该手机号已被使用");
        }
        if (type != 3 && account == null) {
            return fail("该手机号未注册");
        }
        String code = account != null && account.has("sms_code") ? str(account, "sms_code") : str(data.config, "sms_code");
        codes.put(phone, code);
        System.out.println("[stand-in] 短信验证码 " + phone + ": " + code);
        return ok(new JsonArray());
    }

    private boolean checkCode(String phone, String code, boolean use) {
        String sent = phone == null ? null : codes.get(phone);
        boolean right = sent != null && sent.equals(code);
        if (right && use) {
            codes.remove(phone);
        }
        return right;
    }

    /** A new account-level token and the account's organisations (AuthResultBean). */
    private JsonObject authResult(JsonObject account) {
        String token = newToken();
        sessions.put(token, new Session(account, null));
        JsonObject result = new JsonObject();
        result.addProperty("token", token);
        result.add("users", account.getAsJsonArray("orgs").deepCopy());
        return result;
    }

    /** auth/login: the account token and the chosen organisation's user id give a session (LoginResultBean). */
    private Reply login(JsonObject in) {
        Session auth = session(str(in, "token"));
        if (auth == null) {
            return fail("登录已失效，请重新登录");
        }
        for (JsonElement e : auth.account.getAsJsonArray("orgs")) {
            JsonObject user = e.getAsJsonObject();
            if (in.has("id") && user.get("id").getAsInt() == in.get("id").getAsInt()) {
                String token = newToken();
                sessions.put(token, new Session(auth.account, user));
                JsonObject result = new JsonObject();
                result.addProperty("token", token);
                result.addProperty("only_zby", 0);
                result.add("user", user);
                result.addProperty("accid", "t" + user.get("id").getAsString());
                result.addProperty("yunxin_im_token", newToken());
                result.addProperty("ai_live_token", newToken());
                return ok(result);
            }
        }
        return fail("该机构下没有此账号");
    }

    private Reply changePassword(JsonObject in) {
        String phone = decrypt(str(in, "telephone"));
        JsonObject account = account(phone);
        if (account == null) {
            return fail("该手机号未注册");
        }
        if (!checkCode(phone, str(in, "code"), true)) {
            return fail("验证码错误或已过期");
        }
        String password = decrypt(str(in, "password"));
        if (password == null || password.length() < 6) {
            return fail("密码至少 6 位");
        }
        account.addProperty("password", password);
        return ok(new JsonArray());
    }

    private Reply changeTelephone(Session session, JsonObject in) {
        Session auth = session(str(in, "token"));
        if (auth == null || auth.account != session.account) {
            return fail("请先验证登录密码");
        }
        String phone = decrypt(str(in, "new_telephone"));
        if (!checkCode(phone, str(in, "code"), true)) {
            return fail("验证码错误或已过期");
        }
        session.account.addProperty("telephone", phone);
        for (JsonElement e : session.account.getAsJsonArray("orgs")) {
            e.getAsJsonObject().addProperty("telephone", phone);
        }
        return ok(new JsonArray());
    }

    /** STS credentials (encrypted as the app decrypts them), the log service's keys, the version check. */
    private Reply service(String path, JsonObject in) {
        String hostPort = serverUrl.substring(serverUrl.indexOf("://") + 3);
        if (path.startsWith("aliyun/oss")) {
            JsonObject sts = data.config.getAsJsonObject("sts").deepCopy();
            sts.addProperty("endpoint", hostPort);
            JsonObject result = new JsonObject();
            result.addProperty("encrypt", encrypt(sts.toString()));
            return ok(result);
        }
        if (path.startsWith("aliyun/log")) {
            JsonObject log = data.config.getAsJsonObject("log").deepCopy();
            log.addProperty("host", hostPort);
            return ok(log);
        }
        JsonObject latest = data.config.getAsJsonObject("version");
        JsonObject rollout = data.config.getAsJsonObject("rollout");
        if (rollout != null && in.has("school_id") && rollout.getAsJsonArray("school_ids").contains(in.get("school_id"))) {
            latest = rollout; // the newer release, offered to these schools first
        }
        int current = in.has("version_code") ? in.get("version_code").getAsInt() : 0;
        JsonObject result = new JsonObject();
        boolean update = latest.get("version_code").getAsInt() > current;
        result.addProperty("is_update", update);
        result.addProperty("is_force_update", update ? latest.get("is_force_update").getAsInt() : 0);
        for (String key : new String[]{"name", "version", "version_code", "content"}) {
            result.add(key, latest.get(key));
        }
        result.addProperty("url", serverUrl + "/files/" + str(latest, "file"));
        result.addProperty("official_url", serverUrl + "/files/" + str(latest, "file"));
        return ok(result);
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    static Reply ok(JsonElement payload) {
        JsonObject body = new JsonObject();
        body.addProperty("status_code", 200);
        body.addProperty("message", "success");
        body.add("data", payload);
        return new Reply(200, body);
    }

    static Reply fail(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status_code", 400);
        body.addProperty("message", message);
        body.add("data", JsonNull.INSTANCE);
        return new Reply(200, body);
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    static String encrypt(String text) {
        return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Fields the app encrypts (utils.AesEncodeUtil); null when absent or not decryptable. */
    static String decrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new String(aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | IllegalStateException e) {
            return null;
        }
    }

    private static byte[] aes(int mode, byte[] input) {
        String key = System.getProperty(KEY_PROPERTY);
        byte[] keyBytes = (key == null || key.isEmpty() ? DEV_KEY : key).getBytes(StandardCharsets.UTF_8);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes, 0, 16));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
