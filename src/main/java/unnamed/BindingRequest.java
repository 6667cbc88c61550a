package unnamed;

/**
 * What an account binding sends.
 */
public class BindingRequest {
    public String appKey;
    public String bizScene;
    public String destAccount;
    public String pwd;
    public String sessionId;
    public String signData;
}
