/*
 * Shows one SKU property: its name from an inflated layout and a MutexButtonGroup of
 * SkuCheckableButtons, one per value, each tagged with its SkuPropValue. setSkuProp rebuilds the
 * buttons and keeps them in valueViews, in value order, for the parent to enable or disable. When
 * the group reports a newly checked button, that button's tag goes to the registered
 * OnSkuCheckedChangeListener. getSelectedPropValue reads the current choice back the same way.
 */
package com.tmall.mobile.pad.ui.detail.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.widget.CheckableButton;
import com.tmall.mobile.pad.widget.MutexButtonGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.SkuProp;
import unnamed.SkuPropValue;

/**
 *
 * SKU属性视图，即单一属性名及其可选属性值
 *
 */
public class SkuPropView extends LinearLayout implements
		MutexButtonGroup.OnCheckedChangeListener {

	/**
	 * SKU属性
	 */
	private SkuProp skuProp;

	/**
	 * 属性值按钮组
	 */
	private MutexButtonGroup valueGroup;

	/**
	 * 属性名TextView
	 */
	private TextView propNameView;

	/**
	 * 记录属性中心子项
	 */
	private List<CheckableButton> valueViews;

	/**
	 * 被选中时回调监听器
	 */
	private OnSkuCheckedChangeListener checkedListener;

	/**
	 * init runs in the constructor so that propNameView and valueGroup exist before setSkuProp is
	 * called.
	 */
	public SkuPropView(Context context) {
		super(context);
		init();
	}

	public void setSkuProp(SkuProp skuProp) {
		this.skuProp = skuProp;
		rebuildValues();
	}
	
	/**
	 * Clears the old buttons and replaces valueViews with a fresh list sized to the value count.
	 */
	private void rebuildValues(){
		propNameView.setText(skuProp.propName);
		valueGroup.removeAllViews();

		Context ctx = getContext();
		int size = skuProp.values.size();
		
		valueViews = new ArrayList<CheckableButton>(size);
		
		// With a single value there is nothing to choose, so it is checked regardless of its own
		// flag and made unclickable.
		if (size == 1){
			// 只有一个可选值则直接选中并设置不可点击
			SkuPropValue skuPropVal = skuProp.values.get(0);
			CheckableButton valueButton = createValueButton(ctx, skuPropVal);
			valueGroup.addView(valueButton);
			valueButton.setChecked(true);
			valueButton.setClickable(false);
			valueViews.add(valueButton);
		}
		else{
			for (int i=0; i<size; i++){
				SkuPropValue skuPropVal = skuProp.values.get(i);
				CheckableButton valueButton = createValueButton(ctx, skuPropVal);
				valueGroup.addView(valueButton);
				
				// For two or more values, the initial checked state comes from each value's
				// checked flag.
				valueButton.setChecked(skuPropVal.checked);
				valueViews.add(valueButton);
			}
		}
	}

	public void init() {
		setOrientation(LinearLayout.VERTICAL);

		View view = inflate(getContext(), R.layout.detail_sku_property, this);
		propNameView = (TextView) view.findViewById(R.id.sku_prop_name_text_view);
		valueGroup = (MutexButtonGroup) view.findViewById(R.id.sku_prop_values_grp);
		valueGroup.setOnCheckedChangeListener(this);
	}

	public SkuPropValue getSelectedPropValue() {
		SkuPropValue selectedValue = null;

		if (valueGroup != null) {
			// The group reports the checked child's view id; NO_ID means nothing is checked, and
			// null is returned.
			int selectedId = valueGroup.getCheckedButtonId();
			if (selectedId != View.NO_ID) {
				View selectedView = valueGroup.findViewById(selectedId);
				selectedValue = (SkuPropValue) selectedView.getTag();
			}
		}

		return selectedValue;
	}
	
	public SkuProp getSkuProp() {
		return skuProp;
	}
	
	public List<CheckableButton> getChildValueViews() {
		return valueViews;
	}

	public void setOnSkuCheckedChangeListener(OnSkuCheckedChangeListener listener){
		this.checkedListener = listener;
	}

	/**
	 * Looks up the checked button by id within this view and hands its tagged value on;
	 * setOnSkuCheckedChangeListener must have been called first.
	 */
	@Override
	public void onCheckedChanged(MutexButtonGroup group, int checkedId) {
		View selectedButton = findViewById(checkedId);
		SkuPropValue selectedValue = (SkuPropValue) selectedButton.getTag();
		checkedListener.onCheckedChanged(selectedValue);
	}

	/**
	 * Storing the value as the view tag is how both selection paths map a button back to its
	 * SkuPropValue.
	 */
	private CheckableButton createValueButton(Context context, SkuPropValue skuPropVal) {
		CheckableButton valueButton = new SkuCheckableButton(context);
		valueButton.setText(skuPropVal.name);
		valueButton.setTag(skuPropVal);
		return valueButton;
	}

	/**
	 * SKU选中状态改变监听器
	 *
	 */
	public static interface OnSkuCheckedChangeListener{
		/**
		 * 被选中时回调方法
		 * @param skuPropValue 被选中的SKU
		 */
		void onCheckedChanged(SkuPropValue skuPropValue);
	}

}
