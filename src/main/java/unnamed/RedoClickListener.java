/*
 * Redo button of the timeout dialog: restarts the download and its timeout while DownloadThread
 * keeps waiting.
 */
package unnamed;

import android.content.DialogInterface;

class RedoClickListener implements DialogInterface.OnClickListener {
    final ConfirmDialogRunnable parent;

    RedoClickListener(ConfirmDialogRunnable runnable) {
        parent = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	parent.helper.downloadAndInstall();
    }
}
