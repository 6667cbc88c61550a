/*
 * Removes a visible keyboard layout from its parent group; meant to be posted to the UI thread.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

class HideRunnable implements Runnable {
    final MiniKeyboardManager owner;
    final LinearLayout layout;
    final ViewGroup group;
    HideRunnable(MiniKeyboardManager owner, LinearLayout layout, ViewGroup group){
        this.owner = owner;
        this.layout = layout;
        this.group = group;
    }
    @Override
    public void run() {
        // Skipping a null or non-visible layout makes a repeated hide a no-op.
        if ((layout != null) && (layout.getVisibility() == View.VISIBLE)) {
            layout.setVisibility(View.GONE);
            group.removeView(layout);
        }
    }
}
