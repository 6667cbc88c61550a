/*
 * Backs each registration step with one remote call. Each method builds a request object and fills
 * in app key, app id and, mostly, product and SDK versions from AppInfo and AppIdDef. It copies
 * the caller's arguments into the request and returns the result of the inherited mRpcInterface
 * unchanged. getCheckCodeUrl and verifyMobileAndCheckCode also attach device environment data from
 * RDSWraper. The only state kept is the AppInfo reference taken at construction.
 */
package com.ali.user.mobile.register.service.impl;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.appid.AppIdDef;
import com.ali.user.mobile.base.service.BaseBizService;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.info.DeviceInfoUtil;
import com.ali.user.mobile.login.data.RDSWraper;
import com.ali.user.mobile.register.service.UserRegisterService;

import unnamed.ApplySmsResult;
import unnamed.UserRegisterRpc.BaseRequest;
import unnamed.CheckCodeResult;
import unnamed.CheckCodeUrlRequest;
import unnamed.CountryCodeResult;
import unnamed.EmailVerifyRequest;
import unnamed.EmailVerifyResult;
import unnamed.MobileRegPreVerifyRequest;
import unnamed.RegisterRequest;
import unnamed.RegisterResult;
import unnamed.UserRegisterRpc;
import unnamed.VerifyMobileRequest;
import unnamed.VerifySmsRequest;
import unnamed.VerifySmsResult;

