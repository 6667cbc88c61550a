/*
 * Base for keyword panels: a title, an action text and a grid of keywords whose items start a
 * search when tapped. Subclasses supply the title and action text and may override onActionClick.
 * They fill the shared adapter that onCreate creates, so they must call super.onCreate before
 * using it. Tapping a keyword sends an ACTION_SEARCH intent to SearchableActivity with the keyword
 * as SearchManager.QUERY.
 */
package com.tmall.mobile.pad.ui.search;

import android.app.Fragment;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.tmall.mobile.pad.R;

import unnamed.ItemAdapter;
import unnamed.ItemViewHolder;

public abstract class TMSearchKeywordFragment extends Fragment {
	
	protected ItemAdapter<String> adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getArguments() != null) {
		}
		final View.OnClickListener clickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The keyword is read from the view tag set in bindItem, not from the view's text.
				String keyword = (String)v.getTag();
				startSearch(keyword);
			}
		};
		// Created in onCreate rather than onCreateView, so subclasses can fill it before any view
		// exists and the items survive view recreation.
		adapter = new ItemAdapter<String>(getActivity(), R.layout.search_keyword_item) {
			@Override
			protected void bindItem(ItemViewHolder holder,
					String data) {
				holder.setText(R.id.tm_search_keyword_text, data);
				holder.setTag(R.id.tm_search_keyword_text, data);
				holder.setOnClickListener(R.id.tm_search_keyword_text, clickListener);
			}
		};
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View container_ = inflater.inflate(R.layout.fragment_search_keywords, container,
				false);
		TextView keywordsTitle = (TextView)container_.findViewById(R.id.search_keywords_title);
		keywordsTitle.setText(getTitle());
		TextView actionText = (TextView)container_.findViewById(R.id.search_keywords_action_text);
		actionText.setText(getActionText());
		actionText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onActionClick();
			}
		});
		GridView grid = (GridView)container_.findViewById(R.id.search_keywords_grid);
		grid.setAdapter(adapter);
		return container_;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Makes the grid rebind when the page comes back into view.
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	abstract String getTitle();
	abstract String getActionText();
	
	/**
	 * Does nothing by default, so the action text has no effect unless a subclass overrides this.
	 */
	void onActionClick() {}
	
	private void startSearch(String query) {
		Intent intent = new Intent(getActivity(), SearchableActivity.class);
		intent.setAction(Intent.ACTION_SEARCH);
		// Matches the shape handleIntent reads in its ACTION_SEARCH branch, so the keyword is
		// posted as a query and saved to history.
		intent.putExtra(SearchManager.QUERY, query);
		startActivity(intent);
	}
}
