package com.tmall.mobile.pad.ui.wangxin.ui.event;

import android.content.Intent;

/**
 * Asks the chat page to open what the intent names, once both logins hold.
 */
public class ParseIntentEvent {
    public final Intent intent;

    public ParseIntentEvent(Intent intent) {
        this.intent = intent;
    }
}
