package com.tmall.mobile.pad;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.alipay.android.app.ui.quickpay.window.MiniPayActivity;
import com.alipay.android.app.ui.quickpay.window.MiniWebActivity;
import com.tmall.mobile.pad.common.pay.TMAlipayHelper;
import com.tmall.mobile.pad.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.LocalServer;
import stubserver.OrderState;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pay SDK's own window, opened by the app's pay call (TMAlipayHelper.pay): its web pay page
 * and its fingerprint button. The order and trade tests pay through its "确认付款".
 */
@RunWith(RobolectricTestRunner.class)
public class PayWindowTest {

    private static final long ITEM = 20001L;

    private LocalServer server;
    /** The resultStatus of each pay result the app's handler is given. */
    private final List<Integer> answers = new ArrayList<Integer>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            answers.add(msg.arg1);
        }
    };

    @Before
    public void setUp() {
        server = LocalServer.start();
        server.reset();
    }

    /** The app's pay call for the order from its home page; returns the pay SDK's window once its cashier shows. */
    private Activity pay(OrderState.Order order) throws Exception {
        Activity home = Host.launch(Host.launcherIntent());
        TMAlipayHelper.pay(home, handler, 1, "trade_no=\"" + order.orderId + "\"");
        Activity window = Host.payWindow(shadowOf(home).getNextStartedActivity());
        assertEquals(MiniPayActivity.class, window.getClass());
        return window;
    }

    @Test
    public void theWebPayPageShowsTheGatewaysPageOfTheTradeAndItsCloseCancelsThePay() throws Exception {
        OrderState.Order order = server.state().orders.placeOrder(server.catalogue(), "tmtest", ITEM, 2);
        Activity window = pay(order);
        // the web pay page: WapPayThread opens the gateway's page of the trade, and its close ends the pay
        Host.tap(window, "网页付款");
        Intent[] page = new Intent[1];
        Host.waitFor(() -> (page[0] = shadowOf(window).getNextStartedActivity()) != null);
        assertEquals(MiniWebActivity.class.getName(), page[0].getComponent().getClassName());
        String url = server.baseUrl() + "/msp/wappay?trade_no=" + order.orderId;
        assertEquals(url, page[0].getStringExtra("url"));
        Activity webPage = Host.start(page[0]);
        assertEquals(url, shadowOf((WebView) webPage.findViewById(6666)).getLastLoadedUrl());
        webPage.finish();
        Host.waitFor(() -> !answers.isEmpty());
        assertEquals(Integer.valueOf(6001), answers.get(0));
    }

    @Test
    public void theFingerprintResultBroadcastReachesTheWaitingButtonWhichPaysOn() throws Exception {
        OrderState.Order order = server.state().orders.placeOrder(server.catalogue(), "tmtest", ITEM, 1);
        Activity window = pay(order);
        // no fingerprint service here: the SDK's fingerprint manager answers 103 by broadcast, and
        // the button's receiver goes on with the button's pay action
        Host.tap(window, "指纹付款");
        Host.waitFor(() -> !answers.isEmpty());
        assertEquals(Integer.valueOf(4000), answers.get(0));
        assertEquals(OrderState.Status.WAIT_PAY, order.status);
    }
}
