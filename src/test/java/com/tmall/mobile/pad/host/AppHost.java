package com.tmall.mobile.pad.host;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): launches the app from its launcher activity, or with
 * -Dapp.uri=tmall://page.tm/... the way a deep link reaches it, and prints the screen it lands
 * on. Not part of the test run (its name is not a test name).
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        Intent intent = Host.launcherIntent();
        String uri = System.getProperty("app.uri", "");
        if (!uri.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setClassName("com.tmall.mobile.pad", "com.tmall.mobile.pad.ui.splash.SplashActivity");
        }
        Activity screen = Host.launch(intent);
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : Host.visibleTexts(screen)) {
            System.out.println("  " + text);
        }
    }
}
