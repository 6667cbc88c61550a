/*
 * Posted without data when the monthly sales text is tapped.
 */
package com.tmall.mobile.pad.ui.detail.event;

public class ViewBidListEvent {

}
