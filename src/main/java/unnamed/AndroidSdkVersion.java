package unnamed;

import android.os.Build;

/**
 * The device's Android API level.
 */
public class AndroidSdkVersion {
    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}
