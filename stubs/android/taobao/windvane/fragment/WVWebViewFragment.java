/*
 * Stand-in for the maker's hybrid (WindVane) SDK, written for this app: the argument key under
 * which its web view fragment takes the page URL.
 */
package android.taobao.windvane.fragment;

public class WVWebViewFragment {
    public static final String URL = "url";
}
