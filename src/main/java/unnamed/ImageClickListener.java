/*
 * On click, parses the image's clickAction if it is set, otherwise its general action. Flush
 * actions reload the image through applyPadding, and every other action is fired as an event with
 * this listener as its source.
 */
package unnamed;

import android.view.View;

class ImageClickListener implements View.OnClickListener
{
    final ImageElement owner;

    ImageClickListener(ImageElement element)
    {
        this.owner = element;
    }

    @Override
    public void onClick(View view)
    {
        final ActionCall[] acs;
        if (this.owner.clickAction != null)
        {
            acs = ActionCall.parse(owner.clickAction);
        }
        else
        {
            acs = ActionCall.parse(owner.getAction());
        }

        for (ActionCall ac : acs)
        {
            if (ac.type == ActionCall.ActionType.Flush)
            {
                owner.applyPadding();
            }
            else
            {
                owner.fireEvent(this, ac);
            }
        }
    }
}
