package com.tmall.mobile.pad;

import android.app.SearchManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;

import com.tmall.mobile.pad.host.Host;
import com.tmall.mobile.pad.ui.search.provider.SearchSuggestionProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.LocalServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        LocalServer.start().reset();
    }

    @Test
    public void providerAnswersHistoryAndServerSuggestions() throws Exception {
        SearchRecentSuggestions recent = new SearchRecentSuggestions(RuntimeEnvironment.getApplication(),
                SearchSuggestionProvider.AUTHORITY, SearchSuggestionProvider.MODE);
        recent.saveRecentQuery("平板", null);
        recent.saveRecentQuery("坚果", null);
        Host.waitFor(() -> texts(query("history", null)).size() == 2);
        assertEquals(2, texts(query("history", null)).size());

        assertEquals(List.of("极客 10英寸平板电脑 64G", "极客 平板保护套"),
                texts(query(SearchManager.SUGGEST_URI_PATH_QUERY, "平板")));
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
