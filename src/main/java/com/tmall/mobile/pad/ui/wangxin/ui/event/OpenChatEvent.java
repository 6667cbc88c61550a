package com.tmall.mobile.pad.ui.wangxin.ui.event;

/**
 * Opens the conversation with nick; extraInfo is the item to show with it.
 */
public class OpenChatEvent {
    public final String nick;
    public final String extraInfo;
    public final boolean online;

    public OpenChatEvent(String nick, boolean online) {
        this(nick, null, online);
    }

    public OpenChatEvent(String nick, String extraInfo, boolean online) {
        this.nick = nick;
        this.extraInfo = extraInfo;
        this.online = online;
    }
}
