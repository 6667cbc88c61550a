package com.tmall.mobile.pad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ali.user.mobile.login.ui.UserLoginActivity_;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.host.Host;
import com.tmall.mobile.pad.ui.home.TMHomeActivity;
import com.tmall.mobile.pad.ui.scan.TMScanActivity;
import com.tmall.mobile.pad.ui.webview.TMWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Before
    public void setUp() {
        LocalServer.start().withdrawUpdate();
    }

    @Test
    public void deepLinkOpensThePageItsRuleNames() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tmall://tmallclient/pages.tmall.com/act.htm?from=link"));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        LocalServer.start();
        Intent next = Host.settle(Host.start(link));

        assertEquals(TMWebViewActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertEquals("http://pages.tmall.com/act.htm?from=link", NavigatorUtils.getQueryParameter(next, "url"));
    }

    @Test
    public void toolbarItemOpensItsPage() throws Exception {
        Activity home = Host.launch(Host.launcherIntent());

        assertTrue(shadowOf(home).clickMenuItem(R.id.action_scan));
        Intent next = Host.settle(home);
        assertEquals(TMScanActivity.class.getName(),
                home.getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }

    @Test
    public void gatedToolbarItemAsksForLoginFirst() throws Exception {
        Activity home = Host.launch(Host.launcherIntent());

        assertTrue(shadowOf(home).clickMenuItem(R.id.action_cart));
        Intent next = Host.settle(home);
        assertEquals(UserLoginActivity_.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backTwiceOnHomeExits() throws Exception {
        Activity home = Host.launch(Host.launcherIntent());
        assertTrue(home instanceof TMHomeActivity);

        home.onBackPressed();
        assertEquals(home.getString(R.string.tips_press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
