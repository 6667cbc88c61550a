/*
 * Each click on the fingerprint button fires a ScanFinger action, wrapped in a ParamResolver, with
 * the button as its source.
 */
package unnamed;

import android.view.View;

class FingerprintClickListener implements View.OnClickListener
{
    final FingerprintButton owner;

    FingerprintClickListener(FingerprintButton button)
    {
        this.owner = button;
    }

    @Override
    public void onClick(View view)
    {
        this.owner.fireEvent(owner, new ParamResolver(new ActionCall(ActionCall.ActionType.ScanFinger)));
    }
}
