package unnamed;

/**
 * What getCheckCodeUrl sends.
 */
public class CheckCodeUrlRequest {
    public String alipayEnvJson;
    public String apdId;
    public String appId;
    public String appKey;
    public String deviceId;
    public String isPrisonBreak;
    public String mobileBrand;
    public String productVersion;
    public String sdkVersion;
    public String systemType;
    public String taobaoEnvJson;
    public String umidToken;
    public String utdid;
}
