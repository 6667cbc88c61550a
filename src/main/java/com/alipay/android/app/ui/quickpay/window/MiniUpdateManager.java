/*
 * Checks the server for a newer client package, downloads it and installs it once no payment
 * session is open. tryStartDownload begins the chain while state is -1. beginDownload sets state
 * 0, clears the target file and posts an encrypted check request, whose reply reaches
 * handleResponse. The returned url goes straight to UpdateService on alios builds; otherwise a
 * "choice" update becomes a tappable notification. UpdateService reports progress, failure and
 * completion, and completion sets state 1 and calls installIfReady. reset unregisters the receiver
 * and drops the singleton, so the next getInstance builds a fresh manager.
 */
package com.alipay.android.app.ui.quickpay.window;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.android.app.encrypt.TriDes;
import com.alipay.android.app.json.JSONException;
import com.alipay.android.app.pay.GlobalConstant;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.AppContext;
import unnamed.AppInfoUtil;
import unnamed.BizSessionManager;
import unnamed.ClientInfo3;
import unnamed.DeviceStorageUtil;
import unnamed.DownloadReceiver;
import unnamed.EncryptUtil;
import unnamed.ErrorLogger;
import unnamed.JsonObj;
import unnamed.Msg;
import unnamed.MiniUpdateCallback;
import unnamed.MsgCenter;
import unnamed.NetworkType;
import unnamed.ResourceUtils;
import unnamed.TidCache;
import unnamed.UpdateService;

@SuppressWarnings("deprecation")
public class MiniUpdateManager implements UpdateService.UpdateListener {

    /**
     * Values are -1 for idle, 0 once a check has begun, and 1 once the file is fully downloaded.
     * tryStartDownload only acts on -1 and installIfReady only on 1.
     */
    private int state = -1;

    /**
     * Lazily created. reset sets it back to null, so a later getInstance returns a new manager
     * with state -1.
     */
    private static MiniUpdateManager instance = null;

    private String url; // 下载的更新地址
    private String diffPath; // diff文件的存放路径

    private NotificationManager notificationManager;
    private Notification downloadNotification;

    /**
     * Registered the first time a notification is shown and unregistered in reset. The flag
     * prevents registering it twice.
     */
    private BroadcastReceiver updateReceiver = new DownloadReceiver(this);
    private boolean receiverRegistered = false;

    /**
     * Fixed at construction from the global update OS type. It selects wifi-only checks, direct
     * download and silent install instead of the prompted path.
     */
    private boolean isAlios = false;

    private MiniUpdateManager() {
        isAlios = TextUtils.equals(GlobalConstant.updateOsType, "alios");
    }

    /**
     * Builds {data: {namespace, api_name, api_version, params, tid, session, version}}. session is
     * left out when empty and version is always empty. A JSON error is only logged, so a partly
     * filled object can still be returned; mobileKey is not read.
     */
    private JsonObj buildRequest(JsonObj params, String tid, String session, boolean mobileKey) {
        JsonObj json = new JsonObj();
        try {
            json.put("namespace", "com.alipay.mobilecashier");
            json.put("api_name", "com.alipay.quickpay");
            json.put("api_version", GlobalConstant.apiVersion);
            json.put("params", params);
            json.put("tid", tid);
            if (!TextUtils.isEmpty(session)) {
                json.put("session", session);
            }

            json.put("version", "");
        } catch (JSONException e1) {
            ErrorLogger.logException(e1);
        }
        JsonObj jsonData = new JsonObj();
        try {
            jsonData.put("data", json);
        } catch (JSONException e) {
            ErrorLogger.logException(e);
        }

        return jsonData;
    }

    /**
     * 将url传递到下载服务
     *
     * @param url
     */
    public static void startDownload(MiniUpdateManager manager, String url) {
        manager.startDownload(url);
    }

    /**
     * 解析更新检查的返回数据，调用VMP的解密
     *
     * @param resp   服务端返回的json
     * @param vmpKey VMP get appkey
     */
    public static void handleResponse(final MiniUpdateManager instance, String resp, String vmpKey) {
        instance.handleResponse(resp, vmpKey);
    }

