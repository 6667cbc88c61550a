/*
 * Stacks one SkuPropView per property of a SkuModel and keeps every value button's enabled state
 * in line with the current selection. setSkuModel rebuilds the rows and then refreshes enabled
 * state. When a row reports a checked change, enabled state is refreshed again before the
 * registered listener hears which value was picked. getSelectedIds collects the chosen value ids
 * in row order.
 */
package com.tmall.mobile.pad.ui.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tmall.mobile.pad.widget.CheckableButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.SkuModel;
import unnamed.SkuProp;
import unnamed.SkuPropValue;

/**
 * SKU属性视图表
 *
 */
public class SkuGrpView extends LinearLayout implements SkuPropView.OnSkuCheckedChangeListener {

	private SkuModel skuModel;

	private OnSkuSelectedListener selectedListener;

	public SkuGrpView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initOrientation();
	}

	public void setSkuModel(SkuModel skuModel) {
		this.skuModel = skuModel;
		// Each call discards the current rows, so the rebuilt selection comes only from the
		// checked flags in the new model's values.
		rebuildViews();
	}

	private void rebuildViews() {
		if (getChildCount() > 0) {
			removeAllViews();
		}

		Context ctx = getContext();
		List<SkuProp> skuProps = skuModel.getSkuProps();
		for (SkuProp sp : skuProps) {
			SkuPropView skuPropView = new SkuPropView(ctx);
			skuPropView.setOnSkuCheckedChangeListener(this);
			skuPropView.setSkuProp(sp);
			addView(skuPropView);
		}

		refreshEnabledState();
	}

	private void initOrientation() {
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Rows with nothing checked are skipped, so the list can be shorter than the number of
	 * properties.
	 */
	public List<String> getSelectedIds() {
		List<String> selectedIds = new ArrayList<String>();
		int childCount = getChildCount();

		for (int i = 0; i < childCount; ++i) {
			SkuPropView child = (SkuPropView) getChildAt(i);
			SkuPropValue selectedPropValue = child.getSelectedPropValue();

			if (selectedPropValue != null) {
				selectedIds.add(selectedPropValue.propValue);
			}
		}

		return selectedIds;
	}

	public void setOnSkuSelectedListener(OnSkuSelectedListener selectedListener) {
		this.selectedListener = selectedListener;
	}

	@Override
	public void onCheckedChanged(SkuPropValue skuPropValue) {
		// Enabled states are refreshed only when a listener is registered; without one, a checked
		// change has no effect here.
		if (selectedListener != null) {
			refreshEnabledState();
			selectedListener.onSelected(skuPropValue);
		}
	}

	/**
	 * For each value button in each row, asks the model whether that value is selectable given the
	 * current selected ids, and enables or disables the button to match.
	 */
	private void refreshEnabledState() {
		List<String> selectedIds = getSelectedIds();
		
		skuModel.getSelectedSku(getSelectedIds());

		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			SkuPropView childVS = (SkuPropView) getChildAt(i);
			List<CheckableButton> childValueView = childVS.getChildValueViews();
			for (CheckableButton childValueViews : childValueView) {
				SkuPropValue svp = (SkuPropValue) childValueViews.getTag();
				boolean skuEnable = skuModel.isSkuEnable(selectedIds, svp.propValue);
				childValueViews.setEnabled(skuEnable);
			}
		}
	}

	/**
	 * SKU选择监听器
	 *
	 */
	public static interface OnSkuSelectedListener {

		/**
		 * SKU属性值选中时被调用
		 *
		 * @param skuPropValue 被选中的SKU属性值
		 */
		void onSelected(SkuPropValue skuPropValue);
	}
}
