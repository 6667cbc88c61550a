package unnamed;

import org.luaj.vm2.LuaError;

/**
 * <p>
 * Calls the timer callback; cancels the timer if the callback raises a
 * {@link LuaError}.
 * </p>
 *
 */
class UiCallbackRunnable implements Runnable {
    final TimerCallbackTask task;

    UiCallbackRunnable(TimerCallbackTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.callback.call();
        } catch (LuaError e) {
            // Only a LuaError stops the timer; other exceptions propagate on the UI thread.
            this.task.owner.cancelTimerById(this.task.timerId);
            LuaErrorHandler.handle(e);
        }
    }
}
