/*
 * Decides whether the SDK and the companion APK should be degraded, combining server flags cached
 * in preferences, the installed APK version, and crash and login-failure counts held in two
 * serialized DegradeRecord objects. init must run first: it sets the file path, registers the
 * package and crash broadcast receivers, starts the asynchronous record load and takes the
 * baseline statuses. Crashes and login results reach recordEvent, which updates and persists a
 * record and then calls notifyIfChanged. That recomputes both statuses and calls the weakly held
 * listener only when one differs from the last value seen. fetchDegradeInfo queries the server at
 * most once per 24 hours and hands the response to DegradeFetchCallback.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 降级策略管理：根据服务器配置、崩溃记录和登录失败记录，决定SDK与旺信APK是否降级
 **/
public class DegradeManager2 {

    static final String TAG = DegradeManager2.class.getSimpleName();

    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to reach it.
     */
    private static DegradeManager2 INSTANCE = new DegradeManager2();

    private EnvConfig.EnvType serverEnv;

    private int appId;
    /**
     * Set when a fetch request is sent; while it is true, fetchDegradeInfo sends no further
     * request.
     */
    boolean requesting;

    /**
     * Here and in the next three fields, -1 means not yet loaded; their getters fill them lazily
     * on first use. In the status getters bit 0x1 yields APK status 16 and bit 0x2 yields SDK
     * status 16.
     */
    int serverDegradeFlags = -1;
    int loginType = -1;
    int showGuide = -1;
    int apkVersionCode = -1;
    private int pendingStatus = -1;

    /**
     * Millisecond timestamp compared against the 24-hour fetch interval; -1 until the first
     * fetchDegradeInfo call reads it from preferences.
     */
    long lastDegradeFetchTime = -1; // 降级配置查询的时间
    String degradeInfoPath;
    /**
     * Both records are null from loadRecords until DegradeLoadTask finishes; in that gap
     * recordEvent drops events and the status getters fall back to 0 for the record-based checks.
     */
    DegradeRecord sdkRecord;
    DegradeRecord wxRecord;

    /**
     * Statuses last reported, or taken at init; notifyIfChanged compares fresh values with these
     * to decide whether to call the listener.
     */
    private int lastApkStatus;
    private int lastSdkStatus;
    private String currentUserId;
    /**
     * Held weakly so this process-wide singleton does not keep the listener alive; once it is
     * collected, changes are only logged.
     */
    private WeakReference<DegradeChangeListener> changeListener;

    /**
     * Bound to the main looper, so probe tasks posted here run on the UI thread whichever thread
     * calls scheduleProbe.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keys of analytics events already committed in this process, so each distinct degrade reason
     * is reported only once; wrapped with synchronizedMap so concurrent getters can share it.
     */
    private Map<String, String> reportedEvents = Collections.synchronizedMap(new HashMap<String, String>());

    private DegradeManager2() {
    }

    public static DegradeManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * 设置当前userId，并尝试拉取降级配置
     *
     * @param userId
     */
    public void setCurrentUserId(String userId) {
        // A null or empty id is ignored entirely, including the fetch. The stored account is read
        // first so the preference is rewritten only when the id actually changes.
        if (!TextUtils.isEmpty(userId)) {
            currentUserId = PrefsUtil.getStringPrefs("degrade_currentAccount");
            if (!userId.equals(currentUserId)) {
                PrefsUtil.setStringPrefs("degrade_currentAccount", userId);
                currentUserId = userId;
            }
            // Runs even when the id is unchanged; fetchDegradeInfo itself limits requests to one
            // per 24 hours.
            fetchDegradeInfo(appId);
        }
    }

    public void init(int appId, EnvConfig.EnvType env) {
        this.appId = appId;
        this.serverEnv = env;

        // The SDK and APK record files are stored under this directory.
        degradeInfoPath = FileCacheUtil.getAppPath(IMChannel.getApplication()) + "/degradeinfo";
        registerPackageReceiver();
        registerCrashReceiver();
        // The load is asynchronous, so the baseline statuses taken just below may be computed
        // while both records are still null.
        loadRecords();
        // For appId 2 the first fetch is skipped here; a later setCurrentUserId or status getter
        // call can still trigger it.
        if (this.appId != 2) {
            fetchDegradeInfo(this.appId);
        }
        lastApkStatus = getWangXinApkEnableStatus();
        lastSdkStatus = getSDKEnableStatus();
    }

