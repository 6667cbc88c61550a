/*
 * Binds the layout's views into the inherited fields and reroutes work between threads:
 * readRecentHistory and deleteAccount run their inherited bodies on BackgroundExecutor, while
 * setRecentList and notifyChange post theirs to handler_. History is therefore read or deleted in
 * the background, and the adapter and view updates return to the handler's thread. The layout is
 * inflated here unless super.onCreateView already returned a view, and field binding ends by
 * calling afterViews.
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

public final class AlipayUserLoginFragment_
    extends AlipayUserLoginFragment
{

    private View contentView_;
    
    /**
     * Created when the fragment is constructed, so posted work runs on the looper of the
     * constructing thread.
     */
    private Handler handler_ = new Handler();
    
    private void init_(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void afterSetContentView_() {
        mLoginCheckCodeGetter = ((AUCheckCodeGetter) findViewById(R.id.checkCodeGetter));
        mPasswordInputBox = ((AUInputBox) findViewById(R.id.userPasswordInput));
        mRegistNewTV = ((TextView) findViewById(R.id.registNewUser));
        mLoginButton = ((Button) findViewById(R.id.loginButton));
        mViewContainers = ((View) findViewById(R.id.viewContainers));
        mTitleBar = ((AUTitleBar) findViewById(R.id.titlebar));
        mAccountCompleteTextView = ((AUAutoCompleteTextView) findViewById(R.id.userAccountInput));
        mSwitchUserLogin = ((TextView) findViewById(R.id.switchLogin));
        mLoginFindPwd = ((TextView) findViewById(R.id.loginFindPwd));
        // afterViews runs only after every field above is bound, since it uses the account field
        // and starts the history load.
        afterViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.alipayuser_login_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterSetContentView_();
    }

    /**
     * Returns null until onCreateView has produced a view.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static AlipayUserLoginFragment_ .FragmentBuilder_ builder() {
        return new AlipayUserLoginFragment_ .FragmentBuilder_();
    }
    
    @Override
	public void notifyChange(final LoginHistory item){
		handler_.post(new Runnable() {
			
			@Override
			public void run() {
				// Calling super through the outer class runs the inherited body inside the posted
				// task instead of recursing into this override.
				AlipayUserLoginFragment_.super.notifyChange(item);
			}
		});
	}

	@Override
	public void setRecentList(){
		handler_.post(new Runnable() {
			
			@Override
			public void run() {
				AlipayUserLoginFragment_.super.setRecentList();
			}
		});
	}

	@Override
	public void readRecentHistory(){
		// History is always read in the background; the inherited body's call to setRecentList
		// then posts back to handler_.
		BackgroundExecutor.execute(new Runnable() {

			@Override
			public void run() {
				AlipayUserLoginFragment_.super.readRecentHistory();
			}
		});
	}

	@Override
	public void deleteAccount(final LoginHistory item){
		BackgroundExecutor.execute(new Runnable() {

			@Override
			public void run() {
				AlipayUserLoginFragment_.super.deleteAccount(item);
			}
		});
	}

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * The builder's Bundle becomes the fragment's arguments.
         */
        public AlipayUserLoginFragment build() {
            AlipayUserLoginFragment_ fragment_ = new AlipayUserLoginFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
