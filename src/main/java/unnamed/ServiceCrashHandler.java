/*
 * Uncaught-exception handler for a service. It always logs the throwable, then forwards it to the
 * service's stored handler only when one exists and the package is a system or preinstalled app;
 * otherwise it reports it through ErrorReporter.
 */
package unnamed;

import com.alipay.android.app.MspService;

public class ServiceCrashHandler implements Thread.UncaughtExceptionHandler {
    final MspService service;

    public ServiceCrashHandler(MspService service) {
        this.service = service;
    }

    public void uncaughtException(Thread th, Throwable ex) {
        ErrorLogger.logException(ex);
        if ((MspService.getCrashHandler(service) == null) || ((!(AppInfoUtil.isSystemApp(service.getPackageName()))) && (!(AppInfoUtil.isPreinstalledApp(service.getPackageName()))))) {
            ErrorReporter.report(ex, true);
        } else
            MspService.getCrashHandler(service).uncaughtException(th, ex);
    }
}
