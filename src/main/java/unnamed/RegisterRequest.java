package unnamed;

/**
 * What register sends: the flow's token and the RSA-encrypted password.
 */
public class RegisterRequest {
    public String appId;
    public String appKey;
    public String password;
    public String productVersion;
    public String rdsInfo;
    public String sdkVersion;
    public String token;
    public String wa;
}
