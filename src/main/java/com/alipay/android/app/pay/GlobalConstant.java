/*
 * Holds process-wide payment settings in static fields that other code reads directly.
 * loadProperties fills device, SDK, key and URL values from a properties stream, with built-in
 * defaults for absent keys. loadEnvironment sets the mini app flag, default URLs and possibly a
 * gateway read from a content provider. Each loader runs once per process through its own loaded
 * flag, but while debuggable is true every call reruns. Both loaders can write gatewayUrl and
 * monitorUrl, so call order decides the final values.
 */
package com.alipay.android.app.pay;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.Properties;

import unnamed.ErrorLogger;
import unnamed.MspHelper;
import unnamed.ResourceUtils;

/**
 * Global Settings and Constants
 * 全局设置和常量
 */
public class GlobalConstant {

    /**
     * Preference names
     * 偏好设置名字
     */
    public static final String prefsName = "demo_global_settings";
    /**
     * Default shared preferences key under which loadProperties caches rsaPublicKey; a non-empty
     * value stored there takes precedence over the properties file.
     */
    public static final String tripleDesKeyPref = "trideskey";
    public static final String switchGatewayKey = "msp_switch_gateway";
    public static final String lastCheckUpdateTimeKey = "msp_last_check_update_time";
    public static final String checkUpdateIntervalKey = "msp_check_update_interval_time";

    public static String monitorUrl;
    public static String gatewayUrl;
    public static String apiVersion;
    public static String rsaPublicKey;
    /**
     * Set from the application's FLAG_DEBUGGABLE in loadEnvironment; while true, both loaders
     * ignore their loaded flags and rerun on every call.
     */
    public static boolean debuggable;
    // Mock data file path
    // 数据交互时的Mock文件路径
    public static String mockJsonPath = Environment.getExternalStorageDirectory() + "/mspjson/test.json";

    /**
     * Set only after a properties load finishes without an exception, so a failed load is retried
     * on the next call.
     */
    private static boolean propertiesLoaded = false;
    /**
     * Set at the end of each loadEnvironment pass, even when reading the provider failed.
     */
    private static boolean envLoaded = false;

    /**
     * Pay Cashier Settings
     * 支付收银台的设置
     */

    // Log Settings
    // 日志打印设置
    public static String logTag = "SPSafePay";
    public static boolean verboseLog = false;

    // IO Timeout
    // 网络超时设置
    public static int connectTimeout = 20000;
    public static int readTimeout = 20000;

    // Network IO buffer size
    // 网络IO缓存大小
    public static int bufferSize = 16384;

    // DeviceInfo
    // 设备环境信息
    public static String kernelVersion = "";
    public static String mspVersion = "";
    public static String fromWhich = "";
    public static String updateOsType = "";
    public static String protocolVersion = "1";
    public static String packageName = "com.alipay.android.app";

    // SDK support
    // SDK 相关参数
    public static String sdkType = "";
    public static String sdkValue = "";
    public static boolean sdkEnabled = false;

    public static int maxRetries = 14;
    public static int retryCount = 3;

    // MiniApp
    // 小程序支付的设置信息
    public static boolean miniAppEnv = false;
    public static boolean forceDevServer = false;