    private void loadRecords() {
        sdkRecord = null;
        wxRecord = null;
        TaskExecutor.getInstance().doAsyncRun(new DegradeLoadTask(this));
    }


    /**
     * 设置降级策略变化的回调
     *
     * @param listener
     */
    public void setDegradeChangeNotify(DegradeChangeListener listener) {
        // A null argument keeps any listener set earlier rather than clearing it.
        if (listener != null) {
            changeListener = new WeakReference<>(listener);
        }
    }

    /**
     * Reached only from notifyIfChanged, after at least one status has changed.
     */
    private void notifyStrategyChange(int sdkStatus, int apkStatus) {
        if (changeListener != null) {
            DegradeChangeListener abcListener = changeListener.get();
            if (abcListener != null) {
                if (IMChannel.DEBUG) {
                    String msg = "triggerDegradeStrategyChange sdkStatus=" + sdkStatus + " apkStatus=" + apkStatus;
                    LogUtil2.d(TAG, msg);
                }
                abcListener.onStrategyChangeNotify(sdkStatus, apkStatus);
            } else {
                if (IMChannel.DEBUG) {
                    LogUtil2.d(TAG, "triggerDegradeStrategyChange notify is null");
                }
            }
        } else {
            if (IMChannel.DEBUG) {
                String msg = "triggerDegradeStrategyChange callback is null，sdkStatus=" + sdkStatus + " apkStatus="
                        + apkStatus;
                LogUtil2.d(TAG, msg);
            }
        }
    }

    /**
     * @param crashInfo 崩溃日志栈
     */
    public void onCrash(String[] crashInfo) {
        if (crashInfo != null) {
            LogUtil2.e(TAG, Arrays.toString(crashInfo));
            for (String line : crashInfo) {
                // Only the first stack line containing the package prefix is recorded, and the
                // method returns so one crash counts once; crashes with no such line are only
                // logged.
                if (line.indexOf("com.alibaba.mobileim") != -1) { //所有sdk crash都记录
                    String e = line;
                    recordEvent(e, DegradeRecord.TYPE_SDK);
                    return;
                }
            }
        } else {
            LogUtil2.e(TAG, "crashInfo is null");
        }
    }

    /**
     * @param eventCode  崩溃信息或登录事件
     * @param recordType @see{DegradeRecord.TYPE_SDK,DegradeRecord.TYPE_WANGXINAPK}
     */
    private synchronized void recordEvent(String eventCode, int recordType) {
        // An unknown record type leaves record null, so nothing is counted or saved.
        DegradeRecord record = null;
        if (recordType == DegradeRecord.TYPE_SDK) {
            record = sdkRecord;
        } else if (recordType == DegradeRecord.TYPE_WANGXINAPK) {
            record = wxRecord;
        }
        // Events are counted only while the record reports 0; once it is degraded its counters
        // stop changing.
        if (record != null && record.isEnable() == 0) {
            // Any event text containing UnsatisfiedLinkError counts toward the threshold of 2 that
            // isEnable turns into 512.
            if (!TextUtils.isEmpty(eventCode) && eventCode.indexOf("UnsatisfiedLinkError") != -1) {
                record.setUnsatisfiedLinkErrorCount(record.getUnsatisfiedLinkErrorCount() + 1);
                LogUtil2.e(TAG, "UnsatisfiedLinkError");
            } else if (!TextUtils.isEmpty(eventCode) && eventCode.equals("loginTimeOutEvent")) {
                // The window starts at the first failure. A failure more than 24 hours later
                // restarts it at the current time with the count reset, so after the increment
                // below the count is 1. Example: failures at hour 0 and hour 3 give a count of 2,
                // which isEnable maps to 32; a failure at hour 25 instead leaves a count of 1.
                if (record.getFirstLoginFailTime() == 0) {//第一次记录时间
                    record.setFirstLoginFailTime(System.currentTimeMillis());
                } else {
                    long diff = System.currentTimeMillis() - record.getFirstLoginFailTime();
                    if (diff > DegradeRecord.LOGIN_FAIL_INTERVAL) {
                        record.setFirstLoginFailTime(System.currentTimeMillis());
                        record.setLoginFailCount(0);
                    }
                }
                record.setLoginFailCount(record.getLoginFailCount() + 1);
            } else if (!TextUtils.isEmpty(eventCode) && eventCode.equals("loginFinishEvent")) {
                // 登录成功后,重置登录失败次数
                record.setFirstLoginFailTime(0);
                // A successful login clears both the window start and the count, so earlier
                // failures no longer count.
                record.setLoginFailCount(0);
            } else {
                // Any other text is an ordinary crash. mLastCrashTime is set only when a window
                // restarts, so crashes are counted within 5 minutes of the window's first crash.
                // Example: ten crashes within those 5 minutes reach MAX_COUNT and isEnable returns
                // 4, while a crash 6 minutes after the window start restarts the count at 1.
                long lasttime = record.getLastCrashTime();
                if (System.currentTimeMillis() - lasttime < DegradeRecord.MAX_TIME_INTERVAL) {
                    record.setNormalCrashCount(record.getNormalCrashCount() + 1);
                } else {
                    record.setLastCrashTime(System.currentTimeMillis());
                    record.setNormalCrashCount(1);
                }
            }

            // Persisted after every counted event so the counts survive a process restart and are
            // picked up by the next load.
            if (recordType == DegradeRecord.TYPE_SDK) {
                FileCacheUtil.writeObject(degradeInfoPath, "sdkobj", record);
            } else if (recordType == DegradeRecord.TYPE_WANGXINAPK) {
                FileCacheUtil.writeObject(degradeInfoPath, "wxobj", record);
            }
            if (IMChannel.DEBUG && record != null) {
                LogUtil2.d(TAG, record.toString());
            }

            //如果状态切换，触发通知
            notifyIfChanged();
        }
    }

