package com.tmall.mobile.pad;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.host.Host;
import com.tmall.mobile.pad.ui.delivery.TMAddressActivity;
import com.tmall.mobile.pad.ui.mytmall.FeedbackActivity;
import com.tmall.mobile.pad.ui.mytmall.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.LocalServer;
import stubserver.LoginApis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My account (J30), favourites (J35), settings (J37), feedback (J38) and addresses (J29). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        server.reset();
        Host.signIn("tmtest", "taobao1234");
    }

    @After
    public void tearDown() throws Exception {
        if (TMLoginProxy.isSessionValid()) {
            TMLoginProxy.logout();
            Host.waitFor(() -> true);
        }
    }

    /** Opens the page of the route the way the app's callers do (NavigatorUtils, the manifest). */
    private static Activity open(String route, Class<? extends Activity> type) throws Exception {
        Activity page = Host.start(NavigatorUtils.createIntent(RuntimeEnvironment.getApplication(), route, null));
        assertEquals(type, page.getClass());
        return page;
    }

    /** Starts the page the activity's last started intent names (resolved through the manifest). */
    private static Activity follow(Activity from, Class<? extends Activity> type) throws Exception {
        Intent next = Host.settle(from);
        Activity page = Host.start(next);
        assertEquals(type, page.getClass());
        return page;
    }

    @Test
    public void feedbackFromTheToolbarReachesTheServer() throws Exception {
        Activity home = Host.launch(Host.launcherIntent());
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_feedback));
        Activity feedback = follow(home, FeedbackActivity.class);
        EditText text = (EditText) feedback.findViewById(R.id.advice_feedback);

        text.setText("abc");
        feedback.findViewById(R.id.submit_feedback_btn).performClick();
        assertEquals(feedback.getString(R.string.tips_feedback_too_short), String.valueOf(text.getError()));

        text.setText("The search page is slow");
        feedback.findViewById(R.id.submit_feedback_btn).performClick();
        Host.waitFor(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.tips_feedback_success), ShadowToast.getTextOfLatestToast());
        List<JsonObject> sent = server.state().account.feedback("tmtest");
        assertEquals("The search page is slow", sent.get(0).get("content").getAsString());
    }

    @Test
    public void settingsLogoutEndsTheSession() throws Exception {
        Activity settings = open("settings", SettingsActivity.class);
        Button logout = (Button) settings.findViewById(R.id.logout_btn);
        assertEquals(settings.getString(R.string.action_logout), logout.getText().toString());
        String sid = TMLoginProxy.getSid();

        logout.performClick();

        Host.waitFor(() -> !TMLoginProxy.isSessionValid());
        assertEquals(settings.getString(R.string.action_login), logout.getText().toString());
        Host.waitFor(() -> LoginApis.get().session(sid) == null);
    }

    @Test
    public void addressesSetDefaultAndDeleteOnTheServer() throws Exception {
        Activity settings = open("settings", SettingsActivity.class);
        settings.findViewById(R.id.user_address_btn).performClick();
        Activity addresses = follow(settings, TMAddressActivity.class);
        ListView list = (ListView) addresses.findViewById(android.R.id.list);
        Host.waitFor(() -> list.getAdapter().getCount() == 2);
        List<JsonObject> onServer = server.state().account.addresses("tmtest");
        long second = onServer.get(1).get("deliverId").getAsLong();

        ((CheckBox) row(list, 1).findViewById(R.id.address_set_default_cbx)).setChecked(true);
        Host.waitFor(() -> "1".equals(server.state().account.address("tmtest", second).get("status").getAsString()));
        assertEquals("0", onServer.get(0).get("status").getAsString());

        row(list, 0).findViewById(R.id.address_delete_imagebtn).performClick();
        Host.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, onServer.size());
        assertEquals(second, onServer.get(0).get("deliverId").getAsLong());
    }

    private static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 800);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
