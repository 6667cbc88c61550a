package unnamed;

import android.graphics.Bitmap;

/**
 * 转换图片
 * 
 * 
 */
public interface BitmapConverter {
    /**
     * 图片转换
     * 
     * @param source
     *            待转换的图片来源
     * @return converted bitmap
     */
    Bitmap convertTo(Bitmap source);
}
