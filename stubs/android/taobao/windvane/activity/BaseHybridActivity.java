/*
 * Stand-in for the hybrid container's (WindVane) base of a hybrid page: an activity whose frame
 * (WVViewController) and web view are made in onCreate, for the page to place and load.
 */
package android.taobao.windvane.activity;

import android.app.Activity;
import android.os.Bundle;
import android.taobao.windvane.webview.WVViewController;
import android.taobao.windvane.webview.WVWebView;

public class BaseHybridActivity extends Activity {

    protected WVViewController mViewController;
    protected WVWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewController = new WVViewController(this);
        mWebView = mViewController.getWebview();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
