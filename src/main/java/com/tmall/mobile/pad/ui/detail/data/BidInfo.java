/*
 * Plain data holder for one bid: bidder nick, bid price and bid time, all as strings.
 */
package com.tmall.mobile.pad.ui.detail.data;

public class BidInfo {

    public String bidderNick;

    public String bidPrice;

    public String bidTime;
}
