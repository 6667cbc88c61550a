package unnamed;

/**
 * What verifyMobileAndCheckCode sends.
 */
public class VerifyMobileRequest {
    public String alipayEnvJson;
    public String appId;
    public String appKey;
    public String checkCode;
    public String countryCode;
    public String mobileNo;
    public String productVersion;
    public String sdkVersion;
    public String taobaoEnvJson;
    public String token;
}
