/*
 * Shows search results: it builds a search-items request from the launching intent and posts it as
 * a sticky event on the activity's message bus. It handles two kinds of intent. A system
 * ACTION_SEARCH carries SearchManager.QUERY. An internal navigator intent for page "search"
 * supplies query parameters that fill the request's keyword, category, tag, brand, location,
 * property and numeric filter fields. The same handling runs from onCreate and onNewIntent, and
 * the action bar search box shows the current query; tapping the box opens the "searching" input
 * page with that text. Error, filter-dialog and shop-entry events arrive through the bus at the
 * onEventMainThread handlers, and a FilterDialogSavedDataModel is held for callers through the
 * getter and setter.
 */
package com.tmall.mobile.pad.ui.search;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.common.usertrack.TMUserTrack;
import com.tmall.mobile.pad.ui.TMActivity;
import com.tmall.mobile.pad.ui.search.data.FilterDialogSavedDataModel;
import com.tmall.mobile.pad.ui.search.event.MinisiteEnterShop;
import com.tmall.mobile.pad.ui.search.event.OpenFilterDialogEvent;
import com.tmall.mobile.pad.ui.search.fragment.FilterDialogFragment;
import com.tmall.mobile.pad.utils.ViewHelper;
import com.tmall.mobile.pad.widget.MultiMenuToolbar;

import java.util.Map;

import cyvolor.mtop.tmall.search.searchItems.MtopTmallSearchSearchItemsRequest;

import unnamed.ErrorEvent;
import unnamed.ParamMap;

/**
 * 展示搜索结果的页面，即"搜索"
 */
//NAV"search"
public class SearchableActivity extends TMActivity {

	/**
	 * Only stored and returned here; null until setFilterDialogSavedDataModel is called.
	 */
	private FilterDialogSavedDataModel savedDataModel;

	/**
	 * Last keyword taken from an intent; both branches of handleIntent write it and onDestroy
	 * clears it.
	 */
	private String query;

