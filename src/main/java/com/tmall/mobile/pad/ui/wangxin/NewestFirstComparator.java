/*
 * Orders WxContactData by getTime descending; equal times compare as 0.
 */
package com.tmall.mobile.pad.ui.wangxin;

import com.tmall.mobile.pad.ui.wangxin.datatype.WxContactData;

import java.util.Comparator;

class NewestFirstComparator
  implements Comparator<WxContactData>
{
  final LatestContactsManager manager;

  NewestFirstComparator(LatestContactsManager manager)
  {
    this.manager = manager;
  }

  /**
   * Example: times 5 and 9 return 1, placing the time-9 contact before the time-5 one.
   */
  @Override
  public int compare(WxContactData first, WxContactData second)
  {
    // newer entries come first
    return first.getTime() < second.getTime() ? 1 : (first.getTime() > second.getTime() ? -1 : 0);
  }
}
