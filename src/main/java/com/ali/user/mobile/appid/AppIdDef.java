/*
 * Holds one process-wide app identifier choice. An AppIdIndex value selects which of four fixed
 * identifier strings currentAppId returns, and setAppId changes that choice for every later
 * caller. Until setAppId is called, the Taobao entry is used.
 */
package com.ali.user.mobile.appid;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class AppIdDef {
    
    /**
     * This field is static and mutable, so one setAppId call changes the result for all readers.
     * Passing null to setAppId makes currentAppId throw NullPointerException when it calls
     * ordinal().
     */
    private static AppIdIndex DEFAULT_INDEX = AppIdIndex.TAOBAO_INDEX;
    
    public static final String APPID_ALIPAY_MOBILEAPP = "ALIPAY_MOBILEAPP";
    public static final String APPID_ALIPAY_MOBILECASHIER = "ALIPAY_MOBILECASHIER";
    public static final String APPID_TAOBAO = "TAOBAO";
    public static final String APPID_LAIWANG = "LAIWANG";
    
    public enum AppIdIndex {
        ALIPAY_MOBILEAPP_INDEX,
        ALIPAY_MOBILECASHIER_INDEX,
        TAOBAO_INDEX,
        LAIWANG_INDEX
    }
    
    /**
     * The map is keyed by enum ordinal, and the lookup also uses ordinal(), so the keys and
     * lookups stay consistent even if the constants are reordered.
     */
    private final static Map<Integer, String> appIdMap = new HashMap<Integer, String>();
    
    static {
        appIdMap.put(AppIdIndex.ALIPAY_MOBILEAPP_INDEX.ordinal(), APPID_ALIPAY_MOBILEAPP);
        appIdMap.put(AppIdIndex.ALIPAY_MOBILECASHIER_INDEX.ordinal(), APPID_ALIPAY_MOBILECASHIER);
        appIdMap.put(AppIdIndex.TAOBAO_INDEX.ordinal(), APPID_TAOBAO);
        appIdMap.put(AppIdIndex.LAIWANG_INDEX.ordinal(), APPID_LAIWANG);
    }
    
    public static void setAppId(AppIdIndex index) {
        DEFAULT_INDEX = index;
    }
    
    public static String currentAppId() {
        // Example: after setAppId(LAIWANG_INDEX), ordinal 3 maps to "LAIWANG".
        return appIdMap.get(DEFAULT_INDEX.ordinal());
    }

}
