/*
 * Stand-in for the security SDK's com.taobao.securityjni.SecBody, whose native library makes the
 * security body (a token of the device and the time) that guarded calls carry: the stand-in's
 * token is the Android id and the given time, Base64-encoded.
 */
package com.taobao.securityjni;

import android.content.ContextWrapper;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class SecBody {
    private final ContextWrapper context;

    public SecBody(ContextWrapper context) {
        this.context = context;
    }

    public String getSecBodyData(String time) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return Base64.encodeToString((androidId + "&" + time).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
