/*
 * Stand-in for the maker's push SDK (agoo), written for this app: its debug log, written to the
 * Android log.
 */
package org.android.agoo.util;

import android.util.Log;

public class ALog {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
