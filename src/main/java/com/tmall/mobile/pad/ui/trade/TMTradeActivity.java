/*
 * Hosts four order-list tabs, one OrderListFragment per TRADE_TYPE 0 to 3, and opens on the tab
 * given by the "extra_trade_type" intent extra. The activity finishes at once when that extra is
 * missing.
 */
package com.tmall.mobile.pad.ui.trade;

import android.os.Bundle;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.TMActivity;
import com.tmall.mobile.pad.widget.FragmentTabHost;

import java.util.Map;
import java.util.TreeMap;

public class TMTradeActivity extends TMActivity {

    /**
     * A TreeMap keeps keys in order, so tabs are added as 0, 1, 2, 3 and each tab index equals its
     * TRADE_TYPE.
     */
    private static final Map<Integer, String> TAB_TITLES = new TreeMap<Integer, String>();

    static {
        TAB_TITLES.put(0, "待付款");
        TAB_TITLES.put(1, "待发货");
        TAB_TITLES.put(2, "待收货");
        TAB_TITLES.put(3, "已完成");
    }

    @Override
    protected String getPageName() {
        return "Trade";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null) {
            finish();
            return;
        }
        int type = getIntent().getIntExtra("extra_trade_type", -1);
        if (type == -1) {
            finish();
            return;
        }
        setContentView(R.layout.activity_transaction);
        FragmentTabHost tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, this.getFragmentManager(), android.R.id.tabcontent);
        for (Map.Entry<Integer, String> entry : TAB_TITLES.entrySet()) {
            Bundle args = new Bundle();
            args.putInt(OrderListFragment.TRADE_TYPE, entry.getKey());
            tabHost.addTab(tabHost.newTabSpec(entry.getValue()).setIndicator(entry.getValue()),
                    OrderListFragment.class, args);
        }
        // Since tab index equals key, type 2 selects the tab whose fragment got TRADE_TYPE 2; a
        // value outside 0 to 3 has no matching tab.
        tabHost.setCurrentTab(type);
    }
}
