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
        if (this.owner.customAction != null)
        {
            acs = ActionCall.parse(owner.customAction);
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
                owner.dispatchAction(this, ac);
            }
        }
    }
}
