/*
 * Builds radio buttons at bind time from a JSON object value whose keys are labels and whose
 * values are the strings to submit. Each button gets id 1, 2, ... in key order, and valuesById
 * maps that id back to its value so toJson can put the checked button's value under the element's
 * name.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alipay.android.app.json.JSONException;

import java.util.Iterator;

/**
 * RadioButton
 * 
 * 
 */
public class RadioView extends ViewBase
{

	private RadioGroup radioGroup;

	/**
	 * Keyed by button id and recreated on every bind, so entries from an earlier bind do not carry
	 * over.
	 */
	private SparseArray valuesById;

	@Override
	protected void bindView(Activity activity, View view)
	{
		bindRadioGroup(activity, (RadioGroup)view);
	}

	protected void bindRadioGroup(Activity activity, RadioGroup radioGroup)
	{
		valuesById = new SparseArray();

		this.radioGroup = radioGroup;
		// A null value leaves the group empty; valuesById has already been created, so toJson
		// finds an empty map.
		JsonObj items = (getValue() == null) ? null : (JsonObj)getValue();
		if (items == null)
			return;
		Iterator keys = items.keys();
		int index = 0;
		while (keys.hasNext())
		{
			// Pre-increment makes the first id 1; RadioGroup reports -1 when nothing is checked,
			// which is never a key here, so toJson then finds no entry.
			++index;
			String label = (String)keys.next();
			String value = items.getString(label);

			RadioButton radioButton = new RadioButton(activity);
			radioButton.setId(index);
			radioButton.setText(label);

			radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, getSize());
			if (!TextUtils.isEmpty(getColor2()))
			{
				try
				{
					radioButton.setTextColor(ViewUtils.parseColor(getColor2()));
				}
				catch (Exception e)
				{
					ErrorLogger.log(e);
				}
			}

			radioGroup.addView(radioButton);

			valuesById.put(index, value);

			if (getValue() != null
					&& TextUtils.equals(getValue().toString(), value))
				radioButton.setChecked(true);
		}

	}

	@Override
	public int getViewType()
	{
		View view = radioGroup;
		ViewFactory.assignId(view);

		return view != null ? view.getId() : 0;
	}

	@Override
	public void dispose()
	{
		super.dispose();

		radioGroup = null;
	}

	@Override
	public JsonObj toJson()
	{
		JsonObj json = getParams();
		if (json != null)
		{
			try
			{
				json.put(getName(),
						(String)valuesById.get(radioGroup
								.getCheckedRadioButtonId()));
			}
			catch (JSONException e)
			{
				ErrorLogger.log(e);
			}
		}

		return json;
	}


	@Override
	protected int getLayoutId()
	{
		return ResourceUtils.getLayout("mini_ui_radio");
	}
}
