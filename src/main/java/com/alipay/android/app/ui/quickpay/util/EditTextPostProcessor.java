/*
 * Declares native methods, keyed by view id, that track edited text and return it or its MD5, plus
 * one that sets an RSA public key; the static block runs MspHelper.initEditText at class
 * initialization, before any of these calls.
 */
package com.alipay.android.app.ui.quickpay.util;

import unnamed.MspHelper;

public class EditTextPostProcessor {

    public static native void clear(int viewId);

    public static native void onTextChanged(int viewId, String text, int start, int lengthBefore, int lengthAfter);

    public static native String getText(int viewId);

    public static native void setRsaPublicKey(String key);

    public static native String getTextMD5(int viewId);

    static {
        MspHelper.initEditText();
    }
}
