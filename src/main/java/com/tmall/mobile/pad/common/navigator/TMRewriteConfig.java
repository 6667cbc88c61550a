/*
 * Loads the URL rewrite rules once from "rewrite.json" into a shared instance, and isValid reports
 * whether parsing worked. The receiver acts on "loadnew" broadcasts only when enabled is true. It
 * schedules an update task for the broadcast's version after a random delay, so that many clients
 * do not ask for new data at once.
 */
package com.tmall.mobile.pad.common.navigator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tmall.mobile.pad.TMApplication;

import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址替换.
 */
public class TMRewriteConfig {

  /**
   * A single thread, so scheduled updates run one after another.
   */
  ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

  /**
   * False by default, so broadcasts are ignored until this is set.
   */
  boolean enabled = false;

  public TMRewriteRule rule;

  private TMRewriteConfig() {
    this.rule = loadRule(TMApplication.appContext, "rewrite.json");
  }

  public static TMRewriteConfig getInstance() {
    return TMSingletonHolder.instance;
  }

  public boolean isValid() {
    return rule != null;
  }

  private static TMRewriteRule loadRule(Context context, String name) {
    TMRewriteRule result;
    try {
      String json = ConfigUtils.loadInternalFile(context, name);
      JSONObject jsonObject = new JSONObject(json);
      result = new TMRewriteRule(jsonObject);
    } catch (JSONException e) {
      Log.e("TMRewriteConfig", e.getMessage(), e);
      result = null;
    }
    return result;
  }

  private BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (enabled && intent.getAction().equals("loadnew")) {
        String version = intent.getStringExtra("versionKey");
        String modKey = intent.getStringExtra("modKey");
        // modKey must be a decimal number, or parseLong throws NumberFormatException.
        long modKeyInt = Long.parseLong(modKey);
        // Caps the delay range at 600 seconds. For example, modKey "900" gives max 600, and "120"
        // gives 120.
        long max = modKeyInt <= 10 * 60 ? modKeyInt : 10 * 60;
        // 随机延迟若干秒后再更新，避免同时请求
        long delay = Long.parseLong(UUID.randomUUID().toString().replace("-", "").substring(0, 13),
            16) % max;
        updateConfigDataThread configData = new updateConfigDataThread(version);
        scheduler.schedule(configData, delay, TimeUnit.SECONDS);
      }
    }
  };

  /**
   * Carries the version from the broadcast. hasVersion tells whether one was given.
   */
  class updateConfigDataThread implements Runnable {

    private String version = "";

    private boolean hasVersion = false;

    public updateConfigDataThread() {
    }

    public updateConfigDataThread(String version) {
      this.version = version;
      this.hasVersion = true;
    }

    @Override
    public void run() {
    }
  }

  static final class TMSingletonHolder {

    public static final TMRewriteConfig instance = new TMRewriteConfig();

    private TMSingletonHolder() {
    }
  }
}
