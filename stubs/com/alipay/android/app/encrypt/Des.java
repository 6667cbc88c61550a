/*
 * Stand-in for the maker's mini-pay SDK, written for this app: DES (ECB, PKCS5) of Base64 text
 * with a key given as text (its first 8 UTF-8 bytes, zero-padded); null when it can't be decrypted.
 */
package com.alipay.android.app.encrypt;

import com.tmall.mobile.pad.common.pay.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Des {

    public static String decrypt(String base64, String key) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(String.valueOf(key).getBytes("UTF-8"), 8), "DES"));
            return new String(cipher.doFinal(Base64.decode(base64)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
