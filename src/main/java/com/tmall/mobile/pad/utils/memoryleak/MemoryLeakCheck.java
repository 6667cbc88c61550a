/*
 * Flags activities that stay in memory after being destroyed. Callers record each destroyed
 * activity with a timestamp in a WeakHashMap, whose entries disappear once the activity is garbage
 * collected. init must run first: it starts a background HandlerThread whose handler, on message
 * 1, forces GC and reports any activity still mapped more than 90 seconds after destruction. Scans
 * repeat every 2 seconds while the screen is on or was switched off less than 90 seconds earlier.
 * A screen-on broadcast restarts them. The static fields are shared between callers, the check
 * thread and the receiver.
 */
package com.tmall.mobile.pad.utils.memoryleak;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class MemoryLeakCheck {
    static WeakHashMap<Activity, Long> destroyedActivities =
            new WeakHashMap<Activity, Long>();
    static List<String> leakedClasses = new ArrayList<String>();
    /**
     * Long.MAX_VALUE means the screen is not known to be off. curTime minus it is negative, so the
     * 90-second test at the end of a scan passes and scanning continues.
     */
    static long lastScreenOffTime = Long.MAX_VALUE;
    private static Context appContext;
    private static HandlerThread checkThread;
    private static Handler checkHandler;
    /**
     * Incremented per notification, so each leak report gets its own entry instead of replacing
     * the last one.
     */
    private static int notificationId = 2;

    /**
     * Depends on appContext having been set by init. FLAG_AUTO_CANCEL removes the notification
     * when the user taps it.
     */
    static void showLeakNotification(String txt) {
        NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notifyIntent = new Intent();
        PendingIntent appIntent = PendingIntent.getActivity(appContext, 0, notifyIntent, 0);

        Notification notification = new Notification();
        notification.icon = android.R.drawable.ic_dialog_alert;
        notification.tickerText = txt;
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        notification.setLatestEventInfo(appContext, notification.tickerText,
                notification.tickerText, appIntent);

        nm.notify(notificationId++, notification);
    }

    public static void init(Context context){
        appContext = context;
        checkThread = new HandlerThread("check leak thread");
        checkThread.start();
        checkHandler = new Handler(checkThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        // Two System.gc requests followed by a 500 ms pause give the collector a
                        // chance to clear the weak keys of unreachable activities before the scan,
                        // so only activities still referenced remain.
                        int triCount = 2;
                        while (triCount-- > 0) {
                            System.gc();
                        }

                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        long curTime = System.currentTimeMillis();
                        // Locks the same object as putDestoryedActivity, so no insertion happens
                        // while the keys are being iterated.
                        synchronized (destroyedActivities) {
                        for (Activity activity : destroyedActivities.keySet()) {
                            // 90,000 ms is the threshold. For example, an activity destroyed at
                            // 10,000 and scanned at 100,001 gives 90,001, so it is reported.
                            if (curTime - destroyedActivities.get(activity) > 1000 * 90) {
                                boolean alreadyReported = false;
                                for (String className : leakedClasses) {
                                    // Deduplicates by the Class.toString text, so a later instance
                                    // of an already-reported class produces only the log line.
                                    if (className.equals(activity.getClass().toString())) {
                                        alreadyReported = true;
                                        break;
                                    }
                                }
                                if (!alreadyReported) {
                                    MemoryLeakCheck.showLeakNotification(activity.getClass().getSimpleName() + " 可能存在内存泄漏。");
                                    leakedClasses.add(activity.getClass().toString());
                                }
                                // Logged on every scan, for every over-threshold instance, whether
                                // or not a notification was shown.
                                Log.e("MemoryLeakCheck", activity.getClass() + " may leak");
                            }
                        }
                        }
                        // For example, with the screen off at 50,000, a scan at 139,000 gives
                        // 89,000 and schedules another scan in 2,000 ms. A scan at 141,000 gives
                        // 91,000, so the chain stops until a screen-on broadcast.
                        if(curTime - lastScreenOffTime < 1000 * 90){
                            sendEmptyMessageDelayed(1, 2000);
                        }
                        break;
                    }
                }

                super.handleMessage(msg);
            }
        };

        // Registers on the context passed to init, so screen on/off broadcasts drive
        // lastScreenOffTime and restart scans.
        ScreenActionReceiver screenActionReceiver = new ScreenActionReceiver();
        screenActionReceiver.registerScreenActionReceiver(context);
    }

    /**
     * Records the destruction time. The map holds the activity only weakly, so the entry does not
     * itself keep the activity alive.
     */
    public static void putDestoryedActivity(Activity activity) {
        synchronized (destroyedActivities) {
            destroyedActivities.put(activity, System.currentTimeMillis());
        }
    }

    /**
     * Requires init. It queues one immediate scan, which reschedules itself under the screen-off
     * rule.
     */
    public static void startMonitor(){
        checkHandler.sendEmptyMessage(1);
    }

    /**
     * Removes pending scans and ends the looper. Later messages are not handled unless init builds
     * a new thread and handler.
     */
    public static void stopMonitor() {
        checkHandler.removeMessages(1);
        checkThread.quit();
    }

    public static class ScreenActionReceiver extends BroadcastReceiver {
        /**
         * Guards this instance against registering twice or unregistering when it is not
         * registered.
         */
        private boolean registered = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("MemoryLeakCheck", "action: "+action);

            // Screen-on clears the off time and starts a new scan chain.
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                lastScreenOffTime = Long.MAX_VALUE;
                MemoryLeakCheck.startMonitor();
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                // Recording the off time lets scanning continue for about 90 more seconds and then
                // stop.
                lastScreenOffTime = System.currentTimeMillis();
            }
        }

        public void registerScreenActionReceiver(Context parent) {
            if (!registered) {
                registered = true;

                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_SCREEN_ON);
                parent.registerReceiver(this, filter);
            }
        }

        public void unRegisterScreenActionReceiver(Context parent) {
            if (registered) {
                registered = false;
                parent.unregisterReceiver(this);
            }
        }
    }
}
