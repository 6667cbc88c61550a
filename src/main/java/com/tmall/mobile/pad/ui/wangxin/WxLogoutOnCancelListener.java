/*
 * Logs out of the SDK account whenever the dialog it is attached to is cancelled.
 */
package com.tmall.mobile.pad.ui.wangxin;

import android.content.DialogInterface;

class WxLogoutOnCancelListener implements DialogInterface.OnCancelListener {

    @Override
    public void onCancel(DialogInterface dialog) {
        WangxinAccountManager.getInstance().logout();
    }

}
