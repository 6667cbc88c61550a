/*
 * Stand-in for the maker's mini-pay SDK, written for this app: 3DES (DESede, ECB, PKCS5) with a
 * key given as text (its UTF-8 bytes, cut or zero-padded to 24); cipher text as Base64 where the
 * callers pass text.
 */
package com.alipay.android.app.encrypt;

import com.tmall.mobile.pad.common.pay.Base64;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TriDes {

    static byte[] run(int mode, String key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 24), "DESede"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | java.io.UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static byte[] encrypt(String key, byte[] data) {
        return run(Cipher.ENCRYPT_MODE, key, data);
    }

    public static String encrypt(String key, String text) {
        return Base64.encode(encrypt(key, text.getBytes()));
    }

    public static byte[] decryptToByteArray(String key, String base64) {
        return run(Cipher.DECRYPT_MODE, key, Base64.decode(base64));
    }

    public static String decrypt(String key, String base64) {
        return new String(decryptToByteArray(key, base64));
    }
}
