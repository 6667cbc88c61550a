/*
 * Static helpers shared by the home-screen adapters: density conversions, a fixed query string,
 * URL trimming, opening a link in the webview screen, pruning a JSON payload's "data" array, and
 * random lowercase-alphanumeric strings. The adapters' click handlers pass their links to
 * openAction, which hands them to the navigator as the "url" parameter. None of the methods keeps
 * state, so they can be called in any order.
 */
package com.tmall.mobile.pad.ui.home.content;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;

import java.util.Random;

import unnamed.ParamMap;

public class HomeUtil {

    /**
     * Builds platform=apad&version=2.5.1 from constants; the context argument is never read.
     */
    public static String getUDPHttpRequestParam(Context context) {
        String appVersionName = "2.5.1";
        StringBuilder builder = new StringBuilder();
        builder.append("platform=apad&");
        builder.append("version=" + appVersionName);
        return builder.toString();
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 9dp at
        // density 1.5 is 13.5, plus 0.5 gives 14.0, cast to 14.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 25px at density 2.0 is 12.5, plus 0.5 gives 13.
        return (int) (pxValue / scale + 0.5f);
    }

    public static String urlConverter(String source) {
        // Cuts everything before the first "http", so "abchttpdef" becomes "httpdef"; a string
        // without it comes back unchanged, and a null source throws NullPointerException.
        int startPos = source.indexOf("http");
        if (startPos >= 0) {
            return source.substring(startPos);
        } else {
            return source;
        }
    }

    public static void openAction(Context context, String action) {
        Log.d("HomeUtil", "openAction url = " + action);

        // Every action, whatever its form, goes through the "webview" route with the string as its
        // url parameter; startActivity runs on the context that was passed in.
        Intent intent = NavigatorUtils.createIntent(context,
                "webview", ParamMap.of("url", action));
        context.startActivity(intent);
    }

    /**
     * Returns true only if the "data" array still holds at least one item after pruning; a null
     * object, a missing array or an empty one gives false. Pruning removes items from the caller's
     * array in place.
     */
    public static boolean checkData(JSONObject dataObj, String[] fields) {
        if (dataObj == null) {
            return false;
        }
        JSONArray items = dataObj.getJSONArray("data");
        if (items == null || items.size() < 1) {
            return false;
        }
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = (JSONObject) items.get(i);
            for (int j = 0; j < fields.length; j++) {
                String s = fields[j];
                Object obj = item.get(s);
                // An item is dropped as soon as any listed field is absent, null, "" or "#". With
                // fields {"title"} and data [{title:"a"}, {title:"#"}], the second item is removed
                // and true is returned. Each item must be a JSONObject, or the cast throws.
                if (item.containsKey(s) == false || obj == null || obj.equals("")
                        || obj.equals("#")) {
                    items.remove(i);
                    // the next item has moved into this index, check it again
                    i--;
                    break;
                }
            }
        }
        if (items.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取指定长度的随机字符串
     */
    public static String getRandomString(int length) {
        // Each character is drawn on its own from 36 symbols, using a new Random per call; a
        // length of 0 or less returns an empty string.
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(str.length());
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }
}
