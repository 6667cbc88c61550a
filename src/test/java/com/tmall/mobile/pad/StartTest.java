package com.tmall.mobile.pad;

import android.app.Activity;

import com.tmall.mobile.pad.host.Host;
import com.tmall.mobile.pad.ui.home.TMHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.LocalServer;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLandsOnHome() throws Exception {
        LocalServer.start().withdrawUpdate();
        Activity screen = Host.launch(Host.launcherIntent());

        assertTrue(screen.getClass().getName(), screen instanceof TMHomeActivity);
        assertTrue(Host.visibleTexts(screen).contains("TMALL"));
    }
}
