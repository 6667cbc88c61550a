/*
 * Shows hot search keywords in the shared keyword grid. When attached to a TMActivity, the
 * fragment joins that activity's message bus and creates a SearchKeywordBiz on it. Each view
 * creation cancels pending work and fetches the hot keywords again, and the result comes back as a
 * KeywordsRefreshedEvent that replaces the adapter's contents. The last list shown is saved in the
 * instance state and restored in onCreate, so the grid has items before a new fetch returns.
 */
package com.tmall.mobile.pad.ui.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.TMActivity;
import com.tmall.mobile.pad.ui.search.biz.SearchKeywordBiz;
import com.tmall.mobile.pad.ui.search.event.KeywordsRefreshedEvent;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class TMHotSearchFragment extends TMSearchKeywordFragment {
	
	protected EventBus eventBus;
	private SearchKeywordBiz keywordBiz;
	
	/**
	 * Delivered on the main thread by the bus this fragment registered with in onAttach.
	 */
	public void onEventMainThread(KeywordsRefreshedEvent event) {
		showKeywords(event.keywords);
	}

	@Override
	String getTitle() {
		return getResources().getString(R.string.search_hot_search_title);
	}

	@Override
	String getActionText() {
		return "";
	}

	@Override
	void onActionClick() {
		// keywordBiz is null when the host is not a TMActivity, or after onDetach.
		if(keywordBiz != null) {
			keywordBiz.cancelAll();
			keywordBiz.fetchHotKeywords();
		}
	}
	
	private List<String> hotKeywords = null;
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(hotKeywords != null) {
			// The key must match the one read in onCreate.
			outState.putStringArrayList("hotKeyords",
					new ArrayList<String>(hotKeywords));
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null) {
			// Runs after the base onCreate has created the adapter, which showKeywords needs.
			showKeywords(savedInstanceState.getStringArrayList(
					"hotKeyords"));
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(keywordBiz != null) {
			keywordBiz.cancelAll();
			keywordBiz.fetchHotKeywords();
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	/**
	 * 显示热词
	 * @param keywords 关键词列表
	 */
	private void showKeywords(List<String> keywords) {
		// A null list is ignored and the current items stay.
		if(keywords != null) {
			hotKeywords = keywords;
			adapter.clear();
			adapter.addAll(keywords);
			adapter.notifyDataSetChanged();
		}
	}
	
	// 注册总线
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(activity instanceof TMActivity) {
			eventBus = ((TMActivity) activity).getMessageBus();
			eventBus.register(this);
			keywordBiz = new SearchKeywordBiz(eventBus);
		}
	}
	
	/**
	 * 注销总线
	 */
	@Override
	public void onDetach() {
		if(keywordBiz != null) {
			keywordBiz.cancelAll();
			keywordBiz = null;
		}
		if(eventBus != null) {
			eventBus.unregister(this);
			eventBus = null;
		}
		super.onDetach();
	}
}
