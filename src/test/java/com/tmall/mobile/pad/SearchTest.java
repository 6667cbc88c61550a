package com.tmall.mobile.pad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SearchView;

import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.host.Host;
import com.tmall.mobile.pad.host.ShadowSearchables;
import com.tmall.mobile.pad.ui.search.SearchingActivity;
import com.tmall.mobile.pad.ui.search.provider.SearchSuggestionProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cyvolor.mtop.tmall.search.searchItems.SearchItem;
import stubserver.LocalServer;
import unnamed.ParamMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSearchables.class)
public class SearchTest {

    private static final List<String> GEEK_ITEMS = List.of("极客 10英寸平板电脑 64G", "极客 蓝牙无线耳机", "极客 平板保护套");

    @Before
    public void setUp() {
        LocalServer.start().reset();
    }

    @Test
    public void toolbarSearchShowsHotWordsSubmitsAndKeepsHistory() throws Exception {
        Activity home = Host.launch(Host.launcherIntent());
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_search));
        Activity searching = Host.start(Host.settle(home));
        assertTrue(searching instanceof SearchingActivity);
        Host.waitFor(() -> Host.visibleTexts(searching).contains("好味道"));

        ((SearchView) searching.findViewById(R.id.ab_search_control)).setQuery("平板", true);
        Intent submitted = Host.settle(searching);
        assertEquals(Intent.ACTION_SEARCH, submitted.getAction());
        Activity results = Host.start(submitted);
        Host.waitFor(() -> Host.visibleTexts(results).containsAll(List.of("极客 10英寸平板电脑 64G", "极客 平板保护套")));

        assertEquals(List.of("平板"), texts(query("history", null)));
        Activity again = Host.start(NavigatorUtils.createIntent(results, "searching", null));
        Host.waitFor(() -> Host.visibleTexts(again).contains("平板"));
    }

    @Test
    public void sortAndPriceFilterChangeTheResultsAndItemOpensDetail() throws Exception {
        Activity results = Host.start(NavigatorUtils.createIntent(RuntimeEnvironment.getApplication(), "search",
                ParamMap.of("keyword", "极客")));
        Host.waitFor(() -> shown(results).equals(GEEK_ITEMS));

        results.findViewById(R.id.sales_filter_view).performClick();
        Host.waitFor(() -> shown(results).equals(List.of(GEEK_ITEMS.get(1), GEEK_ITEMS.get(2), GEEK_ITEMS.get(0))));
        results.findViewById(R.id.price_filter_view).performClick();
        Host.waitFor(() -> shown(results).equals(List.of(GEEK_ITEMS.get(2), GEEK_ITEMS.get(1), GEEK_ITEMS.get(0))));

        results.findViewById(R.id.custom_filter_view).performClick();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog filter = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) filter.findViewById(R.id.min_price_input)).setText("100");
        ((EditText) filter.findViewById(R.id.max_price_input)).setText("300");
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> shown(results).equals(List.of(GEEK_ITEMS.get(1))));

        GridView grid = results.findViewById(android.R.id.list);
        int position = 0;
        while (!(grid.getAdapter().getItem(position) instanceof SearchItem)) {
            position++;
        }
        grid.performItemClick(null, position, 0);
        Intent detail = Host.settle(results);
        assertTrue(NavigatorUtils.isPageUrlMatch(detail, "itemDetail"));
        assertEquals("20005", NavigatorUtils.getQueryParameter(detail, "itemId"));
    }

    @Test
    public void aKeywordWithAPercentSignIsSearchedAsTyped() throws Exception {
        Activity results = Host.start(NavigatorUtils.createIntent(RuntimeEnvironment.getApplication(), "search",
                ParamMap.of("keyword", "100%")));
        Host.waitFor(() -> LocalServer.start().lastCall("mtop.tmall.search.searchItems") != null);

        assertTrue(LocalServer.start().lastCall("mtop.tmall.search.searchItems").toString().contains("100%"));
        assertFalse(results.isFinishing());
    }

    @Test
    public void providerSuggestsFromTheServer() {
        assertEquals(List.of("极客 10英寸平板电脑 64G", "极客 平板保护套"),
                texts(query(SearchManager.SUGGEST_URI_PATH_QUERY, "平板")));
    }

    private static List<String> shown(Activity activity) {
        List<String> titles = new ArrayList<String>(Host.visibleTexts(activity));
        titles.retainAll(GEEK_ITEMS);
        return titles;
    }

    private static Cursor query(String path, String term) {
        return RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://" + SearchSuggestionProvider.AUTHORITY + "/" + path),
                null, " ?", term == null ? null : new String[]{term}, null);
    }

    private static List<String> texts(Cursor cursor) {
        List<String> texts = new ArrayList<String>();
        while (cursor.moveToNext()) {
            texts.add(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        }
        cursor.close();
        return texts;
    }
}
