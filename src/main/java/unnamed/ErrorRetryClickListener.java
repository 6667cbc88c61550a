/*
 * Runs the error dialog's negativeActions at most once per dialog. The adapter's currentDialog
 * records the dialog whose actions already ran, so repeat clicks on that same dialog are ignored.
 */
package unnamed;

import android.content.DialogInterface;

class ErrorRetryClickListener implements DialogInterface.OnClickListener {
    
    final ShowErrorDialogRunnable dialogRunnable;
    
    ErrorRetryClickListener(final ShowErrorDialogRunnable runnable){
        dialogRunnable = runnable;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialogRunnable.adapter.currentDialog != dialog) {
            dialogRunnable.adapter.currentDialog = dialog;
            dialogRunnable.adapter.runActions(dialogRunnable.negativeActions);
        }
    }
}
