/*
 * Base class for cart row views: each instance takes the shared TMCartContext singleton at
 * construction, and subclasses fill themselves in setComponent. The status helpers hide or disable
 * the view but never show or re-enable it.
 */
package com.tmall.mobile.pad.ui.cart.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tmall.mobile.pad.ui.cart.TMCartContext;

import unnamed.Component;
import unnamed.ComponentStatus2;
import com.squareup.picasso.Picasso;

public abstract class TMCartView extends LinearLayout {

    protected TMCartContext cartContext;

    public TMCartView(Context context) {
        super(context);
        cartContext = TMCartContext.getInstance();

    }

    public TMCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cartContext = TMCartContext.getInstance();
    }

    /**
     * Picasso loads the URL asynchronously into the given ImageView.
     */
    public void setImageDrawable(ImageView imageView, String url) {
        Picasso.with(getContext())
                .load(url)
                .into(imageView);
    }

    public abstract void setComponent(Component component);

    public void setStatus(ComponentStatus2 status) {
        // HIDDE hides the view, and then setEnabled(status) disables it when the status is
        // DISABLE.
        if (status == ComponentStatus2.HIDDE) {
            setVisibility(View.GONE);
        }
        setEnabled(status);
    }

    public void setEnabled(ComponentStatus2 status) {
        if (status == ComponentStatus2.DISABLE) {
            setEnabled(false);
        }
    }
}
