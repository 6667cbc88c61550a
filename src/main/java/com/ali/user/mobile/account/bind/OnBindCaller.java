package com.ali.user.mobile.account.bind;

import android.os.Bundle;

/**
 * Told how an account binding ended.
 */
public interface OnBindCaller {
    void onBindSuccess(Bundle bundle);

    void onBindError(Bundle bundle);
}
