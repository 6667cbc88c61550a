/*
 * Runs one processor on its own long-lived thread. enqueue adds a message under queueLock and
 * wakes the thread through wakeLock; the thread then drains the queue and calls processor.process
 * for each message. Because the queue is a Stack, pop returns the most recently added message
 * first, so a burst is handled newest to oldest. Messages with what 1001 or 1003 and a type other
 * than 13 are kept per bizId, so a later 1002 can replay them.
 */
package unnamed;

import android.util.SparseArray;

import java.util.Iterator;
import java.util.Stack;

/**
 * 分发消息。消息分发器有一个队列 、 一个"handler 分发器"、一个常驻内存的线程 。 每分发器支持一个业务实现线程的思想 。
 * 业务逻辑在线程内完成。
 * 
 */
public class MsgDispatcher {
    private MsgProcessor processor;
    private Object wakeLock = new Object();
    private Object queueLock = new Object();
    /**
     * Checked once per pass; after setRunning(false), a thread blocked in wait stops only once the
     * next enqueue wakes it.
     */
    private boolean running = true;
    private Stack queue = new Stack();
    private DispatchThread dispatchThread;
    // 缓存下来的消息，保证该bizId的页面里面元素 加载完毕后 ， 其他逻辑生效 。
    private SparseArray cachedMsgs = new SparseArray();

    public MsgDispatcher(MsgProcessor processor) {
        this.processor = processor;

        if (dispatchThread == null) {
            dispatchThread = new DispatchThread();
            dispatchThread.setName(processor.getClass().getSimpleName()
                    + "- thread");
            dispatchThread.start();
        }
    }

    /**
     * Called with queueLock held, right after a message is popped: if that message is 1006 or
     * 1015, every message still queued with the same bizId is discarded before the exit message is
     * processed.
     */
    private void removeExitMsgs(int bizId, int what) {
        if ((what == 1006) || (what == 1015)) {
            Iterator it = queue.iterator();
            if (it != null) {
                while (it.hasNext()) {
                    Msg item = (Msg) it.next();
                    if (item.bizId == bizId) {
                        it.remove();

                        ErrorLogger.logInfo(getClass().getName()
                                + " handleExitMsg  " + item.toString());
                    }
                }
            }
        }
    }

    private boolean isQueueEmpty() {
        synchronized (this.queueLock) {
            return this.queue.isEmpty();
        }
    }

    public void enqueue(Msg msg) {
        synchronized (this.queueLock) {
            // A 1002 message is never queued itself; it re-queues the last cached 1001 or 1003
            // message for its bizId, or nothing if none is cached yet.
            if (msg.what == 1002) {
                Msg cached = (Msg) cachedMsgs.get(msg.bizId);
                if (cached != null) {
                    this.queue.add(cached);
                }
            } else {
                this.queue.add(msg);
            }
        }

        // The notify happens under wakeLock after the add, so a thread that found the queue empty
        // is already waiting and does not miss the wake-up.
        synchronized (this.wakeLock) {
            this.wakeLock.notifyAll();
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    class DispatchThread extends Thread {
        public void run() {
            while (running) {
                synchronized (MsgDispatcher.this.wakeLock) {
                    try {
                        // Blocks while the queue is empty until enqueue notifies, then drains the
                        // whole queue in one pass.
                        if (isQueueEmpty()) {
                            wakeLock.wait();
                        }
                    } catch (InterruptedException e) {
                        ErrorLogger.logException(e);
                    }
                }

                if (running == true) {
                    Msg msg = null;
                    int bizId = -1;
                    try {
                        if (processor != null) {
                            // Pops one message per iteration under queueLock but calls process
                            // outside it, so enqueue is not blocked during processing.
                            while (!isQueueEmpty()) {
                                synchronized (queueLock) {
                                    msg = (Msg) queue.pop();
                                    bizId = msg.bizId;
                                    removeExitMsgs(msg.bizId, msg.what);
                                }

                                if (msg != null) {
                                    processor.process(msg);
                                    // Example: a type 10, what 1001 message with bizId 7 is stored
                                    // under key 7 and replaces any earlier entry.
                                    if ((msg.type != 13)
                                            && ((msg.what == 1001) || (msg.what == 1003))) {
                                        synchronized (queueLock) {
                                            cachedMsgs.put(msg.bizId, msg);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Throwable e) {
                        // A throw ends this drain pass, and the next pass starts at once while
                        // messages remain. bizId is -1 if the throw came before the first pop.
                        try {
                            ErrorLogger.logException(e);

                            PayErrorHandler.reportError(bizId, e);

                        } catch (Throwable ex) {
                            ErrorLogger.logException(ex);
                        }
                    }
                }
            }
        }
    }
}
