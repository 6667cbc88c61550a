/*
 * Stand-in for the MTOP SDK's global configuration: the signer of login-guarded requests and
 * the app's ttid and device id (the login provider's).
 */
package mtopsdk.mtop.global;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

import unnamed.GlobalSignHelper;

public class SDKConfig {

    private static final SDKConfig INSTANCE = new SDKConfig();
    private final GlobalSignHelper globalSign = new GlobalSignHelper();

    public static SDKConfig getInstance() {
        return INSTANCE;
    }

    public GlobalSignHelper getGlobalSign() {
        return globalSign;
    }

    public String getGlobalTtid() {
        return DataProviderFactory.getDataProvider().getTTID();
    }

    public String getGlobalDeviceId() {
        return DataProviderFactory.getDataProvider().getDeviceId();
    }
}
