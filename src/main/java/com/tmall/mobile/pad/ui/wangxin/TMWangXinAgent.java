/*
 * Implements ITMWangXinAgent as a thin layer over WangxinControler, WxDataManager and
 * TMWangxinInstallCheck. Contact and chat calls read DegradeManager.degraded first: when set they
 * fall back to startWapWangxin, otherwise they open the contact activity or the chat flow.
 */
package com.tmall.mobile.pad.ui.wangxin;

import android.content.Context;

import com.tmall.mobile.pad.ui.wangxin.it.ITMWangXinAgent;
import com.tmall.mobile.pad.ui.wangxin.utils.DegradeManager;

public class TMWangXinAgent
  implements ITMWangXinAgent
{
  public static TMWangXinAgent create()
  {
    return new TMWangXinAgent();
  }

  @Override
  public boolean isWXAppInstalled(Context context)
  {
    // True only if the package is found at version code 298 or above.
    return TMWangxinInstallCheck.isPackageInstalled(context, "com.alibaba.mobileim");
  }

  @Override
  public int getUnreadMsgCount()
  {
    return WxDataManager.getInstance().getNewMsgCount();
  }

  @Override
  public void goToContancts(Context context)
  {
    if (DegradeManager.degraded)
    {
      WangxinControler.getInstance().startWapWangxin(context, null, null, null);
      return;
    }
    WangxinControler.getInstance().gotoWxContactActivity(context);
  }

  @Override
  public void startChat(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, int paramInt)
  {
    if (DegradeManager.degraded)
    {
      // In degraded mode only the first three strings are passed on; the rest and the int are
      // dropped.
      WangxinControler.getInstance().startWapWangxin(paramContext, paramString1, paramString2, paramString3);
      return;
    }
    WangxinControler.getInstance().gotoWangxinAppWithChatFenliu(paramContext, paramString1, paramString2, paramString3, paramString4, paramString5, paramString6, paramInt);
  }
}
