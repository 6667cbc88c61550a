/*
 * Runs when the overlay's hide animation ends. It puts the saved content view back into the host
 * container and returns focus to the owning view if one is set. It then clears the overlay's saved
 * view and activity, which is why the view is added back before it is nulled.
 */
package unnamed;

import android.view.ViewGroup;

class OverlayHideCallback implements OverlayAnimator.Callback {
    final ViewGroup container;
    final OverlayMiniComponent owner;

    OverlayHideCallback(OverlayMiniComponent browser,
            ViewGroup container) {
        this.owner = browser;
        this.container = container;
    }

    @Override
    public void onFinish() {
        container.removeAllViews();
        container.addView(owner.contentView);
        if (owner.owner != null) {
            owner.owner.focusView();
        }
        owner.contentView = null;
        owner.hostActivity = null;
    }
}
