/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the mini window's loading dialog,
 * a progress dialog that tells its message.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

public class LoadingDialog2 extends ProgressDialog {

    private CharSequence message;

    public LoadingDialog2(Activity activity) {
        super(activity);
    }

    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
        super.setMessage(message);
    }

    public CharSequence getMessage() {
        return message;
    }
}
