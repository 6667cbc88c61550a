package com.tmall.mobile.pad.ui.wangxin.ui.event;

/**
 * Opens, closes or swaps in the expression panel.
 */
public class SwitchExpressionEvent {
}
