/*
 * Static helpers for the chat feature. getSkipStrategy folds a global degrade flag, the CPU
 * architecture, the SDK enable status and the process-wide canUseWX switch into a strategy code of
 * 1 or 2. getMsgContent turns a message type into display text, and checkLogin starts the chat
 * single sign-on only when the main login session is valid. canUseWX is the shared state here: it
 * is written through setCanUseWX and read by getSkipStrategy via isCanUseWX.
 */
package com.tmall.mobile.pad.ui.wangxin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.configs.ConfigCenter;
import com.tmall.mobile.pad.common.upgrade.TMDownloadService;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.ui.wangxin.utils.DegradeManager;
import com.tmall.mobile.pad.ui.wangxin.utils.ExpressionUtil;
import com.tmall.mobile.pad.utils.TMProcessUtil;

public class WangxinUtils {

    /**
     * Starts true and changes only through setCanUseWX; it is one of the four conditions
     * getSkipStrategy needs for strategy 1.
     */
    private static boolean canUseWX = true;

    public static int getSkipStrategy() {
        String cpuArchitecture = TMProcessUtil.getCpuArchitecture();

        // Yields 1 only when all four checks pass: not degraded, architecture exactly "x86" or
        // "arm", SDK status 0 and canUseWX true. Any failed check yields 2, and so does an
        // architecture such as "arm64" or "mips". getCpuArchitecture must not return null, because
        // equals is called on its result.
        int skipStrategy = (!DegradeManager.degraded && (cpuArchitecture.equals("x86") || cpuArchitecture.equals("arm")) && WangxinServiceControler.getSdkEnableStatus() == 0 && isCanUseWX()) ? 1 : 2;
        return skipStrategy;
    }

    public static boolean isSupportShowType(int subType) {
        // Accepts only subtypes 0, 1, 4 and 7. WxDataManager.saveLatestConversation uses this to
        // decide whether the message itself is stored as well as the conversation summary.
        return (subType == 1) || (subType == 0) || (subType == 4) || (subType == 7);
    }

    /**
     * Type 0 passes the raw content through ExpressionUtil.convertExpression. Types 1, 6 and 7
     * share the image placeholder, 2 gives the audio one and 4 the expression one. Any other type,
     * such as 3 or 5, returns null, so callers must handle null.
     */
    public static String getMsgContent(int type, String orginalContent, Context context) {
        String result;
        switch (type) {
            case 0:
                result = ExpressionUtil.convertExpression(context, orginalContent);
                break;
            case 1:
                //[图片]
                result = context.getString(R.string.wx_msg_image);
                break;
            case 2:
                //[语音]
                result = context.getString(R.string.wx_msg_audio);
                break;
            case 4:
                //[表情]
                result = context.getString(R.string.wx_msg_expression);
                break;
            case 6:
            case 7:
                result = context.getString(R.string.wx_msg_image);
                break;
            default:
                result = null;
                break;
        }
        return result;
    }

    /**
     * Downloads the Wangxin app's package (wangxin.apk) through the app's download service, from
     * the server's download host.
     */
    public static void downloadWangxinApk(Context context) {
        Intent intent = new Intent(context, TMDownloadService.class);
        // The URL is the configured server base plus a fixed path. The notification title is the
        // bare file name, while the item name comes from a string resource.
        intent.putExtra(TMDownloadService.KEY_INCOMING_URL, ConfigCenter.serverUrl() + "/download/wangxin.apk");
        intent.putExtra(TMDownloadService.KEY_ITEM_NAME, context.getString(R.string.wx_app_name));
        intent.putExtra(TMDownloadService.KEY_NOTIFY_TITLE, "wangxin.apk");
        context.startService(intent);
    }

    public static String getTaobaoNick(String cntNick) {
        // Drops a fixed 8-character prefix, so a 10-character id keeps only its last 2 characters.
        // Ids of 8 characters or fewer, and null or empty ids, are returned unchanged.
        if (!TextUtils.isEmpty(cntNick) && cntNick.length() > 8) {
            cntNick = cntNick.substring(8);
        }
        return cntNick;
    }

    public static boolean isCanUseWX() {
        return canUseWX;
    }

    public static void setCanUseWX(boolean canUseWX) {
        WangxinUtils.canUseWX = canUseWX;
    }

    public static void checkLogin(WangxinAccountManager.IWxLoginCallback callback) {
        // With no valid session the method returns without doing anything, and the callback is
        // never invoked.
        if (TMLoginProxy.isSessionValid()) {
            if (WangxinAccountManager.getInstance().isWxLogin(
                    TMLoginProxy.getNick()) == false) {
                //未登录
                WangxinAccountManager.getInstance().addLoginListener(callback);
                WangxinAccountManager.getInstance().ssoLogin();
            } else {
                // When the chat account is already logged in for this nick, the callback runs at
                // once on the calling thread with the session's user id and nick.
                callback.onLoginSuccess(TMLoginProxy.getUserId(),
                        TMLoginProxy.getNick());
            }
        }
    }

}
