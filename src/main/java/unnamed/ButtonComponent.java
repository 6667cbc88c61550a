/*
 * Button component inflated from mini_ui_button. bindView hands the inflated Button to initView,
 * which applies the value, size and color attributes parsed by the base class. toJson returns the
 * base parameters unchanged.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

public class ButtonComponent extends ViewBase {

	protected ButtonComponent() {

	}

	@Override
	protected int getLayoutId() {
		return ResourceUtils.getLayoutId("mini_ui_button");
	}

	@Override
	protected void bindView(Activity activity, View view) {
		initView(activity, (Button) view);
	}

	/**
	 * The label is the value's toString, and the size is read in dip units. A color string that
	 * fails to parse is logged, and the button keeps its default text color.
	 */
	protected void initView(Activity activity, Button button) {

		if (getValue() != null)
			button.setText(getValue().toString());
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getSize());
		if (!TextUtils.isEmpty(getColor2())) {
			try {
				button.setTextColor(ViewUtils.parseColor(getColor2()));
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
