/*
 * Reads and writes cached image bytes for a URL. getDrawalbe maps the URL through CacheStrategy to
 * a block-storage location checked against the block catalog, then falls back to FileStorage by
 * base name. The bytes become an ImageDrawable through ImagePool.createDrawable, and a file whose
 * bytes fail to decode is deleted. saveData writes to block storage and writeToCache to file
 * storage. Block reads and saveData writes feed CacheStatistics. Without a CacheStrategy, the
 * cache file name is the text after the URL's last slash.
 */
package unnamed;

import java.nio.ByteBuffer;

public class ImageCache {
    private boolean enabled;
    private FileStorage storage;
    private CacheStrategy cacheIndex;

    /**
     * Returns null when disabled or url is null, and also when neither store yields bytes or the
     * bytes fail to decode.
     */
    public ImageDrawable getDrawalbe(String url, int type) {
        if (!enabled) {
            return null;
        }
        if (url == null) {
            return null;
        }

        String imagePath = toCacheFileName(url);
        // path inside the block cache; null when the catalog lookup misses
        String blockPath = imagePath;
        int offset = 0;
        byte[] bs = null;
        extractKey(url);

        CacheStrategy.CacheLocation cl = null;

        if (this.cacheIndex != null) {
            cl = this.cacheIndex.toCacheIndex(url);
        }


        // When the strategy maps the URL to a block path, the catalog decides: a miss sets
        // blockPath null so the block read is skipped, and a hit may move path and offset. Without
        // a strategy or path, the plain cache file name is read at offset 0.
        if (cl != null && cl.cachePath != null) {
            int[] catalogs = BlockStorage.getCatalog("imageBlockIndex", cl.cachePath);
            cl = this.cacheIndex.hitCache(cl.cachePath, cl.offset, catalogs);
            if (cl == null) {
                blockPath = null;
            } else {
                offset = cl.offset;
                blockPath = cl.cachePath;
            }
        }


        if (blockPath != null) {
            long start = System.nanoTime();
            // The block key is the path with the offset appended as text; path "ab" and offset 3
            // read key "ab3".
            bs = BlockStorage.readWithNoEncrypt("imageBlock", blockPath + offset);

            long cur = System.nanoTime();
            if (bs != null) {
                // Read time in nanoseconds and size are recorded only for hits; a miss adds only
                // to the count.
                CacheStatistics.readStatistic(true, (cur - start), bs.length);
            } else {
                CacheStatistics.readStatistic(false, 0, 0);
            }
        }

        // The file fallback needs both storage and a strategy: filtrFile lists files matching the
        // base name, and decideStoragePath picks one.
        if (bs == null) {
            if (storage != null) {
                storage.init(null, null);
                if (this.cacheIndex != null) {
                    String baseName = this.cacheIndex.getBaseUrl(imagePath);
                    String[] files = storage.filtrFile(baseName);
                    if (files != null) {
                        imagePath = this.cacheIndex.decideStoragePath(imagePath, files);
                        bs = storage.read(imagePath);
                    }
                }
            }
        }

        ImageDrawable ret = ImagePool.createDrawable(bs, url);

        // Bytes that exist but do not decode are treated as corrupt. deleteFile removes only the
        // file-storage copy, and only for types 0, 1, 3 and 4.
        if (bs != null && ret == null) {
            // 监测图片数据，有异常清除CacheFile
            LogUtil.Logw("TaoSdk.ImgPool", "!!!delete file:" + url + " , type:" + type + "bs len="
                    + bs.length);

            deleteFile(url, type);
        }

        return ret;
    }
    /**
     * write data to the cache
     * 
     * @param url
     * @param data
     */

    public boolean saveData(String url, byte[] data, int type) {

        // A null url or data counts as success, writing nothing and recording no statistics.
        if (url == null || data == null) {
            return true;
        }
        CacheStrategy.CacheLocation cl = null;
        boolean result = true;
        String cacheFileName = toCacheFileName(url);
        extractKey(url);

        long start = System.nanoTime();

        if (data != null) {
            if (this.cacheIndex != null) {
                cl = this.cacheIndex.toCacheIndex(url);
            }
            // Types 0 through 4 all write to the same block store: at the strategy's path and
            // offset when it gives a path, else at the cache file name with offset 0. Any other
            // type fails.
            switch (type) {
            case 0:
                if (cl != null && cl.cachePath != null) {
                    result = BlockStorage.writeCatalog("imageBlock", cl.cachePath, cl.offset, data, true, -1);
                } else {
                    result = BlockStorage.writeCatalog("imageBlock", cacheFileName, 0, data, true, -1);
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                if (cl != null && cl.cachePath != null) {
                    result = BlockStorage.writeCatalog("imageBlock", cl.cachePath, cl.offset, data, true, -1);
                } else {
                    result = BlockStorage.writeCatalog("imageBlock", cacheFileName, 0, data, true, -1);
                }
                break;
            default:
                result = false;
                break;
            }
        } else {
            result = false;
        }

        // A failed write is still counted, with size 0.
        if (result) {
            CacheStatistics.writeStatistics(System.nanoTime() - start, data.length);
        } else {
            CacheStatistics.writeStatistics(System.nanoTime() - start, 0);
        }

        return result;
    }

    public void deleteFile(String local_url, int type) {
        String imagePath = toCacheFileName(local_url);
        switch (type) {
        case 0:
        case 1:
        case 3:
        case 4:
            if (storage != null) {
                storage.init(null, null);
                storage.delete(imagePath);
            }
            break;
        }

    }


    private String toCacheFileName(String url) {
        if (url == null) {
            return null;
        }
        String ret = url;
        if (this.cacheIndex != null) {
            ret = this.cacheIndex.onURLtoCacheFileName(url);
        } else {
            int index = url.lastIndexOf('/');
            if (index != -1) {
                if (index < url.length()) {
                    ret = new String(url.substring(++index));
                }
            }
        }

        return ret;
    }

    /**
     * 根据URL摘取BID
     * 
     * @param src
     *            图片的原始地址
     * @return 返回的key
     */
    private String extractKey(String src) {
        // Returns the text starting five characters after the last '#': "u#abcd1234" gives "1234".
        // With fewer than four characters after '#', it returns null.
        String ret = null;

        if (src != null) {
            int index = src.lastIndexOf('#');
            if (index != -1) {
                if (index + 5 <= src.length()) {
                    ret = new String(src.substring(index + 5));

                }
            }

        }

        return ret;
    }

    /**
     * Type 0, unknown types and a missing storage all give the empty string; otherwise the result
     * is the storage directory, a slash, then the cache file name.
     */
    String getFilePath(String url, int cacheType) {
        String filepath = "";
        switch (cacheType) {
        case 0:
            LogUtil.Logw("TaoSdk.ImgPool", "not support for CACHE_CATEGORY_NONE");
            break;
        case 1:
        case 2:
        case 3:
        case 4:
            if (storage != null) {
                filepath = storage.getDirPath() + "/" + toCacheFileName(url);
            }
            break;
        }
        return filepath;
    }

    /**
     * Writes to file storage only, under the cache file name; type 0 logs a warning and other
     * unknown types do nothing.
     */
    void writeToCache(String url, int cacheType, byte[] bytes) {
        switch (cacheType) {
        case 0:
            LogUtil.Logw("TaoSdk.ImgPool", "not support for CACHE_CATEGORY_NONE");
            break;
        case 1:
        case 2:
        case 3:
        case 4:
            if (storage != null) {
                storage.init(null, null);
                String imagePath = toCacheFileName(url);
                storage.write(imagePath, ByteBuffer.wrap(bytes));
            }
            break;
        }
    }


}
