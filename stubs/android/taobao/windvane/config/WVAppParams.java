/*
 * Stand-in for the hybrid container's (WindVane) android.taobao.windvane.config.WVAppParams: the
 * app's parameters handed to WindVaneSDK.init.
 */
package android.taobao.windvane.config;

public class WVAppParams {
    public String imei;
    public String imsi;
    public String appKey;
    public String ttid;
    public String appTag;
    public String appVersion;
}
