/*
 * Base for the detail dialogs. It takes the activity's event bus, or the default bus otherwise,
 * registers sticky from onStart to onStop, and calls the subclass's refresh whenever a different
 * DetailModel instance is delivered.
 */
package com.tmall.mobile.pad.ui.detail.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.util.Log;

import com.tmall.mobile.pad.ui.TMActivity;
import com.tmall.mobile.pad.ui.detail.data.DetailModel;

import de.greenrobot.event.EventBus;

/**
 * 基础的详情界面的Fragment，用来初始化一些共同的东西。
 */
public abstract class BaseDialogFragment extends DialogFragment {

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
		// Sticky registration delivers the last posted DetailModel at once, which triggers
		// refresh.
		messageBus.registerSticky(this);
	}

	@Override
	public void onStop() {
		messageBus.unregister(this);
		// Clearing the model makes the sticky redelivery on the next onStart call refresh again,
		// even for the same instance.
		detailModel = null;
		super.onStop();
	}

	@Override
	public void onDetach() {
		messageBus = null;
		super.onDetach();
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(DetailModel detailModel) {
		Log.d("BaseFragment", "onEventMainThread(DetailModel)@" + getClass().getSimpleName());
		if (this.detailModel == null || this.detailModel != detailModel) {
			this.detailModel = detailModel;
			refresh();
		}
	}

	protected abstract void refresh();

}
