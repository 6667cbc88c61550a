/*
 * Downloads an installer package over HTTP on a background thread and reports progress,
 * cancellation, failure and success through one status-bar notification id, so each state replaces
 * the last. Start intents carry a type. A download request passes URL, item name, title and icon
 * to startDownload. A cancel request only raises the volatile cancelRequested flag, which the
 * download loop polls between chunks. The worker writes into a temporary file and renames it to
 * the final name. It then uses the main-thread handler to open the package installer if the
 * signature check accepts the file.
 */
package com.tmall.mobile.pad.common.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.TMBaseFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class TMDownloadService extends Service {
    /**
     * Static monitor the worker thread holds for the whole transfer, so two worker threads never
     * write the files at the same time.
     */
    static Integer downloadLock = 0;
    /**
     * Created in onCreate on the main thread; the worker posts toasts and the install step through
     * it so they run there rather than on the download thread.
     */
    Handler handler;
    /**
     * Time of the last shown progress notification, used to throttle updates to one per 500 ms; it
     * starts at 0, so the first call passes.
     */
    private long lastUpdateTime;
    /**
     * incoming message for downloading
     */
    public static final int INCOMING_DOWNLOAD = 0;
    /**
     * incoming message to cancel downloading
     */
    public static final int INCOMING_CANCEL_DOWNLOAD = 1;
    /**
     * Intent extra keys shared with callers such as TMFloatDialogActivity; the type extra defaults
     * to INCOMING_DOWNLOAD when absent.
     */
    public static final String KEY_INCOMING_TYPE = "type";
    public static final String KEY_INCOMING_URL = "url";
    public static final String KEY_ITEM_NAME = "intent_key_item_name";
    public static final String KEY_NOTIFY_TITLE = "intent_key_notify_title";
    public static final String KEY_NOTIFY_ICON = "intent_key_notify_icon_res";

    /**
     * id of the download notifications
     */
    public final static int NOTIFICATION_ID = 100;
    /**
     * request code of the pending intents
     */
    final static int USER_TOUCH_PENDINGINTENT_REQUEST_CODE = 34;

    /**
     * Default file name, used when the notification title is empty or reduces to no usable file
     * name.
     */
    private final String apkName = "tmall.apk";

    /**
     * Set from onStartCommand on the main thread and read by the worker after each chunk; volatile
     * so the worker sees the change without locking.
     */
    volatile boolean cancelRequested = false;

    /**
     * True from the moment a download is accepted until the worker's finally block; further
     * download requests are ignored while it is set.
     */
    volatile boolean downloading = false;

    @Override
    public IBinder onBind(Intent arg0) {
        // Started-only service: binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can restart a service with a null intent, in which case nothing is done.
        if (intent != null) {
            int type = intent.getIntExtra(KEY_INCOMING_TYPE, INCOMING_DOWNLOAD);
            switch (type) {
                case INCOMING_DOWNLOAD:
                    String url = intent.getStringExtra(KEY_INCOMING_URL);

                    String itemName = intent.getStringExtra(KEY_ITEM_NAME);
                    String notificationTitle = intent.getStringExtra(KEY_NOTIFY_TITLE);
                    int icon_res = intent.getIntExtra(KEY_NOTIFY_ICON, R.drawable.tmall_notification_icon);
                    if (TextUtils.isEmpty(notificationTitle)) {
                        notificationTitle = apkName;
                    }
                    // The title becomes the saved file name, so any directory part is stripped. A
                    // retry from the cancelled or failed notification carries no title or icon
                    // extra, so it falls back to the default name and icon.
                    notificationTitle = toFileName(notificationTitle);
                    if (!TextUtils.isEmpty(url)) {
                        startDownload(url, itemName, icon_res, notificationTitle);
                    }
                    break;
                case INCOMING_CANCEL_DOWNLOAD:
                    cancelRequested = true;
                    break;
                default:
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Keeps only the last path segment, e.g. "x/../1.2.0" becomes "1.2.0", and maps empty, "." and
     * ".." to the default name so the result is a plain file name.
     */
    private String toFileName(String name) {
        String fileName = new File(name).getName();
        if (TextUtils.isEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
            return apkName;
        }
        return fileName;
    }

    /**
     * apkName here is the target file name and shadows the field. The toast appears even when a
     * download is already running, and then the request is dropped. The cancel flag is cleared
     * only for an accepted request, so an earlier cancel cannot abort the new transfer.
     */
    private void startDownload(final String url, final String itemName, final int icon_res, final String apkName) {
        Toast.makeText(this, getString(R.string.tm_str_downloading) + itemName, Toast.LENGTH_LONG).show();
        if (downloading) {
            return;
        }
        cancelRequested = false;
        downloading = true;

        new Thread(new Runnable() {
            public void run() {
                // Held for the whole transfer, including notifications, so a second worker waits
                // here until the first finishes.
                synchronized (downloadLock) {
                    downloading = true;
                    File downloadFile = null, tmpFile = null;
                    FileOutputStream fos = null;
                    try {
                        String notification_title = getString(R.string.tm_str_downloading) + itemName;
                        // A count of 0 first clears any earlier notification under the shared id
                        // and shows 0%.
                        showProgressNotification(icon_res, notification_title, 0, 0);
                        URL url_UR = new URL(url);
                        HttpURLConnection con;
                        con = (HttpURLConnection) url_UR.openConnection();
                        con.setRequestMethod("GET");
                        con.setDoOutput(false);
                        // Limits of 15 s for connecting and for each read; a timeout surfaces as
                        // an IOException and takes the failure path.
                        con.setConnectTimeout(15 * 1000);
                        con.setReadTimeout(15 * 1000);
                        con.connect();

                        // An earlier complete file is deleted before the transfer, so a failed or
                        // cancelled download leaves no package under the final name.
                        downloadFile = TMBaseFileUtil.getExternalFile(TMDownloadService.this, 1, apkName);
                        if (downloadFile != null) {
                            if (downloadFile.exists()) {
                                downloadFile.delete();
                            }
                            tmpFile = TMBaseFileUtil.getExternalFile(TMDownloadService.this, 1, apkName + ".temp");
                            if (tmpFile.exists()) {
                                tmpFile.delete();
                            }
                            // If the temp file cannot be created, the worker ends here with only
                            // the 0% notification shown; the outer finally still clears
                            // downloading.
                            if (!tmpFile.createNewFile()) {
                                return;
                            }

                            fos = new FileOutputStream(tmpFile);
                        } else {
                            // No external location: the user gets a toast on the main thread, and
                            // the transfer stops before the response body is read.
                            Log.e("TMDownloadService", "getExternalFile == NULL, apkName = " + apkName);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(TMDownloadService.this, getString(R.string.tm_str_sdcard_not_found) + itemName, Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                        InputStream is = null;
                        try {
                            is = con.getInputStream();
                            int count = 0;
                            // Total length from the response header, or -1 when the server sends
                            // none; it is passed as is to the progress display.
                            int size = con.getContentLength();
                            // 40 KB chunks; each chunk is one turn of the loop below.
                            byte[] buf = new byte[40 * 1024];

                            while (true) {
                                int read = is.read(buf);
                                if (read <= 0) {
                                    break;
                                }
                                // Cancellation is checked only after a successful read, so it
                                // takes effect at the next chunk. The partial temp file is closed
                                // and deleted and the flag is reset. A tappable cancelled
                                // notification then replaces the progress one.
                                if (cancelRequested) {
                                    fos.close();
                                    // Nulled so the finally below does not close the stream a
                                    // second time.
                                    fos = null;
                                    tmpFile.delete();
                                    cancelRequested = false;
                                    showCancelledNotification(icon_res, url, itemName);
                                    stopSelf();
                                    return;
                                }

                                fos.write(buf, 0, read);
                                count += read;
                                // Called for every chunk; the 500 ms throttle inside keeps this
                                // from flooding the notification manager.
                                showProgressNotification(icon_res, notification_title, size, count);
                            }

                            con.disconnect();
                        } finally {
                            // The nested finally releases the connection and the file stream even
                            // if closing the input stream throws.
                            try {
                                if (is != null) {
                                    is.close();
                                }
                            } finally {
                                con.disconnect();
                                if (fos != null) {
                                    fos.close();
                                }
                            }
                        }

                        // Moves the finished temp file onto the final name, looked up again at the
                        // same external location.
                        if (tmpFile.renameTo(TMBaseFileUtil.getExternalFile(TMDownloadService.this, 1, apkName))) {
                            showSuccessNotification(itemName, icon_res, apkName);
                            // The install step runs on the main thread. The installer opens only
                            // when the file exists and TMReadSignatureUtil.isSameSign accepts it;
                            // otherwise the service just stops.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    File downFile = TMBaseFileUtil.getExternalFile(TMDownloadService.this, 1, apkName);
                                    if (downFile.exists()) {
                                        if (TMReadSignatureUtil.isSameSign(TMDownloadService.this, downFile)) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            // Required because the activity is started from a
                                            // Service context rather than from an activity.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.setDataAndType(Uri.fromFile(downFile), "application/vnd.android.package-archive");
                                            startActivity(intent);
                                            stopSelf();
                                        } else {
                                            stopSelf();
                                        }
                                    }
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(TMDownloadService.this, getString(R.string.tm_str_rename_file_fail), Toast.LENGTH_SHORT).show();
                                }
                            });
                            stopSelf();
                        }
                    } catch (MalformedURLException e) {
                        showFailedNotification(icon_res, url, itemName);
                        stopSelf();
                    } catch (IOException e) {
                        showFailedNotification(icon_res, url, itemName);
                        stopSelf();
                    } finally {
                        // Reset on every exit of the worker, including the early returns, so the
                        // next request is accepted.
                        downloading = false;
                    }
                }
            }

        }).start();
    }

    /**
     * Replaces the progress notification with an auto-cancelling one. Tapping it restarts this
     * service with the same URL and item name, which begins the transfer from scratch because the
     * temp file was deleted.
     */
    private void showCancelledNotification(int icon_res, String url, String itemName) {
        NotificationManager mManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        mManager.cancel(NOTIFICATION_ID);
        Intent incomingIntent = new Intent(TMDownloadService.this, TMDownloadService.class);
        incomingIntent.putExtra(KEY_INCOMING_TYPE,
                INCOMING_DOWNLOAD);
        incomingIntent.putExtra(KEY_ITEM_NAME, itemName);
        incomingIntent.putExtra(KEY_INCOMING_URL, url);
        PendingIntent pending = PendingIntent.getService(this, USER_TOUCH_PENDINGINTENT_REQUEST_CODE,
                incomingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        String tickerTitle = itemName + getString(R.string.tm_str_download_cancelled);

        Notification notify = new Notification.Builder(this)
                .setSmallIcon(icon_res).setContentTitle(tickerTitle)
                .setWhen(System.currentTimeMillis()).setContentText(getString(R.string.tm_str_click_to_download_again))
                .setContentIntent(pending).build();
        notify.flags |= Notification.FLAG_AUTO_CANCEL;

        mManager.notify(NOTIFICATION_ID, notify);
    }

    /**
     * Same retry notification as the cancelled case, but built with the older Notification
     * constructor. It adds a toast posted to the main thread because this runs on the worker.
     */
    final void showFailedNotification(final int icon_res, final String url, final String itemName) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(TMDownloadService.this, itemName + getString(R.string.tm_str_downloaded_fail),
                        Toast.LENGTH_SHORT).show();
            }
        });
        NotificationManager mManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        mManager.cancel(NOTIFICATION_ID);
        Intent incomingIntent = new Intent(TMDownloadService.this, TMDownloadService.class);
        incomingIntent.putExtra(KEY_INCOMING_TYPE,
                INCOMING_DOWNLOAD);
        incomingIntent.putExtra(KEY_ITEM_NAME, itemName);
        incomingIntent.putExtra(KEY_INCOMING_URL, url);
        PendingIntent pending = PendingIntent.getService(this, USER_TOUCH_PENDINGINTENT_REQUEST_CODE,
                incomingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        String tickerTitle = itemName + getString(R.string.tm_str_downloaded_fail);

        Notification notify = new Notification(icon_res, tickerTitle, System.currentTimeMillis());
        notify.setLatestEventInfo(this, tickerTitle, getString(R.string.tm_str_click_to_download_again), pending);
        notify.flags |= Notification.FLAG_AUTO_CANCEL;

        mManager.notify(NOTIFICATION_ID, notify);
    }

    /**
     * Builds the ongoing progress notification. Tapping it opens TMFloatDialogActivity in
     * ACTION_VALUE_BLUR mode, which asks whether to cancel and can send INCOMING_CANCEL_DOWNLOAD
     * back here.
     */
    private void showProgressNotification(final int icon_res, String tickerTitle, int size, int count) {
        long currentTime = System.currentTimeMillis();
        // Calls within 500 ms of the last shown update are dropped and not replayed; abs also
        // covers the clock moving backwards.
        if (Math.abs(currentTime - lastUpdateTime) < 500) {
            return;
        }
        lastUpdateTime = currentTime;
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        Intent floatIntent = new Intent(this, TMFloatDialogActivity.class);
        floatIntent.setClass(this, TMFloatDialogActivity.class);
        floatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        floatIntent.putExtra(TMFloatDialogActivity.ACTION_KEY,
                TMFloatDialogActivity.ACTION_VALUE_BLUR);
        String description;
        if (count == 0) {
            // At 0 bytes any previous notification under the shared id is removed first.
            mNotifyMgr.cancel(NOTIFICATION_ID);
            description = getString(R.string.tm_str_has_download) + "0%";
        } else {
            // Integer split into whole MB and hundredths. For a size of 5,767,168 bytes totalMB is
            // 5, and the remaining 512 KB gives 512*100/1024 = 50, so it shows 5.50MB.
            int totalMB = size / ((int) Math.pow(2, 10) * (int) Math.pow(2, 10));
            int totalKB = ((size / 1024 - totalMB * 1024) * 100 / 1024);

            int downloadMB = count / ((int) Math.pow(2, 10) * (int) Math.pow(2, 10));
            int dowunloadKB = ((count / 1024 - downloadMB * 1024) * 100 / 1024);

            // Long arithmetic keeps count*100 from overflowing an int on large files, and the size
            // check avoids division by zero; 2,883,584 of 5,767,168 bytes gives 50.
            int percent = (size != 0) ? (int) (count * 100L / size) : 0;
            description = getString(R.string.tm_str_has_download) + percent + "%  "
                    + downloadMB + "." + dowunloadKB + "MB/" + totalMB + "." + totalKB + "MB";
        }
        @SuppressWarnings("deprecation")
        PendingIntent intent = PendingIntent.getActivity(this, USER_TOUCH_PENDINGINTENT_REQUEST_CODE,
                floatIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notify = new Notification.Builder(this)
                .setWhen(System.currentTimeMillis()).setSmallIcon(icon_res)
                .setContentTitle(tickerTitle)
                .setContentText(description).setContentIntent(intent).build();
        // The ongoing flag keeps the user from swiping the progress notification away.
        notify.flags |= Notification.FLAG_ONGOING_EVENT;
        mNotifyMgr.notify(NOTIFICATION_ID, notify);
    }

    /**
     * Final notification. Tapping it opens the package installer for the saved file, separately
     * from the signature check in the worker's install step.
     */
    private void showSuccessNotification(String itemName, int icon_res, String apkName) {
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(TMBaseFileUtil.getExternalFile(this, 1, apkName)),
                "application/vnd.android.package-archive");
        PendingIntent pending = PendingIntent.getActivity(this,
                USER_TOUCH_PENDINGINTENT_REQUEST_CODE,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        String tickerTitle = itemName + getString(R.string.tm_str_downloaded_successful);
        Notification notify = new Notification.Builder(this)
                .setWhen(System.currentTimeMillis()).setContentTitle(tickerTitle)
                .setSmallIcon(icon_res).setContentText(getString(R.string.tm_str_click_to_install))
                .setContentIntent(pending).build();
        notify.flags |= Notification.FLAG_AUTO_CANCEL;
        // Cancel and then notify under the same id, so the ongoing progress notification is
        // replaced.
        mNotifyMgr.cancel(NOTIFICATION_ID);
        mNotifyMgr.notify(NOTIFICATION_ID, notify);
    }
}
