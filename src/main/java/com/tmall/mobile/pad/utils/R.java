package com.tmall.mobile.pad.utils;

public final class R {

    public static final class drawable {
        public final static int tmall_notification_icon = 0x7f020349;
    }
}
