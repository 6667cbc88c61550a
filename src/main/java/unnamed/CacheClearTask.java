/*
 * Packages cache clearing as a Runnable that can run on any thread: run empties the manager's file
 * cache, then its image pool.
 */
package unnamed;

import android.taobao.windvane.cache.WVCacheManager;

/**
 * 清缓存的 task 类。
 */
public class CacheClearTask implements Runnable {

    /**
     * cacheManager 缓存管理者类的引用。 <br>
     */

    final WVCacheManager cacheManager;

    public CacheClearTask(WVCacheManager cache) {
        cacheManager = cache;
    }

    /**
     * 具体清缓存操作放在 run方法里面。<br>
     */

    @Override
    public void run() {
        cacheManager.fileCache.clear();
        cacheManager.imagePool.clear();
    }
}
