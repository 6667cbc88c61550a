/*
 * Stand-in for the hybrid container's (WindVane) android.taobao.windvane.config.GlobalConfig: what
 * WindVaneSDK was given (app parameters, environment, log switch), read by the web views.
 */
package android.taobao.windvane.config;

import android.content.Context;

public class GlobalConfig {

    private static final GlobalConfig INSTANCE = new GlobalConfig();

    public Context context;
    public WVAppParams appParams = new WVAppParams();
    public EnvEnum env = EnvEnum.ONLINE;
    public boolean logOpen;

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    /** The ttid the app gave WindVaneSDK.init; null before init. */
    public String getTtid() {
        return appParams.ttid;
    }
}
