/*
 * Empty interface that only extends ITMWangxinConstants and adds no members.
 */
package com.tmall.mobile.pad.ui.wangxin;

public abstract interface ITMWangxinStatisticConstants extends ITMWangxinConstants
{
}
