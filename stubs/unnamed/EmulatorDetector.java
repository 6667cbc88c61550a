/*
 * Stand-in for the security SDK's emulator check, written for this app: the device is an emulator
 * when the kernel says it runs under QEMU or the build is a generic (SDK) one.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.ali.user.mobile.util.DeviceProperties;

public class EmulatorDetector {

    public static boolean isEmulator(Context context) {
        return "1".equals(DeviceProperties.getProperties("ro.kernel.qemu"))
                || String.valueOf(Build.FINGERPRINT).startsWith("generic");
    }
}
