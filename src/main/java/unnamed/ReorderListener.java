/*
 * Moves a dragged item within the owner's adapter by removing it from its old position and
 * inserting it at the drop position, then refreshes the list and logs the move.
 */
package unnamed;

import com.alipay.android.app.ui.quickpay.widget.DragSortListView;

class ReorderListener implements DragSortListView.DropListener {
    final ComponentBase2 owner;

    ReorderListener(ComponentBase2 componentBase2) {
        this.owner = componentBase2;
    }

    @Override // com.alipay.android.app.ui.quickpay.widget.DragSortListView.DropListener
    public void drop(int from, int to) {
        Object item = this.owner.adapter.getItem(from);
        this.owner.adapter.remove(item);
        // The target index applies to the list after removal; for example, moving 0 to 2 in
        // [a,b,c] gives [b,c,a].
        this.owner.adapter.insert(item, to);
        this.owner.adapter.notifyDataSetChanged();
        ActionLogger.getInstance().logMove(from, to);
    }
}
