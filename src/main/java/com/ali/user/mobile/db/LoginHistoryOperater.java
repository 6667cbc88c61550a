package com.ali.user.mobile.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.login.history.LoginHistory;
import com.ali.user.mobile.login.history.LoginHistoryManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The login history, newest first, kept in the app's preferences as a JSON list.
 */
public class LoginHistoryOperater implements LoginHistoryManager {

    private static final String PREFS = "aliuser_login_history";
    private static final String KEY = "history";
    private static final int MAX = 10;
    private static final Object LOCK = new Object();

    private SharedPreferences prefs() {
        return DataProviderFactory.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private List<LoginHistory> readAll() {
        List<LoginHistory> list = new ArrayList<LoginHistory>();
        try {
            JSONArray array = new JSONArray(prefs().getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                list.add(new LoginHistory(o.optString("loginAccount", null), o.optLong("loginTime"), o.optString("loginType", null)));
            }
        } catch (JSONException e) {
            // a broken list counts as empty
        }
        return list;
    }

    private void writeAll(List<LoginHistory> list) {
        JSONArray array = new JSONArray();
        try {
            for (LoginHistory h : list) {
                JSONObject o = new JSONObject();
                o.put("loginAccount", h.loginAccount);
                o.put("loginTime", h.loginTime);
                o.put("loginType", h.loginType);
                array.put(o);
            }
        } catch (JSONException e) {
            return;
        }
        prefs().edit().putString(KEY, array.toString()).commit();
    }

    @Override
    public void saveHistory(LoginHistory history) {
        if (history == null || history.loginAccount == null) {
            return;
        }
        synchronized (LOCK) {
            List<LoginHistory> list = readAll();
            list.remove(history);
            list.add(0, history);
            Collections.sort(list, new Comparator<LoginHistory>() {
                @Override
                public int compare(LoginHistory a, LoginHistory b) {
                    return Long.compare(b.loginTime, a.loginTime);
                }
            });
            while (list.size() > MAX) {
                list.remove(list.size() - 1);
            }
            writeAll(list);
        }
    }

    @Override
    public List<LoginHistory> getHistoryList(String loginType) {
        List<LoginHistory> result = new ArrayList<LoginHistory>();
        synchronized (LOCK) {
            for (LoginHistory h : readAll()) {
                if (loginType == null || loginType.equals(h.loginType)) {
                    result.add(h);
                }
            }
        }
        return result;
    }

    @Override
    public LoginHistory getLatestHistory() {
        synchronized (LOCK) {
            List<LoginHistory> list = readAll();
            return list.isEmpty() ? null : list.get(0);
        }
    }

    @Override
    public LoginHistory getHistoryByAccount(LoginHistory history) {
        synchronized (LOCK) {
            for (LoginHistory h : readAll()) {
                if (h.equals(history)) {
                    return h;
                }
            }
        }
        return null;
    }

    @Override
    public void close() {
    }

    @Override
    public int deleteLoginHistory(String loginAccount, String loginType) {
        synchronized (LOCK) {
            List<LoginHistory> list = readAll();
            boolean removed = list.remove(new LoginHistory(loginAccount, 0, loginType));
            writeAll(list);
            return removed ? 1 : 0;
        }
    }

    @Override
    public int deleteAllLoginHistory() {
        synchronized (LOCK) {
            int n = readAll().size();
            writeAll(new ArrayList<LoginHistory>());
            return n;
        }
    }

    @Override
    public boolean updateHistory(LoginHistory history) {
        synchronized (LOCK) {
            List<LoginHistory> list = readAll();
            int index = list.indexOf(history);
            if (index < 0) {
                return false;
            }
            list.set(index, history);
            writeAll(list);
            return true;
        }
    }
}
