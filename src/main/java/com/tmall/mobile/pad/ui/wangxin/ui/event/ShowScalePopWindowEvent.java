package com.tmall.mobile.pad.ui.wangxin.ui.event;

/**
 * Shows a message picture (URL or file URL) zoomable over the page.
 */
public class ShowScalePopWindowEvent {
    public final String content;

    public ShowScalePopWindowEvent(String content) {
        this.content = content;
    }
}
