/*
 * Stand-in for the maker's mini-pay SDK, written for this app: MD5 digests as 32 lower-case hex
 * digits.
 */
package com.alipay.android.app.encrypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    public static String encryptMd5_32_byte(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encryptMd5_32(String text) {
        return encryptMd5_32_byte(text.getBytes());
    }
}
