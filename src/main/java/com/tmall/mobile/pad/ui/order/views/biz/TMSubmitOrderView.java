/*
 * Footer bar for submitting the order. Construction stacks a divider above the inflated title and
 * button, and the button starts disabled. setRealPayComponent writes the amount title and stores
 * quark. updateComponent sets the button label and enabled state from the submit-tips component. A
 * click records a "SubmitOrder" track event and sends SUBMIT to actionListener with this view as
 * the source.
 */
package com.tmall.mobile.pad.ui.order.views.biz;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.usertrack.TMUserTrack;
import com.tmall.mobile.pad.ui.order.TMOrderAction;
import com.tmall.mobile.pad.ui.order.views.TMComponentView;
import com.tmall.mobile.pad.ui.order.views.TMDivider;

import unnamed.ButtonStatus;
import unnamed.RealPayComponent;
import unnamed.SubmitTipsComponent;

/**
 * 提交订单
 */
public class TMSubmitOrderView extends TMComponentView<SubmitTipsComponent> implements View.OnClickListener {
    private TextView titleText;
    private TextView submitButton;

    /**
     * Empty until setRealPayComponent runs, then holds the last quark value; the field is public
     * so other code can read it.
     */
    public String quark = "";

    public TMSubmitOrderView(Context context) {
        super(context);
        initLayout();
    }

    public TMSubmitOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    /**
     * 布局
     *
     */
    private void initLayout() {
        // The vertical orientation and zero padding put the divider added next above the inflated
        // layout, edge to edge.
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.TOP);
        this.setPadding(0, 0, 0, 0);
        new TMDivider.Builder(getContext()).setParent(this).create().add();
        View v = LayoutInflater.from(getContext()).inflate(R.layout.order_view_submit, this);
        titleText = (TextView) v.findViewById(R.id.order_confrim_footer_title);
        submitButton = (TextView) v.findViewById(R.id.order_confrim_footer_btn_txt);
        // A disabled view delivers no clicks, so onClick cannot fire before
        // setSubmitOrderComponent enables the button.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
    }

    /**
     * 刷新UI
     *
     */
    @Override
    public void updateComponent() {
        setSubmitOrderComponent(component);
    }

    /**
     * 设置组件控制类
     *
     * @param realPayComponent
     */
    public void setRealPayComponent(RealPayComponent realPayComponent) {
        // The pattern receives the quantity, a fixed symbol and quark in that order; the result is
        // parsed as HTML, so markup in the resource is applied.
        String text = String.format(getContext().getString(R.string.tm_str_order_confirm_submit_pay_pattern),
                realPayComponent.getQuantity(),"\uffe5",realPayComponent.getQuark());
        quark = realPayComponent.getQuark();
        titleText.setText(Html.fromHtml(text));
    }

    /**
     * 设置组件控制类
     *
     * @param submitOrderComponent
     */
    public void setSubmitOrderComponent(SubmitTipsComponent submitOrderComponent) {
        // TextUtils.isEmpty is true for null and "", and either keeps the label the button already
        // shows.
        if (!TextUtils.isEmpty(submitOrderComponent.getSubmitTitle())) {
            submitButton.setText(submitOrderComponent.getSubmitTitle());
        }
        // Only DISABLE turns the button off; every other status, including null, turns it on.
        submitButton.setEnabled(!(submitOrderComponent.getStatus() == ButtonStatus.DISABLE));
    }

    @Override
    public void onClick(View v) {
        TMUserTrack.buttonClick("SubmitOrder");
        // Sends no data object; the receiver gets this view as the source and can read quark from
        // it.
        actionListener.onAction(TMOrderAction.SUBMIT, this, null);
    }

}
