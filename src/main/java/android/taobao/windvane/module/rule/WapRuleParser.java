/*
 * Parses rule payloads for named modules, keeps up to ten parsed models in memory, and persists
 * the rule JSON and a fetch time through ConfigStorage. saveRule unwraps a server response with
 * ApiResponse and, only when parsing yields a model, stores the JSON and the current time.
 * isRuleNeedUpdate reads that time back to decide whether a new fetch is due. getRule serves from
 * memory first and falls back to the stored JSON. parseRule is the only path that adds cache
 * entries.
 */
package android.taobao.windvane.module.rule;

import android.taobao.windvane.connect.api.ApiResponse;
import android.taobao.windvane.h5UrlPlugin.RuleTokenException;
import android.taobao.windvane.h5UrlPlugin.WVH5UrlPluginRuleModel;
import android.taobao.windvane.util.ConfigStorage;
import android.taobao.windvane.util.TaoLog;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WapRuleParser {
    /**
     * Storage namespace for the rule JSON, keyed by module name; fetch times live separately under
     * "wv-time".
     */
    private static final String SPNAME = "WapRuleStorage";
    private static final int MAXSIZE = 10;

    /**
     * Kept in insertion order, so the first key is the oldest entry and is the one evicted.
     */
    private LinkedHashMap<String, WVH5UrlPluginRuleModel> hashMap = new LinkedHashMap<String, WVH5UrlPluginRuleModel>();

    /**
     * Due when more than six hours (1000*60*60*6 = 21,600,000 ms) have passed, or when the stored
     * time is ahead of now. Example: saved 7 hours ago gives a diff of 25,200,000, so true; saved
     * 2 hours ago gives false.
     */
    public boolean isRuleNeedUpdate(String moduleName) {
        boolean update = true;
        long lastUpdateTime = ConfigStorage.getLongVal("wv-time", moduleName);
        long now = System.currentTimeMillis();

        //比较时间。如果小于0，则说明配置文件里存的时间点比当前时间还晚，是不正确的，主动更新
        long diff = now - lastUpdateTime;
        if (diff > 1000 * 60 * 60 * 6 || diff < 0)
            update = true;
        else
            update = false;
        return update;
    }

    /**
     * 解析服务端返回的内容，成功后本地缓存规则并更新时间戳
     */
    public WVH5UrlPluginRuleModel saveRule(String moduleName, String content) throws RuleTokenException, JSONException {
        WVH5UrlPluginRuleModel dataModel = null;
        if (!TextUtils.isEmpty(content)) {
            //解析返回内容格式
            JSONObject data = null;
            ApiResponse apiResponse = new ApiResponse();
            boolean status = apiResponse.parseJsonResult(content).success;
            if (status) {
                data = apiResponse.data;
            }

            if (data != null) {
                // The re-serialized data object, not the raw response, is both parsed and
                // persisted, so getRule later re-parses the same form.
                String ruleData = data.toString();
                dataModel = parseRule(moduleName, ruleData);
                if (dataModel != null) {
                    //本地持久化数据
                    ConfigStorage.putStringVal(SPNAME, moduleName, ruleData);
                    //更新时间戳
                    ConfigStorage.putLongVal("wv-time", moduleName, System.currentTimeMillis());
                }
            }
        }
        return dataModel;
    }

    /**
     * No age check here, so a cached or stored rule is returned however old it is. A stored rule
     * parsed here also enters the cache; parse errors are logged and null is returned.
     */
    public WVH5UrlPluginRuleModel getRule(String moduleName) {
        WVH5UrlPluginRuleModel dataModel = hashMap.get(moduleName);
        if (dataModel == null) {
            String content = ConfigStorage.getStringVal(SPNAME, moduleName);
            if (!TextUtils.isEmpty(content)) {
                try {
                    dataModel = parseRule(moduleName, content);
                } catch (JSONException e) {
                    TaoLog.e("WapRuleParser", "getRule error. JSONException: moduleName=" + moduleName + ";content=" + content);
                } catch (RuleTokenException e) {
                    TaoLog.e("WapRuleParser", "getRule error. RuleTokenException: moduleName=" + moduleName + ";content=" + content);
                }
            }
        }
        return dataModel;
    }

    private WVH5UrlPluginRuleModel parseRule(String moduleName, String content) throws RuleTokenException, JSONException {
        WVH5UrlPluginRuleModel dataModel = null;

        if (!TextUtils.isEmpty(moduleName)) {
            WVH5UrlPluginRuleModel ruleModel = new WVH5UrlPluginRuleModel(moduleName, content);
            if (ruleModel.data != null) {
                // Replacing a key keeps its original position, so a refreshed module can still be
                // evicted first.
                if (hashMap.containsKey(moduleName)) {
                    hashMap.put(moduleName, ruleModel);
                } else {
                    // With ten entries and a new module, the first-inserted key is removed before
                    // the put, so the size stays at ten.
                    if (hashMap.size() >= MAXSIZE) {
                        //查找最老一条数据并移除
                        Iterator<String> iterator = hashMap.keySet().iterator();
                        if (iterator.hasNext()) {
                            String key = iterator.next();
                            hashMap.remove(key);
                        }
                    }

                    //插入新数据
                    hashMap.put(moduleName, ruleModel);
                }
                dataModel = ruleModel;
            }
        }
        return dataModel;
    }

    /**
     * Clears only memory; stored JSON and timestamps remain, and getRule reloads from them.
     */
    public void destroy() {
        if (hashMap != null) {
            hashMap.clear();
        }
    }

}
