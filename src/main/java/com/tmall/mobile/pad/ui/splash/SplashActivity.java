/*
 * Shows a full-screen launch image, then leaves for the next screen once at least splashDelayMs
 * have passed since onCreate. If the launch intent carries data that RewriteEngine.redirect
 * accepts, that call handles navigation. Otherwise the main tab screen opens with a fade. Both
 * onCreate and onResume schedule the hand-off. The paused flag and isFinishing() make sure only a
 * run made while resumed navigates, and only the first such run.
 */
package com.tmall.mobile.pad.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.images.CrossImage;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.common.navigator.RewriteEngine;
import com.tmall.mobile.pad.common.perftrack.TMPerformanceTrack;
import com.tmall.mobile.pad.ui.TMActivity;

public class SplashActivity extends TMActivity {
    private static final String logTag = SplashActivity.class.getSimpleName();
    @Override
    protected String getPageName() {
        return "PageSplash";
    }

    /**
     * Minimum time in milliseconds the splash stays visible, measured from startTime.
     */
    private static int               splashDelayMs = 800;
    private static Intent            debugIntent = null;

    private boolean paused = false;
    private long startTime;

    public static void setDebugIntent(Intent intent) {
        debugIntent = intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TMPerformanceTrack.tryCollectEnvInfo(getApplicationContext());
        // Recorded before super.onCreate so the delay counts from the very start of creation.
        startTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ImageView bg_launch_img =(ImageView)findViewById(R.id.bg_launch_img);
        bg_launch_img.setImageBitmap(CrossImage.getBitmapWithoutOOM(this, R.drawable.bg_splash_launch));

        // onResume also calls blurDecorView, so two runs are usually scheduled. The first to fire
        // navigates and finishes, and the second then sees isFinishing() and does nothing.
        blurDecorView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called here, so delayed runs that use getIntent() still see the launch
        // intent, not this new one.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Navigation happens only while the activity is resumed, and only once. A delayed run that
        // fires after onPause does nothing, and onResume schedules it again.
        if (!paused && !isFinishing()) {
            // Falls back to the main tab when there is no intent or no data URI, or when redirect
            // returns false; a true result means redirect already navigated, so the splash only
            // finishes.
            if (intent == null || intent.getData() == null || !RewriteEngine.redirect(this, intent)) {
                startActivity(NavigatorUtils.createIntent(this, "mainTab", null));
                overridePendingTransition (android.R.anim.fade_in, android.R.anim.fade_out) ;
                finish();
            } else {
                finish();
            }
        }
    }


    private void blurDecorView(){
        long current = System.currentTimeMillis();
        // keep the splash visible for at least splashDelayMs since onCreate
        long diff = startTime + splashDelayMs - current;
        // Created on the UI thread, so the handler posts to the main looper and handleIntent runs
        // on the UI thread.
        Handler handler = new Handler();


        if (diff > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleIntent(getIntent());
                }
            }, diff);
        } else {
            handleIntent(getIntent());
        }
    }

    @Override
    public void onBackPressed() {
        // back is disabled
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;

    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Coming back from a pause reschedules the hand-off, since any run that fired while paused
        // did nothing.
        blurDecorView();
    }
}
