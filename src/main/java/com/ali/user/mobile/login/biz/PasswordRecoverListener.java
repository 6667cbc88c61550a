package com.ali.user.mobile.login.biz;

import android.content.DialogInterface;

/**
 * Opens find password.
 */
class PasswordRecoverListener implements DialogInterface.OnClickListener {

    private final LoginBusiness business;

    PasswordRecoverListener(LoginBusiness business) {
        this.business = business;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        business.toForgetPassword(business.mAttachedActivity);
    }
}
