package com.tmall.mobile.pad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.MspService;
import com.alipay.android.app.ui.quickpay.window.MiniPayActivity;
import com.alipay.android.app.ui.quickpay.window.MiniWebActivity;
import com.tmall.mobile.pad.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import stubserver.LocalServer;
import stubserver.OrderState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pay SDK's own window: the pay service (MspService) hands an order's info to the SDK, whose
 * message handlers ask the local pay gateway for the cashier and show it in MiniPayActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PayWindowTest {

    private static final long ITEM = 20001L;

    private LocalServer server;
    private final ExecutorService caller = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() {
        server = LocalServer.start();
        server.reset();
    }

    @After
    public void tearDown() {
        caller.shutdownNow();
    }

    /** Pay(orderInfo) of the pay service's binder, from a thread of its own as the service's callers make it. */
    private Future<String> pay(String orderInfo) throws Exception {
        IBinder binder = Robolectric.buildService(MspService.class).create().get().onBind(new Intent());
        IAlixPay service = IAlixPay.Stub.asInterface(binder);
        return caller.submit(() -> service.Pay(orderInfo));
    }

    /** The mini pay window the SDK starts, once its cashier page shows. */
    private Activity window() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        Host.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MiniPayActivity.class.getName(), started[0].getComponent().getClassName());
        Activity window = Host.start(started[0]);
        Host.waitFor(() -> Host.visibleTexts(window).contains("确认付款"));
        return window;
    }

    private static String result(Future<String> pay) throws Exception {
        Host.waitFor(pay::isDone);
        return pay.get();
    }

    private static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue(text, view != null);
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theGatewaysCashierShowsInTheMiniWindowAndAnUnpaidTradeIsReportedNotPaid() throws Exception {
        OrderState.Order order = server.state().orders.placeOrder(server.catalogue(), "tmtest", ITEM, 2);
        Future<String> pay = pay("trade_no=\"" + order.orderId + "\"&total_fee=\"" + order.totalPrice() + "\"");
        Activity window = window();
        List<String> texts = Host.visibleTexts(window);
        assertTrue(texts.toString(), texts.contains("¥" + order.totalPrice()) && texts.contains("指纹付款")
                && texts.contains("网页付款"));

        tap(window, "确认付款");
        String answer = result(pay);
        assertTrue(answer, answer.startsWith("resultStatus={4000};memo={订单未付款}"));
        assertEquals(OrderState.Status.WAIT_PAY, order.status);

        // the web pay page: WapPayThread opens the gateway's page of the trade, and its close ends the pay
        Future<String> web = pay("trade_no=\"" + order.orderId + "\"");
        Activity second = window();
        tap(second, "网页付款");
        Intent[] page = new Intent[1];
        Host.waitFor(() -> (page[0] = shadowOf(second).getNextStartedActivity()) != null);
        assertEquals(MiniWebActivity.class.getName(), page[0].getComponent().getClassName());
        String url = server.baseUrl() + "/msp/wappay?trade_no=" + order.orderId;
        assertEquals(url, page[0].getStringExtra("url"));
        Activity webPage = Host.start(page[0]);
        assertEquals(url, shadowOf((WebView) webPage.findViewById(6666)).getLastLoadedUrl());
        webPage.finish();
        assertTrue(result(web).startsWith("resultStatus={6001}"));
    }

    @Test
    public void theFingerprintResultBroadcastReachesTheWaitingButtonWhichPaysOn() throws Exception {
        OrderState.Order order = server.state().orders.placeOrder(server.catalogue(), "tmtest", ITEM, 1);
        Future<String> pay = pay("trade_no=\"" + order.orderId + "\"");
        Activity window = window();
        // no fingerprint service here: the SDK's fingerprint manager answers 103 by broadcast, and
        // the button's receiver goes on with the button's pay action
        tap(window, "指纹付款");
        String answer = result(pay);
        assertTrue(answer, answer.startsWith("resultStatus={4000}"));
    }
}
