package com.tmall.mobile.pad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.host.Host;
import com.tmall.mobile.pad.network.mtop.pojo.queryOrderDetail.MtopOrderQueryOrderDetailRequest;
import com.tmall.mobile.pad.network.mtop.pojo.queryOrderDetail.MtopOrderQueryOrderDetailResponse;
import com.tmall.mobile.pad.ui.rate.views.FeedbackEditText;
import com.tmall.mobile.pad.ui.trade.TMTradeActivity;
import com.tmall.mobile.pad.ui.trade.data.TradeRequestFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.LocalServer;
import stubserver.OrderState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TradeTest {

    private static final long ITEM = 20001L;

    private LocalServer server;
    private OrderState orders;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        server.reset();
        orders = server.state().orders;
        Host.signIn("tmtest", "taobao1234");
    }

    @After
    public void tearDown() throws Exception {
        if (TMLoginProxy.isSessionValid()) {
            // waits for the logout to reach the listeners, so it cannot reach the next test's
            boolean[] out = new boolean[1];
            TMLoginProxy.registerListener(new TMLoginProxy.TMLoginListenerOnceImpl() {
                @Override
                public void onLogout() {
                    out[0] = true;
                }
            });
            TMLoginProxy.logout();
            Host.waitFor(() -> out[0]);
        }
    }

    @Test
    public void unpaidOrderIsListedWithItsButtons() throws Exception {
        OrderState.Order order = orders.placeOrder(server.catalogue(), "tmtest", ITEM, 2);
        Activity trade = open(0);
        Host.waitFor(() -> Host.visibleTexts(trade).contains("取消订单"));
        List<String> texts = Host.visibleTexts(trade);
        assertTrue(texts.toString(), texts.contains("付款") && texts.contains(app().getString(R.string.label_view_order_detail)));
        assertTrue(texts.contains(order.lines.get(0).title));
    }

    @Test
    public void payHandsTheServersPayOrderToThePaySdkAndCancelClosesTheOrder() throws Exception {
        OrderState.Order order = orders.placeOrder(server.catalogue(), "tmtest", ITEM, 1);
        Activity trade = open(0);
        Host.waitFor(() -> Host.visibleTexts(trade).contains("付款"));

        Host.tap(trade, "付款");
        Intent[] pay = new Intent[1];
        Host.waitFor(() -> (pay[0] = shadowOf(trade).getNextStartedActivity()) != null);
        assertEquals("com.alipay.mobilepay.android", pay[0].getAction());
        assertTrue(pay[0].getStringExtra("order_info").contains("trade_no=\"" + order.orderId + "\""));
        Activity window = Host.payWindow(pay[0]);
        assertTrue(Host.visibleTexts(window).contains("¥" + order.totalPrice()));
        Host.tap(window, "确认付款");
        Host.waitFor(window::isFinishing);
        assertEquals(OrderState.Status.WAIT_PAY, order.status);

        // after the pay call the list reloads; a tap during that reload would race it
        GridView grid = (GridView) trade.findViewById(R.id.grid_view);
        Host.waitFor(() -> server.calls().stream().filter(c -> c.api.equals("mtop.order.queryOrderList")).count() == 2
                && grid.getAdapter().getCount() == 1);
        Host.tap(trade, "取消订单");
        Host.waitFor(() -> order.status == OrderState.Status.CLOSED);
        Host.waitFor(() -> !Host.visibleTexts(trade).contains("取消订单"));
        assertEquals(app().getString(R.string.tips_order_is_canceled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderDetailDialogShowsTheServersOrder() throws Exception {
        OrderState.Order order = orders.placeOrder(server.catalogue(), "tmtest", ITEM, 2);
        Activity trade = open(0);
        Host.waitFor(() -> Host.visibleTexts(trade).contains("付款"));

        Host.tap(trade, app().getString(R.string.label_view_order_detail));

        Host.waitFor(() -> Host.visibleTexts(trade).contains("订单编号  " + order.orderId));
        assertTrue(Host.visibleTexts(trade).contains("小计  ¥" + order.totalPrice()));

        // the detail request's reply is read as the detail's, not as the order list's
        TradeRequestFactory factory = new TradeRequestFactory();
        factory.makeRequest(new MtopOrderQueryOrderDetailRequest().API_NAME, "{\"orderId\":\"" + order.orderId + "\"}");
        assertEquals(MtopOrderQueryOrderDetailResponse.class, factory.getResponseClass());
    }

    @Test
    public void shippedOrderShowsItsLogistics() throws Exception {
        OrderState.Order order = orders.placeOrder(server.catalogue(), "tmtest", ITEM, 1);
        orders.pay(order);
        orders.ship(order, "顺丰速运");
        Activity trade = open(2);
        Host.waitFor(() -> Host.visibleTexts(trade).contains("查看物流"));

        Host.tap(trade, "查看物流");

        Host.waitFor(() -> Host.visibleTexts(trade).contains("运单号码  " + order.mailNo));
        assertTrue(Host.visibleTexts(trade).contains("物流公司  顺丰速运"));
    }

    @Test
    public void doneOrderIsRatedAndLosesItsRateButton() throws Exception {
        OrderState.Order order = orders.placeOrder(server.catalogue(), "tmtest", ITEM, 1);
        order.lines.addAll(orders.placeOrder(server.catalogue(), "tmtest", 20006L, 1).lines);
        orders.pay(order);
        orders.ship(order, "顺丰速运");
        orders.confirm(order);
        Activity trade = open(3);
        Host.waitFor(() -> Host.visibleTexts(trade).contains("评价"));

        Host.tap(trade, "评价");
        Host.waitFor(() -> Host.visibleTexts(trade).contains(app().getString(R.string.label_submit_rating)));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<RatingBar> bars = new ArrayList<RatingBar>();
        collect(dialog, RatingBar.class, bars);
        assertEquals(5, bars.size());
        List<FeedbackEditText> feedbacks = new ArrayList<FeedbackEditText>();
        collect(dialog, FeedbackEditText.class, feedbacks);
        feedbacks.get(0).setText("很好");
        // the list reuses the first sub-order's row for the second one (header at 0), then back
        List<ListView> lists = new ArrayList<ListView>();
        collect(dialog, ListView.class, lists);
        View row = feedbacks.get(0);
        while (row.getParent() != lists.get(0)) {
            row = (View) row.getParent();
        }
        lists.get(0).getAdapter().getView(2, row, lists.get(0));
        assertEquals("", feedbacks.get(0).getText().toString());
        lists.get(0).getAdapter().getView(1, row, lists.get(0));
        assertEquals("很好", feedbacks.get(0).getText().toString());
        for (RatingBar bar : bars) {
            bar.setRating(4f);
        }
        Host.tap(trade, app().getString(R.string.label_submit_rating));

        Host.waitFor(() -> order.rating != null);
        Host.waitFor(() -> !Host.visibleTexts(trade).contains("评价"));
        assertEquals(app().getString(R.string.tips_rating_done), ShadowToast.getTextOfLatestToast());
        assertEquals("4", order.rating.getAsJsonObject("main").get("serviceQualityScore").getAsString());
        assertTrue(order.rating.getAsJsonArray("subs").toString().contains("\"feedback\":\"很好\",\"key\":\""
                + order.lines.get(0).subOrderId));
    }

    @Test
    public void withoutATradeTypeThePageCloses() throws Exception {
        Activity trade = Host.start(new Intent(app(), TMTradeActivity.class));
        assertTrue(trade.isFinishing());
    }

    private Activity open(int type) throws Exception {
        Intent intent = new Intent(app(), TMTradeActivity.class);
        intent.putExtra("extra_trade_type", type);
        return Host.start(intent);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static <V extends View> void collect(View view, Class<V> type, List<V> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }
}
