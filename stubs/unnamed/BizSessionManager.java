/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the pay windows under way, by
 * window id (the "CallingPid" of their activity). start() opens one for a pay's order info: it
 * tells the SDK's UI handler to show its window (message 1000), which then asks the pay gateway
 * for the first form.
 */
package unnamed;

import android.util.SparseArray;

public class BizSessionManager {

    private static BizSessionManager instance;

    private final SparseArray<WindowHolder> sessions = new SparseArray<WindowHolder>();
    private int lastId;

    public static synchronized BizSessionManager getInstance() {
        if (instance == null) {
            instance = new BizSessionManager();
        }
        return instance;
    }

    public WindowHolder start(String orderInfo) {
        WindowHolder holder;
        synchronized (sessions) {
            holder = new WindowHolder(++lastId);
            sessions.put(holder.getCallingPid(), holder);
        }
        Msg msg = new Msg();
        msg.bizId = holder.getCallingPid();
        msg.type = 10;
        msg.what = 1000;
        msg.obj = orderInfo;
        MsgCenter.getInstance().notifyObservers(msg);
        return holder;
    }

    public WindowHolder getSession(int windowId) {
        synchronized (sessions) {
            return sessions.get(windowId);
        }
    }

    public WindowHolder getWindow(int windowId) {
        return getSession(windowId);
    }

    public WindowHolder getWindowHolder(int windowId) {
        return getSession(windowId);
    }

    public void removeWindow(int windowId) {
        synchronized (sessions) {
            sessions.remove(windowId);
        }
    }

    public boolean isActive(int windowId) {
        WindowHolder holder = getSession(windowId);
        return holder != null && !holder.isFinished();
    }

    public int getSessionCount() {
        synchronized (sessions) {
            return sessions.size();
        }
    }
}
