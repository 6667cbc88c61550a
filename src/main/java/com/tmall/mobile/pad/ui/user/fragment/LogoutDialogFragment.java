/*
 * Shows a logout dialog with no title and a transparent window background, filled with the
 * signed-in user's avatar, nick and available points from TMLoginProxy. The logout button calls
 * TMLoginProxy.logout and then dismisses the dialog; the close button only dismisses it. The
 * window width is fixed at 400 dp on resume and the height wraps its content.
 */
package com.tmall.mobile.pad.ui.user.fragment;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.utils.TMMetrics;

/**
 * 退出登录窗口
 */
public class LogoutDialogFragment extends DialogFragment implements
		View.OnClickListener {

	public static LogoutDialogFragment newInstance() {
		LogoutDialogFragment dialogFragment = new LogoutDialogFragment();
		return dialogFragment;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Applied on every resume: 400 dp is converted to pixels by TMMetrics.dp2px for the width,
		// and the height follows the content.
		getDialog().getWindow().setLayout(
				TMMetrics.dp2px(getActivity(), 400),
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Window features must be requested before content is set, which is why this runs before
		// the view is inflated and returned.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// ColorDrawable(0) is fully transparent, so only the layout's own background is visible.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

		View rootView = inflater.inflate(R.layout.fragment_logout, container,
				false);
		rootView.findViewById(R.id.close).setOnClickListener(this);
		rootView.findViewById(R.id.logout).setOnClickListener(this);
		((SimpleDraweeView) rootView.findViewById(R.id.avatar))
				.setImageURI(Uri.parse(TMLoginProxy.getAvatar()));
		((TextView) rootView.findViewById(R.id.user_name)).setText(TMLoginProxy
				.getNick());
		((TextView) rootView.findViewById(R.id.user_points))
				.setText(String.format(
						getString(R.string.str_fmt_avaliable_points),
						TMLoginProxy.getAvailablePoints()));

		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Clicks from any other view id fall through and do nothing.
		switch (v.getId()) {
		case R.id.logout:
			TMLoginProxy.logout();
			getDialog().dismiss();
			break;
		case R.id.close:
			getDialog().dismiss();
			break;
		}
	}
}
