/*
 * Keeps an in-memory registry of cache settings for each API and for each cache block. It fills
 * that registry from block configs held in a config container and from detail records stored as
 * JSON in a local config store. initLoaclCacheSetting drives the main path: it reads the block
 * configs, loads each block's stored detail by block name, then hands both to
 * updateRuntimeApiCache. That method copies the detail's cacheBlock onto the block config and
 * registers every API entry under a lowercased key. Lookups by key, by API name plus version, or
 * by block name read those two Hashtables. A single lazily created instance is shared through
 * getInstance.
 */
package mtopsdk.mtop.cache.config;

import android.content.Context;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSON;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.Config;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import mtopsdk.common.util.ConfigStoreManager;
import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.cache.domain.ApiCacheBlockConfig;
import mtopsdk.mtop.cache.domain.ApiCacheBlockDo;
import mtopsdk.mtop.cache.domain.ApiCacheDetailDo;
import mtopsdk.mtop.cache.domain.ApiCacheDo;
import mtopsdk.mtop.global.SDKConfig;

import unnamed.BlockCache;
import unnamed.BlockConfig;

/**
 * Api缓存配置信息 manager 该类的作用：
 * 1. 包含了本地ApiCache配置信息，即改配置存在于内存中。并提供对内存中配置信息进行添加、获取操作
 * 2. 包含了本地persistent cache配置信息，即改配置存在于本地文件中。并提供操作Block缓存区域以及查询缓存文件数据的方法
 * 3. 与ConfigCenter进行交互，包括监听ApiCache配置信息的更新并更新到内存和本地文件中，以及从ConfigCenter中查询配置信息的方法
 * 
 */
public class CacheConfigManager {

    private static final String TAG = "mtopsdk.CacheConfigManager";

    /**
     * Maps a lowercased API key to its cache settings; written through addApiCacheDoToGroup and
     * read by getApiCacheDoByKey. Nothing here removes entries, so a reload only adds or
     * overwrites keys.
     */
    private Hashtable<String, ApiCacheDo> apiCacheGroup = new Hashtable<String, ApiCacheDo>();

    /**
     * Maps a block name to its block config; written by updateRuntimeApiCache and read by
     * getApiCacheBlockConfigByBlockName.
     */
    private Hashtable<String, ApiCacheBlockConfig> apiCacheBlockConfigGroup = new Hashtable<String, ApiCacheBlockConfig>();

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed object to other threads.
     */
    private static volatile CacheConfigManager instance = null;

    /**
     * Static, so one receiver reference is shared by the process; each registration first
     * unregisters the previous receiver.
     */
    private static CacheConfigReceiver cacheConfigReceiver = null;

    /**
     * Stays null until the first setCacheBlockConfig call with a non-blank block name creates it
     * from the global context and root save directory.
     */
    private BlockCache apiCache;

    private CacheConfigManager() {
    }

