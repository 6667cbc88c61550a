/*
 * When run, opens TMTradeActivity and passes tradeType as the extra_trade_type extra.
 * MyTmallActivity uses 0 to 3 for not paid, unconsigned, consigned and all orders.
 */
package com.tmall.mobile.pad.ui.mytmall;

import android.content.Intent;

import com.tmall.mobile.pad.ui.trade.TMTradeActivity;

class OpenTradeListRunnable implements Runnable {
    final MyTmallActivity activity;
    final int tradeType;

    OpenTradeListRunnable(MyTmallActivity activity, int tradeType) {
        this.activity = activity;
        this.tradeType = tradeType;
    }

    @Override
    public void run() {
        Intent i = new Intent(activity, TMTradeActivity.class);
        i.putExtra("extra_trade_type", this.tradeType);
        activity.startActivity(i);
    }
}
