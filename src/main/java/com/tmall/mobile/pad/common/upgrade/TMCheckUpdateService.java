/*
 * Runs an update check when started: onStartCommand reads the SILENCE_DATA and CHECK_BY_MANUAL
 * extras, then a worker thread calls UpgradeBiz.checkUpgradeSync with the Wi-Fi state and passes
 * any non-null response to handleResponse. An available update with a usable url opens
 * TMFloatDialogActivity unless needHint says to hold back; no update shows a toast only when the
 * check is not silent. putTag writes one preference entry shaped "time###version", and needHint
 * reads it to space out repeat prompts.
 */
package com.tmall.mobile.pad.common.upgrade;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.upgrade.biz.UpgradeBiz;
import com.tmall.mobile.pad.utils.Notifier;
import com.tmall.mobile.pad.utils.PreferencesUtils;
import com.tmall.mobile.pad.utils.TMPhoneInfo;

import cyvolor.mtop.atlas.getBaseUpdateList.MtopAtlasGetBaseUpdateListResponse;
import cyvolor.mtop.atlas.getBaseUpdateList.MtopAtlasGetBaseUpdateListResponseData;

/**
 * 检查更新的服务
 */
public class TMCheckUpdateService extends Service {

    /**
     * Created lazily in onStartCommand and cancelled and cleared in onDestroy; the worker thread
     * reaches it through this field.
     */
    UpgradeBiz upgradeBiz;

    private static final String STORE_NAME = "com.tmall.CheckUpdateService";

    public static final String SILENCE_DATA = "SILENCE_DATA";

    public static final String CHECK_BY_MANUAL = "CHECK_BY_MANUAL";

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {

        // A null intent or missing extras fall back to a silent, non-manual check.
        boolean silence = true;
        boolean checkByManual = false;
        if (intent != null) {
            if (intent.hasExtra(SILENCE_DATA)) {
                silence = intent.getBooleanExtra(SILENCE_DATA, true);
            }
            if (intent.hasExtra(CHECK_BY_MANUAL)) {
                checkByManual = intent.getBooleanExtra(CHECK_BY_MANUAL, false);
            }

        }
        if (upgradeBiz == null) {
            upgradeBiz = new UpgradeBiz();

        }

        final boolean silentFlag = silence;
        final boolean manualFlag = checkByManual;

        // The network call blocks, so it runs on a new thread, and handleResponse therefore runs
        // off the main thread as well.
        new Thread(new Runnable() {
            final TMCheckUpdateService service = TMCheckUpdateService.this;

            final boolean silent = silentFlag;

            final boolean manual = manualFlag;

            @Override
            public void run() {
                MtopAtlasGetBaseUpdateListResponse response = service.upgradeBiz.checkUpgradeSync(TMPhoneInfo.isWifi(service));

                if (response != null) {
                    service.handleResponse(response, silent, manual);
                }

            }
        }).start();

        return super.onStartCommand(intent, flags, startId);

    }

    public void handleResponse(MtopAtlasGetBaseUpdateListResponse response, boolean silent, boolean manual) {
        MtopAtlasGetBaseUpdateListResponseData data = response.getData();
        if (data != null && data.hasAvailableUpdate && data.updateInfo != null) {

            // The url must be longer than six characters; a shorter one is dropped with neither a
            // dialog nor a toast.
            if (data.updateInfo.url != null && data.updateInfo.url.length() > 6) {
                // push update notification
                if (!needHint(this, data)) {
                    Log.d("TMCheckUpdateService", "Has pushed update notification: " + data.updateInfo.version);
                } else {
                    Log.d("TMCheckUpdateService", "Push update notification: " + data.updateInfo.version);
                    Intent i = new Intent(this, TMFloatDialogActivity.class);
                    // A Service is not an Activity, so starting an activity from it needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("action", TMFloatDialogActivity.ACTION_VALUE_NORMAL);
                    // strict is 1 only when pri is exactly "1", the same priority that makes
                    // needHint always return true.
                    i.putExtra("strict", TextUtils.equals(data.updateInfo.pri, "1") ? 1 : 0);
                    i.putExtra("pri", data.updateInfo.pri);
                    i.putExtra("url", data.updateInfo.url);
                    i.putExtra("desc", data.updateInfo.info);
                    i.putExtra("version", data.updateInfo.version);
                    i.putExtra("manual", manual);
                    startActivity(i);
                }
            }
        } else {
            if (!silent) {
                // handleResponse runs on the worker thread, so the toast is posted to the main
                // looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    final TMCheckUpdateService service = TMCheckUpdateService.this;

                    @Override
                    public void run() {
                        Toast.makeText(service, service.getResources().getString(R.string.no_upgrade_message), Toast.LENGTH_LONG)
                                .show();
                    }

                });

            }

        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Notifier.init(0);
    }

    @Override
    public void onDestroy() {
        if (upgradeBiz != null) {
            upgradeBiz.cancel();
            upgradeBiz = null;
        }
        super.onDestroy();

    }

    private static final String LASTAPKVERSION_TAG = "LastPushedVersion";

    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000, which still fits in an
     * int before it is widened to long.
     */
    private static final long CYCLE_TIME = 7 * 24 * 60 * 60 * 1000;// 一周

    /**
     * Records the current time and version as "millis###version", using "1.0" when the version is
     * empty; for example, time 1000 with version 2.3 stores "1000###2.3".
     */
    public static void putTag(final Context context, final String serverVersion) {
        String time = System.currentTimeMillis() + "###";
        PreferencesUtils.putString(context, STORE_NAME + "." + LASTAPKVERSION_TAG, TextUtils.isEmpty(serverVersion) ? (time + "1.0") : (time
                + serverVersion));

    }

    /**
     * Pri "1" always prompts. Otherwise it prompts when the stored time is more than CYCLE_TIME
     * away from now in either direction, or, inside that window, when the server version differs
     * from the stored one. A null server version never prompts inside the window. Expects
     * data.updateInfo to be non-null.
     */
    public static boolean needHint(final Context context, MtopAtlasGetBaseUpdateListResponseData data) {
        boolean pushDialog = false;
        if (data != null) {
            if (TextUtils.equals(data.updateInfo.pri, "1")) {
                pushDialog = true;
            } else {
                if (context != null) {
                    // With nothing stored, the default "0###1.0" has time 0, so the first check
                    // falls outside the window and prompts.
                    String lastVersion = PreferencesUtils.getString(context, STORE_NAME + "." + LASTAPKVERSION_TAG, "0###1.0");
                    String[] vs = lastVersion.split("###");
                    if (vs != null && vs.length >= 2) {
                        try {
                            Long lastHintTime = Long.parseLong(vs[0]);
                            if (Math.abs(System.currentTimeMillis() - lastHintTime) > CYCLE_TIME) {
                                pushDialog = true;
                            } else {
                                if (data.updateInfo.version == null) {
                                } else {
                                    if (!TextUtils.equals(data.updateInfo.version, vs[1])) {
                                        pushDialog = true;
                                    }
                                }
                            }

                        }
                        catch (NumberFormatException e) {
                            // An unparseable time, or an entry without two parts, is reset to the
                            // default and this call returns false; the next call then sees time 0.
                            PreferencesUtils.putString(context, STORE_NAME + "." + LASTAPKVERSION_TAG, "0###1.0");
                        }
                    } else {
                        PreferencesUtils.putString(context, STORE_NAME + "." + LASTAPKVERSION_TAG, "0###1.0");
                    }

                }
            }
        }

        return pushDialog;
    }
}
