/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the SDK's process-wide context and
 * settings. The context is the one given to init, else the app's. The pay gateway is the local
 * server's ({ConfigCenter.serverUrl()}/msp/gateway.do); its RSA key is the one GlobalConstant holds,
 * which the gateway replaces (code 1000). The request key is a random 3DES key made once a process.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

import com.alipay.android.app.pay.GlobalConstant;
import com.tmall.mobile.pad.TMApplication;
import com.tmall.mobile.pad.common.configs.ConfigCenter;

import java.io.File;
import java.security.SecureRandom;

public class AppContext {

    private static AppContext instance;
    private static String defaultKey;
    private static String vmpKey;

    private Context context;
    private String tradeNo;
    private String extra;
    private final Config config = new Config();
    private final EnvConfig envConfig = new EnvConfig();
    private final LogConfig logConfig = new LogConfig();

    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public void init(Context context, ClientInfo3 clientInfo) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        getInstance().init(context, ClientInfo3.getInstance());
    }

    public Context getContext() {
        return context != null ? context : TMApplication.appContext;
    }

    public String getPackageName() {
        return getContext().getPackageName();
    }

    public Config getConfig() {
        return config;
    }

    public EnvConfig getEnvConfig() {
        return envConfig;
    }

    public LogConfig getLogConfig() {
        return logConfig;
    }

    public String getUtdid() {
        return Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public int getSimSlot() {
        return 0;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** What the SDK's event reports carry beside the event: the trade and the user the form named. */
    public String getReportExtra() {
        return "trade_no=" + tradeNo + ";user_id=" + extra;
    }

    /** The 3DES key of this process's requests to the pay gateway. */
    public static synchronized String getDefaultKey() {
        if (defaultKey == null) {
            defaultKey = randomKey();
        }
        return defaultKey;
    }

    /** The 3DES key of the SDK's update check. */
    public static synchronized String getVmpKey() {
        if (vmpKey == null) {
            vmpKey = randomKey();
        }
        return vmpKey;
    }

    private static String randomKey() {
        String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 24; i++) {
            key.append(letters.charAt(random.nextInt(letters.length())));
        }
        return key.toString();
    }

    static String gatewayUrl() {
        return ConfigCenter.serverUrl() + "/msp/gateway.do";
    }

    public static class Config {

        public boolean isDebug() {
            return GlobalConstant.debuggable;
        }

        public boolean isDebugEnabled() {
            return isDebug();
        }

        public boolean isEventTrackingEnabled() {
            return ErrorReporter.isEnabled();
        }

        public String getHost() {
            return gatewayUrl();
        }

        /** Where the update check is posted: the gateway. */
        public String getIv() {
            return gatewayUrl();
        }

        public void setRsaPublicKey(String key) {
            GlobalConstant.rsaPublicKey = key;
        }
    }

    public static class EnvConfig {

        public String getHost() {
            return gatewayUrl();
        }

        public String getPublicKey() {
            return GlobalConstant.rsaPublicKey;
        }

        public String buildUserAgent(TidCache tidCache) {
            return ClientInfo3.getInstance().getUserAgent(tidCache, false);
        }
    }

    public static class LogConfig {

        public String getLogDir() {
            return new File(getInstance().getContext().getCacheDir(), "msp_log").getAbsolutePath();
        }

        /** Log files are uploaded once they reach this size. */
        public long getMinUploadSize() {
            return 4 * 1024;
        }
    }
}
