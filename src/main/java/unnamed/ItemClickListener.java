package unnamed;

import android.content.DialogInterface;

final class ItemClickListener implements DialogInterface.OnClickListener {
    final ItemSelector owner;
    final Action[] items;

    ItemClickListener(ItemSelector owner, Action[] items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        // position indexes items directly, so the shown list must come from the same array in the
        // same order.
        owner.onItemSelected(owner, ActionCall.fromAction(items[position]));
    }
}
