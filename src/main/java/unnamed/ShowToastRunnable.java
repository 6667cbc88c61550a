package unnamed;

/**
 * Runs on the UI thread: it dismisses any loading dialog through finishPage, then shows the
 * message with ToastUtils.
 */
class ShowToastRunnable implements Runnable {
    final MiniActivityAdapter adapter;
    final String message;

    ShowToastRunnable(MiniActivityAdapter miniactivityadapter, String msg) {
        this.adapter = miniactivityadapter;

        message = msg;
    }

    @Override
    public void run() {
        adapter.finishPage();
        ToastUtils.show(adapter.activity,message);
    }
}
