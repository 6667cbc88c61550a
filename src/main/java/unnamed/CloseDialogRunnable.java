/*
 * Created with a PackageAddedReceiver; it closes the install dialog, sets waitingInstall so
 * DownloadThread goes on to pay, stops listening for installs and wakes the thread waiting on the
 * shared lock.
 */
package unnamed;

class CloseDialogRunnable implements Runnable {
    final PackageAddedReceiver parent;

    CloseDialogRunnable(PackageAddedReceiver packageAddedReceiver) {
        parent = packageAddedReceiver;
    }

    @Override
    public void run() {
        parent.helper.installDialog.dismiss();
        parent.helper.installDialog = null;
        parent.helper.waitingInstall = true;
        MiniPayHelper.getActivity(parent.helper).unregisterReceiver(parent.helper.packageAddedReceiver);
        synchronized (parent.helper.lock) {
            parent.helper.lock.notify();
        }
    }
}
