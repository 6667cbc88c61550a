/*
 * Downloader contract: setURL, then startDownload; outcomes arrive through DownloadListener.notify
 * with a code.
 */
package unnamed;

public interface ImageDownloader {
    public interface DownloadListener {
        void notify(int code, byte[] bytes, String source);
    }

    void startDownload();

    void destroy();

    void setURL(String localSourceUrl, String url, int cacheType);
}