    /**
     * Loads the environment from resources and, in debug or mini app mode,
     * the gateway url from the settings content provider.
     */
    public static void loadEnvironment(Context context) {
        // The first call always runs because debuggable starts false; it is only recomputed
        // further down this method.
        if (!envLoaded || debuggable) {
            try {
                // A missing resource or failed lookup is swallowed and leaves miniAppEnv
                // unchanged; parseBoolean yields true only for "true", ignoring case.
                String miniAppEnvString = context.getString(ResourceUtils.getStringId("demo_mini_app_env"));
                if (!TextUtils.isEmpty(miniAppEnvString)){
                    miniAppEnv = Boolean.parseBoolean(miniAppEnvString);
                }
            } catch (Exception e) {

            }

            // Defaults apply only to empty values, so URLs already set by loadProperties are kept.
            if (TextUtils.isEmpty(monitorUrl)) {
                monitorUrl = "https://northpay.example";
            }
            if (TextUtils.isEmpty(gatewayUrl)) {
                 gatewayUrl = "https://mcgw.northpay.example/gateway.do";
            }
            try {
                // Recomputed on each pass, so the provider check below uses the current build
                // flag.
                debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                // In debug builds, or in the mini app environment when the provider's app shares
                // this app's signature, a non-empty "url" in the provider's first row replaces
                // gatewayUrl; a null or empty cursor keeps the current value.
                Uri uri = Uri.parse("content://com.alipay.android.app.settings.data.ServerProvider/current_server");
                if (debuggable || (miniAppEnv && isTrustedProvider(context, uri))) {
                    Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                    if (null != cursor) {
                        try {
                            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                                if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("url")))) {
                                    gatewayUrl = cursor.getString(cursor.getColumnIndex("url"));
                                }
                            }
                        } finally {
                            // Closed in finally so the cursor is released even if reading the
                            // column throws.
                            cursor.close();
                        }
                    }
                }

            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            envLoaded = true;
        }
    }

    /**
     * Loads the settings from the given properties stream.
     *
     * @param override if true, only values that are still empty are set
     */
    public static void loadProperties(Context context, InputStream inputStream, boolean override) {
        // Same once-per-process rule as loadEnvironment, keyed on propertiesLoaded instead of
        // envLoaded.
        if (!propertiesLoaded || GlobalConstant.debuggable) {
            try {
                Properties envProperties = new Properties();
                envProperties.load(inputStream);

                // With override false every field is overwritten from the file, or from the
                // default when the key is absent; with override true a field is filled only while
                // empty. Example: override true and kernelVersion "x" keeps "x", while an empty
                // kernelVersion becomes kernel_version or "app-and".
                if (!override || TextUtils.isEmpty(kernelVersion)) {
                    kernelVersion = envProperties.getProperty("kernel_version", "app-and");
                }

                if (!override || TextUtils.isEmpty(fromWhich)) {
                    fromWhich = envProperties.getProperty("from_which", "msp");
                }

                if (!override || TextUtils.isEmpty(updateOsType)) {
                    updateOsType = envProperties.getProperty("update_os_type", "android");
                }

                if (!override || TextUtils.isEmpty(mspVersion)) {
                    mspVersion = envProperties.getProperty("msp_version", "");
                }

                if (!override || TextUtils.isEmpty(sdkValue)) {
                    sdkValue = envProperties.getProperty("sdk", "");
                }

                // Derived after sdkValue may have been refilled; it is true only when sdkValue is
                // "true" ignoring case, and it later selects the gateway resource.
                sdkEnabled = Boolean.parseBoolean(sdkValue);

                if (!override || TextUtils.isEmpty(sdkType)) {
                    sdkType = envProperties.getProperty("sdk_type", "CommonChannelInfo");
                }

                // A cached preference value wins over the file; otherwise the file value or
                // built-in default is used and written back with commit, which writes
                // synchronously, so later loads read it from preferences.
                if (!override || TextUtils.isEmpty(rsaPublicKey)) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    String rsaKey = prefs.getString(GlobalConstant.tripleDesKeyPref, null);
                    if (!TextUtils.isEmpty(rsaKey)) {
                        rsaPublicKey = rsaKey;
                    } else {
                        rsaPublicKey = envProperties.getProperty("rsa_public", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDENksAVqDoz5SMCZq0bsZwE+I3NjrANyTTwUVSf1+ec1PfPB4tiocEpYJFCYju9MIbawR8ivECbUWjpffZq5QllJg+19CB7V5rYGcEnb/M7CS3lFF2sNcRFJUtXUUAqyR3/l7PmpxTwObZ4DLG258dhE2vFlVGXjnuLs+FI2hg4QIDAQAB");
                        prefs.edit().putString(GlobalConstant.tripleDesKeyPref, rsaPublicKey).commit();
                    }
                }

                if (!override || TextUtils.isEmpty(monitorUrl)) {
                    monitorUrl = envProperties.getProperty("monitor_url", "");
                }

                // When sdkEnabled, the mini_http_url resource replaces http_url; if that lookup
                // throws, gatewayUrl keeps the http_url value already assigned.
                if (!override || TextUtils.isEmpty(gatewayUrl)) {
                    try {
                        GlobalConstant.gatewayUrl = envProperties.getProperty("http_url", "");
                        if (sdkEnabled) {
                            GlobalConstant.gatewayUrl = context.getString(ResourceUtils.getStringId("mini_http_url"));
                        }
                    } catch (Exception e) {

                    }
                }

                if (!override || TextUtils.isEmpty(apiVersion)) {
                    apiVersion = envProperties.getProperty("api_version", "");
                }

                // Offline mode sets both URLs regardless of override and of any earlier values.
                if (MspHelper.isOffline()) {
                    monitorUrl = "https://mobiletestabc.northpaydev.example/mobileclientgw/net/gateway.do";
                    gatewayUrl = "https://mobiletestabc.northpaydev.example/mobileclientgw/net/gateway.do";
                }

                // Reached only if nothing above threw, so a stream that fails to load leaves
                // propertiesLoaded false.
                propertiesLoaded = true;
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    private static final String currentServerUri = "content://com.alipay.android.app.settings.data.ServerProvider/current_server";

    /**
     * True only when a provider is registered for the URI's authority and its package has a
     * signature matching this app's; an unknown authority resolves to null and gives false.
     */
    private static boolean isTrustedProvider(Context context, Uri uri) {
        PackageManager pm = context.getPackageManager();
        ProviderInfo info = pm.resolveContentProvider(uri.getAuthority(), 0);
        return info != null && pm.checkSignatures(context.getPackageName(), info.packageName) == PackageManager.SIGNATURE_MATCH;
    }

    public static String sessionToken = null;
}
