/*
 * Scroll-speed profile for dragging in a DragSortListView: past a slide ratio of 0.8 the speed is
 * the adapter's item count divided by 0.001, otherwise ten times the ratio, so 0.5 gives 5.
 */
package unnamed;

import com.alipay.android.app.ui.quickpay.widget.DragSortListView;

class DragSpeedController implements DragSortListView.DragScrollProfile {
    final ComponentBase2 owner;

    DragSpeedController(ComponentBase2 componentBase2) {
        this.owner = componentBase2;
    }

    @Override // com.alipay.android.app.ui.quickpay.widget.DragSortListView.DragScrollProfile
    public float getSpeed(float slideRatio, long dragTime) {
        return slideRatio > 0.8f ? this.owner.adapter.getCount() / 0.001f : slideRatio * 10.0f;
    }
}
