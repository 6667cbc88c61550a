/*
 * Sends the device report and, when a location is available, the location report on a new
 * background thread, unless the data provider reports that reporting is degraded. reportAlipayInfo
 * checks checkReportDegrade before starting the thread and again inside it. It then calls
 * ReportDeviceService, and after that ReportLocationService if getLocation returns non-null. Every
 * exception inside the thread is caught and logged, so nothing reaches the caller. One shared
 * instance lives in a holder class.
 */
package com.ali.user.mobile.app.common.init;

import android.util.Log;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.app.login.dataprovider.TaobaoAppProvider;
import com.ali.user.mobile.app.report.ReportDeviceService;
import com.ali.user.mobile.app.report.ReportLocationService;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.log.AliUserLog;
import com.ali.user.mobile.rpc.exception.RpcException;

import unnamed.LocationInfo;

public class SDKReport {
    private static final String TAG = "SDKReport";

    /**
     * The JVM initializes SingletonClassInstance on first access, so the instance is created once
     * without explicit locking.
     */
    public static SDKReport getInstance() {
        return SingletonClassInstance.instance;
    }

    public void reportAlipayInfo() {
        if(!checkReportDegrade()){
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    try {
                        // Rechecked on the worker thread so that a degrade flag set after the
                        // thread was started still stops the report.
                        if(!checkReportDegrade()){
                            ReportDeviceService reportDeviceService = new ReportDeviceService();
                            reportDeviceService.reportDeviceInfo();
                            Log.d(TAG, "alipay reportDeviceInfo, apdid=" + AppInfo.getInstance().getApdid());

                            //上报位置
                            LocationInfo locationInfo = DataProviderFactory.getDataProvider().getLocation();
                            // A null location skips only the location report; the device report
                            // has already been sent by this point.
                            if (locationInfo != null) {
                                ReportLocationService srv = new ReportLocationService();
                                srv.reportLocation(locationInfo);
                                Log.d(TAG, "alipay reportLocation, apdid=" + AppInfo.getInstance().getApdid());
                            }
                        } 
                    } catch (RpcException e) {
                        AliUserLog.e(TAG, e.getMessage());
                    } catch (Throwable e) {
                    	AliUserLog.e(TAG, e.getMessage());
                    }
                }
            });
	        thread.start();
        }
    }

    /**
     * 检测是否关闭上报
     */
    final boolean checkReportDegrade() {
        // True only when a provider exists, is a TaobaoAppProvider and its isReportDegrade returns
        // true; any other provider type leaves reporting on.
        return DataProviderFactory.getDataProvider()!=null
                && DataProviderFactory.getDataProvider() instanceof TaobaoAppProvider
                && ((TaobaoAppProvider)DataProviderFactory.getDataProvider()).isReportDegrade();
    }

    static class SingletonClassInstance {
        private static final SDKReport instance = new SDKReport();
        private SingletonClassInstance(){}
    }
}
