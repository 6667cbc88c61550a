/*
 * Stand-in for the maker's mini-pay SDK, written for this app: whether a storage card is mounted.
 */
package unnamed;

import android.os.Environment;

public class EnvUtils {

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
