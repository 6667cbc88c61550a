package com.tmall.mobile.pad;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.location.Location;
import android.location.LocationManager;

import com.ali.user.mobile.info.AppInfo;
import com.google.gson.JsonObject;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceReportTest {

    @After
    public void tearDown() throws Exception {
        if (TMLoginProxy.isSessionValid()) {
            TMLoginProxy.logout();
            Host.waitFor(() -> true);
        }
    }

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

    @Test
    public void installingAPackageAfterSignInScansTheInstalledApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = LocalServer.start();
        Host.launch(Host.launcherIntent());
        server.reset();
        Host.signIn("tmtest", "taobao1234");
        Host.waitFor(() -> !server.state().appScans.isEmpty());
        server.state().appScans.clear();

        PackageInfo added = new PackageInfo();
        added.packageName = "com.example.added";
        shadowOf(app.getPackageManager()).installPackage(added);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.added")));

        Host.waitFor(() -> !server.state().appScans.isEmpty());
        JsonObject scan = server.state().appScans.values().iterator().next();
        assertEquals("tmtest", scan.get("sendertbaccount").getAsString());
        assertTrue(scan.getAsJsonArray("apps").toString().contains("\"pkgname\":\"com.example.added\""));
    }
}
