package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * What the layout bindings call to put a bound picture into an ImageView.
 */
public class ImageViewBindingAdapter {

	public static void setImageUri(ImageView view, Drawable drawable) {
		view.setImageDrawable(drawable);
	}
}
