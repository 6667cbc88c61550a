/*
 * Entry activity for order confirmation, which expects an OrderInfo parcelable under
 * intent_extra_order_item. From that extra it logs a CreateOrder user-track event with the
 * quantity and item id, then fills the content view with a TMOrderConfirmFragment built from it.
 * Without the extra, the activity finishes immediately. The LoadTime performance process is pushed
 * before super.onCreate and popped at the end, so it spans setup on both paths.
 */
package com.tmall.mobile.pad.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tmall.mobile.pad.common.datatype.OrderInfo;
import com.tmall.mobile.pad.common.perftrack.TMPerformanceTrack;
import com.tmall.mobile.pad.common.usertrack.TMUserTrack;
import com.tmall.mobile.pad.ui.TMActivity;

import java.util.Properties;

/**
 * Activity for order confirmation[订单确认Activity]
 */
public class TMOrderConfirmActivity extends TMActivity {

    @Override
    protected String getPageName() {
        return "OrderConfirm";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TMPerformanceTrack.pushProcess(65174, "Page_OrderConfirm", "LoadTime", null);
        TMPerformanceTrack.pushProcess(65174, "Page_OrderConfirm", "load", null);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null && intent.getParcelableExtra("intent_extra_order_item") != null) {
            // Quantity is an int, so its text is never empty and is always added (2 becomes "2").
            // An empty itemId is left out of the event.
            OrderInfo orderInfo = intent.getParcelableExtra("intent_extra_order_item");
            Properties properties = new Properties();
            addIfNotEmpty(properties, "quantity", Integer.toString(orderInfo.quantity));
            addIfNotEmpty(properties, "itemId", orderInfo.itemId);
            TMUserTrack.send("CreateOrder", properties);
            getFragmentManager().beginTransaction().
                    replace(android.R.id.content, TMOrderConfirmFragment.newInstance(orderInfo)).commit();
        } else {
            //异常返回
            finish();
        }
        TMPerformanceTrack.popProcess(65174, "Page_OrderConfirm", "LoadTime", null);
    }

    private void addIfNotEmpty(Properties into, String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            into.setProperty(key, value);
        }
    }
}
