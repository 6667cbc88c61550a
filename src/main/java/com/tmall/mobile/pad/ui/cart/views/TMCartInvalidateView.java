/*
 * Shows the header of the cart's invalid-items group. setComponent accepts only a BundleComponent
 * whose isValid() is false and displays its invalid title next to a clear button. Tapping that
 * button asks the inherited cartContext to delete every invalid item.
 */
package com.tmall.mobile.pad.ui.cart.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.cart.TMCartContext;

import unnamed.BundleComponent;
import unnamed.Component;

public class TMCartInvalidateView extends TMCartView implements View.OnClickListener {

    private BundleComponent invalidComponent;

    private TextView invalidTitleView;

    private TextView clearView;

    public TMCartInvalidateView(Context context) {
        this(context, null);
    }

    public TMCartInvalidateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View content = inflater.inflate(R.layout.tm_cart_view_invalidate, this);

        invalidTitleView = (TextView) content.findViewById(R.id.invalid_title);
        clearView = (TextView) content.findViewById(R.id.invalid_clear);

        clearView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.invalid_clear) {
            if (cartContext != null) {
                // The action carries both the component and its id; nothing is sent while no cart
                // context is attached.
                cartContext.onAction(TMCartContext.Action.DELETE_ALL_INVALID, invalidComponent, invalidComponent.getId());
            }
        }
    }

    @Override
    public void setComponent(Component component) {
        // Three preconditions, checked in order: non-null, a BundleComponent, and not valid; each
        // failure throws IllegalArgumentException.
        if (component == null) {
            throw new IllegalArgumentException("component can't be null");
        }

        if (!(component instanceof BundleComponent)) {
            throw new IllegalArgumentException("Wrong component type : "
                    + component.getClass().getName() + "; " + BundleComponent.class.getName()
                    + " expected");
        }

        invalidComponent = (BundleComponent) component;

        if (invalidComponent.isValid()) {
            throw new IllegalArgumentException("Component is valid");
        } else {
            // Title and clear button share one visibility, so with a null or empty invalid title
            // both are hidden and the clear action cannot be reached.
            if (!TextUtils.isEmpty(invalidComponent.getInvalidTitle())) {
                invalidTitleView.setVisibility(VISIBLE);
                clearView.setVisibility(VISIBLE);
                invalidTitleView.setText(invalidComponent.getInvalidTitle());
            } else {
                invalidTitleView.setVisibility(GONE);
                clearView.setVisibility(GONE);
            }
        }
    }

}
