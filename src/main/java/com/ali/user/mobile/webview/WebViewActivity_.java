/*
 * Concrete subclass that ties the layout to WebViewActivity: setting the content view looks up the
 * title bar and container and then runs init and initBackButton. A static builder creates intents
 * that target this class.
 */
package com.ali.user.mobile.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUTitleBar;

public final class WebViewActivity_ extends WebViewActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent onCreate must run before setContentView, because init needs the mUrl and
        // mWebView it creates.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aliuser_webview);
    }

    private void init_(Bundle savedInstanceState) {
    }

    /**
     * Every setContentView overload ends here, so the view lookups, init and the back button
     * listener run again each time any of them is called.
     */
    private void afterSetContentView_() {
        mAPTitleBar = ((AUTitleBar) (findViewById(R.id.titleBar)));
        mAPRelativeLayout = ((RelativeLayout) (findViewById(R.id.relativeLayout_webview)));
        init();
        initBackButton();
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

    public static class IntentBuilder_ {
        private Context context_;

        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context_, WebViewActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * A context that is not an Activity cannot receive a result, so the intent is started
         * plainly and requestCode is ignored.
         */
        public void startForResult(int requestCode) {
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }
    }
}
