/*
 * Compares the signing certificate of the running app with the signing certificate of an APK file
 * on disk. isSameSign gets the installed app's first signature from getSign and the archive's
 * first signature from getApkSignature, each as a character string, and matches them ignoring
 * case. Both readers log and swallow any Throwable and return null, so a read failure makes the
 * comparison false rather than throwing.
 */
package com.tmall.mobile.pad.common.upgrade;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.List;

/**
 * @Description 获取的tmall sign
 */
public class TMReadSignatureUtil {

    /**
     * @param context
     * @param file
     * @return true 如果是同一个签名的文件；当前应用或安装包的签名无法读取时返回 false
     */
    public static boolean isSameSign(Context context, File file) {
        String currentSign = getSign(context);
        String nextSign = getApkSignature(context, file);
        // Both strings must be non-empty, and null from either reader counts as empty, so a
        // missing signature gives false rather than a match.
        boolean result = !TextUtils.isEmpty(currentSign)
                && (!TextUtils.isEmpty(nextSign) && currentSign.equalsIgnoreCase(nextSign));

        return result;
    }

    public static String getSign(Context context) {
        try {
            // Scans every installed package for the one whose name equals this app's package name,
            // ignoring case, and uses only the first entry of its signatures array. If no package
            // matches, control falls through to return null.
            List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
            for (PackageInfo info: packageInfoList) {
                String packageName = info.packageName;
                if (context.getApplicationInfo().packageName.equalsIgnoreCase(packageName)) {
                    return info.signatures[0].toCharsString();
                }
            }
        } catch (Throwable e) {
            Log.e("TMReadSignatureUtil", e.getMessage(), e);
        }
        return null;
    }

    public static String getApkSignature(Context context, File apkFile) {
        String signature = null;
        try {
            PackageInfo downloadFilePackageArchiveInfo = context.getPackageManager().
                    getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // The archive may fail to parse, giving null info, or may carry no signatures; in
            // either case signature stays null.
            if ((downloadFilePackageArchiveInfo != null && downloadFilePackageArchiveInfo.signatures != null
                    && downloadFilePackageArchiveInfo.signatures.length != 0))
                signature = downloadFilePackageArchiveInfo.signatures[0].toCharsString();
        } catch (Throwable e) {
            Log.e("TMReadSignatureUtil", e.getMessage(), e);
        }
        return signature;
    }
}
