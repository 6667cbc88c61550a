/*
 * Main-thread teardown for a manager: it disposes the container if one is set and the current
 * form, then clears the context, handler, form and container fields, so later code finds nulls.
 */
package unnamed;

class DisposeTask implements Runnable {
    final MiniWindowManager owner;

    DisposeTask(MiniWindowManager miniWindowManager) {
        this.owner = miniWindowManager;
    }

    @Override
    public void run() {
        if (this.owner.container != null) {
            this.owner.container.dispose();
        }
        this.owner.disposeCurrentForm();
        this.owner.context = null;
        this.owner.handler = null;
        this.owner.currentForm = null;
        this.owner.container = null;
    }
}
