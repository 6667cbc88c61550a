/*
 * Runs the app's login, logout and session flows and reports each outcome as a broadcast.
 * autoLogin picks a path: easy login by username, a cookie refresh, a token-based auto login, or
 * userLogin as the fallback. Server responses pass through processMtopResponse into
 * onLoginSuccess, which fills Login.session, injects cookies, registers the session with Mtop and
 * shares the SSO token. logout calls the server and the SSO wrapper, then logoutClean clears the
 * session and broadcasts NOTIFY_LOGOUT once until the next logout. The SSO wrapper and the
 * AliUserLogin instance are created lazily and then reused on the singleton.
 */
package com.taobao.login4android.login;

import android.accounts.AuthenticatorException;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.ali.user.mobile.account.bind.BindParam;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.db.LoginHistoryOperater;
import com.ali.user.mobile.login.AbsNotifyFinishCaller;
import com.ali.user.mobile.login.DefaultLoginCaller;
import com.ali.user.mobile.login.sso.DefaultSsoRemoteRequestParam;
import com.ali.user.mobile.url.service.UrlFetchService;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.sso.SsoManager;
import com.taobao.android.sso.SsoStatesChangedListener;
import com.taobao.android.ssologinwrapper.SsoLoginWrapper;
import com.taobao.dp.DeviceSecuritySDK;
import com.taobao.login4android.Login;
import com.taobao.login4android.biz.LoginDataModel;
import com.taobao.login4android.biz.autologin.AutoLoginBusiness;
import com.taobao.login4android.biz.easylogin.EasyLoginBusiness;
import com.taobao.login4android.biz.easylogin.mtop.ComTaobaoMtopLoginMockLoginResponse;
import com.taobao.login4android.biz.getWapCookies.GetWapLoginCookiesBusiness;
import com.taobao.login4android.biz.loginByKey.LoginByKeyBusiness;
import com.taobao.login4android.biz.logout.LogoutBusiness;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.config.LoginSwitch;
import com.taobao.login4android.constants.LoginStatus;
import com.taobao.login4android.thread.LoginThreadHelper;
import com.taobao.statistic.TBS;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.datacollection.IDataCollectionComponent;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

import unnamed.BindAlipayCallback;
import unnamed.LoginInitThread;
import unnamed.LoginResponse;
import unnamed.LoadH5UrlTask;
import unnamed.SdkLoginTask;
import unnamed.LoginResultTask;

public class LoginController {
    private static final String TAG = "LoginController";

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static LoginController controller;

    /**
     * Created lazily by whichever of onLoginSuccess, sdkLogin, syncShareSsoToken or logout runs
     * first. A SsoStateListener is registered only at creation, so the wrapper never gets a second
     * listener.
     */
    private SsoLoginWrapper mSsoLogin;
    /**
     * Only ever appended to: each autoLogin call adds another start timestamp, and nothing here
     * reads or clears it.
     */
    private StringBuffer mAutoLoginTrace = new StringBuffer();
    private AliUserLogin aliuserLogin;
    //记录是否已通知过登出
    private boolean isNotifyLogout = false;
    /**
     * Set from the autoLogin extras and written into apiRefererJson as redirectUrl. sendBroadcast
     * overwrites it with LoginStatus.browserRefUrl whenever that value is non-empty.
     */
    public String browserRefUrl;
    /**
     * JSON built by generateApiReferer. It is sent with auto-login and wap-cookie requests and
     * handed to AliUserLogin in sdkLogin.
     */
    private String apiRefererJson;
    public UrlFetchService mUrlFetchService;

    /**
     * Flipped to true by the first initAliuserSDK call that starts the init thread.
     */
    public AtomicBoolean isAliuserSDKInited = new AtomicBoolean(false);

    /**
     * Synchronized so that concurrent first calls cannot create two controllers.
     */
    public static synchronized LoginController getInstance() {
        if (controller == null) {
            controller = new LoginController();
        }
        return controller;
    }

    private LoginController() {
    }

