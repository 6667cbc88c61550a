/*
 * Countdown timer that drives a CountdownButton's label: each tick shows the whole seconds left
 * followed by a localized suffix string, and on finish it re-enables the button and restores its
 * configured text.
 */
package unnamed;

import android.content.Context;
import android.os.CountDownTimer;

class ButtonCountdownTimer extends CountDownTimer {
    final CountdownButton owner;

    ButtonCountdownTimer(CountdownButton countdownButton, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = countdownButton;
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        if (this.owner.button != null) {
            this.owner.button.setEnabled(true);
            if (this.owner.getText() != null) {
                this.owner.button.setText(this.owner.getText());
            }
        }
    }

    @Override // android.os.CountDownTimer
    public void onTick(long milli) {
        if (this.owner.button != null) {
            Context context = this.owner.button.getContext();
            // Integer division drops the fraction, so 59999 ms remaining shows as 59.
            this.owner.button.setText((milli / 1000) + context.getString(ResourceUtils.getStringId("mini_countdown_info")));
        }
    }
}
