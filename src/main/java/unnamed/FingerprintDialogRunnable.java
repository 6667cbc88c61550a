/*
 * Posted to the UI thread for fingerprint result 102; it shows a dialog using the button's
 * activity and callback.
 */
package unnamed;

class FingerprintDialogRunnable implements Runnable
{
    final FingerprintResultReceiver receiver;

    FingerprintDialogRunnable(FingerprintResultReceiver receiver1)
    {
        receiver = receiver1;
    }

    @Override
    public void run()
    {
        ViewUtils.showDialog(this.receiver.owner.activity, 0, this.receiver.owner.callback);
    }
}
