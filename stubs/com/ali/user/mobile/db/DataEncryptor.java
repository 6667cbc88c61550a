/*
 * Stand-in for the security SDK's encryption of the login component's local files, written for
 * this app: the data is only Base64-encoded (no secret storage is rebuilt); decrypt undoes encrypt.
 */
package com.ali.user.mobile.db;

import android.content.ContextWrapper;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class DataEncryptor {

    public static String encrypt(ContextWrapper context, String data) {
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decrypt(ContextWrapper context, String data) {
        return new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
