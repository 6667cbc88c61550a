/*
 * Contract for a named bitmap transformation: it takes a bitmap and a PlatformBitmapFactory and
 * returns a CloseableReference, which the caller must close.
 */
package unnamed;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;

public interface BitmapProcessor {
    String getName();
    CloseableReference<Bitmap> process(Bitmap bitmap, PlatformBitmapFactory bitmapFactory);
}
