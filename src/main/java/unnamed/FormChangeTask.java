/*
 * Main-thread task that opens the given form in the manager's container, skipping the open when no
 * container is set. It then sends status 1018 either way, and any throwable is logged instead of
 * escaping the handler.
 */
package unnamed;

class FormChangeTask implements Runnable {
    final int code;
    final ItemSelector form;
    final MiniWindowManager owner;

    FormChangeTask(MiniWindowManager miniWindowManager, ItemSelector form, int code) {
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
            this.owner.sendStatus(1018);
        } catch (Throwable err) {
            ErrorLogger.log(err);
        }
    }
}
