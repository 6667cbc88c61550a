/*
 * Stand-in for the MTOP SDK's global request state (XState), read by the mtopsdk.mtop.protocol
 * ParamReaders: answers a key from where this app keeps that value. "appKey" is the environment's
 * MTOP app key, "sid" the login session, "ttid" the SDK's ttid, "deviceId" the login provider's
 * device id, "netType" the network type NetworkStatusMonitor last found; keys the app keeps
 * nowhere (lat, lng, nq, imei, imsi, ecode) have no value. isAppBackground asks Android whether
 * the app's process is out of the foreground.
 */
package unnamed;

import android.app.ActivityManager;

import com.taobao.login4android.Login;
import com.tmall.mobile.pad.common.configs.ConfigCenter;

import mtopsdk.mtop.global.SDKConfig;

public class ConfigStore3 {
    public static String getValue(String key) {
        if ("appKey".equals(key)) {
            return ConfigCenter.envConfigs.getMtopAppKey();
        }
        if ("sid".equals(key)) {
            return Login.getSid();
        }
        if ("ttid".equals(key)) {
            return SDKConfig.getInstance().getGlobalTtid();
        }
        if ("deviceId".equals(key)) {
            return SDKConfig.getInstance().getGlobalDeviceId();
        }
        if ("netType".equals(key)) {
            return NetworkStatusMonitor.getNetType();
        }
        return null;
    }

    public static boolean isAppBackground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
