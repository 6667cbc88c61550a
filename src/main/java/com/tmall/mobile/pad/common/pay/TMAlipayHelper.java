/*
 * Detects whether an Alipay package is installed and launches a payment from an order string,
 * reporting the result back through a Handler. Every public pay overload fills a TMAlipayPayInfo
 * and ends in the four-argument pay. That method picks or builds the order string, starts a
 * performance timing, registers a one-shot local receiver and starts the payment activity. When a
 * success or failure broadcast arrives, dispatchResult stops the timing and posts a Message whose
 * what is the caller's request code and whose arg1 is the numeric status. makePayInfo turns a
 * create-order response into a TMAlipayPayInfo for that path.
 */
package com.tmall.mobile.pad.common.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.common.perftrack.TMPerformanceTrack;
import com.tmall.mobile.pad.network.mtop.pojo.order.MtopTradeCreateOrderResponseData;
import com.tmall.mobile.pad.ui.TMActivity;

public class TMAlipayHelper {
    /**
     * True when either package is present; the client package must also pass the minimum version
     * check in isExistClient.
     */
    public static boolean isCanConfirmReceipt(Context ctx) {
        if (isExistMsp(ctx) || isExistClient(ctx))
            return true;
        else
            return false;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that isn't installed; it is caught
     * and the result stays false.
     */
    public static boolean isExistMsp(Context ctx) {
        boolean exist = false;
        try {
            PackageInfo pgkInfo = ctx.getPackageManager().getPackageInfo("com.alipay.android.app", PackageManager.GET_META_DATA);
            if (pgkInfo != null)
                exist = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return exist;
    }

    public static boolean isExistClient(Context ctx) {
        boolean exist = false;
        try {
            PackageInfo pgkInfo = ctx.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", PackageManager.GET_META_DATA);
            // An installed package whose version name sorts before "7.0.0.0602" counts as absent.
            // Each dot-separated part is compared by its leading number. A missing version name counts as absent.
            if (pgkInfo != null && pgkInfo.versionName != null && compareVersion(pgkInfo.versionName, "7.0.0.0602") >= 0)
                exist = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return exist;
    }

    /**
     * Returns negative, zero or positive like compareTo. The regex keeps each part's leading
     * digits with leading zeros removed, and a shorter digit string sorts first, so "10" beats "7"
     * by length. A missing part becomes empty, so "7.0.0" is below "7.0.0.0602" because "" is
     * shorter than "602". A part made only of zeros also becomes empty.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i].replaceAll("^0*(\\d*).*$", "$1") : "";
            String y = i < pb.length ? pb[i].replaceAll("^0*(\\d*).*$", "$1") : "";
            if (x.length() != y.length())
                return x.length() - y.length();
            int c = x.compareTo(y);
            if (c != 0)
                return c;
        }
        return 0;
    }

    /**
     * Input to the main pay method: a non-empty orderInfo is sent as is, otherwise tradeNo,
     * payPhaseId and bizType build the order string. bizOrderId and fromOrder go to
     * dispatchResult, not into the string.
     */
    public static class TMAlipayPayInfo {
        public String tradeNo = "";
        public String payPhaseId = "";
        public String bizType = "";
        public String orderInfo = "";
        public String bizOrderId;
        public String nextUrl;
        public boolean fromOrder = false;
    }

    /**
     * With an empty order string nothing is started and the handler gets no message.
     */
    public static void pay(Context ctx, Handler h, int requestCode, String orderInfo) {
        TMAlipayPayInfo payInfo = new TMAlipayPayInfo();
        payInfo.orderInfo = orderInfo;
        pay(ctx, h, payInfo, requestCode);
    }

    public static void pay(TMActivity act, Handler h, String tradeNo, int requestCode) {
        pay(act, h, tradeNo, null, 0L, requestCode);
    }

    /**
     * A payPhaseId of zero or below leaves payPhaseId empty, so no pay_phase_id is appended.
     */
    public static void pay(TMActivity act, Handler h, String tradeNo, String bizOrderId, long payPhaseId, int requestCode) {
        TMAlipayPayInfo payInfo = new TMAlipayPayInfo();
        payInfo.tradeNo = tradeNo;
        payInfo.bizOrderId = bizOrderId;
        if (payPhaseId > 0L)
            payInfo.payPhaseId = String.valueOf(payPhaseId);
        payInfo.fromOrder = false;
        pay(act, h, payInfo, requestCode);
    }

    /**
     * If payInfo is null or both orderInfo and tradeNo are empty, nothing is launched and no
     * message ever reaches the handler.
     */
    public static void pay(final Context ctx, final Handler h, final TMAlipayPayInfo payInfo, final int requestCode) {
        String orderInfo = null;
        if (payInfo != null && !TextUtils.isEmpty(payInfo.orderInfo))
            orderInfo = payInfo.orderInfo;
        else if (payInfo != null && !TextUtils.isEmpty(payInfo.tradeNo)) {
            // Commas in the trade number become semicolons before it is quoted. The session id
            // from TMLoginProxy goes into extern_token.
            orderInfo = String.format("trade_no=\"%s\"&extern_token=\"%s\"&partner=\"PARTNER_TAOBAO_ORDER\"&app_name=\"tb\"&appenv=\"%s\"", new Object[]{payInfo.tradeNo.replace(",", ";"), TMLoginProxy.getSid(), "appid=2013081400000829^system=android^version=2.0.0"});
            // The string "0" is treated like an empty phase id.
            if (!TextUtils.isEmpty(payInfo.payPhaseId) && !payInfo.payPhaseId.equals("0"))
                orderInfo = orderInfo + "&pay_phase_id=\"" + payInfo.payPhaseId + "\"";
            if (!TextUtils.isEmpty(payInfo.bizType))
                orderInfo = orderInfo + "&biz_type=\"" + payInfo.bizType + "\"";
        }
        if (!TextUtils.isEmpty(orderInfo)) {
            // The start time is recorded as 1 rather than the clock reading. dispatchResult later
            // pops with the intent's openTime as the end time, so an openTime of 850 gives a
            // committed cost of 849.
            TMPerformanceTrack.pushProcess(65176, "Page_Pay", "load", null, 1L);
            Intent intent = new Intent();
            intent.setAction("com.alipay.mobilepay.android");
            intent.putExtra("order_info", orderInfo);
            final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(ctx);
            IntentFilter filter = new IntentFilter("com.alipay.android.app.pay.ACTION_PAY_SUCCESS");
            filter.addAction("com.alipay.android.app.pay.ACTION_PAY_FAILED");
            // The receiver unregisters itself on the first success or failure broadcast, so each
            // pay call reports at most one result.
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    localBroadcastManager.unregisterReceiver(this);
                    TMAlipayHelper.dispatchResult(context, intent, h, payInfo.bizOrderId, payInfo.fromOrder, requestCode);
                }
            };
            // Registered before the activity starts, so no result broadcast can arrive before the
            // receiver is listening.
            localBroadcastManager.registerReceiver(receiver, filter);
            ctx.startActivity(intent);
        }
    }

    /**
     * Does nothing when the intent or the handler is null.
     */
    static void dispatchResult(Context ctx, Intent data, Handler h, String bizOrderId, boolean fromOrder, int requestCode) {
        if (data != null && h != null) {
            String status = data.getStringExtra("resultStatus");
            String memo = data.getStringExtra("memo");
            String result = data.getStringExtra("result");
            try {
                // A missing or non-numeric openTime throws and is ignored, and a value of zero or
                // below is skipped; in both cases the timing started in pay stays open.
                long costTime = Long.parseLong(data.getStringExtra("openTime"));
                if (costTime > 0L)
                    TMPerformanceTrack.popProcess(65176, "Page_Pay", "load", null, costTime);
            } catch (Exception e) {
            }
            Message msg = h.obtainMessage();
            msg.what = requestCode;
            // A missing or non-numeric resultStatus leaves arg1 at -1.
            int statusNo = -1;
            try {
                statusNo = Integer.parseInt(status);
            } catch (Exception e) {
            }
            msg.arg1 = statusNo;
            msg.obj = memo;
            h.sendMessage(msg);
        }
    }

    /**
     * Copies signStr into orderInfo, so pay sends signStr whenever it is not empty and falls back
     * to the trade number only otherwise.
     */
    public static TMAlipayPayInfo makePayInfo(MtopTradeCreateOrderResponseData data) {
        TMAlipayPayInfo payInfo = new TMAlipayPayInfo();
        payInfo.tradeNo = data.alipayOrderId;
        payInfo.bizOrderId = data.bizOrderId;
        payInfo.orderInfo = data.signStr;
        payInfo.fromOrder = true;
        payInfo.nextUrl = data.nextUrl;
        // Without a usable pay_phase_id in nextUrl this is -1, stored as "-1". When pay builds the
        // string from the trade number, it does append that value as pay_phase_id.
        long payPhaseId = parsePayPhaseId(data.nextUrl);
        payInfo.payPhaseId = String.valueOf(payPhaseId);
        return payInfo;
    }

    /**
     * getQueryParameter gives null for an absent parameter, and Long.parseLong then throws
     * NumberFormatException, so an absent value and a non-numeric value both return -1.
     */
    private static long parsePayPhaseId(String url) {
        long payPhaseId = -1L;
        Uri aUri = Uri.parse(url);
        String phaseIdString = aUri.getQueryParameter("pay_phase_id");
        try {
            payPhaseId = Long.parseLong(phaseIdString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return payPhaseId;
    }
}
