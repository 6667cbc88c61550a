/*
 * Stand-in for the hybrid container's (WindVane) UI model of a web view: the parts of the page's
 * frame around the web view that a page may hide (the navigation bar).
 */
package android.taobao.windvane.webview;

import android.view.View;

public class WVUIModel {

    private View naviBar;

    void setNaviBar(View naviBar) {
        this.naviBar = naviBar;
    }

    public void hideNaviBar() {
        if (naviBar != null) {
            naviBar.setVisibility(View.GONE);
        }
    }
}
