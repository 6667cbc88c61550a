package com.ali.user.mobile.ui.widget;

/**
 * How an SMS send ended, and who sends it.
 */
public interface SendResultCallback {
    void onSuccess();

    void onFail();

    void sendSmsInBackground(String phoneNumber, String tokenKey, SendResultCallback callback);
}