    /**
     * Expects {data: {params: {res_data}}}. res_data is decrypted with the same key that encrypted
     * the request, then parsed for updateInfo. A missing level simply returns and leaves state at
     * 0.
     */
    private void handleResponse(String resp, String vmpKey) {
        try {
            if (!TextUtils.isEmpty(resp)) {
                JsonObj jsonObject = new JsonObj(resp);
                if (jsonObject != null) {
                    JsonObj params = jsonObject.optJsonObj("data") == null ? null
                            : jsonObject.optJsonObj("data").optJsonObj("params");

                    if (params != null && params.has("res_data")) {
                        String rawData = params.getString("res_data");
                        String content = TriDes.decrypt(vmpKey, rawData);
                        JsonObj contentJson = new JsonObj(content);

                        if (contentJson.has("updateInfo")) {
                            // 取出升级信息，验证升级信息，发送下载请求。
                            JsonObj updateInfo = contentJson.optJsonObj("updateInfo");
                            if (null != updateInfo) {
                                // Kept in the field because startDownload, showNotification and
                                // onDownloadFailed all read it from there.
                                url = updateInfo.optString("url");
                                if (isAlios) {
                                    startDownload(url);
                                } else {
                                    handleUpdateInfo(updateInfo);
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            ErrorLogger.logException(e);
        }

    }

    /**
     * 将url传递到下载服务
     *
     * @param url
     */
    private void startDownload(String url) {
        // With a non-empty url, the download of the url field is written to diffPath and this
        // manager receives the callbacks. An empty url ends the attempt through reset.
        if (!TextUtils.isEmpty(url)) {
            UpdateService.getInstance().download(diffPath, this.url, this);
        } else {
            reset();
        }
    }

    /**
     * 显示更新信息
     */
    private void showNotification(String url, String tickerText, String content) {
        Context context = AppContext.getInstance().getContext();
        if (!receiverRegistered) {
            // This action matches the broadcast intent built below, so tapping the notification
            // delivers downloadUrl to updateReceiver.
            context.registerReceiver(updateReceiver, new IntentFilter("NOTIFICATION_SERVICE_UPDATE"));
            receiverRegistered = true;
        }
        NotificationManager notificationManager = (NotificationManager) (context
                .getSystemService(Context.NOTIFICATION_SERVICE));
        Notification n = new Notification(ResourceUtils.getDrawableId("alipay_icon"), tickerText,
                System.currentTimeMillis());
        n.flags = Notification.FLAG_AUTO_CANCEL;
        Intent intent = new Intent("NOTIFICATION_SERVICE_UPDATE");
        intent.putExtra("downloadUrl", url);
        n.setLatestEventInfo(context, tickerText, content,
                PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        // Id 1 is shared by the prompt and the retry notice, so a new one replaces the old.
        // Download progress uses id 2.
        notificationManager.notify(1, n);
    }

    private void handleUpdateInfo(JsonObj updateInfo) {
        // 判断升级类型后展示提示。
        String type = updateInfo.optString("type");
        // "must" resets without any notice and "choice" prompts the user. Any other type leaves
        // state at 0.
        if (TextUtils.equals("must", type)) {
            reset();
        } else if (TextUtils.equals("choice", type)) {
            String content = AppContext.getInstance().getContext()
                    .getString(ResourceUtils.getStringId("msp_update_notify"));
            showNotification(url, "更新快捷支付", content);
        }
    }

    /**
     * 向服务器端请求更新
     */
    private void requestUpdateInfo(String vmpKey) {
        // The action {user_agent, tid, action: {method: check, type: update}} is encrypted into
        // params.req_data and wrapped by buildRequest. user_agent is then added at the data level.
        // MiniUpdateCallback keeps vmpKey so the reply can be decrypted with the same key.
        JsonObj params = new JsonObj();
        JsonObj req = new JsonObj();
        JsonObj action = new JsonObj();
        try {
            TidCache tidCache = TidCache.getInstance();
            ClientInfo3 clientInfo = ClientInfo3.getInstance();
            String userAgent = clientInfo.getUserAgent(tidCache, true);

            action.put("user_agent", userAgent);
            action.put("tid", tidCache.getTid());
            action.put("action", req);
            req.put("method", "check");
            req.put("type", "update");
            params.put("req_data", EncryptUtil.encrypt(vmpKey, action.toString()));

            JsonObj request = buildRequest(params, tidCache.getTid(), "", true);

            JsonObj data = request.optJsonObj("data");
            data.put("user_agent", userAgent);

            String iv = AppContext.getInstance().getConfig().getIv();

            Msg msg = new Msg();
            msg.obj = new Object[]{request.toString(), "", iv};
            msg.type = 12;
            msg.what = 1026;
            msg.callback = new MiniUpdateCallback(this, vmpKey);

            MsgCenter.getInstance().notifyObservers(msg);

        } catch (Exception e) {
            // Any failure while building or posting the request returns the manager to idle.
            ErrorLogger.logException(e);
            reset();
        }
    }

    public static MiniUpdateManager getInstance() {
        if (null == instance) {
            instance = new MiniUpdateManager();
        }
        return instance;
    }

    /**
     * Prefers <external root>/msp/msp.diff and falls back to the app cache directory. An existing
     * file at the path is deleted before the download starts.
     */
    private void resolveDiffPath() {
        if (null != instance) {
            if (AppInfoUtil.hasExternalStorage()) {
                String downloadPath = Environment
                        .getExternalStorageDirectory().getAbsolutePath()
                        + "/msp";
                MiniUpdateManager.instance.diffPath = downloadPath + "/msp.diff";
            } else {
                String cachePath = AppContext.getInstance().getContext().getCacheDir()
                        .getAbsolutePath();
                MiniUpdateManager.instance.diffPath = cachePath + "/msp.diff";
            }

            File file = new File(diffPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    private void beginDownload() {
        if (null != instance) {
            state = 0;
            resolveDiffPath();

            requestUpdateInfo(AppContext.getVmpKey());
        }
    }

    private void reset() {
        if (receiverRegistered) {
            AppContext.getInstance().getContext().unregisterReceiver(updateReceiver);
            receiverRegistered = false;
        }
        if (null != instance) {
            instance.state = -1;
            instance.diffPath = null;
            instance = null;
        }
    }

    /**
     * Removes the progress notification and runs chmod 644 on the file. The installer view opens
     * only for a valid archive carrying this app's package name. reset follows both success and an
     * IOException.
     */
    private void installApk() {
        if (notificationManager != null) {
            notificationManager.cancel(2);
        }

        try {
            String command = "chmod 644 " + diffPath;
            Runtime runtimeobj = Runtime.getRuntime();
            waitFor(runtimeobj.exec(command));
            Context context = AppContext.getInstance().getContext();
            if (!DeviceStorageUtil.isApkInvalid(context, diffPath)
                    && isOwnPackageArchive(context, diffPath)) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                Uri data = Uri.fromFile(new File(diffPath));
                i.setDataAndType(data, "application/vnd.android.package-archive");
                i.addCategory(Intent.CATEGORY_DEFAULT);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }

        } catch (IOException e) {
            ErrorLogger.logException(e);
        }

        reset();
    }

    /**
     * A null result from getPackageArchiveInfo counts as a mismatch.
     */
    private boolean isOwnPackageArchive(Context context, String path) {
        PackageInfo archive = context.getPackageManager().getPackageArchiveInfo(path, 0);
        return archive != null && TextUtils.equals(archive.packageName, context.getPackageName());
    }

    @Override
    public void onDownloadComplete() {
        state = 1;
        installIfReady();
    }

    @Override
    public void onProgress(int progress) {
        Context context = AppContext.getInstance().getContext();
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            downloadNotification = new Notification(ResourceUtils.getDrawableId("alipay_icon"), context
                    .getString(ResourceUtils.getStringId("msp_start_download")),
                    System.currentTimeMillis());

            downloadNotification.flags = Notification.FLAG_ONGOING_EVENT;
        }

        String notify = context.getString(ResourceUtils.getStringId("msp_download_progress"))
                + progress + "%，支付完成后自动安装";
        downloadNotification.setLatestEventInfo(context, "下载中", notify, null);
        notificationManager.notify(2, downloadNotification);

    }

    @Override
    public void onDownloadFailed() {
        showNotification(url, "更新快捷支付", "下载失败，点击重试");
    }

    /**
     * Non-alios builds check on any network; alios builds only on wifi. Requiring state -1 stops a
     * second check while one is running.
     */
    public void tryStartDownload() {
        NetworkType networkType = AppInfoUtil.getNetworkType();
        if ((!isAlios || (networkType == NetworkType.WIFI)) && (state == -1)) {
            beginDownload();
        }
    }

    public void installIfReady() {
        // Install is held back while any payment session is open, so it needs another call after
        // sessions end; the progress text promises install after payment.
        if (BizSessionManager.getInstance().getSessionCount() <= 0) {
            if (state == 1) {
                if (!isAlios) {
                    installApk();
                } else {
                    // On alios builds the file goes through the same chmod and package checks. It
                    // is then renamed from msp.diff to msp.apk in the same folder, replacing an
                    // old one, and installed silently. A failed rename neither installs nor
                    // resets.
                    try {
                        String command = "chmod 644 " + diffPath;
                        Runtime runtimeobj = Runtime.getRuntime();
                        waitFor(runtimeobj.exec(command));
                        if (!DeviceStorageUtil.isApkInvalid(AppContext.getInstance()
                                .getContext(), diffPath)
                                && isOwnPackageArchive(AppContext.getInstance().getContext(), diffPath)) {
                            File diffFile = new File(diffPath);
                            String fName = diffPath.replace("/msp.diff",
                                    "/msp.apk");
                            File apkFile = new File(fName);
                            if (apkFile.exists()) {
                                apkFile.delete();
                            }
                            boolean result = diffFile.renameTo(apkFile);

                            if (result) {
                                Uri packageURI = Uri.fromFile(apkFile);
                                Context context = AppContext.getInstance().getContext();
                                try {
                                    installPackage(packageURI, null, 0x00000002, context.getPackageName());
                                } catch (Exception e) {
                                    reset();
                                    ErrorLogger.logException(e);
                                }
                            }
                        } else {
                            reset();
                        }

                    } catch (IOException e) {
                        reset();
                        ErrorLogger.logException(e);
                    }
                }
            }
        }
    }

    /**
     * Calls PackageManager.installPackage through reflection because it is hidden from the public
     * SDK. Reflection failures propagate to installIfReady, which resets.
     */
    private void installPackage(Uri uri, IPackageInstallObserver observer,
                                int flags, String packageName) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        Context context = AppContext.getInstance().getContext();
        PackageManager pm = context.getPackageManager();
        Method installInvoke = PackageManager.class.getMethod("installPackage",
                Uri.class, IPackageInstallObserver.class, int.class,
                String.class);
        installInvoke.invoke(pm, uri, observer, flags, packageName);
    }

    /**
     * Logs the install result code and resets its manager. The field is read without a null check,
     * so it has to be assigned first.
     */
    class PackageInstallObserver extends IPackageInstallObserver.Stub {

        MiniUpdateManager manager;

        @Override
        public void packageInstalled(String packageName, int returnCode) {
            Log.v("alios", " silent install result " + returnCode);
            manager.reset();
        }
    }

    /** Waits for a started process to end and closes its streams. */
    private static void waitFor(Process process) throws IOException {
        try {
            // stdin is closed first so the child sees end of input. An interrupt is re-flagged on
            // the thread, and the output and error streams are closed either way.
            process.getOutputStream().close();
            process.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            process.getInputStream().close();
            process.getErrorStream().close();
        }
    }
}