    /**
     * Cancels any pending probe before posting a new one, so calls through this method keep at
     * most one probe queued.
     */
    protected synchronized void scheduleProbe() {
        if (probeTask != null) {
            mainHandler.removeCallbacks(probeTask);
            probeTask = null;
        }
        probeTask = new NetworkProbeTask(this);
        mainHandler.post(probeTask);
    }

    private Runnable probeTask;

    public synchronized void onLoginResult(int resultCode) {
        // For appId 2, result code 34 has no effect on the server flags.
        if (IMChannel.sAppId != 2) {
            if (resultCode == 34) {
                LogUtil2.i(TAG, "force get degrade Info ");
                // 服务器要求强制降级SDK
                int flags = serverDegradeFlags;
                // OR-ing keeps bits already set. The field is updated before notifyIfChanged so
                // the recomputed SDK status already sees bit 0x2, and the preference is written
                // only when the value changed.
                flags |= 0x2;
                if (flags != serverDegradeFlags) {
                    serverDegradeFlags = flags;
                    notifyIfChanged();
                    PrefsUtil.setIntPrefs("degrade_from_server", flags);
                    LogUtil2.i(TAG, "force get degrade Info new value=" + serverDegradeFlags);
                }
            }
        }
        // Any pending probe is cancelled whatever the result code.
        if (probeTask != null) {
            mainHandler.removeCallbacks(probeTask);
            probeTask = null;
        }
        // appId 2 resets the APK record; every other appId resets the SDK record.
        if (IMChannel.sAppId == 2) {
            recordEvent("loginFinishEvent", DegradeRecord.TYPE_WANGXINAPK);
        } else {
            recordEvent("loginFinishEvent", DegradeRecord.TYPE_SDK);
        }
    }

