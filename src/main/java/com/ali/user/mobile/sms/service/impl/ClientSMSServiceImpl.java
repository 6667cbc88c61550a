/*
 * Builds SMS request objects from the call arguments plus app-wide identifiers from AppInfo,
 * passes them to the inherited mRpcInterface of type SmsRpc, and returns its SmsResult unchanged.
 */
package com.ali.user.mobile.sms.service.impl;

import com.ali.user.mobile.appid.AppIdDef;
import com.ali.user.mobile.base.service.BaseBizService;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.sms.service.ClientSMSService;

import unnamed.SendSmsRequest;
import unnamed.SmsResult;
import unnamed.SmsRpc;
import unnamed.VerifySmsRequest;

public class ClientSMSServiceImpl extends BaseBizService<SmsRpc> implements ClientSMSService{
    @Override
    public SmsResult sendSms(String token,String mobile,String type) {
        SendSmsRequest request = new SendSmsRequest();
        request.appKey = AppInfo.getInstance().getAppKey();
        request.mobile = mobile;
        request.type = type;
        // SMSBizActivity calls this with an empty token and passes its tokenKey in the type
        // position.
        request.token = token;
        return mRpcInterface.sendSms(request);
    }

    @Override
    public SmsResult verifySms(String mobile, String ackCode) {
        VerifySmsRequest request = new VerifySmsRequest();
        request.appKey = AppInfo.getInstance().getAppKey();
        request.ackCode = ackCode;
        request.apdid = AppInfo.getInstance().getApdid();
        request.mobile = mobile;
        // Verification also carries the apdid and the current app id, which the send request does
        // not set.
        request.appId = AppIdDef.currentAppId();
        return mRpcInterface.verifySms(request);
    }
}
