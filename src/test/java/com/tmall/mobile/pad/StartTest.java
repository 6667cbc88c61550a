package com.tmall.mobile.pad;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tmall.mobile.pad.host.Host;
import com.tmall.mobile.pad.ui.home.TMHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.LocalServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLandsOnHome() throws Exception {
        LocalServer.start().withdrawUpdate();
        Activity screen = Host.launch(Host.launcherIntent());

        assertTrue(screen.getClass().getName(), screen instanceof TMHomeActivity);
        assertTrue(Host.visibleTexts(screen).contains("TMALL"));
    }

    /** The splash's runs from its create and its resume open the main tab once between them. */
    @Test
    public void splashOpensTheMainTabOnce() throws Exception {
        LocalServer.start().withdrawUpdate();
        Activity splash = Host.start(Host.launcherIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent mainTab = shadowOf(splash).getNextStartedActivity();
        assertNotNull(mainTab);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
