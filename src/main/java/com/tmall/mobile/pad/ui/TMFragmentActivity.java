/*
 * Base activity that sets up a shared custom action bar, a common options menu and page tracking
 * for its subclasses. In onCreate it inflates the custom bar layout and passes it to
 * setupCustomActionBar, which wires the title and back views. Each lifecycle step reports to
 * TBS.Page under the key from getPageName: create, enter on resume, leave on pause, destroy. Menu
 * clicks, whether from normal items or custom action views, all go through onOptionsItemSelected.
 * onTitleChanged keeps the custom title text in step with the activity title.
 */
package com.tmall.mobile.pad.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.taobao.statistic.TBS;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.login.LoginManager;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.common.usertrack.TMUserTrack;
import com.tmall.mobile.pad.ui.cart.TMCartActivity;
import com.tmall.mobile.pad.ui.user.FeedbackActivity;

public class TMFragmentActivity extends FragmentActivity {

    /**
     * Tracking key for all four TBS.Page calls. Subclasses may override it, but the value should
     * stay the same across the lifecycle so that create, enter, leave and destroy refer to the
     * same page.
     */
    protected String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            // Home-as-up set here is switched off again by setupCustomActionBar below. Navigating
            // back then relies on the custom view's title and back button.
            actionBar.setIcon(android.R.color.transparent);
            actionBar.setDisplayHomeAsUpEnabled(true);

            final LayoutInflater inflater = getLayoutInflater();
            final View custom = inflater.inflate(R.layout.ab_custom_base, null);
            setupCustomActionBar(custom);
        }
        // Tracking errors are caught and logged, so a failing TBS call never stops the activity
        // from being created.
        try {
            TBS.Page.create(getPageName());
        } catch (Exception e) {
            Log.e("TMFragmentActivity", e.getMessage(), e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            TBS.Page.enterWithPageName(getPageName(), getPageName());
        } catch (Exception e) {
            Log.e("TMFragmentActivity", e.getMessage(), e);
        }
    }

    @Override
    protected void onPause() {
        try {
            // The leave call runs before super.onPause, and in onDestroy the destroy call runs
            // before super.onDestroy, so tracking sees the page while it is still active.
            TBS.Page.leave(getPageName());
        } catch (Exception e) {
            Log.e("TMFragmentActivity", e.getMessage(), e);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            TBS.Page.destroy(getPageName());
        } catch (Exception e) {
            Log.e("TMFragmentActivity", e.getMessage(), e);
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_base, menu);
        // Must follow inflation so the action views of the freshly inflated items exist to receive
        // listeners.
        bindMenuItemClicks(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Each case starts its screen and still falls through to super, whose result is what
            // the method returns.
            case android.R.id.home:
                finish();
                break;
            case R.id.action_search:
                TMUserTrack.buttonClick("search");
                startActivity(NavigatorUtils.createIntent(this, "searching", null));
                break;
            case R.id.action_feedback:
                TMUserTrack.buttonClick("feedback");
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.action_user:
                TMUserTrack.buttonClick("my tmall");
                startActivity(NavigatorUtils.createIntent(this, "myTmall", null));
                break;
            case R.id.action_cart: {
                TMUserTrack.buttonClick("cart");
                // The cart is not opened directly. It starts from the Runnable handed to
                // LoginManager.login.
                LoginManager.getInstance().login(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(TMFragmentActivity.this, TMCartActivity.class));
                    }
                });
                break;
            }
            case R.id.action_home:
                TMUserTrack.buttonClick("home");
                Intent intent = NavigatorUtils.createIntent(this, "mainTab", null);
                // CLEAR_TOP makes an existing main tab activity in the task come forward with the
                // activities above it removed, instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Items with a custom action view do not deliver clicks to onOptionsItemSelected on their own,
     * so each such view is routed there by hand. Items without one are skipped because normal menu
     * dispatch already covers them.
     */
    protected void bindMenuItemClicks(Menu menu) {
        final int count = menu.size();
        for (int i = 0; i < count; i++) {
            final MenuItem menuItem = menu.getItem(i);

            if (null != menuItem.getActionView()) {
                menuItem.getActionView().setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        onOptionsItemSelected(menuItem);
                    }
                });
            }
        }
    }

    /**
     * Replaces the standard title, logo and home display with the given view stretched to fill the
     * bar. Views that are absent from the layout are simply skipped.
     */
    protected void setupCustomActionBar(View view) {
        final ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);

            final View titleView = view.findViewById(R.id.action_bar_title);
            // The title and the back button share this listener, so tapping either behaves like
            // the system back key.
            final View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    onBackPressed();
                }
            };
            if (null != titleView) {
                titleView.setOnClickListener(listener);
                if (titleView instanceof TextView) {
                    ((TextView) titleView).setText(getTitle());
                }
            }
            View backView = view.findViewById(R.id.ab_back_btn);
            if (null != backView) {
                backView.setOnClickListener(listener);
            }

            actionBar.setCustomView(view, new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Only a title view that is a TextView in the current custom view is updated. A color of 0
        // leaves the existing text color as it is.
        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            View customView = actionBar.getCustomView();
            if (null != customView) {
                View titleView = customView.findViewById(R.id.action_bar_title);
                if (titleView instanceof TextView) {
                    ((TextView) titleView).setText(title);
                    if (color != 0) {
                        ((TextView) titleView).setTextColor(color);
                    }
                }
            }
        }
    }
}
