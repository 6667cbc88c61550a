/*
 * Probes push-service health and stops at the first failed check. An unregistered device ends the
 * probe with only a log line. An empty current sudo that differs from the package name raises
 * ERROR_NEED_ELECTION. A null or failing ping of PushService.d issues command_restart_sudo. Any
 * Throwable is swallowed, so nothing reaches the thread running the task.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import org.android.agoo.common.UTHelper;
import org.android.agoo.impl.PushService;
import org.android.agoo.impl.PushService$3;
import org.android.agoo.util.ALog;

public class PushServiceProbeTask implements Runnable {
    final PushService$3 messageServiceBinder;

    public PushServiceProbeTask(PushService$3 binder) {
        this.messageServiceBinder = binder;


    }

    @Override
    public void run() {
        PushService$3 binder = this.messageServiceBinder;

        try {
            // Counted before any check, so probes on unregistered devices are counted too.
            UTHelper.countAllPingByAlipay(PushService.a(this.messageServiceBinder.a));
            if(!DeviceRegistry.isRegistered(PushService.a(binder.a))) {
                ALog.d("PushService", "messageServiceBinder " + "[probe][deviceToken==null]");
                return;
            }

            String currentSudo = SudoResolver.getCurrentSudo(PushService.a(binder.a));
            if(TextUtils.isEmpty(currentSudo) && !TextUtils.equals(PushService.a(binder.a).getPackageName(), currentSudo)) {
                Log.d("PushService", "PushService messageServiceBinder probe=5");
                binder.a.onHandleError("ERROR_NEED_ELECTION");
                ALog.d("PushService", "messageServiceBinder " + "[probe][need_election]");
                return;
            }

            // The null test runs first, so ping() is only called on a non-null object; either
            // failure leads to the same restart.
            if(PushService.d(binder.a) == null || !PushService.d(binder.a).ping()) {
                UTHelper.countPingSuccessByAlipay(PushService.a(binder.a));
                binder.a.onHandleCommand("command_restart_sudo");
                ALog.d("PushService", "alipay probe........messageServiceBinder " + "[probe][restart_sudo]");
                return;
            }

            ALog.d("PushService", "alipay probe........messageServiceBinder " + "[probe][successfully]");
        } catch (Throwable e) {
            ;
        }

    }
}
