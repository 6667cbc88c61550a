package unnamed;

/**
 * The answer to sendSms and verifySms.
 */
public class SmsResult {
    public boolean success;
    public String code;
    public String msg;
}
