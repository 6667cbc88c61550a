/*
 * Callback through which order-confirm views report an action, its data and optional extras.
 */
package com.tmall.mobile.pad.ui.order;

import java.util.HashMap;

/**
 * ActionListener
 */
public interface TMOrderActionListener {
    void onAction(TMOrderAction orderAction, Object actionData, HashMap<String, Object> actionExtra);
}
