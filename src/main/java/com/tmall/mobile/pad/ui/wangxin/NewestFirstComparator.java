package com.tmall.mobile.pad.ui.wangxin;

import com.tmall.mobile.pad.ui.wangxin.datatype.WxContactData;

import java.util.Comparator;

/**
 * Orders by descending time. Equal times compare as 0, so Collections.sort keeps their incoming
 * order.
 */
class NewestFirstComparator
  implements Comparator<WxContactData>
{
  final LatestContactsManager manager;

  NewestFirstComparator(LatestContactsManager paramLatestContactsManager)
  {
    this.manager = paramLatestContactsManager;
  }

  @Override
  public int compare(WxContactData paramWxContactData1, WxContactData paramWxContactData2)
  {
    // newer entries come first
    return paramWxContactData1.getTime() < paramWxContactData2.getTime() ? 1 : (paramWxContactData1.getTime() > paramWxContactData2.getTime() ? -1 : 0);
  }
}