    /**
     * A null or failed response falls back to userLogin. On success the response is converted to
     * clazz and its public field "model" is read by reflection. Any exception in that step (no
     * such field, null data, wrong type) also falls back to userLogin. The success broadcast is
     * sent only after onLoginSuccess, so receivers see the session already updated.
     */
    private void processMtopResponse(MtopResponse mtopResponse, Class<?> clazz, boolean isSdkLogin){
        if(mtopResponse == null || !mtopResponse.isApiSuccess()){
            userLogin(isSdkLogin);
        }
        else{
            Object data = MtopConvert.mtopResponseToOutputDO(mtopResponse, clazz).getData();
            try{
               LoginDataModel model = (LoginDataModel) data.getClass().getField("model").get(data);
               onLoginSuccess(model.sid, model.ecode, model.nick, model.userId, model.headPicLink, model.autoLoginToken, model.ssoToken, model.cookies, model.extendAttribute, model.expires, model.logintime);
               sendBroadcast(LoginAction.NOTIFY_LOGIN_SUCCESS);
            }catch(Exception e){
                e.printStackTrace();
                userLogin(isSdkLogin);
            }
        }
    }
    @SuppressLint("NewApi")
    public void autoLogin(boolean isSdkLogin, Bundle extras) {
        if (extras != null) {
            // With "easylogin" set, the bundle's other keys (SSO UI, referer, cookie refresh) are
            // ignored.
            boolean isOfficialLogin = extras.getBoolean("easylogin", false);
            Log.v(TAG, "isEasyLogin: " + isOfficialLogin);
            if (isOfficialLogin) {
                String ofUsername = extras.getString("username", "");
                Log.v(TAG, "easylogin username: " + ofUsername);
                // An empty username sends a failure broadcast directly, without trying userLogin.
                if (!TextUtils.isEmpty(ofUsername)) {
                    EasyLoginBusiness business = new EasyLoginBusiness();
                    MtopResponse mtopResponse = business.easyLogin(ofUsername, isSdkLogin);
                    processMtopResponse(mtopResponse, ComTaobaoMtopLoginMockLoginResponse.class, isSdkLogin);
                    return;
                } else {
                    sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED);
                    return;
                }
            } else {
                // The SSO confirmation page is shown unless the caller passes false.
                boolean isNeedUi = extras.getBoolean("sso_confirm_needui", true);
                DataProviderFactory.getDataProvider().setNeedSsoLoginPage(isNeedUi);
                browserRefUrl = extras.getString("browserRefUrl");
                Log.v(TAG, "autologin with bundle. browserRefUrl = " + browserRefUrl);
                String apiReferer = extras.getString("apiReferer");
                // Runs before refreshCookies so that the cookie request carries the referer just
                // built from this bundle.
                generateApiReferer(apiReferer);
                boolean isRefreshCookies = extras.getBoolean("com.taobao.tao.login.REFRESH_COOKIES_FIRST");
                // A successful cookie refresh counts as a login and skips the token-based auto
                // login.
                if (refreshCookies(isRefreshCookies)) {
                    sendBroadcast(LoginAction.NOTIFY_LOGIN_SUCCESS);
                    return;
                }
            }
        }
        // Covers calls without extras, so a referer exists before the token request.
        if(TextUtils.isEmpty(apiRefererJson)){
            generateApiReferer("");
        }
        mAutoLoginTrace.append("AutoLoginStart:" + System.currentTimeMillis());
        // Without a stored token and user id there is nothing to auto-login with, so it goes
        // straight to userLogin.
        if (TextUtils.isEmpty(Login.getLoginToken()) || TextUtils.isEmpty(Login.getUserId())) {
            userLogin(isSdkLogin);
            return;
        }
        try{
            AutoLoginBusiness business = new AutoLoginBusiness();
            // A non-numeric user id makes Long.valueOf throw NumberFormatException. That is caught
            // below and also ends in userLogin.
            MtopResponse mtopResponse = business.autoLogin(Login.getLoginToken(), Long.valueOf(Login.getUserId()).longValue(), isSdkLogin, apiRefererJson);
            processMtopResponse(mtopResponse, ComTaobaoMtopLoginMockLoginResponse.class, isSdkLogin);
        }catch(Exception e){
            userLogin(isSdkLogin);
        }
    }

    /**
     * Adds eventName (the session's last event) only when the input has no non-empty msgCode, and
     * always sets redirectUrl. For example, empty input and no last event give an object with
     * eventName "SESSION_INVALID" plus redirectUrl. If parsing throws, apiRefererJson keeps its
     * previous value.
     */
    private void generateApiReferer(String apiReferer) {
        try {
            JSONObject apiRefererObj;
            if(!TextUtils.isEmpty(apiReferer)){
                apiRefererObj = JSONObject.parseObject(apiReferer);
            }
            else{
                apiRefererObj = new JSONObject();
            }
            String lastEvent = Login.session.getLastEvent();
            if(TextUtils.isEmpty(lastEvent)){
                lastEvent = "SESSION_INVALID";
            }
            if(TextUtils.isEmpty(apiRefererObj.getString("msgCode")))
                apiRefererObj.put("eventName", lastEvent);
            apiRefererObj.put("redirectUrl", browserRefUrl);
            apiRefererJson = apiRefererObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SDK login is posted to the UI thread through SdkLoginTask. Non-SDK callers get an immediate
     * failure broadcast instead.
     */
    public void userLogin(boolean isSdkLogin) {
        if (isSdkLogin) {
            Log.d(TAG, "try sdkLogin");
            LoginThreadHelper.runOnUIThread(new SdkLoginTask(this));
        } else {
            sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED);
        }
    }

    /**
     * Returns true only when a refresh was requested and the server returned at least one cookie.
     * Those cookies are injected with no domain list. Exceptions are logged and yield false.
     */
    public boolean refreshCookies(boolean isRefreshCookies) {
        if (isRefreshCookies) {
            try {
                GetWapLoginCookiesBusiness business = new GetWapLoginCookiesBusiness();
                String[] cookies = business.getWapCookies(apiRefererJson);
                if(cookies != null && cookies.length > 0){
                    Login.session.injectCookie(cookies, null);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 收到登录成功回调后：记录sid、ecode、token等会话信息，注入cookie，并将会话信息注册给mtopsdk
     */
    @SuppressLint("CommitPrefEdits")
    public void onLoginSuccess(String sid, String ecode, String nick, String userId, String headPicUrl, String loginToken,
            String ssoToken, String[] cookiestr, Map<String, Object> extMap, long expires, long logintime) {
        // The nick is reported to statistics, the device security SDK and the data-collection
        // component before any session field is written.
        TBS.updateUserAccount(nick, userId);
        String domainLst[] = null;
        
        DeviceSecuritySDK.getInstance(DataProviderFactory.getApplicationContext()).sendLoginResult(nick);
        
        SecurityGuardManager guardmgr = SecurityGuardManager.getInstance(DataProviderFactory.getApplicationContext());
        if (guardmgr != null) {
            IDataCollectionComponent dataCollectionComp = guardmgr.getDataCollectionComp();
            if (dataCollectionComp != null)
                dataCollectionComp.setNick(nick);
        }
        Log.i(TAG, "response ecode received");
        // Replaces the stored picture when a new URL arrives or the nick changed. When the account
        // changes with an empty URL, the old user's picture is cleared.
        if (!TextUtils.isEmpty(headPicUrl) || !TextUtils.equals(Login.session.getOldNick(), nick)) {
            Login.session.setHeadPicLink(headPicUrl);
        }

        Login.session.setSid(sid);
        // The server's expiry is shifted by the gap between login time and now; see
        // adjustSessionExpireTime.
        Login.session.setSessionExpiredTime(adjustSessionExpireTime(expires, logintime));
        Login.session.setEcode(ecode);
        Login.session.setUserId(userId);
        Login.session.setNick(nick);
        Login.session.setUserName(nick);
        // An empty token keeps the previously stored auto-login token.
        if (!TextUtils.isEmpty(loginToken)) {
            Login.session.setLoginToken(loginToken);
        }
        Login.session.setSsoToken(ssoToken);
        syncShareSsoToken(ssoToken, nick, headPicUrl);
        try {
            if(extMap != null){
                // ssoDomainList must be a JSONArray. Any other type throws ClassCastException,
                // which is caught and leaves domainLst null.
                if(extMap.get("ssoDomainList") != null){
                    JSONArray domain = (JSONArray) extMap.get("ssoDomainList");
                    domainLst = domain.toArray(new String[0]);
                }

            }

            Log.d(TAG, "domainList: " + (domainLst != null ? domainLst.toString() : ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the domain list could not be read, passing null domains.
        Login.session.injectCookie(cookiestr,  domainLst);

        // Gives the Mtop network layer the new sid, ecode and user id for later requests.
        Mtop.instance(DataProviderFactory.getApplicationContext()).registerSessionInfo(sid, ecode, userId);
        Log.d(TAG, "registeSessionInfo to mtopsdk:(userId:" + userId + ").");

        //set last update cookies time
        LoginStatus.setLastRefreshCookieTime(System.currentTimeMillis());

        // login successfully, then init sso.
        if (mSsoLogin == null) {
            // Ensures the SSO wrapper and its state listener exist after a successful login.
            mSsoLogin = new SsoLoginWrapper(DataProviderFactory.getApplicationContext(), new DefaultSsoRemoteRequestParam());
            mSsoLogin.regSsoStateListener(new SsoStateListener());
        }
        Login.session.sendClearSessionBroadcast();
    }

    /**
     * 格式化SessionExpire时间
     */
    public long adjustSessionExpireTime(long expires, long logintime) {
        // All values are in seconds. If logintime is in the past, a positive expires is moved
        // forward by the elapsed time; for example, now=1000, logintime=900, expires=5000 gives
        // 5100. A non-positive expires becomes now plus one day, for example 1000+86400=87400. If
        // logintime is not before now, expires is returned unchanged.
        long time = System.currentTimeMillis() / 1000L;
        // 如果logintime小于当前时间，需要调整expire时间
        if (time > logintime) {
            if (expires > 0) {
                time = time - logintime;
                expires = expires + time;
            } else {
                expires = time + (1 * 24 * 60 * 60);
            }
        }
        return expires;
    }

    /**
     * Passes isSdkLogin=false, so a failed key login broadcasts NOTIFY_LOGIN_FAILED rather than
     * opening SDK login.
     */
    public void loginByKey(String loginKey, int version) {
        LoginByKeyBusiness business = new LoginByKeyBusiness();
        MtopResponse mtopResponse = business.loginByKey(loginKey, version);
        processMtopResponse(mtopResponse, ComTaobaoMtopLoginMockLoginResponse.class, false);
    }

    public void bindAlipay(String bizScene, String signData) {
        // The switch defaults to "true" when unset.
        Boolean isSupport = LoginSwitch.getSwitch("bind_alipay_switch", "true");
        if (isSupport) {
            try {
                if (aliuserLogin == null) {
                    aliuserLogin = new AliUserLogin();
                    Log.d(TAG, "new AliUserLogin");
                }
                BindParam bindParam = new BindParam();
                bindParam.bizSence = bizScene;
                bindParam.signData = signData;
                Log.d(TAG, "bind alipay. bizSence=" + bizScene + ", signData=" + signData);
                // Exceptions from this call are only logged; no failure broadcast is sent on that
                // path.
                aliuserLogin.bind(DataProviderFactory.getApplicationContext(), bindParam, new BindAlipayCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "bind alipay failed");
            }
        } else {
            // With the switch off, callers receive BIND_ALIPAY_FAILED straight away.
            sendBroadcast(LoginAction.BIND_ALIPAY_FAILED);
        }
    }

    /**
     * Needs the application context from DataProviderFactory. Without it, failure is broadcast
     * through the caller's context instead.
     */
    public void sdkLogin(Context context) {
        if (DataProviderFactory.getApplicationContext() != null) {
            if (mSsoLogin == null) {
                mSsoLogin = new SsoLoginWrapper(DataProviderFactory.getApplicationContext(), new DefaultSsoRemoteRequestParam());
                mSsoLogin.regSsoStateListener(new SsoStateListener());
            }
            try {
                // Session-only cookies are cleared before the login UI starts, so the previous
                // session's cookies are not carried into it.
                Login.session.clearSessionOnlyCookie();
                Log.d(TAG, "start sdk login");
                if (aliuserLogin == null) {
                    aliuserLogin = new AliUserLogin();
                    Log.i(TAG, "new AliUserLogin");
                }
                // Hands the referer built by autoLogin to the SDK before its login setup runs.
                aliuserLogin.apiRefererJson = apiRefererJson;
                aliuserLogin.setupLogn(context);
                Log.i(TAG, "aliuserLogin.setupLogn");
            } catch (Exception e) {
                e.printStackTrace();
                sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED);
                Log.d(TAG, "login failed: Exception:" + e.getMessage());
            }
        } else {
            // The three-argument overload is used because the application context is null and the
            // two-argument overloads would broadcast nothing.
            sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED, false, context);
            Log.d(TAG, "DataProviderFactory.getApplicationContext() is null");
        }
    }

    /**
     * Unlike openRegisterPage, a failure here also broadcasts NOTIFY_LOGIN_FAILED.
     */
    public void openLoginPage(Context context) {
        try {
            Log.d(TAG, "start sdk register");
            if (aliuserLogin == null) {
                aliuserLogin = new AliUserLogin();
                Log.i(TAG, "new AliUserLogin");
            }
            aliuserLogin.openLoginPage(context);
            Log.i(TAG, "aliuserLogin.openRegisterPage");
        } catch (Exception e) {
            e.printStackTrace();
            sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED);
            Log.d(TAG, "open register page failed: Exception:" + e.getMessage());
        }
    }

    public void openRegisterPage(Context context) {
        try {
            Log.d(TAG, "start sdk register");
            if (aliuserLogin == null) {
                aliuserLogin = new AliUserLogin();
                Log.i(TAG, "new AliUserLogin");
            }
            aliuserLogin.openRegisterPage(context, null);
            Log.i(TAG, "aliuserLogin.openRegisterPage");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "open register page failed: Exception:" + e.getMessage());
        }
    }

    /**
     * 通过广播发送登录事件
     */
    public void sendBroadcast(LoginAction action) {
        sendBroadcast(action, false);
    }

    /**
     * Delegates to the private overload with the application context.
     */
    public void sendBroadcast(LoginAction action, boolean autoToast) {
        sendBroadcast(action, autoToast, DataProviderFactory.getApplicationContext());
    }

    /**
     * Does nothing if the action or context is null. The intent action is the enum name, and
     * setPackage limits delivery to this app's package.
     */
    private void sendBroadcast(LoginAction action, boolean autoToast, Context ctx) {
        if (action != null && ctx != null) {
            Intent intent = new Intent();
            intent.setAction(action.name());
            intent.setPackage(ctx.getPackageName());
            intent.putExtra("showToast", autoToast);
            // A non-empty LoginStatus.browserRefUrl replaces the field for good, not just for this
            // broadcast.
            if(!TextUtils.isEmpty(LoginStatus.browserRefUrl))
                browserRefUrl = LoginStatus.browserRefUrl;
            intent.putExtra("browserRefUrl", browserRefUrl);
            ctx.sendBroadcast(intent);
            Log.d(TAG, "sendBroadcast:" + action);
        }
    }

    /**
     * Sets the session's SSO token, then shares it, the login id and the head picture through the
     * SSO wrapper under the Taobao account type.
     */
    public void syncShareSsoToken(String ssoToken, String loginId, String headPicLink) {
        Login.session.setSsoToken(ssoToken);
        try {
            if (mSsoLogin == null) {
                mSsoLogin = new SsoLoginWrapper(DataProviderFactory.getApplicationContext(), new DefaultSsoRemoteRequestParam());
                mSsoLogin.regSsoStateListener(new SsoStateListener());
            }
            Log.d(TAG, "start shareSsoToken. username=" + loginId);
            mSsoLogin.shareSsoToken(ssoToken, loginId, headPicLink, mSsoLogin.taobaoAccountType());
        } catch (SsoManager.UnauthorizedAccessException e) {
            TBS.Ext.commitEvent("SSO UnauthorizedAccessException", 21007, e.getMessage(), new Date(System.currentTimeMillis()).toString());
            e.printStackTrace();
        } catch (AuthenticatorException e) {
            TBS.Ext.commitEvent("SSO AuthenticatorException", 21007, e.getMessage(), new Date(System.currentTimeMillis()).toString());
            e.printStackTrace();
        }
    }

    /**
     * The server logout runs first. The finally block makes sure logoutClean runs even when the
     * SSO logout throws.
     */
    public void logout() {

        new LogoutBusiness().logout();
        try {
            if (mSsoLogin == null) {
                mSsoLogin = new SsoLoginWrapper(DataProviderFactory.getApplicationContext(), new DefaultSsoRemoteRequestParam());
                mSsoLogin.regSsoStateListener(new SsoStateListener());
            }

            boolean isSsoLogoutSuccess = false;
            // Reset so that the following logoutClean clears the session and broadcasts again.
            isNotifyLogout = false;
            Log.d(TAG, "start ssologout: isSsoLogoutSuccess=" + isSsoLogoutSuccess);
            mSsoLogin.logout(Login.getNick(), mSsoLogin.taobaoAccountType());
        } catch (SsoManager.UnauthorizedAccessException e) {
            e.printStackTrace();
        } catch (AuthenticatorException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            logoutClean();
        }
    }

    /**
     * Clears the SSO token, the auto-login data and the session, but not the stored login-history
     * names.
     */
    public void clearLoginInfo() {
        Log.d(TAG, "clearLoginInfo");
        // 清空所有token&sid
        Login.session.setSsoToken(null);
        Login.session.clearAutoLoginInfo();
        Login.session.clearSessionInfo();
    }

    public void clearHistoryNames() {
        LoginHistoryOperater operater = new LoginHistoryOperater();
        operater.deleteAllLoginHistory();
    }

    /**
     * Synchronized with the isNotifyLogout check, so one logout cycle clears and broadcasts
     * NOTIFY_LOGOUT only once.
     */
    synchronized private void logoutClean() {
        if (!isNotifyLogout) {
            clearLoginInfo();
            //clear last update cookies time
            LoginStatus.setLastRefreshCookieTime(0L);
            sendBroadcast(LoginAction.NOTIFY_LOGOUT);
            Log.d(TAG, "logout finish");
            isNotifyLogout = true;
        }
    }

    /**
     * Starts LoadH5UrlTask for the given scene, using the caller's context.
     */
    public void navToWebViewByScene(Context context, String scene) {
        LoadH5UrlTask navToWeb = new LoadH5UrlTask(this, scene, context);
        navToWeb.execute();
    }

    public void initAliuserSDK(DefaultTaobaoAppProvider provider) {

        // aliuser interface inited
        if (isAliuserSDKInited.compareAndSet(false, true) || DataProviderFactory.getApplicationContext() == null) {
            LoginInitThread t = new LoginInitThread(this, provider);
            t.start();
        }

    }

    /**
     * Registers with LocalBroadcastManager, so only broadcasts sent inside this process reach the
     * receiver. Each call registers a new receiver, and any Throwable is only logged.
     */
    public final void registerAliuserActionReceiver() {

        try {

            IntentFilter filter = new IntentFilter();
            filter.addAction("com.ali.user.sdk.login.CANCEL");
            filter.addAction("com.ali.user.sdk.login.FAIL");
            filter.addAction("com.ali.user.sdk.login.SUCCESS");
            filter.addAction("com.ali.user.sdk.login.OPEN");
            filter.addAction("com.ali.user.sdk.biz.inited.action");
            filter.addAction("NOTIFY_LOGIN_STATUS_RESET");

            filter.setPriority(1000);
            AliuserActionReceiver aliuserActionReceiver = new AliuserActionReceiver();

            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext());
            localBroadcastManager.registerReceiver(aliuserActionReceiver, filter);
            Log.v("AliuserActionReceiver", "registe receiver");

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
    /**
     * Attached to the SSO wrapper when the wrapper is created. It reacts to SSO logins made for
     * another account.
     */
    public class SsoStateListener implements SsoStatesChangedListener {
        @Override
        public void onSsoLogin(String account, String sid) {
            String nick = Login.getNick();
            Log.d("ssologin", "SsoStateListener onSsoLogin  " + account + " getNick:" + nick);
            // Local session data is cleared only if a user is signed in here and the SSO account
            // differs from that nick. SSO_LOGIN_ACTION then tells listeners about the switch.
            if (!TextUtils.isEmpty(nick) && !account.equals(nick)) {
                Login.session.clearAutoLoginInfo();
                Login.session.clearSessionInfo();
                sendBroadcast(LoginAction.SSO_LOGIN_ACTION);
            }
        }

        @Override
        public void onSsoLogout(String account, String sid) {
            Log.d("ssologin", "SsoStateListener onSsoLogout ");
        }
    }

// LoginController sub-classes member
    public class FilterLoginCaller extends DefaultLoginCaller{
        /**
         * Gives access to the inherited filterLogin, which the override below replaces.
         */
        public void superPreFinishLogin(LoginResponse loginResult,
                AbsNotifyFinishCaller notifyFinishNext) {
            super.filterLogin(loginResult, notifyFinishNext);
        }

        @Override
        public void filterLogin(LoginResponse loginResult, AbsNotifyFinishCaller notifyFinishNext) {
            LoginResultTask task = new LoginResultTask(this,loginResult, notifyFinishNext);
            task.execute();
        }

        @Override
        public void failLogin(AbsNotifyFinishCaller notifyFinishNext) {
            // Resets the cookie refresh time to 0 before the inherited failure handling runs.
            LoginStatus.setLastRefreshCookieTime(0L);
            super.failLogin(notifyFinishNext);
        }
    }

}
