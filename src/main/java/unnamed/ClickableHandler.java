/*
 * Handler that makes a CountdownButton clickable again whenever it dispatches a message, pairing
 * with the delayed message that ButtonClickListener sends after a click.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class ClickableHandler extends Handler {
    final CountdownButton owner;

    ClickableHandler(CountdownButton countdownButton) {
        this.owner = countdownButton;
    }

    @Override // android.os.Handler
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        if (this.owner.button != null) {
            this.owner.button.setClickable(true);
        }
    }
}
