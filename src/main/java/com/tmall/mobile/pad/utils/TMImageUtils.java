/*
 * Decodes a raw image resource into a Bitmap, retrying at smaller sizes when decoding fails. It
 * makes up to three attempts with sample sizes 1, 2 and 4 and reopens the resource before each
 * retry. It returns the first bitmap decoded, or null if all three fail.
 */
package com.tmall.mobile.pad.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class TMImageUtils {
    private static final String TAG = TMImageUtils.class.getSimpleName();
	
    /**
     * To avoid OOM when load large image from raw resource
     * 
     * @param resourceId
     *            <b>NOTE:</b>always load big resource id
     * @return
     */
    public static Bitmap getBitmapWithoutOOM(Context mContext, int resourceId) {
            Bitmap bitmap = null;
            InputStream bitmapIs = mContext.getResources().openRawResource(resourceId);
            if(null != bitmapIs){
                final Options opts = new Options();
                opts.inJustDecodeBounds = false;
                // RGB_565 stores each pixel in two bytes instead of the four used by ARGB_8888.
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                opts.inSampleSize = 1;
                for(int i = 0; i < 3; ++i){
                	try {
                		// The previous attempt has consumed the stream, so a fresh one is opened
                		// before each retry.
                		if(i > 0) {
                			bitmapIs.close();
                			bitmapIs = mContext.getResources().openRawResource(resourceId);
                		}
                		bitmap = BitmapFactory.decodeStream(bitmapIs, null, opts);
                		// The loop stops on success or after the third attempt, whatever its
                		// outcome.
                		if(null != bitmap || i == 2) {
                			break;
                		}
                	} catch(Throwable t){
                		// do nothing: OOM
                	} finally {
                		// This runs after every attempt, so the next try decodes at half the width
                		// and height, e.g. 2000x1000 becomes 1000x500.
                		opts.inSampleSize*=2;//decrease size to avoid OOM
                		if(null == bitmap && i == 2){
                			try {
                				bitmapIs.close();
                			} catch (IOException e) {
                                Log.e(TAG, e.getMessage(), e);
                			}
                		}
                	}
                }
                // Runs after the loop in every case, even when the stream was already closed after
                // a failed final attempt.
                try {
                    bitmapIs.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }

        return bitmap;
    }
}
