/*
 * Shows an activity component's name above a fixed prompt to pick a gift.
 */
package com.tmall.mobile.pad.ui.order.views.biz;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.order.views.TMComponentView;

import unnamed.ActivityComponent;

public class TMActivityView extends TMComponentView<ActivityComponent>{
	
	private TextView activityNameView;
	private TextView activityContentView;
	
	public TMActivityView(Context context) {
		super(context);
		setupStyle();
	}
	
	private void setupStyle() {
		View convertView = inflate(getContext(), R.layout.order_view_activity, this);
		
		activityNameView = (TextView) convertView.findViewById(R.id.activity_name);
		activityContentView = (TextView) convertView.findViewById(R.id.activity_content);
		
	}
	@Override
	public void updateComponent() {
		activityNameView.setText(component.getName());
		// The second line comes from a string resource rather than the component, so every
		// activity shows the same prompt.
		activityContentView.setText(R.string.order_please_select_gift);
	}

}
