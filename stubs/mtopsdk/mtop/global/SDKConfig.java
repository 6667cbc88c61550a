/*
 * Stand-in for the MTOP SDK's global configuration: the signer of login-guarded requests, the
 * app's ttid (the one TtidConfig was given, else the login provider's) and device id (the login
 * provider's), and the context Mtop was started with. The gateway's user-unit routing (user unit,
 * API list per unit) is not rebuilt, so there is none.
 */
package mtopsdk.mtop.global;

import android.content.Context;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

import mtopsdk.mtop.unit.ApiUnit;
import mtopsdk.mtop.unit.UserUnit;

import unnamed.GlobalSignHelper;
import unnamed.TtidConfig;

public class SDKConfig {

    private static final SDKConfig INSTANCE = new SDKConfig();
    private final GlobalSignHelper globalSign = new GlobalSignHelper();
    private volatile Context globalContext;

    public static SDKConfig getInstance() {
        return INSTANCE;
    }

    public GlobalSignHelper getGlobalSign() {
        return globalSign;
    }

    public String getGlobalTtid() {
        return TtidConfig.getTtid() != null ? TtidConfig.getTtid() : DataProviderFactory.getDataProvider().getTTID();
    }

    public String getGlobalDeviceId() {
        return DataProviderFactory.getDataProvider().getDeviceId();
    }

    public Context getGlobalContext() {
        return globalContext;
    }

    public void setGlobalContext(Context context) {
        globalContext = context;
    }

    public UserUnit getGlobalUserUnit() {
        return null;
    }

    public ApiUnit getGlobalApiUnit() {
        return null;
    }
}
