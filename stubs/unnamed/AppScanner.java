/*
 * Stand-in for the anti-trojan (infsword) SDK's scanner, written for this app: it lists the
 * installed apps (package, name, version code, MD5 of the package file and of its first signing
 * certificate) in a ScanReport with the device's ids and the signed-in nick and app id that the
 * guard stored, and posts it through KgbClient to {tmall.server}/http/kgb/scan. The scan's verdict
 * (no trojan engine is rebuilt) is the server's answer, which is only logged.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tmall.mobile.pad.common.configs.ConfigCenter;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class AppScanner {

    private static AppScanner instance;

    private final Context context;

    private AppScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppScanner getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppScanner(context);
        }
        return instance;
    }

    public synchronized void scan() {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> apps = new ArrayList<AppInfo>();
        for (PackageInfo pkg : pm.getInstalledPackages(PackageManager.GET_SIGNATURES)) {
            AppInfo app = new AppInfo();
            app.setPkgName(pkg.packageName);
            app.setAppVerCode(String.valueOf(pkg.versionCode));
            if (pkg.applicationInfo != null) {
                app.setAppName(String.valueOf(pm.getApplicationLabel(pkg.applicationInfo)));
                app.setApkMd5(fileMd5(pkg.applicationInfo.sourceDir));
            }
            if (pkg.signatures != null && pkg.signatures.length > 0) {
                app.setCertMd5(md5(pkg.signatures[0].toByteArray()));
            }
            apps.add(app);
        }
        ScanReport report = new ScanReport();
        report.setType(1);
        report.setOs("android");
        report.setImei(DeviceInfo2.getImei(context));
        report.setImsi(DeviceInfo2.getImsi(context));
        report.setUtdid(DeviceInfo2.getUtdid(context));
        report.setSenderTbAccount(ConfigStore2.getSecureString(context, "nick"));
        report.setAppId(ConfigStore2.getSecureString(context, "appid"));
        report.setApps(apps);
        SignedRequest request = new SignedRequest();
        request.setTime(System.currentTimeMillis());
        request.setAppKey(ConfigCenter.envConfigs.appKey);
        request.setContent(report.toJson().toString());
        request.setSign(md5((request.getTime() + request.getContent()).getBytes()));
        KgbResponse response = new KgbClient().send(ConfigCenter.serverUrl() + "/http/kgb/scan", request);
        Logger2.logInfo("AppScanner", "scan of " + apps.size() + " apps: " + response.getCode() + " " + response.getData());
    }

    private static String fileMd5(String path) {
        if (path == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return null;
        }
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (Exception e) {
            return null;
        }
    }
}
