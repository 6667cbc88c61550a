/*
 * Multi-line text input inflated from mini_ui_textarea. initView applies the size, color, hint and
 * initial value, and toJson reports the field's current text under the component name.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import com.alipay.android.app.json.JSONException;

public class TextAreaComponent extends ViewBase { 

	private EditText editText;

	protected TextAreaComponent() {
	}

	@Override
	protected void bindView(Activity activity, View view) {
		initView(activity, (EditText) view);
	}

	/**
	 * An unparseable color is logged, and the field keeps its default color.
	 */
	protected void initView(Activity activity, EditText editText) {
		this.editText = editText;
		this.editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getSize());
		if (!TextUtils.isEmpty(getColor2())) {
			try {
				this.editText.setTextColor(ViewUtils.parseColor(getColor2()));
			} catch (Exception e) {
				LogUtil.printException(e);
			}
		}
		this.editText.setHint(getHint());
		if (getValue() != null)
			this.editText.setText(getValue().toString());
	}

	@Override
	protected int getLayoutId() {
		return ResourceUtils.getLayoutId("mini_ui_textarea");
	}

	/**
	 * Adds no attributes of its own; it relies entirely on the base class parsing.
	 */
	@Override
	public void parseAttributes(JsonObj attributes) {
		super.parseAttributes(attributes);

	}

	/**
	 * Ensures the bound field has a view id and returns it, or 0 before binding.
	 */
	@Override
	public int getViewType() {
		View view = editText;
		ViewFactory.assignId(view);
		return view != null ? view.getId() : 0;
	}

	@Override
	public void dispose() {
		super.dispose();
		editText = null;

	}

	/**
	 * Reads the live text from the field, so it reflects user edits rather than the initial value.
	 */
	@Override
	public JsonObj toJson() {
		JsonObj json = getParams();
		if (json != null) {
			try {
				json.put(getName(), editText.getText().toString());
			} catch (JSONException e) {
				LogUtil.printException(e);
			}
		}

		return json;
	}

}
