package com.tmall.mobile.pad.ui.wangxin.ui.event;

import android.content.Intent;

/**
 * Asks the chat page to check the app and IM logins, then handle the intent.
 */
public class CheckUserLoginEvent {
    public final Intent intent;

    public CheckUserLoginEvent(Intent intent) {
        this.intent = intent;
    }
}
