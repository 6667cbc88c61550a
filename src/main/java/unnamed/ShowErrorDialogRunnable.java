package unnamed;

import android.content.DialogInterface.OnClickListener;
import android.text.TextUtils;

/**
 * Shows an error dialog with confirm and cancel buttons whose clicks run the given actions through
 * the adapter.
 */
class ShowErrorDialogRunnable implements Runnable {
    final MiniActivityAdapter         adapter;
    final String                      message;
    final String                      confirmText;
    final ActionCall[]                positiveActions;
    final ActionCall[]                negativeActions;
    final String                      title;
    final String                      cancelText;

    /**
     * Arguments are stored by position: value to positiveActions, value1 to negativeActions,
     * value2 to confirmText and value3 to cancelText.
     */
    ShowErrorDialogRunnable(MiniActivityAdapter miniactivityadapter,
            String title, ActionCall[] value, String content,
            ActionCall[] value1, String value2, String value3) {
        this.adapter = miniactivityadapter;
        this.title = title;
        this.positiveActions = value;
        this.message = content;
        this.negativeActions = value1;
        this.confirmText = value2;
        this.cancelText = value3;
    }

    @Override
    public void run() {

    	
        // Dismisses any loading dialog so it does not stay over the error dialog.
        adapter.finishPage();
        String showTitle = title;
        if (TextUtils.isEmpty(title)) {
            showTitle = adapter.activity.getString(ResourceUtils
                    .getStringId("mini_error_title_default"));
        }
        // A listener is attached only when its action array is non-null. Otherwise clicking that
        // button runs no actions.
        OnClickListener confirmListener = null;
        if (positiveActions != null) {
            confirmListener = new ErrorExitClickListener(this);
        }
        OnClickListener cancelListener = null;
        if (negativeActions != null) {
            cancelListener = new ErrorRetryClickListener(this);
        }

        PayDialogs.show(adapter.activity, showTitle, message, confirmText,
                confirmListener, cancelText, cancelListener);

    }

}
