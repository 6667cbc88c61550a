package com.tmall.mobile.pad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.app.Dialog;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tmall.mobile.pad.common.configs.ConfigCenter;
import com.tmall.mobile.pad.common.configs.ConfigEnv;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.host.Host;
import com.tmall.mobile.pad.ui.shop.ShopActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.FavouriteState;
import stubserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailShopTest {

    private static final String DRESS = "春风 纯棉长袖连衣裙";

    private LocalServer server;

    @Before
    public void setUp() {
        server = LocalServer.start();
        server.reset();
        // The app read its settings when it started, which may have been before the server was up.
        ConfigCenter.setup(ConfigEnv.getEnvType(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() {
        if (TMLoginProxy.isSessionValid()) {
            TMLoginProxy.logout();
        }
    }

    private static Activity open(String uri) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Host.launch(intent);
    }

    private static boolean shows(Activity activity, String text) {
        return Host.visibleTexts(activity).contains(text);
    }

    /** Clicks the visible view whose text is the given one, on the page or its open dialog. */
    private static void click(Activity activity, String text) {
        View view = Host.find(activity.getWindow().getDecorView(), text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (view == null && dialog != null && dialog.isShowing()) {
            view = Host.find(dialog.getWindow().getDecorView(), text);
        }
        assertTrue(text + " not on screen", view != null);
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
    }

    /** The rows of the list in the right panel (without its footers). */
    private static int rows(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.right_panel).findViewById(android.R.id.list);
        Adapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter.getCount();
    }

    private static String userId() {
        return TMLoginProxy.getUserId();
    }

    private static Activity openDress() throws Exception {
        Activity detail = open("tmall://page.tm/itemDetail?itemId=20001");
        Host.waitFor(() -> shows(detail, DRESS) && shows(detail, "199.00"));
        return detail;
    }

    @Test
    public void itemLinkShowsTitleAndPriceFromTheServer() throws Exception {
        Activity detail = openDress();
        assertEquals("com.tmall.mobile.pad.ui.detail.DetailActivity", detail.getClass().getName());
        assertTrue(Host.visibleTexts(detail).contains("春风服饰"));
    }

    @Test
    public void chosenSkuGoesIntoTheServerCart() throws Exception {
        Host.signIn("tmtest", "taobao1234");
        Activity detail = openDress();
        detail.findViewById(R.id.add_to_cart_btn).performClick();
        Host.waitFor(() -> shows(detail, "尺码"));
        click(detail, "蓝色");
        click(detail, "M");
        detail.findViewById(R.id.action_btn).performClick();

        Host.waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> cart = server.state().carts.list(userId());
        assertEquals(1, cart.size());
        assertEquals("300013", LocalServer.string(cart.get(0), "skuId"));
        assertEquals(1, cart.get(0).get("quantity").getAsInt());
    }

    @Test
    public void favouriteTogglesOnTheServer() throws Exception {
        Host.signIn("tmtest", "taobao1234");
        Activity detail = openDress();
        FavouriteState favourites = server.state().favourites;

        assertTrue(shadowOf(detail).clickMenuItem(R.id.action_collect_item));
        Host.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(favourites.contains(userId(), FavouriteState.ITEMS, 20001));

        assertTrue(shadowOf(detail).clickMenuItem(R.id.action_collect_item));
        Host.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(favourites.contains(userId(), FavouriteState.ITEMS, 20001));
    }

    @Test
    public void ratesOpenTenAPageAndFilterByPictures() throws Exception {
        Activity detail = openDress();
        Host.waitFor(() -> detail.findViewById(R.id.rating_info_layout).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.rating_info_layout).performClick();
        Host.waitFor(() -> shows(detail, "面料很舒服，颜色和图片一样"));
        assertEquals(10, rows(detail));

        click(detail, "有图(3)");
        Host.waitFor(() -> !shows(detail, "版型好看，尺码标准") && shows(detail, "很好看，推荐"));
        assertEquals(3, rows(detail));
    }

    @Test
    public void buyerListShowsTheItemsBuyers() throws Exception {
        Activity detail = openDress();
        detail.findViewById(R.id.detail_month_sales).performClick();
        Host.waitFor(() -> shows(detail, "林***1") && shows(detail, "2026-12-01"));
    }

    @Test
    public void anotherDeliveryAreaChangesThePostage() throws Exception {
        Activity detail = openAreaPicker();
        click(detail, "北京");
        click(detail, "OK");
        Host.waitFor(() -> shows(detail, "北京"));
        click(detail, "关闭");

        Host.waitFor(() -> shows(detail, "配送至 北京 快递: 0.00"));
    }

    @Test
    public void theItemsOwnProvinceListsItsCities() throws Exception {
        Activity detail = openAreaPicker();
        click(detail, "浙江省");

        Host.waitFor(() -> Host.visibleTexts(detail).contains("杭州市"));
    }

    /** The delivery area picker of item 20007, sent to 浙江省 杭州市, with its provinces shown. */
    private static Activity openAreaPicker() throws Exception {
        Activity detail = open("tmall://page.tm/itemDetail?itemId=20007");
        Host.waitFor(() -> shows(detail, "配送至 浙江省 杭州市 快递: 10.00"));
        detail.findViewById(R.id.buy_now_btn).performClick();
        Host.waitFor(() -> detail.findViewById(R.id.delivery_dest) != null);
        detail.findViewById(R.id.delivery_dest).performClick();
        Host.waitFor(() -> Host.visibleTexts(detail).contains("北京"));
        return detail;
    }

    @Test
    public void shopLinkShowsTheShopAndItsItems() throws Exception {
        Activity shop = open("tmall://page.tm/shop?shopId=1001");

        assertTrue(shop instanceof ShopActivity);
        Host.waitFor(() -> shows(shop, "春风 针织开衫外套"));
        assertTrue(shows(shop, "春风服饰旗舰店"));
        assertTrue(shows(shop, DRESS));
    }

    @Test
    public void keywordInTheShopBoxFiltersTheGrid() throws Exception {
        Activity shop = open("tmall://page.tm/shop?shopId=1001");
        Host.waitFor(() -> shows(shop, DRESS));
        EditText box = (EditText) shop.findViewById(R.id.shop_search_text);
        box.setText("阔腿裤");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Host.waitFor(() -> shows(shop, "春风 高腰阔腿裤") && !shows(shop, DRESS));
    }

    @Test
    public void unknownShopClosesWithAToast() throws Exception {
        Activity shop = open("tmall://page.tm/shop?shopId=9999");
        Host.waitFor(shop::isFinishing);
        assertEquals("店铺不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopCollectButtonFavoursTheShop() throws Exception {
        Host.signIn("tmtest", "taobao1234");
        Activity shop = open("tmall://page.tm/shop?shopId=1001");
        Host.waitFor(() -> shows(shop, "春风服饰旗舰店") && shows(shop, "收藏店铺"));
        shop.findViewById(R.id.shop_collect).performClick();

        Host.waitFor(() -> shows(shop, "已收藏"));
        assertTrue(server.state().favourites.contains(userId(), FavouriteState.SHOPS, 1001));
    }
}
