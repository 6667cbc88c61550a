package com.tmall.mobile.pad.common.configs;

import android.content.Context;

/**
 * Decides which environment the app runs against: 0 online, 1 pre-release, 2 daily. The
 * "tmall.env" setting (a system property) chooses it; online is the default.
 */
public class ConfigEnv {

    public static final int ENV_ONLINE = 0;
    public static final int ENV_PRE = 1;
    public static final int ENV_DAILY = 2;

    public static int getEnvType(Context context) {
        try {
            int type = Integer.parseInt(System.getProperty("tmall.env", "0"));
            return type >= ENV_ONLINE && type <= ENV_DAILY ? type : ENV_ONLINE;
        } catch (NumberFormatException e) {
            return ENV_ONLINE;
        }
    }
}
