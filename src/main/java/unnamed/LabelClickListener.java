/*
 * Handles clicks on a TextLabel by firing the calls parsed from either its true or its false
 * target, chosen by the label's toggle.
 */
package unnamed;

import android.view.View;

class LabelClickListener implements View.OnClickListener
{
    final TextLabel label;
    LabelClickListener(TextLabel owner) {
        label = owner;
    }
    
    @Override
    public void onClick(View v)
    {
        ActionCall[] actions = null;
        if (label.actionToggle)
            actions = ActionCall.fromAction(new Action(label.actionTrueTarget));
        else
            actions = ActionCall.fromAction(new Action(label.actionFalseTarget));

        if (actions != null)
        {
            for (ActionCall action : actions)
            {
                label.fireEvent(this, action);
            }
            // The toggle flips only when calls were produced, so a target that yields null is used
            // again on the next click.
            label.actionToggle = !label.actionToggle;
        }
    }
}
