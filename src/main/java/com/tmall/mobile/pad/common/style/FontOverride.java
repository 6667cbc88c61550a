package com.tmall.mobile.pad.common.style;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static faces (DEFAULT, SANS_SERIF, ...) with a font from the assets,
 * so every view that uses it draws with the app's font.
 */
public final class FontOverride {

    private FontOverride() {
    }

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        try {
            Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, regular);
        } catch (Exception e) {
            // a platform that keeps the field final leaves its own face in place
            Log.w("FontOverride", "default font not replaced: " + e);
        }
    }
}
