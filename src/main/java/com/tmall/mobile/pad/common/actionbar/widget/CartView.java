package com.tmall.mobile.pad.common.actionbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.utils.ViewHelper;

/**
 * Cart button whose badge text is set from outside through the package-visible countView.
 */
public class CartView extends LinearLayout {
	
	TextView countView;
	
    public CartView(Context context) {
        super(context);
        initView();
    }

    public CartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
    	LayoutInflater.from(getContext()).inflate(R.layout.ab_widget_cart, this, true);
    	
    	// CartViewReceiver writes this field directly, so it must hold the cart_count view from
    	// the inflated layout.
    	countView = (TextView)ViewHelper.findViewById(this, R.id.cart_count);
    }
    
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
}
