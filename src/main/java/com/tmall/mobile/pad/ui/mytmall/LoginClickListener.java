/*
 * Starts login when clicked. checkState throws IllegalStateException if a session is already
 * valid, so the click must only happen while logged out.
 */
package com.tmall.mobile.pad.ui.mytmall;

import android.view.View;

import com.tmall.mobile.pad.common.login.TMLoginProxy;

import com.facebook.common.internal.Preconditions;

class LoginClickListener implements View.OnClickListener {
    final MyTmallActivity activity;

    LoginClickListener(MyTmallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Preconditions.checkState(!TMLoginProxy.isSessionValid());
        TMLoginProxy.login(true);
    }
}
