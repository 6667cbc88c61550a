/*
 * Supplies the identifiers an SSO remote request asks for, reading each one fresh on every call
 * from the data provider, AppInfo or DeviceInfoUtil rather than caching them.
 */
package com.ali.user.mobile.login.sso;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.info.DeviceInfoUtil;
import com.taobao.android.ssologinwrapper.remote.ISsoRemoteRequestParam;

/**
 * SSO SDK需要请求RPC的参数
 *
 */
public class DefaultSsoRemoteRequestParam implements ISsoRemoteRequestParam {

    @Override
    public String getTtid() {
        return DataProviderFactory.getDataProvider().getTTID();
    }

    @Override
    public String getImsi() {
        return DeviceInfoUtil.getImsi();
    }

    @Override
    public String getImei() {
        return DeviceInfoUtil.getImei();
    }

    @Override
    public String getDeviceId() {
        // Taken from the data provider, whereas UserLoginServiceImpl uses AppInfo.getDeviceId for
        // its requests.
        return DataProviderFactory.getDataProvider().getDeviceId();
    }

    @Override
    public String getAppKey() {
        return DataProviderFactory.getDataProvider().getAppkey();
    }

    @Override
    public String getApdid() {
        return AppInfo.getInstance().getApdid();
    }

    @Override
    public String getServerTime() {
        // Whole seconds since the epoch as text; integer division drops milliseconds, e.g.
        // 12345678 ms gives "12345".
        return System.currentTimeMillis() / 1000 + "";
    }

    @Override
    public String getUmidToken() {
        return AppInfo.getInstance().getUmid();
    }

}
