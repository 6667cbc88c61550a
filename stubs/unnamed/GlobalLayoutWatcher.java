/*
 * Stand-in for the maker's mini-pay SDK, written for this app: after each layout of the mini
 * window's page, checks its inputs again, which turns its main button on or off.
 */
package unnamed;

import android.view.ViewTreeObserver;

public class GlobalLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private final MiniWindowComponent page;

    public GlobalLayoutWatcher(MiniWindowComponent page) {
        this.page = page;
    }

    @Override
    public void onGlobalLayout() {
        if (page.activity != null) {
            page.verifyInputs();
        }
    }
}
