/*
 * Stand-in for the maker's servers, written for this app: the login service. It knows the
 * accounts of accounts.json (next to this class; "{base}" is the server's base URL) and the
 * accounts registered through the register flow, and issues sessions (sid) into
 * ServerState.sessions, which every other handler reads.
 *
 * Login RPC (com.ali.user.mobile.rpc.RpcManager):
 *   POST {base}/http/rpc/{operationType}, form field data = JSON array of the call's arguments,
 *   answer = the JSON of the result object; a failure of the service itself answers 500.
 *   getRsaKey                  -> {rsaPK}: the server's RSA public key (X.509, Base64); passwords
 *                                 arrive RSA/ECB/PKCS1-encrypted with it, Base64.
 *   unifyLogin [LoginRequest]  -> LoginResponse: code "200" with data (the session as JSON text:
 *                                 sid, ecode, nick, userId, headPicLink, autoLoginToken, cookies,
 *                                 expires, loginTime), tbLoginId, taobaoNick, headImg;
 *                                 code "1000" msg WRONG_PASSWORD for an unknown account or a wrong
 *                                 password; after 3 wrong passwords in a row the account needs a
 *                                 check code: code "5007" with checkCodeId and checkCodeUrl (the
 *                                 code is the checkCodeId's last four characters), "5016" when
 *                                 the given code is wrong.
 *   bindingAccount             -> {resultStatus 0, memo}: binding is not offered.
 *   logout [sid]               -> ends the session.
 *   foundH5urls [scene, apdid] -> {h5Url {base}/http/login/h5?scene=..., resultStatus 1000}.
 *   sendSms [{mobile,type,token}]  -> {success, code}: an SMS code (6 digits) for the mobile,
 *                                 readable by tests through smsCode(mobile).
 *   verifySms [{mobile,ackCode}]   -> {success, code}.
 *   getCountyCode, getCheckCodeUrl (a register token), mobileRegPreVerify / verifyMobileAndCheckCode
 *   ({token, longonId|mobileNo}: 200, or 3007 when the mobile has an account), applySMS,
 *   verifySMSandMobileStatus ({token, smsCode}: 3006 with the token when the code of the SMS sent
 *   to the flow's mobile matches), register ({token, password}: 200 with mobileNo, the new
 *   account's login id and nick), verifyEmailAndVerification.
 * MTOP: com.taobao.mtop.login.autoLogin 1.0 ({autoLoginToken, userId} -> {model: session}),
 *   com.taobao.mtop.login.getWapLoginCookies 1.0, mtop.user.getUserSimple 1.0 (by sid).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

public final class LoginApis {

    /** What a wrong password or unknown account is answered with. */
    public static final String WRONG_PASSWORD = "您输入的密码和账户名不匹配";

    private static final int CHECK_CODE_AFTER = 3;
    private static final long SESSION_SECONDS = 24 * 60 * 60;

    private static volatile LoginApis instance;

    private final LocalServer server;
    private final KeyPair keyPair;
    private final SecureRandom random = new SecureRandom();
    /** Accounts by nick (seed accounts and registered ones). */
    private final Map<String, JsonObject> accounts = new ConcurrentHashMap<String, JsonObject>();
    private final Map<String, Integer> failures = new ConcurrentHashMap<String, Integer>();
    private final Map<String, String> checkCodes = new ConcurrentHashMap<String, String>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    /** Register flows by token: {mobile, verified}. */
    private final Map<String, JsonObject> registerFlows = new ConcurrentHashMap<String, JsonObject>();
    /** Auto-login tokens -> nick. */
    private final Map<String, String> autoLoginTokens = new ConcurrentHashMap<String, String>();

    private LoginApis(LocalServer server) {
        this.server = server;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keyPair = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException("no RSA", e);
        }
        loadAccounts();
    }

    public static void register(final LocalServer server) {
        final LoginApis apis = new LoginApis(server);
        instance = apis;
        rpc(server, "getRsaKey", args -> apis.rsaKey());
        rpc(server, "unifyLogin", args -> apis.unifyLogin(object(args, 0)));
        rpc(server, "bindingAccount", args -> status(0, "暂不支持绑定账户"));
        rpc(server, "logout", args -> apis.logout(text(args, 0)));
        rpc(server, "foundH5urls", args -> apis.foundH5urls(text(args, 0)));
        rpc(server, "sendSms", args -> apis.sendSms(object(args, 0)));
        rpc(server, "verifySms", args -> apis.verifySms(object(args, 0)));
        rpc(server, "getCountyCode", args -> apis.countryCodes());
        rpc(server, "getCheckCodeUrl", args -> apis.newRegisterFlow());
        rpc(server, "mobileRegPreVerify", args -> apis.preVerify(LocalServer.string(object(args, 0), "token"),
                LocalServer.string(object(args, 0), "longonId")));
        rpc(server, "verifyMobileAndCheckCode", args -> apis.preVerify(LocalServer.string(object(args, 0), "token"),
                LocalServer.string(object(args, 0), "mobileNo")));
        rpc(server, "applySMS", args -> apis.applySms(text(args, 0), text(args, 1)));
        rpc(server, "verifySMSandMobileStatus", args -> apis.verifyRegisterSms(object(args, 0)));
        rpc(server, "register", args -> apis.registerAccount(object(args, 0)));
        rpc(server, "verifyEmailAndVerification", args -> status(200, ""));
        server.http("login/h5", query -> {
            JsonObject page = new JsonObject();
            page.addProperty("scene", query.get("scene"));
            page.addProperty("title", "找回密码");
            return page;
        });
        server.mtop("com.taobao.mtop.login.autoLogin", "1.0", (data, sid) -> apis.autoLogin(data));
        server.mtop("com.taobao.mtop.login.getWapLoginCookies", "1.0", (data, sid) -> apis.wapCookies(sid));
        server.mtop("mtop.user.getUserSimple", "1.0", (data, sid) -> apis.userSimple(sid));
    }

    // ---- test hooks -------------------------------------------------------------------------

    /** The login service of the running server. */
    public static LoginApis get() {
        return instance;
    }

    /** The last SMS code sent to the mobile, or null. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The account of the nick (or mobile), or null; a copy. */
    public JsonObject account(String loginId) {
        JsonObject account = find(loginId);
        return account != null ? account.deepCopy() : null;
    }

    /** The session of the sid, or null. */
    public JsonObject session(String sid) {
        return sid != null ? server.state().sessions.get(sid) : null;
    }

    // ---- RPC plumbing -----------------------------------------------------------------------

    private interface Rpc {
        Object handle(JsonArray args);
    }

    private static void rpc(LocalServer server, String operationType, final Rpc rpc) {
        server.http("rpc/" + operationType, query -> {
            JsonArray args;
            try {
                JsonElement parsed = JsonParser.parseString(query.containsKey("data") ? query.get("data") : "[]");
                args = parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
            } catch (RuntimeException e) {
                args = new JsonArray();
            }
            Object result = rpc.handle(args);
            return result instanceof JsonElement ? (JsonElement) result : new com.google.gson.JsonPrimitive(String.valueOf(result));
        });
    }

    private static JsonObject object(JsonArray args, int index) {
        return args.size() > index && args.get(index).isJsonObject() ? args.get(index).getAsJsonObject() : new JsonObject();
    }

    private static String text(JsonArray args, int index) {
        return args.size() > index && args.get(index).isJsonPrimitive() ? args.get(index).getAsString() : null;
    }

    private static JsonObject status(int status, String memo) {
        JsonObject result = new JsonObject();
        result.addProperty("resultStatus", status);
        result.addProperty("memo", memo);
        return result;
    }

    // ---- accounts ---------------------------------------------------------------------------

    private void loadAccounts() {
        for (JsonElement element : Catalogue.readJson("accounts.json", server.baseUrl()).getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            accounts.put(account.get("nick").getAsString(), account);
        }
    }

    private JsonObject find(String loginId) {
        if (loginId == null) {
            return null;
        }
        JsonObject account = accounts.get(loginId);
        if (account != null) {
            return account;
        }
        for (JsonObject candidate : accounts.values()) {
            if (loginId.equals(LocalServer.string(candidate, "mobile"))) {
                return candidate;
            }
        }
        return null;
    }

    private String decrypt(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    private JsonObject rsaKey() {
        JsonObject result = new JsonObject();
        result.addProperty("rsaPK", Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
        return result;
    }

    // ---- login ------------------------------------------------------------------------------

    private JsonObject unifyLogin(JsonObject request) {
        String loginId = LocalServer.string(request, "loginId");
        String password = decrypt(LocalServer.string(request, "loginPwd"));
        JsonObject account = find(loginId);
        String key = account != null ? account.get("nick").getAsString() : String.valueOf(loginId);
        JsonObject response = new JsonObject();
        response.addProperty("tbLoginId", loginId);
        int failed = failures.containsKey(key) ? failures.get(key) : 0;
        if (failed >= CHECK_CODE_AFTER) {
            String checkCodeId = LocalServer.string(request, "checkCodeId");
            String checkCode = LocalServer.string(request, "checkCode");
            String expected = checkCodeId != null ? checkCodes.get(checkCodeId) : null;
            if (expected == null || checkCode == null) {
                return askCheckCode(response, "5007", "请输入验证码");
            }
            if (!expected.equalsIgnoreCase(checkCode)) {
                return askCheckCode(response, "5016", "验证码错误");
            }
            checkCodes.remove(checkCodeId);
        }
        if (account == null || password == null || !password.equals(LocalServer.string(account, "password"))) {
            failures.put(key, failed + 1);
            response.addProperty("code", "1000");
            response.addProperty("msg", WRONG_PASSWORD);
            return response;
        }
        failures.remove(key);
        JsonObject session = newSession(account);
        response.addProperty("code", "200");
        response.addProperty("msg", "登录成功");
        response.addProperty("taobaoNick", LocalServer.string(account, "nick"));
        response.addProperty("headImg", LocalServer.string(account, "headPicLink"));
        response.addProperty("data", session.toString());
        return response;
    }

    private JsonObject askCheckCode(JsonObject response, String code, String msg) {
        String checkCodeId = UUID.randomUUID().toString().replace("-", "");
        checkCodes.put(checkCodeId, checkCodeId.substring(checkCodeId.length() - 4));
        response.addProperty("code", code);
        response.addProperty("msg", msg);
        response.addProperty("checkCodeId", checkCodeId);
        response.addProperty("checkCodeUrl", server.baseUrl() + "/img/checkcode-" + checkCodeId + ".png");
        return response;
    }

    /** A new session of the account, in ServerState.sessions; answered as the login data model. */
    private JsonObject newSession(JsonObject account) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        String token = UUID.randomUUID().toString().replace("-", "");
        long now = System.currentTimeMillis() / 1000L;
        JsonObject session = new JsonObject();
        session.addProperty("sid", sid);
        session.addProperty("ecode", Long.toHexString(random.nextLong()));
        session.addProperty("nick", LocalServer.string(account, "nick"));
        session.addProperty("userId", LocalServer.string(account, "userId"));
        session.addProperty("headPicLink", LocalServer.string(account, "headPicLink"));
        session.addProperty("autoLoginToken", token);
        JsonArray cookies = new JsonArray();
        cookies.add("_tb_token_=" + sid + "; Domain=127.0.0.1; Path=/");
        cookies.add("_nk_=" + LocalServer.string(account, "nick") + "; Domain=127.0.0.1; Path=/");
        session.add("cookies", cookies);
        session.addProperty("expires", now + SESSION_SECONDS);
        session.addProperty("loginTime", now);
        session.addProperty("logintime", now);
        server.state().sessions.put(sid, session);
        autoLoginTokens.put(token, LocalServer.string(account, "nick"));
        return session;
    }

    private JsonObject autoLogin(JsonObject data) {
        String token = LocalServer.string(data, "autoLoginToken");
        String nick = token != null ? autoLoginTokens.remove(token) : null;
        JsonObject account = find(nick);
        if (account == null) {
            throw new LocalServer.ApiError("TOKEN_INVALID", "自动登录失败，请重新登录");
        }
        JsonObject result = new JsonObject();
        result.add("model", newSession(account));
        return result;
    }

    private JsonObject wapCookies(String sid) {
        JsonObject session = session(sid);
        if (session == null) {
            throw new LocalServer.ApiError("SESSION_EXPIRED", "Session过期");
        }
        JsonObject result = new JsonObject();
        result.add("cookies", session.get("cookies"));
        return result;
    }

    private JsonObject userSimple(String sid) {
        JsonObject session = session(sid);
        if (session == null) {
            throw new LocalServer.ApiError("SESSION_EXPIRED", "Session过期");
        }
        JsonObject result = new JsonObject();
        result.addProperty("nick", LocalServer.string(session, "nick"));
        result.addProperty("userId", LocalServer.string(session, "userId"));
        result.addProperty("headPicLink", LocalServer.string(session, "headPicLink"));
        return result;
    }

    private JsonObject logout(String sid) {
        if (sid != null) {
            server.state().sessions.remove(sid);
        }
        return status(200, "");
    }

    private JsonObject foundH5urls(String scene) {
        JsonObject result = status(1000, "");
        result.addProperty("h5Url", server.baseUrl() + "/http/login/h5?scene=" + (scene != null ? scene : ""));
        return result;
    }

    // ---- SMS --------------------------------------------------------------------------------

    private JsonObject sendSms(JsonObject request) {
        String mobile = LocalServer.string(request, "mobile");
        JsonObject result = new JsonObject();
        if (mobile == null || !mobile.matches("\\d{6,15}")) {
            result.addProperty("success", false);
            result.addProperty("code", "MOBILE_INVALID");
            result.addProperty("msg", "手机号码格式不正确");
            return result;
        }
        smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        result.addProperty("success", true);
        result.addProperty("code", "200");
        result.addProperty("msg", "校验码已发送");
        return result;
    }

    private JsonObject verifySms(JsonObject request) {
        String mobile = LocalServer.string(request, "mobile");
        String code = LocalServer.string(request, "ackCode");
        boolean ok = mobile != null && code != null && code.equals(smsCodes.get(mobile));
        JsonObject result = new JsonObject();
        result.addProperty("success", ok);
        result.addProperty("code", ok ? "200" : "SMS_CODE_WRONG");
        result.addProperty("msg", ok ? "" : "校验码错误");
        return result;
    }

    // ---- register ---------------------------------------------------------------------------

    private JsonObject countryCodes() {
        JsonObject item = new JsonObject();
        item.addProperty("country", "中国大陆");
        item.addProperty("countryCode", "86");
        item.addProperty("domain", "CN");
        item.addProperty("regular", "^1\\d{10}$");
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject group = new JsonObject();
        group.addProperty("index", "#");
        group.add("countryCodeList", items);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject result = status(200, "");
        result.add("countryCodeGroupList", groups);
        return result;
    }

    private JsonObject newRegisterFlow() {
        String token = UUID.randomUUID().toString().replace("-", "");
        registerFlows.put(token, new JsonObject());
        JsonObject result = status(200, "");
        result.addProperty("token", token);
        return result;
    }

    private JsonObject preVerify(String token, String mobile) {
        JsonObject flow = token != null ? registerFlows.get(token) : null;
        if (flow == null) {
            return status(1, "注册已过期，请重新开始");
        }
        if (mobile == null || !mobile.matches("^1\\d{10}$")) {
            return status(2, "手机号码格式不正确");
        }
        if (find(mobile) != null) {
            return status(3007, "该手机号已注册，请直接登录");
        }
        flow.addProperty("mobile", mobile);
        JsonObject result = status(200, "");
        result.addProperty("token", token);
        result.addProperty("mobileNo", mobile);
        return result;
    }

    private JsonObject applySms(String token, String mobile) {
        JsonObject request = new JsonObject();
        request.addProperty("mobile", mobile);
        JsonObject sent = sendSms(request);
        return status(sent.get("success").getAsBoolean() ? 200 : 2, LocalServer.string(sent, "msg"));
    }

    private JsonObject verifyRegisterSms(JsonObject request) {
        String token = LocalServer.string(request, "token");
        JsonObject flow = token != null ? registerFlows.get(token) : null;
        if (flow == null || !flow.has("mobile")) {
            return status(1, "注册已过期，请重新开始");
        }
        String mobile = flow.get("mobile").getAsString();
        String code = LocalServer.string(request, "smsCode");
        if (code == null || !code.equals(smsCodes.get(mobile))) {
            return status(2, "校验码错误");
        }
        if (find(mobile) != null) {
            JsonObject taken = status(3007, "该手机号已注册");
            taken.addProperty("token", token);
            taken.addProperty("h5Url", server.baseUrl() + "/http/login/h5?scene=registered");
            return taken;
        }
        flow.addProperty("verified", true);
        JsonObject result = status(3006, "");
        result.addProperty("token", token);
        return result;
    }

    private JsonObject registerAccount(JsonObject request) {
        String token = LocalServer.string(request, "token");
        JsonObject flow = token != null ? registerFlows.get(token) : null;
        if (flow == null || !flow.has("verified")) {
            return status(1, "注册已过期，请重新开始");
        }
        String password = decrypt(LocalServer.string(request, "password"));
        if (password == null || password.length() < 6) {
            return status(2, "密码至少6位");
        }
        String mobile = flow.get("mobile").getAsString();
        JsonObject account = new JsonObject();
        account.addProperty("nick", mobile);
        account.addProperty("password", password);
        account.addProperty("userId", String.valueOf(3000000 + accounts.size()));
        account.addProperty("mobile", mobile);
        account.addProperty("headPicLink", server.baseUrl() + "/img/avatar-" + mobile + ".png");
        accounts.put(mobile, account);
        registerFlows.remove(token);
        JsonObject result = status(200, "注册成功");
        result.addProperty("mobileNo", mobile);
        return result;
    }
}
