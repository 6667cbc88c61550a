package com.tmall.mobile.pad.ui.wangxin.ui.event;

/**
 * The chat partner's online status.
 */
public class UserOnlineStatusUpdate {
    public final String user;
    public final boolean online;

    public UserOnlineStatusUpdate(String user, boolean online) {
        this.user = user;
        this.online = online;
    }
}
