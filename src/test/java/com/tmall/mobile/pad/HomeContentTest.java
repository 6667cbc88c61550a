package com.tmall.mobile.pad;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.host.Host;
import com.tmall.mobile.pad.ui.webview.TMWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The home page's floors, as the launcher opens it, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class HomeContentTest {

    private LocalServer server;

    @Before
    public void setUp() {
        server = LocalServer.start();
        server.reset();
        server.withdrawUpdate();
    }

    private static boolean shows(Activity activity, String text) {
        for (String shown : Host.visibleTexts(activity)) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void floorsFillScrollingAppendsItemsAndACardOpensItsLink() throws Exception {
        Activity home = Host.launch(Host.launcherIntent());
        JsonObject shop = server.catalogue().shops().get(0).getAsJsonObject();
        String category = server.catalogue().categories().get(0).getAsJsonObject().get("name").getAsString();
        Host.waitFor(() -> shows(home, "Super brands") && shows(home, category));

        ListView list = (ListView) home.findViewById(R.id.home_list);
        list.setSelection(3);
        Host.waitFor(() -> shows(home, "Daily deals") && shows(home, shop.get("title").getAsString()));
        assertNotNull("the deals' countdown asks the server's clock", server.lastCall("mtop.common.getTimestamp"));
        JsonObject item = server.catalogue().items().get(0).getAsJsonObject();
        Host.waitFor(() -> {
            list.setSelection(list.getCount() - 1);
            return shows(home, item.get("title").getAsString());
        });
        List<String> texts = Host.visibleTexts(home);
        assertTrue(texts.toString(), texts.contains("Recommended for you") && texts.contains("Top"));

        GridView grid = (GridView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.home_floor_default_gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = Host.settle(home);
        assertEquals(TMWebViewActivity.class.getName(),
                home.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertEquals(server.baseUrl() + "/item.htm?id=" + item.get("id").getAsString(),
                NavigatorUtils.getQueryParameter(next, "url"));
    }
}
