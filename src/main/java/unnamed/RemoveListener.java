/*
 * Removes the item at the reported position from the owner's adapter, looking the item up first
 * because removal here goes by item rather than by index.
 */
package unnamed;

import com.alipay.android.app.ui.quickpay.widget.DragSortListView;

class RemoveListener implements DragSortListView.RemoveListener {
    final ComponentBase2 owner;

    RemoveListener(ComponentBase2 componentBase2) {
        this.owner = componentBase2;
    }

    @Override // com.alipay.android.app.ui.quickpay.widget.DragSortListView.RemoveListener
    public void remove(int which) {
        Object item = this.owner.adapter.getItem(which);
        this.owner.adapter.remove(item);
    }
}
