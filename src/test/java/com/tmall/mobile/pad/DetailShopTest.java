package com.tmall.mobile.pad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tmall.mobile.pad.host.Host;
import com.tmall.mobile.pad.ui.shop.ShopActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.LocalServer;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DetailShopTest {

    private LocalServer server;

    @Before
    public void setUp() {
        server = LocalServer.start();
        server.reset();
    }

    private static Intent link(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return intent;
    }

    @Test
    public void shopLinkShowsTheShopAndItsItems() throws Exception {
        Activity shop = Host.launch(link("tmall://page.tm/shop?shopId=1001"));

        assertTrue(shop instanceof ShopActivity);
        Host.waitFor(() -> Host.visibleTexts(shop).contains("春风 针织开衫外套"));
        List<String> texts = Host.visibleTexts(shop);
        assertTrue(texts.toString(), texts.contains("春风服饰旗舰店"));
        assertTrue(texts.toString(), texts.contains("春风 纯棉长袖连衣裙"));
    }
}
