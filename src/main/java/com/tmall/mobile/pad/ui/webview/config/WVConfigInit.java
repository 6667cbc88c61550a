/*
 * Configures the WindVane hybrid SDK in one pass. It fills app parameters from the device and the
 * environment config, sets the log and environment modes, and initializes the SDK with those
 * parameters. It then enables the package-app cache and registers the JS-bridge plugins by name.
 * Finally it installs a URL interceptor, registers handler plugins and adds a preprocessor for
 * bridge calls.
 */
package com.tmall.mobile.pad.ui.webview.config;

import android.content.Context;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.jsbridge.WVJsbridgeService;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.packageapp.WVPackageApp;
import android.taobao.windvane.urlintercept.WVURLInterceptService;
import android.taobao.windvane.util.PhoneInfo;

import com.tmall.mobile.pad.common.configs.ConfigCenter;
import com.tmall.mobile.pad.common.navigator.TMUrlFilter;
import com.tmall.mobile.pad.ui.webview.WVAuthCheck;
import com.tmall.mobile.pad.ui.webview.plugin.Base;
import com.tmall.mobile.pad.ui.webview.plugin.Calendar;
import com.tmall.mobile.pad.ui.webview.plugin.WVNative;

import unnamed.WVHandlerOne;
import unnamed.WVHandlerThree;
import unnamed.WVHandlerTwo;
import unnamed.WVServerPlugin;

public class WVConfigInit {


    public static void init(Context context, int envIndex){

        //1. 初始化基础配置
        WVAppParams wvAppParams = new WVAppParams();
        // Device identifiers are read through the SDK's PhoneInfo helper.
        wvAppParams.imei = PhoneInfo.getImei(context);
        wvAppParams.imsi = PhoneInfo.getImsi(context);
        // The app key comes from the current environment config, the same source as the
        // environment mode set below.
        wvAppParams.appKey= ConfigCenter.envConfigs.appKey;

        wvAppParams.ttid = "231200@tmall_androidhd_2.5.1";
        wvAppParams.appTag = "TM";
        wvAppParams.appVersion = "2.5.1";

        // SDK logging is switched off.
        WindVaneSDK.openLog(false);
        WindVaneSDK.setEnvMode(ConfigCenter.envConfigs.getWVEnvType());
        WindVaneSDK.init(context, null, 10,wvAppParams);

        //2.缓存初始化
        WVPackageApp.init(context, true);

        //3.注册jsbridge
        WVPluginManager.registerPlugin("Base", Base.class);
        WVPluginManager.registerPlugin("Calendar", Calendar.class);
        WVPluginManager.registerPlugin("WVNative", WVNative.class);
        WVPluginManager.registerPlugin("WVServer", WVServerPlugin.class);

        //4. 注册hybrid URL拦截器
        WVURLInterceptService.registerWVURLIntercepter(new TMUrlFilter(context));

        //注册handler
        WVPluginManager.registerPlugin(WVHandlerOne.NAME,WVHandlerOne.class,true);
        WVPluginManager.registerPlugin(WVHandlerTwo.NAME,WVHandlerTwo.class,true);
        WVPluginManager.registerPlugin(WVHandlerThree.NAME,WVHandlerThree.class,true);

        //权限预处理
        WVJsbridgeService.registerJsbridgePreprocessor(new WVAuthCheck());
    }
}
