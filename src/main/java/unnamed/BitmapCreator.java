package unnamed;

import android.graphics.Bitmap;

/**
 * 创建图片
 * 
 * 
 */
public interface BitmapCreator {
    /**
     * 图片创建
     * 
     * @param path
     *            图片缓存路径名称
     * @return created bitmap
     */
    Bitmap createBitmap(String path);
}
