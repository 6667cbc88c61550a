/*
 * Stand-in for the hybrid container's (WindVane) android.taobao.windvane.jsbridge.WVJSAPIAuthCheck:
 * a preprocessor registered with WVJsbridgeService. The bridge asks every one before a call
 * reaches its plugin; one answer false turns the call away (the page gets HY_NO_PERMISSION).
 */
package android.taobao.windvane.jsbridge;

public interface WVJSAPIAuthCheck {

    /** url: the calling page's address; obj and methodname: the plugin and action called. */
    boolean apiAuthCheck(String url, String obj, String methodname, String params);
}
