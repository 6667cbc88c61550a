/*
 * Binds a labelled switch to the model's checked flag in both directions. updateComponent copies
 * the name and state in, and each user toggle calls setChecked on the model.
 */
package com.tmall.mobile.pad.ui.order.views.basic;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.order.views.TMComponentView;

import unnamed.ToggleModel;

public class TMToggleView extends TMComponentView<ToggleModel> implements CompoundButton.OnCheckedChangeListener {
    private TextView titleView;
    private Switch toggleSwitch;

    public TMToggleView(Context context) {
        super(context);
        setupStyle();
    }

    private void setupStyle() {
        View view = inflate(getContext(), R.layout.order_view_toggle, this);
        titleView = (TextView) view.findViewById(R.id.title_view);
        toggleSwitch = (Switch) view.findViewById(R.id.switch_view);
    }

    @Override
    public void updateComponent() {
        // The listener is removed while the switch is set from the model, so that programmatic
        // change is not written back as if the user had toggled it.
        toggleSwitch.setOnCheckedChangeListener(null);
        titleView.setText(component.getName());
        toggleSwitch.setChecked(component.isChecked());
        toggleSwitch.setOnCheckedChangeListener(this);
        updateVisibility();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        component.setChecked(isChecked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the switch is enabled or disabled; the title and the containing view keep their
        // state.
        toggleSwitch.setEnabled(enabled);
    }
}
