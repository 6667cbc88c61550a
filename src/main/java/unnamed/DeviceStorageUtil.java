/*
 * Reports free space on external storage and on the internal data partition, and free RAM, all in
 * kilobytes. It also formats byte counts as text, checks whether an APK archive can be parsed, and
 * checks whether a URI is local. getExternalAvailableKb calls isStorageWritable first and returns
 * unknownSize (-1) when writing is not possible. Both StatFs queries return errorSize (-2) when
 * reading the volume throws. isStorageWritable relies on canWriteExternalDir for write checks.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 获取系统内部存储情况metrics
 */
public class DeviceStorageUtil {
    /**
     * Both sentinels are public static and not final, so any caller can reassign the values the
     * storage queries return.
     */
    public static int unknownSize = -1;
    public static int errorSize = -2;

    /**
     * 获取外部存储空间情况
     */
    public static long getExternalAvailableKb() {
        try {
            if (!DeviceStorageUtil.isStorageWritable(true)) {
                return unknownSize;
            }
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().toString());
            // The block count is cast to float before multiplying, so the product cannot overflow
            // int, but large sizes are rounded to float precision. For example, 1000 blocks of
            // 4096 bytes gives 4096000 / 1024 = 4000 KB.
            return (long) ((float) statFs.getAvailableBlocks() * statFs.getBlockSize() / 1024.0F);
        } catch (Exception e) {
        }
        return errorSize;
    }

    public static long getAvailableMemoryKb(Context context) {
        if (context == null)
            return -1L;
        // "activity" is the string value of Context.ACTIVITY_SERVICE.
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        if (am == null)
            return -1L;
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // availMem is in bytes; the long division truncates, so 2047 bytes yields 1 KB.
        return mi.availMem / 1024L;
    }

    /**
     * Picks the unit with truncating division and stops at MB. For example, 500 gives "500B", 1536
     * gives "1KB" and 3145728 gives "3MB", while values of 1024 MB or more stay in MB. Zero and
     * negative input return "0" with no unit.
     */
    public static String formatSize(long value) {
        String strSize = "0";
        if (value <= 0L) {
            return strSize;
        } else if (value < 1024L) {
            strSize = String.valueOf(value) + "B";
        } else {
            value /= 1024L;
            if (value < 1024L) {
                strSize = String.valueOf(value) + "KB";
            } else {
                value /= 1024L;
                strSize = String.valueOf(value) + "MB";
            }
        }
        return strSize;
    }

    /**
     * The archive counts as invalid when PackageManager returns no info, when the info has no
     * applicationInfo, or when parsing throws; a thrown error is logged before returning true.
     */
    public static boolean isApkInvalid(Context context, String apkPath) {
        boolean isInvalid = false;
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
            if (info == null || info.applicationInfo == null) {
                isInvalid = true;
            }
        } catch (Throwable exp) {
            ErrorLogger.logException(exp);
            isInvalid = true;
        }
        return isInvalid;
    }

    public static boolean isLocalUri(Uri url) {
        boolean isLocalUri = false;
        String scheme = url.toString();
        if (scheme != null) {
            isLocalUri = (scheme.startsWith("file://")) || (scheme.startsWith("content://"));
        }
        return isLocalUri;
    }

    /**
     * When the card is mounted, a write check probes the root directory and a read check returns
     * true. When the card is not mounted, a write check is false, and a read check is true only if
     * the state is "mounted_ro".
     */
    public static boolean isStorageWritable(boolean write) {
        boolean writable = true;
        if (EnvUtils.isSdCardMounted()) {
            if (write)
                writable = canWriteExternalDir();
        } else {
            if ((write) || (!"mounted_ro".equals(Environment.getExternalStorageState())))
                writable = false;
        }
        return writable;
    }

    /**
     * 获取内置存储可用空间
     * 
     * @return 可用空间
     */
    public static long getDataAvailableKb() {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().toString());
            return (long) ((float) statFs.getAvailableBlocks() * statFs.getBlockSize() / 1024.0F);
        } catch (Exception e) {
        }
        return errorSize;
    }

    /**
     * Creates the external root if it is missing, then reports whether it can be written. Returns
     * false when the path is neither a directory nor creatable.
     */
    private static boolean canWriteExternalDir() {
        String externalRoot = Environment.getExternalStorageDirectory().toString();
        File externalDir = new File(externalRoot);
        if ((externalDir.isDirectory()) || (externalDir.mkdirs())) {
            return externalDir.canWrite();
        } else {
            return false;
        }
    }

}
