/*
 * Handles a one-to-one message sync response. It converts the raw messages to WXMessage, stores
 * them in WxDataManager under the login nick and the peer userId, then passes the messages and the
 * next cursor to the ISyncMessageCallback. Storing happens even when the caller has already been
 * answered. pendingCallback is cleared after the first success or error, so the caller hears at
 * most once.
 */
package com.tmall.mobile.pad.ui.wangxin.controller;

import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.ui.wangxin.WxDataManager;
import com.tmall.mobile.pad.ui.wangxin.datatype.WXMessage;

import java.util.List;

import unnamed.IMCallback;
import unnamed.ImMessage;

final class SyncP2PMessageCallback
        implements IMCallback {

    final WangxinMessageController.ISyncMessageCallback callback;
    final String userId;
    private WangxinMessageController.ISyncMessageCallback pendingCallback;

    SyncP2PMessageCallback(WangxinMessageController.ISyncMessageCallback callback, String userId) {
        this.callback = callback;
        this.userId = userId;
        pendingCallback = this.callback;
    }

    public final void onError(int i, String s) {
        // Every error code takes the same path.
        switch (i) {
            default:
                if (pendingCallback != null) {
                    pendingCallback.onFail(s);
                    pendingCallback = null;
                }
                break;
        }
    }

    public final void onProgress(int i) {
    }

    public final void onSuccess(Object result[]) {
        // The payload must be exactly two elements, the message list then the cursor string; any
        // other shape is ignored.
        if (result != null && result.length == 2) {
            List<ImMessage> imMessages = (List<ImMessage>) result[0];
            String cursor = (String) result[1];
            // The value 2 is passed through to WXMessage.setHasSend for each converted message.
            List<WXMessage> messages = WangxinMessageController.toWxMessages(imMessages, 2);
            WxDataManager.getInstance().addMessages(TMLoginProxy.getNick(), messages, userId, false);
            if (pendingCallback != null) {
                pendingCallback.onSuccess(messages, cursor);
                pendingCallback = null;
            }
        }
    }


}
