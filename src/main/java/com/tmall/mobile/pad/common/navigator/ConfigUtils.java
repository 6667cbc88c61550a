/*
 * Reads a named file from the app's assets into a string; if opening or reading fails it logs the
 * error and returns null.
 */
package com.tmall.mobile.pad.common.navigator;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public final class ConfigUtils {
    static final String LOG_TAG = ConfigUtils.class.getName();
    private ConfigUtils() {
    }

    public static String loadInternalFile(Context context, String name) {
        String payload = null;

        try {
            InputStream input = context.getAssets().open(name);
            // The buffer is sized from available() and filled by a single read call; the bytes are
            // decoded with the platform default charset.
            int size = input.available();
            byte[] buffer = new byte[size];
            input.read(buffer);
            input.close();

            payload = new String(buffer);
        } catch (IOException error) {
            Log.i(LOG_TAG, error.getMessage(), error);
        }

        return payload;
    }

}
