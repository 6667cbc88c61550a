/*
 * Builds a LoginRequest from a LoginParam plus device, network, location and app details, then
 * sends it through a login RPC proxy aimed at a chosen gateway URL. The three login entry points
 * differ only in how they pick that URL, and each builds a new proxy through getLoginRpcManager on
 * every call. The password is RSA-encrypted during assembly, so a missing public key fails the
 * login before any RPC is made. Account binding uses the inherited mRpcInterface instead.
 */
package com.ali.user.mobile.login.service.impl;

import android.text.TextUtils;

import com.ali.user.mobile.app.config.GWUrlSetting;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.appid.AppIdDef;
import com.ali.user.mobile.base.service.BaseBizService;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.info.DeviceInfoUtil;
import com.ali.user.mobile.info.NetWorkInfoUtil;
import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.login.service.UserLoginService;
import com.ali.user.mobile.rpc.RSAKey;
import com.ali.user.mobile.rpc.RpcFactory;
import com.ali.user.mobile.rpc.RpcManager;
import com.ali.user.mobile.rpc.config.DefaultRpcConfig;
import com.ali.user.mobile.rpc.exception.RpcException;
import com.tmall.mobile.pad.common.pay.Rsa;

import java.util.HashMap;

import unnamed.BindingRequest;
import unnamed.BindingResult;
import unnamed.LbsInfo;
import unnamed.LbsManager;
import unnamed.LoginRequest;
import unnamed.LoginResponse;
import unnamed.LoginRpcService;

/**
 * 用户登录接口实现
 */
public class UserLoginServiceImpl extends BaseBizService<LoginRpcService> implements UserLoginService {

    @Override
    public LoginResponse unifyLoginAppGW(LoginParam param) {
        LoginRequest request = assembleParam(param);
        LoginRpcService rpcService;
        AppInfo appInfo = AppInfo.getInstance();
        // The app type picks the gateway: the alipay URL, else the taobao URL, which
        // getTbUnitGwUrl may swap for the unit gateway.
        if (appInfo.isAlipayApp()) {
            rpcService = getLoginRpcManager(GWUrlSetting.readAlipayLoginGWUrl());
        } else {
            rpcService = getLoginRpcManager(getTbUnitGwUrl(GWUrlSetting.readTaobaoLoginGWUrl()));
        }
        return rpcService.unifyLogin(request);
    }

    @Override
    public LoginResponse unifyLoginWithAlipayGW(LoginParam param) {
        LoginRequest request = assembleParam(param);
        LoginRpcService rpcService = getLoginRpcManager(GWUrlSetting.readAlipayLoginGWUrl());
        return rpcService.unifyLogin(request);
    }

    @Override
    public LoginResponse unifyLoginWithTaobaoGW(LoginParam param) {
        LoginRequest request = assembleParam(param);
        LoginRpcService rpcService = getLoginRpcManager(getTbUnitGwUrl(GWUrlSetting.readTaobaoLoginGWUrl()));
        return rpcService.unifyLogin(request);
    }

    /**
     * 获取支持单元化的淘宝网关地址
     * @param defaultGw 默认网关地址,即非单元化的网关地址
     */
    private String getTbUnitGwUrl(String defaultGw) {
        AppInfo appInfo = AppInfo.getInstance();
        // Unit deployment overrides the passed default entirely; otherwise the default comes back
        // unchanged.
        if (appInfo.isUnitDeployed())
            return GWUrlSetting.getTbUnitGw();
        return defaultGw;
    }


