/*
 * Static configuration for the mtop SDK. init stores the context and app key, turns on the global
 * SPDY switch, derives the app version from the key and applies the log switch. The later setters
 * push their value to Mtop.instance(context), so init must run first or they pass a null context.
 * updateAttectCheckCode routes a check-code URL to the registered CheckCodeListener, or opens it
 * with a VIEW intent when none is set.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.global.SwitchConfig;
import mtopsdk.mtop.intf.Mtop;

public class MtopSdkConfig {

	private final String sdkVersion = "4272";

	private final String checksum = "APP_SECRET_PLACEHOLDER";

    private static Context context;

    private static boolean printLogEnabled = false;

    private static EnvModeEnum envMode = EnvModeEnum.ONLINE;

    public static String appKey;

    private static final String placeholderKey = null;

    private static CheckCodeListener protectAttackListener;

    public static void init(String appkey, Context ctx) {
        MtopSdkConfig.context = ctx;
        appKey = appkey;

        SwitchConfig.getInstance().setGlobalSpdySwitchOpen(true);

        Mtop.setAppVersion(parseAppVersion(appKey));

        Mtop.instance(ctx, appKey).logSwitch(printLogEnabled);
    }

    /**
     * Returns the part after the second underscore of the text after '@', but only when there is
     * exactly one '@' and that text holds exactly three underscore-separated parts. For example
     * a@x_y_z gives z, and a@x_y gives null. An empty or null key is returned unchanged.
     */
    private static String parseAppVersion(String appKey) {
        String appVersion = appKey;
        if (!TextUtils.isEmpty(appKey)) {
            appVersion = null;
            String[] array = appKey.split("@");
            if (array != null && array.length == 2) {
                String[] version = array[1].split("_");
                if (version != null && version.length == 3) {
                    appVersion = version[2];
                }
            }
        }
        return appVersion;
    }

    public static void setPrintLog(boolean printLog) {
        printLogEnabled = printLog;

        Mtop.instance(context).logSwitch(printLogEnabled);
    }

    public static void switchEnvMode(EnvModeEnum newEvn) {
        envMode = newEvn;

        Mtop.instance(context).switchEnvMode(envMode);
    }

    public static EnvModeEnum getmEnvModeEnum() {
        return envMode;
    }

    /**
     * Returns a fixed string, not the appKey field set by init.
     */
    public static String getAppKey() {
        return "YOUR_APP_KEY";
    }

    public static CheckCodeListener getIProtectAtteckListener() {
        return protectAttackListener;
    }

    public static void setIProtectAtteckListener(CheckCodeListener listener) {
        protectAttackListener = listener;
    }

    public static void updateAttectCheckCode(String url) {
        if (protectAttackListener != null) {
            protectAttackListener.needCheckCode(url);
        } else {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // NEW_TASK is required because the stored context may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
