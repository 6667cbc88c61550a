package unnamed;

import java.util.Map;

/**
 * What unifyLogin sends: the account, the RSA-encrypted password, the check code, and the
 * device and app facts.
 */
public class LoginRequest {
    public String loginId;
    public String loginPwd;
    public String loginType;
    public String validateTpye;
    public String checkCode;
    public String checkCodeId;
    public String scene;
    public String token;
    public String ssoToken;
    public String tid;
    public String appId;
    public String appKey;
    public String apdid;
    public String deviceId;
    public String umidToken;
    public String utdid;
    public String ttid;
    public String channel;
    public String productId;
    public String productVersion;
    public String clientType;
    public String systemType;
    public String systemVersion;
    public String mobileBrand;
    public String mobileModel;
    public String screenHigh;
    public String screenWidth;
    public String IMEI;
    public String IMSI;
    public String cellId;
    public String lacId;
    public String isPrisonBreak;
    public String accessPoint;
    public String wifiMac;
    public String wifiNodeName;
    public String clientPostion;
    public String userAgent;
    public String alipayEnvJson;
    public String taobaoEnvJson;
    public Map<String, String> externParams;
}
