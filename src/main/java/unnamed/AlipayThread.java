/*
 * Runs MiniPayHelper's pay-service call off the calling thread; the window manager receives the
 * result prompt.
 */
package unnamed;

class AlipayThread extends Thread {
    final MiniPayHelper helper;
    final MiniWindowManager window;

    AlipayThread(MiniPayHelper eventHandlerHelper, MiniWindowManager windowManager) {
        helper = eventHandlerHelper;
        window = windowManager;
    }

	@Override
    public void run() {
		MiniPayHelper.startPay(helper, window);
    }
}
