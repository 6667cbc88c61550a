/*
 * Container that, after building its children, pairs the content views of exactly two
 * ComponentBase2 children, so tapping the visible one swaps it for the other. With any other
 * number or type of children, no toggling is wired and both views keep their visibility.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class ViewPairToggle extends ComponentBase2 {
    private View.OnClickListener clickListener = new ToggleClickListener(this);
    View firstView;
    View secondView;

    @Override
    protected void onBuildView(ViewGroup parent, Activity context, boolean viewDirection) {
        super.onBuildView(parent, context, viewDirection);
        // Both checks must pass before views are read; one shared listener instance handles both
        // views and tells them apart by identity.
        if (this.children != null && this.children.size() == 2) {
            Widget contentA = (Widget) this.children.get(0);
            Widget contentB = (Widget) this.children.get(1);
            if ((contentA instanceof ComponentBase2) && (contentB instanceof ComponentBase2)) {
                this.firstView = ((ComponentBase2) contentA).getContentView();
                this.secondView = ((ComponentBase2) contentB).getContentView();
                // The first view starts visible and the second hidden.
                this.secondView.setVisibility(View.GONE);
                this.firstView.setOnClickListener(this.clickListener);
                this.secondView.setOnClickListener(this.clickListener);
            }
        }
    }
}
