/*
 * Binds the Taobao login fragment to its layout and to threads. onCreateView keeps the parent's
 * view or inflates taobaouser_login_fragment. onViewCreated then looks up each widget in that view
 * and runs afterViews. Four overrides reroute parent work: setRecentList and notifyChange are
 * posted through handler_, while deleteAccount and readRecentHistory are handed to
 * BackgroundExecutor. Instances come from builder().build(), which attaches an argument bundle.
 */
package com.ali.user.mobile.login.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ali.user.mobile.login.history.LoginHistory;
import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUAutoCompleteTextView;
import com.ali.user.mobile.ui.widget.AUCheckCodeGetter;
import com.ali.user.mobile.ui.widget.AUInputBox;
import com.ali.user.mobile.ui.widget.AUTitleBar;

import unnamed.BackgroundExecutor;

public final class TaobaoUserLoginFragment_
    extends TaobaoUserLoginFragment
{

    private View contentView_;
    /**
     * The Handler is created with the fragment, so its posts run on the Looper of the thread that
     * constructed it.
     */
    private Handler handler_ = new Handler();

    private void init_(Bundle savedInstanceState) {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Depends on contentView_ having been set by onCreateView; it runs from onViewCreated so the
     * widgets are found before afterViews reads them.
     */
    private void afterSetContentView_() {
        mAccountCompleteTextView = ((AUAutoCompleteTextView) findViewById(R.id.userAccountInput));
        mLoginButton = ((Button) findViewById(R.id.loginButton));
        mViewContainers = findViewById(R.id.viewContainers);
        mLoginFindPwd = ((TextView) findViewById(R.id.loginFindPwd));
        mPasswordInputBox = ((AUInputBox) findViewById(R.id.userPasswordInput));
        mSwitchUserLogin = ((TextView) findViewById(R.id.switchLogin));
        mTitleBar = ((AUTitleBar) findViewById(R.id.titlebar));
        mRegistNewTV = ((TextView) findViewById(R.id.registNewUser));
        mLoginCheckCodeGetter = ((AUCheckCodeGetter) findViewById(R.id.checkCodeGetter));
        afterViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // This layout is inflated only when the parent returns no view.
        if (this.contentView_ == null) {
            this.contentView_ = inflater.inflate(R.layout.taobaouser_login_fragment, container, false);
        }
        return this.contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterSetContentView_();
    }

    public View findViewById(int id) {
        // Before onCreateView has run, this returns null for every id rather than searching.
        if (this.contentView_ == null) {
            return null;
        }
        return ((View) this.contentView_.findViewById(id));
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void setRecentList() {
        this.handler_.post(new Runnable() {
            @Override
            public void run() {
                // The parent's setRecentList runs later on handler_'s thread, not inline, so this
                // method returns before the list is set.
                TaobaoUserLoginFragment_.super.setRecentList();
            }
        });
    }

    @Override
    public void notifyChange(final LoginHistory loginHistory) {
        this.handler_.post(new Runnable() {
            @Override
            public void run() {
                TaobaoUserLoginFragment_.super.notifyChange(loginHistory);
            }
        });
    }

    @Override
    public void deleteAccount(final LoginHistory loginHistory) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                TaobaoUserLoginFragment_.super.deleteAccount(loginHistory);
            }
        });
    }

    @Override
    public void readRecentHistory() {
        // The parent readRecentHistory, which loads the "taobao" list, runs inside a Runnable
        // given to BackgroundExecutor rather than inline.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                TaobaoUserLoginFragment_.super.readRecentHistory();
            }
        });
    }

    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {}

        /**
         * args_ is never filled, so the fragment gets an empty bundle. afterViews then sets
         * mLoginParam to null, reads from_register as false and startTime as 0, and replaces 0
         * with the current time.
         */
        public TaobaoUserLoginFragment build() {
            TaobaoUserLoginFragment_ fragment_ = new TaobaoUserLoginFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }
    }

}
