package com.ali.user.mobile.info;

import android.content.Context;
import android.provider.Settings;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

/**
 * The host app's identity as the login requests report it.
 */
public class AppInfo {

    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getAppKey() {
        return DataProviderFactory.getDataProvider().getAppkey();
    }

    public String getProductId() {
        return "TMALL_HD";
    }

    public String getProductVersion() {
        return DataProviderFactory.getDataProvider().getVersion();
    }

    public String getSdkVersion() {
        return "1.0";
    }

    public String getChannel() {
        return DataProviderFactory.getDataProvider().getTTID();
    }

    public String getDeviceId() {
        Context context = DataProviderFactory.getApplicationContext();
        String id = context != null ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : null;
        return id != null ? id : "";
    }

    public String getApdid() {
        return getDeviceId();
    }

    public String getUmid() {
        return getDeviceId();
    }

    public String getUtdid() {
        return getDeviceId();
    }

    public String getTid() {
        return getDeviceId();
    }

    public boolean isAlipayApp() {
        return false;
    }

    public boolean isUnitDeployed() {
        return false;
    }
}
