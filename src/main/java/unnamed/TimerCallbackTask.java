package unnamed;

import java.util.TimerTask;
import org.luaj.vm2.LuaValue;

/**
 * <p>
 * Timer task class to run Lua async callback on the host's UI thread; the
 * timer is cancelled when the host has no activity.
 * </p>
 */
class TimerCallbackTask extends TimerTask {
    /**
     * Owner library of the timer
     */
    final TimerLibrary owner;
    /**
     * LuaValue callback to associate with the tasks
     */
    final LuaValue callback;
    /**
     * Identifier for tasks
     */
    final int timerId;

    TimerCallbackTask(TimerLibrary owner, int tid, LuaValue callback) {
        super();
        this.owner = owner;
        this.timerId = tid;
        this.callback = callback;
    }

    @Override
    public void run() {
        // This runs on the Timer's thread. The callback only ever runs on the UI thread, and
        // without an activity the timer is cancelled instead of firing.
        if (this.owner.host.getActivity() == null) {
            this.owner.cancelTimerById(this.timerId);
        } else {
            // A new runnable is posted for each firing.
            owner.host.getActivity().runOnUiThread(new UiCallbackRunnable(this));
        }
    }
}
