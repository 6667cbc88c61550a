/*
 * Stand-in for the maker's user-tracking (UT) statistics SDK: page, click and custom events are
 * written to the Android log under the tag "TBS" instead of being uploaded. While started it
 * follows network changes with the SDK's ConnectionChangeReceiver, which tells its traffic
 * monitor the network type that traffic is counted under.
 */
package com.taobao.statistic;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import com.taobao.statistic.librarys.connection.ConnectionChangeReceiver;
import com.taobao.statistic.librarys.traffic.NetworkTrafficMonitor;

import java.util.Arrays;
import java.util.Properties;

public class TBS {

    private static final String TAG = "TBS";

    private static boolean started;

    private static Context environment;
    private static Context receiverContext;
    private static ConnectionChangeReceiver connectionReceiver;

    public static void setEnvironment(Context context) {
        environment = context;
    }

    public static void setKey(String appKey, String secret) {
        Log.d(TAG, "key " + appKey);
    }

    public static void setChannel(String channel) {
        Log.d(TAG, "channel " + channel);
    }

    public static void turnOnSecuritySDKSupport() {
    }

    public static void turnDebug() {
    }

    /** A new environment (the app started again) gets its own receiver. */
    public static void init() {
        started = true;
        if (environment != null && receiverContext != environment) {
            connectionReceiver = new ConnectionChangeReceiver().addListener(new NetworkTrafficMonitor());
            connectionReceiver.init(environment);
            environment.registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiverContext = environment;
        }
    }

    public static void uninit() {
        started = false;
        if (connectionReceiver != null) {
            receiverContext.unregisterReceiver(connectionReceiver);
            connectionReceiver = null;
            receiverContext = null;
        }
    }

    public static boolean isStarted() {
        return started;
    }

    public static void updateUserAccount(String nick, String userId) {
        Log.d(TAG, "account " + nick + " " + userId);
    }

    public static void updateGPSInfo(String page, double longitude, double latitude) {
        Log.d(TAG, "gps " + page + " " + longitude + "," + latitude);
    }

    public static class Page {
        public static void create(String page) {
            Log.d(TAG, "create " + page);
        }

        public static void enter(String page) {
            Log.d(TAG, "enter " + page);
        }

        public static void enterWithPageName(String page, String name) {
            Log.d(TAG, "enter " + page + " as " + name);
        }

        public static void leave(String page) {
            Log.d(TAG, "leave " + page);
        }

        public static void destroy(String page) {
            Log.d(TAG, "destroy " + page);
        }

        public static void updatePageProperties(String page, Properties properties) {
            Log.d(TAG, "properties " + page + " " + properties);
        }

        public static void buttonClicked(String control) {
            Log.d(TAG, "click " + control);
        }
    }

    public static class Ext {
        public static void commitEvent(String event, Properties properties) {
            Log.d(TAG, "event " + event + " " + properties);
        }

        public static void commitEvent(String page, int eventId, Object... args) {
            Log.d(TAG, "event " + page + " " + eventId + " " + Arrays.toString(args));
        }

        public static void commitEvent(int eventId, Object... args) {
            Log.d(TAG, "event " + eventId + " " + Arrays.toString(args));
        }

        public static void commitEventBegin(String event, Properties properties) {
            Log.d(TAG, "begin " + event);
        }

        public static void commitEventEnd(String event, Properties properties) {
            Log.d(TAG, "end " + event + " " + properties);
        }
    }

    public static class Adv {
        public static void forceUpload() {
        }
    }

    public static class CrashHandler {
        public static void turnOff() {
        }
    }
}
