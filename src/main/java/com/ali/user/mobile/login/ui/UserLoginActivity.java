package com.ali.user.mobile.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.ali.user.mobile.base.BaseFragmentActivity;
import com.ali.user.mobile.security.ui.R;

/**
 * The login page: hosts the taobao account login fragment in loginContainer (the Alipay one is
 * pushed over it by the switch link). Leaving the page without a login reports a cancel.
 */
public class UserLoginActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (getSupportFragmentManager().findFragmentById(R.id.loginContainer) == null) {
            showLoginFragment(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showLoginFragment(intent);
    }

    private void showLoginFragment(Intent intent) {
        Fragment fragment = TaobaoUserLoginFragment_.builder().build();
        Bundle args = new Bundle();
        if (intent != null && intent.getExtras() != null) {
            args.putAll(intent.getExtras());
        }
        args.putLong("startTime", System.currentTimeMillis());
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.loginContainer, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            finishCurrentAndNotify();
        }
    }

    /** Closes the page and tells the login flow that the user cancelled. */
    public void finishCurrentAndNotify() {
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.ali.user.sdk.login.CANCEL"));
        finish();
    }
}
