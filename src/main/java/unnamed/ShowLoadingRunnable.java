/*
 * Shows the adapter's single loading dialog with a given or default text, and rebuilds it only
 * when needed.
 */
package unnamed;

import android.text.TextUtils;

class ShowLoadingRunnable implements Runnable {
    final MiniActivityAdapter adapter;

    ShowLoadingRunnable(MiniActivityAdapter miniactivityadapter,
            String[] msg) {
        this.adapter = miniactivityadapter;
        msgs = msg;
    }

    final String[] msgs;

    @Override
    public void run() {

        String message = adapter.activity.getString(ResourceUtils
                .getStringId("mini_loading"));
        if (msgs != null && msgs.length > 0) {
            message = msgs[0];
        }
        // Rebuilds when there is no dialog, when it is hidden, or when its text differs. The same
        // text already showing is left as it is.
        if (adapter.loadingDialog == null || !adapter.loadingDialog.isShowing()
                || !TextUtils.equals(adapter.loadingDialog.getMessage(), message)) {
            adapter.finishPage();
            // finishPage has just set loadingDialog to null, so a new non-cancelable dialog is
            // always created here.
            if (adapter.loadingDialog == null) {
                adapter.loadingDialog = new LoadingDialog2(adapter.activity);
            }
            adapter.loadingDialog.setCancelable(false);

            adapter.loadingDialog.setMessage(message);
            adapter.loadingDialog.show();
        }

    }
}
