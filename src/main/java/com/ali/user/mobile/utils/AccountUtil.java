package com.ali.user.mobile.utils;

import android.text.TextUtils;

/**
 * Shows an account masked: a mobile number as 138****1234, an e-mail as ab***@host, a nick
 * with its middle starred.
 */
public class AccountUtil {

    public static String hideAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return account;
        }
        if (account.matches("\\d{11}")) {
            return account.substring(0, 3) + "****" + account.substring(7);
        }
        int at = account.indexOf('@');
        if (at > 0) {
            String name = account.substring(0, at);
            return (name.length() > 2 ? name.substring(0, 2) : name.substring(0, 1)) + "***" + account.substring(at);
        }
        if (account.length() > 2) {
            return account.charAt(0) + account.substring(1, account.length() - 1).replaceAll("(?s).", "*")
                    + account.charAt(account.length() - 1);
        }
        return account;
    }
}
