/*
 * Lists the user's recent search queries from the suggestion provider that SearchableActivity
 * writes to, and offers an action that clears them. A ContentObserver registered in onCreate on
 * the provider's suggestions URI reloads the list on every change, and onDestroy unregisters it.
 * Reloading queries the history URI, reads the suggest_text_1 column of each row in cursor order
 * and replaces the adapter's items with them.
 */
package com.tmall.mobile.pad.ui.search;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.SearchRecentSuggestions;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tmall.mobile.pad.R;

import java.util.LinkedList;
import java.util.List;

public class TMMySearchHistoryFragment extends
		TMSearchKeywordFragment {

	@Override
	String getTitle() {
		return getResources().getString(R.string.search_my_history_title);
	}

	@Override
	String getActionText() {
		return getResources().getString(R.string.search_clear_history);
	}

	@Override
	void onActionClick() {
		// Uses the same authority and mode as the writer in SearchableActivity, so it clears that
		// same stored history.
		SearchRecentSuggestions suggestions = new SearchRecentSuggestions(
				this.getActivity(), "com.tmall.mobile.pad.ui.search.provider.SearchSuggestionProvider",
				1);
		suggestions.clearHistory();
		
		// 直接刷新界面
		adapter.clear();
		// The list is emptied at once instead of waiting for the observer's reload.
		adapter.notifyDataSetChanged();
	}
	
    private ContentObserver historyObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler is created here on the main thread, so onChange and reloadHistory run there
        // too.
        historyObserver = new ContentObserver(new Handler()) {
            
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                reloadHistory();
            }
            
        };
        // Passing true means changes to URIs below the suggestions path also notify the observer.
        getActivity().getContentResolver().registerContentObserver(
                Uri.parse("content://com.tmall.mobile.pad.ui.search.provider.SearchSuggestionProvider/suggestions"),
                true, historyObserver);
        // Initial load; it runs after super.onCreate has created the adapter it fills.
        reloadHistory();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; otherwise the resolver would keep notifying a
        // destroyed fragment.
        getActivity().getContentResolver().unregisterContentObserver(historyObserver);
    }
    
    /**
     * 将历史记录从系统中读出并显示在界面上
     */
    final void reloadHistory() {
        // A change notification that arrives after detach finds no activity and does nothing.
        if (getActivity() != null) {
            Cursor cursor = getActivity().getContentResolver().query(
                    Uri.parse("content://com.tmall.mobile.pad.ui.search.provider.SearchSuggestionProvider/history"),
                    null, null, null, null);
            if (cursor != null) {
                int textIdx = cursor.getColumnIndex("suggest_text_1");
                List<String> data = new LinkedList<String>();
                while (cursor.moveToNext()) {
                    data.add(cursor.getString(textIdx));
                }
                cursor.close();
                
                adapter.clear();
                adapter.addAll(data);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
