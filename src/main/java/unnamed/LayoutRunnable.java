/*
 * Requests a new layout pass for a frame layout, posted to the UI thread after its bottom margin
 * changes.
 */
package unnamed;

import android.widget.FrameLayout;

class LayoutRunnable implements Runnable {
    final MiniKeyboardManager owner;

    final FrameLayout layout;
    LayoutRunnable(MiniKeyboardManager owner,FrameLayout layout){
        this.owner = owner;
        this.layout = layout;
    }
    @Override
    public void run() {
        if (null != layout) {
            layout.requestLayout();
        }
    }
}
