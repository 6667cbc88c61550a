/*
 * Cancel button of the redo dialog: stores the cancel result in ResultHolder and, under the shared
 * lock, wakes the waiting DownloadThread.
 */
package unnamed;

import android.content.DialogInterface;

class RedoCancelListener implements DialogInterface.OnClickListener {
    final ConfirmDialogRunnable parent;

    RedoCancelListener(ConfirmDialogRunnable runnable) {
        parent = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        synchronized (parent.helper.lock) {
            ResultHolder.setResult(parent.helper.buildPayParams());
            try {
                parent.helper.lock.notify();
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }
    }
}
