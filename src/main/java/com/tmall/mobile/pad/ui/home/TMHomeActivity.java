/*
 * Home screen: wires toolbar actions (move to top, search, scan), starts the update-check service,
 * warns once about small screens, and requests a search placeholder through SearchHintBiz. The
 * activity registers on the message bus in onCreate and unregisters in onDestroy. While it is
 * registered, the onEventMainThread handlers toggle the move-top button on ShowMoveTopButton, and
 * on a placeholder response they fill the hint text and keep the hint for the search page. Leaving
 * the app takes two back presses within two seconds.
 */
package com.tmall.mobile.pad.ui.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.statistic.TBS;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.appstat.ActivitiesStatManager;
import com.tmall.mobile.pad.common.images.BlurringView;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.common.perftrack.TMPerformanceTrack;
import com.tmall.mobile.pad.common.upgrade.TMCheckUpdateService;
import com.tmall.mobile.pad.common.usertrack.TMUserTrack;
import com.tmall.mobile.pad.ui.TMActivity;
import com.tmall.mobile.pad.ui.home.biz.SearchHintBiz;
import com.tmall.mobile.pad.ui.home.datatype.MtopTmallSearchPlaceholderResponseData;
import com.tmall.mobile.pad.ui.home.events.HomeContentMoveUpEvent;
import com.tmall.mobile.pad.ui.home.events.ShowMoveTopButton;
import com.tmall.mobile.pad.ui.scan.TMScanActivity;

import unnamed.ParamMap;

/**
 * The home Activity
 */
public class TMHomeActivity extends TMActivity {

    private View moveTopButton;
    /**
     * Stays null until the first response with a non-null hint arrives; until then the search
     * click passes no parameters.
     */
    MtopTmallSearchPlaceholderResponseData.ShadingHint shadingHint;
    private TextView hintTextView;
    private SearchHintBiz searchHintBiz;

    @Override
    protected String getPageName() {
        return "Home";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The LoadTime process is pushed here and popped after the views and services are set up,
        // so it brackets the work of onCreate.
        TMPerformanceTrack.pushProcess(21028, "Page_Home", "load", "0");
        TMPerformanceTrack.pushProcess(21028, "Page_Home", "LoadTime", null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // 设置模糊视图
        BlurringView blurringView = (BlurringView) findViewById(R.id.blurringView);
        blurringView.setBlurredView(findViewById(R.id.content_fragment));

        // 配置toolbar UI
        final Toolbar toolbar = getToolbar();
        // The move-top button and the logo share this listener; both post a HomeContentMoveUpEvent
        // on the message bus for its subscribers.
        View.OnClickListener moveToTopClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMessageBus().post(new HomeContentMoveUpEvent());
            }
        };
        moveTopButton = findViewById(R.id.move_top_action);
        moveTopButton.setOnClickListener(moveToTopClickListener);
        toolbar.findViewById(R.id.tmall_logo).setOnClickListener(moveToTopClickListener);
        hintTextView = (TextView) toolbar.findViewById(R.id.hint_text);
        ((RelativeLayout) toolbar.findViewById(R.id.search_bar_layout)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                TMUserTrack.buttonClick("search");
                // Passes the hint's display text and its query so the search page can show the
                // same hint and use that query by default.
                startActivity(NavigatorUtils.createIntent(TMHomeActivity.this, "searching", shadingHint == null ? null : ParamMap.of(
                        "hintText", shadingHint.text,
                        "defaultQuery", shadingHint.query
                )));
            }
        });

        ((Button)toolbar.findViewById(R.id.scan_code)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TMUserTrack.buttonClick("scan");
                startActivity(new Intent(TMHomeActivity.this, TMScanActivity.class));
            }
        });


        // 自动更新
        startService(new Intent(this, TMCheckUpdateService.class));

        // 检测屏幕尺寸是否支持
        blurDecorView();
        TMPerformanceTrack.popProcess(21028, "Page_Home", "LoadTime", null);
        // Registration happens after the views are looked up, so the event handlers find
        // moveTopButton and hintTextView set, and before the hint request, so a response posted on
        // this bus has a subscriber.
        getMessageBus().register(this);
        searchHintBiz = new SearchHintBiz(getMessageBus());
        searchHintBiz.getSearchHint();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops further events from reaching this finished activity; the
        // pending hint request is then cancelled and dropped.
        getMessageBus().unregister(this);
        if (searchHintBiz != null) {
            searchHintBiz.cancel();
            searchHintBiz = null;
        }
        TMUserTrack.uninit();
        super.onDestroy();
    }

    public void onEventMainThread(ShowMoveTopButton event) {
        if (moveTopButton != null) {
            // GONE rather than INVISIBLE, so the hidden button takes no layout space.
            moveTopButton.setVisibility(event.visible ? View.VISIBLE : View.GONE);
        }
    }

    public void onEventMainThread(MtopTmallSearchPlaceholderResponseData data) {
        MtopTmallSearchPlaceholderResponseData.ShadingHint hint = data.getHint();
        // A response without a hint is ignored, keeping any earlier hint and text.
        if (hint != null) {
            shadingHint = hint;
            hintTextView.setText(hint.text);
        }
    }

    @Override
    protected int getLeftMenuRes() {
        return R.menu.menu_home_left;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Menu.FIRST item opens the "debug" page; every other item goes to the superclass.
            case Menu.FIRST:
                startActivity(NavigatorUtils.createIntent(this, "debug", null));
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Starts at 0, so the first back press always shows the toast.
     */
    private long lastBackPressTime;

    @Override
    public void onBackPressed() {
        // Example: a first press at t=10000 sets the time, and a second press at 11500 exits
        // because 12000 > 11500; a press at 12500 instead shows the toast again and restarts the
        // window.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            ActivitiesStatManager.clearAllActivities();
            finish();
            TBS.uninit();
        } else {
            Toast.makeText(this, R.string.tips_press_again_to_exit, Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Checks the smaller screen side in density units and shows a notice below 600; the preference
     * flag limits the check to the first run while the activity's preferences persist.
     */
    private void blurDecorView() {
        SharedPreferences prefs = this.getPreferences(MODE_PRIVATE);
        boolean supported = prefs.getBoolean("screen_supported", false);
        if (!supported) {
            // 通过display metrics判断屏幕环境
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Integer division truncates: 240 dpi gives 1, not 1.5, and 120 dpi gives 0, which
            // falls back to raw pixels. For example, 1280x800 at 160 dpi gives a minimum of 800,
            // so no dialog appears.
            int density = (dm.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
            int minSize;
            if (density > 0) {
                minSize = Math.min(dm.widthPixels / density, dm.heightPixels / density);
            } else {
                minSize = Math.min(dm.widthPixels, dm.heightPixels);
            }
            if (minSize < 600) {
                new AlertDialog.Builder(this).setMessage(R.string.tips_screen_not_supported).setNeutralButton(
                        R.string.naughty_ok,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int arg1) {
                                dialog.dismiss();
                            }
                        }).show();

            }
            // Written whether or not the dialog was shown, so later launches skip the check.
            prefs.edit().putBoolean("screen_supported", true).apply();
        }
    }

    @Override
    public boolean isMainActivity() {
        return true;
    }
}
