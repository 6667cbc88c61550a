/*
 * Base activity that gives each screen its own EventBus, a full-screen window, TBS page tracking
 * tied to the lifecycle, and a shared set of navigation actions. Clicks from the options menu,
 * from the toolbar found after content is set, and from the custom action bar views all end in
 * handleActionItem. That method maps item ids to navigator pages, and the back and home ids finish
 * the screen. ActivitiesStatManager's activity count, raised in onCreate and lowered in onDestroy,
 * chooses the action bar layout and the left menu, and decides whether the home button shows.
 * Starting the search page also stores a blurred copy of the window in a static bitmap.
 */
package com.tmall.mobile.pad.ui;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.taobao.statistic.TBS;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.appstat.ActivitiesStatManager;
import com.tmall.mobile.pad.common.images.Blur;
import com.tmall.mobile.pad.common.login.LoginManager;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.common.usertrack.TMUserTrack;
import com.tmall.mobile.pad.widget.MultiMenuToolbar;

import com.facebook.common.internal.ImmutableMap;
import de.greenrobot.event.EventBus;

public abstract class TMActivity extends Activity {
    /**
     * Public so subclasses and hosted fragments can post and subscribe; assigned once in the
     * constructor.
     */
    public EventBus messageBus;
    /**
     * Set in onDestroy; isDestroyed returns it on platforms older than API 17.
     */
    private boolean destroyed = false;
    /**
     * The Toolbar last found by setupToolbar, or null when the content has none; used to skip
     * repeated setup and to update the title.
     */
    private Toolbar  toolbar;
    /**
     * Shared by all instances and overwritten by blurDecorView each time any of them starts the
     * search page.
     */
    public volatile static Bitmap blurBitmap = null;

    /**
     * @return pageName 用于统计上报的页面名称，默认使用本类名
     */
    protected String getPageName(){
        // Subclasses override this to give tracked pages distinct names; the same value is used
        // for every TBS call and as the feedback source.
        return this.getClass().getSimpleName();
    }

    /**
     * Each activity builds its own EventBus instance with these options. TMBaseFragment uses this
     * instance when it is hosted here.
     */
    public TMActivity() {
        super();
        // Events match by exact class only, and subscriber exceptions are not logged, rethrown or
        // posted as events, so a failing subscriber fails silently. Posting an event that has no
        // subscriber produces no extra event.
        messageBus = EventBus.builder()
                .eventInheritance(false)
                .logSubscriberExceptions(false)
                .throwSubscriberException(false)
                .sendSubscriberExceptionEvent(false)
                .sendNoSubscriberEvent(false)
                .build();
    }

