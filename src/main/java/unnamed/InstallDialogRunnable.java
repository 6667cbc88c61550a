/*
 * Posted to the main handler after the installer is launched, it shows an OK/cancel confirm dialog
 * and keeps it in installDialog, so CloseDialogRunnable can dismiss it when an install arrives. OK
 * goes to InstallOkListener and cancel to InstallCancelListener.
 */
package unnamed;

class InstallDialogRunnable implements Runnable {
    final MiniPayHelper helper;

    InstallDialogRunnable(MiniPayHelper eventHandlerHelper) {
        helper = eventHandlerHelper;
    }

    @Override
    public void run() {
        helper.installDialog = PayDialogs.showConfirmDialog(MiniPayHelper.getActivity(helper), MiniPayHelper.getActivity(helper)
                .getResources().getString(ResourceUtils.getStringId("confirm_title")),
                MiniPayHelper.getActivity(helper).getResources()
                        .getString(ResourceUtils.getStringId("mini_canel_install_wallet")),
                MiniPayHelper.getActivity(helper).getResources().getString(android.R.string.ok),
                new InstallOkListener(this), MiniPayHelper.getActivity(helper).getResources()
                        .getString(android.R.string.cancel), new InstallCancelListener(this));
    }
}
