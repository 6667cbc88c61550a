package com.tmall.mobile.pad.ui.wangxin.ui.event;

/**
 * Sends the picture file at path with its size.
 */
public class SendImageEvent {
    public final String path;
    public final int width;
    public final int height;

    public SendImageEvent(String path, int width, int height) {
        this.path = path;
        this.width = width;
        this.height = height;
    }
}
