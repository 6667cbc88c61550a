/*
 * Collects a feedback text, checks its length and sends it through FeedbackBiz together with a
 * colon-joined device summary; without a valid session it starts login instead. EventBus
 * registration runs from onResume to onPause, and the feedback response arrives on the main
 * thread, shows a success toast and closes the page. The application lifecycle callback is
 * registered in onActivityCreated and removed in onPause. Its one working method records, as
 * sourceName, the name of an activity saving its state. Closing pops the back stack and then
 * notifies the host if it implements OnInteractionListener.
 */
package com.tmall.mobile.pad.ui.user.fragment;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.ui.mytmall.biz.FeedbackBiz;
import com.tmall.mobile.pad.utils.TMPhoneInfo;

import cyvolor.com.taobao.client.user.feedback2.ComTaobaoClientUserFeedback2ResponseData;

import de.greenrobot.event.EventBus;

/**
 * 反馈建议页面
 */
public class FeedbackFragment extends Fragment implements
		Application.ActivityLifecycleCallbacks, View.OnClickListener {

	public interface OnInteractionListener {
		public void onClose();
	}

	/**
	 * Holds the host activity only if it implements the interface, and is cleared in onDetach, so
	 * close has to null-check it.
	 */
	private OnInteractionListener listener;
	/**
	 * Starts empty, so the summary's source field stays blank until some activity saves its state
	 * while the callback is registered.
	 */
	private String sourceName = "";
	private View rootView;

	public static FeedbackFragment newInstance() {
		Bundle args = new Bundle();
		FeedbackFragment fragment = new FeedbackFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof OnInteractionListener) {
			listener = (OnInteractionListener) activity;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().getApplication().registerActivityLifecycleCallbacks(this);
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		getActivity().getApplication().unregisterActivityLifecycleCallbacks(
				this);
		super.onPause();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_feedback, container,
				false);
		EditText feedback_edit = (EditText) rootView
				.findViewById(R.id.advice_feedback);
		feedback_edit.setFocusable(true);
		rootView.findViewById(R.id.submit_feedback_btn).setOnClickListener(this);
		rootView.findViewById(R.id.back_btn).setOnClickListener(this);
		return rootView;
	}

	/**
	 * Runs for each posted response data only while registered on the EventBus, that is between
	 * onResume and onPause.
	 */
	public void onEventMainThread(ComTaobaoClientUserFeedback2ResponseData data) {
		Toast.makeText(getActivity(),
				getResources().getString(R.string.tips_feedback_success),
				Toast.LENGTH_LONG).show();
		close();
	}

	@Override
	public void onClick(View v) {
		if (R.id.submit_feedback_btn == v.getId()) {
			EditText feedback_edit = (EditText) rootView
					.findViewById(R.id.advice_feedback);
			String feedback = feedback_edit.getText().toString();
			// Accepted length is 4 to 500 characters inclusive. For example, "abc" (3) gets the
			// too-short error and 501 characters get the too-long one; either error is shown on
			// the field and nothing is sent.
			if (TextUtils.isEmpty(feedback) || feedback.length() < 4) {
				feedback_edit.setError(getResources().getString(
						R.string.tips_feedback_too_short));
			} else if (feedback.length() > 500) {
				feedback_edit.setError(getResources().getString(
						R.string.tips_feedback_too_long));
			} else if (TMLoginProxy.isSessionValid()) {
				try {
					String deviceinfo = "";
					// Any connection other than wifi is reported as "2g/3g".
					String netType = TMPhoneInfo.isWifi(getActivity()) ? "wifi"
							: "2g/3g";
					DisplayMetrics dm = getResources().getDisplayMetrics();
					// Builds eleven colon-separated fields: app version, OS release, model, an
					// empty device info, network type, width x height in pixels, an empty field,
					// source name, "WV", serial, and a final empty field after the last colon.
					StringBuilder sb = new StringBuilder();
					sb.append("2.3.0").append(":");// 应用版本
					sb.append(Build.VERSION.RELEASE).append(":");// 系统版本
					sb.append(Build.MODEL).append(":");// 手机型号
					sb.append(deviceinfo).append(":");
					sb.append(netType).append(":");// 网络类型
					sb.append(dm.widthPixels).append("x").append(dm.heightPixels)
							.append(":");// 屏幕分辨率
					sb.append("").append(":");
					sb.append(sourceName).append(":");// 活动窗口
					sb.append("WV").append(":");// webview
					sb.append(Build.SERIAL).append(":");// 设备序列号
					sb.append("");
					new FeedbackBiz().feedback(sb.toString(), feedback);
				} catch (Exception e) {
					close();
				}
			} else {
				// With no valid session nothing is sent; the text stays in the field, so it can be
				// submitted again after login.
				TMLoginProxy.login(true);
			}
		} else {
			close();
		}
	}

	private void close() {
		getFragmentManager().popBackStack();
		if (listener != null) {
			listener.onClose();
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {

	}

	@Override
	public void onActivityResumed(Activity activity) {

	}

	@Override
	public void onActivityPaused(Activity activity) {

	}

	@Override
	public void onActivityStopped(Activity activity) {

	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		// replace removes every occurrence. For example, a class named TMFooActivity is recorded
		// as "Foo".
		sourceName = activity.getClass().getSimpleName();
		sourceName = sourceName.replace("Activity", "").replace("TM", "");
	}

	@Override
	public void onActivityDestroyed(Activity activity) {

	}

}
