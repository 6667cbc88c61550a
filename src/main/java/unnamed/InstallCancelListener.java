/*
 * Cancel button of the install dialog: stores the cancel result in ResultHolder and wakes the
 * waiting DownloadThread under the shared lock, leaving waitingInstall unchanged and the package
 * receiver registered.
 */
package unnamed;

import android.content.DialogInterface;

class InstallCancelListener implements DialogInterface.OnClickListener {
    final InstallDialogRunnable parent;

    InstallCancelListener(InstallDialogRunnable dialogRunnable) {
        parent = dialogRunnable;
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