    public static CacheConfigManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (CacheConfigManager.class) {
                if (instance == null) {
                    instance = new CacheConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 注册apicache配置更新receiver
     * 
     * @param context 上下文
     * @param actionName apicache配置更新receiverActionName
     */
    public void registerCacheConfigReceiver(Context context, String actionName) {
        if (context == null) {
            TBSdkLog.e(TAG, "[registerCacheConfigReceiver] Context is null");
            return;
        } else {
            // Unregistering first keeps repeated calls from leaving an older receiver registered
            // alongside the new one.
            unRegisterCacheConfigReceiver(context);
            cacheConfigReceiver = new CacheConfigReceiver();
            try {
                if (StringUtils.isBlank(actionName)) {
                    TBSdkLog.e(TAG, "[registerCacheConfigReceiver] actionName is blank");
                    return;
                }
                // The filter matches only broadcasts whose action equals actionName exactly.
                IntentFilter filter = new IntentFilter(actionName);
                context.registerReceiver(cacheConfigReceiver, filter);
                TBSdkLog.i(TAG, "registerCacheConfigReceiver succeed." + "actionName=" + actionName);
            } catch (Exception e) {
                // Registration failures are only logged, so the caller gets no signal that the
                // receiver is inactive.
                TBSdkLog.e(TAG, "registerCacheConfigReceiver failed", e);
            }
        }
    }

    /**
     * 注销apicache配置更新receiver
     * 
     * @param context 上下文
     */
    public void unRegisterCacheConfigReceiver(Context context) {
        if (context == null) {
            TBSdkLog.e(TAG, "[unRegisterCacheConfigReceiver] Context is null");
            return;
        }
        try {
            // The field is cleared only after unregisterReceiver returns; if that call throws, the
            // field still holds the old receiver.
            if (cacheConfigReceiver != null) {
                context.unregisterReceiver(cacheConfigReceiver);
                cacheConfigReceiver = null;
            }
        } catch (Exception e) {
            TBSdkLog.e(TAG, "unRegisterCacheConfigReceiver failed", e);
        }
    }

    /**
     * 本地内存中添加key和ApiCacheBlockConfig对象的对应关系
     * 
     * @param cacheBlockName
     * @param blockConfig
     */
    public void addApiCacheBlockConfigToGroup(String cacheBlockName, ApiCacheBlockConfig blockConfig) {
        // A blank name or a null config is ignored without a log; an existing name is overwritten.
        if (!StringUtils.isBlank(cacheBlockName) && blockConfig != null) {
            this.apiCacheBlockConfigGroup.put(cacheBlockName, blockConfig);
        }
    }

    /**
     * 本地内存中添加key和ApiCacheDo对象的对应关系
     * 
     * @param name
     * @param apiCacheDo
     */
    public void addApiCacheDoToGroup(String name, ApiCacheDo apiCacheDo) {
        // Keys are stored exactly as given; updateRuntimeApiCache lowercases them before calling
        // this.
        if (!StringUtils.isBlank(name) && apiCacheDo != null) {
            this.apiCacheGroup.put(name, apiCacheDo);
        }
    }

    /**
     * 初始化本地apicache配置信息
     */
    public void initLoaclCacheSetting() {
        // 1.从config-center中查询apicache的block配置信息以及对应的 apicachedetail信息
        Map<String, ApiCacheBlockConfig> apiCacheBlockConfigMap = queryCacheBlockConfigFromConfigCenter();
        // A null or empty map leaves both in-memory groups unchanged.
        if (apiCacheBlockConfigMap == null || apiCacheBlockConfigMap.isEmpty()) {
            TBSdkLog.d(TAG, "[initLoaclCacheSetting]apiCacheBlockConfigMap queryed from ConfigCenter is blank");
            return;
        }
        for (Map.Entry<String, ApiCacheBlockConfig> entry : apiCacheBlockConfigMap.entrySet()) {
            String key = entry.getKey();
            ApiCacheBlockConfig value = entry.getValue();
            // 2.查询对应block的详细api缓存信息
            ApiCacheDetailDo acdd = queryApiCacheDetail(key);
            // A block whose stored detail is missing or fails to parse is skipped, and the
            // remaining blocks still load.
            if (acdd == null) {
                continue;
            }
            // 3.初始化内部配置
            updateRuntimeApiCache(key, acdd, value);
        }
        TBSdkLog.d(TAG, "initLoaclCacheSetting succeed.");
    }

    /**
     * 初始化ApiCache：向ConfigCenter注册receiver
     */
    public void initCacheConfigReceiverRegister() {
        // mtopsdk中对apicache block信息的Config name
        ConfigContainer.getInstance()
                       .addIntentActionNameMapping(new String[] {"mtopsdk_apicache_blockinfo"});
        // The config name is registered with addIntentActionNameMapping before its action name is
        // looked up; a blank result means no receiver is registered.
        String actionName = ConfigContainer.getInstance()
                                           .getIntentActionName("mtopsdk_apicache_blockinfo");
        if (StringUtils.isNotBlank(actionName)) {
            registerCacheConfigReceiver(SDKConfig.getInstance().getGlobalContext(), actionName);
        }
    }

    /**
     * 存储ApiCached详细配置信息
     * 
     * @param acdd
     */
    public void saveApiCacheDetail(ApiCacheDetailDo acdd) {
        // cacheBlock is required because its blockName becomes the store field key that
        // queryApiCacheDetail later reads.
        if (acdd == null || acdd.cacheBlock == null) {
            return;
        }
        try {
            // A detail whose cacheBlock.blockName is "b1" is stored in "CacheConfigStore" under
            // prefix "CACHE_BLOCK_PERFIX." with field "b1".
            String apiCacheDetail = JSON.toJSONString(acdd);
            // 以block 名称作为field key
            ConfigStoreManager.getInstance().saveConfigItem(SDKConfig.getInstance().getGlobalContext(), //
                "CacheConfigStore",//
                "CACHE_BLOCK_PERFIX.",//
                acdd.cacheBlock.blockName,//
                apiCacheDetail);
            TBSdkLog.d(TAG, "[saveApiCacheDetail]");
        } catch (Throwable e) {
            // Any Throwable from serializing or saving is logged and not rethrown.
            TBSdkLog.e(TAG, "[saveApiCacheDetail]serialize and save ApiCacheDetailDo  error ---" + e.toString());
        }
    }

    /**
     * 设置apicache缓存区域配置信息
     * 
     * @param acbd
     */
    public void setCacheBlockConfig(ApiCacheBlockDo acbd) {
        // Invalid input returns before apiCache is created, so a rejected call has no side
        // effects.
        if (acbd == null || StringUtils.isBlank(acbd.blockName)) {
            return;
        }
        if (apiCache == null) {
            // 初始化
            apiCache = new BlockCache(SDKConfig.getInstance().getGlobalContext(),
                SDKConfig.getInstance().getGlobalSaveFileRootDir());
        }
        // 更新配置
        BlockConfig bc = new BlockConfig(acbd.blockName, //
            acbd.blockSize, //
            acbd.isCompress,//
            acbd.isEncrypt,//
            acbd.isRemovable);
        // Each call builds a new BlockConfig from the five block fields and passes it to the
        // shared apiCache.
        apiCache.setBlockConfig(bc);
    }

    /**
     * 根据blockName从本地配置信息中查询对应的apicache具体信息，并反序列化成apicacheDetail对象
     * 
     * @param blockName
     * @return
     */
    public ApiCacheDetailDo queryApiCacheDetail(String blockName) {
        ApiCacheDetailDo apicacheDetailDo = null;
        if (!StringUtils.isBlank(blockName)) {
            String cacheItem = ConfigStoreManager.getInstance().getConfigItem(SDKConfig.getInstance().getGlobalContext(),
                "CacheConfigStore",//
                "CACHE_BLOCK_PERFIX.",//
                blockName);
            // A blank stored value returns null without attempting to parse.
            if (!StringUtils.isBlank(cacheItem)) {
                // 反序列化
                try {
                    // A parse failure yields null; the debug log after the try block runs on both
                    // success and failure.
                    apicacheDetailDo = JSON.parseObject(cacheItem, ApiCacheDetailDo.class);
                } catch (Throwable e) {
                    TBSdkLog.e(TAG, "[queryApiCacheDetail] query and deserialize ApiCacheDetail error." + e.toString());
                    apicacheDetailDo = null;
                }
                TBSdkLog.d(TAG, "[queryApiCacheDetail]query ApiCacheDetail with cacheBlockName=" + blockName);
            }
        }
        return apicacheDetailDo;
    }

    /**
     * 从本地config-center中查询apicache缓存信息
     * 
     * @return
     */
    public Map<String, ApiCacheBlockConfig> queryCacheBlockConfigFromConfigCenter() {
        // The config is looked up by the global app key together with the block-info group name.
        Config config = ConfigContainer.getInstance().getConfigByGroupName(
            SDKConfig.getInstance().getGlobalAppKey(), "mtopsdk_apicache_blockinfo");
        if (config != null) {
            Map<String, String> map = config.getData();
            // A null config, or data that is null or empty, returns null rather than an empty map;
            // initLoaclCacheSetting treats both cases the same way.
            if (map != null && !map.isEmpty()) {
                Map<String, ApiCacheBlockConfig> blockConfigMap = new HashMap<String, ApiCacheBlockConfig>();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    // Entries with a blank key or value are skipped; the error log appears only
                    // when printing is enabled.
                    if (!StringUtils.isBlank(entry.getKey())
                            && !StringUtils.isBlank(entry.getValue())) {
                        try {
                            ApiCacheBlockConfig blockConfig = JSON.parseObject(entry.getValue(),
                                ApiCacheBlockConfig.class);
                            if (blockConfig != null) {
                                // The map key overrides any blockName parsed from the JSON, so the
                                // map key and the blockName field always match.
                                blockConfig.blockName = entry.getKey();
                                blockConfigMap.put(entry.getKey(), blockConfig);
                            }
                        } catch (Throwable e) {
                            if (TBSdkLog.isPrintLog()) {
                                TBSdkLog.e(TAG,
                                    "[queryCacheBlockConfigFromConfigCenter] parse apiblock config error. key=" + entry.getKey() + ",value=" + entry.getValue());
                            }
                        }
                    } else {
                        if (TBSdkLog.isPrintLog()) {
                            TBSdkLog.e(TAG,
                                "[queryCacheBlockConfigFromConfigCenter] invalid apiblock config.  key=" + entry.getKey() + ",value=" + entry.getValue());
                        }
                    }
                }
                TBSdkLog.d(TAG, "[queryCacheBlockConfigFromConfigCenter]  ");
                // Can be empty when every entry was invalid, unlike the null result when no data
                // exists.
                return blockConfigMap;
            }
        }
        return null;
    }

    /**
     * 更新本地运行时的ApiCache配置信息， 更新本地内存中的apicache配置信息
     * 
     * @param cacheBlockName
     * @param acdd
     * @param blockConfig
     */
    public void updateRuntimeApiCache(String cacheBlockName, ApiCacheDetailDo acdd, ApiCacheBlockConfig blockConfig) {
        // Returns without changing anything when any argument is missing.
        if (StringUtils.isBlank(cacheBlockName) || acdd == null || blockConfig == null) {
            return;
        }
        // 从获取的 apicachedetail信息中填入缓存区域配置
        blockConfig.cacheBlock = acdd.cacheBlock;
        // 更新内存中的apicache block 配置信息
        CacheConfigManager.getInstance().addApiCacheBlockConfigToGroup(cacheBlockName, blockConfig);
        // 更新内存中的apicache 信息
        Map<String, ApiCacheDo> apiInfo = acdd.apiInfo;
        if (apiInfo != null && !apiInfo.isEmpty()) {
            for (Map.Entry<String, ApiCacheDo> entry : apiInfo.entrySet()) {
                if (!StringUtils.isBlank(entry.getKey()) && entry.getValue() != null) {
                    // Records the owning block on each ApiCacheDo; this value matches the key used
                    // in apiCacheBlockConfigGroup.
                    entry.getValue().blockName = cacheBlockName;
                    // The key is lowercased because getApiCacheDoByKey does no case folding; for
                    // example, "Api.Get" is stored as "api.get".
                    CacheConfigManager.getInstance().addApiCacheDoToGroup(entry.getKey().toLowerCase(),
                        entry.getValue());
                }
            }
        }
        TBSdkLog.d(TAG, "[updateRuntimeApiCache] update RuntimeApiCache with blockName=" + cacheBlockName);
    }

    /**
     * 根据key从内存中查找对应的ApiCacheDo
     * 
     * @param key
     * @return
     */
    public ApiCacheDo getApiCacheDoByKey(String key) {
        if (StringUtils.isBlank(key)) {
            return null;
        }
        // Exact-match lookup; returns null when the key was never loaded.
        return apiCacheGroup.get(key);
    }

    /**
     * 根据apiname和version从内存中查找对应的ApiCacheDo
     * 
     * @param apiName
     * @param version
     * @return
     */
    public ApiCacheDo getApiCacheDoByApiInfo(String apiName, String version) {
        if (StringUtils.isBlank(apiName) || StringUtils.isBlank(version)) {
            return null;
        } else {
            // The key comes from StringUtils.concatStr2LowerCase over name and version, and both
            // must be non-blank.
            return getApiCacheDoByKey(StringUtils.concatStr2LowerCase(apiName, version));
        }
    }

    /**
     * 根据blockname从内存中查找对应的ApiCacheBlockConfig
     * 
     * @param blockName
     * @return
     */
    public ApiCacheBlockConfig getApiCacheBlockConfigByBlockName(String blockName) {
        if (StringUtils.isBlank(blockName)) {
            return null;
        }
        // Returns null for an unknown block or before initLoaclCacheSetting has loaded it.
        return apiCacheBlockConfigGroup.get(blockName);
    }

}
