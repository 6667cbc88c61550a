/*
 * Read-only text component inflated from mini_ui_span. It shows the value's text with the size and
 * color parsed by the base class, and toJson returns the base parameters unchanged.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class TextComponent extends ViewBase {

	protected TextComponent() {

	}

	@Override
	protected int getLayoutId() {
		return ResourceUtils.getLayoutId("mini_ui_span");
	}

	@Override
	protected void bindView(Activity activity, View view) {
		initView(activity, (TextView) view);
	}

	/**
	 * Size is applied in dip units. A color that fails to parse is logged, leaving the default
	 * color.
	 */
	protected void initView(Activity activity, TextView textView) {

		if (getValue() != null)
			textView.setText(getValue().toString());
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getSize());
		if (!TextUtils.isEmpty(getColor2())) {
			try {
				textView.setTextColor(ViewUtils.parseColor(getColor2()));
			} catch (Exception e) {
				LogUtil.printException(e);
			}
		}
	}

	@Override
	public int getViewType() {
		return 0;
	}


	@Override
	public void dispose() {

		super.dispose();

	}

	@Override
	public JsonObj toJson() {
		return getParams();
	}

}
