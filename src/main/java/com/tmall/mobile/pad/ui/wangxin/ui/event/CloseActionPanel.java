package com.tmall.mobile.pad.ui.wangxin.ui.event;

/**
 * Closes the expression or more-action panel.
 */
public class CloseActionPanel {
}
