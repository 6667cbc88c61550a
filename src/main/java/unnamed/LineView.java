/*
 * Binds a line element by switching the inflated view to software rendering on API levels above
 * HONEYCOMB and setting the element's image as its background when one is given.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

@SuppressLint("NewApi") public class LineView extends ViewBase {
	@Override
	protected void bindView(Activity activity, View view)
	{
                ///隐藏硬件加速
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    // setLayerType exists only from HONEYCOMB on, so the version check keeps older
                    // devices from reaching it.
                    view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
		if (!TextUtils.isEmpty(getImage())) {
                    ViewUtils.setBackgroundImage(view, getImage(), null, null);
		}
	}

	@Override
	public int getViewType() {
		return 0;
	}

	@Override
	public JsonObj toJson() {
		return null;
	}

	@Override
	protected int getLayoutId() {
		return ResourceUtils.getLayout("mini_ui_line");
	}
}
