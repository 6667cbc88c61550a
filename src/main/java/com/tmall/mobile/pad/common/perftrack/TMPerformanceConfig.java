/*
 * Holds the performance sampling settings, read once from the internal file performancecfg.json
 * into a shared instance. The first element of the file's data array is the master switch, and
 * each later element becomes a ConfigItem stored under its type. The original JSON is kept for
 * toJSONData.
 */
package com.tmall.mobile.pad.common.perftrack;

import android.content.Context;
import android.util.Log;

import com.tmall.mobile.pad.TMApplication;
import com.tmall.mobile.pad.common.navigator.ConfigUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TMPerformanceConfig
{
  private static final String TAG = TMPerformanceConfig.class.getSimpleName();
  private static TMPerformanceConfig instance = null;
  public HashMap<String, ConfigItem> configItems = new HashMap();
  private JSONObject configJson = new JSONObject();
  public ConfigMasterSwitch masterSwitch = null;
  
  /**
   * Loads with the application context, not the argument. If parsing fails, loadConfig returns
   * null, instance stays null, and the next call tries the file again.
   */
  public static TMPerformanceConfig getInstance(Context context)
  {
    if (instance == null) {
      synchronized (TMPerformanceConfig.class)
      {
        if (instance == null) {
          instance = loadConfig(TMApplication.appContext, "performancecfg.json");
        }
      }
    }
    return instance;
  }
  
  /**
   * Only JSONException is caught, which covers a file or text that cannot be parsed.
   */
  private static TMPerformanceConfig loadConfig(Context context, String fileName)
  {
    TMPerformanceConfig config;
    try
    {
      String configStr = ConfigUtils.loadInternalFile(context, fileName);
      config = new TMPerformanceConfig(new JSONObject(configStr));
    }
    catch (JSONException e)
    {
      Log.i(TAG, e.getMessage(), e);
      config = null;
    }
    return config;
  }
  
  public TMPerformanceConfig(JSONObject dataJson)
  {
    if (dataJson != null) {
      try
      {
        // Copies the input by re-parsing its text, so later changes to dataJson do not reach
        // configJson. A missing data array throws and leaves masterSwitch null and configItems
        // empty.
        configJson = new JSONObject(dataJson.toString());
        JSONArray jsonArray = configJson.getJSONArray("data");
        parseConfig(jsonArray);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
  }
  
  /**
   * An empty array throws on index 0 and leaves masterSwitch null. An element that fails part way
   * keeps the items already stored, and two items with the same type keep the later one.
   */
  public void parseConfig(JSONArray data)
  {
    try
    {
      // The first element holds the master switch, the rest are per-type items
      JSONObject elementItem = data.getJSONObject(0);
      masterSwitch = ConfigMasterSwitch.parse(elementItem);
      int i = 1;
      for (int length = data.length(); i < length; i++)
      {
        elementItem = data.getJSONObject(i);
        ConfigItem item = ConfigItem.parse(elementItem);
        configItems.put(item.type, item);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
  
  public JSONObject toJSONData()
  {
    return configJson;
  }
  
  public static class ConfigItem
  {
    public int countsViaWWan;
    public int countsViaWifi;
    public boolean enabled;
    public int numberForPercent;
    public long timeWindow;
    public String type;
    
    public static ConfigItem parse(JSONObject jsonData)
    {
      ConfigItem configItem = new ConfigItem();
      configItem.countsViaWifi = jsonData.optInt("countsViaWifi");
      configItem.countsViaWWan = jsonData.optInt("countsViaWWan");
      configItem.numberForPercent = jsonData.optInt("numberForPercent");
      // Only the value 1 under the key "swith" enables the item.
      configItem.enabled = (jsonData.optInt("swith") == 1);
      // The time value is in minutes, so 5 becomes 300000 ms. Missing keys read as 0, so a missing
      // time gives a zero window.
      configItem.timeWindow = (jsonData.optInt("time") * 60 * 1000);
      configItem.type = jsonData.optString("type");
      return configItem;
    }
  }
  
  public static class ConfigMasterSwitch
  {
    public boolean masterSwitch;
    public int numberForPercent;
    
    public static ConfigMasterSwitch parse(JSONObject jsonData)
    {
      ConfigMasterSwitch configMasterSwitch = new ConfigMasterSwitch();
      configMasterSwitch.masterSwitch = (jsonData.optInt("masterSwitch") == 1);
      configMasterSwitch.numberForPercent = jsonData.optInt("numberForPercent");
      return configMasterSwitch;
    }
  }
}
