/*
 * Stand-in for the hybrid container's default URL interceptor: the base an app's interceptor
 * extends. By default it lets every URL load in the web view.
 */
package android.taobao.windvane.urlintercept;

public class WVURLIntercepterDefault {

    public boolean shouldOverrideUrlLoading(String url) {
        return false;
    }
}
