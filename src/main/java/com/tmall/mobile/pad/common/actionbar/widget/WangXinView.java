package com.tmall.mobile.pad.common.actionbar.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.ActionMenuView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.wangxin.TMWangXinAgent;

/**
 * Unread-message indicator that listens for a local broadcast only while attached to a window.
 */
public class WangXinView extends FrameLayout {
	
	private View indicator;
	
	private volatile BroadcastReceiver receiver;
	
    public WangXinView(Context context) {
        super(context);
        initView();
    }

    public WangXinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WangXinView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
    	LayoutInflater.from(getContext()).inflate(R.layout.ab_widget_wangxin, this, true);
    	
    	indicator = findViewById(R.id.indicator);
    }
	
	@Override
	public ViewGroup.LayoutParams getLayoutParams() {
		// Inside an ActionMenuView this returns a fresh object on every call: wrap-content width
		// and full height. Changes made to it are not kept.
		if (getParent() instanceof ActionMenuView) {
			return new ActionMenuView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		else {
			return super.getLayoutParams();
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}
	
	public void setIndicator(boolean showed) {
		indicator.setVisibility(showed ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Registration is paired with detach, and with temporary detach and re-attach, so the receiver
	 * is listening only while attached.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		registerReceiver2();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		unregisterReceiver2();
		
		super.onDetachedFromWindow();
	}
	
	@Override
	public void onStartTemporaryDetach() {
		super.onStartTemporaryDetach();
		
		unregisterReceiver2();
	}
	
	@Override
	public void onFinishTemporaryDetach() {
		super.onFinishTemporaryDetach();
		
		registerReceiver2();
	}
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		// Refreshes whenever the view becomes visible, because broadcasts can be missed while it
		// is hidden.
		if (visibility == View.VISIBLE) {
			refreshIndicator();
		}
		
		super.onVisibilityChanged(changedView, visibility);
	}
	
	/**
	 * The receiver is created once and reused, and it is built under the lock so that only one
	 * instance is ever created.
	 */
	protected void registerReceiver2() {
		if (receiver == null) {
			synchronized (this) {
				if (receiver == null) {
					receiver = new WangXinViewReceiver(this);
				}
			}
		}
		// 强制刷新状态显示
		refreshIndicator();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tmall.wireless.action_wangxin_new_message");
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, 
	    		filter);
	}
	
	/**
	 * A null agent counts as 0 unread messages.
	 */
	final void refreshIndicator() {
		TMWangXinAgent wangxinAgent = TMWangXinAgent.create();
		int count = 0;
		if (wangxinAgent != null) {
			count = wangxinAgent.getUnreadMsgCount();
		}
		
		setIndicator(count != 0);
	}
	
	protected void unregisterReceiver2() {
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
	}

}
