/*
 * Holds a fixed whitelist of operation names and reports whether a given name is in it, so callers
 * can decide which operations to show.
 */
package com.tmall.mobile.pad.ui.trade.helper;

import java.util.ArrayList;
import java.util.List;

public class ApiHelper {
    private List<String> supportedApis = new ArrayList<>();
    public ApiHelper() {
        supportedApis.add("pay");
        supportedApis.add("confirmGood");
        supportedApis.add("cancelOrder");
        supportedApis.add("rateOrder");
        supportedApis.add("viewLogistic");
    }

    /**
     * The match is exact and case-sensitive; null or unknown names return false.
     */
    public boolean isSupported(String api) {
        return supportedApis.contains(api);
    }
}
