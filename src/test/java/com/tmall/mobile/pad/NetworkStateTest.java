package com.tmall.mobile.pad;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tmall.mobile.pad.common.business.MtopBiz;
import com.tmall.mobile.pad.host.Host;
import com.tmall.mobile.pad.ui.home.datatype.MtopTmallSearchPlaceholderRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.protocol.NetTypeParamReader;
import stubserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateTest {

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
    public void connectivityBroadcastChangesTheNetworkTypeMtopCallsCarry() throws Exception {
        Host.launch(Host.launcherIntent());

        assertEquals("wifi", netTypeSentAfterSwitchingTo(ConnectivityManager.TYPE_WIFI, 0, "wifi"));
        assertEquals("4g", netTypeSentAfterSwitchingTo(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, "4g"));
    }

    /** Switches the active network, tells the app as Android does, then sends an MTOP call. */
    private String netTypeSentAfterSwitchingTo(int type, int subtype, String expected) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        NetTypeParamReader reader = new NetTypeParamReader();
        Host.waitFor(() -> expected.equals(reader.getValue()));

        int calls = server.calls().size();
        new MtopBiz<MtopTmallSearchPlaceholderRequest>(EventBus.builder().build())
                .sendRequest(new MtopTmallSearchPlaceholderRequest(), Object.class);
        Host.waitFor(() -> server.calls().size() > calls);
        return server.lastCall("mtop.tmall.search.placeholder").fields.get("netType");
    }
}
