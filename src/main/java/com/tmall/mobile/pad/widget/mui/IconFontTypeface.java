/*
 * Loads the icon font from the app's assets the first time it is asked for, and caches it in a
 * static field shared by the icon widgets. If loading throws, the error is logged and the cache
 * stays null, so the next call tries again.
 */
package com.tmall.mobile.pad.widget.mui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

public class IconFontTypeface {

  private static Typeface typeface = null;
  private static final String TAG =
        IconFontTypeface.class.getSimpleName();

  public static Typeface getTypeface(Context context) {
    // Single check.
    if (typeface == null) {
      // Multi threading support.
      synchronized (IconFontTypeface.class) {
        // Double check.
        if (typeface == null) {
            try {
              if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(),"fonts/iconfont.ttf");
              }
            } catch (Exception e) {
              Log.e(TAG, e.getMessage(), e);
            }
          }
      }
    }
      // This is null if the asset could not be loaded.
      return typeface;

    }
}
