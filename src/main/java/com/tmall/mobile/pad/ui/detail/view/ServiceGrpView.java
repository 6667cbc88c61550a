/*
 * Lets the user pick add-on services for the chosen SKU. setServiceInfo must be called before
 * setSku, which takes the service groups for that SKU, or the shared list when no per-SKU map
 * exists, and rebuilds one FlowLayout row per group. Each row holds a checkable button per
 * service, and selectedServices tracks the chosen items across all rows. Clicks go through
 * toggleService, which keeps single-choice services exclusive within their row, and then notify
 * the listener.
 */
package com.tmall.mobile.pad.ui.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tmall.mobile.pad.ui.home.content.HomeUtil;
import com.tmall.mobile.pad.widget.CheckableButton;
import com.tmall.mobile.pad.widget.FlowLayout;

import java.util.List;
import java.util.Set;

import com.facebook.common.internal.Sets;
import unnamed.ServiceItem;
import unnamed.ServiceInfo;

/**
 *
 * 服务选择视图
 *
 */
public class ServiceGrpView extends LinearLayout implements View.OnClickListener {

	private ServiceInfo serviceInfo;

	/**
	 * Shared by all rows; it is reset on each rebuild and returned directly by
	 * getSelectedServices, so callers see later changes to it.
	 */
	private Set<ServiceItem> selectedServices;

	private OnServiceSelectListener selectListener;

	public ServiceGrpView(Context context) {
		super(context);
		initView();
	}

	public ServiceGrpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ServiceGrpView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		setOrientation(LinearLayout.VERTICAL);
		selectedServices = Sets.newHashSet();
	}

	public void setServiceInfo(ServiceInfo serviceInfo) {
		this.serviceInfo = serviceInfo;
	}

	/**
	 * 选择SKU
	 */
	public void setSku(String sku) {
		if (serviceInfo.skuServiceUnit != null) {
			// When the per-SKU map exists but has no entry for this sku, the lookup gives null and
			// addServiceGroups leaves the view empty.
			List<List<ServiceItem>> serviceGroup = serviceInfo.skuServiceUnit.get(sku);
			addServiceGroups(serviceGroup);
		} else {
			if (serviceInfo.serviceUnit != null) {
				addServiceGroups(serviceInfo.serviceUnit);
			}
		}
	}

	public void setServiceSelectListener(OnServiceSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	public Set<ServiceItem> getSelectedServices() {
		return selectedServices;
	}

	/**
	 * Rebuilds every group row. selectedServices is cleared here, and buttons that start
	 * checked are added to it.
	 */
	private void addServiceGroups(List<List<ServiceItem>> serviceGrps) {
		removeAllViews();
		selectedServices.clear();
		if (serviceGrps == null) {
			return;
		}

		for (List<ServiceItem> group : serviceGrps) {
			FlowLayout flowLayout = new FlowLayout(getContext());
			flowLayout.setHorizontalSpacing(HomeUtil.dpToPx(getContext(), 10));
			flowLayout.setVerticalSpacing(HomeUtil.dpToPx(getContext(), 10));
			// The group list is stored on the row; toggleService finds a button's siblings by
			// scanning this parent row.
			flowLayout.setTag(group);
			for (ServiceItem si : group) {
				CheckableButton serviceButton = createServiceButton(si);
				// Free services start checked in createServiceButton, so they enter the selection
				// at build time.
				if (serviceButton.isChecked()) {
					selectedServices.add(si);
				}
				// A free service is locked (not clickable) when it is multi-select or alone in its
				// group; for example, a free single-choice item in a group of three stays
				// clickable so that another choice can replace it.
				serviceButton.setClickable(si.isFree() && (si.isMulti() || group.size() == 1) ? false : true);
				flowLayout.addView(serviceButton);
			}

			LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.bottomMargin = HomeUtil.dpToPx(getContext(), 10);
			addView(flowLayout, params);
		}
	}

	private CheckableButton createServiceButton(ServiceItem serviceItem) {
		CheckableButton serviceButton = new CheckableButton(getContext());
		serviceButton.setTag(serviceItem);
		serviceButton.setOnClickListener(this);
		serviceButton.setChecked(serviceItem.isFree());

		// The label is the service name, plus a per-instance suffix when the item has a positive
		// unique id present in unqIdMap, followed by the price.
		String serviceName = serviceInfo.serIdMap.get(serviceItem.getSerId());
		long uniqId = serviceItem.getUniqId();
		if (uniqId > 0 && serviceInfo.unqIdMap != null && serviceInfo.unqIdMap.containsKey(uniqId)) {
			serviceName += serviceInfo.unqIdMap.get(uniqId);
		}
		serviceName += " \uffe5" + serviceItem.getPrice();
		serviceButton.setText(serviceName);

		android.view.ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		serviceButton.setLayoutParams(params);

		return serviceButton;
	}

	/**
	 * First flips the clicked item in selectedServices along with its checked state, then unchecks
	 * and drops every other selected sibling in the same row that is not multi-select. For
	 * example, with A (single, selected), B (multi, selected) and C (single) in one row, clicking
	 * C selects C and deselects A, while B stays selected.
	 */
	private void toggleService(CheckableButton serviceButton) {
		ServiceItem serviceItem = (ServiceItem) serviceButton.getTag();

		if (selectedServices.contains(serviceItem)) { // 取消选中
			selectedServices.remove(serviceItem);
			serviceButton.setChecked(false);
		} else { // 选中
			selectedServices.add(serviceItem);
			serviceButton.setChecked(true);
		}

		FlowLayout flowLayout = (FlowLayout) serviceButton.getParent();
		int childCount = flowLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			CheckableButton sb = (CheckableButton) flowLayout.getChildAt(i);
			ServiceItem si = (ServiceItem) sb.getTag();
			if (sb != serviceButton) { // 取消选中其他服务

				if (!si.isMulti() && selectedServices.contains(si)) {
					sb.setChecked(false);
					selectedServices.remove(si);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The selection is updated before the listener runs, so onSelect already sees the new
		// selectedServices.
		CheckableButton serviceButton = (CheckableButton) v;
		toggleService(serviceButton);

		if (selectListener != null) {
			selectListener.onSelect((ServiceItem) v.getTag());
		}
	}

	public interface OnServiceSelectListener {
		public void onSelect(ServiceItem sItem);
	}
}
