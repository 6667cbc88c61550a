/*
 * Returns 0 for null or empty strings and String.hashCode otherwise; calls are synchronized on the
 * class.
 */
package unnamed;

import android.text.TextUtils;

public class StringHashUtil {

    public synchronized static int safeHashCode(String code) {
        return TextUtils.isEmpty(code) ? 0 : code.hashCode();
    }

}
