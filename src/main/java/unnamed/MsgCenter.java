/*
 * Singleton hub that routes each Msg to the observer whose id equals the message's type.
 * notifyObservers posts the message to the HandlerObserver's thread, and handleMessage does the
 * lookup there; the SubjectObserver entries then queue it on a MsgDispatcher's own thread. Types
 * 11 and 13 share one dispatcher and so one thread.
 */
package unnamed;

import android.util.SparseArray;

/**
 * 消息管理中心 ( 单例 )
 * 
 */
public class MsgCenter implements MsgSubject {
    private static MsgCenter instance;

    // 订阅者
    private SparseArray observers = new SparseArray();

    /**
     * Held across lookup and update, so only one message is routed at a time.
     */
    private Object lock = new Object();

    private MsgCenter() {
        // handler 分发器
        MsgProcessor handler = new ResultMessageHandler();
        MsgDispatcher handlerDispatch = new MsgDispatcher(handler);

        // 将自己当作消息发布者的身份 将分发器 注册为 订阅者 。
        this.registerObserver(new SubjectObserver(14, handlerDispatch));
        this.registerObserver(new HandlerObserver(15));

        // request 消息分发器（接入、请求 ）
        MspRequestHandler request = new MspRequestHandler();
        MsgDispatcher requestDispatch = new MsgDispatcher(request);
        this.registerObserver(new SubjectObserver(11, requestDispatch));
        this.registerObserver(new SubjectObserver(13, requestDispatch));
        this.registerObserver(new TaskRoute(12));

        // 界面消息分发器
        MsgProcessor mainHandler = new UiMessageHandler();
        MsgDispatcher mainDispatch = new MsgDispatcher(mainHandler);
        this.registerObserver(new SubjectObserver(10, mainDispatch));

        ErrorLogger.logInfo(getClass().getSimpleName()
                + "  MsgSubject registerObserver ");

        // Pauses 100 ms after registration; because getInstance is synchronized, the first caller
        // blocks for at least that long.
        sleepBriefly();
    }

    private void sleepBriefly() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            ErrorLogger.logException(e);
        }
    }

    public static synchronized MsgCenter getInstance() {
        if (instance == null) {
            instance = new MsgCenter();
        }

        return instance;
    }

    public void registerObserver(MsgObserver o) {
        // SparseArray.put replaces any observer already registered under the same id.
        this.observers.put(o.getId(), o);
    }

    public void notifyObservers(Msg what) {
        // Only the observer under id 15 is used, and only if it is a HandlerObserver; otherwise
        // the message is dropped.
        MsgObserver observer = (MsgObserver) observers.get(15);
        if (observer instanceof HandlerObserver) {
            HandlerObserver handler = (HandlerObserver) observer;
            handler.post(new MsgCenterTask(this, what));
        }
    }

    /**
     * Example: a type 10 msg with delay 500 is wrapped in a type 15 message; handleMessage hands
     * that to HandlerObserver, which after 500 ms calls handleMessage on the original, and the
     * original reaches the type 10 dispatcher.
     */
    public void dispatchDelayed(Msg msg, int delay) {
        Msg item = new Msg();
        item.bizId = msg.bizId;
        item.type = 15;
        item.what = 1019; // 处理延时消息的消息
        item.delay = delay;
        item.obj = msg;
        notifyObservers(item);
    }

    public void unregisterObserver(MsgObserver o) {
        this.observers.delete(o.getId());
    }

    protected void handleMessage(Msg what) {
        synchronized (this.lock) {
            ErrorLogger.logDebug(getClass().getSimpleName()
                    + " handleMessage " + what.toString());
            MsgObserver observer = (MsgObserver) this.observers
                    .get(what.type);
            // A type with no registered observer is ignored.
            if (observer != null) {
                observer.update(this, what);
            }
        }
    }
}
