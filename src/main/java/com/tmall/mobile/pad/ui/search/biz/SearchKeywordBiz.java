/*
 * Fetches the hot search keywords over HTTP and turns the JSON reply into a
 * KeywordsRefreshedEvent. The processor reads model.list and keeps the non-empty "query" string of
 * each entry. It returns an event even when the model, the list or parsing fails, in which case
 * the event's keyword list is empty.
 */
package com.tmall.mobile.pad.ui.search.biz;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tmall.mobile.pad.common.business.HttpExBiz;
import com.tmall.mobile.pad.common.configs.ConfigCenter;
import com.tmall.mobile.pad.ui.search.event.KeywordsRefreshedEvent;

import java.util.Collections;
import java.util.List;

import com.facebook.common.internal.Lists;
import de.greenrobot.event.EventBus;

public class SearchKeywordBiz extends HttpExBiz {

    static final String TAG = SearchKeywordBiz.class.getSimpleName();

    public SearchKeywordBiz() {
        // nothing
    }

    public SearchKeywordBiz(EventBus messageBus) {
        super(messageBus);
    }

    public void fetchHotKeywords() {
        // The fixed query string is appended to the server URL from ConfigCenter, so the host
        // follows that configuration.
        String url = ConfigCenter.serverUrl() + "/http/sug?area=tmall-hq&code=utf-8&rf=1&src=tmall_app";
        sendJSONRequest(url, new JSONProcessor<KeywordsRefreshedEvent>() {
            @Override
            public KeywordsRefreshedEvent process(JSONObject object) {
                // Starting from an empty list means a reply without a model or list yields an
                // event with zero keywords rather than null.
                List<String> keywords = Collections.emptyList();
                final KeywordsRefreshedEvent event = new KeywordsRefreshedEvent();
                try {
                    final JSONObject model = object.getJSONObject("model");
                    if (model != null) {
                        final JSONArray list = model.getJSONArray("list");
                        if (list != null) {
                            keywords = extractQueries(list);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while walking the JSON, including a missing entry object, is
                    // logged and swallowed so the event is still returned.
                    Log.e(TAG, e.getMessage(), e);
                } finally {
                    // Set in finally so the event carries whatever list was assigned, even when
                    // parsing threw.
                    event.keywords = keywords;
                }
                return event;
            }
        }, null);
    }

    /**
     * Returns null for a null array. Otherwise entries whose query is null or empty are skipped,
     * so queries "a", "" and "b" give the list [a, b].
     */
    static List<String> extractQueries(JSONArray array) {
        final List<String> keywords;
        if (array == null) {
            keywords = null;
        } else {
            keywords = Lists.newArrayListWithExpectedSize(array.size());
            for (int i = 0, len = array.size(); i < len; ++i) {
                final String query = array.getJSONObject(i).getString("query");
                if (!TextUtils.isEmpty(query)) {
                    keywords.add(query);
                }
            }
        }
        return keywords;
    }
}
