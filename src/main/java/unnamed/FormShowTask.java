/*
 * Main-thread task that opens the given form in the manager's container using the window-type
 * code, and does nothing when the container is null. Unlike the change task it sends no status and
 * catches only AppErrorException.
 */
package unnamed;

import com.alipay.android.app.exception.AppErrorException;

class FormShowTask implements Runnable {
    final int code;
    final ItemSelector form;
    final MiniWindowManager owner;

    FormShowTask(MiniWindowManager miniWindowManager, ItemSelector form, int code) {
        this.owner = miniWindowManager;
        this.form = form;
        this.code = code;
    }

    @Override
    public void run() {
        try {
            if (this.owner.container != null) {
                this.owner.container.openPage(this.form, this.code);
            }
        } catch (AppErrorException err) {
            ErrorLogger.log(err);
        }
    }
}
