package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Stack;

/**
 * One background worker serves read tasks one at a time; pending is a stack, so the newest task is
 * taken first.
 */
public class SmsReader {
    private static SmsReader instance;
    private Object signal = new Object();

    private Object queueLock = new Object();
    private boolean running = true;
    private Stack pending = new Stack();
    private SmsProvider smsProvider = new SmsProvider();
    private WorkerThread worker = null;

    private SmsReader() {
        if (worker == null) {
            worker = new WorkerThread();
            worker.start();
            // The short pause gives the new worker time to reach signal.wait() before the first
            // enqueue, since a notify sent earlier is not kept.
            try {
                Thread.sleep(100);
            } catch (InterruptedException ie) {

            }
        }
    }

    public static SmsReader getInstance() {
        if (instance == null) {
            instance = new SmsReader();
        }
        return instance;
    }


    /**
     * Polls until a value is found, the provider reports finished, or readTime ms have passed
     * since startTime. Each pass waits out the rest of a 2.5 s slot, so readTime 30000 allows
     * about 12 reads. The handler is called at most once and only with a non-empty value.
     */
    private void readSms(SmsHandler handler, SmsProvider smsProvider, String[] rules, String templateValue, int tmpGroup, Context context, long startTime, long readTime, long filterTime) {
        String smsData = null;
        long beginTime = System.currentTimeMillis();
        while (true) {
            if (smsProvider.isFinished() || (System.currentTimeMillis() - startTime >= readTime) || !TextUtils.isEmpty(smsData))
                break;

            LogUtil.logInfo("msp", " ReadSms while");
            // poll at most once every 2.5 seconds
            try {
                long waitTime = 2500 - (System.currentTimeMillis() - beginTime);
                if (waitTime > 0)
                    Thread.sleep(waitTime);
            } catch (InterruptedException e) {
            }

            beginTime = System.currentTimeMillis();

            // A cached value takes precedence over reading messages.
            if (QueueCache.isEnabled() && QueueCache.hasCache()) {
                smsData = QueueCache.getCachedValue();
            }

            if (TextUtils.isEmpty(smsData)) {
                smsData = smsProvider.read(context, rules, templateValue, tmpGroup, filterTime);
            }

            if (!TextUtils.isEmpty(smsData)) {
                handler.onSmsResult(smsData);
                break;
            }
            LogUtil.logDebug("read sms value is empty");
        }
    }

    /**
     * read_time is in seconds, so 60 becomes 60000 ms; rules is comma-separated. Non-numeric
     * tmp_group or read_time throws NumberFormatException.
     */
    private void processTask(SmsTaskData taskData) {
        AppContext appContext = AppContext.getInstance();
        Context context = appContext.getContext();
        SmsHandler smsHandler = taskData.getHandler();
        String rules = smsHandler.getParam("rules");
        String templateValue = smsHandler.getParam("temp");
        String tmpGroupStr = smsHandler.getParam("tmp_group");
        int readTimeInt = Integer.parseInt(smsHandler.getParam("read_time"));
        String[] ruleArray = rules.split(",");
        int tmpGroup = Integer.parseInt(tmpGroupStr);
        long now = System.currentTimeMillis();
        final long readTime = 1000 * readTimeInt;

        LogUtil.logInfo("msp", " ReadSms runnable" + readTime + "  " + now);
        readSms(smsHandler, smsProvider, ruleArray, templateValue, tmpGroup, context, now, readTime, taskData.getFilterTime());
    }


    private boolean isQueueEmpty() {
        synchronized (queueLock) {
            return pending.isEmpty();
        }
    }

    /**
     * The task is pushed before notifying, so the woken worker finds it.
     */
    public void enqueue(SmsTaskData data) {
        synchronized (queueLock) {
            pending.push(data);
        }
        synchronized (signal) {
            signal.notifyAll();
        }
    }

    /**
     * Only the shared reference is dropped; the existing worker keeps running and the next
     * getInstance starts another.
     */
    public void reset() {
        instance = null;
    }

    class WorkerThread extends Thread {
        @Override
        public void run() {
            while (running) {
                synchronized (signal) {
                    try {
                        signal.wait();
                    } catch (InterruptedException t) {

                    }
                }
                if (!running) {
                    break;
                }

                // After each wake-up the worker drains every pending task before waiting again.
                while (!isQueueEmpty()) {
                    synchronized (queueLock) {
                        SmsTaskData task = (SmsTaskData) pending.pop();
                        processTask(task);
                    }
                }
            }
        }
    }
}
