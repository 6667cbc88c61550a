/*
 * Process and device queries. getCurrProcessName finds this process's name by matching its pid in
 * the ActivityManager's running-process list. getCpuArchitecture reduces the ABI string to a
 * coarse family.
 */
package com.tmall.mobile.pad.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

public class TMProcessUtil {

    /**
     * 获得当前进程的名字
     *
     * @param context
     * @return 进程名称
     */
    public static String getCurrProcessName(Context context) {


        // Each lookup step can yield null: the context, the service or the process list. Any of
        // them gives a null result, as does finding no matching pid.
        if (null == context) {
            return null;
        }
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (null == activityManager) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager
                .getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return null;
        }
        // Null entries are skipped. The first entry whose pid equals Process.myPid() supplies the
        // name.
        for (ActivityManager.RunningAppProcessInfo procInfo : runningAppProcesses) {
            if (procInfo != null && procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * 获取cpu架构
     */
    public static String getCpuArchitecture() {
        // This stays as the result when CPU_ABI is empty or has neither prefix. For example,
        // "armeabi-v7a" gives "arm", "x86_64" gives "x86", and "mips" gives "unsupport".
        String cpuArchitecture = "unsupport";
        if(!TextUtils.isEmpty(Build.CPU_ABI)) {
            if (Build.CPU_ABI.startsWith("x86")) //x86
                cpuArchitecture = "x86";
            else if (Build.CPU_ABI.startsWith("arm"))//armeabi armeabi-v7a
                cpuArchitecture = "arm";
        }
        // All three possible values are already lowercase; Locale.US keeps the case mapping
        // independent of the device locale.
        return cpuArchitecture.toLowerCase(Locale.US);
    }

}
