package com.tmall.mobile.pad;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tmall.mobile.pad.common.business.MtopBiz;
import com.tmall.mobile.pad.common.upgrade.TMFloatDialogActivity;
import com.tmall.mobile.pad.host.Host;
import com.tmall.mobile.pad.ui.home.TMHomeActivity;
import com.tmall.mobile.pad.ui.home.datatype.MtopTmallSearchPlaceholderRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import stubserver.LocalServer;
import unnamed.ErrorEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeNetworkTest {

    private LocalServer server;

    @Before
    public void setUp() {
        server = LocalServer.start();
        server.reset();
    }

    @After
    public void tearDown() {
        server.reset();
    }

    @Test
    public void homeShowsTheHintTheServerComputed() throws Exception {
        server.withdrawUpdate();
        Activity home = Host.launch(Host.launcherIntent());

        String shown = ((TextView) home.findViewById(R.id.hint_text)).getText().toString();
        List<String> hints = new ArrayList<String>();
        for (JsonElement hint : server.catalogue().hints()) {
            hints.add(hint.getAsJsonObject().get("text").getAsString());
        }
        assertTrue(shown, hints.contains(shown));
        assertTrue(home instanceof TMHomeActivity);
    }

    @Test
    public void updateListedByTheServerOpensTheDialog() throws Exception {
        server.offerUpdate("2.5.1");
        Activity screen = Host.launch(Host.launcherIntent());

        assertTrue(screen.getClass().getName(), screen instanceof TMFloatDialogActivity);
        assertTrue(Host.visibleTexts(screen).toString(), Host.visibleTexts(screen).contains("Download"));
    }

    @Test
    public void anUpdateNewerThanTheAppOpensTheDialog() throws Exception {
        server.offerUpdate("2.6.0");
        Activity screen = Host.launch(Host.launcherIntent());

        assertTrue(screen.getClass().getName(), screen instanceof TMFloatDialogActivity);
    }

    @Test
    public void noUpdateStaysOnHome() throws Exception {
        server.withdrawUpdate();
        Activity screen = Host.launch(Host.launcherIntent());

        assertTrue(screen.getClass().getName(), screen instanceof TMHomeActivity);
        assertEquals("mtop.atlas.getBaseUpdateList", server.lastCall("mtop.atlas.getBaseUpdateList").api);
    }

    @Test
    public void mtopErrorReachesTheErrorEvents() throws Exception {
        EventBus bus = EventBus.builder().build();
        ErrorSubscriber subscriber = new ErrorSubscriber();
        List<String> events = subscriber.events;
        bus.register(subscriber);
        MtopTmallSearchPlaceholderRequest request = new MtopTmallSearchPlaceholderRequest();
        request.API_NAME = "mtop.tmall.search.nothing";
        new MtopBiz<MtopTmallSearchPlaceholderRequest>(bus).sendRequest(request, Object.class);

        for (int i = 0; i < 100 && events.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(2, events.size());
        assertEquals("API不存在", events.get(0));
        assertEquals(events.get(0), events.get(1));
    }

    public static class ErrorSubscriber {
        final List<String> events = new ArrayList<String>();

        public void onEvent(ErrorEvent event) {
            events.add(event.getThrowable().getMessage());
        }

        public void onEvent(MtopBiz.ErrorEvent event) {
            events.add(event.message);
        }
    }
}
