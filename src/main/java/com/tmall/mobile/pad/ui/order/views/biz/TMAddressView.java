/*
 * Shows the selected delivery address of an address component as three lines and reports taps to
 * the order action listener. updateComponent looks up the option whose id equals the component's
 * selected id. It fills the location, detail and recipient text from that option, sets this view
 * as its own click listener and then applies the base class's visibility. A tap sends
 * SELECT_ADDRESS with this view as the source and no extra data.
 */
package com.tmall.mobile.pad.ui.order.views.biz;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.order.TMOrderAction;
import com.tmall.mobile.pad.ui.order.views.TMComponentView;

import unnamed.AddressComponent;
import unnamed.AddressOption;

public class TMAddressView extends TMComponentView<AddressComponent> implements View.OnClickListener{

    private TextView locationView;
    private TextView detailView;
    private TextView recipientView;

    public TMAddressView(Context context) {
        super(context);
        setupStyle();
    }

    public TMAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupStyle();
    }

    private void setupStyle() {
        setOrientation(LinearLayout.VERTICAL);
        // Only the top padding is forced to zero. Left, right and bottom keep whatever the layout
        // or style supplied.
        setPadding(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());

        View convertView = inflate(getContext(), R.layout.order_view_address, this);

        locationView = (TextView) convertView.findViewById(R.id.order_address_location);
        detailView = (TextView) convertView.findViewById(R.id.order_address_detail);
        recipientView = (TextView) convertView.findViewById(R.id.order_address_name);
    }

    @Override
    public void updateComponent() {
        fillAddressFields();
        // This is set on every update rather than once in the constructor, but it is always the
        // same listener, so repeated updates do not stack handlers.
        setOnClickListener(this);
        updateVisibility();
    }

    private void fillAddressFields() {
        final AddressOption option = getSelectedOption();
        // With no matching option the three text views are left untouched, so they keep the text
        // from an earlier update or the layout defaults.
        if (option != null) {
            // Example: province "A", city "B" and a null area give "A B " with a trailing space,
            // since each kept part is followed by one space.
            locationView.setText(joinNonNull(option.getProvinceName(), option.getCityName(), option.getAreaName()));
            detailView.setText(option.getAddressDetail());
            recipientView.setText(joinNonNull(option.getFullName(), option.getMobile()));
        }
    }

    /**
     * Null parts are skipped but empty ones are not, so an empty string still adds its separator
     * and ("A", "", "C") becomes "A  C ". No arguments, or a null array, give an empty string.
     */
    private String joinNonNull(String... parts) {
        String result = "";
        if (parts != null && parts.length != 0) {
            final StringBuilder builder = new StringBuilder();
            for (String part : parts) {
                if (part != null) {
                    builder.append(part).append(" ");
                }
            }
            result = builder.toString();
        }
        return result;
    }

    private AddressOption getSelectedOption() {
        final String selectedId = component.getSelectedId();
        // A null or empty selected id means nothing is chosen, so the options are not searched.
        if (TextUtils.isEmpty(selectedId)) {
            return null;
        }
        // Returns the first option whose id is equal; later options with the same id are never
        // reached.
        for (final AddressOption option : ((AddressComponent) component).getOptions()) {
            if (option.getId().equals(selectedId)) {
                return option;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        actionListener.onAction(TMOrderAction.SELECT_ADDRESS, this, null);
    }
}
