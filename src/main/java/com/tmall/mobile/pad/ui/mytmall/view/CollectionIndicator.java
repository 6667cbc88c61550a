/*
 * A horizontal, vertically centred row whose content comes from the collection_indicator
 * data-binding layout. The three public observable fields are handed to the binding once, at
 * construction. Later changes through the setters, or through the fields directly, then update the
 * inflated views without re-binding. setSelected writes the observable instead of calling the View
 * implementation, so the view's own selected state is left unchanged.
 */
package com.tmall.mobile.pad.ui.mytmall.view;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.databinding.CollectionIndicatorBinding;

import unnamed.DataBindingUtil;

public class CollectionIndicator extends LinearLayout {
    public ObservableBoolean selected = new ObservableBoolean();
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<Drawable> icon = new ObservableField<>();

    public CollectionIndicator(Context context) {
        super(context);
        initView();
    }

    public CollectionIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CollectionIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The true flag attaches the inflated layout to this view, so no separate addView is
        // needed.
        CollectionIndicatorBinding binder = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()), R.layout.collection_indicator, this, true);
        binder.setSelected(selected);
        binder.setTitle(title);
        binder.setIcon(icon);
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected.set(selected);
    }

    public void setTitle(String title) {
        this.title.set(title);
    }

    public void setIcon(Drawable icon) {
        this.icon.set(icon);
    }
}
