package com.ali.user.mobile.login.biz;

import android.content.DialogInterface;

/**
 * Continues an unfinished registration.
 */
class ContinueRegisterListener implements DialogInterface.OnClickListener {

    private final LoginBusiness business;

    ContinueRegisterListener(LoginBusiness business) {
        this.business = business;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        business.toRegist(business.mAttachedActivity, null);
    }
}
