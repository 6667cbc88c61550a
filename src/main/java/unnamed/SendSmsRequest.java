package unnamed;

/**
 * What sendSms sends.
 */
public class SendSmsRequest {
    public String appKey;
    public String mobile;
    public String token;
    public String type;
}
