/*
 * Posted as MiniPayHelper's timeoutTask 90 seconds after a download starts, or at once when it
 * fails. It shows a confirm dialog: redo restarts the download through RedoClickListener, and
 * cancel hands the cancel result to the waiting thread through RedoCancelListener.
 */
package unnamed;

class ConfirmDialogRunnable implements Runnable {
    final MiniPayHelper helper;

    ConfirmDialogRunnable(MiniPayHelper eventHandlerHelper) {
        helper = eventHandlerHelper;
    }

    @Override
    public void run() {
        PayDialogs.showConfirmDialog(MiniPayHelper.getActivity(helper), MiniPayHelper.getActivity(helper).getResources().getString(
                ResourceUtils.getStringId("confirm_title")), "",
                MiniPayHelper.getActivity(helper).getResources()
                        .getString(ResourceUtils.getStringId("mini_redo")), new RedoClickListener(this),
                MiniPayHelper.getActivity(helper).getResources().getString(android.R.string.cancel),
                new RedoCancelListener(this));
    }
}
