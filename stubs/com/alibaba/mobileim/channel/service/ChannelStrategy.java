/*
 * Stand-in for the maker's IM SDK, written for this app: how the channel service hands its
 * engine's results to the bound clients (one binder per app). Login results and logouts go to the
 * clients' listeners; the kinds of messages a client takes (its hot types) are kept on its binder.
 * Pushed commands, data updates and reconnects reach no client here: this app's clients get their
 * messages over HTTP through IMChannel's poller.
 */
package com.alibaba.mobileim.channel.service;

import android.os.RemoteException;

import java.util.Map;

import unnamed.LogUtil2;

final class ChannelStrategy {
    /** The kind of message every client takes from the start: its account's own. */
    static final int DEFAULT_MSG_COLLECTION = 0;

    private ChannelStrategy() {
    }

    /** The app that called cmdid last is the one that takes its answers. */
    static void updateRecentChannel(Map<Integer, InetIO.WxBinder> clients, int cmdid, int appId, int bizId) {
        InetIO.WxBinder binder = clients.get(appId);
        if (binder != null && !binder.isHot(cmdid)) {
            binder.setHot(cmdid, true);
        }
    }

    static void defaultJoin2MsgCollection(InetIO.WxBinder binder) {
        binder.setHot(DEFAULT_MSG_COLLECTION, true);
    }

    static void leaveFromMsgCollection(InetIO.WxBinder binder) {
        if (binder != null) {
            binder.setHot(DEFAULT_MSG_COLLECTION, false);
        }
    }

    static void cleanStrategy() {
    }

    static void dispatchCommand(InetPush push, Map<Integer, InetIO.WxBinder> clients, String account, int cmdid, byte[] data,
            int kind, int errcode, long time, int srcAppId) {
        LogUtil2.d("ChannelStrategy", "command " + cmdid + " for " + account + " from app " + srcAppId);
    }

    static void dispatchUpdateData(Map<Integer, InetIO.WxBinder> clients, String account, String userId, String key, String value) {
        LogUtil2.d("ChannelStrategy", "update " + key + " for " + account);
    }

    static void dispatchReconnLoginSuccess(Map<Integer, InetIO.WxBinder> clients, String account) {
        LogUtil2.d("ChannelStrategy", "reconnected " + account);
    }

    static void dispatchLoginSuccess(Map<Integer, InetIO.WxBinder> clients, String account, String userId, String[] servers,
            String p3, String p4, String p5, String p6, String p7, long successTime) {
        for (InetIO.WxBinder binder : clients.values()) {
            try {
                binder.getChannelListener().loginSuccess(account, userId, servers, p3, p4, p5, p6, p7, successTime);
            } catch (RemoteException e) {
                LogUtil2.w("ChannelStrategy", e);
            }
        }
    }

    static void dispatchLoginFail(Map<Integer, InetIO.WxBinder> clients, String account, int code, String info,
            String newestVersion, String newVersionUrl) {
        for (InetIO.WxBinder binder : clients.values()) {
            try {
                binder.getChannelListener().loginFail(account, code, info, newestVersion, newVersionUrl);
            } catch (RemoteException e) {
                LogUtil2.w("ChannelStrategy", e);
            }
        }
    }

    static void dispatchDoLogining(Map<Integer, InetIO.WxBinder> clients, String account) {
        for (InetIO.WxBinder binder : clients.values()) {
            try {
                binder.getChannelListener().doLogining();
            } catch (RemoteException e) {
                LogUtil2.w("ChannelStrategy", e);
            }
        }
    }

    static void dispatchLogout(Map<Integer, InetIO.WxBinder> clients, String account) {
        for (Integer appId : clients.keySet()) {
            dispatchLogoutToAppId(clients, account, appId);
        }
    }

    static void dispatchLogoutToAppId(Map<Integer, InetIO.WxBinder> clients, String account, int appId) {
        InetIO.WxBinder binder = clients.get(appId);
        if (binder != null) {
            try {
                binder.getChannelListener().logout();
            } catch (RemoteException e) {
                LogUtil2.w("ChannelStrategy", e);
            }
        }
    }
}