	@Override
	protected String getPageName() {
		return "SearchResult";
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		
		//1，搜索框点击后进入搜索输入页面
        View customSearch = this.getLayoutInflater()
                .inflate(R.layout.ab_custom_search, null);
        // Kept in a field so handleIntent can show the query and the click listener can pass the
        // current text on to the input page.
        searchText = (TextView) ViewHelper.findViewById(
                customSearch, R.id.ab_search_text);
        ViewHelper.findViewById(customSearch, R.id.ab_search_view)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // searchText is set to null in onDestroy, so a click arriving after that
                        // does nothing.
                        if(searchText != null) {
                        	//NAV"searching"
                            startActivity(
                                    NavigatorUtils.createIntent(
                                            SearchableActivity.this,
                                            "searching",
                                            ParamMap.of(
                                                    "queryText",
                                                    searchText
                                                            .getText()
                                                            .toString())));
                        }
                    }
                });
        MultiMenuToolbar toolbar = (MultiMenuToolbar) getToolbar();
        toolbar.addView(customSearch);
        // The custom search box takes the place of the toolbar's own search item, so that item is
        // removed from the left menu.
        toolbar.getLeftMenu().removeItem(R.id.action_search);

        hideTitle();
        
        //2，注册总线并从Intent中获取查询条件
        getMessageBus().register(this);

        // handleIntent runs after searchText is set up above, so the query can be written into the
        // box.
        Intent queryIntent = getIntent();
        if(queryIntent != null) {
            handleIntent(queryIntent);
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Pairs with the register call in onCreate; otherwise the bus would keep a reference to
		// this destroyed activity.
		getMessageBus().unregister(this);
		searchText = null;
		query = null;
	}
	
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A later search intent delivered to this running instance goes through the same handling;
        // setIntent is not called, so getIntent keeps returning the first intent.
        handleIntent(intent);
    }

    /**
     * 根据Intent中的信息，提交搜索信息，刷新界面
     * @param queryIntent
     */
    private void handleIntent(Intent queryIntent) {
        // Any other action, or a navigator intent for a different page, posts nothing; the block
        // at the end still shows the previous query.
        String action = queryIntent.getAction();
        if(Intent.ACTION_SEARCH.equals(action)) {
            // The local query shadows the field; the next lines give both the same value.
            String query = queryIntent.getStringExtra(SearchManager.QUERY);
            
            MtopTmallSearchSearchItemsRequest request = 
                    new MtopTmallSearchSearchItemsRequest();
            request.q = query;
            this.query = query;
            
            if(searchText != null && !TextUtils.isEmpty(query)) {
                searchText.setText(query);
            }
            
            // 请求搜索
            messageBus.postSticky(request);
            
            // 保存历史
            SearchRecentSuggestions suggestions = new SearchRecentSuggestions(
                    this, "com.tmall.mobile.pad.ui.search.provider.SearchSuggestionProvider",
                    1);
            // Saved after the request is posted; the authority string and mode 1 (the platform's
            // DATABASE_MODE_QUERIES) match what TMMySearchHistoryFragment reads, observes and
            // clears.
            suggestions.saveRecentQuery(query, null);
        } else if(
                "com.tmall.wireless.action.navigator.INTERNAL_NAVIGATION".equals(action) &&
                NavigatorUtils.isPageUrlMatch(queryIntent, "search")) {
            MtopTmallSearchSearchItemsRequest request = 
                    new MtopTmallSearchSearchItemsRequest();
            // A key that is absent gives null from get, so the matching request field is set to
            // null.
            Map<String, String> params = NavigatorUtils.getQueryParams(queryIntent);
            request.q = params.get("keyword");
            request.cat = params.get("cat");
            request.auction_tag = params.get("auctionTag");
            request.brand = params.get("brandId");
            request.loc = params.get("loc");
            request.prop = params.get("prop");
            
            // Each numeric parameter has its own try. If "miaoSha" is "abc", only it is skipped;
            // the other numeric parameters are still applied and the request is posted.
            try {
                // For startPrice "12.5", start_price becomes 12.5; a key that is present with a
                // null value makes parseDouble throw, and that is caught and logged like bad text.
                if(params.containsKey("startPrice")) {
                    request.start_price =
                            Double.parseDouble(params.get("startPrice"));
                }
            } catch(Exception e) {
                Log.w(SearchableActivity.class.getSimpleName(),
                        e.getMessage(), e);
            }
            try {
                if(params.containsKey("endPrice")) {
                    request.end_price =
                            Double.parseDouble(params.get("endPrice"));
                }
            } catch(Exception e) {
                Log.w(SearchableActivity.class.getSimpleName(),
                        e.getMessage(), e);
            }
            try {
                // miaoSha, combo and postFee must be whole numbers: "1.0" fails Long.parseLong and
                // leaves the field unchanged.
                if(params.containsKey("miaoSha")) {
                    request.miaosha =
                            Long.parseLong(params.get("miaoSha"));
                }
            } catch(Exception e) {
                Log.w(SearchableActivity.class.getSimpleName(),
                        e.getMessage(), e);
            }
            try {
                if(params.containsKey("combo")) {
                    request.combo =
                            Long.parseLong(params.get("combo"));
                }
            } catch(Exception e) {
                Log.w(SearchableActivity.class.getSimpleName(),
                        e.getMessage(), e);
            }
            try {
                if(params.containsKey("postFee")) {
                    request.post_fee =
                            Long.parseLong(params.get("postFee"));
                }
            } catch(Exception e) {
                Log.w(SearchableActivity.class.getSimpleName(),
                        e.getMessage(), e);
            }
            
            // Unlike the ACTION_SEARCH branch, this branch saves no recent-suggestion entry.
            this.query = request.q;
            messageBus.postSticky(request);
        }
        // Runs after either branch; an empty or null query leaves the box's current text in place.
        if(!TextUtils.isEmpty(query) && searchText != null) {
            searchText.setText(query);
        }
    }

    /**
     * 搜索异常处理
     * @param event 异常事件
     */
    public void onEventMainThread(ErrorEvent event) {
        // Errors posted on the bus are shown as a short toast carrying the throwable's message.
        Toast.makeText(this,
                event.getThrowable().getMessage(),
                Toast.LENGTH_SHORT)
        .show();
    }

    public void onEventMainThread(OpenFilterDialogEvent event) {
        // A new dialog is created each time the event arrives, tagged with the class's simple
        // name.
        FilterDialogFragment dialog = new FilterDialogFragment();
        dialog.show(getFragmentManager(), dialog.getClass().getSimpleName());
    }

    public void onEventMainThread(MinisiteEnterShop event) {
        // The click is tracked before navigating to the shop whose id comes from the event.
        TMUserTrack.buttonClick("enter shop");
        NavigatorUtils.enterShop(this, event.shopId);
    }

    /** 保存汇总筛选项用的model */
    public FilterDialogSavedDataModel getFilterDialogSavedDataModel() {
        return savedDataModel;
    }

    public void setFilterDialogSavedDataModel(FilterDialogSavedDataModel savedDataModel) {
        this.savedDataModel = savedDataModel;
    }
    /**
     * Package-private and cleared in onDestroy; the click listener and handleIntent both check it
     * for null.
     */
    TextView searchText;
}
