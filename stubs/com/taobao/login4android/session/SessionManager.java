/*
 * Stand-in for the login SDK's session store: the signed-in user's sid, ecode, nick, user id,
 * picture and tokens, kept in memory and in the app's preferences (so the auto-login token
 * survives a restart). Other processes are told to drop their copy by NOTIFY_CLEAR_SESSION,
 * which unnamed.SessionClearReceiver handles.
 */
package com.taobao.login4android.session;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.webkit.CookieManager;

import com.taobao.login4android.thread.LoginThreadHelper;

import unnamed.SessionClearReceiver;
import unnamed.SessionInitThread;

public class SessionManager {

    private static final String PREFS = "login_session";
    private static SessionManager instance;

    public Context mContext;
    private SessionClearReceiver clearReceiver;

    private String sid;
    private String ecode;
    private String userId;
    private String nick;
    private String oldNick;
    private String userName;
    private String headPicLink;
    private String loginToken;
    private String ssoToken;
    private long sessionExpiredTime;
    private String lastEvent;

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager();
        }
        Context app = context.getApplicationContext();
        if (instance.mContext != app) {
            instance.mContext = app;
            instance.clearReceiver = new SessionClearReceiver(instance);
            app.registerReceiver(instance.clearReceiver, new IntentFilter("NOTIFY_CLEAR_SESSION"));
            new SessionInitThread(instance).run();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Reads the stored login (tokens, nick, user id) back into memory. */
    public synchronized void initMemoryData() {
        SharedPreferences p = prefs();
        loginToken = p.getString("loginToken", null);
        userId = p.getString("userId", null);
        nick = p.getString("nick", null);
        oldNick = nick;
        headPicLink = p.getString("headPicLink", null);
    }

    public synchronized void clearMemoryData() {
        sid = null;
        ecode = null;
        sessionExpiredTime = 0;
        initMemoryData();
    }

    public synchronized boolean checkSessionValid() {
        return sid != null && (sessionExpiredTime <= 0 || sessionExpiredTime * 1000L > System.currentTimeMillis());
    }

    private void store(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public synchronized String getSid() { return sid; }
    public synchronized void setSid(String sid) { this.sid = sid; lastEvent = null; }
    public synchronized String getEcode() { return ecode; }
    public synchronized void setEcode(String ecode) { this.ecode = ecode; }
    public synchronized String getUserId() { return userId; }
    public synchronized void setUserId(String userId) { this.userId = userId; store("userId", userId); }
    public synchronized String getNick() { return nick; }
    public synchronized void setNick(String nick) { this.oldNick = this.nick != null ? this.nick : oldNick; this.nick = nick; store("nick", nick); }
    public synchronized String getOldNick() { return oldNick; }
    public synchronized String getUserName() { return userName; }
    public synchronized void setUserName(String userName) { this.userName = userName; }
    public synchronized String getHeadPicLink() { return headPicLink; }
    public synchronized void setHeadPicLink(String link) { this.headPicLink = link; store("headPicLink", link); }
    public synchronized String getLoginToken() { return loginToken; }
    public synchronized void setLoginToken(String token) { this.loginToken = token; store("loginToken", token); }
    public synchronized String getSsoToken() { return ssoToken; }
    public synchronized void setSsoToken(String token) { this.ssoToken = token; }
    public synchronized long getSessionExpiredTime() { return sessionExpiredTime; }
    public synchronized void setSessionExpiredTime(long seconds) { this.sessionExpiredTime = seconds; }
    public synchronized String getLastEvent() { return lastEvent; }
    public synchronized void setLastEvent(String event) { this.lastEvent = event; }

    /** Writes the login cookies ("name=value; Domain=..." strings) into the web view cookie store. */
    public void injectCookie(String[] cookies, String[] domains) {
        if (cookies == null) {
            return;
        }
        try {
            CookieManager manager = CookieManager.getInstance();
            for (String cookie : cookies) {
                String domain = domainOf(cookie);
                manager.setCookie(domain != null ? domain : "127.0.0.1", cookie);
                if (domains != null) {
                    for (String d : domains) {
                        manager.setCookie(d, cookie);
                    }
                }
            }
        } catch (RuntimeException e) {
            // no cookie store in this process
        }
    }

    private static String domainOf(String cookie) {
        for (String part : cookie.split(";")) {
            String p = part.trim();
            if (p.regionMatches(true, 0, "Domain=", 0, 7)) {
                return p.substring(7);
            }
        }
        return null;
    }

    public void clearSessionOnlyCookie() {
        try {
            CookieManager.getInstance().removeSessionCookie();
        } catch (RuntimeException e) {
            // no cookie store in this process
        }
    }

    /** Drops the auto-login token and user, so the next login asks for the password. */
    public synchronized void clearAutoLoginInfo() {
        loginToken = null;
        prefs().edit().remove("loginToken").apply();
    }

    public synchronized void clearSessionInfo() {
        sid = null;
        ecode = null;
        sessionExpiredTime = 0;
        lastEvent = "SESSION_INVALID";
        clearSessionOnlyCookie();
    }

    public void sendClearSessionBroadcast() {
        Intent intent = new Intent("NOTIFY_CLEAR_SESSION");
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("PROCESS_NAME", String.valueOf(LoginThreadHelper.getCurProcessName(mContext)));
        mContext.sendBroadcast(intent);
    }
}
