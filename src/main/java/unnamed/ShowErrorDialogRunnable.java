/*
 * Builds and shows an error dialog on the UI thread from the values passed to showDialog. Any
 * loading dialog is dismissed first, and a null or empty title falls back to the default title
 * resource. Each button gets a listener only when its action array is non-null. PayDialogs.show
 * receives the labels and listeners, and the listeners read this object's message and actions back
 * when clicked.
 */
package unnamed;

import android.content.DialogInterface.OnClickListener;
import android.text.TextUtils;

class ShowErrorDialogRunnable implements Runnable {
    final MiniActivityAdapter         adapter;
    final String                      message;
    final String                      confirmText;
    final ActionCall[]                positiveActions;
    final ActionCall[]                negativeActions;
    final String                      title;
    final String                      cancelText;

    /**
     * Each argument is stored in the field of its name, except content, which goes to message.
     */
    ShowErrorDialogRunnable(MiniActivityAdapter adapter,
            String title, ActionCall[] positiveActions, String content,
            ActionCall[] negativeActions, String confirmText, String cancelText) {
        this.adapter = adapter;
        this.title = title;
        this.positiveActions = positiveActions;
        this.message = content;
        this.negativeActions = negativeActions;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    @Override
    public void run() {

    	
        adapter.finishPage();
        String showTitle = title;
        if (TextUtils.isEmpty(title)) {
            showTitle = adapter.activity.getString(ResourceUtils
                    .getStringId("mini_error_title_default"));
        }
        OnClickListener confirmListener = null;
        // A null array leaves that button's listener null, so neither listener ever calls
        // runActions with a null array.
        if (positiveActions != null) {
            confirmListener = new ErrorExitClickListener(this);
        }
        OnClickListener cancelListener = null;
        if (negativeActions != null) {
            cancelListener = new ErrorRetryClickListener(this);
        }

        // The confirm label is paired with the positive actions and the cancel label with the
        // negative ones, as stored by the constructor.
        PayDialogs.show(adapter.activity, showTitle, message, confirmText,
                confirmListener, cancelText, cancelListener);

    }

}
