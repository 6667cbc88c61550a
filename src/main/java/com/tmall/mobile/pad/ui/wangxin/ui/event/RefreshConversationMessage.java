package com.tmall.mobile.pad.ui.wangxin.ui.event;

import com.tmall.mobile.pad.ui.wangxin.datatype.WXMessage;
import java.util.List;

/**
 * The messages of the open conversation, oldest first; more is true for an older page.
 */
public class RefreshConversationMessage {
    public final List<WXMessage> messages;
    public final boolean more;

    public RefreshConversationMessage(List<WXMessage> messages, boolean more) {
        this.messages = messages;
        this.more = more;
    }
}
