/*
 * Shows one brand as a checkable tile: a logo loaded by Picasso, a title used as a fallback label,
 * and a selection indicator. The title is visible while the logo loads, is hidden once the image
 * arrives, and stays visible if loading fails. A click anywhere on the tile toggles the checked
 * flag, which shows or hides the indicator and reports the new state to one optional listener.
 */
package com.tmall.mobile.pad.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tmall.mobile.pad.R;

import cyvolor.mtop.tmall.search.searchItems.SearchBrand;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class BrandItemView extends FrameLayout implements View.OnClickListener, Checkable {
    public BrandItemView(Context context) {
        super(context);
        initView();
    }

    public BrandItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BrandItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Holds at most one listener; each call to the setter replaces it, and null turns callbacks
     * off.
     */
    private OnCheckedChangeListener checkedChangeListener;
    private ImageView brandPicView;
    private ImageView selectedIndicator;
    TextView brandTitleView;

    private void initView() {
        // Inflating with this view as root attaches the layout's children to this frame, so the
        // lookups below find them inside this view.
        View contentView = inflate(getContext(), R.layout.search_view_brand_filter, this);
        brandPicView = (ImageView) contentView.findViewById(R.id.brand_pic_view);
        selectedIndicator = (ImageView) contentView.findViewById(R.id.selected_indicator);
        brandTitleView = (TextView) contentView.findViewById(R.id.brand_title_view);
        // The whole tile is the click target, and onClick toggles the checked state.
        setOnClickListener(this);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    public void setBrand(SearchBrand brand) {
        // Uses the brand's logo URL and name; brand must be non-null.
        this.setBrand(brand.logo, brand.brand_name);
    }

    public void setBrand(String picUrl, final String brandName) {
        brandTitleView.setText(brandName);
        // The title stays visible while the image loads, so the tile is labelled until onSuccess
        // hides it.
        brandTitleView.setVisibility(View.VISIBLE);
        Picasso.with(getContext())
                .load(picUrl).into(brandPicView, new Callback() {

            @Override
            public void onSuccess() {
                brandTitleView.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                brandTitleView.setVisibility(View.VISIBLE);
                brandTitleView.setText(brandName);
            }
        });
        // Hides the indicator without changing the checked field or notifying the listener.
        selectedIndicator.setVisibility(View.GONE);
    }

    private boolean checked;

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
            selectedIndicator.setVisibility(View.VISIBLE);
        } else {
            selectedIndicator.setVisibility(View.GONE);
        }
        // The listener is called on every setChecked call, including toggle and calls that do not
        // change the value.
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    public interface OnCheckedChangeListener {
        public void onCheckedChanged(BrandItemView buttonView,
                                     boolean isChecked);
    }
}
