/*
 * OK button of the install dialog: stops listening for package installs, clears waitingInstall so
 * DownloadThread shows the cancel result instead of paying, stores that result and wakes the
 * waiting thread.
 */
package unnamed;

import android.content.DialogInterface;

class InstallOkListener implements DialogInterface.OnClickListener {
    final InstallDialogRunnable parent;

    InstallOkListener(InstallDialogRunnable dialogRunnable) {
        parent = dialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MiniPayHelper.getActivity(parent.helper).unregisterReceiver(parent.helper.packageAddedReceiver);
        parent.helper.waitingInstall = false;
        ResultHolder.setResult(parent.helper.buildPayParams());
        synchronized (parent.helper.lock) {
            try {
                parent.helper.lock.notify();
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }
    }
}