    private LoginRequest assembleParam(LoginParam param) {
        LoginRequest request = new LoginRequest();
        AppInfo appInfo = AppInfo.getInstance();
        request.accessPoint = NetWorkInfoUtil.getWifiNodeName();
        request.apdid = appInfo.getApdid();
        request.appId = AppIdDef.currentAppId();
        request.appKey = appInfo.getAppKey();
        request.deviceId = appInfo.getDeviceId();
        // Concatenation turns numeric values into text, e.g. a cell id of 4321 becomes "4321"; the
        // lac id, rooted flag and screen sizes are handled the same way.
        request.cellId = "" + DeviceInfoUtil.getCellId();
        request.channel = appInfo.getChannel();
        LbsInfo lastKnownLBSInfo = LbsManager.getInstance().getLastKnownLBSInfo();
        // Position is "latitude;longitude;accuracy", e.g. 30.2, 120.1 and 15.0 give
        // "30.2;120.1;15.0"; with no last known fix the field is an empty string.
        request.clientPostion = lastKnownLBSInfo != null ? lastKnownLBSInfo.latitude + ";"
                + lastKnownLBSInfo.longitude + ";" + lastKnownLBSInfo.accuracy : "";
        request.clientType = "android";
        request.alipayEnvJson = param.alipayEnvJson;
        request.taobaoEnvJson = param.taobaoEnvJson;
        // The caller's map is shared, not copied, so the apiVersion entry put below also lands in
        // param.externParams; a null map is replaced so the put cannot fail.
        request.externParams = param.externParams;
        if(request.externParams == null)
            request.externParams = new HashMap<String,String>();
        request.externParams.put("apiVersion","2.0");
        request.IMEI = DeviceInfoUtil.getImei();
        request.IMSI = DeviceInfoUtil.getImsi();
        request.isPrisonBreak = "" + DeviceInfoUtil.isRooted();
        request.lacId = "" + DeviceInfoUtil.getTelLac();
        request.loginId = param.loginAccount;
        // A null or empty password leaves loginPwd unassigned.
        if (!TextUtils.isEmpty(param.loginPassword)) {
            try {
                // RSA加密
                String getRsaKeyResult = RSAKey.getRsaPubkey();
                if (TextUtils.isEmpty(getRsaKeyResult)) {
                    throw new RpcException("getRsaKeyResult is null");
                } else {
                    request.loginPwd = Rsa.encrypt(param.loginPassword, getRsaKeyResult);
                }
            } catch (RpcException e) {
                // Rewraps with a prefix, so a missing key surfaces as "get RSA exception===>
                // getRsaKeyResult is null"; other exception types are not caught here.
                throw new RpcException("get RSA exception===> " + e.getMessage());
            }
        }
        request.checkCodeId = param.checkCodeId;
        request.checkCode = param.checkCode;
        request.loginType = param.loginType;
        request.mobileBrand = DeviceInfoUtil.getMobileBrand();
        request.mobileModel = DeviceInfoUtil.getMobileModel();
        request.productId = appInfo.getProductId();
        request.productVersion = appInfo.getProductVersion();
        request.scene = param.scene;
        request.token = param.token;
        request.screenHigh = "" + DeviceInfoUtil.getHeightPix();
        request.screenWidth = "" + DeviceInfoUtil.getWidthPix();
        request.ssoToken = param.ssoToken;
        request.systemType = "android";
        request.systemVersion = DeviceInfoUtil.getSystemVersion();
        request.tid = param.tid;
        request.ttid = DataProviderFactory.getDataProvider().getTTID();
        request.umidToken = appInfo.getUmid();
        request.userAgent = DeviceInfoUtil.getUA();
        request.utdid = appInfo.getUtdid();
        // validateTpye must be set on the param, or this throws NullPointerException.
        request.validateTpye = param.validateTpye.getType();
        request.wifiMac = NetWorkInfoUtil.getWifiMac();
        // Same value as accessPoint above.
        request.wifiNodeName = NetWorkInfoUtil.getWifiNodeName();
        return request;
    }

    @Override
    public BindingResult bindingAccount(String destAccount, String pwd) {
        BindingRequest bindingRequest = new BindingRequest();
        bindingRequest.appKey = AppInfo.getInstance().getAppKey();
        // Only appKey, destAccount and pwd carry data; pwd is sent as given, without the RSA step
        // used for login.
        bindingRequest.bizScene = "";
        bindingRequest.destAccount = destAccount;
        bindingRequest.pwd = pwd;
        bindingRequest.sessionId = "";
        bindingRequest.signData = "";
        return mRpcInterface.bindingAccount(bindingRequest);
    }

    private LoginRpcService getLoginRpcManager(final String gwUrl) {
        // The anonymous config answers getUrl with the captured gwUrl, so each proxy is bound to
        // the URL it was built for.
        RpcManager rpcManager = new RpcManager(new RpcFactory(new DefaultRpcConfig() {

            @Override
            public String getUrl() {
                return gwUrl;
            }

        }));
        LoginRpcService loginRpcService = rpcManager.getRpcProxy(LoginRpcService.class);
        return loginRpcService;
    }

}
