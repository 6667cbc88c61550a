package unnamed;

/**
 * What verifyEmailAndVerification sends.
 */
public class EmailVerifyRequest {
    public String appId;
    public String appKey;
    public String emailUrl;
    public String productVersion;
    public String sdkVersion;
}
