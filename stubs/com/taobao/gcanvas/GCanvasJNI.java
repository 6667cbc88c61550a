/*
 * Stand-in for the canvas SDK's (GCanvas) native bridge, written for this app: no native canvas is
 * rebuilt; a lost GL context is only logged.
 */
package com.taobao.gcanvas;

import android.util.Log;

public class GCanvasJNI {

    public static void contextLost(int contextId) {
        Log.w("CANVAS", "context " + contextId + " lost");
    }
}
