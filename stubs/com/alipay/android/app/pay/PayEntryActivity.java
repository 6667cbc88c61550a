/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the SDK's entry that answers the
 * action com.alipay.mobilepay.android. It hands the "order_info" extra to PayTask's pay call on a
 * worker thread (the SDK's own window shows the pay) and reports what the window returned the way
 * the SDK does: the local broadcast ACTION_PAY_SUCCESS for resultStatus 9000, otherwise
 * ACTION_PAY_FAILED, with the extras resultStatus, memo, result and openTime. A pay that could
 * not reach the pay service reports 4000. It pays nothing itself.
 */
package com.alipay.android.app.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.MemoStatus;
import unnamed.ResultHolder;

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
                String answer = new PayTask(PayEntryActivity.this).pay(orderInfo);
                final String result = answer != null ? answer
                        : ResultHolder.formatResult(MemoStatus.FAILED.getStatus(), MemoStatus.FAILED.getMemo(), "");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        report(result, System.currentTimeMillis() - start);
                    }
                });
            }
        }).start();
    }

    /** The value of a part of the result text (name={value};...); "" when absent. */
    static String field(String result, String name) {
        Matcher matcher = Pattern.compile("(?:^|;)" + name + "=\\{(.*?)\\}(?=;|$)").matcher(result);
        return matcher.find() ? matcher.group(1) : "";
    }

    private void report(String result, long openTime) {
        String status = field(result, "resultStatus");
        Intent answer = new Intent("9000".equals(status) ? ACTION_PAY_SUCCESS : ACTION_PAY_FAILED);
        answer.putExtra("resultStatus", status);
        answer.putExtra("memo", field(result, "memo"));
        answer.putExtra("result", field(result, "result"));
        answer.putExtra("openTime", String.valueOf(openTime));
        LocalBroadcastManager.getInstance(this).sendBroadcast(answer);
        finish();
    }
}
