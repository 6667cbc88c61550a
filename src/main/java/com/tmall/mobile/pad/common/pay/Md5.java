/*
 * Same shape as the DSA helper but with RSA keys and the MD5withRSA algorithm. sign uses a Base64
 * PKCS#8 private key over the UTF-8 bytes and returns a Base64 signature; doCheck uses a Base64
 * X.509 public key and checks the signature over content in the given charset.
 */
package com.tmall.mobile.pad.common.pay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * MD5 签名/验签工具类
 */

public class Md5 {

    /**
     * MD5 签名
     */
    public static String sign(String content, String privateKey){
        String signature;
        // The key is an RSA key; MD5 is only the digest inside the signature. Any exception is
        // printed and gives null.
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            Signature signet = Signature.getInstance("MD5WithRSA");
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
     * MD5 验签
     */
    public static boolean doCheck(String content, String sign, String publicKey, String charset){
        boolean result;
        // The charset must match what the signer used, which is UTF-8 for sign; any exception,
        // including a bad key, yields false.
        try{
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64.decode(publicKey);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

            java.security.Signature signature = java.security.Signature.getInstance("MD5WithRSA");

            signature.initVerify(pubKey);
            signature.update(content.getBytes(charset));

            result = signature.verify(Base64.decode(sign));
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return result;
    }
}
