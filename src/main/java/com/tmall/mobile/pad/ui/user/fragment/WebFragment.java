/*
 * Loads a URL, given to newInstance, into a TMWebView and offers a back button. The URL travels in
 * the argument bundle under ARG_URL and is loaded in onActivityCreated, after onCreateView has
 * found the web view. The back button pops the back stack and then notifies the host listener if
 * there is one.
 */
package com.tmall.mobile.pad.ui.user.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.mytmall.SettingsActivity;
import com.tmall.mobile.pad.ui.webview.TMWebView;

/**
 * 通用的传入url进行加载的web页面
 * 
 */
public class WebFragment extends Fragment implements
		View.OnClickListener {

	private static final String ARG_URL = "arg_url";

	public interface OnInteractionListener {
		public void onClose();
	}

	private TMWebView webView;

	private OnInteractionListener listener;

	public static WebFragment newInstance(String url) {
		Bundle arg = new Bundle();
		arg.putString(ARG_URL, url);
		WebFragment fragment = new WebFragment();
		fragment.setArguments(arg);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Only a SettingsActivity host is taken as the listener; with any other host it stays null
		// and the back button just pops the stack.
		if (activity instanceof SettingsActivity) {
			listener = (OnInteractionListener) activity;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_web_content,
				container, false);
		webView = (TMWebView) rootView
				.findViewById(R.id.content_web_view);
		rootView.findViewById(R.id.back_btn).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Arguments are null when the fragment is built without newInstance, and then nothing is
		// loaded.
		if (getArguments() != null) {
			webView.loadUrl(getArguments().getString(ARG_URL));
		}
	}

	@Override
	public void onClick(View view) {
		// back_btn is the only view wired to this listener, so every click here means close.
		getFragmentManager().popBackStack();
		if (listener != null) {
			listener.onClose();
		}
	}
}
