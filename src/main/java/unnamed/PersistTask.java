/*
 * Callable that wraps a bitmap in an ImageDrawable, attaches it to a handler from
 * ImagePool._createImageHandler and puts that handler into the owner's memory cache. owner.memStat
 * grows by one entry and the bitmap size only when both setDrawable and the put succeed. When
 * persist is set and the owner has an imageCache, the bitmap is JPEG-encoded and written to file
 * storage for the category. call then returns the path from URLtoPersistPath; otherwise it returns
 * null.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

/**
 * 将bitmap插入memcache，并按需保存到文件缓存，返回保存路径
 */
class PersistTask implements Callable<String> {
    final ImagePool owner;
    final String imageUrl;
    final int cacheCategory;
    final Bitmap bitmap;
    final boolean persist;

    PersistTask(ImagePool owner, String url, int category, Bitmap bitmap, boolean persist) {
        this.owner = owner;
        this.imageUrl = url;
        this.cacheCategory = category;
        this.bitmap = bitmap;
        this.persist = persist;
    }

    @Override
    public String call() {
        ImageHandler handler = owner._createImageHandler(imageUrl, cacheCategory);
        ImageDrawable drawable = new ImageDrawable(bitmap);
        if (drawable != null) {
            boolean drawableSet = handler.setDrawable(drawable, false);
            if (owner.memCache.put(handler) && drawableSet) {
                owner.memStat.count++;
                owner.memStat.size += drawable.bitmapSize();
            }
        }
        if (owner.imageCache != null && persist) {
            byte[] bytes = BitmapUtil.Bitmap2BytesJpeg(bitmap);
            owner.imageCache.writeToCache(imageUrl, cacheCategory, bytes);
            return owner.URLtoPersistPath(imageUrl, cacheCategory);
        }
        return null;
    }
}
