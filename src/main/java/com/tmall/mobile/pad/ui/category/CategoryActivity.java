/*
 * Shows the category screen: on creation it sets up a blur layer over the page, marks the
 * toolbar's category entry as current, and starts a category search through CategoryBiz on the
 * activity's message bus. The activity listens on that bus only between onResume and onPause. A
 * search response is split into its side block list and main block list, and each is posted back
 * onto the same bus as a LoadSideBlock or LoadMainBlock event. An error event is shown as a toast,
 * and onDestroy cancels the search.
 */
package com.tmall.mobile.pad.ui.category;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.images.BlurringView;
import com.tmall.mobile.pad.ui.TMActivity;
import com.tmall.mobile.pad.ui.category.biz.CategoryBiz;
import com.tmall.mobile.pad.ui.category.event.LoadMainBlock;
import com.tmall.mobile.pad.ui.category.event.LoadSideBlock;
import com.tmall.mobile.pad.widget.MultiMenuToolbar;
import com.tmall.mobile.pad.widget.ToolbarMenuItem;

import java.util.List;

import cyvolor.com.taobao.tmallsearch.service.TmallNavService.ComTaobaoTmallsearchServiceTmallNavServiceResponseData;
import cyvolor.com.taobao.tmallsearch.service.TmallNavService.Model;
import cyvolor.com.taobao.tmallsearch.service.TmallNavService.SideBlockListItem;

import unnamed.ErrorEvent;

public class CategoryActivity extends TMActivity {

    private CategoryBiz categoryBiz;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        final BlurringView blurringView = (BlurringView)findViewById(R.id.blurringView);
        blurringView.setVisibility(View.VISIBLE);
        blurringView.setBlurredView(findViewById(R.id.container));
        blurringView.setObserverView(findViewById(R.id.category_fragment));
        blurringView.setObserverView(findViewById(R.id.content_fragment));

        // The category entry of the left toolbar menu gets the filled icon and bold text, marking
        // this screen as the selected section.
        MenuItem item = ((MultiMenuToolbar) getToolbar()).getLeftMenu().findItem(R.id.action_category);
        ToolbarMenuItem menuItem = (ToolbarMenuItem)item.getActionView().findViewById(R.id.action_category);
        menuItem.setMenuIcon(R.string.iconfont_fenleifill);
        menuItem.setMenuTextTypeface(null, Typeface.BOLD);

        emptyView = findViewById(R.id.empty_view);

        categoryBiz = new CategoryBiz(getMessageBus());
        categoryBiz.search();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means both onEventMainThread handlers run
        // only while the activity is in the foreground.
        getMessageBus().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getMessageBus().unregister(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the pending search, and the field is cleared so the activity holds no
        // reference to it after destruction.
        if (categoryBiz != null) {
            categoryBiz.cancel();
            categoryBiz = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Choosing the category entry while already on this screen is consumed and does nothing.
        if (item.getItemId() == R.id.action_category) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onEventMainThread(ComTaobaoTmallsearchServiceTmallNavServiceResponseData responseData) {
        if(null != responseData) {
            if(null != responseData.sideBlock && null != responseData.sideBlock.list) {
                List<SideBlockListItem> sideBlockListItemList = responseData.sideBlock.list;
                // A missing or empty list posts no event.
                if(sideBlockListItemList.size() != 0)
                    getMessageBus().post(new LoadSideBlock(sideBlockListItemList));
            }
            if(null != responseData.mainBlock && null != responseData.mainBlock.models) {
                List<Model> mainBlockModelList = responseData.mainBlock.models;
                if(mainBlockModelList.size() != 0)
                    getMessageBus().post(new LoadMainBlock(mainBlockModelList));
            }
            // The empty view is hidden for any non-null response, even when both lists were empty
            // or missing.
            emptyView.setVisibility(View.GONE);
        }

    }

    public void onEventMainThread(ErrorEvent event) {
        // A throwable without a message shows no toast; the throwable itself is assumed non-null.
        if(event.getThrowable().getMessage() != null)
            Toast.makeText(this, event.getThrowable().getMessage(), Toast.LENGTH_LONG).show();
    }
}
