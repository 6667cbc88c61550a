/*
 * Stand-in for the security SDK's reader of the device's system properties (ro.product.*,
 * ro.build.*), written for this app: it asks android.os.SystemProperties; "" when a property is
 * unset or cannot be read.
 */
package com.ali.user.mobile.util;

public class DeviceProperties {

    public static String getProperties(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value != null ? (String) value : "";
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "";
        }
    }
}
