/*
 * Hosts the footprint screen: it inflates its layout, gives the toolbar's footprint menu entry a
 * filled time icon and bold text, and lets a registered listener intercept the back key before the
 * default handling runs. Selecting that same menu entry is consumed and does nothing.
 */
package com.tmall.mobile.pad.ui.footprint;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.TMActivity;
import com.tmall.mobile.pad.widget.ToolbarMenuItem;

/**
 * 足迹ACTIVITY类
 */
public class FootprintActivity extends TMActivity {
    /**
     * Callback that returns true when it has handled back itself; false lets the activity's
     * default back handling run.
     */
    public interface OnBackPressedListener {
        boolean doBack();
    }

    OnBackPressedListener backPressedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footprint);
        // The menu entry's action view holds a ToolbarMenuItem with the same id as the menu item,
        // and it is found through that view.
        ToolbarMenuItem footprintItem = (ToolbarMenuItem)getToolbar().getMenu()
                .findItem(R.id.action_footprint).getActionView()
                .findViewById(R.id.action_footprint);
        footprintItem.setMenuIcon(R.string.iconfont_timefill);
        footprintItem.setMenuTextTypeface(null, Typeface.BOLD);
    }

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.backPressedListener = onBackPressedListener;
    }

    @Override
    public void onBackPressed() {
        // With no listener, or when doBack returns false, back falls through to the default
        // behaviour.
        if(backPressedListener != null) {
            if(backPressedListener.doBack() == false) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_footprint) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
