/*
 * On a list click, stores the value at the clicked position as the view's selected value before
 * firing its action, so handlers see the new selection.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class SelectItemClickListener implements AdapterView.OnItemClickListener
{
    final SelectButtonView owner;
    SelectItemClickListener(SelectButtonView o) {
        owner = o;
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id)
    {
        owner.selectedValue = (String)owner.values.get(position);
        owner.fireEvents(owner, ActionCall.fromAction(owner.getAction()));
    }
}
