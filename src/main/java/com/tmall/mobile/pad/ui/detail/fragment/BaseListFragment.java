/*
 * Base for the list-based detail fragments. The bus comes from the activity when it is a
 * TMActivity, sticky registration spans onStart to onStop, and a new DetailModel instance triggers
 * refresh.
 */
package com.tmall.mobile.pad.ui.detail.fragment;

import android.app.Activity;
import android.app.ListFragment;

import com.tmall.mobile.pad.ui.TMActivity;
import com.tmall.mobile.pad.ui.detail.data.DetailModel;

import de.greenrobot.event.EventBus;

/**
 * 基础的详情界面的Fragment，用来初始化一些共同的东西。
 */
public abstract class BaseListFragment extends ListFragment {

	protected EventBus messageBus;

	protected DetailModel detailModel;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof TMActivity) {
			messageBus = ((TMActivity) activity).getMessageBus();
		}
		else {
			messageBus = EventBus.getDefault();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		messageBus.registerSticky(this);
	}

	@Override
	public void onStop() {
		// Unlike the other bases, this one keeps the model, so a restart that redelivers the same
		// instance does not call refresh again.
		messageBus.unregister(this);
		super.onStop();
	}

	@Override
	public void onDetach() {
		messageBus = null;
		super.onDetach();
	}

	public void onEventMainThread(DetailModel detailModel) {
		if (this.detailModel == null || this.detailModel != detailModel) {
			this.detailModel = detailModel;
			refresh();
		}
	}

	protected abstract void refresh();

}
