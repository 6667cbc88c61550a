/*
 * Renders a cart bundle row: setComponent takes a BundleCell and hands its title, info, action and
 * price subcomponents to four setters, each of which shows or hides one labelled container. The
 * price subcomponent is also kept, so that a tap on its container can open that component's URL in
 * TMWebViewActivity. Child views are looked up once at construction, so setComponent can be called
 * again to rebind the same view to another cell.
 */
package com.tmall.mobile.pad.ui.cart.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.webview.TMWebViewActivity;

import unnamed.BundleCell;
import unnamed.BundleInfoComponent;
import unnamed.BundleItemComponent;
import unnamed.BundlePriceComponent;
import unnamed.BundleSkuComponent;
import unnamed.Component;

public class TMCartBundleView extends TMCartView implements View.OnClickListener {

    private BundleCell bundleComponent;

    private View quantityContainer;

    private View weightContainer;

    private View payContainer;

    private View coudanContainer;

    private TextView quantityText;

    private TextView weightText;

    private TextView payText;

    private TextView coudanText;

    /**
     * Price subcomponent from the last bind that had one; onClick reads it to find the URL to
     * open.
     */
    private BundlePriceComponent coudanComponent;

    public TMCartBundleView(Context context) {
        this(context, null);
    }

    public TMCartBundleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Inflating with this view as root attaches the layout directly, so the views found below are
     * already children of the bundle view.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View content = inflater.inflate(R.layout.tm_cart_view_bundle, this);

        quantityContainer = content.findViewById(R.id.quantity_container);
        weightContainer = content.findViewById(R.id.weight_container);
        payContainer = content.findViewById(R.id.pay_container);
        coudanContainer = content.findViewById(R.id.coudan_container);

        quantityText = (TextView) content.findViewById(R.id.quantity);
        weightText = (TextView) content.findViewById(R.id.weight);
        payText = (TextView) content.findViewById(R.id.pay);
        coudanText = (TextView) content.findViewById(R.id.coudan);

        // Only the price container reacts to taps; the other three containers are display-only.
        coudanContainer.setOnClickListener(this);
    }

    @Override
    public void setComponent(Component component) {
        // Only a BundleCell is accepted; any other component type is rejected with an
        // IllegalArgumentException naming the class it received.
        if (!(component instanceof BundleCell)) {
            throw new IllegalArgumentException("Wrong component type : "
                    + component.getClass().getName());
        }
        bundleComponent = (BundleCell) component;

        setBundleQuantityComponent(bundleComponent.titleComponent);
        setBundleWeightComponent(bundleComponent.infoComponent);
        setBundlePayComponent(bundleComponent.actionComponent);
        // priceComponent is cast to BundlePriceComponent before use, so a cell must carry that
        // subtype in this field.
        setCoudanComponent((BundlePriceComponent) bundleComponent.priceComponent);
    }

    private void setBundleQuantityComponent(BundleItemComponent itemComponent) {
        if (itemComponent == null) {
            quantityContainer.setVisibility(View.GONE);
        } else {
            quantityContainer.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns the numeric quantity into its decimal text.
            quantityText.setText("" + itemComponent.getQuantity());
        }
    }

    private void setBundleWeightComponent(BundleInfoComponent infoComponent) {
        if (infoComponent == null) {
            weightContainer.setVisibility(View.GONE);
        } else {
            weightContainer.setVisibility(View.VISIBLE);
            weightText.setText(infoComponent.getTitle());
        }
    }

    private void setBundlePayComponent(BundleSkuComponent skuComponent) {
        if (skuComponent == null) {
            payContainer.setVisibility(View.GONE);
        } else {
            payContainer.setVisibility(View.VISIBLE);
            payText.setText(skuComponent.getPriceTitle());
        }
    }

    private void setCoudanComponent(BundlePriceComponent priceComponent) {
        // With no price component the container is hidden; coudanComponent keeps any earlier
        // value, but a GONE container receives no clicks.
        if (priceComponent == null) {
            coudanContainer.setVisibility(View.GONE);
        } else {
            coudanComponent = priceComponent;
            coudanContainer.setVisibility(View.VISIBLE);
            coudanText.setText(coudanComponent.getTitle());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.coudan_container) {
            // Nothing happens unless a price component was bound and its URL is non-empty; the URL
            // reaches the web view activity under the "ACTION" extra key.
            if (coudanComponent != null && !TextUtils.isEmpty(coudanComponent.getUrl())) {
                Intent intent = new Intent(getContext(), TMWebViewActivity.class);
                intent.putExtra("ACTION", coudanComponent.getUrl());
                getContext().startActivity(intent);
            }
        }
    }
}
