/*
 * Stand-in for the SSO SDK's request parameters supplied by the app.
 */
package com.taobao.android.ssologinwrapper.remote;

public interface ISsoRemoteRequestParam {
    String getApdid();
    String getAppKey();
    String getDeviceId();
    String getImei();
    String getImsi();
    String getServerTime();
    String getTtid();
    String getUmidToken();
}
