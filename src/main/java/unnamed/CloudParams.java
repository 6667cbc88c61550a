/*
 * Builds the string-to-string parameter map that is sent with cloud HTTP requests. The constructor
 * seeds fixed entries for version, app id, output format and charset. Each add method puts one key
 * and overwrites any earlier value under that key. The credential methods concatenate a salt
 * constant, a secret, the timestamp and the actor, and store the MD5 digest. Subclasses write
 * their own keys into the same map, and callers read the whole map through getParams.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

abstract class CloudParams {
    /**
     * Subclasses write into this map directly, and getParams returns this same instance, so add
     * calls made after getParams still change what the caller holds.
     */
    Map<String, String> params = new HashMap<String, String>();
    private static String apiVersion = "2";
    private static final String TAG = CloudParams.class.getSimpleName();

    public CloudParams() {
        params.put("version", apiVersion);
        params.put("appid", "APP_ID_PLACEHOLDER");
        params.put("out", "mobile");
        params.put("charset", "UTF-8");
    }

    private void setToken(String token) {
        params.put("token", token);
    }

    public void addActor(String actor) {
        params.put("actor", actor);
    }

    public void addKey(String k) {
        params.put("key", k);
    }

    public void addNow(long now) {
        params.put("now", String.valueOf(now));
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getVersion() {
        return params.get("version");
    }

    protected void addPwd(String pwd) {
        params.put("pwd", pwd);
    }

    public void addQpwd(String qpwd) {
        params.put("qpwd", qpwd);
    }

    /**
     * The token is the MD5 of salt + oToken + app id + now + actor, joined with no separators.
     * Passing the same now to addNow keeps the request's now entry equal to the one hashed here.
     */
    public void addToken(String oToken, long now, String actor) {
        StringBuilder token = new StringBuilder();
        token.append("TOKEN_SALT_PLACEHOLDER").append(oToken).append("APP_ID_PLACEHOLDER").append(
                now).append(actor);
        setToken(Md5Util.getMD5Value(token.toString()));
    }

    /**
     * The stored pwd is "_" followed by the MD5 of salt + oPwd + now + actor.
     */
    public void addPwd(String oPwd, long now, String actor) {
        StringBuilder pwdString = new StringBuilder();
        pwdString.append("PWD_SALT_PLACEHOLDER").append(oPwd).append(now).append(actor);
        String pwd = "_" + Md5Util.getMD5Value(pwdString.toString());
        addPwd(pwd);
    }

    /**
     * pwd is hashed twice: first on its own, then again with the salt, now and actor around that
     * first digest. The stored value gets the same leading "_" as addPwd.
     */
    public void addQpwd(long now, String actor, String pwd) {
        StringBuilder qpwdString = new StringBuilder();
        // drops the first character of the hashed password
        qpwdString.append("PWD_SALT_PLACEHOLDER").append(Md5Util.getMD5Value(pwd).substring(1));
        qpwdString.append(now).append(actor);
        String qpd = "_" + Md5Util.getMD5Value(qpwdString.toString());
        addQpwd(qpd);
    }

}
