package com.tmall.mobile.pad;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.taobao.agoo.TaobaoBaseIntentService;
import com.taobao.yunos.CmnsBroadcastReceiver;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushMessageShowsANotificationThatOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.launch(Host.launcherIntent());
        Intent push = new Intent(TaobaoBaseIntentService.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra("body", "{\"title\":\"Spring sale\",\"text\":\"Today only\",\"url\":\"https://pages.tmall.com/sale\"}");

        Robolectric.buildService(TaobaoIntentService.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Host.waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Spring sale", notification.tickerText);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("https://pages.tmall.com/sale", NavigatorUtils.getQueryParameter(open, "url"));
    }

    @Test
    public void pushThroughTheSecondChannelShowsANotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = Host.launch(Host.launcherIntent());
        Intent push = new Intent().setComponent(new ComponentName(app, CmnsBroadcastReceiver.class))
                .putExtra("id", "m1").putExtra("agooType", "common")
                .putExtra("body", "{\"title\":\"Second channel\",\"text\":\"Hello\"}");

        app.sendBroadcast(push);
        Host.settle(home);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals("Second channel", shadowOf(manager).getAllNotifications().get(0).tickerText);
    }
}
