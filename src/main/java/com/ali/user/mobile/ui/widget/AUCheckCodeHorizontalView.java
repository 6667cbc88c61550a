package com.ali.user.mobile.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The SMS code row: the code field and the "send" button with its 60-second countdown. The
 * number and the SMS type are the page's extras "mobileForSms" and "smsType" ("login" when
 * absent).
 */
public class AUCheckCodeHorizontalView extends LinearLayout {

    private final AUInputBox mInputBox;
    private final Button mSendButton;
    private SendResultCallback mCallback;
    private CountDownTimer mTimer;

    public AUCheckCodeHorizontalView(Context context) {
        this(context, null);
    }

    public AUCheckCodeHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInputBox = new AUInputBox(context, null);
        mInputBox.getEtContent().setHint("短信校验码");
        addView(mInputBox, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mSendButton = new Button(context);
        mSendButton.setText("获取校验码");
        mSendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSms();
            }
        });
        addView(mSendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public AUInputBox getInputBox() {
        return mInputBox;
    }

    public Button getSendButton() {
        return mSendButton;
    }

    public void setOnSendCallback(SendResultCallback callback) {
        mCallback = callback;
    }

    public void sendSms() {
        if (mCallback == null) {
            return;
        }
        String mobile = null;
        String type = null;
        if (getContext() instanceof Activity) {
            mobile = ((Activity) getContext()).getIntent().getStringExtra("mobileForSms");
            type = ((Activity) getContext()).getIntent().getStringExtra("smsType");
        }
        mSendButton.setEnabled(false);
        final SendResultCallback outer = mCallback;
        mCallback.sendSmsInBackground(mobile, type != null ? type : "login", new SendResultCallback() {
            @Override
            public void onSuccess() {
                startTimer();
                outer.onSuccess();
            }

            @Override
            public void onFail() {
                stopTimer();
                outer.onFail();
            }

            @Override
            public void sendSmsInBackground(String phoneNumber, String tokenKey, SendResultCallback callback) {
                outer.sendSmsInBackground(phoneNumber, tokenKey, callback);
            }
        });
    }

    void startTimer() {
        stopTimer();
        mSendButton.setEnabled(false);
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mSendButton.setText((millisUntilFinished / 1000) + "秒后重发");
            }

            @Override
            public void onFinish() {
                mSendButton.setText("重新获取");
                mSendButton.setEnabled(true);
            }
        }.start();
    }

    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mSendButton.setEnabled(true);
    }
}
