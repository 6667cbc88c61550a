/*
 * Base for the detail page fragments, with the same life cycle as the dialog base: the bus is
 * chosen on attach, sticky registration runs from onStart to onStop, and each new DetailModel
 * instance triggers refresh.
 */
package com.tmall.mobile.pad.ui.detail.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.util.Log;

import com.tmall.mobile.pad.ui.TMActivity;
import com.tmall.mobile.pad.ui.detail.data.DetailModel;

import de.greenrobot.event.EventBus;

/**
 * 基础的详情界面的Fragment，用来初始化一些共同的东西。
 */
public abstract class BaseFragment extends Fragment {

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
		messageBus.unregister(this);
		// Cleared so that a restart sends the sticky model into refresh again.
		detailModel = null;
		super.onStop();
	}

	@Override
	public void onDetach() {
		messageBus = null;
		super.onDetach();
	}

	public void onEventMainThread(DetailModel detailModel) {
		Log.d("DetailActivity", detailModel.toString()); //$NON-NLS-1$
		// References are compared, so an equal but distinct model still refreshes, and the same
		// instance delivered twice does not.
		if (this.detailModel == null || this.detailModel != detailModel) {
			this.detailModel = detailModel;
			refresh();
		}
	}

	protected abstract void refresh();

}
