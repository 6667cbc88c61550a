package com.tmall.mobile.pad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.host.Host;
import com.tmall.mobile.pad.ui.cart.TMCartActivity;
import com.tmall.mobile.pad.ui.cart.views.TMCartItemView;
import com.tmall.mobile.pad.ui.order.TMOrderConfirmActivity;
import com.tmall.mobile.pad.ui.order.TMOrderConfirmFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.LocalServer;
import stubserver.OrderState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CartOrderTest {

    private static final String USER = "2001001";

    private LocalServer server;

    @Before
    public void setUp() {
        server = LocalServer.start();
        server.reset();
    }

    @After
    public void tearDown() {
        if (TMLoginProxy.isSessionValid()) {
            TMLoginProxy.logout();
        }
    }

    /** Signs in, puts 1 x 199.00 and 2 x 59.00 (two shops) into the server cart, opens the cart from the toolbar. */
    private Activity openCart() throws Exception {
        Activity home = Host.launch(Host.launcherIntent());
        Host.signIn("tmtest", "taobao1234");
        server.state().carts.add(USER, 20001, "300011", 1);
        server.state().carts.add(USER, 20006, "300061", 2);
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_cart));
        Activity cart = Host.start(Host.settle(home));
        assertTrue(cart instanceof TMCartActivity);
        Host.waitFor(() -> Host.visibleTexts(cart).contains(price(19900 + 2 * price2())));
        return cart;
    }

    private static long price2() {
        return 5900;
    }

    private static String price(long cents) {
        return String.format("¥%d.%02d", cents / 100, cents % 100);
    }

    private static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    private static TMCartItemView itemView(Activity cart, int index) {
        ListView list = cart.findViewById(R.id.cart_list_view);
        int seen = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof TMCartItemView && seen++ == index) {
                return (TMCartItemView) child;
            }
        }
        throw new AssertionError("no item row " + index);
    }

    @Test
    public void cartListsTheServerCartAndQuantityAndDeleteGoThroughTheServer() throws Exception {
        Activity cart = openCart();
        List<String> texts = Host.visibleTexts(cart);
        assertTrue(texts.contains(server.catalogue().item(20001).get("title").getAsString()));
        assertTrue(texts.contains(server.catalogue().item(20006).get("title").getAsString()));

        itemView(cart, 0).findViewById(R.id.quantity_plus).performClick();
        Host.waitFor(() -> Host.visibleTexts(cart).contains(price(2 * 19900 + 2 * price2())));
        assertEquals(2, server.state().carts.list(USER).get(0).get("quantity").getAsInt());

        itemView(cart, 0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Host.waitFor(() -> server.state().carts.list(USER).size() == 1
                && Host.visibleTexts(cart).contains(price(2 * price2())));
    }

    /** Submits the cart of openCart and waits for the order page's address and total. */
    private Activity orderPage() throws Exception {
        Activity cart = openCart();
        cart.findViewById(R.id.submit).performClick();
        Intent next = Host.settle(cart);
        assertEquals(TMOrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        Activity order = Host.start(next);
        Host.waitFor(() -> Host.visibleTexts(order).contains("张三 13800000001 ")
                && Host.visibleTexts(order).stream().anyMatch(t -> t.contains(yuan(19900 + 2 * price2()))));
        return order;
    }

    /** Presses Back in the pay window and waits for its exit question. */
    private static void pressBack(Activity window) throws Exception {
        window.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.waitFor(() -> Host.visibleTexts(window).contains("确定退出支付？"));
    }

    @Test
    public void submitBuildsTheOrderCreatesItAndAnUnpaidPayFails() throws Exception {
        Activity order = orderPage();
        order.findViewById(R.id.quantity_inc_btn).performClick();
        Host.waitFor(() -> Host.visibleTexts(order).stream().anyMatch(t -> t.contains(yuan(2 * 19900 + 2 * price2()))));

        order.findViewById(R.id.order_confrim_footer_btn_txt).performClick();
        Intent pay = Host.settle(order);
        assertEquals("com.alipay.mobilepay.android", pay.getAction());
        List<OrderState.Order> orders = server.state().orders.list("tmtest");
        assertEquals(2, orders.size());
        assertEquals(2, orders.get(0).lines.get(0).quantity);
        assertTrue(server.state().carts.list(USER).isEmpty());

        Activity window = Host.payWindow(pay);
        assertTrue(Host.visibleTexts(window).contains(price(2 * 19900 + 2 * price2())));
        Host.tap(window, "确认付款");
        Host.waitFor(order::isFinishing);
        assertEquals(OrderState.Status.WAIT_PAY, orders.get(0).status);
        assertEquals(order.getString(R.string.tm_pay_call_alipay_sdk_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrderWhoseLinesLeftTheCartShowsTheErrorWithoutItsProgress() throws Exception {
        Activity cart = openCart();
        cart.findViewById(R.id.submit).performClick();
        Intent next = Host.settle(cart);
        for (JsonObject line : server.state().carts.list(USER)) {
            server.state().carts.remove(USER, line.get("cartId").getAsString());
        }
        Host.start(next);
        Host.waitFor(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().equals("购物车中没有该商品"));
        assertFalse(ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void backInThePayWindowAsksFirstAndLeavingKeepsTheOrderUnpaid() throws Exception {
        Activity order = orderPage();
        order.findViewById(R.id.order_confrim_footer_btn_txt).performClick();
        Activity window = Host.payWindow(Host.settle(order));
        Boolean[] paid = new Boolean[1];
        ((TMOrderConfirmFragment) order.getFragmentManager().findFragmentById(android.R.id.content))
                .setOnPayResultListener((success, code) -> paid[0] = success);

        pressBack(window);
        Host.tap(window, "取消");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(window.isFinishing());
        assertTrue(Host.visibleTexts(window).contains("确认付款"));

        pressBack(window);
        Host.tap(window, "确定");
        Host.waitFor(order::isFinishing);
        assertFalse(ShadowToast.showedToast(order.getString(R.string.tm_pay_call_alipay_sdk_failed)));
        assertEquals(Boolean.FALSE, paid[0]);
        assertEquals(OrderState.Status.WAIT_PAY, server.state().orders.list("tmtest").get(0).status);
    }

    @Test
    public void linesTheServerCannotSellAreListedApartAndClearedTogether() throws Exception {
        server.state().carts.add(USER, 20001, "300013", 9);
        Activity cart = openCart();
        Host.waitFor(() -> Host.visibleTexts(cart).contains("失效宝贝1件"));

        cart.findViewById(R.id.invalid_clear).performClick();
        Host.waitFor(() -> server.state().carts.list(USER).size() == 2
                && !Host.visibleTexts(cart).contains("失效宝贝1件"));
    }
}
