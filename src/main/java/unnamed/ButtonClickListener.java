/*
 * Click handler for a CountdownButton: it stops further clicks, schedules a message that makes the
 * button clickable again, parses the button's action text into ActionCall objects and fires them
 * on the owner.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final CountdownButton owner;
    final Handler handler;

    ButtonClickListener(CountdownButton countdownButton, Handler handler) {
        this.owner = countdownButton;
        this.handler = handler;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // block repeated clicks; the handler makes the button clickable again after 2 s
        this.owner.button.setClickable(false);
        this.handler.sendEmptyMessageDelayed(0, 2000L);
        // An explicit clickAction takes precedence over the action returned by getAction().
        ActionCall[] as = this.owner.clickAction != null ? ActionCall.parse(this.owner.clickAction) : ActionCall.parse(this.owner.getAction());
        this.owner.fireEvents(this.owner, as);
    }
}
