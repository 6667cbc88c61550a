/*
 * Favourites screen that switches the content_fragment area between saved items and saved shops. A
 * Selection object bound to the layout records which tab is active. displayItem and displayShop
 * each set its two flags and swap the fragment. The starting tab comes from the display_type
 * extra, unless the page URL overrides it.
 */
package com.tmall.mobile.pad.ui.mytmall;

import android.content.Intent;
import android.databinding.BaseObservable;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.databinding.ActivityCollectionBinding;
import com.tmall.mobile.pad.ui.TMActivity;
import com.tmall.mobile.pad.ui.user.fragment.FavItemFragment;
import com.tmall.mobile.pad.ui.user.fragment.FavShopFragment;
import com.tmall.mobile.pad.widget.ToolbarMenuItem;

import unnamed.DataBindingUtil;

public class CollectionActivity extends TMActivity {
    private Selection selection = new Selection();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollectionBinding binding = DataBindingUtil.setContentView(this,
                R.layout.activity_collection);
        binding.setSelection(selection);
        MenuItem actionCollectItem = getToolbar().getMenu().findItem(R.id.action_collect_item);
        ToolbarMenuItem collectItem = (ToolbarMenuItem) actionCollectItem.getActionView()
                .findViewById(R.id.action_collect_item);
        collectItem.setMenuIcon(R.string.iconfont_shoucangfill);
        collectItem.setMenuTextTypeface(null, Typeface.BOLD);
        // Starts from the display_type extra, defaulting to 0. A URL matching collectItem forces
        // 0, and one matching collectShop forces 1.
        int pageType = getIntent().getIntExtra("display_type", 0);
        Intent intent = getIntent();
        if (intent != null) {
            if (NavigatorUtils.isPageUrlMatch(intent, "collectItem"))
                pageType = 0;
            else if (NavigatorUtils.isPageUrlMatch(intent, "collectShop"))
                pageType = 1;
        }
        // 0 shows items and 1 shows shops; any other value leaves the content area empty.
        switch (pageType) {
            case 0:
                displayItem(null);
                break;
            case 1:
                displayShop(null);
                break;
        }
    }

    /**
     * Both flags are set before the fragment swap, so exactly one is true. The View parameter is
     * ignored, which lets onCreate pass null.
     */
    public void displayShop(View view) {
        selection.setShop(true);
        selection.setItem(false);
        getFragmentManager().beginTransaction()
                .replace(R.id.content_fragment, new FavShopFragment()).commit();
    }

    public void displayItem(View view) {
        selection.setShop(false);
        selection.setItem(true);
        getFragmentManager().beginTransaction()
                .replace(R.id.content_fragment, new FavItemFragment()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The collect action is consumed without doing anything.
            case R.id.action_collect_item:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Observable that holds which of the two tabs is selected; each setter notifies the binding
     * under its own field id.
     */
    public static class Selection extends BaseObservable {
        private boolean item;
        private boolean shop;

        public boolean getItem() {
            return item;
        }

        public boolean getShop() {
            return shop;
        }

        public void setItem(boolean item) {
            this.item = item;
            notifyPropertyChanged(6);
        }

        public void setShop(boolean shop) {
            this.shop = shop;
            notifyPropertyChanged(12);
        }
    }
}
