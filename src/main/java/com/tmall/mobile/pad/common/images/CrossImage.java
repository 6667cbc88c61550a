/*
 * Builds image URLs with a size, quality and sharpen suffix, and decodes raw resources with
 * retries. The shorter aliCDNImageSuffix overloads pass zeros to the full one. That method strips
 * any old suffix, picks a quality from screen density and Wi-Fi state, snaps the size to a fixed
 * list through getCDNSize, and appends "_<size>Q<quality>S<sharpen>.jpg". getBitmapWithoutOOM
 * decodes a resource as RGB_565, doubling the sample size after each thrown failure, for up to
 * three attempts.
 */
package com.tmall.mobile.pad.common.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.tmall.mobile.pad.utils.TMNetworkStatus;

import java.io.IOException;
import java.io.InputStream;

public class CrossImage {
    public static final String TAG = CrossImage.class.getSimpleName();

    public static String aliCDNImageSuffix(String imageurl) {
        return aliCDNImageSuffix(null, imageurl, 0, 0, 0, 0);
    }

    public static String aliCDNImageSuffix(Context context, String imageurl) {
        return aliCDNImageSuffix(context, imageurl, 0, 0, 0, 0);
    }

    public static String aliCDNImageSuffix(Context context, String imageurl, int quality) {
        return aliCDNImageSuffix(context, imageurl, 0, 0, quality, 0);
    }

    public static String aliCDNImageSuffix(Context context, String imageurl, int width, int height) {
        return aliCDNImageSuffix(context, imageurl, width, height, 0, 0);
    }

    public static String aliCDNImageSuffix(Context context, String imageurl, int width, int height, int quality, int sharpen) {
        // A null or empty URL yields an empty string rather than a bare suffix.
        if (TextUtils.isEmpty(imageurl)) {
            return "";
        }
        String scale = "";
        String newQuality;
        String processImageUrl = imageurl;
        // Strip any existing size/quality/sharpen suffix
        processImageUrl = processImageUrl.replaceAll("_(summ2|summ|sum|\\d*x\\d*|Q\\d{2}|S\\d*|\\.jpg)+$", "");
        // Without a context the quality defaults to Q90 and width and height are used as passed.
        if (context == null) {
            newQuality = "Q90";
        } else {
            ConnectivityManager connmanager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo netInfowifi = connmanager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int wifiStatus = TMNetworkStatus.getWifiStatus(context);
            // Density above 1 keeps the requested size and grades quality as Q90, Q60 or Q30.
            // Lower density forces a size and caps quality at Q60.
            if (displayMetrics.density > 1) {
                if (netInfowifi.isConnected()) {
                    if (wifiStatus == 1) {
                        newQuality = "Q90";
                    } else {
                        newQuality = "Q60";
                    }
                } else {
                    newQuality = "Q30";
                }
            } else {
                int cdnSize = getCDNSize(width, height);
                // A zero side becomes 1200, and a non-zero side becomes the snapped larger side.
                // For example 300x0 becomes 300 wide and 1200 high, which the step below turns
                // into 1200x1200.
                width = (width != 0) ? cdnSize : 1200;
                height = (height != 0) ? cdnSize : 1200;
                // Here a sharpen of 0 means S100.
                sharpen = (0 == sharpen) ? 100 : sharpen;

                if (netInfowifi.isConnected()) {
                    if (wifiStatus == 1) {
                        newQuality = "Q60";
                    } else {
                        newQuality = "Q30";
                    }
                } else {
                    newQuality = "Q30";
                }
            }
        }
        // The size is square, taken from the larger side; if either side is zero, no size appears
        // in the suffix.
        if (width > 0 && height > 0) {
            int sizecdn = getCDNSize(width, height);
            scale = sizecdn + "x" + sizecdn;
        }
        // A quality above 0 overrides the network-based choice, and a sharpen of 0 or less leaves
        // out the S part.
        String cropQuality = (quality > 0) ? "Q" + quality : newQuality;
        String sharpenStr = (sharpen > 0) ? "S" + sharpen : "";
        // Example: with no context, width 150 and height 80 snap to 160, giving
        // "<url>_160x160Q90.jpg".
        return processImageUrl + "_" + scale + cropQuality + sharpenStr + ".jpg";
    }

    /**
     * Rounds the larger side up to the next listed size. It scans from the largest entry down for
     * the first one strictly below size, then returns the entry after it. So 300 gives 300, 301
     * gives 310, anything above 1200 gives 1200, and 20 or less is returned unchanged.
     */
    public static int getCDNSize(int width, int height) {
        int size = (width > height) ? width : height;
        int[] sizes = new int[]{20, 30, 40, 48, 50, 60, 70, 72, 80, 90, 100, 120, 160, 170, 200, 220, 250, 270, 300, 310, 350, 400, 430, 460, 480, 490, 540, 560, 580, 600, 640, 670, 720, 760, 960, 970, 1200};
        for (int i = sizes.length - 1; i >= 0; i--) {
            if (size > sizes[i]) {
                int next = (i + 1) < sizes.length ? i + 1 : i;
                return sizes[next];
            }
        }
        return size;
    }

    public static Bitmap getBitmapWithoutOOM(Context context, int resourceId) {
        Bitmap bmp = null;
        InputStream is = context.getResources().openRawResource(resourceId);
        if (is != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            // RGB_565 uses two bytes per pixel, half of ARGB_8888, and drops alpha.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // There are at most three attempts. After thrown failures the sample size goes from
            // the default to 2 to 4. A null result without an exception retries with the same
            // options.
            for (int i = 0; i < 3; i++) {
                // Each retry reads the resource again from its start.
                if (i > 0) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                    is = context.getResources().openRawResource(resourceId);
                }
                try {
                    bmp = BitmapFactory.decodeStream(is, null, options);
                } catch (Throwable e) {
                    // Decoding failed (e.g. out of memory): retry with a coarser sample size
                    options.inSampleSize = Math.max(1, options.inSampleSize) * 2;
                    continue;
                }
                if (bmp != null) {
                    break;
                }
            }
            try {
                is.close();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        // Null if every attempt failed.
        return bmp;
    }

}
