/*
 * Shared row layout for the selectable order fields. Construction inflates a title, a content text
 * and an arrow icon into this view. Subclasses fill them through setTitle and setContent from
 * their own updateComponent, while the base updateComponent draws nothing.
 */
package com.tmall.mobile.pad.ui.order.views.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.order.views.TMComponentView;

import unnamed.ComponentBase;

public class TMBaseSelectView<T extends ComponentBase> extends TMComponentView<T> {
    private TextView titleView;
    private TextView contentView;
    protected ImageView arrowView;

    public TMBaseSelectView(Context context) {
        super(context);
        setupStyle();
    }

    public TMBaseSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupStyle();
    }

    /**
     * Both constructors call this. Inflating with this as the root attaches the layout directly,
     * so the three lookups below find its children.
     */
    private void setupStyle() {
        View child = inflate(getContext(), R.layout.order_view_select, this);
        titleView = (TextView) child.findViewById(R.id.order_select_title);
        contentView = (TextView) child.findViewById(R.id.order_select_content);
        arrowView = (ImageView) child.findViewById(R.id.order_select_arrow);
    }

    @Override
    public void updateComponent() {

    }

    protected void setTitle(String title) {
        titleView.setText(title);
    }

    protected void setContent(String content) {
        contentView.setText(content);
    }
}
