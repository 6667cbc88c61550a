/*
 * RSA helpers over Base64 strings: encrypt uses a Base64 X.509 public key with PKCS#1 v1.5
 * padding, sign uses a Base64 PKCS#8 private key with SHA1withRSA over UTF-8 bytes, and doCheck
 * verifies such a signature. Each public method catches exceptions, prints them, and returns null
 * or false.
 */
package com.tmall.mobile.pad.common.pay;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 签名/验签工具类
 */

public class Rsa {

    /**
     * Base64-decodes the key and builds an X.509 public key through a KeyFactory for the given
     * algorithm; errors propagate to the caller.
     */
    private static PublicKey getPublicKey(String method, String key) throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] keyBytes= Base64.decode(key);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(method);
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        return publicKey;
    }

    public static String encrypt(String content, String publicKey) {
        try {
            PublicKey pubKey=getPublicKey("RSA", publicKey);
            // A single doFinal encrypts one RSA block, so with PKCS#1 padding the UTF-8 content
            // must fit in the key size minus 11 bytes, e.g. at most 117 bytes for a 1024-bit key;
            // longer content throws and null is returned.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            byte[] plaintext =content.getBytes("UTF-8");
            byte[] ciphertext = cipher.doFinal(plaintext);
            return new String(Base64.encode(ciphertext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * RSA 签名
     */
    public static String sign(String content, String privateKey){
        String signature;
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            // Produces SHA1withRSA signatures; doCheck must use the same algorithm and a charset
            // of UTF-8 to accept them.
            Signature signet = Signature.getInstance("SHA1WithRSA");
            signet.initSign(priKey);
            signet.update(content.getBytes("utf-8"));
            byte[] signed = signet.sign();
            signature = Base64.encode(signed);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return signature;
    }

    /**
     * RSA 验签
     */
    public static boolean doCheck(String content, String sign, String publicKey, String charset) {
        boolean result;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64.decode(publicKey);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

            Signature sig = Signature.getInstance("SHA1WithRSA");
            sig.initVerify(pubKey);
            sig.update(content.getBytes(charset));

            result = sig.verify(Base64.decode(sign));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return result;
    }
}
