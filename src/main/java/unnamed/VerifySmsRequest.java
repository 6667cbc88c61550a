package unnamed;

/**
 * What verifySms and verifySMSandMobileStatus send.
 */
public class VerifySmsRequest {
    public String appKey;
    public String appId;
    public String apdid;
    public String mobile;
    public String ackCode;
    public String smsCode;
    public String token;
    public String productVersion;
    public String sdkVersion;
}
