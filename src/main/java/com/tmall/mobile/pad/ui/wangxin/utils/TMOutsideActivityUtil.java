package com.tmall.mobile.pad.ui.wangxin.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens pages of other apps for a result.
 */
public class TMOutsideActivityUtil {

    /**
     * Lets the user pick a picture from the gallery; the result's data is its content uri.
     */
    public static void startGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
