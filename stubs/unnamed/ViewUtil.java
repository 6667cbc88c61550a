/*
 * Stand-in for the maker's mini-pay SDK, written for this app: inflates a layout of the SDK ahead
 * of its first use, so that its classes are loaded before a pay window needs them.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

public class ViewUtil {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void preload(String layout, int count) {
        int id = ResourceUtils.getLayoutId(layout);
        for (int i = 0; id != 0 && i < count; i++) {
            LayoutInflater.from(context).inflate(id, null);
        }
    }
}
