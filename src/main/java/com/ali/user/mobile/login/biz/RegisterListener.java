package com.ali.user.mobile.login.biz;

import android.content.DialogInterface;

/**
 * Opens the register pages.
 */
class RegisterListener implements DialogInterface.OnClickListener {

    private final LoginBusiness business;

    RegisterListener(LoginBusiness business) {
        this.business = business;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        business.toRegist(business.mAttachedActivity, null);
    }
}
