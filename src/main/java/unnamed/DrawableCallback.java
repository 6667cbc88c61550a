/*
 * Pairs an ImagePool.DrawableLoader with an ImageHandler as an IImageMemCache.IGotDrawable
 * memory-cache callback.
 */
package unnamed;

import com.taobao.phenix.intf.IImageMemCache;

class DrawableCallback implements IImageMemCache.IGotDrawable {
    final ImagePool.DrawableLoader callback;
    private ImageHandler imageHandler;

    DrawableCallback(ImagePool.DrawableLoader cb, ImageHandler handler) {
        this.callback = cb;
        this.imageHandler = handler;
    }
}
