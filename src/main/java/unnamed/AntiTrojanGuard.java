/*
 * Stores the nick and app id in secure config, then on a background thread waits, registers a
 * package add/remove receiver once per guard instance, and runs an app scan. init returns at once
 * and the thread does the waiting and the work. registeredCount, read and changed only under the
 * guard's lock, keeps repeated init calls from registering a second receiver, while each call
 * still starts its own scan. Exceptions in either step are logged and swallowed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.taobao.infsword.service.AppInstallReceiver;

public class AntiTrojanGuard implements TrojanGuard {
    /**
     * Number of receiver registrations; only touched while holding the guard's lock, so it stays
     * at 0 or 1.
     */
    private int registeredCount = 0;
    private final String logTag = "AntiTrojan";

    @Override
    public void init(Context ctx, final String nick, final String appId) {
        try {
            // The thread gets the application context so the receiver outlives the caller's
            // context; the config writes use the context as passed.
            Context appCtx = ctx.getApplicationContext();
            ConfigStore2.putSecureString(ctx, "nick", nick);
            ConfigStore2.putSecureString(ctx, "appid", appId);
            Thread thread = new ReceiverRegisterThread(appCtx);
            thread.start();
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }


    class ReceiverRegisterThread extends Thread {
        private Context context;

        public ReceiverRegisterThread(Context context) {
            this.context = context;
        }

        /**
         * The "package" data scheme is needed because package added/removed broadcasts carry a
         * package: URI; without it the filter would match none of them.
         */
        private void registerInstallReceiver(Context appCtx) {
            AppInstallReceiver receiver = new AppInstallReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            appCtx.registerReceiver(receiver, filter);
        }

        @Override
        public void run() {
            try {
                if (Logger2.enabled) {
                    Thread.sleep(Config2.retryDelayMs);
                } else {
                    Thread.sleep(Config2.timeoutMs);
                }

                // Locking the outer guard stops two threads from repeated init calls from both
                // seeing 0 and registering two receivers.
                synchronized (AntiTrojanGuard.this) {
                    if (registeredCount == 0) {
                        registeredCount++;
                        Logger2.logInfo(logTag, "has not registry app install receiver." +
                                "REGISTRY IT!!!!");
                        registerInstallReceiver(context);
                    }
                }

                // The scan runs on every thread, including those that skipped registration.
                AppScanner scanner = AppScanner.getInstance(this.context);
                scanner.scan();
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }
}
