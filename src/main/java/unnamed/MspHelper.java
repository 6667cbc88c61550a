/*
 * Static helpers around shared app state: reading GlobalConstant fields, loading configuration,
 * opening a browser intent, checking for updates, sending report logs and wrapping
 * android.util.Log. Helpers that need a context read it from AppContext, which initContext and
 * releaseContext both set up through AppContext.init.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.android.app.pay.GlobalConstant;
import com.alipay.android.app.ui.quickpay.window.MiniUpdateManager;

import java.io.InputStream;

public class MspHelper {

    /**
     * Returns GlobalConstant.mspVersion, the value that checkUpdate compares against.
     */
    public static String getAppKey() {
        return GlobalConstant.mspVersion;
    }

    public static String getAppSecret() {
        return GlobalConstant.fromWhich;
    }

    public static String getAppScheme() {
        return GlobalConstant.kernelVersion;
    }

    /**
     * Properties come from the raw resource looked up by name. A failure while opening or reading
     * is logged, the stream is closed in finally, and loadEnvironment still runs afterwards.
     */
    public static void loadConfigResource(Context applicationContext) {
        InputStream is = null;
        try {
            is = applicationContext.getResources().openRawResource(ResourceUtils.getRawId("msp"));
            GlobalConstant.loadProperties(applicationContext, is, true);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }
        }

        GlobalConstant.loadEnvironment(applicationContext);
    }

    /**
     * Does nothing unless BrowserUtil.isAvailable(); otherwise it builds a VIEW intent with the
     * BROWSABLE category for pageCaller's URI and passes it to callback with null as the second
     * argument.
     */
    public static void openBrowser(ActionCall actionCaller, String pageCaller, PageCallback callback) {
        if (BrowserUtil.isAvailable()) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(pageCaller));
            intent.addCategory("android.intent.category.BROWSABLE");
            callback.startIntent(intent, null);
        }
    }

    public static void initEditText() {
        try {
            ViewUtil.init(getAppContext());
            ViewUtil.preload("edittextutil", 1);
        } catch (Throwable e) {
            ErrorLogger.logException(e);
        }
    }

    public static void logError(String parameter, String methodEnd) {
        Log.e(parameter, methodEnd);
    }

    /**
     * Ignores both arguments; unlike the other log wrappers it writes nothing.
     */
    public static void logInfo(String fileDir, String verifyName) {
    }

    public static void noopLog(String pBackupDir, String pTmpDir) {
    }

    public static void logDebug(String MethodStart, String methodEnd) {
        Log.d(MethodStart, methodEnd);
    }

    public static void logVerbose(String parameter, String methodEnd) {
        Log.v(parameter, methodEnd);
    }

    public static String getStringOrNull(String startTag) {
        return null;
    }

    public static void logWarn(String MethodStart, String methodEnd) {
        Log.w(MethodStart, methodEnd);
    }

    public static void logInfoLevel(String MethodStart, String methodEnd) {
        Log.i(MethodStart, methodEnd);
    }

    public static void releaseContext(Context context) {
        AppContext.init(context);
    }

    public static void setDebugEnabled(boolean value) {
        ErrorReporter.setEnabled(value);
    }

    public static void noop() {
    }

    public static void bindActivity(Object chain, Activity activity) {
    }

    /**
     * Returns a constant false without checking any network state.
     */
    public static boolean isNetworkAvailable() {
        return false;
    }

    public static boolean isOffline() {
        return false;
    }

    public static String[] getHeaders(Context context, String packageName, Object nodes) {
        return null;
    }

    public static boolean isUpdateAvailable() {
        return false;
    }

    public static String getEmptyString() {
        return "";
    }

    /**
     * Runs only when getAppKey() is "app-and" or "embedded-alios". Example: with a 3,600,000 ms
     * interval and the last check 4,000,000 ms ago, the test passes, so a download starts and the
     * check time is reset; at 3,000,000 ms nothing happens.
     */
    public static void checkUpdate() {
        if ((TextUtils.equals(getAppKey(), "app-and")) || (TextUtils.equals(getAppKey(), "embedded-alios"))) {
            long lastCheckTime = UpdateConfig.getInstance().getLastCheckTime();
            long checkInterval = UpdateConfig.getInstance().getCheckInterval();
            if (System.currentTimeMillis() - lastCheckTime >= checkInterval) {
                MiniUpdateManager.getInstance().tryStartDownload();
                UpdateConfig.getInstance().updateLastCheckTime();
            }
        }
    }

    /**
     * When reporting is disabled it returns before logging anything; otherwise any exception from
     * building or executing PayTask2 is swallowed, and data is logged either way.
     */
    public static void reportLog(ErrorReporter.ReportData data) {
        try {
            if (!ErrorReporter.isEnabled())
                return;
            new PayTask2(AppContext.getInstance().getContext(), MsgFactory.create(data.type), data.bizId, null, data.method, null, data.arg1, data.arg2, data.arg3, null, null, null, new String[]{data.extra1, data.extra2, GlobalConstant.fromWhich}).execute();
        } catch (Exception e) {
        }
        ErrorLogger.logInfo(data.toString());
    }

    public static void initContext(Context context) {
        AppContext.init(context);
    }

    /**
     * SdkInitializer runs only while ErrorReporter is enabled.
     */
    public static void initSdkTools() {
        if (ErrorReporter.isEnabled()) {
            SdkInitializer.init(getAppContext());
            return;
        }
    }

    public static Context getAppContext() {
        return AppContext.getInstance().getContext();
    }
}