    /**
     * 获得当前SDK的降级策略
     *
     * @return 降级状态，0表示不降级
     */
    public int getSDKEnableStatus() {
        // Checks run in order: platform disabled gives 2, server bit 0x2 gives 16, otherwise the
        // SDK record's isEnable result, or 0 while the record is not loaded. Each non-zero reason
        // is committed to analytics once per process.
        int enableStatus;
        if (!isPlatformEnabled()) {
            enableStatus = 2;
            final String event = "降级_sdk_DISABLE_PLATFORM";
            if (!reportedEvents.containsKey(event)) {
                TbsReporter.commitTBSEvent(IMChannel.sAppId, 24215, "合体", event);
                reportedEvents.put(event, "");
            }
        } else {
            // May start a server fetch, but the request is asynchronous, so this call uses the
            // flags already cached.
            fetchDegradeInfo(IMChannel.sAppId);
            int flags = getServerDegradeFlags();
            if ((flags & 0x2) == 0x2) {
                enableStatus = 16;
                final String event = "降级_sdk_DISABLE_FROM_SRV_CONFIG";
                if (!reportedEvents.containsKey(event)) {
                    TbsReporter.commitTBSEvent(IMChannel.sAppId, 24215, "合体", event);
                    reportedEvents.put(event, "");
                }
            } else {
                //检测超时
                if (sdkRecord != null) {
                    // An expired login-failure window is cleared here as well, so failures older
                    // than 24 hours stop degrading without waiting for another event.
                    long t = sdkRecord.getFirstLoginFailTime();
                    if (t > 0) {
                        if (System.currentTimeMillis() - t > DegradeRecord.LOGIN_FAIL_INTERVAL) {
                            sdkRecord.setFirstLoginFailTime(0);
                            sdkRecord.setLoginFailCount(0);
                        }
                    }
                }

                if (sdkRecord != null) {
                    enableStatus = sdkRecord.isEnable();
                    if (enableStatus != 0) {
                        final String event = "降级_sdk_" + enableStatus;
                        if (!reportedEvents.containsKey(event)) {
                            TbsReporter.commitTBSEvent(IMChannel.sAppId, 24215, "合体", event);
                            reportedEvents.put(event, "");
                        }
                    }
                } else {
                    enableStatus = 0;
                }
            }
        }
        return enableStatus;
    }

    /**
     * 获得WangXin.apk的降级策略
     *
     * @return 降级状态，0表示不降级
     */
    public int getWangXinApkEnableStatus() {
        // Checks run in order: platform disabled 2; server bit 0x1 16; APK missing (version 0) 8
        // or 128; version below 259 1 or 256; otherwise the APK record's isEnable result, or 0
        // while it is not loaded. Within each pair the first code is used when bit 0x1 of the
        // show-guide setting is set, and that setting defaults to 1.
        int enableStatus;
        if (!isPlatformEnabled()) {
            enableStatus = 2;
            final String event = "降级_apk_DISABLE_PLATFORM";
            if (!reportedEvents.containsKey(event)) {
                TbsReporter.commitTBSEvent(IMChannel.sAppId, 24215, "合体", event);
                reportedEvents.put(event, "");
            }
        } else {
            fetchDegradeInfo(IMChannel.sAppId);
            int flags = getServerDegradeFlags();
            if ((flags & 0x1) == 0x1) {
                enableStatus = 16;
                final String event = "降级_apk_DISABLE_FROM_SRV_CONFIG";
                if (!reportedEvents.containsKey(event)) {
                    TbsReporter.commitTBSEvent(IMChannel.sAppId, 24215, "合体", event);
                    reportedEvents.put(event, "");
                }
            } else {
                // Cached after the first lookup; 0 means the package was not found.
                int apkVersion = getApkVersionCode(IMChannel.getApplication());
                if (apkVersion == 0) {// 没有安装旺信，降级
                    if ((getShowGuide() & 0x1) == 0x1) {
                        enableStatus = 8;
                        final String event = "降级_apk_DISABLE_NO_WANGXING_APK";
                        if (!reportedEvents.containsKey(event)) {

                            TbsReporter.commitTBSEvent(IMChannel.sAppId, 24215, "合体", event);
                            reportedEvents.put(event, "");
                        }
                    } else {
                        enableStatus = 128;
                        final String event = "降级_apk_DISABLE_NO_GUIDE_NO_WANGXING_APK";
                        if (!reportedEvents.containsKey(event)) {
                            TbsReporter.commitTBSEvent(IMChannel.sAppId, 24215, "合体", event);
                            reportedEvents.put(event, "");
                        }
                    }
                } else if (apkVersion < 259) {
                    // 版本太老,降级
                    if ((getShowGuide() & 0x1) == 0x1) {
                        enableStatus = 1;
                        final String event = "降级_apk_DISABLE_VERSION_OLD";
                        if (!reportedEvents.containsKey(event)) {
                            TbsReporter.commitTBSEvent(IMChannel.sAppId, 24215, "合体", event);
                            reportedEvents.put(event, "");
                        }
                    } else {
                        enableStatus = 256;
                        final String event = "降级_apk_DISABLE_NO_GUIDE_VERSION_OLD";
                        if (!reportedEvents.containsKey(event)) {
                            TbsReporter.commitTBSEvent(IMChannel.sAppId, 24215, "合体", event);
                            reportedEvents.put(event, "");
                        }
                    }
                } else {
                    //检测超时
                    if (wxRecord != null) {
                        // Same 24-hour expiry as in getSDKEnableStatus, applied to the APK record.
                        long t = wxRecord.getFirstLoginFailTime();
                        if (t > 0) {
                            if (System.currentTimeMillis() - t > DegradeRecord.LOGIN_FAIL_INTERVAL) {
                                wxRecord.setFirstLoginFailTime(0);
                                wxRecord.setLoginFailCount(0);
                            }
                        }
                    }
                    if (wxRecord != null) {
                        enableStatus = wxRecord.isEnable();// 检测多case
                        if (enableStatus != 0) {
                            final String event = "降级_apk_" + enableStatus;
                            if (!reportedEvents.containsKey(event)) {
                                TbsReporter.commitTBSEvent(IMChannel.sAppId, 24215, "合体", event);
                                reportedEvents.put(event, "");
                            }
                        }
                    } else {
                        enableStatus = 0;
                    }
                }
            }
        }
        return enableStatus;
    }

