/*
 * Navigation helpers that build intents and start screens from a Context. Shop and item-detail
 * screens are reached through NavigatorUtils routes with string parameters. Web pages open in
 * TMWebViewActivity, with the URL passed in the "ACTION" extra.
 */
package com.tmall.mobile.pad.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.ui.webview.TMWebViewActivity;

import unnamed.ParamMap;

public class TMNaviHelper {
    public static String rateAppPackage = "com.tmall.mobile.pad.rate";

    public static void enterShop(Context context, long shopId) {
        // The shop id is sent as its decimal string under the "shop" route's "shopId" parameter.
        Intent intent = NavigatorUtils.createIntent(context, "shop",
                ParamMap.of("shopId", Long.toString(shopId)));


        // Only an Activity can set a transition, so the right-slide animation is applied there,
        // just after startActivity, where it affects the launch that was just made.
        if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity)context).overridePendingTransition(R.anim.slide_in_right, 0);
        } else {
            context.startActivity(intent);
        }

    }

    public static void viewDetail(Context context, String itemId) {
        // The detail screen reads the item id from the itemDetail route's "itemId" parameter.
        Intent intent = NavigatorUtils.createIntent(context, "itemDetail", ParamMap.of("itemId", itemId));
        context.startActivity(intent);
    }

    public static void openH5Page(Context context, String url)
    {
        Intent intent = new Intent();
        intent.setClass(context, TMWebViewActivity.class);
        // The URL keeps its own query and gains hybrid=true at the end; for example, a query of
        // a=1 becomes a=1&hybrid=true.
        intent.putExtra("ACTION", Uri.parse(url).buildUpon().appendQueryParameter("hybrid","true").build().toString());
        context.startActivity(intent);
    }
    public static void openH5PageWithPost(Context context, String url, String data)
    {
        Intent intent = new Intent();
        intent.setClass(context, TMWebViewActivity.class);
        intent.putExtra("ACTION", Uri.parse(url).buildUpon().appendQueryParameter("hybrid","true").build().toString());
        // Same launch as openH5Page, plus two extras telling the web screen to send data as a POST
        // body.
        intent.putExtra("param_use_post", true);
        intent.putExtra("param_post_data", data);
        context.startActivity(intent);
    }
}
