/*
 * Stand-in for the hybrid container's (WindVane)
 * android.taobao.windvane.urlintercept.WVURLInterceptService: holds the app's URL interceptor,
 * which WVWebViewClient asks before a web view follows a link.
 */
package android.taobao.windvane.urlintercept;

public class WVURLInterceptService {

    private static volatile WVURLIntercepterDefault intercepter;

    /** A later registration replaces the earlier one. */
    public static void registerWVURLIntercepter(WVURLIntercepterDefault urlIntercepter) {
        intercepter = urlIntercepter;
    }

    /** The registered interceptor, or null. */
    public static WVURLIntercepterDefault getWVURLIntercepter() {
        return intercepter;
    }
}
