/*
 * Creates, on first use, one background thread with a looper and exposes a Handler bound to it.
 * WxServiceProxy posts all of its tasks there, so they run one at a time in posting order.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadManager {
    private Handler handler;

    public static ThreadManager getInstance() {
        return InstanceHolder.instance;
    }

    private ThreadManager() {
        initThread();
    }

    public Handler getHandler() {
        return handler;
    }

    public Looper getLooper() {
        return handler.getLooper();
    }

    private void initThread() {
        HandlerThread handlerThread = new HandlerThread("WxThreadHandler");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    static class InstanceHolder {
        private static final ThreadManager instance = new ThreadManager();
    }
}
