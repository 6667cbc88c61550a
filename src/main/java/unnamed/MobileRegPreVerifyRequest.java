package unnamed;

/**
 * What mobileRegPreVerify sends.
 */
public class MobileRegPreVerifyRequest {
    public String appId;
    public String appKey;
    public String checkCode;
    public String countryCode;
    public String longonId;
    public String productVersion;
    public String rdsInfo;
    public String sdkVersion;
    public String token;
}
