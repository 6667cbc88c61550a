package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Button click handler that closes the dialog it was built with.
 */
final class DismissListener implements View.OnClickListener {
    final Dialog dialog;

    DismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
