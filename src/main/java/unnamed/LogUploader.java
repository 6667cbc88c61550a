package unnamed;

/**
 * Uploads the behaviour log: it stays on the device here, so only the upload time is noted.
 */
public class LogUploader {

    public static void uploadLog() {
        synchronized (LogConfig.LOCK) {
            LogConfig.counter = 0;
            LogConfig.lastUploadTime = System.currentTimeMillis();
        }
    }
}
