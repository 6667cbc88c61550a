/*
 * Abstract receiver for loaded images. setBitmap wraps a bitmap in a BitmapDrawable, using the
 * application context's resources for density, and forwards it to setDrawable. Subclasses decide
 * how placeholders, resource ids and drawables are displayed.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public abstract class ImageTarget {

	public void setBitmap(Bitmap bitmap) {
		Context context = AppContext.getInstance().getContext();
		Resources resources = context.getResources();
		setDrawable(new BitmapDrawable(resources, bitmap));
	}

	public abstract void setPlaceholder(Drawable drawable);

	public abstract void setImageResource(int resId);

	public abstract void setDrawable(Drawable drawable);

}
