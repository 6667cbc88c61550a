package com.tmall.mobile.pad;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.webview.WVWebView;
import android.view.ViewGroup;

import com.taobao.gcanvas.GCanvasView;
import com.taobao.windvane.plugins.GCanvasActivity;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.host.Host;
import com.tmall.mobile.pad.ui.webview.TMWebView;
import com.tmall.mobile.pad.ui.webview.TMWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.LocalServer;
import unnamed.ActivityParam;
import unnamed.CanvasLayoutController;
import unnamed.InputDispatcher;
import unnamed.ParamMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page and its bridge plugins, called the way the bridge calls them. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    private Application app;
    private String page;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        page = LocalServer.start().baseUrl() + "/http/page?from=test";
    }

    /** Opens the web page through its route, as the app's callers do. */
    private Activity openPage(String url) {
        Intent intent = NavigatorUtils.createIntent(app, "webview", ParamMap.of("url", url));
        assertEquals(TMWebViewActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(TMWebViewActivity.class, intent).setup().get();
    }

    /** The next web page started from the activity (a login page the session check opens is passed over). */
    private Intent startedPage(Activity activity) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (TMWebViewActivity.class.getName().equals(
                    app.getPackageManager().resolveActivity(next, 0).activityInfo.name)) {
                return next;
            }
        }
        return null;
    }

    /** What the page's window.WindVane.call does: the bridge object's call, on the bridge thread. */
    private void call(Activity activity, String plugin, String action, String params, String id) {
        TMWebView webView = (TMWebView) activity.findViewById(R.id.web_view);
        ((WVJsBridge) shadowOf(webView).getJavascriptInterface(WVJsBridge.INTERFACE_NAME)).call(plugin, action, params, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The script evaluated back in the page for the call id (waits up to 10 s for the network). */
    private String answer(Activity activity, String id) throws Exception {
        TMWebView webView = (TMWebView) activity.findViewById(R.id.web_view);
        String js = null;
        for (int i = 0; i < 200 && (js == null || !js.contains("\"" + id + "\"")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            js = shadowOf(webView).getLastEvaluatedJavascript();
        }
        return js;
    }

    @Test
    public void webPageLoadsTheUrlItWasGiven() {
        Activity activity = openPage(page);
        String loaded = shadowOf((TMWebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(page));
    }

    @Test
    public void openWindowOpensASecondPage() throws Exception {
        Activity activity = openPage(page);
        call(activity, "Base", "openWindow", "{\"url\":\"" + page + "2\"}", "cb1");
        String js = answer(activity, "cb1");
        assertTrue(js, js.contains("onSuccess(\"cb1\""));
        assertEquals(page + "2", NavigatorUtils.getQueryParameter(startedPage(activity), "url"));
    }

    @Test
    public void nativeBackClosesThePage() throws Exception {
        Activity activity = openPage(page);
        call(activity, "WVNative", "nativeBack", "{}", "cb2");
        String js = answer(activity, "cb2");
        assertTrue(js, js.contains("onSuccess(\"cb2\""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void calendarAddSetsAReminderWhoseNotificationOpensThePage() throws Exception {
        Activity activity = openPage(page);
        long start = System.currentTimeMillis() / 1000 + 600;
        call(activity, "Calendar", "add", "{\"title\":\"Sale\",\"notes\":\"" + page + "\",\"startDate\":" + start
                + ",\"alarmOffset\":0}", "cb3");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(answer(activity, "cb3").contains("onSuccess(\"cb3\""));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(start * 1000 - 60000, alarm.getTriggerAtMs());
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(TMWebViewActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        assertTrue(NavigatorUtils.getQueryParameter(open, "url").endsWith(page));

        // the notification's page hands the app address it carries to the router: the web page opens
        Activity reminder = Robolectric.buildActivity(TMWebViewActivity.class, open).setup().get();
        assertEquals(page, NavigatorUtils.getQueryParameter(startedPage(reminder), "url"));
        assertTrue(reminder.isFinishing());
    }

    @Test
    public void mtopSendReturnsTheGatewayJson() throws Exception {
        Activity activity = openPage(page);
        call(activity, "MtopWVPlugin", "send",
                "{\"api\":\"mtop.tmall.search.placeholder\",\"v\":\"1.0\",\"param\":{}}", "cb4");
        String js = answer(activity, "cb4");
        assertTrue(js, js.contains("onSuccess(\"cb4\"") && js.contains("mtop.tmall.search.placeholder")
                && js.contains("\"result\""));
    }

    @Test
    public void canvasPageOpensItsUrlUnderTheCanvas() throws Exception {
        ActivityParam param = new ActivityParam();
        param.mUrl = page;
        Activity home = Host.launch(Host.launcherIntent());
        GCanvasActivity.startActivity(home, param);
        Intent next = shadowOf(home).getNextStartedActivity();
        // created only: once resumed, the page's resume script is the web view's last load
        Activity canvasPage = Robolectric.buildActivity(GCanvasActivity.class, next).create().get();

        WVWebView webView = find(canvasPage.getWindow().getDecorView(), WVWebView.class);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        ViewGroup frame = (ViewGroup) webView.getParent();
        assertEquals(2, frame.getChildCount());
        assertTrue(frame.getChildAt(1) instanceof GCanvasView);

        // wrapped a second time, the views stay on the page
        GCanvasView canvas = (GCanvasView) frame.getChildAt(1);
        CanvasLayoutController again = CanvasLayoutController.getController(InputDispatcher.Mode.HYBRID_MODE);
        again.init(null, canvasPage, webView, canvas);
        again.init(null, canvasPage, webView, canvas);
        assertSame(webView, find(canvasPage.getWindow().getDecorView(), WVWebView.class));
    }

    private static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
