/*
 * Builds a horizontal divider line, configured through the nested Builder. Colour, side margins
 * and height are fixed at create(). get() returns a new ImageView on each call, and add() appends
 * one to the parent when a parent was given. The colour comes from a resource id if one was set,
 * else from a colour string, else from a fixed grey.
 */
package com.tmall.mobile.pad.ui.order.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tmall.mobile.pad.utils.TMMetrics;

/**
 * a full-width horizontal line with optional left and right margins
 */
public class TMDivider {
    private final Context context;
    private final int colorResId;
    private final String colorString;
    private final int paddingLeft;
    private final int paddingRight;
    private final int height;
    /**
     * The parent may be null, in which case add() does nothing and callers must use get() and
     * attach the view themselves.
     */
    private ViewGroup parent;

    private TMDivider(Context context, ViewGroup parent, int colorResId, String colorString, int paddingLeft, int paddingRight,
                      int height) {
        this.context = context;
        this.parent = parent;
        this.colorResId = colorResId;
        this.colorString = colorString;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.height = height;
    }

    /**
     * Each call builds a separate view, so calling add() twice puts two dividers into the parent.
     */
    public View get () {
        ImageView divider = new ImageView(context);

        //background color
        if (colorResId != -1) {
            // A resource id other than -1 takes priority, and any colour string set on the builder
            // is then ignored.
            divider.setBackgroundColor(context.getResources().getColor(colorResId));
        } else if (!TextUtils.isEmpty(colorString)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // nothing here catches it.
            divider.setBackgroundColor(Color.parseColor(colorString));
        } else {
            divider.setBackgroundColor(Color.parseColor("#cccccc"));
        }

        // The margin and height values from the builder are passed through TMMetrics.dp2px before
        // being used as pixel sizes in the layout params.
        int separatorLeft = TMMetrics.dp2px(context, paddingLeft);
        int separatorRight = TMMetrics.dp2px(context, paddingRight);
        int separatorHeight = TMMetrics.dp2px(context, height);

        // The width always matches the parent, and the height comes from the builder, which
        // defaults to 1 before conversion.
        LinearLayout.LayoutParams separatorLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                separatorHeight
        );
        // Only the left and right margins are set. The top and bottom are 0, so the divider adds
        // no vertical space beyond its own height.
        separatorLayoutParams.setMargins(separatorLeft, 0, separatorRight, 0);

        divider.setLayoutParams(separatorLayoutParams);

        return divider;
    }

    public void add () {
        if (parent != null) {
            parent.addView(get());
        }
    }

    public static class Builder {
        private Context context;
        private int colorResId;
        private String colorString;
        private int paddingLeft;
        private int paddingRight;
        private int height;
        private ViewGroup parent;

        public Builder(Context context) {
            // -1 is the marker for "no colour resource". Without it, the default 0 would be passed
            // to getColor as a real id. Side paddings default to 0.
            this.colorResId = -1;
            this.height = 1;
            this.context = context;
        }

        public Builder setParent(ViewGroup parent) {
            this.parent = parent;
            return this;
        }

        public Builder setColorResId(int colorResId) {
            this.colorResId = colorResId;
            return this;
        }

        public Builder setColorString(String colorString) {
            this.colorString = colorString;
            return this;
        }

        public Builder setPaddingLeft(int paddingLeft) {
            this.paddingLeft = paddingLeft;
            return this;
        }

        /**
         * Sets the right-hand margin that get() applies.
         */
        public Builder setPaddlingRight(int paddingRight) {
            this.paddingRight = paddingRight;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * The builder's current values are passed into the new divider, so one builder can produce
         * several dividers.
         */
        public TMDivider create() {
            return new TMDivider(context, parent, colorResId, colorString, paddingLeft, paddingRight, height);
        }

    }
}
