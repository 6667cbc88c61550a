package com.tmall.mobile.pad.ui.wangxin.ui.event;

/**
 * Sends a text: the given one, or with none the editor's text.
 */
public class SendMsgEvent {
    public final String message;

    public SendMsgEvent() {
        this(null);
    }

    public SendMsgEvent(String message) {
        this.message = message;
    }
}
