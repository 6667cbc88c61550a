/*
 * Stand-in for the maker's mini-pay SDK, written for this app: RSA (PKCS#1) encryption with a
 * public key given as Base64 X.509; nothing (an empty array) without a usable key, which the pay
 * gateway answers with its own key.
 */
package com.alipay.android.app.encrypt;

import com.tmall.mobile.pad.common.pay.Base64;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class Rsa {

    public static byte[] encryptToByteArray(String text, String publicKey) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey))));
            return cipher.doFinal(text.getBytes("UTF-8"));
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
