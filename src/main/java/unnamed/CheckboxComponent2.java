/*
 * Checkbox component drawn with the mini_ui_switch drawable. The initial state comes from the
 * value attribute, and state changes go to CheckboxListener. That listener may fire the actions
 * configured for checking and unchecking. isSelectable and isEditableView block submission of a
 * required box that is unchecked, and toJson reports the live checked state.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.alipay.android.app.ui.quickpay.widget.CustomCheckbox;

public class CheckboxComponent2 extends ViewBase {

	/**
	 * Assigned in initView and cleared in dispose, so it is null before binding and after
	 * disposal.
	 */
	CustomCheckbox checkbox;
	boolean checked = false;
	String checkedAction;
	String uncheckedAction;

	/**
	 * Defaults to required; only an explicit "must" attribute can relax it.
	 */
	private boolean mustCheck = true;

	protected CheckboxComponent2() {

	}

	@Override
	protected int getLayoutId() {
		return ResourceUtils.getLayoutId("mini_ui_checkbox");
	}

	@Override
	protected void fireOnLoad() {
		super.fireOnLoad();

	}

	@Override
	protected void bindView(Activity activity, View view) {
		initView(activity, (CustomCheckbox) view);
	}

	/**
	 * Only the exact string "true" checks the box; any other non-null value unchecks it, and a
	 * null value keeps the default false.
	 */
	protected void initView(Activity activity, CustomCheckbox checkbox) {
		this.checkbox = checkbox;
		this.checkbox.setDrawable(activity.getResources().getDrawable(
				ResourceUtils.getDrawableId("mini_ui_switch")));

		if (getValue() != null) {
			if ("true".equals(getValue().toString()))
				checked = true;
			else
				checked = false;
		}
		this.checkbox.setOnCheckedChangeListener(new CheckboxListener(this));

		this.checkbox.setChecked(checked);
	}

	/**
	 * "action" is an object whose "true" and "false" keys name the actions to run when the box
	 * becomes checked or unchecked.
	 */
	@Override
	public void parseAttributes(JsonObj attributes) {
		super.parseAttributes(attributes);
		if(attributes.has("must"))
		mustCheck = attributes.getBoolean("must");
		if (attributes.has("action")) {
			JsonObj action = attributes.getJsonObject("action");
			if (action != null) {
				if (action.has("true"))
					checkedAction = action.optString("true");
				if (action.has("false"))
					uncheckedAction = action.optString("false");
			}

		}
	}

	/**
	 * Ensures the bound checkbox has a view id and returns it, or 0 before binding.
	 */
	@Override
	public int getViewType() {
		View view = checkbox;
		ViewFactory.assignId(view);
		return view != null ? view.getId() : 0;
	}

	@Override
	public void dispose() {

		super.dispose();
		checkbox = null;
	}

	@Override
	public boolean isSelectable() {
		// As CheckboxComponent: only a required, bound, shown and unchecked box blocks.
		return !mustCheck || checkbox == null || !isShown() || checkbox.isChecked();
	}

	/**
	 * Editing is valid exactly when the box would not block selection.
	 */
	@Override
	public boolean isEditableView() {

		return isSelectable();
	}

	/**
	 * Adds the live state as the string "true" or "false" under the component name. Before binding
	 * or after dispose, only the base parameters are returned.
	 */
	@Override
	public JsonObj toJson() {
		JsonObj json = getParams();
		if (checkbox != null && json != null) {
			try {
				json.put(getName(), String
						.valueOf(checkbox.isChecked()));
			} catch (Exception e) {
				LogUtil.printException(e);
			}
		}

		return json;

	}

}
