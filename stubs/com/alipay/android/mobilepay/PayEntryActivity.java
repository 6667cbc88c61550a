/*
 * Stand-in for the maker's pay app (mobile pay), written for this app: the screen that answers the
 * action com.alipay.mobilepay.android. It reads the trade of the "order_info" extra (trade_no and
 * extern_token, the buyer's session), asks the local server's pay service
 * ({ConfigCenter.serverUrl()}/http/pay/status) whether the trade is paid and reports back the way
 * the pay SDK does: the local broadcast ACTION_PAY_SUCCESS with resultStatus "9000" when it is,
 * otherwise ACTION_PAY_FAILED with resultStatus "4000" (memo: the service's status or the error).
 * It pays nothing itself.
 */
package com.alipay.android.mobilepay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tmall.mobile.pad.common.configs.ConfigCenter;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayEntryActivity extends Activity {

    public static final String ACTION_PAY_SUCCESS = "com.alipay.android.app.pay.ACTION_PAY_SUCCESS";
    public static final String ACTION_PAY_FAILED = "com.alipay.android.app.pay.ACTION_PAY_FAILED";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String orderInfo = getIntent().getStringExtra("order_info");
        final long start = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String status;
                try {
                    status = queryStatus(field(orderInfo, "trade_no"), field(orderInfo, "extern_token"));
                } catch (Exception e) {
                    status = String.valueOf(e.getMessage());
                }
                final String result = status;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        report("PAID".equals(result), result, System.currentTimeMillis() - start);
                    }
                });
            }
        }).start();
    }

    /** The quoted value of a field of order_info (name="value"&...); null when absent. */
    static String field(String orderInfo, String name) {
        if (orderInfo == null) {
            return null;
        }
        Matcher matcher = Pattern.compile("(?:^|&)" + name + "=\"([^\"]*)\"").matcher(orderInfo);
        return matcher.find() ? matcher.group(1) : null;
    }

    static String queryStatus(String tradeNo, String token) throws Exception {
        String url = ConfigCenter.serverUrl() + "/http/pay/status?trade_no=" + Uri.encode(tradeNo != null ? tradeNo : "")
                + "&extern_token=" + Uri.encode(token != null ? token : "");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8")).optString("status");
        } finally {
            connection.disconnect();
        }
    }

    private void report(boolean paid, String memo, long openTime) {
        Intent result = new Intent(paid ? ACTION_PAY_SUCCESS : ACTION_PAY_FAILED);
        result.putExtra("resultStatus", paid ? "9000" : "4000");
        result.putExtra("memo", memo);
        result.putExtra("result", "");
        result.putExtra("openTime", String.valueOf(openTime));
        LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        finish();
    }
}
