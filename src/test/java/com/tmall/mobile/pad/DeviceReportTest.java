package com.tmall.mobile.pad;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.ali.user.mobile.info.AppInfo;
import com.google.gson.JsonObject;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceReportTest {

    @Test
    public void startingTheLoginComponentReportsTheDeviceAndItsPosition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = LocalServer.start();
        server.reset();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.27);
        here.setLongitude(120.15);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        TMLoginProxy.init(app);

        String apdid = AppInfo.getInstance().getApdid();
        Host.waitFor(() -> server.state().devices.containsKey(apdid) && server.state().devices.get(apdid).has("location"));
        JsonObject device = server.state().devices.get(apdid);
        assertEquals("ANDROID", device.get("os").getAsString());
        assertEquals(com.tmall.mobile.pad.common.configs.ConfigCenter.envConfigs.appKey, device.get("appkey").getAsString());
        assertEquals(30.27, device.getAsJsonObject("location").get("latitude").getAsDouble(), 1e-9);
    }
}
