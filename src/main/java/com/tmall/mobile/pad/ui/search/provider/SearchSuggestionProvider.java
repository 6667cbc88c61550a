/*
 * Serves search suggestions from two sources, chosen by the URI of each query. The base
 * SearchRecentSuggestionsProvider records query text through insert, and the "history" URI reads
 * those stored queries back through the base query and copies at most 10 into a new cursor. Every
 * other URI, including one the matcher does not recognise, sends the first selection argument to
 * the server's suggestion endpoint in a blocking HTTP call and turns at most 20 results into rows.
 * Both paths build rows in the same four-column layout held in suggestionColumns. That branch
 * returns an empty cursor when there is no query text, no response or a parse failure.
 */
package com.tmall.mobile.pad.ui.search.provider;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.SearchRecentSuggestionsProvider;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import com.tmall.mobile.pad.common.business.HttpBiz;
import com.tmall.mobile.pad.common.configs.ConfigCenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchSuggestionProvider extends SearchRecentSuggestionsProvider {

    /**
     * Passed to setupSuggestions and used in every matcher pattern and in the internal suggest
     * URI, so all of these must agree with the authority the provider is registered under.
     */
    public final static String AUTHORITY = "com.tmall.mobile.pad.ui.search.provider.SearchSuggestionProvider";
    /**
     * DATABASE_MODE_QUERIES makes the base provider store each recorded query as a single line of
     * text.
     */
    public final static int MODE = DATABASE_MODE_QUERIES;

    public SearchSuggestionProvider() {
        super();
        // The base class needs this configuration before it can answer queries or store inserts,
        // so it is done in the constructor.
        setupSuggestions(AUTHORITY, MODE);
    }

    protected static final int SEARCH_SUGGEST_QUERY = 1;
    protected static final int HISTORY = 2;
    private final static String TAG = SearchSuggestionProvider.class
            .getSimpleName();
    /**
     * Matches the suggest path with or without one trailing segment as SEARCH_SUGGEST_QUERY, and
     * "history" as HISTORY; anything else yields NO_MATCH.
     */
    private static final UriMatcher uriMatcher;
    private static final String[] suggestionColumns;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY,
                SEARCH_SUGGEST_QUERY);
        uriMatcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY
                + "/*", SEARCH_SUGGEST_QUERY);
        uriMatcher.addURI(AUTHORITY, "history", HISTORY);
        // addRow is positional, so every row must give values in this order: format, display text,
        // query, id.
        suggestionColumns = new String[]{SearchManager.SUGGEST_COLUMN_FORMAT,
                SearchManager.SUGGEST_COLUMN_TEXT_1,
                SearchManager.SUGGEST_COLUMN_QUERY,
                BaseColumns._ID};
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // Only HISTORY gets its own branch; SEARCH_SUGGEST_QUERY and NO_MATCH both fall to the
        // network branch.
        int code = uriMatcher.match(uri);
        switch (code) {
            case HISTORY:
                // Reads the recorded queries through the base provider's own suggest URI rather
                // than the incoming history URI, passing the caller's projection and sort order
                // through.
                Cursor c = super.query(
                        Uri.parse("content://" + AUTHORITY + "/"
                                + SearchManager.SUGGEST_URI_PATH_QUERY),
                        projection, " ?", new String[]{""}, sortOrder);
                // The initial capacity of 10 matches the row cap applied below.
                MatrixCursor mxcursor = new MatrixCursor(suggestionColumns, 10);
                int i = 0;
                while (c.moveToNext()) {
                    int format = c.getInt(c
                            .getColumnIndex(SearchManager.SUGGEST_COLUMN_FORMAT));
                    String text1 = c
                            .getString(c
                                    .getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1));
                    String query = c
                            .getString(c
                                    .getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY));
                    int id = c.getInt(c
                            .getColumnIndex(BaseColumns._ID));
                    // The counter rises before the check, so the 11th row triggers the break: with
                    // 15 stored queries, rows 1 to 10 are copied and the loop stops at the 11th.
                    ++i;
                    if (i <= 10) {
                        mxcursor.addRow(new Object[]{format, text1,
                                query, id});
                    } else {
                        break;
                    }
                }
                // The rows have been copied into the matrix cursor, so the source cursor is closed
                // before returning.
                c.close();
                return mxcursor;
            default:
                // The query text must be in selectionArgs[0]; a null or empty array returns an
                // empty cursor without any request.
                if (selectionArgs != null && selectionArgs.length != 0) {
                    HttpBiz req = new HttpBiz();
                    try {
                        // Blocks the calling thread until the response arrives; Uri.encode escapes
                        // the query so spaces and non-ASCII characters reach the server intact.
                        String result = req.sendSyncStringRequest(ConfigCenter.serverUrl() + "/http/sug?area=tmall_app&code=utf-8&q="
                                + Uri.encode(selectionArgs[0]));
                        // A null or empty response skips parsing and falls through to the empty
                        // cursor below.
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jsonobj = new JSONObject(result);
                            // Expects an object whose "result" is an array of arrays, with the
                            // suggestion text as the first element of each inner array; any other
                            // shape throws JSONException.
                            JSONArray suggestions = jsonobj
                                    .getJSONArray("result");
                            MatrixCursor cusor = new MatrixCursor(suggestionColumns, 20);
                            // Caps the rows at 20: with 35 suggestions, j runs from 0 to 19.
                            for (int j = 0; j < suggestions.length()
                                    && j < 20; ++j) {
                                String suggestion = suggestions
                                        .getJSONArray(j).getString(0);
                                // Format 0; the suggestion serves as both the displayed text and
                                // the query, and its index becomes the row id.
                                cusor.addRow(new Object[]{0, suggestion,
                                        suggestion, j});
                            }
                            return cusor;
                        }
                    } catch (JSONException e) {
                        // A parse failure is logged and then falls through to an empty cursor, so
                        // this branch returns a cursor rather than null.
                        Log.e(TAG, e.getMessage(), e);
                    }
                    return new MatrixCursor(suggestionColumns, 0);
                } else {
                    return new MatrixCursor(suggestionColumns, 0);
                }
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Delegates to the base provider, which stores the recorded query.
        Uri result = super.insert(uri, values);
        return result;
    }

}
