package com.tmall.mobile.pad.ui.order;

/**
 * Action定义
 */
public enum TMOrderAction {
    /**
     * Values passed to TMOrderActionListener.onAction.
     */
    SUBMIT,         //提交动作
    SELECT_ADDRESS, //地址选择
}