    /**
     * 根据服务器下发的登录方式判断是否可以立即登录
     *
     * @param userId
     * @return false不能登录，true可以登录
     */
    public boolean canLoginImmediately(String userId) {
        // Stores the id and may start a degrade fetch before the login type is read.
        setCurrentUserId(userId);
        int type = getLoginType();
        boolean canLogin = false;
        if (IMChannel.DEBUG) {
            String msg = "canLoginImmediately loginType=" + type + " userid=" + userId;
            LogUtil2.d(TAG, msg);
        }
        // Type 1 allows login only when the APK status is 0, type 2 always allows it, and type 0
        // or any other value gives false.
        if (type == 0) {
            canLogin = false;
        } else if (type == 1) {
            canLogin = (getWangXinApkEnableStatus() == 0);
        } else if (type == 2) {
            canLogin = true;
        }
        return canLogin;
    }

    /**
     * 查询服务器降级策略
     *
     * @param appId
     */
    private void fetchDegradeInfo(int appId) {
        // Preferences are read only on the first call; after that the field alone is used.
        if (lastDegradeFetchTime == -1) {
            lastDegradeFetchTime = PrefsUtil.getLongPrefs("last_get_degrateinfo_time_v2");
        }
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, so a request is considered only when the last fetch
        // is more than a day old.
        boolean check = (System.currentTimeMillis() - lastDegradeFetchTime > 24 * 60 * 60 * 1000);
        if (check) {
            StringBuilder url = new StringBuilder();
            try {
                // Falls back to the account saved by setCurrentUserId; with no id at all nothing
                // is requested.
                if (TextUtils.isEmpty(currentUserId)) {
                    currentUserId = PrefsUtil.getStringPrefs("degrade_currentAccount");
                }
                if (TextUtils.isEmpty(currentUserId)) {
                    LogUtil2.w(TAG, "getDegradeStrategy userid is empty");
                    return;// userId都没有，查什么降级配置
                }
                // The daily environment uses a separate host; every other environment uses the
                // default host.
                if (serverEnv.getValue() == EnvConfig.EnvType.daily.getValue()) {
                    url.append("https://203.0.113.10/userconfig/get?");
                } else {
                    url.append("https://config.example/userconfig/get?");
                }
                url.append("version=").append(IMChannel.getIMVersion());
                url.append("&devtype=8");
                url.append("&phone=").append(Build.BRAND).append("&osver=").append(Build.VERSION.RELEASE);
                try {
                    // The user id is URL-encoded because it goes straight into the query string.
                    url.append("&uid=").append(URLEncoder.encode(currentUserId, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                url.append("&appid=").append(appId);
                url.append("&querytype=sdk");
            } catch (Exception e) {
                LogUtil2.w(TAG, e);
                e.printStackTrace();
            }
            DegradeFetchCallback callback = new DegradeFetchCallback(this);
            LogUtil2.d(TAG, url.toString());
            // No request is sent while one is already in flight or when the app id is 8.
            if (!requesting && IMChannel.getAppId() != 8) {
                requesting = true;
                HttpClient.getInstance().asyncGetRequest(url.toString(), callback);
            }
        }
    }

    private boolean isPlatformEnabled() {
        return true;
    }

    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");

        PackageChangeReceiver receiver = new PackageChangeReceiver(this);
        IMChannel.getApplication().registerReceiver(receiver, filter);
    }

    private void registerCrashReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alibaba.mobileim.crash_info");
        CrashInfoReceiver receiver = new CrashInfoReceiver(this);
        IMChannel.getApplication().registerReceiver(receiver, filter);
    }

    /**
     * Returns 0 for a null context without touching the cache. Otherwise the package manager is
     * asked once and the result, 0 when the package is missing, stays cached until apkVersionCode
     * goes back to -1.
     */
    int getApkVersionCode(Context context) {
        int version = 0;
        if (context != null) {
            if (apkVersionCode == -1) {
                PackageManager manager = context.getPackageManager();
                try {
                    PackageInfo packageInfo = manager.getPackageInfo("com.alibaba.mobileim", 0);
                    apkVersionCode = packageInfo.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    apkVersionCode = 0;
                }
            }
            version = apkVersionCode;
        }
        return version;
    }

    /**
     * Serializable counters for one component, written to a file after every counted event. New
     * instances must go through Init, which zeroes the counters and sets the version and type. The
     * fixed serialVersionUID keeps saved files readable as long as the fields stay compatible.
     */
    static class DegradeRecord implements Serializable {

        private static final long serialVersionUID = 1L;

        private String mVersion;

        private long mLastCrashTime;

        private long mNormalCrashCount;


        private int mUnsatisfiedLinkErrorCount;


        private long mFirstLoginFailTime;

        private int mLoginFailCount;

        private int mJniExceptionCount;

        private int mType;//类型

        /**
         * Ten crashes inside one MAX_TIME_INTERVAL window make isEnable return 4.
         */
        static final long MAX_COUNT = 10;//周期内最大崩溃次数

        /**
         * 1000 * 60 * 5 = 300,000 ms.
         */
        static final long MAX_TIME_INTERVAL = 1000 * 60 * 5;// 5分钟

        /**
         * 1000 * 60 * 60 * 24 = 86,400,000 ms.
         */
        static final long LOGIN_FAIL_INTERVAL = 1000 * 60 * 60 * 24;// 登录超时24小时

        static final int TYPE_SDK = 1;
        static final int TYPE_WANGXINAPK = 2;


        public void Init(String version, int type) {
            mVersion = version;
            mLastCrashTime = 0;
            mNormalCrashCount = 0;
            mUnsatisfiedLinkErrorCount = 0;
            mFirstLoginFailTime = 0;
            mLoginFailCount = 0;
            mJniExceptionCount = 0;
            mType = type;
        }

        /**
         * Returns 0 when the component may be used, otherwise a reason code, and only the first
         * matching check counts: link errors >= 2 give 512, JNI exceptions >= 6 give 1024, normal
         * crashes >= 10 give 4, and 2 or more login failures within 24 hours of the first give 32.
         */
        public int isEnable() {
            int enable = 0;
            if (mUnsatisfiedLinkErrorCount >= 2) {
                enable = 512;
                if (IMChannel.DEBUG) {
                    LogUtil2.d(TAG, "mUnsatisfiedLinkErrorCount >=" + mUnsatisfiedLinkErrorCount);
                }
                LogUtil2.e(TAG, "mUnsatisfiedLinkErrorCount >=" + mUnsatisfiedLinkErrorCount);
            } else if (mJniExceptionCount >= 6) {
                enable = 1024;
                if (IMChannel.DEBUG) {
                    LogUtil2.d(TAG, "mJniExceptionCount >=" + mJniExceptionCount);
                }

            } else if (mNormalCrashCount >= MAX_COUNT) {
                enable = 4;
                if (IMChannel.DEBUG) {
                    LogUtil2.d(TAG, "mNormalCrashCount >=" + MAX_COUNT);
                }
            } else {
                // 24小时内登录失败2次及以上则降级
                long diff = System.currentTimeMillis() - mFirstLoginFailTime;
                // A cleared start time of 0 makes diff the whole epoch time, far over 24 hours, so
                // a reset window never degrades. Example: first failure 3 hours ago with a count
                // of 2 gives 32, while a first failure 25 hours ago gives 0.
                if ((diff > LOGIN_FAIL_INTERVAL) || (mLoginFailCount < 2)) {
                    enable = 0;
                    if (IMChannel.DEBUG) {
                        LogUtil2.d(TAG, "firstLoginFailTime=" + mFirstLoginFailTime + " count=" + mLoginFailCount);
                    }
                } else {
                    int code = 32;
                    if (IMChannel.DEBUG) {
                        LogUtil2.d(TAG, "mLoginFailCount >=" + mLoginFailCount);
                    }
                    enable = code;
                }
            }
            return enable;
        }

        public String getVersion() {
            return mVersion;
        }

        public long getLastCrashTime() {
            return mLastCrashTime;
        }

        public void setLastCrashTime(long lastCrashTime) {
            mLastCrashTime = lastCrashTime;
        }

        public long getNormalCrashCount() {
            return mNormalCrashCount;
        }

        public void setNormalCrashCount(long normalCrashCount) {
            mNormalCrashCount = normalCrashCount;
        }

        public int getUnsatisfiedLinkErrorCount() {
            return mUnsatisfiedLinkErrorCount;
        }

        public void setUnsatisfiedLinkErrorCount(int unsatisfiedLinkErrorCount) {
            mUnsatisfiedLinkErrorCount = unsatisfiedLinkErrorCount;
        }


        public void setFirstLoginFailTime(long firstLoginFailTime) {
            mFirstLoginFailTime = firstLoginFailTime;
        }

        public long getFirstLoginFailTime() {
            return mFirstLoginFailTime;
        }

        public void setLoginFailCount(int loginFailCount) {
            mLoginFailCount = loginFailCount;
        }

        public int getLoginFailCount() {
            return mLoginFailCount;
        }

        @Override
        public String toString() {
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append(" mType=").append(mType);
            strBuilder.append(" mVersion=").append(mVersion);
            strBuilder.append(" mLastCrashTime=").append(mLastCrashTime);
            strBuilder.append(" mNormalCrashCount=").append(mNormalCrashCount);
            strBuilder.append(" mUnsatisfiedLinkErrorCount=").append(mUnsatisfiedLinkErrorCount);
            strBuilder.append(" mJniExceptionCount=").append(mJniExceptionCount);
            strBuilder.append(" mFirstLoginFailTime=").append(mFirstLoginFailTime);
            strBuilder.append(" mLoginFailCount=").append(mLoginFailCount);
            return strBuilder.toString();
        }
    }

    /**
     * Called synchronously from notifyIfChanged, on whichever thread recorded the event or login
     * result.
     */
    public interface DegradeChangeListener {
        /**
         * 降级状态变化时回调
         *
         * @param sdkStatus
         * @param apkStatus
         */
        public void onStrategyChangeNotify(int sdkStatus, int apkStatus);
    }

    /**
     * Defaults to 0, meaning no server degrade, when nothing was stored; afterwards the field
     * caches the value.
     */
    int getServerDegradeFlags() {
        if (serverDegradeFlags == -1) {
            serverDegradeFlags = PrefsUtil.getIntPrefs("degrade_from_server", 0);
        }
        return serverDegradeFlags;
    }

    private int getLoginType() {
        if (loginType == -1) {
            loginType = PrefsUtil.getIntPrefs("logintype_from_server");
        }
        return loginType;
    }

    /**
     * Defaults to 1, so bit 0x1 is set and the status codes 8 and 1 are used unless the server
     * stored another value.
     */
    private int getShowGuide() {
        if (showGuide == -1) {
            showGuide = PrefsUtil.getIntPrefs("showguide_from_server", 1);
        }
        return showGuide;
    }

    /**
     * 尽量做到即时通知
     */
    final void notifyIfChanged() {
        // Both statuses are recomputed, not read from the cached fields, so this call can also
        // trigger a fetch and analytics events.
        int status = getWangXinApkEnableStatus();// 重新校验
        int sdkstatus = getSDKEnableStatus();// 重新校验
        // The last-seen values are updated before the callout, so a later call with no change
        // stays silent.
        if (status != lastApkStatus || sdkstatus != lastSdkStatus) {
            lastApkStatus = status;
            lastSdkStatus = sdkstatus;
            notifyStrategyChange(sdkstatus, status);// 通知sdk与apk的状态
        }
    }
}
