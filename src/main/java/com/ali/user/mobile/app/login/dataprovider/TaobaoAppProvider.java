package com.ali.user.mobile.app.login.dataprovider;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.info.AppInfo;
import com.taobao.login4android.location.LocationProvider;

import unnamed.LocationInfo;

/**
 * The host app's data for the login component: app id, ttid, key, device, location and degrade
 * switches.
 */
public class TaobaoAppProvider implements LocationProvider {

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
        return false;
    }

    /** The device's last known position; null when none is known or the app may not read it. */
    @Override
    public LocationInfo getLocation() {
        Context context = DataProviderFactory.getApplicationContext();
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    LocationInfo info = new LocationInfo();
                    info.latitude = location.getLatitude();
                    info.longitude = location.getLongitude();
                    info.accuracy = location.getAccuracy();
                    return info;
                }
            }
        } catch (RuntimeException e) {
            // no location service, or no permission to read it
        }
        return null;
    }

    public boolean isNeedSsoLoginPage() {
        return needSsoLoginPage;
    }

    public void setNeedSsoLoginPage(boolean needSsoLoginPage) {
        this.needSsoLoginPage = needSsoLoginPage;
    }
}
