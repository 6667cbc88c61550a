/*
 * Handles the install prompt's buttons: which 0 tracks and downloads the client package, 1 opens
 * the SDK contacts through the controller, and other values only dismiss. context and controller
 * must be set first.
 */
package com.tmall.mobile.pad.ui.wangxin;

import android.content.Context;
import android.content.DialogInterface;

import com.tmall.mobile.pad.common.usertrack.TMUserTrack;

/**
 * 安装旺信弹窗接口。
 * 
 *
 */
class WxInstallDialogListener implements DialogInterface.OnClickListener {
    Context context;
    WangxinControler controller;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
            case 0:
                TMUserTrack.send("Wx-Download-Dialog-Ok", null);
                WangxinUtils.downloadWangxinApk(context);
                break;
            case 1:
                controller.openWxContacts(context);
                break;
        }
    }

}
