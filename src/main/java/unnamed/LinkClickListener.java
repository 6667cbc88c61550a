/*
 * Turns a click on a LinkView into its action calls, fired with the view as source; a view without
 * an action ignores the click.
 */
package unnamed;

import android.view.View;

class LinkClickListener implements View.OnClickListener {
    final LinkView owner;
    LinkClickListener(LinkView b) {
        owner = b;
    }

    @Override
    public void onClick(View v)
    {
        Action action = owner.getAction();
        if (action != null) {
            ActionCall[] actionCalls = ActionCall.fromAction(action);
            owner.fireEvents(owner, actionCalls);
        }
    }
}
