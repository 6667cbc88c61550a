/*
 * Concrete activity that binds the views after each setContentView call and then runs afterViews.
 * Both RPC calls are handed to BackgroundExecutor rather than run on the calling thread. Their
 * result handlers are posted back through a Handler, so the sendSmsInBackground to afterSendSms
 * path and the verifySms to afterVerifySms path do their UI work on the handler's thread.
 * IntentBuilder_ creates the launching intent.
 */
package com.ali.user.mobile.sms.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUCheckCodeHorizontalView;
import com.ali.user.mobile.ui.widget.SendResultCallback;

import unnamed.BackgroundExecutor;
import unnamed.SmsResult;

public final class SMSBizActivity_ extends SMSBizActivity {


    /**
     * Created when the activity instance is constructed, so it posts to the looper of the
     * constructing thread, which is the main thread for an Android activity.
     */
    private Handler handler_ = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        // super.onCreate must come before setContentView: setContentView triggers afterViews,
        // whose first send uses the mClientSMSService created in super.onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smssend);

    }

    private void init_(Bundle savedInstanceState) {
    }

    /**
     * Each setContentView overload calls this, so setting the content a second time rebinds the
     * views and sends another SMS.
     */
    private void afterSetContentView_() {
        mCheckCodeView = ((AUCheckCodeHorizontalView) findViewById(R.id.checkCodeSend));
        mSmsMobileTip = ((TextView) findViewById(R.id.smsForMobile));
        mNextStep = ((Button) findViewById(R.id.nextStep));
        afterViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterSetContentView_();
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void afterSendSms(final SmsResult smsResult, final SendResultCallback callback) {
        // The base sendSmsInBackground calls this from the background task. A successful result is
        // posted here, and super.afterSendSms then dismisses the progress and calls onSuccess on
        // the handler's thread.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                SMSBizActivity_.super.afterSendSms(smsResult, callback);
            }
        });

    }

    @Override
    public void afterVerifySms(final SmsResult smsResult) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                SMSBizActivity_.super.afterVerifySms(smsResult);
            }
        });

    }

    @Override
    public void sendSmsInBackground(final String phoneNumber, final String tokenKey, final SendResultCallback callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The base method's call to afterSendSms dispatches back to the posting override
                // above.
                SMSBizActivity_.super.sendSmsInBackground(phoneNumber, tokenKey, callback);
            }

        });

    }

    @Override
    public void verifySms(final String mobileNo, final String auCheckNum) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                SMSBizActivity_.super.verifySms(mobileNo, auCheckNum);
            }

        });

    }

    public static class IntentBuilder_ {

        private Context context_;

        private final Intent intent_;


        public IntentBuilder_(Context context) {
            context_ = context;
            // Targets this subclass. A caller must add the "mobileForSms" extra through get(),
            // since the builder has no setter for it.
            intent_ = new Intent(context_, SMSBizActivity_.class);
        }


        public Intent get() {
            return intent_;
        }


        public IntentBuilder_ flags(int flags) {
            // setFlags replaces any flags already on the intent rather than adding to them.
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }


        public void startForResult(int requestCode) {
            // A non-Activity context cannot receive a result, so the builder falls back to a plain
            // start.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

    }

}
