package unnamed;

import android.taobao.windvane.cache.WVCacheRuleHelper;
import android.taobao.windvane.cache.WVURLCaCheRuleData;
import android.taobao.windvane.cache.WVURLCacheDefault;
import android.taobao.windvane.connect.HttpConnectListener;
import android.taobao.windvane.connect.HttpResponse;
import android.taobao.windvane.connect.api.ApiResponse;
import android.taobao.windvane.util.ConfigStorage;
import android.taobao.windvane.util.TaoLog;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Handles the downloaded cache-rule config; cache.isUpdating is cleared on every path, including a
 * null response.
 */
public class CacheConfigListener extends HttpConnectListener<HttpResponse> {
    final WVURLCacheDefault cache;

    public CacheConfigListener(WVURLCacheDefault cache) {
        this.cache = cache;
    }

    @Override
    public void onFinish(HttpResponse data, int id) {
        if (data == null || data.getData() == null) {
            cache.isUpdating = false;
            return;
        }
        try {
            // The body is decoded as UTF-8 before JSON parsing.
            String config = new String(data.getData(), "utf-8");
            if (TaoLog.getLogStatus()) {
                TaoLog.d(cache.TAG, "callback: Download config successfully.\n" + ("class = " + getClass().getName()) + "\ncontent=" + config);
            }
            ApiResponse result = new ApiResponse().parseJsonResult(config);
            if (result.success) {
                Map<String, WVURLCaCheRuleData> map = WVCacheRuleHelper.updateCacheRule(config);
                // Time, raw config and rules are saved only on success with at least one rule, so
                // an empty result keeps the previous rules.
                if (map != null && !map.isEmpty()) {
                    // Stored keys are the storage prefix followed by "wv-time" and "wv-data".
                    ConfigStorage.putLongVal(cache.SPNAME, new StringBuilder(String.valueOf(cache.getStorageKeyPrefix())).append("wv-time").toString(), System.currentTimeMillis());
                    ConfigStorage.putStringVal(cache.SPNAME, new StringBuilder(String.valueOf(cache.getStorageKeyPrefix())).append("wv-data").toString(), config);
                    cache.mCacheruleMap = map;
                }
            }
        } catch (UnsupportedEncodingException e) {
            TaoLog.e(cache.TAG, "config encoding error. " + e.getMessage());
        } finally {
            // Runs on every exit, so other runtime exceptions still propagate after the flag is
            // reset.
            cache.isUpdating = false;
        }
    }
}
