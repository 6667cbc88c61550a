/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.intf.Mtop: the SDK's entry point. It keeps what the
 * app registers (device id, session, log switch, environment) and builds calls; the calls go to
 * the gateway named by the app's settings (see MtopBuilder). The first context it is given starts
 * the network SDK it sends through (NetworkSdkSetting.init).
 */
package mtopsdk.mtop.intf;

import android.content.Context;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.global.SDKConfig;

import unnamed.NetworkSdkSetting;

public class Mtop {

    private static Mtop instance;
    private static String appVersion;

    Context context;
    private String appKey;
    private String deviceId;
    private String sid;
    private String ecode;
    private String userId;
    private boolean logEnabled;
    private EnvModeEnum envMode = EnvModeEnum.ONLINE;

    private Mtop() {
    }

    public static synchronized Mtop instance(Context context) {
        if (instance == null) {
            instance = new Mtop();
        }
        if (context != null && instance.context == null) {
            Context appContext = context.getApplicationContext();
            instance.context = appContext != null ? appContext : context;
            SDKConfig.getInstance().setGlobalContext(instance.context);
            NetworkSdkSetting.init(instance.context);
        }
        return instance;
    }

    public static synchronized Mtop instance(Context context, String appKey) {
        Mtop mtop = instance(context);
        if (appKey != null) {
            mtop.appKey = appKey;
        }
        return mtop;
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }

    public MtopBuilder build(IMTOPDataObject inputDo, String ttid) {
        return new MtopBuilder(inputDo, ttid);
    }

    public Mtop registerDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public Mtop registerSessionInfo(String sid, String ecode, String userId) {
        this.sid = sid;
        this.ecode = ecode;
        this.userId = userId;
        return this;
    }

    public Mtop logSwitch(boolean open) {
        this.logEnabled = open;
        return this;
    }

    public Mtop switchEnvMode(EnvModeEnum envMode) {
        if (envMode != null) {
            this.envMode = envMode;
        }
        return this;
    }
}
