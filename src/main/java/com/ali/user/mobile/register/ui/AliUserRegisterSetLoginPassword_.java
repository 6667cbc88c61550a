/*
 * Binds the password screen's views once the layout is set and moves its work between threads.
 * doRsa and doRegister run on a background executor, while afterRsa and afterDoRegister are posted
 * to the handler, so network calls stay off the UI thread and result handling touches views on it.
 * The chain therefore hops threads at each step: background key fetch, UI-thread encryption,
 * background register, UI-thread result. IntentBuilder_ creates and starts intents for this
 * screen.
 */
package com.ali.user.mobile.register.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUInputBox;
import com.ali.user.mobile.ui.widget.AUTitleBar;

import unnamed.BackgroundExecutor;
import unnamed.RegisterResult;

public final class AliUserRegisterSetLoginPassword_
    extends AliUserRegisterSetLoginPassword
{

    /**
     * Created during construction, which Android performs on the main thread, so posted runnables
     * run on the main looper.
     */
    private Handler handler_ = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // This call triggers afterSetContentView_, so views are bound and init runs inside
        // onCreate, after super.onCreate.
        setContentView(R.layout.set_pay_password);
    }

    private void init_(Bundle savedInstanceState) {
    }

    /**
     * Every setContentView overload calls this, so setting content again re-binds the fields and
     * runs init and afterViews again.
     */
    private void afterSetContentView_() {
        mRegisterTitle = ((AUTitleBar) findViewById(R.id.titleBar));
        mWebview = ((WebView) findViewById(R.id.accountForApps));
        mSetPWView = ((LinearLayout) findViewById(R.id.set_layout));
        mConfirmSettingBtn = ((Button) findViewById(R.id.comfirmSetting));
        mPaymentPasswordInputBox = ((AUInputBox) findViewById(R.id.payPasswordInput));
        init();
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

    public static AliUserRegisterSetLoginPassword_.IntentBuilder_ intent(Context context) {
        return new AliUserRegisterSetLoginPassword_.IntentBuilder_(context);
    }

    @Override
    public void afterRsa(final String pubKey) {
        handler_.post(new Runnable() {


            public void run() {
                AliUserRegisterSetLoginPassword_.super.afterRsa(pubKey);
            }
        });
    }

    @Override
    public void afterDoRegister(final RegisterResult result) {
        handler_.post(new Runnable() {


            public void run() {
                AliUserRegisterSetLoginPassword_.super.afterDoRegister(result);
            }
        });
    }

    @Override
    public void doRsa() {
        BackgroundExecutor.execute(new Runnable() {


            public void run() {
                // Runtime exceptions, including the IllegalArgumentException doRsa throws for an
                // empty key, are logged and dropped, so no later step follows.
                try {
                    AliUserRegisterSetLoginPassword_.super.doRsa();
                } catch (RuntimeException e) {
                    android.util.Log.e("", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void doRegister(final String password) {
        BackgroundExecutor.execute(new Runnable() {


            public void run() {
                try {
                    AliUserRegisterSetLoginPassword_.super.doRegister(password);
                } catch (RuntimeException e) {
                    android.util.Log.e("", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_ {

        private Context context;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            this.context = context;
            intent_ = new Intent(context, AliUserRegisterSetLoginPassword_.class);
        }

        public Intent get() {
            return intent_;
        }

        public AliUserRegisterSetLoginPassword_.IntentBuilder_ flags(int flags) {
            // setFlags replaces any flags set before instead of adding to them.
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // From a non-Activity context the intent is started without a request code, so no
            // result comes back.
            if (context instanceof Activity) {
                Activity activity = ((Activity) context);
                activity.startActivityForResult(intent_, requestCode);
            } else {
                context.startActivity(intent_);
            }
        }

    }

}
