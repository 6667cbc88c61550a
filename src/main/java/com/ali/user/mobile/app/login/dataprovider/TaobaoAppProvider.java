package com.ali.user.mobile.app.login.dataprovider;

import com.ali.user.mobile.info.AppInfo;

/**
 * The host app's data for the login component: app id, ttid, key, device and degrade switches.
 */
public class TaobaoAppProvider {

    private boolean needSsoLoginPage = true;

    public String getAppId() {
        return "TAOBAO";
    }

    public String getTTID() {
        return "";
    }

    public String getAppkey() {
        return "";
    }

    public String getVersion() {
        return "";
    }

    public int getEnvType() {
        return 0;
    }

    public String getDeviceId() {
        return AppInfo.getInstance().getDeviceId();
    }

    public boolean isFindPWDDegrade() {
        return false;
    }

    public boolean isReportDegrade() {
        return true;
    }

    public boolean isNeedSsoLoginPage() {
        return needSsoLoginPage;
    }

    public void setNeedSsoLoginPage(boolean needSsoLoginPage) {
        this.needSsoLoginPage = needSsoLoginPage;
    }
}
