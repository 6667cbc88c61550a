package com.ali.user.mobile.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

/**
 * Tells the user that a login request failed (network or server error).
 */
public class SDKExceptionHelper {

    private static final SDKExceptionHelper INSTANCE = new SDKExceptionHelper();

    public static SDKExceptionHelper getInstance() {
        return INSTANCE;
    }

    public void rpcExceptionHandler(final Exception e) {
        Log.w("SDKExceptionHelper", "rpc failed", e);
        final Context context = DataProviderFactory.getApplicationContext();
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
