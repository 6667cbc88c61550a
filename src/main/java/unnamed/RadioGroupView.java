/*
 * Shows a row of options on a progress bar widget found in the layout. parseAttributes reads the
 * option labels. bindView hands them to the bar and records the element's value as both original
 * and current, and the listener updates current on each change. toJson adds the current value to
 * params only when it differs from the original.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.alipay.android.app.json.JSONException;
import com.alipay.android.app.ui.quickpay.widget.CustomProgressBar;

/**
 * 平行多选项，选项由 items 属性给出，选中值变化时回调
 * @see RadioGroupValueListener
 */
public class RadioGroupView extends ViewBase {

	private View itemView;
	CustomProgressBar progressBar;
	private String[] items;
	String originalValue;
	String currentValue;

	@Override
	public boolean isFocused() {
		// A hidden group never reports focus, whatever the listener last set.
		if (itemView.getVisibility() != View.VISIBLE) {
			return false;
		}
		return super.isFocused();
	}

	@Override
	protected void bindView(Activity activity, View view) {
		itemView = view;
		progressBar = (CustomProgressBar) view.findViewById(ResourceUtils.getId("setting_no_pwd_progress"));
		progressBar.setOnValueChangedListener(new RadioGroupValueListener(this));
		progressBar.setItems(items);
		originalValue = (String) this.getValue();
		currentValue = originalValue;
		progressBar.setValue(originalValue);
	}

	@Override
	public void parseAttributes(JsonObj json) {
		super.parseAttributes(json);

		if (json.has("items")) {
			JsonArray jarray = json.getJsonArray("items");
			if (jarray != null) {
				int len = jarray.length();
				items = new String[len];
				for (int i = 0; i < len; i++) {
					try {
					  items[i] = jarray.getString(i);
					} catch (JSONException e) {
						// One unreadable entry discards the whole list rather than leaving a
						// partly filled array.
						items = null;
						break;
					}
				}
			}
		}
	}

	@Override
	public int getViewType() {
		return 0;
	}

	@Override
	public JsonObj toJson() {
		JsonObj json = getParams();
		try {
			// An unchanged selection leaves this element's name out of the params.
			if (!originalValue.equals(currentValue)) {
				if (json != null) {
				  json.put(getName(), currentValue);
				}
			}
		} catch (JSONException e) {
		}

		return json;
	}

	@Override
	protected int getLayoutId() {
		return ResourceUtils.getLayout("mini_ui_radiogroup");
	}

}
