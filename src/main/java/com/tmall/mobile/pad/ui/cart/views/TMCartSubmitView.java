/*
 * Renders the cart's bottom bar: a select-all checkbox, postage and price lines, and a submit
 * button. setComponent may be called several times, once per component type, and each call updates
 * only its own widgets and caches that component for later handlers. Checkbox toggles go back to
 * the cached CheckAllComponent. Submit taps raise a SUBMIT action on the shared TMCartContext.
 */
package com.tmall.mobile.pad.ui.cart.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.cart.TMCartContext;
import com.tmall.mobile.pad.ui.cart.views.util.TMCartDividerCreator;
import com.tmall.mobile.pad.ui.cart.views.util.TMViewUtil;
import com.tmall.mobile.pad.widget.TMCheckbox;

import unnamed.CheckAllComponent;
import unnamed.Component;
import unnamed.ComponentStatus2;
import unnamed.RealPayComponent2;
import unnamed.RealQuantityComponent;
import unnamed.SubmitComponent;

public class TMCartSubmitView extends TMCartView implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TMCheckbox checkAll;
    private TextView postTitle;
    private TextView priceTitle;
    private TextView submitButton;

    private RealPayComponent2 realPayComponent;
    private CheckAllComponent checkAllComponent;
    private SubmitComponent submitComponent;

    public TMCartSubmitView(Context context) {
        this(context, null);
    }

    public TMCartSubmitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Vertical orientation stacks the divider, added first, above the inflated bar layout.
        setOrientation(VERTICAL);

        addView(TMCartDividerCreator.createDivider(getContext(), 0, 0));

        View root = LayoutInflater.from(context).inflate(R.layout.tm_cart_view_submit, this);

        checkAll = (TMCheckbox) root.findViewById(R.id.check_all);
        postTitle = (TextView) root.findViewById(R.id.post_title);
        priceTitle = (TextView) root.findViewById(R.id.price_title);
        submitButton = (TextView) root.findViewById(R.id.submit);

        // Setting even a null listener marks the bar clickable, so taps on its empty space stop
        // here instead of reaching views beneath.
        setOnClickListener(null);
        submitButton.setOnClickListener(this);
        checkAll.setOnCheckedChangeListener(this);

        TMViewUtil.increaseTouchArea(getContext(), checkAll, 24);
    }

    /**
     * A null component is ignored and earlier values stay; the postage text is placed into the
     * tm_cart_post_title format string, and an empty title hides its line.
     */
    private void setRealPayComponent(RealPayComponent2 component) {
        if (component != null) {
            this.realPayComponent = component;

            if (!TextUtils.isEmpty(realPayComponent.getPostTitle())) {
                postTitle.setVisibility(View.VISIBLE);
                postTitle.setText(String.format(getContext().getString(R.string.tm_cart_post_title), realPayComponent.getPostTitle()));
            } else {
                postTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(realPayComponent.getPriceTitle())) {
                priceTitle.setVisibility(View.VISIBLE);
                priceTitle.setText(realPayComponent.getPriceTitle());
            } else {
                priceTitle.setVisibility(View.GONE);
            }
        }
    }

    private void setCheckAllComponent(CheckAllComponent component) {
        if (component != null) {
            this.checkAllComponent = component;
            this.setChecked(checkAllComponent.isChecked());
        }
    }

    private void setSubmitComponent(SubmitComponent component) {
        if (component != null) {
            this.submitComponent = component;
            if (!TextUtils.isEmpty(submitComponent.getTitle())) {
                submitButton.setText(submitComponent.getTitle());
            }
            // Every status other than DISABLE, including HIDDE, enables the button.
            submitButton.setEnabled(submitComponent.getStatus() == ComponentStatus2.DISABLE ? false : true);
        }
    }

    @Override
    public void setComponent(Component component) {
        if (component == null) {
            throw new IllegalArgumentException("component can't be null");
        }

        if (component instanceof RealPayComponent2) {
            this.setRealPayComponent((RealPayComponent2) component);
        } else if (component instanceof CheckAllComponent) {
            this.setCheckAllComponent((CheckAllComponent) component);
        } else if (component instanceof SubmitComponent) {
            this.setSubmitComponent((SubmitComponent) component);
        } else if (component instanceof RealQuantityComponent) {

        } else {
            throw new IllegalArgumentException("Wrong component type : " + component.getClass().getName());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit && cartContext != null) {
            // submitComponent is still null here if no SubmitComponent has been set yet.
            cartContext.onAction(TMCartContext.Action.SUBMIT, submitComponent, null);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (checkAllComponent != null) {
            // Reads the widget rather than the isChecked argument; both hold the same value inside
            // this callback.
            checkAllComponent.setChecked(checkAll.isChecked(), "YOUR_TTID");
        }
    }

    /**
     * Public so callers can sync the box silently: the listener is removed during the change, so
     * the model is not written back.
     */
    public void setChecked(boolean isChecked) {
        checkAll.setOnCheckedChangeListener(null);
        checkAll.setChecked(isChecked);
        checkAll.setOnCheckedChangeListener(this);
    }
}
