/*
 * Terms-agreement row with a title, short terms text, a checkbox bound to the component's agree
 * flag and an optional "more details" link. updateComponent copies the component into the views
 * and shows the link only when a URL exists. A user toggle writes back through setAgree. The
 * checkbox listener is attached only in updateComponent, so toggles before the first update do not
 * reach the component.
 */
package com.tmall.mobile.pad.ui.order.views.biz;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.order.views.TMComponentView;
import com.tmall.mobile.pad.ui.order.views.TMDisplayer;
import com.tmall.mobile.pad.ui.order.views.TMUrlSpan;

import unnamed.TermsComponent;

/**
 * 确认协议
 */
public class TMTermsView extends TMComponentView<TermsComponent> implements CompoundButton.OnCheckedChangeListener {
    private TextView titleView;
    private TextView contentView;
    private TextView detailMoreView;
    private CheckBox toggleBox;

    public TMTermsView(Context context) {
        super(context);
        initLayout();
    }

    /**
     * 布局
     *
     */
    private void initLayout() {
        View v = inflate(getContext(), R.layout.order_view_terms, this);
        titleView = (TextView) v.findViewById(R.id.terms_title);
        contentView = (TextView) v.findViewById(R.id.terms_content);
        detailMoreView = (TextView) v.findViewById(R.id.terms_detail_more);

        // The checkbox gets no listener here; updateComponent attaches it after it sets the
        // initial state.
        toggleBox = (CheckBox) v.findViewById(R.id.terms_toggle);
    }

    /**
     * 刷新UI
     *
     */
    @Override
    public void updateComponent() {
        // The listener is detached while the checked state is set from the component, so that
        // setChecked does not call onCheckedChanged and write the same value back; it is
        // re-attached afterwards.
        toggleBox.setOnCheckedChangeListener(null);
        TMDisplayer.displayText(component.getTitle(), titleView);
        TMDisplayer.displayText(component.getSimpleTerms(), contentView);
        toggleBox.setChecked(component.isAgree());
        toggleBox.setOnCheckedChangeListener(this);


        // A null or empty URL hides the link row; any other value builds it.
        if (!TextUtils.isEmpty(component.getUrl())) {
            detailMoreView.setVisibility(View.VISIBLE);
            SpannableString string = new SpannableString(getContext().getString(R.string.tm_str_order_confirm_terms_detail));
            // The span covers the whole label, from 0 to its length; EXCLUSIVE_EXCLUSIVE keeps
            // text inserted at either edge outside it.
            string.setSpan(new TMUrlSpan(component.getUrl()), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            detailMoreView.setText(string);
            // Without LinkMovementMethod the TextView does not send taps to clickable spans, so
            // the link would not respond.
            detailMoreView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // GONE also drops the row's space from the layout, unlike INVISIBLE.
            detailMoreView.setVisibility(View.GONE);
        }
        updateVisibility();

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reached only from user toggles, because updateComponent detaches the listener during its
        // own setChecked.
        component.setAgree(isChecked);
    }

}
