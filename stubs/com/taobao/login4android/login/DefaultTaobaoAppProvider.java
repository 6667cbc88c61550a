/*
 * Stand-in for the login SDK's default app data provider: the app's ttid, version, environment
 * and key for the login pages and requests.
 */
package com.taobao.login4android.login;

import com.ali.user.mobile.app.login.dataprovider.TaobaoAppProvider;
import com.tmall.mobile.pad.common.configs.ConfigCenter;

public class DefaultTaobaoAppProvider extends TaobaoAppProvider {

    public String appKey;
    private final String ttid;
    private final String version;
    private final int envType;

    public DefaultTaobaoAppProvider(String ttid, String version, int envType) {
        this.ttid = ttid;
        this.version = version;
        this.envType = envType;
        this.appKey = ConfigCenter.envConfigs.appKey;
    }

    @Override
    public String getAppkey() {
        return appKey;
    }

    @Override
    public String getTTID() {
        return ttid;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public int getEnvType() {
        return envType;
    }
}
