/*
 * Stand-in for the maker's utility handler, written for this app: a Handler on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class BaseHandler extends Handler {
    public BaseHandler() {
        super(Looper.getMainLooper());
    }
}
