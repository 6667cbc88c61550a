/*
 * Shows one tip whose form depends on the model's tips type: a link text, a remote image, HTML
 * text, or nothing. The same resource string serves as link target, image address or HTML source.
 * Each branch hides the widget it does not use.
 */
package com.tmall.mobile.pad.ui.order.views.basic;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.order.views.TMComponentView;
import com.tmall.mobile.pad.ui.order.views.TMUrlSpan;

import com.squareup.picasso.Picasso;
import unnamed.TipsModel;
import unnamed.TipsType;

public class TMTipsView extends TMComponentView<TipsModel> {
    private TextView titleView;
    private ImageView iconView;

    public TMTipsView(Context context) {
        super(context);
        init();
    }

    public TMTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        inflate(getContext(), R.layout.order_view_tips, this);
        titleView = (TextView) findViewById(R.id.order_tips_title);
        iconView = (ImageView) findViewById(R.id.order_info_icon);
    }

    @Override
    public void updateComponent() {
        TipsType tipsType = component.getTipsType();
        if (tipsType == TipsType.URL) {
            iconView.setVisibility(View.GONE);
            SpannableString ss = new SpannableString(getContext().getString(R.string.tm_str_order_confirm_tips_detail));
            // The whole fixed label from resources becomes one link span carrying the resource, so
            // tapping anywhere on it triggers TMUrlSpan.
            ss.setSpan(new TMUrlSpan(component.getResource()), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(ss);
            // LinkMovementMethod is what lets the TextView pass taps on to the span; without it
            // the text is not clickable.
            titleView.setMovementMethod(LinkMovementMethod.getInstance());
            updateVisibility();
        } else if (tipsType == TipsType.IMG) {
            titleView.setVisibility(View.GONE);
            // The resource is handed to Picasso as the image to load into iconView.
            Picasso.with(getContext()).load(component.getResource()).into(iconView);
        } else if (tipsType == TipsType.HTML) {
            iconView.setVisibility(View.GONE);
            // Html.fromHtml turns the markup into styled text. No movement method is set in this
            // branch.
            titleView.setText(Html.fromHtml(component.getResource()));
        } else {
            titleView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
        }
    }
}
