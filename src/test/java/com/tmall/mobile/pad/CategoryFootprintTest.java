package com.tmall.mobile.pad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.host.Host;
import com.tmall.mobile.pad.ui.category.CategoryActivity;
import com.tmall.mobile.pad.ui.footprint.FootprintActivity;
import com.tmall.mobile.pad.ui.webview.TMWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import stubserver.FootprintApis;
import stubserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryFootprintTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private LocalServer server;

    /** Up before the app starts, which reads the server's address once (ConfigCenter.config). */
    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Before
    public void setUp() {
        server = LocalServer.start();
        server.reset();
        server.withdrawUpdate();
    }

    @After
    public void tearDown() throws Exception {
        if (TMLoginProxy.isSessionValid()) {
            TMLoginProxy.logout();
        }
        server.reset();
    }

    @Test
    public void homeCategoryListOpensTheSearchOfTheTappedSubCategory() throws Exception {
        Activity home = Host.launch(Host.launcherIntent());
        Host.waitFor(() -> server.lastCall("oss.itemCategory") != null);
        assertTrue(Host.visibleTexts(home).containsAll(Arrays.asList("女装", "数码", "食品", "家居")));

        ExpandableListView list = (ExpandableListView) home.findViewById(android.R.id.list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Host.waitFor(() -> Host.visibleTexts(home).contains("耳机"));
        list.performItemClick(list.getChildAt(3), 3, 3);
        Intent search = Host.settle(home);
        assertEquals("search", search.getData().getPath().substring(1));
        assertEquals("耳机", NavigatorUtils.getQueryParameter(search, "keyword"));
    }

    @Test
    public void categoryPageShowsTheTilesOfTheTappedSideEntry() throws Exception {
        Activity category = open(Host.launch(Host.launcherIntent()), R.id.action_category);
        assertTrue(category instanceof CategoryActivity);
        Host.waitFor(() -> Host.visibleTexts(category).contains("连衣裙"));
        assertTrue(Host.visibleTexts(category).containsAll(Arrays.asList("女装", "数码", "食品", "家居")));

        ListView side = (ListView) category.findViewById(R.id.navigate_side_list);
        side.performItemClick(side.getChildAt(2), 2, 2);
        Host.waitFor(() -> Host.visibleTexts(category).contains("平板电脑"));
        assertFalse(Host.visibleTexts(category).contains("连衣裙"));

        GridView tiles = (GridView) category.findViewById(R.id.navigate_block_gridview);
        tiles.performItemClick(tiles.getChildAt(0), 0, 0);
        Intent page = Host.settle(category);
        assertEquals(TMWebViewActivity.class.getName(), category.getPackageManager().resolveActivity(page, 0).activityInfo.name);
        assertEquals(server.baseUrl() + "/http/page?cat=201", NavigatorUtils.getQueryParameter(page, "url"));
    }

    @Test
    public void footprintGroupsViewedItemsByDayAndDeletesTheSelectedOnes() throws Exception {
        Activity home = Host.launch(Host.launcherIntent());
        Host.signIn("tmtest", "taobao1234");
        long now = System.currentTimeMillis();
        FootprintApis.get().record("tmtest", 20001, now);
        FootprintApis.get().record("tmtest", 20005, now - 1);
        FootprintApis.get().record("tmtest", 20007, now - 2 * DAY);

        Activity footprint = open(home, R.id.action_footprint);
        assertTrue(footprint instanceof FootprintActivity);
        Host.waitFor(() -> Host.visibleTexts(footprint).contains("春风 纯棉长袖连衣裙"));
        List<String> texts = Host.visibleTexts(footprint);
        SimpleDateFormat day = new SimpleDateFormat("MM/dd");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(day.format(new Date(now)), "浏览了2件商品",
                "极客 蓝牙无线耳机", day.format(new Date(now - 2 * DAY)), "浏览了1件商品", "好味道 每日坚果 30袋装")));

        RecyclerView list = (RecyclerView) footprint.findViewById(R.id.content_block_list);
        editAndSelect(footprint, list, 1, 2);
        assertTrue(Host.visibleTexts(footprint).contains("2 selected"));
        footprint.onBackPressed();
        assertFalse(footprint.isFinishing());
        assertEquals(View.GONE, footprint.findViewById(R.id.footprint_edit_bar).getVisibility());
        editAndSelect(footprint, list, 1, 2);
        footprint.findViewById(R.id.footprint_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Host.waitFor(() -> !Host.visibleTexts(footprint).contains("春风 纯棉长袖连衣裙"));
        assertFalse(Host.visibleTexts(footprint).contains("极客 蓝牙无线耳机"));
        assertEquals(1, server.state().footprints.get("tmtest").size());
    }

    @Test
    public void footprintOfAnAccountWithNoneSaysSo() throws Exception {
        Activity home = Host.launch(Host.launcherIntent());
        Host.signIn("tmtest", "taobao1234");
        Activity footprint = open(home, R.id.action_footprint);
        RecyclerView list = (RecyclerView) footprint.findViewById(R.id.content_block_list);
        Host.waitFor(() -> list.getAdapter() != null);

        assertTrue(Host.visibleTexts(footprint).toString(), Host.visibleTexts(footprint).contains("No footprints yet"));
    }

    /** Enters edit mode and taps the cells at the adapter positions. */
    private static void editAndSelect(Activity footprint, RecyclerView list, int... positions) throws Exception {
        footprint.findViewById(R.id.footprint_edit).performClick();
        for (int position : positions) {
            Host.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
    }

    /** Taps the toolbar item and starts the page it opens. */
    private static Activity open(Activity from, int item) throws Exception {
        assertTrue(shadowOf(from).clickMenuItem(item));
        return Host.start(Host.settle(from));
    }
}
