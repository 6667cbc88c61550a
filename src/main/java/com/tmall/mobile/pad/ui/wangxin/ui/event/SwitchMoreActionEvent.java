package com.tmall.mobile.pad.ui.wangxin.ui.event;

/**
 * Opens, closes or swaps in the more-action panel.
 */
public class SwitchMoreActionEvent {
}
