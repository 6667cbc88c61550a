/*
 * Runs after the overlay's show animation ends. It renders the overlay page through
 * displayContent, then clears the shared switchHintShown flag. If rendering fails, the exception
 * is logged and the flag is left unchanged.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.alipay.android.app.exception.AppErrorException;

class OverlayShowCallback implements OverlayAnimator.Callback {

    final Activity activity;
    final ViewGroup container;
    final OverlayMiniComponent owner;

    OverlayShowCallback(OverlayMiniComponent browser,
            Activity activity,
            ViewGroup container) {
        this.owner = browser;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onFinish() {
        try {
            this.owner.displayContent(activity, container);
            AbstractFormPage.switchHintShown = false;
        } catch (AppErrorException exp) {
            ErrorLogger.logException(exp);
        }
    }
}
