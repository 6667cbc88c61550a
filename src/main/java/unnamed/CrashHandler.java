/*
 * install() sets a handler on the calling thread only, and its empty uncaughtException lets that
 * thread die without output.
 */
package unnamed;

/**
 * 忽略当前线程的未捕获异常
 */
final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private CrashHandler() {
    }

    static public void install() {
        final CrashHandler instance = new CrashHandler();
        Thread.currentThread().setUncaughtExceptionHandler(instance);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
    }

}
