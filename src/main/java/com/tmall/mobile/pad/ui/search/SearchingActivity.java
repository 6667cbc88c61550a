/*
 * Provides the search input page: a SearchView in the action bar is tied through SearchManager to
 * this activity's searchable configuration, so a normal submit is handed to the platform search
 * mechanism. When the navigator opens the page as "searching", the intent can prefill the text
 * (queryText), set a hint (hintText) and supply a fallback (defaultQuery), which both the left
 * icon and an empty submit use. The SearchView's internal magnifier, plate and text views are
 * looked up by platform resource name and restyled. If blurBitmap is set, it is drawn behind the
 * window content as a top-cropped image and then cleared, and the page fades out on finish.
 */
package com.tmall.mobile.pad.ui.search;

import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SearchView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.ui.TMActivity;
import com.tmall.mobile.pad.utils.ViewHelper;
import com.tmall.mobile.pad.widget.MultiMenuToolbar;
import com.tmall.mobile.pad.widget.TopCropImageView;

/**
 * 搜索的输入界面，显示键盘及提示信息
 */
//NAV"searching"
public class SearchingActivity extends TMActivity {

    private static final String TAG = SearchingActivity.class.getSimpleName();

    @Override
    protected String getPageName() {
        return "Searching";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searching);

        //1，初始化样式相关的内容
        hintColor = getResources().getColor(R.color.searching_hint_color);

        //2，初始化action bar
        View customSearch = getLayoutInflater().inflate(R.layout.ab_custom_searching, null);
        MultiMenuToolbar toolbar = (MultiMenuToolbar) getToolbar();
        toolbar.addView(customSearch);
        // The page supplies its own search box, so the toolbar's search item is removed.
        toolbar.getLeftMenu().removeItem(R.id.action_search);

        hideTitle();

        //3，初始化blur图片（要在action bar之后）
        if (blurBitmap != null) {
            View decorView = getWindow().getDecorView();

            if (decorView instanceof FrameLayout) {
                // Adding the image at index 0 of the decor FrameLayout puts it beneath every
                // existing child, filling the window behind the content.
                ImageView es = new TopCropImageView(this);
                FrameLayout.LayoutParams paramsex = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                es.setLayoutParams(paramsex);
                es.setImageDrawable(new BitmapDrawable(getResources(), blurBitmap));
                ((FrameLayout) decorView).addView(es, 0);
            }
            blurBitmap = null;// 保证上文这个bitmap不会被其他Activity无意中重用到
        }

        //4，初始化搜索框
        SearchView searchControl = (SearchView) ViewHelper.findViewById(
                customSearch, R.id.ab_search_control);

        // Together these keep the SearchView expanded as a text field rather than collapsed to an
        // icon.
        searchControl.setIconifiedByDefault(false);
        searchControl.setIconified(false);

        Intent queryIntent = getIntent();
        String hintText = null;
        if(queryIntent != null &&
                "com.tmall.wireless.action.navigator.INTERNAL_NAVIGATION".equals(queryIntent.getAction()) &&
                NavigatorUtils.isPageUrlMatch(queryIntent, "searching")) {
            String queryText = NavigatorUtils.getQueryParameter(queryIntent, "queryText");
            if(!TextUtils.isEmpty(queryText)) {
                // submit=false fills in the text without running a search.
                searchControl.setQuery(queryText, false);
            }
            hintText = NavigatorUtils.getQueryParameter(queryIntent, "hintText");
            // defaultQuery stays null for any other intent, which turns off the fallback in both
            // listeners below.
            defaultQuery = NavigatorUtils.getQueryParameter(queryIntent, "defaultQuery");
        }
        
        // The platform's internal view is found by name; if no ImageView turns up, the icon is
        // left as it is.
        int magId = getResources().getIdentifier("android:id/search_mag_icon", null, null);
        View icon = searchControl.findViewById(magId);
        if (icon instanceof ImageView) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) icon.getLayoutParams();
            // Zero size plus a negative 10dp left margin hide the magnifier and pull the text
            // left; at density 2.0 the margin is -20 px.
            params.height = 0;
            params.width = 0;
            params.leftMargin = -(int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10f, getResources().getDisplayMetrics());
        }
        
        //点击左侧图片的响应
        View searchIcon = customSearch.findViewById(R.id.ab_search_icon);
        if (searchIcon != null) {
            final SearchView finalSearchControl = searchControl;
            searchIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only an empty or whitespace-only box is replaced: "  " has trimmed length 0,
                    // so it becomes defaultQuery, and submit=true runs the search at once.
                    if (TextUtils.getTrimmedLength(finalSearchControl.getQuery()) == 0
                            && !TextUtils.isEmpty(defaultQuery)) {
                        finalSearchControl.setQuery(defaultQuery, true);
                    }
                }
            });
        }
        
        int plateId = getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlate = searchControl.findViewById(plateId);
        if (searchPlate != null) {
            // Swaps the plate's background for a transparent drawable.
            searchPlate.setBackground(getResources().getDrawable(R.drawable.transparent));
        }

        int textViewId = getResources().getIdentifier("android:id/search_src_text", null, null);
        View searchTextViewer = searchControl.findViewById(textViewId);

        if (searchTextViewer instanceof AutoCompleteTextView) {
            // Kept in a field for onQueryTextChange; it stays null if the platform view is not an
            // AutoCompleteTextView.
            searchTextView = ((AutoCompleteTextView) searchTextViewer);
            searchTextViewer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            searchTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.f);
            searchTextView.setHintTextColor(hintColor);
        }
        
        if (!TextUtils.isEmpty(hintText)) {
            searchControl.setQueryHint(hintText);
        }
        
        // 设置查询文字监听器
        final SearchView finalSearchControl = searchControl;
        searchControl.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            
            @Override
            public boolean onQueryTextSubmit(String query) {
                // For an empty box, setQuery(defaultQuery, true) submits again; that nested submit
                // sees non-empty text, returns false and searches normally, so this outer call
                // returns true as already handled.
                if (TextUtils.getTrimmedLength(finalSearchControl.getQuery()) == 0
                        && !TextUtils.isEmpty(defaultQuery)) {
                    finalSearchControl.setQuery(defaultQuery, true);
                    return true;
                } else {
                    return false;
                }
            }
            
            @Override
            public boolean onQueryTextChange(String query) {
                // Empty text is drawn in the hint color and anything else in black.
                if (searchTextView != null && TextUtils.isEmpty(query)) {
                    searchTextView.setTextColor(hintColor);
                } else {
                    searchTextView.setTextColor(Color.BLACK);
                }
                return false;
            }
        });

        // 启动搜索管理
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        // Links the view to this activity's searchable configuration, so a submit the listener
        // does not handle sends the search intent configured there.
        searchControl.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
    }
    
    @Override
    protected int getBaseMenuRes() {
        return R.menu.menu_searching;
    }
    
    @Override
    protected int getLeftMenuRes() {
        return R.menu.menu_left_0;
    }
    
    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing transition is a fade instead of the default
        // animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    
    /**
     * Fallback text from the navigator intent; both listeners read it at click or submit time.
     */
    String defaultQuery;
    /**
     * Hint color resolved in onCreate; it is also used for typed text while the box is empty.
     */
    int hintColor;
    AutoCompleteTextView searchTextView;


}
