package unnamed;

import android.content.Context;

/**
 * The device-authentication SDK the login page starts for an account. It keeps only the account
 * and app id it was started with.
 */
public class AuthSdkHolder {

    public static final AuthSdkHolder sdk = new AuthSdkHolder();

    private String account;
    private String appId;

    public AuthSdkHolder createInstance() {
        return this;
    }

    public void init(Context context, String account, String appId) {
        this.account = account;
        this.appId = appId;
    }
}
