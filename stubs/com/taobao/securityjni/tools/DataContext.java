/*
 * Stand-in for the security SDK's com.taobao.securityjni.tools.DataContext: extra data handed to
 * its native calls (the app key, for the signer).
 */
package com.taobao.securityjni.tools;

public class DataContext {
    public byte[] extData;
}
