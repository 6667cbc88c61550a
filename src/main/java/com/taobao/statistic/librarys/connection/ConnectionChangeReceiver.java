/*
 * Tracks the network state as the two strings returned by NetworkUtils.getNetworkState and tells
 * registered listeners when that state changes. init records the current state and pushes it at
 * once to every listener registered so far, so listeners should be added first. onReceive then
 * compares the state on each broadcast with the last recorded one.
 */
package com.taobao.statistic.librarys.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.statistic.utils.NetworkUtils;

import java.util.Vector;

/**
 * 网络变化广播监听
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    private Vector<ConnectionListener> listeners = new Vector<ConnectionListener>();
    private String[] lastNetworkState = null;

    /**
     * Null listeners and ones already present (by equals) are ignored; returns this so calls can
     * be chained.
     */
    public ConnectionChangeReceiver addListener(ConnectionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    public void init(Context context) {
        if (context == null) {
            return;
        }

        lastNetworkState = NetworkUtils.getNetworkState(context);
        if (lastNetworkState == null) {
            return;
        }

        for (ConnectionListener listener : listeners) {
            listener.onConnectionChanged(context, lastNetworkState[0], lastNetworkState[1]);
        }
    }

    @Override
    public synchronized void onReceive(Context context, Intent intent) {
        if (context == null) {
            return;
        }

        // With no network available the broadcast is dropped and lastNetworkState keeps its old
        // value, so reconnecting to the same type and subtype notifies nobody.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }

        String[] networkState = NetworkUtils.getNetworkState(context);
        if (networkState == null) {
            return;
        }

        // The first usable broadcast always notifies if init never ran or found no state; the
        // saved state moves only when a change is reported.
        if (lastNetworkState == null ||
                (!lastNetworkState[0].equals(networkState[0]) || !lastNetworkState[1].equals(networkState[1]))) {

            for (ConnectionListener listener : listeners) {
                listener.onConnectionChanged(context, networkState[0], networkState[1]);
            }

            lastNetworkState = networkState;
        }
    }
}
