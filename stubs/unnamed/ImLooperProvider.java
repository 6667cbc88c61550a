/*
 * Stand-in for the maker's IM SDK, written for this app: the looper of the channel's own worker
 * thread.
 */
package unnamed;

import android.os.HandlerThread;
import android.os.Looper;

public class ImLooperProvider {
    private static final ImLooperProvider instance = new ImLooperProvider();
    private HandlerThread thread;

    public static ImLooperProvider getInstance() {
        return instance;
    }

    public synchronized Looper getLooper() {
        if (thread == null) {
            thread = new HandlerThread("IMChannel-io");
            thread.start();
        }
        return thread.getLooper();
    }
}
