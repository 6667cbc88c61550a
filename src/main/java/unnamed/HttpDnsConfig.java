/*
 * Holds the process-wide HttpDNS client settings and mutable request state in one lazily created
 * singleton. getUrl picks a resolver address. It uses the learned server list when that list has
 * entries, otherwise serverHost, and the built-in IPs when called with fail set. setServerArgs,
 * addHttpDnsServerHost and failCountInc maintain that list. canHttpDnsQuery gates a request on the
 * failure count and a per-second burst counter. The query-string builders combine the protocol
 * version, randomValue, the test flag, network arguments and the app version, and most mutable
 * fields are read and written under configLock.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONObject;

class HttpDnsConfig {

    public final int maxRetries = 4;

    public final int retryInterval = 2;

    public final int maxServerCount = 4;

    public final int minServerCount = 1;

    // 最大失败次数
    public final int maxFailCount = 3;

    public final int maxQueueSize = 3;

    public final int cacheTtlSeconds = 300;

    public final int minRequestInterval = 3;

    public final int maxHostCount = 25;

    public final int maxOriginCount = 50;

    public final int defaultPort = 29;

    // 每秒最多发送的请求次数
    public final int maxBurstCount = 10;

    /**
     * Start of the current one-second rate window, in epoch milliseconds; the initial 0 makes the
     * first checkRateLimit call open a new window.
     */
    private long windowStartMillis = 0;

    /**
     * Calls counted in the current window, including the one being checked; checkRateLimit resets
     * it to 1 when a new window opens.
     */
    private long windowCount = 0;

    // SDK版本
    public final String sdkVersion = "1.6.0";

    // ApplicationName
    private String applicationVersion = "";

    // 平台类型
    public final String platform = "android";

    // 协议版本
    public final String protocolVersion = "2.0";

    public final boolean secureFlag = false;

    /**
     * Guards the server list, failure count, rate window, timeout flag, client-service switch and
     * application version. It is reentrant, so checkRateLimit can call the locked getters and
     * setters while already holding the write lock.
     */
    private final ReadWriteLock configLock = new ReentrantReadWriteLock();

    public final String httpScheme = "http://";
    public final String newline = "\n";

    /******************************** dataCollectionSeed ****************************************/
    public static long dataCollectionSeed = 0;
    /**
     * Added to HostCache by setDataCollection only when canDataCollection returns true.
     */
    public final String dataCollectionHost = "datacollection.com";

    /******************************* dataCollectionSeed *****************************************/

    // 如果开启，则是开启客户端服务，否则关闭
    private boolean clientServiceEnabled = true;

    // 是否为测试模式
    private boolean testMode = false;

    // 请求失败次数
    private int failCount = 0;

    // 与HttpDns服务器的超时时间
    private int requestTimeout = 15 * 1000;
    private int connectionTimeout = 15 * 1000;

    /**
     * HttpDnsService sets this when a cached origin's TTL has passed, so later expired lookups
     * skip scheduling another timeout refresh while it stays true.
     */
    private boolean domainTimeoutFlag = false;

    // 读取日志选项
    private static boolean debugEnabled = false;

    // 随机数
    private int randomValue;

    /**
     * Fallback resolver IPs used by getUrl(true); the list is private and only the constructor
     * adds to it.
     */
    private ArrayList<String> defaultServerIps;
    /**
     * Resolver IPs learned at run time; getUrl(false) prefers them over serverHost, and
     * failCountInc empties the list.
     */
    private ArrayList<String> serverArgs;

    private String serverHost;

    private String queryPath;

    private int serverPort;

    /**
     * Starts true and is cleared only by setServerArgs with a non-empty list; while it is true,
     * isNeedUpdateHttpDnsServer reports that an update is needed.
     */
    private static boolean serverListDirty = true;

    /**
     * The singleton is built once, on the first getInstance call, through JVM class initialization
     * of this holder.
     */
    static class HttpDnsConfigHolder {
        static HttpDnsConfig instance = new HttpDnsConfig();
    }

    public static HttpDnsConfig getInstance() {
        return HttpDnsConfigHolder.instance;
    }

    private HttpDnsConfig() {
        // Overwrites the static seed; nextInt(100) yields 0..99, the value canDataCollection
        // compares, and randomValue below picks the server entry in getUrl and is sent as rand.
        dataCollectionSeed = new Random().nextInt(100);
        randomValue = new Random().nextInt(100);

        serverArgs = new ArrayList<String>();

        defaultServerIps = new ArrayList<String>();
        defaultServerIps.add("203.0.113.7");
        defaultServerIps.add("203.0.113.8");

        // 配置服务域名、端口及Path
        serverHost = "resolver.example";
        queryPath = "/multi_dns_resolve";
        serverPort = 80;
    }

    public void setDataCollection() {
        if (HttpDnsConfig.canDataCollection()) {
            HostCache.getInstance().addHost(dataCollectionHost);
        }
    }

    public static boolean canDataCollection() {
        // True only for a seed below -1, so a seed from the constructor (0..99) gives false.
        if (dataCollectionSeed < 0 - 1)
            return true;
        else
            return false;
    }

    public void setServerArgs(int newRand, ArrayList<String> ips) {
        // -1 keeps the current randomValue; any other value replaces it, which can move getUrl to
        // a different list entry.
        if (newRand != -1) {
            randomValue = newRand;
        }

        configLock.writeLock().lock();
        // Clearing first makes the call a full replacement, so an empty ips list leaves no learned
        // servers and getUrl falls back to serverHost.
        serverArgs.clear();

        int size = ips.size();

        // Only a non-empty list clears the dirty flag; after an empty one,
        // isNeedUpdateHttpDnsServer still returns true because the list is empty.
        if (size > 0) {
            serverListDirty = false;
        }

        for (int i = 0; i < size; i++) {
            serverArgs.add(ips.get(i));
        }

        configLock.writeLock().unlock();
    }

    public void clearServerArgs() {
        configLock.writeLock().lock();
        serverArgs.clear();
        configLock.writeLock().unlock();
    }

    public String getUrl(boolean fail) {
        String url = httpScheme;
        if (fail) {
            if (!defaultServerIps.isEmpty()) {
                int index = randomValue % defaultServerIps.size();
                url += defaultServerIps.get(index);
            }
        } else {
            configLock.readLock().lock();
            if (serverArgs.isEmpty()) {
                url += serverHost;
            } else {
                int index = randomValue % serverArgs.size();
                url += serverArgs.get(index);
            }
            configLock.readLock().unlock();
        }

        url += ":";
        url += String.valueOf(serverPort);
        url += queryPath;

        return url;
    }

    /**
     * Always uses serverHost, ignoring both the learned and the built-in IP lists.
     */
    public String getDomainUrl() {
        String url = httpScheme;
        url += serverHost;
        url += ":";
        url += String.valueOf(serverPort);
        url += queryPath;
        return url;
    }

    public String getHttpDnsServerDomain() {
        return serverHost;
    }

    public static void setDebug(boolean val) {
        debugEnabled = val;
    }

    public static boolean enableDebug() {
        return debugEnabled;
    }

    public void setTestMode(boolean val) {
        testMode = val;
    }

    public boolean enableTestMode() {
        return testMode;
    }

    public void setHttpDnsTimeout(int time) {
        requestTimeout = time;
    }

    public int getHttpDnsRequestTimeout() {
        return requestTimeout;
    }

    public int getHttpDnsConnectionTimeout() {
        return connectionTimeout;
    }

    /**
     * Appends an IP only if it is not already present, so repeated reports of one server do not
     * weight the modulo choice in getUrl.
     */
    public void addHttpDnsServerHost(String ip) {
        configLock.writeLock().lock();

        if ((!serverArgs.contains(ip)))
            serverArgs.add(ip);

        configLock.writeLock().unlock();
    }

    public void failCountInc() {

        // Dropping the learned servers sends the next getUrl(false) back to serverHost and makes
        // isNeedUpdateHttpDnsServer return true. The clear and the increment take the lock
        // separately.
        clearServerArgs();

        configLock.writeLock().lock();

        failCount = failCount + 1;

        configLock.writeLock().unlock();
    }

    /**
     * Resets the counter so canHttpDnsQuery can allow requests again after maxFailCount failures.
     */
    public void setFailCountZero() {
        configLock.writeLock().lock();
        failCount = 0;
        configLock.writeLock().unlock();
    }

    public void setDomainTimeoutFlags(boolean flag) {
        configLock.writeLock().lock();
        if (domainTimeoutFlag != flag) {

            domainTimeoutFlag = flag;
        }
        configLock.writeLock().unlock();
    }

    public boolean getDomainTimeoutFlags() {
        boolean ret = false;

        configLock.readLock().lock();

        ret = domainTimeoutFlag;

        configLock.readLock().unlock();

        return ret;
    }

    private long getWindowStart() {
        long ret = 0;
        configLock.readLock().lock();
        ret = windowStartMillis;
        configLock.readLock().unlock();

        return ret;
    }

    private void setWindowStart(long value) {
        configLock.writeLock().lock();
        windowStartMillis = value;
        configLock.writeLock().unlock();
    }

    private long getWindowCount() {
        long ret = 0;
        configLock.readLock().lock();
        ret = windowCount;
        configLock.readLock().unlock();

        return ret;
    }

    private void setWindowCount(long value) {
        configLock.writeLock().lock();
        windowCount = value;
        configLock.writeLock().unlock();
    }

    /**
     * Fixed one-second window counter. Say the window starts at 1000 ms. Calls at 1200 and 1900
     * raise the count to 2 and 3. A call at 2001 sees 1000 + 1000 < 2001, so it opens a new window
     * at 2001 and sets the count to 1. A call is allowed while the count is at most maxBurstCount
     * (10), so the eleventh call in a window returns false; refused calls still raise the count.
     */
    private boolean checkRateLimit() {
        // The whole read-modify-write runs under the write lock, so two concurrent callers cannot
        // see the same count.
        configLock.writeLock().lock();
        // 这里加上判断，判断windowStart是否过期
        if (this.getWindowStart() + 1 * 1000 < System.currentTimeMillis()) {
            // 超过1s归零
            this.setWindowStart(System.currentTimeMillis());
            this.setWindowCount(1);
            HttpDnsLog.Logd("httpdns", "超过1s归零");
        } else {
            HttpDnsLog.Logd("httpdns", "没有超过1s设置为" + (this.getWindowCount() + 1));
            this.setWindowCount(this.getWindowCount() + 1);

        }
        boolean ret = true;

        if (this.getWindowCount() <= maxBurstCount) {
            ret = true;

            HttpDnsLog.Logd("httpdns", "已发送:" + (this.getWindowCount() - 1));
        } else {
            ret = false;
            HttpDnsLog.Logd("httpdns", "每秒内不可以发送次数过多，已" + (this.getWindowCount() - 1));
        }
        configLock.writeLock().unlock();

        return ret;
    }

    /*********************************************************************************
     * 功能描述: 判断当前是否能执行请求 输入参数: 无 返回值 boolean: true 可以执行 false 不可以执行
     *********************************************************************************/
    public boolean canHttpDnsQuery() {
        boolean ret = false;

        configLock.readLock().lock();

        // Queries are allowed only while failCount is below maxFailCount (3); reaching it blocks
        // them until setFailCountZero.
        ret = (failCount < maxFailCount) ? true : false;
        // checkRateLimit is evaluated first in the conjunction below, so the call is counted
        // against the per-second budget even when the failure count already blocks it.
        configLock.readLock().unlock();
        // 如果可以请求，则判断频率是否太高（一秒内最多发送maxBurstCount次）
        ret = checkRateLimit() && ret;
        HttpDnsLog.Logd("httpdns", "canHttpDnsQuery fail:" + failCount + " " + maxFailCount);
        return ret;
    }

    public boolean isNeedUpdateHttpDnsServer() {
        boolean ret = false;

        configLock.readLock().lock();
        // An update is needed when no servers are learned or setServerArgs has never received a
        // non-empty list.
        ret = ((serverArgs.size() == 0) || serverListDirty) ? true : false;

        configLock.readLock().unlock();

        return ret;

    }

    /***************************************
     * 功能描述: 渠道组装请求参数 输入参数: 无 返回值: String, 组装后结果字串
     **************************************/
    public String getQueryArgs() {
        // With randomValue 37, test mode off and no network arguments, the result is
        // v=2.0&rand=37. Test mode adds &test=1, and a non-null network string is appended after
        // &.
        String arg = "v=" + protocolVersion + "&rand=" + String.valueOf(randomValue);

        if (testMode) {
            arg += "&test=1";
        }

        String netArg = NetworkInfo2.getInstance().getNetworkQueryArgs();
        if (netArg != null) {
            arg += ("&" + netArg);
        }

        HttpDnsLog.Logd("httpdns", arg);
        return arg;
    }

    /*****************************************************************
     * 功能描述: 渠道组装请求参数 输入参数: 无 返回值: String, 组装后结果字串
     ****************************************************************/
    public String getQueryArgsSecurity(String postData, String mc) {
        // Stays null, and null is returned, when postData is null or empty or the security helper
        // is unavailable.
        String arg = null;

        if (postData != null && postData.equals("") == false) {
            SecurityGuardHelper sgHelper = SecurityGuardHelper.getInstance();
            if (sgHelper == null) {
                HttpDnsLog.Loge("httpdns", "请先初始化httpdns");
                return null;
            }

            // Without mc the string falls back to v=1.0 and omits the mc parameter. Both variants
            // carry hver and aver, which is the platform, a dash, then applicationVersion.
            if (mc == null || mc.equals("")) {
                HttpDnsLog.Loge("httpdns", "mc为空" + "   \ndomain:" + postData);
                arg = "v=1.0" + "&rand=" + String.valueOf(randomValue) + "&hver=" + sdkVersion + "&aver=" + platform
                        + "-" + applicationVersion;
            } else {
                arg = "v=" + protocolVersion + "&rand=" + String.valueOf(randomValue) + "&mc=" + mc + "&hver="
                        + sdkVersion + "&aver=" + platform + "-" + applicationVersion;
            }

            if (testMode) {
                arg += "&test=1";
            }

            String netArg = NetworkInfo2.getInstance().getNetworkQueryArgs();
            if (netArg != null) {
                arg += ("&" + netArg);
            }

            HttpDnsLog.Logd("httpdns", "security http args:" + arg);
        }

        return arg;
    }

    /********************************************************************
     * 功能描述: 渠道组装请求参数 输入参数: 无 返回值: String, 组装后结果字串
     *******************************************************************/
    public JSONObject getServerCacheLocal() {
        // Builds {host, port, ips:[{ip}], rand} under the read lock. host, port and ips are
        // present only when servers are learned, while rand is always attempted. The result is
        // therefore null only when an exception stops the build before rand is stored.
        JSONObject out = new JSONObject();
        JSONArray ipList = new JSONArray();

        configLock.readLock().lock();

        try {
            for (int i = 0; i < serverArgs.size(); i++) {
                String ip = serverArgs.get(i);
                JSONObject dic = new JSONObject();
                dic.put("ip", ip);
                ipList.put(dic);
            }

            if (ipList.length() > 0) {
                out.put("host", serverHost);
                out.put("port", serverPort);
                out.put("ips", ipList);
            }

            out.put("rand", randomValue);

        } catch (Exception e) {
            HttpDnsLog.Loge("httpdns", "create server Json failed: " + e.getMessage());
        } finally {
            configLock.readLock().unlock();
        }

        if (out.length() > 0) {
            return out;
        } else {
            return null;
        }
    }

    public boolean canClientService() {
        boolean ret = false;
        configLock.readLock().lock();
        ret = clientServiceEnabled;
        configLock.readLock().unlock();

        return ret;
    }

    public void setCanClientService(boolean val) {
        configLock.writeLock().lock();
        clientServiceEnabled = val;
        configLock.writeLock().unlock();
    }

    /**
     * Derives applicationVersion from the last dot-separated segment of the package name plus
     * versionName: package com.example.demo with version name 2.3 gives demo-2.3. It writes only
     * when no value is stored yet, so an earlier setApplicationNameVersion value is kept. If a
     * lookup throws before either part is set, the exception is swallowed and the stored value
     * becomes a lone dash.
     */
    public void setApplicationName(Context context) {
        if (context == null) {
            return;
        }
        // 得到程序的版本名称－versionName
        String versionName = "";
        String appName = "";

        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                pm.getApplicationInfo(context.getPackageName(), 0);
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                if (pi != null) {
                    versionName = pi.versionName;
                    versionName = versionName == null ? "" : versionName;
                    appName = context.getPackageName();
                    if (appName != null) {
                        String[] Appname = appName.split("\\.");
                        if (Appname != null && Appname.length > 0) {
                            appName = Appname[Appname.length - 1];
                        }
                    } else {
                        appName = "";
                    }

                }
            }
        } catch (Exception e) {
        }

        if (applicationVersion.equals("")) {
            configLock.writeLock().lock();
            applicationVersion = appName + "-" + versionName;
            configLock.writeLock().unlock();
        }
    }

    // 设置APP使用的名称与版本
    public void setApplicationNameVersion(String AppNameVersion) {
        // Null or empty input is ignored; unlike setApplicationName, a non-empty value overwrites
        // whatever is stored.
        if (AppNameVersion != null && AppNameVersion.equals("") == false) {
            configLock.writeLock().lock();
            applicationVersion = AppNameVersion;
            configLock.writeLock().unlock();
        }
    }

    public String getApplicationVersion() {
        String nameVersion = "";
        configLock.readLock().lock();
        nameVersion = applicationVersion;
        configLock.readLock().unlock();

        return nameVersion;
    }

}
