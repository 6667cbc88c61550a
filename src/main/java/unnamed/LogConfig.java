/*
 * Static logging settings shared across the package: the enabled switch LogAgent checks, a write
 * counter, a lock object, the pending-record limit and the last upload time.
 */
package unnamed;

public class LogConfig {
    /**
     * 日志打开开关
     */
    static boolean enabled = true;

    /** 写日志计数器 */
    static int counter = 0;

    /** 锁 */
    public static final Object LOCK = new Object();

    /** 日志记录最大数 */
    public static int maxPending = 20;

    /** 上次上传日志的时间 */
    static long lastUploadTime = 0;
}
