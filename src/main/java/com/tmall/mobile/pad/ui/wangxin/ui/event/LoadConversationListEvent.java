package com.tmall.mobile.pad.ui.wangxin.ui.event;

/**
 * Asks the conversation list to load the latest conversations.
 */
public class LoadConversationListEvent {
}
