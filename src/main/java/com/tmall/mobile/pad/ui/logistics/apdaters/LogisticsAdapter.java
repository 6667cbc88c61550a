/*
 * Binds one parcel from an order's logistics reply to a list row. The row gets labelled lines for
 * logistics type, carrier and tracking number, followed by the parcel's transit history, which is
 * built in code.
 */
package com.tmall.mobile.pad.ui.logistics.apdaters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tmall.mobile.pad.R;

import java.util.List;

import cyvolor.mtop.getLogisticByOrderId.MtopLogisticGetLogisticByOrderIdResponseDataOrderListBagItem;
import cyvolor.mtop.getLogisticByOrderId.MtopLogisticGetLogisticByOrderIdResponseDataOrderListTransitItem;

import unnamed.BaseListAdapter;
import unnamed.ListItemHelper;

public class LogisticsAdapter extends
        BaseListAdapter<MtopLogisticGetLogisticByOrderIdResponseDataOrderListBagItem> {

    public LogisticsAdapter(Context context) {
        this(context, R.layout.list_item_logistics_order_item);
    }

    public LogisticsAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(ListItemHelper helper,
            MtopLogisticGetLogisticByOrderIdResponseDataOrderListBagItem item) {
        helper.setText(R.id.logistics_type, "物流类型  " + item.logisType);
        // An empty carrier or tracking number sets empty text, so the view never keeps text from
        // an earlier bind.
        if (!TextUtils.isEmpty(item.partnerName)) {
            helper.setText(R.id.partner_name_view, "物流公司  " + item.partnerName);
        } else {
            helper.setText(R.id.partner_name_view, "");
        }
        if (!TextUtils.isEmpty(item.mailNo)) {
            helper.setText(R.id.mail_number_view, "运单号码  " + item.mailNo);
        } else {
            helper.setText(R.id.mail_number_view, "");
        }
        LinearLayout container = (LinearLayout) helper.getView(R.id.transit_item_container);
        // Old transit views are removed first, so binding the row again does not stack a second
        // history under the first.
        container.removeAllViews();
        addTransitItems(container, item.transitList);
    }

    private void addTransitItems(LinearLayout container,
            List<MtopLogisticGetLogisticByOrderIdResponseDataOrderListTransitItem> transitList) {
        // Each entry adds three children in order: message text, time text, and a full-width
        // divider 2 px high with 20 px above and below. Three entries therefore add nine views.
        // transitList must not be null.
        for (MtopLogisticGetLogisticByOrderIdResponseDataOrderListTransitItem transitItem : transitList) {
            TextView message = new TextView(context);
            message.setText(transitItem.message);
            container.addView(message);
            TextView time = new TextView(context);
            time.setText(transitItem.time);
            container.addView(time);
            View v = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 2);
            lp.topMargin = 20;
            lp.bottomMargin = 20;
            v.setBackgroundResource(R.color.tmall_dark);
            container.addView(v, lp);
        }
    }
}
