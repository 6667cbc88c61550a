/*
 * On click, fires the widget's onclick action, or its general action when there is none, through
 * ActionCall.fromAction and fireEvents; without either, nothing happens.
 */
package unnamed;

import android.view.View;

class ClickListener implements View.OnClickListener {
    final Widget owner;

    ClickListener(Widget owner) {
	this.owner = owner;
    }

    @Override
    public void onClick(View v) {
	Action action = (owner.clickAction != null)?owner.clickAction:owner.getAction();
	if (action != null) {
	    ActionCall[] argsList = ActionCall.fromAction(action);
	    owner.fireEvents(this, argsList);
	}
    }

}
