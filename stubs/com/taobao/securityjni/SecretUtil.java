/*
 * Stand-in for the security SDK's com.taobao.securityjni.SecretUtil, whose native signer keeps the
 * app's secret in its security image: it signs the parameters (in key order) the way
 * unnamed.SignUtils does, with the app's secret from ConfigCenter.
 */
package com.taobao.securityjni;

import android.content.ContextWrapper;

import com.taobao.securityjni.tools.DataContext;
import com.tmall.mobile.pad.common.configs.ConfigCenter;

import java.util.TreeMap;

import unnamed.SignUtils;

public class SecretUtil {

    public SecretUtil(ContextWrapper context) {
    }

    public String getTopSign(TreeMap<String, String> params, DataContext context) {
        return SignUtils.getSignature(params, ConfigCenter.config.appSecret);
    }
}
