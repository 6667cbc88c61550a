/*
 * Main-thread task that opens the manager's current form in its container with the given
 * window-type code, logging any AppErrorException instead of letting it escape.
 */
package unnamed;

import com.alipay.android.app.exception.AppErrorException;

class ContainerUpdateTask implements Runnable {
    final int code;
    final MiniWindowManager owner;

    ContainerUpdateTask(MiniWindowManager miniWindowManager, int code) {
        this.owner = miniWindowManager;
        this.code = code;
    }

    @Override
    public void run() {
        try {
            this.owner.container.openPage(this.owner.currentForm, this.code);
        } catch (AppErrorException err) {
            ErrorLogger.log(err);
        }
    }
}
