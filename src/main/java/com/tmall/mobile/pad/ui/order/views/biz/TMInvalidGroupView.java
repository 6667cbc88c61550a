/*
 * Shows the title of an invalid-group component in a single inflated text view, then applies the
 * base class's visibility rules. The text view is bound once in the constructor and rewritten on
 * every updateComponent call.
 */
package com.tmall.mobile.pad.ui.order.views.biz;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.order.views.TMComponentView;

import unnamed.InvalidGroupComponent;

public class TMInvalidGroupView extends TMComponentView<InvalidGroupComponent> {

    private TextView titleView;
    
    public TMInvalidGroupView(Context context) {
        super(context);
        setupStyle();
    }

    private void setupStyle() {
        View convertView = inflate(getContext(), R.layout.order_view_invalid_group, this);
        titleView = (TextView) convertView.findViewById(R.id.title_text_view);
    }

    @Override
    public void updateComponent() {
        titleView.setText(component.getTitle());
        updateVisibility();
    }

}