public class UserRegisterServiceImpl extends BaseBizService<UserRegisterRpc>
	implements UserRegisterService{
    
    /**
     * Set once in the constructor and read for product and SDK versions; other fields come
     * straight from AppInfo.getInstance().
     */
    private AppInfo mAppInfo ;
    public UserRegisterServiceImpl () {
        mAppInfo = AppInfo.getInstance();
    }
    
    /**
     * Sends a request with only app and version fields; the returned CountryCodeResult supplies
     * the groups that RegisterUtil.fillData flattens.
     */
    @Override
    public CountryCodeResult countryCodeRes() {
    	BaseRequest baseD = new BaseRequest();
    	baseD.appKey = AppInfo.getInstance().getAppKey();
    	baseD.appId = AppIdDef.currentAppId();
    	baseD.apdId = AppInfo.getInstance().getApdid();
        baseD.productVersion = mAppInfo.getProductVersion();
        baseD.sdkVersion = mAppInfo.getSdkVersion();
        return mRpcInterface.getCountyCode(baseD);
    }

    /**
     * The caller's logon id goes into the request's longonId field and the risk data into rdsInfo;
     * no apdId is set here.
     */
    @Override
    public CheckCodeResult mobileRegPreVerify(String token, String longonId, String countryCode, String checkCode, String rdsInfo) {
        MobileRegPreVerifyRequest basePostD = new MobileRegPreVerifyRequest();
        basePostD.countryCode = countryCode;
        basePostD.checkCode = checkCode;
        basePostD.rdsInfo = rdsInfo;
        basePostD.appKey = AppInfo.getInstance().getAppKey();
        basePostD.appId = AppIdDef.currentAppId();
        basePostD.longonId = longonId;
        basePostD.token = token;
        basePostD.productVersion = mAppInfo.getProductVersion();
        basePostD.sdkVersion = mAppInfo.getSdkVersion();
        return mRpcInterface.mobileRegPreVerify(basePostD);
    }

    /**
     * The remote call receives only token and mobileNo as arguments.
     */
    @Override
    public ApplySmsResult applySMS(String token, String mobileNo) {
        BaseRequest baseD = new BaseRequest();
        baseD.appKey = AppInfo.getInstance().getAppKey();
        baseD.appId = AppIdDef.currentAppId();
        baseD.apdId = AppInfo.getInstance().getApdid();
        baseD.token = token;
        baseD.productVersion = mAppInfo.getProductVersion();
        baseD.sdkVersion = mAppInfo.getSdkVersion();
        return mRpcInterface.applySMS(token,mobileNo);
    }

    /**
     * Sends the SMS code the user typed with the session token; no apdId is set.
     */
    @Override
    public VerifySmsResult verifySMSandMobileStatus(String token, String smsCode) {
        VerifySmsRequest basePostD = new VerifySmsRequest();
        basePostD.appKey = AppInfo.getInstance().getAppKey();
        basePostD.appId = AppIdDef.currentAppId();
        basePostD.smsCode = smsCode;
        basePostD.token = token;
        basePostD.productVersion = mAppInfo.getProductVersion();
        basePostD.sdkVersion = mAppInfo.getSdkVersion();
        return mRpcInterface.verifySMSandMobileStatus(basePostD);
    }

    /**
     * The pubsig argument is stored in the request's rdsInfo field.
     */
    @Override
    public RegisterResult register(String token, String password, String pubsig, String wa) {
        RegisterRequest basePostD = new RegisterRequest();
        basePostD.appKey = AppInfo.getInstance().getAppKey();
        basePostD.appId = AppIdDef.currentAppId();
        basePostD.password = password;
        basePostD.token = token;
        basePostD.rdsInfo = pubsig;
        basePostD.wa = wa;
        basePostD.productVersion = mAppInfo.getProductVersion();
        basePostD.sdkVersion = mAppInfo.getSdkVersion();
        return mRpcInterface.register(basePostD);
    }

    /**
     * Only the email link and app and version fields go into the request.
     */
    @Override
    public EmailVerifyResult verifyEmailAndVerification(String token, String emailUrl) {
    	EmailVerifyRequest basePostD = new EmailVerifyRequest();
        basePostD.appKey = AppInfo.getInstance().getAppKey();
        basePostD.appId = AppIdDef.currentAppId();
        basePostD.emailUrl = emailUrl;
        basePostD.productVersion = mAppInfo.getProductVersion();
        basePostD.sdkVersion = mAppInfo.getSdkVersion();
        return mRpcInterface.verifyEmailAndVerification(basePostD);
    }
    
    /**
     * Collects device identity (apdid, umid, device id, utdid, brand, root state as the text
     * "true" or "false") and two environment payloads from the application context. systemType is
     * fixed to "android", and productVersion is read from AppInfo.getInstance() rather than
     * mAppInfo.
     */
    @Override
    public CheckCodeResult getCheckCodeUrl() {
        CheckCodeUrlRequest checkCodeUrlRequest = new CheckCodeUrlRequest();     
        checkCodeUrlRequest.appId = AppIdDef.currentAppId();
        checkCodeUrlRequest.appKey = AppInfo.getInstance().getAppKey();
        checkCodeUrlRequest.apdId = AppInfo.getInstance().getApdid(); 
        checkCodeUrlRequest.umidToken = AppInfo.getInstance().getUmid(); 
        checkCodeUrlRequest.deviceId = AppInfo.getInstance().getDeviceId(); 
        checkCodeUrlRequest.utdid = AppInfo.getInstance().getUtdid();
        checkCodeUrlRequest.productVersion = AppInfo.getInstance().getProductVersion();
        checkCodeUrlRequest.mobileBrand = DeviceInfoUtil.getMobileBrand();
        checkCodeUrlRequest.systemType = "android";
        checkCodeUrlRequest.isPrisonBreak = String.valueOf(DeviceInfoUtil.isRooted());
        checkCodeUrlRequest.alipayEnvJson = RDSWraper.getRdsData(DataProviderFactory.getApplicationContext());
        checkCodeUrlRequest.taobaoEnvJson = RDSWraper.getSafeData(DataProviderFactory.getApplicationContext());
        checkCodeUrlRequest.sdkVersion = mAppInfo.getSdkVersion();
        return mRpcInterface.getCheckCodeUrl(checkCodeUrlRequest);
    }

    /**
     * Sends the number, country code and check code with the same two environment payloads as
     * getCheckCodeUrl, under the session token.
     */
    @Override
    public CheckCodeResult verifyMobileAndCheckCode(String token, String mobileNo,
    		String countryCode, String checkCode) {
    	VerifyMobileRequest verifyMobileRequest = new VerifyMobileRequest();
    	verifyMobileRequest.appId = AppIdDef.currentAppId();
    	verifyMobileRequest.appKey = AppInfo.getInstance().getAppKey();
    	verifyMobileRequest.countryCode = countryCode;
    	verifyMobileRequest.checkCode = checkCode;
    	verifyMobileRequest.alipayEnvJson = RDSWraper.getRdsData(DataProviderFactory.getApplicationContext()); 
    	verifyMobileRequest.taobaoEnvJson = RDSWraper.getSafeData(DataProviderFactory.getApplicationContext());
    	verifyMobileRequest.mobileNo = mobileNo;
    	verifyMobileRequest.token = token;
    	verifyMobileRequest.productVersion = mAppInfo.getProductVersion();
    	verifyMobileRequest.sdkVersion = mAppInfo.getSdkVersion();
    	return mRpcInterface.verifyMobileAndCheckCode(verifyMobileRequest);
    }

}
