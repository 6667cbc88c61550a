/*
 * An order-status tile inflated from order_item_view, with a count label plus badge and a title
 * label that carries the icon as its left compound drawable. Constructors taking an AttributeSet
 * read the initial count, title and icon from the OrderItemView styleable. The context-only
 * constructor just inflates, leaving the labels at the layout's defaults. The setters dereference
 * the child views, so initViews must run first.
 */
package com.tmall.mobile.pad.ui.mytmall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tmall.mobile.pad.R;

public class OrderItemView extends RelativeLayout {
    private TextView countView;
    private TextView titleView;
    private View badgeView;

    public OrderItemView(Context context) {
        super(context);
        initViews();
    }

    public OrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public OrderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        initViews();

        // The finally block recycles the TypedArray even if a setter throws. A missing count
        // attribute defaults to 0, which hides the badge.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable
                .OrderItemView);
        try {
            setCount(typedArray.getInt(2, 0));
            setTitle(typedArray.getString(0));
            setIcon(typedArray.getDrawable(1));
        } finally {
            typedArray.recycle();
        }
    }

    private void initViews() {
        View root = inflate(getContext(), R.layout.order_item_view, this);
        countView = (TextView) root.findViewById(R.id.count);
        titleView = (TextView) root.findViewById(R.id.title);
        badgeView = root.findViewById(R.id.badge);
    }


    /**
     * The number is always shown, but the badge is hidden for counts below 1. For example, 0 shows
     * "0" with no badge, and 3 shows "3" with the badge. INVISIBLE keeps the badge's layout space,
     * so the row does not shift.
     */
    public void setCount(int count) {
        countView.setText(String.valueOf(count));
        if (count < 1) {
            badgeView.setVisibility(INVISIBLE);
        } else {
            badgeView.setVisibility(VISIBLE);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setIcon(Drawable icon) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }
}
