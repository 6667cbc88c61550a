/*
 * Binds each BidInfo to one row of the bid-list layout. The bidder nick, bid price and bid time go
 * into three text views, and the base adapter does the inflating.
 */
package com.tmall.mobile.pad.ui.detail.adapter;

import android.content.Context;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.detail.data.BidInfo;

import unnamed.AdapterHelper;
import unnamed.BaseItemAdapter;

public class BidListAdapter extends BaseItemAdapter<BidInfo> {

    public BidListAdapter(Context context) {
        super(context, R.layout.detail_list_item_detail_bid);
    }

    @Override
    protected void bindView(AdapterHelper helper, BidInfo item) {
        helper.setText(R.id.buyer, item.bidderNick);
        helper.setText(R.id.quantity, item.bidPrice);
        helper.setText(R.id.date, item.bidTime);
    }
}
