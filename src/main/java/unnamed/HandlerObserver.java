/*
 * Observer that owns a dedicated HandlerThread and posts work onto it, optionally after a delay.
 * MsgCenter uses it to move every notification off the caller's thread and to time delayed
 * messages, which are routed through MsgCenter again once their delay expires.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public class HandlerObserver implements MsgObserver {

    private int id;

    private HandlerThread thread;

    private Handler handler = null;

    public HandlerObserver(int id) {
        this.id = id;

        thread = new HandlerThread("HandlerThreaderObsever--Thread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public int getId() {
        return id;
    }
    
    public void post(Runnable run) {
        handler.post(run);
    }

    /**
     * Handler treats a negative delay, such as Msg's default of -1, as zero; an obj that is
     * neither a Runnable nor a Msg is dropped.
     */
    public synchronized void update(MsgSubject item, Msg what) {
        Object obj = what.obj;
        if (obj instanceof Runnable) {
            handler.postDelayed((Runnable) obj, what.delay);
        } else if (obj instanceof Msg) {
            Msg msg = (Msg) obj;
            postDelayedMsg(what.delay, msg);
        }
    }

    private void postDelayedMsg(long delay, Msg msg) {
        handler.postDelayed(new DelayedMsgTask(this, msg), delay);
    }
}
