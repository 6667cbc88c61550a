package com.tmall.mobile.pad;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.UserLoginActivity_;
import com.google.gson.JsonObject;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.host.Host;
import com.tmall.mobile.pad.ui.delivery.TMAddressActivity;
import com.tmall.mobile.pad.ui.mytmall.CollectionActivity;
import com.tmall.mobile.pad.ui.mytmall.FeedbackActivity;
import com.tmall.mobile.pad.ui.mytmall.MyTmallActivity;
import com.tmall.mobile.pad.ui.mytmall.SettingsActivity;
import com.tmall.mobile.pad.ui.mytmall.view.EmptyView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.FavouriteState;
import stubserver.LocalServer;
import stubserver.LoginApis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My account, favourites, settings, feedback and addresses. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private LocalServer server;

    /** Up before the first application starts: the app takes its API host from it at start. */
    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        server.reset();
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
        Host.signIn("tmtest", "taobao1234");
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
    public void myAccountShowsTheServersUserAndOrderCounts() throws Exception {
        Host.signIn("tmtest", "taobao1234");
        server.state().orders.placeOrder(server.catalogue(), "tmtest", 20001, 1);
        Activity home = Host.launch(Host.launcherIntent());
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_user));
        Activity account = follow(home, MyTmallActivity.class);

        Host.waitFor(() -> Host.visibleTexts(account).contains(account.getString(R.string.str_fmt_avaliable_points, "1280")));
        List<String> texts = Host.visibleTexts(account);
        assertTrue(texts.contains("tmtest"));
        assertEquals("1", ((TextView) account.findViewById(R.id.pending_payment).findViewById(R.id.count)).getText().toString());
    }

    @Test
    public void loginRouteOpensMyAccountAndStartsLogin() throws Exception {
        Activity account = open("login", MyTmallActivity.class);
        assertEquals(UserLoginActivity_.class.getName(), Host.settle(account).getComponent().getClassName());
        assertEquals(View.VISIBLE, account.findViewById(R.id.login_button).getVisibility());
    }

    @Test
    public void settingsFromMyAccountLogsOut() throws Exception {
        Host.signIn("tmtest", "taobao1234");
        Activity account = open("myTmall", MyTmallActivity.class);
        account.findViewById(R.id.settings_button).performClick();
        Activity settings = follow(account, SettingsActivity.class);
        Button logout = (Button) settings.findViewById(R.id.logout_btn);
        assertEquals(settings.getString(R.string.action_logout), logout.getText().toString());
        String sid = TMLoginProxy.getSid();

        logout.performClick();

        Host.waitFor(() -> !TMLoginProxy.isSessionValid() && LoginApis.get().session(sid) == null);
        assertEquals(settings.getString(R.string.action_login), logout.getText().toString());
        Host.waitFor(() -> account.findViewById(R.id.login_button).getVisibility() == View.VISIBLE);
    }

    @Test
    public void favouritesShowTheServersItemsAndShops() throws Exception {
        Host.signIn("tmtest", "taobao1234");
        server.state().favourites.add("2001001", FavouriteState.ITEMS, 20001);
        server.state().favourites.add("2001001", FavouriteState.SHOPS, 1001);
        Activity home = Host.launch(Host.launcherIntent());
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_collect_item));
        Activity favourites = follow(home, CollectionActivity.class);

        Host.waitFor(() -> Host.visibleTexts(favourites).contains("春风 纯棉长袖连衣裙"));
        favourites.findViewById(R.id.shop_indicator).performClick();
        Host.waitFor(() -> Host.visibleTexts(favourites).contains("春风服饰旗舰店"));
        assertFalse(Host.visibleTexts(favourites).contains("春风 纯棉长袖连衣裙"));
    }

    @Test
    public void addressesSetDefaultAndDeleteOnTheServer() throws Exception {
        Host.signIn("tmtest", "taobao1234");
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

        // an edit reaches the server and its loading dialog closes
        row(list, 0).findViewById(R.id.address_edit_imagebtn).performClick();
        Host.waitFor(() -> addresses.findViewById(R.id.address_info_commit) != null);
        int[] rows = {R.id.address_info_name, R.id.address_info_mobile, R.id.address_info_post,
                R.id.address_info_area, R.id.address_info_detail};
        String[] values = {"李四", "13800000002", "310000", "西湖区", "文三路 1 号"};
        for (int i = 0; i < rows.length; i++) {
            ((EditText) addresses.findViewById(rows[i]).findViewById(R.id.address_info_content)).setText(values[i]);
        }
        addresses.findViewById(R.id.address_info_commit).performClick();
        Host.waitFor(() -> "李四".equals(onServer.get(0).get("fullName").getAsString())
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The collections' empty view shows a message and title set on it after it is bound. */
    @Test
    public void emptyViewShowsWhatIsSetOnIt() {
        EmptyView empty = new EmptyView(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        empty.setMessage("暂无收藏");
        empty.setTitle("去逛逛");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Host.find(empty, "暂无收藏"));
        assertNotNull(Host.find(empty, "去逛逛"));
    }

    private static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 800);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
