package com.tmall.mobile.pad.common.usertrack;

import android.content.Context;

import com.taobao.statistic.TBS;
import com.tmall.mobile.pad.common.configs.ConfigCenter;
import com.tmall.mobile.pad.common.login.TMLoginProxy;

import java.util.Properties;

public class TMUserTrack {

    private static final String appKey = ConfigCenter.envConfigs.appKey;

    public static void init(Context context) {
        TBS.setEnvironment(context.getApplicationContext());
        TBS.setKey(appKey, appKey);
        TBS.setChannel("231200");
        TBS.turnOnSecuritySDKSupport();
        TBS.init();
        if (TMLoginProxy.isSessionValid()) {
            TMUserTrack.updateUserAccount(TMLoginProxy.getNick(), TMLoginProxy.getUserId());
        }
        TMUserTrack.debugMode(false);
    }

    public static void uninit() {
        TBS.uninit();
    }

    /**
     *  debug或者开启log
     */
    public static void debugMode(boolean isOpen) {
        if (isOpen) {
            TBS.turnDebug();
            TBS.CrashHandler.turnOff();
        }

    }
    /**
     * 打开页面
     * @param pageName
     * @param property
     *      property json
     */
    public static void pageEnter(String pageName, String property) {
        TBS.Page.enterWithPageName(pageName, property);
    }

    public static void pageEnter(String pageName) {
        TBS.Page.enter(pageName);
    }
    /**
     * 关闭页面
     * @param pageName
     */
    public static void pageExit(String pageName) {
        TBS.Page.leave(pageName);
    }

    /**
     * eidt page property
     * @param pageName page name
     * @param properties properties
     */
    public static void pageEdit(String pageName, Properties properties) {

        TBS.Page.updatePageProperties(pageName, properties);
    }

    /**
     * 登陆、登出数据
     * @param nickName
     * @param userId
     */
    public static void updateUserAccount(String nickName, String userId) {
        TBS.updateUserAccount(nickName, userId);
    }

    /**
     * click control
     * @param controlName
     */
    public static void buttonClick(String controlName) {
        TBS.Page.buttonClicked(controlName);
    }

    /**
     * gps info
     * @param page page name
     * @param longitude longitude
     * @param latitude latitude
     */
    public static void updateGPSInfo(String page, double longitude, double latitude) {
        TBS.updateGPSInfo(page, longitude, latitude);
    }



    /**
     * send all cached data
     */
    public static void forceUpload() {
        TBS.Adv.forceUpload();
    }

    /**
     * event
     * @param event event id
     * @param key event key
     * @param value event value
     */
    public static void send(String event, String key, String value) {
        Properties properties = new Properties();
        properties.setProperty(key, value);
        TBS.Ext.commitEvent(event, properties);
    }
    /**
     * event
     * @param event event id
     * @param properties event properties
     */
    public static void send(String event, Properties properties) {
        TBS.Ext.commitEvent(event, properties);
    }




}
