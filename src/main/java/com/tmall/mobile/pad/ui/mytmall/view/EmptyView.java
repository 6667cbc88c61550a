/*
 * A centred vertical placeholder, inflated from the collection_empty_view binding layout, that
 * shows a message, a title, an icon string and a click action. Each public setter forwards to a
 * single Data holder bound to the layout at construction. Data notifies the binding on every set,
 * so the layout refreshes without rebinding. Values never set stay null and reach the layout as
 * null.
 */
package com.tmall.mobile.pad.ui.mytmall.view;

import android.content.Context;
import android.databinding.BaseObservable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.databinding.CollectionEmptyViewBinding;

import unnamed.DataBindingUtil;

public class EmptyView extends LinearLayout {
    /**
     * Created by the field initializer, before setupView runs, so the binding never receives a
     * null holder. The same instance serves the view for its whole lifetime.
     */
    private Data data = new Data();

    public EmptyView(Context context) {
        super(context);

        setupView();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupView();
    }

    private void setupView() {
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);

        // The true flag attaches the inflated layout to this view as its child, without a separate
        // addView call.
        CollectionEmptyViewBinding binder = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()), R.layout.collection_empty_view, this, true);
        binder.setData(data);
    }

    public void setMessage(String message) {
        data.setMessage(message);
    }

    public void setTitle(String title) {
        data.setTitle(title);
    }

    public void setAction(View.OnClickListener listener) {
        data.setAction(listener);
    }

    public void setIcon(String icon) {
        data.setIcon(icon);
    }

    /**
     * Bindable holder read by the layout through its getters. Every field starts null, and each
     * setter stores its value and reports it under the property id that the binding maps.
     */
    public static class Data extends BaseObservable {
        private String message;
        private String title;
        private String icon;
        private View.OnClickListener action;

        public String getMessage() {
            return message;
        }

        public String getTitle() {
            return title;
        }

        public View.OnClickListener getAction() {
            return action;
        }

        public String getIcon() {
            return icon;
        }

        /**
         * Notifying a single property id refreshes only the bindings that read that property, not
         * the whole layout.
         */
        public void setMessage(String message) {
            this.message = message;
            notifyPropertyChanged(7);
        }

        public void setTitle(String title) {
            this.title = title;
            notifyPropertyChanged(13);
        }

        public void setAction(View.OnClickListener action) {
            this.action = action;
            notifyPropertyChanged(1);
        }

        public void setIcon(String icon) {
            this.icon = icon;
            notifyPropertyChanged(5);
        }
    }
}
