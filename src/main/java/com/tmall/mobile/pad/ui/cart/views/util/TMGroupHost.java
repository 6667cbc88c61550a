/*
 * Host codes for shop groups, each carrying the string that shop data is matched against.
 */
package com.tmall.mobile.pad.ui.cart.views.util;

public enum TMGroupHost {
    B("B"), C("C"), LP("LP"), HK("HK"), SM("SM"), YY("YY");

    String host;

    TMGroupHost(String host) {
        this.host = host;
    }

    public static TMGroupHost getGroupHost(String host) {
        try {
            // valueOf matches the constant name exactly and case-sensitively; null or an unknown
            // name throws, and the catch falls back to B.
            return Enum.valueOf(TMGroupHost.class, host);
        } catch (Exception e) {
            return B;
        }
    }

    public String getHostString() {
        return host;
    }

}
