/*
 * Starts cookie setup on a named background thread; a null context skips it.
 */
package unnamed;

import android.content.Context;

public class CookieInitializer {

    public static void onCreate(Context context) {
        if (context != null)
            new Thread(new CookieInitTask(context), "COOKIEMGR_INIT_THREAD").start();
    }
}