    public EventBus getMessageBus() {
        return messageBus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar for every subclass.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if(actionBar != null){
            actionBar.setIcon(android.R.color.transparent);
            actionBar.setDisplayHomeAsUpEnabled(true);
            View v = null;
            // The count is read before addActivity below, so it excludes this activity: a screen
            // opened with three others already counted gets ab_custom_base_1, and one opened with
            // two or fewer gets ab_custom_base.
            if(ActivitiesStatManager.getTotalActivitiesCount() > 2){
                v = getLayoutInflater().inflate(R.layout.ab_custom_base_1, null);
            }
            else{
                v = getLayoutInflater().inflate(R.layout.ab_custom_base, null);
            }

            setActionBarView(v);
        }

        // Tracking failures are logged and swallowed so they never abort a lifecycle callback; the
        // same pattern repeats in onResume, onPause and onDestroy.
        try {
            TBS.Page.create(getPageName());
        } catch (Exception e) {
            Log.e("TMActivity", e.getMessage(), e);
        }

        ActivitiesStatManager.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            TBS.Page.enterWithPageName(getPageName(), getPageName());
        } catch (Exception e) {
            Log.e("TMActivity", e.getMessage(), e);
        }
    }

    @Override
    protected void onPause() {
        try {
            // Leaves the tracked page before the platform pause runs, pairing with
            // enterWithPageName in onResume.
            TBS.Page.leave(getPageName());
        } catch (Exception e) {
            Log.e("TMActivity", e.getMessage(), e);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            TBS.Page.destroy(getPageName());
        } catch (Exception e) {
            Log.e("TMActivity", e.getMessage(), e);
        }
        // The local flag and the registry removal are handled before super.onDestroy; removal
        // lowers the count that later screens use to pick layouts and menus.
        destroyed = true;
        ActivitiesStatManager.removeActivity(this);
        super.onDestroy();
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public boolean isDestroyed() {
        // The platform method exists from API 17 (JELLY_BEAN_MR1), so API 16 and below fall back
        // to the flag set in onDestroy.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN){
            return super.isDestroyed();
        }
        return destroyed;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates the shared action menu, then wires its action views so they reach the same
        // handler.
        inflater.inflate(R.menu.menu_base_ab, menu);

        bindMenuClicks(menu);
        return true;
    }


    /**
     * An item with an action view receives clicks on that view instead of the normal menu
     * callback. Each such view therefore gets a listener that passes its item to
     * onOptionsItemSelected, and items without an action view are left alone.
     */
    protected void bindMenuClicks(final Menu menu) {
        int count = menu.size();
        for (int i = 0; i < count; i++) {
            final MenuItem item = menu.getItem(i);
            View v =  MenuItemCompat.getActionView(item);
            if(v !=  null){
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOptionsItemSelected(item);
                    }
                });
            }
        }
    }

    @Override
    public void setContentView(int resId) {
        // Every path that sets content runs setupToolbar again, so a view with id toolbar in the
        // new content is picked up.
        super.setContentView(resId);
        setupToolbar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setupToolbar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setupToolbar();
    }

    @Override
    public void addContentView (View view, ViewGroup.LayoutParams params) {
        super.addContentView(view, params);
        setupToolbar();
    }



    protected void setupToolbar() {
        Toolbar found = (Toolbar) findViewById(R.id.toolbar);
        // Returning when the same Toolbar, or null again, is found stops repeated setContentView
        // or addContentView calls from inflating the menus twice, since inflateMenu adds to the
        // existing menu.
        if (found == toolbar) {
            return;
        }
        toolbar = found;
        if (toolbar != null) {
            toolbar.inflateMenu(getBaseMenuRes());
            bindMenuClicks(toolbar.getMenu());

            // A MultiMenuToolbar also has a left menu, chosen by getLeftMenuRes and wired the same
            // way.
            if(toolbar instanceof MultiMenuToolbar) {
                MultiMenuToolbar toolbar1 = (MultiMenuToolbar)toolbar;
                toolbar1.inflateLeftMenu(getLeftMenuRes());
                bindMenuClicks(toolbar1.getLeftMenu());

            }
            // Plain menu item clicks also go through onOptionsItemSelected, so the toolbar, the
            // options menu and the action views share handleActionItem.
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return TMActivity.this.onOptionsItemSelected(item);
                }
            });


        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Subclasses override this to put a different menu on the toolbar.
     */
    protected int getBaseMenuRes() {
        return R.menu.menu_base;
    }

    protected int getLeftMenuRes() {


        int resId  = R.menu.menu_left_1;
        // More than two tracked activities selects menu_left_2 and anything else menu_left_1; for
        // example, a count of 3 gives menu_left_2, and a count of 2 or 1 gives menu_left_1.
        if(ActivitiesStatManager.getTotalActivitiesCount() > 2){
            resId = R.menu.menu_left_2;
        }
        else if(ActivitiesStatManager.getTotalActivitiesCount() > 1){
            resId = R.menu.menu_left_1;
        }

        return resId;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids that handleActionItem handles return true without calling the platform; all other
        // ids go to the superclass.
        return handleActionItem(item.getItemId()) ||
                super.onOptionsItemSelected(item);
    }

    /**
     * Each known id records a button click through TMUserTrack and opens a navigator page; unknown
     * ids return false so callers can fall through.
     */
    protected boolean handleActionItem(int itemId) {

        int id = itemId;
        if (id == R.id.action_home) {
            TMUserTrack.buttonClick("ActionBar-Home");
            Intent intent = NavigatorUtils.createIntent(this, "mainTab", null);
            // CLEAR_TOP brings an existing main tab in the task to the front and finishes the
            // activities above it, rather than stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        else if (id == R.id.action_category) {
            TMUserTrack.buttonClick("ActionBar-Category");
            startActivity(NavigatorUtils.createIntent(this, "category", null));
            return true;
        }  else if (id == R.id.action_cart) {
            TMUserTrack.buttonClick("ActionBar-Cart");
            // Cart, footprint, Wangxin sessions and collected items hand their navigation to
            // LoginManager.login as a Runnable instead of starting it directly.
            LoginManager.getInstance().login(new Runnable() {
                @Override
                public void run() {
                    startActivity(NavigatorUtils.createIntent(TMActivity.this, "cart", null));
                }
            });
            return true;
        }else if (id == R.id.action_user) {
            TMUserTrack.buttonClick("ActionBar-MyTmall");
            startActivity(NavigatorUtils.createIntent(this, "myTmall", null));
            return true;
        } else if(id == R.id.action_footprint){
            TMUserTrack.buttonClick("ActionBar-Footprint");
            LoginManager.getInstance().login(new Runnable() {
                @Override
                public void run() {
                    startActivity(NavigatorUtils.createIntent(TMActivity.this, "footprint", null));
                }
            });
            return true;
        } else if(id == R.id.action_wangxin){
            TMUserTrack.buttonClick("ActionBar-Wangxin");
            LoginManager.getInstance().login(new Runnable() {
                @Override
                public void run() {
                    startActivity(NavigatorUtils.createIntent(TMActivity.this, "wxsessionList", null));
                }
            });
            return true;
        } else if (id == R.id.action_search){
            TMUserTrack.buttonClick("ActionBar-Search");
            startActivity(NavigatorUtils.createIntent(this, "searching", null));
            return true;
        } else if (id == R.id.action_collect_item){
            TMUserTrack.buttonClick("ActionBar-Collect");
            LoginManager.getInstance().login(new Runnable() {
                @Override
                public void run() {
                    startActivity(NavigatorUtils.createIntent(TMActivity.this, "collectItem", null));
                }
            });
            return true;
        } else if(id == R.id.action_feedback){
            TMUserTrack.buttonClick("ActionBar-Feedback");
            // Passes the current page name as feedback_src.
            startActivity(NavigatorUtils.createIntent(this, "feedback", ImmutableMap.of("feedback_src", getPageName())));
            return true;
        } else if(id == R.id.action_scan){
            TMUserTrack.buttonClick("ActionBar-Scan");
            startActivity(NavigatorUtils.createIntent(this, "scan",null));
            return true;
        }else if (id == android.R.id.home || id == R.id.action_back) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void startActivity(Intent intent) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            super.startActivity(intent);
        }
        else{
            super.startActivity(intent);
        }

        // For the search page, the window is blurred into blurBitmap and the transition becomes a
        // fade; overridePendingTransition must come right after startActivity to take effect.
        if(NavigatorUtils.isPageUrlMatch(intent, "searching")){
            blurDecorView();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void finish() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            super.finish();
        }
        else{
            super.finish();
        }
    }

    /**
     * Replaces the title, logo and home/up display with v, shown as a full-size custom view; a
     * null v is still passed as the custom view, with no listeners bound.
     */
    public void setActionBarView(View v) {
        ActionBar actionBar = getActionBar();
        if(actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);

            if(v !=  null) {

                ViewGroup menus = (ViewGroup) v.findViewById(R.id.menu_container);
                View.OnClickListener clickListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        handleActionItem(v.getId());
                    }
                };

                // The home button is hidden while fewer than two activities are tracked; when this
                // is called from onCreate of the only screen, the count is still 0 because
                // addActivity has not yet run.
                if(ActivitiesStatManager.getTotalActivitiesCount() < 2) {
                    View home = menus.findViewById(R.id.action_home);

                    if(home != null){
                        home.setVisibility(View.GONE);
                    }
                }

                // Every direct child of menu_container gets a listener that sends its own view id
                // to handleActionItem, so child ids must match the action ids.
                for (int i = 0; i < menus.getChildCount(); i++) {
                    View child = menus.getChildAt(i);
                    child.setOnClickListener(clickListener);
                }
            }

            actionBar.setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

        }
    }


    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // The title is searched from the toolbar's root view, so any android.R.id.title in the
        // window can match; a color of 0 keeps the current text color, and the custom action bar
        // view is updated the same way.
        if(toolbar != null){
            View titleView = toolbar.getRootView().findViewById(android.R.id.title);
            if(titleView instanceof TextView) {
                ((TextView)titleView).setText(title);
                if(color != 0)((TextView)titleView).setTextColor(color);
            }
        }

        ActionBar actionBar = getActionBar();
        if(actionBar != null) {
            View actionBarRootView = actionBar.getCustomView();

            if(actionBarRootView != null) {
                View titleView = actionBarRootView.findViewById(android.R.id.title);

                if(titleView instanceof TextView) {
                    ((TextView)titleView).setText(title);
                    if(color != 0)((TextView)titleView).setTextColor(color);
                }
            }
        }


        super.onTitleChanged(title, color);
    }

    /**
     * Unlike onTitleChanged, hideTitle and showTitle search only inside the toolbar, and they do
     * nothing when there is none.
     */
    public void hideTitle(){
        if(toolbar != null){
            View titleView = toolbar.findViewById(android.R.id.title);
            if(titleView != null) {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    public void showTitle(){
        if(toolbar != null){
            View titleView = toolbar.findViewById(android.R.id.title);
            if(titleView != null) {
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 判断是否MainActivity
     */
    public boolean isMainActivity(){
        // Returns false here; subclasses override it to identify themselves.
        return false;
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void blurDecorView(){
        // The blur is sized to the decor view as it is at that moment, so it shows what was on
        // screen when the search page was started.
        View decorView = getWindow().getDecorView();
        Blur blur = Blur.newInstance(this, decorView.getWidth(), decorView.getHeight());
        blurBitmap = blur.blur(decorView);

}
}
