/*
 * Marker interface with no members; ITMWangxinStatisticConstants extends it.
 */
package com.tmall.mobile.pad.ui.wangxin;

public abstract interface ITMWangxinConstants
{
}
