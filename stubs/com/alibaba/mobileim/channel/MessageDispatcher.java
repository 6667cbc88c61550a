/*
 * Stand-in for the maker's IM SDK, written for this app: hands an account's login results and
 * pushed messages to the listeners the app adds (LoginNotify, PushMessageCallback).
 */
package com.alibaba.mobileim.channel;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.EgoAccount;
import unnamed.LoginNotify;
import unnamed.MsgItem;
import unnamed.PushMessageCallback;

public class MessageDispatcher {
    final EgoAccount account;
    private final List<LoginNotify> loginNotifies = new CopyOnWriteArrayList<LoginNotify>();
    private final List<PushMessageCallback> messageCallbacks = new CopyOnWriteArrayList<PushMessageCallback>();

    public MessageDispatcher(EgoAccount account, Context context) {
        this.account = account;
    }

    public void addLoginNotify(LoginNotify notify) {
        loginNotifies.add(notify);
    }

    public void addMessageCallback(PushMessageCallback callback) {
        messageCallbacks.add(callback);
    }

    void logining() {
        for (LoginNotify n : loginNotifies) {
            n.onLogining();
        }
    }

    void loginSuccess(String userId, String nick) {
        for (LoginNotify n : loginNotifies) {
            n.onLoginSuccess(userId, nick);
        }
    }

    void loginFail(int code) {
        for (LoginNotify n : loginNotifies) {
            n.onFail(code);
        }
    }

    void logout() {
        for (LoginNotify n : loginNotifies) {
            n.onLogout();
        }
    }

    void push(Map<String, List<MsgItem>> messages) {
        for (PushMessageCallback c : messageCallbacks) {
            c.onPushMessages(messages, false);
        }
    }
}
